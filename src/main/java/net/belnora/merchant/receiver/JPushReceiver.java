/*
 * Handles JPush broadcasts and branches on the intent action. A custom message plays the order
 * sound. A received notification plays a sound chosen by its type string and, for types 1 to 7,
 * may raise a pending counter stored in SPUtil and post an EventBus code. Opening a notification
 * lowers the same counter, clamped at zero, and starts the screen that matches its type. Each
 * counter is keyed by the admin id plus a suffix, so the receive and open branches must use the
 * same suffix for a type or the counts drift apart. Sound playback runs on ThreadManager through
 * two Runnable classes that share the static SoundPool, and the dialog and notification helpers
 * read title and message from the fields set at the start of onReceive.
 */
package net.belnora.merchant.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

import cn.jpush.android.api.JPushInterface;

import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.widgets.AlertDialog;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.JPushExtras;
import net.belnora.merchant.bean.JPushExtras1;
import net.belnora.merchant.bean.UserManager;
import net.belnora.merchant.manager.ThreadManager;
import net.belnora.merchant.ui.activity.CustomerManage1Activity;
import net.belnora.merchant.ui.activity.OrderInfo1Activity;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.activity.RelatedCommunityActivity;
import net.belnora.merchant.ui.activity.StoreManageActivity;
import net.belnora.merchant.ui.activity.WithdrawMoneyListActivity;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.GsonUtils;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.NotificationsUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * These fields hold the values of the broadcast being handled and are overwritten on every
     * onReceive call; the sound tasks later read soundPool and soundId from here. soundPool is
     * shared by all receivers, and each sound task releases the one before it.
     */
    private Bundle extras;
    private String title;
    private String message;
    private String extrasJson;
    /**
     * Assigned only in the system-notification branch of showNotification; setContentActivity
     * reads it, so that branch must run first.
     */
    NotificationCompat.Builder mBuilder;
    private JPushExtras pushExtras;
    private String notificationId;
    /**
     * Sample id returned by the latest load call on this receiver; the load-complete callbacks
     * play this id.
     */
    int soundId;
    static SoundPool soundPool;
    private JPushExtras1 refundExtras;
    /**
     * orderNum, customNum and haveNum are working copies: each branch reads the stored value from
     * SPUtil, changes it and writes it back, so the field's earlier value is never used.
     */
    private int orderNum = 0;   //待处理订单
    private int customNum = 0;  //待处理客户
    private int haveNum = 0;    //待提现数量
    private int remindNum = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The title, message and extras JSON are read before the action is checked, so every
        // action, registration and connection change included, goes through this parsing.
        extras = intent.getExtras();
        title = extras.getString(JPushInterface.EXTRA_TITLE);
        message = extras.getString(JPushInterface.EXTRA_MESSAGE);
        extrasJson = extras.getString(JPushInterface.EXTRA_EXTRA);
        // The switches below test this bean and its type for null before they read it.
        pushExtras = GsonUtils.changeJsonToBean(extrasJson, JPushExtras.class);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //接收 Registration Id
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //接收到自定义消息
            LogUtils.e("[MyReceiver] onReceive - " + intent.getAction() + ", getType: " + (pushExtras == null ? null : pushExtras.getType()) + "getData: " + (pushExtras == null ? null : pushExtras.getData()) + "是否打开：" + NotificationsUtils.isNotificationEnabled(UIUtils.getContext()));
            LogUtils.e("message1:" + message + "title1:" + title);
            LogUtils.e("[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString(JPushInterface.EXTRA_MESSAGE));
            // A custom message plays the order sound whatever its type; it changes no counter and
            // posts no event.
            MyTask myTask = new MyTask();

            // Loading and playing the sound run on a ThreadManager thread, not on the thread that
            // delivers the broadcast.
            ThreadManager.getInstance().execute(myTask);

        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //接收到一条通知
            LogUtils.e("[MyReceiver] onReceive - " + intent.getAction() + ", getType: " + (pushExtras == null ? null : pushExtras.getType()) + "getData: " + (pushExtras == null ? null : pushExtras.getData()) + "是否打开：" + NotificationsUtils.isNotificationEnabled(UIUtils.getContext()));
            LogUtils.e("message:" + message + "title:" + title);

            LogUtils.e("[MyReceiver] 接收到推送下来的通知");
            // The notification id is only logged in this branch.
            int notifactionId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtils.e("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            // The type arrives as a string. A value with no matching case, or no value at all,
            // does nothing here.
            switch (pushExtras == null || pushExtras.getType() == null ? "" : pushExtras.getType()) {
                // Type 1 plays the order sound through MyTask; every other type here plays the
                // jingle through MyTask1.
                case "1":
                    MyTask myTask = new MyTask();
                    ThreadManager.getInstance().execute(myTask);
                    // The event is posted when both the logged-in admin id and the stored admin_id
                    // are non-empty, and the counter rises only when they are also equal. Example:
                    // logged-in 12 and stored 12 turn 12Order_num from 3 into 4 and post 80; with
                    // stored 15, 80 is still posted and the counter stays at 3.
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                            orderNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                        }

                        // Code 80 goes with the order counter, 71 with the customer counter and 81
                        // with the withdrawal counter.
                        EventBus.getDefault().post(new EventCenter<>(80));
                    }
                    break;
                // Types 2, 4, 5 and 6 match type 1 in counter and event and differ only in the
                // sound they play.
                case "2":
                    MyTask1 myTask1 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask1);
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                            orderNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                        }
                        EventBus.getDefault().post(new EventCenter<>(80));
                    }
                    break;
                case "3":
                    MyTask1 myTask_custom = new MyTask1();
                    ThreadManager.getInstance().execute(myTask_custom);
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            // The customer count uses the suffix Cutom_num, spelled as written
                            // here; the open branch for type 3 uses the same key.
                            customNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0);
                            customNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "Cutom_num", customNum);
                        }

                        EventBus.getDefault().post(new EventCenter<>(71));
                    }
                    break;
                case "4":
                    //退货申请
                    MyTask1 myTask2 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask2);
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                            orderNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                        }
                        EventBus.getDefault().post(new EventCenter<>(80));
                    }
                    break;
                case "5":
                    MyTask1 myTask3 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask3);
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                            orderNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                        }
                        EventBus.getDefault().post(new EventCenter<>(80));
                    }
                    break;
                case "6":
                    MyTask1 myTask4 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask4);
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                            orderNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                        }
                        EventBus.getDefault().post(new EventCenter<>(80));
                    }
                    break;
                case "7":
                    MyTask1 myTask5 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask5);
                    if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid()) && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))) {
                        if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {

                            // Type 7 counts pending withdrawals under the suffix have_num and
                            // posts 81.
                            haveNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0);
                            haveNum += 1;
                            SPUtil.putInt(UserManager.getInstance().getAdminid() + "have_num", haveNum);
                        }
                        EventBus.getDefault().post(new EventCenter<>(81));
                    }
                    break;
                // Types 8 and 9 play the jingle and post their event with no admin id check and no
                // counter change.
                case "8":
                    MyTask1 myTask8 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask8);
                    EventBus.getDefault().post(new EventCenter<>(26));
                    break;
                case "9":
                    MyTask1 myTask9 = new MyTask1();
                    ThreadManager.getInstance().execute(myTask9);
                    EventBus.getDefault().post(new EventCenter<>(28));
                    break;
            }


        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //定义用户点击通知之后的动作
            if (Build.VERSION.SDK_INT >= 19) {
                //判断是否打开通知权限
                NotificationsUtils.isNotificationEnabled(UIUtils.getContext());
            }
            LogUtils.e("[MyReceiver] 用户点击打开了通知");
            // Kept as the string form of the int id; getInt gives 0 when the key is absent.
            notificationId = String.valueOf(extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            // Unlike the receive branch, the counter here is lowered under the current admin id
            // with no comparison against the stored admin_id.
            switch (pushExtras == null || pushExtras.getType() == null ? "" : pushExtras.getType()) {
                case "1":
                    // For example, 12Order_num at 4 becomes 3. The value is clamped at zero, so
                    // opening one with no earlier increment leaves 0.
                    orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                    orderNum = Math.max(orderNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                    // The new-task flag is set on every screen opened from this switch, because
                    // each one is started from a broadcast and not from an activity.
                    Intent intent11 = new Intent(UIUtils.getContext(), OrderInfoActivity.class);
                    intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle11 = new Bundle();
                    // For the order types the data field is passed on as the order id.
                    bundle11.putString("order_id", pushExtras.getData());
                    intent11.putExtras(bundle11);
                    UIUtils.startActivity(intent11);
                    break;
                case "2":
                    orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                    orderNum = Math.max(orderNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                    Intent intent2 = new Intent(UIUtils.getContext(), OrderInfoActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("order_id", pushExtras.getData());
                    intent2.putExtras(bundle2);
                    UIUtils.startActivity(intent2);
                    break;
                case "3":
                    customNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0);
                    customNum = Math.max(customNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "Cutom_num", customNum);
                    Intent intent3 = new Intent(UIUtils.getContext(), CustomerManage1Activity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.startActivity(intent3);
                    break;
                case "4":
                    //退货申请
                    refundExtras = GsonUtils.changeJsonToBean(pushExtras.getData(), JPushExtras1.class);
                    LogUtils.e("售后数据：：：" + "getData:" + pushExtras.getData() + "\ngetGoods_id:" + refundExtras.getGoods_id() + "\ngetReturn_id:" + refundExtras.getReturn_id() + "\ngetRec_id:" + refundExtras.getRec_id());
                    orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                    orderNum = Math.max(orderNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                    Intent intent4 = new Intent(UIUtils.getContext(), OrderInfo1Activity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("return_id", refundExtras.getReturn_id());
                    bundle4.putString("rec_id", refundExtras.getRec_id());
                    bundle4.putString("goods_id", refundExtras.getGoods_id());
                    intent4.putExtras(bundle4);
                    UIUtils.startActivity(intent4);
                    break;
                case "5":
                    orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                    orderNum = Math.max(orderNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                    Intent intent5 = new Intent(UIUtils.getContext(), OrderInfoActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("order_id", pushExtras.getData());
                    intent5.putExtras(bundle5);
                    UIUtils.startActivity(intent5);
                    break;
                case "6":
                    orderNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                    orderNum = Math.max(orderNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", orderNum);
                    Intent intent6 = new Intent(UIUtils.getContext(), OrderInfoActivity.class);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("order_id", pushExtras.getData());
                    intent6.putExtras(bundle6);
                    UIUtils.startActivity(intent6);
                    break;
                case "7":
                    haveNum = SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0);
                    haveNum = Math.max(haveNum - 1, 0);
                    SPUtil.putInt(UserManager.getInstance().getAdminid() + "have_num", haveNum);
                    Intent intent7 = new Intent(UIUtils.getContext(), WithdrawMoneyListActivity.class);
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle7 = new Bundle();
                    // The withdrawal list is opened with tag set to have.
                    bundle7.putString("tag", "have");
                    intent7.putExtras(bundle7);
                    UIUtils.startActivity(intent7);
                    break;
                case "8":
                    Intent intent8 = new Intent(UIUtils.getContext(), StoreManageActivity.class);
                    intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle8 = new Bundle();
                    // For type 8 the data field is passed on as status.
                    bundle8.putString("status", pushExtras.getData());
                    intent8.putExtras(bundle8);
                    UIUtils.startActivity(intent8);
                    break;
                case "9":
                    Intent intent9 = new Intent(UIUtils.getContext(), RelatedCommunityActivity.class);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Type 9 opens its screen with no extras and changes no counter.
                    UIUtils.startActivity(intent9);
                    break;

            }

        }
        else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            //接收到推送下来的富媒体的通知
            LogUtils.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.w("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action is only logged.
            LogUtils.e("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Attaches a tap target that opens cls to the notification being built; mBuilder must already
     * exist.
     */
    private void setContentActivity(Class cls) {
        Intent notificationIntent = new Intent(UIUtils.getContext(), cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later call for the same target class
        // update the extras of the existing PendingIntent rather than add a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(UIUtils.getContext(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
    }

    // 打印所有的 intent extra 数据
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Each key is read as the type it is known to hold: the notification id as int, the
            // connection flag as boolean and every other key as a string, so a non-string value
            // under another key prints as null.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * When an activity is in the foreground, the push shows as a non-cancelable dialog over it;
     * otherwise it goes to the system notification bar. Both read title and message from the last
     * onReceive.
     */
    private void showNotification() {
        if (BaseActivity.getForegroundActivity() != null) {
            new AlertDialog(BaseActivity.getForegroundActivity())
                    .build()
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("知道了", new View.OnClickListener() {
                        // Neither button listener does any work of its own.
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setPositiveButton("去看看", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .show();
        } else {
            NotificationManager mNM = (NotificationManager) UIUtils.getContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // Instantiate a Builder object.
            CharSequence title_cha = "您有一条新消息！";
            // The Builder is kept in mBuilder so that setContentActivity can add a tap target to
            // it.
            mBuilder = new NotificationCompat.Builder(UIUtils.getContext());
            // Each <br/> in the message becomes a comma and a space, so "a<br/>b" shows as "a, b".
            // The notification is ongoing and not auto-cancelled, so tapping it does not clear it,
            // and its badge number is fixed at 2.
            mBuilder.setContentTitle(title)
                    .setContentText(message.replace("<br/>", ", "))
                    .setNumber(2).setTicker(title_cha)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false).setOngoing(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_income_weidian_logo);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_income_weidian_logo));
            // Id 0 is used each time, so each new notification replaces the one before it.
            mNM.notify(0, mBuilder.build());
        }
    }

    /**
     * Loads the order sound into a new SoundPool, releasing the previous one, and plays it once
     * loading ends. SoundPool.load is asynchronous, so a play call made straight after it would
     * find the sample not ready.
     */
    class MyTask implements Runnable {

        /**
         * The constructor is private, but onReceive can still call it because both sit in the same
         * outer class.
         */
        private MyTask() {
        }

        @Override
        public void run() {
            LogUtils.e("0000000000000000000000000000000000000000000000000000000000");
            if (soundPool != null) {
                soundPool.release();
            }
            // Allows up to 10 streams at once on the system audio stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            // R.raw.order is the order sound; the id returned here is the one the callback plays.
            soundId = soundPool.load(UIUtils.getContext(), R.raw.order, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // This reads the shared soundPool and the receiver's soundId fields, not the
                    // callback's soundPool and sampleId. It plays at full left and right volume,
                    // priority 0, no loop and normal rate.
                    JPushReceiver.this.soundPool.play(soundId, 1, 1, 0, 0, 1);
                }
            });
        }
    }

    /**
     * Works like MyTask but loads R.raw.wd_jingle; it runs for notification types 2 to 9.
     */
    class MyTask1 implements Runnable {

        private MyTask1() {
        }

        @Override
        public void run() {
            LogUtils.e("0000000000000000000000000000000000000000000000000000000000");
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundId = soundPool.load(UIUtils.getContext(), R.raw.wd_jingle, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // As in MyTask, this reads the static pool and this receiver's soundId rather
                    // than the callback's arguments.
                    JPushReceiver.this.soundPool.play(soundId, 1, 1, 0, 0, 1);
                }
            });
        }
    }

}

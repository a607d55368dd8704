/*
 * Newer home screen that shows the shop avatar and name from preferences and offers five tiles
 * that open management screens. Three tiles (orders, customers, income) carry badges whose counts
 * live in SPUtil under the logged-in admin id plus a suffix. The counts are read when the screen
 * is set up, re-read in onResume and refreshed by event-bus codes. A badge is only updated when
 * UserManager's admin id matches the stored "admin_id". Clicking one of those tiles resets its
 * stored count to 0 before opening the screen, and a back press must come twice within two seconds
 * to finish all activities.
 */
package net.belnora.merchant.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.hdodenhof.circleimageview.CircleImageView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.UserManager;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.BadgeView;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.NotificationsUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

public class MainNewActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout ll_title1;
    private TextView tv_shop_name;
    private CircleImageView CircleImageView;
    private ImageView row_two_item_one;
    private final int ic_to_goods = 123456;
    private ImageView row_two_item_two;
    /**
     * Badge views are created in code and then attached to their tile images, not declared in the
     * layout.
     */
    private BadgeView row_two_item_two_badge;
    private final int ic_to_order = 555555555;
    private ImageView row_two_item_three;
    private final int ic_to_sale = 223332323;
    private ImageView row_two_item_four;
    private BadgeView row_two_item_four_badge;
    private final int ic_to_customer = 1564546545;
    private ImageView row_two_item_five;
    private BadgeView row_two_item_five_badge;
    private final int ic_to_income = 15636545;
    private ImageView mSetting;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_main_view_layout;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        ll_title1 = (RelativeLayout) findViewById(R.id.ll_title1);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        CircleImageView = (CircleImageView) findViewById(R.id.view);
        row_two_item_four_badge = new BadgeView(this);
        row_two_item_two_badge = new BadgeView(this);
        row_two_item_five_badge = new BadgeView(this);
        row_two_item_five = (ImageView) findViewById(R.id.row_two_item_five);
        row_two_item_three = (ImageView) findViewById(R.id.row_two_item_three);
        row_two_item_one = (ImageView) findViewById(R.id.row_two_item_one);
        row_two_item_two = (ImageView) findViewById(R.id.row_two_item_two);
        row_two_item_four = (ImageView) findViewById(R.id.row_two_item_four);
        row_two_item_one.setOnClickListener(this);
        row_two_item_two.setOnClickListener(this);
        row_two_item_four.setOnClickListener(this);
        row_two_item_three.setOnClickListener(this);
        row_two_item_five.setOnClickListener(this);
        ll_title1.setOnClickListener(this);


        // Attaches each badge to its tile, with 5-pixel top and right margins.
        row_two_item_four_badge.setTargetView(row_two_item_four);
        row_two_item_two_badge.setTargetView(row_two_item_two);
        row_two_item_five_badge.setTargetView(row_two_item_five);
        row_two_item_four_badge.setBadgeMargin(0, 5, 5, 0);
        row_two_item_two_badge.setBadgeMargin(0, 5, 5, 0);
        row_two_item_five_badge.setBadgeMargin(0, 5, 5, 0);
        // The count key is the admin id plus "Order_num", so admin id "12" reads "12Order_num",
        // defaulting to 0. An empty or mismatched id, or a negative stored value, leaves the badge
        // untouched.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())
                && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))
                && UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))
                && SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0) >= 0) {
            row_two_item_two_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0));
        }
        // Same guard for the income tile, using the "have_num" suffix.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())
                && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))
                && UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))
                && SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0) >= 0) {
            row_two_item_five_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0));
        }
        // Same guard for the customer tile, using the suffix spelled "Cutom_num"; the click
        // handler and the refresh code use that exact spelling.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())
                && !TextUtils.isEmpty(SPUtil.getString("admin_id", ""))
                && UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))
                && SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0) >= 0) {
            row_two_item_four_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0));
        }
        LogUtils.e("首页图片地址：：" + SPUtil.getString("shop_picture", ""));
        // The avatar source is the stored "shop_picture" string and falls back to an empty string
        // when unset; event code 73 repeats this load.
        Glide.with(this).load(SPUtil.getString("shop_picture", "")).into(CircleImageView);
        tv_shop_name.setText(SPUtil.getString("shop_name", ""));

        // initViews and initClickListener below repeat this lookup and listener, so the settings
        // icon stays wired whichever pair runs.
        mSetting = (ImageView) findViewById(R.id.iv_setting);
        mSetting.setOnClickListener(this);

        initViews();
        initClickListener();

        // Notification state is only checked on API 19 and above, and the dialog appears every
        // time this setup runs while notifications are disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (!NotificationsUtils.isNotificationEnabled(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("提示");
                builder.setMessage("通知被关闭，可以在[设置]-[应用]-[全部]-打开[示例应用]-[显示通知]进行设置\n\n开启通知，才能收到用户下单等重要信息");
                builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        // Returns false to the base class hook for KitKat translucency.
        return false;
    }


    private void initViews() {
        mSetting = (ImageView) findViewById(R.id.iv_setting);
    }

    private void initClickListener() {
        mSetting.setOnClickListener(this);
    }

    /**
     * Set by the first back press and cleared by mHandler two seconds later.
     */
    boolean isExit = false;
    /**
     * Built during field initialisation, so it uses the creating thread's Looper; any message it
     * handles just clears isExit.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public void onBackPressed() {
        if (!isExit) {
            UIUtils.showToastSafe("再按一次退出");
            isExit = true;
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finishActivities();//结束所有的Activity
        }
    }

    @Override
    public void onClick(View view) {
        // Each navigation is skipped when CustomUtil.isFastClick reports a rapid repeat tap, which
        // prevents opening the same screen twice.
        switch (view.getId()) {
            case R.id.iv_setting:
                if (!CustomUtil.isFastClick()) {
                    readyGo(SettingActivity.class);
                }
                break;
            case R.id.ll_title1:
                if (!CustomUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    // StoreManageActivity receives "status" set to "10000" in its bundle.
                    bundle.putString("status", "10000");
                    readyGo(StoreManageActivity.class, bundle);
                }
                break;
            case R.id.row_two_item_one:
                if (!CustomUtil.isFastClick()) {
                    readyGo(GoodsActivity.class);
                }
                break;
            case R.id.row_two_item_two:
                // The stored order count is reset before the fast-click check, so even a rejected
                // repeat tap clears it. The badge itself is only redrawn by onResume when the user
                // comes back.
                if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
                    if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {
                        SPUtil.putInt(UserManager.getInstance().getAdminid() + "Order_num", 0);
                    }
                }
                if (!CustomUtil.isFastClick()) {
                    readyGo(OrderManageActivity.class);
                }
                break;
            case R.id.row_two_item_three:
                if (!CustomUtil.isFastClick()) {
                    readyGo(StatisticMainActivity.class);
                }
                break;
            case R.id.row_two_item_four:
                // Same reset for the customer count.
                if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
                    if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {
                        SPUtil.putInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0);
                    }
                }
                if (!CustomUtil.isFastClick()) {
                    readyGo(CustomerManage1Activity.class);
                }
                break;
            case R.id.row_two_item_five:
                // Same reset for the income count.
                if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
                    if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", ""))) {
                        SPUtil.putInt(UserManager.getInstance().getAdminid() + "have_num", 0);
                    }
                }
                if (!CustomUtil.isFastClick()) {
                    readyGo(MyIncomeActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh uses >= 0, so a count that a tile click reset to 0 is written back to its
        // badge when this screen returns to the foreground.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
            if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", "")) && SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0) >= 0) {
                row_two_item_two_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0));
            }

            if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", "")) && SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0) >= 0) {
                row_two_item_four_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0));
            }

            if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", "")) && SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0) >= 0) {
                row_two_item_five_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0));

            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter center) {
        // Event 80 refreshes the order badge, 71 the customer badge and 81 the income badge. Each
        // uses > 0, so a zero count never overwrites a badge here.
        if (center.getEventCode() == 80) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
                if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", "")) && SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0) > 0) {
                    row_two_item_two_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "Order_num", 0));
                }
            }
        }
        if (center.getEventCode() == 71) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
                if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", "")) && SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0) > 0) {
                    row_two_item_four_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "Cutom_num", 0));
                }
            }

        }
        if (center.getEventCode() == 81) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getAdminid())) {
                if (UserManager.getInstance().getAdminid().equals(SPUtil.getString("admin_id", "")) && SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0) > 0) {
                    row_two_item_five_badge.setBadgeCount(SPUtil.getInt(UserManager.getInstance().getAdminid() + "have_num", 0));
                }
            }
        }
        // Event 73 reloads the shop avatar and name from preferences.
        if (center.getEventCode() == 73) {
            Glide.with(this).load(SPUtil.getString("shop_picture", "")).into(CircleImageView);
            tv_shop_name.setText(SPUtil.getString("shop_name", ""));
        }

    }
}

/*
 * Lets the merchant choose a start and an end hour-minute time with two pickers, checks the
 * choice, and sends both times to the server. initViewsAndEvents builds views, titles and
 * listeners in that order, and each picker stores its Date in a field and writes the formatted
 * time to its label. Tapping the right title text validates the labels and Dates, then
 * checkNetWork1 shows the progress dialog and getHttpData1 queues a Volley POST. On success the
 * screen posts the range on the default EventBus and closes. Both the back arrow and the back key
 * go through a confirmation dialog.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.Date;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SettingOperatingTimeParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.pickerview.TimePickerView;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 *
 * <P>
 * 设置营业时间
 * </p>
 */
public class SettingOperatingTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picker for the start time; the end time has its own picker below so each callback writes to
     * its own field and label.
     */
    private TimePickerView mTimePickerView;
    private TimePickerView mTimePickerView1;
    private TextView mTitle;
    private ImageView mBack;
    private TextView title_right_tv;
    TextView tv_start_time, tv_end_time;
    /**
     * Last Dates chosen in each picker; both stay null until that picker's callback runs, and
     * onClick passes them to CustomUtil.compareDate.
     */
    Date start_data, end_data;
    /**
     * Shown just before the request is queued and dismissed in every response and error branch, so
     * each path out of the request hides it.
     */
    CustomProgressDialog mCustomProgressDialog;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_operating_time;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null gives the base activity no view to use as a loading target.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initData();
        initClickListener();
    }

    public void initView() {
        mCustomProgressDialog=new CustomProgressDialog(SettingOperatingTimeActivity.this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        // Hour-minute picker opened at the current time, without wrap-around scrolling, and
        // closable by cancelling.
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
        //时间选择后回调
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                start_data = date;
                tv_start_time.setText(CustomUtil.getTime(date));
            }
        });
        mTimePickerView1 = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        mTimePickerView1.setTime(new Date());
        mTimePickerView1.setCyclic(false);
        mTimePickerView1.setCancelable(true);
        //时间选择后回调
        mTimePickerView1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                end_data = date;
                tv_end_time.setText(CustomUtil.getTime(date));

            }
        });
    }

    public void initData() {
        mTitle.setText("营业时间");
        title_right_tv.setText("完成");

    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        // 右侧
        title_right_tv.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                exit();
                break;
            case R.id.title_right_tv:
                // Validation reads the labels, not the Dates, to tell whether a time has been
                // picked; an empty label on either side gives the empty-time toast.
                String tv_start = tv_start_time.getText().toString();
                String tv_end = tv_end_time.getText().toString();
                if (!tv_start.equals("")&&!tv_end.equals("")) {
                    // Equal label text is rejected before the Dates are compared, so two picks
                    // that show the same time are refused even if the Date objects differ.
                    if(tv_start.equals(tv_end)){
                        UIUtils.showToastSafe("开始时间和结束时间不能相等");
                        break;
                    }
                    // A result of 0 or 1 only shows a toast and nothing is sent; any value other
                    // than 0, 1 or -1 falls through every branch silently.
                    int compareDate = CustomUtil.compareDate(start_data, end_data);
                    if (compareDate == 0) {
                        UIUtils.showToastSafe("开始时间和结束时间不能相等");
                    } else if (compareDate == 1) {
                        UIUtils.showToastSafe("开始时间不能大于结束时间");
                    } else if (compareDate == -1) {
                        // The range string is the two labels joined by a dash, so labels "09:00"
                        // and "18:00" give "09:00-18:00", used later for the success event.
                        checkNetWork1(tv_start, tv_end, tv_start + "-" + tv_end);
                    }
                } else {
                    UIUtils.showToastSafe("时间不能为空");
                }

                break;
            case R.id.tv_start_time:
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:
                mTimePickerView1.show();
                break;
        }
    }

    /**
     * With no network the progress dialog is dismissed, though it was never shown on this path,
     * and a no-network dialog appears instead of a request.
     */
    private void checkNetWork1(String tv_start, String tv_end,final String timeRange) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1(tv_start, tv_end, timeRange);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(SettingOperatingTimeActivity.this);
        }
    }

    private void getHttpData1(String tv_start, String tv_end,final String timeRange) {
        Response.Listener<BaseCommitBean> reponseListener = new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean response) {
                handleResult(response);
            }

            private void handleResult(BaseCommitBean response) {
                // Only code 1000 closes the screen; any other code dismisses the progress dialog
                // and shows a failure message.
                switch (response.getData().getCode()) {
                    case 1000://成功
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("设置成功");
                        // The range is posted on the default EventBus with code 98 before finish,
                        // so subscribers receive it even though this screen closes.
                        EventBus.getDefault().post(new EventCenter<String>(98,timeRange));
                        finish();
                        break;
                    default:
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("设置失败，请重试");
                        break;
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // After a failure every request tagged "POST" in the shared queue is cancelled,
                // not only this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        };

        // The server gets the start and end times as separate values; the joined range is kept
        // only in the closure for the event.
        SettingOperatingTimeParams powerOffParams = new SettingOperatingTimeParams(tv_start, tv_end);
        // Caching is off for this request.
        boolean shouldCach = false;
        NetWorkRequest request = new NetWorkRequest<BaseCommitBean>("https://mall.example/admin/mapi2/merchants_setting.php", powerOffParams, BaseCommitBean.class, reponseListener, errorListener, shouldCach);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
    @Override
    public void onBackPressed() {
        // The back key shows the same confirmation as the back arrow instead of closing at once.
        exit();
    }

    /**
     * Confirming closes the screen without sending anything; cancelling only closes the dialog and
     * keeps the current picks.
     */
    private void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingOperatingTimeActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("退出此次编辑？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}

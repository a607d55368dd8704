/*
 * A feedback form: the user picks a question category from a grid of seven fixed labels, types
 * content and a contact, and taps commit. initViewsAndEvents binds the views first, then
 * listeners, then the labels and category list, and finally the adapter, since each step uses what
 * the previous one set up. Commit requires non-empty content and an available network. It then
 * shows the progress dialog for one second, shows a success toast and closes the screen.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.epa.baselibrary.netstatus.NetUtils;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.FeedbackAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/*
* 意见与反馈
* */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private List<String> mBeans;
    private ImageView mBack;
    private TextView mTitle, mCommit;
    private GridView mGridView;
    private EditText mContent, mContact;
    CustomProgressDialog mCustomProgressDialog;
    /**
     * Holds the grid's selected position, which is set through setSelectedPosition on each tap.
     */
    FeedbackAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_feedback;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
        // initDatas must run before initEvents, which hands mBeans to the adapter.
        initDatas();
        initEvents();
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mCommit = (TextView) findViewById(R.id.title_right_tv);
        mGridView = (GridView) findViewById(R.id.act_feedback_question_gv);
        mContent = (EditText) findViewById(R.id.act_feedback_et_content);
        mContact = (EditText) findViewById(R.id.act_feedback_et_contact_way);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    private void initDatas() {
        mTitle.setText(UIUtils.getString(R.string.feedback));
        mCommit.setText(UIUtils.getString(R.string.commit));
        mCommit.setBackgroundResource(R.drawable.bg_red_solid_selector);
        mBeans = new ArrayList<>();
        mBeans.add("工作上报问题");
        mBeans.add("建议反馈问题");
        mBeans.add("员工风采问题");
        mBeans.add("公司成员问题");
        mBeans.add("巡逻签到问题");
        mBeans.add("签到管理问题");
        mBeans.add("其他问题");
    }

    private void initEvents() {
        mAdapter = new FeedbackAdapter();
        // mBeans is filled by initDatas before this runs, so the list normally reaches the
        // adapter.
        if (mBeans != null) {
            mAdapter.setBeans(mBeans);
        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the position in the adapter; nothing else on this screen
                // reacts to it.
                mAdapter.setSelectedPosition(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // Unlike the other editing screens, the back icon closes the screen without a
                // confirmation dialog.
                finish();
                break;
            case R.id.title_right_tv:
                String mContect = mContent.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces passes.
                if (mContect.equals("")) {
                    UIUtils.showToastSafe("提交内容不能为空");
                    return;
                }
                checkNetWork();
                break;
        }
    }

    /*
  * 网络环境判断
  * */
    private void checkNetWork() {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            // The Handler is created on the main thread and runs there, so the dialog and toast
            // calls run on the UI thread after a 1000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("提交成功");
                    FeedbackActivity.this.finish();
                }
            }, 1000);

        } else {
            // Without a network the progress dialog is dismissed, the no-network dialog is shown
            // instead, and the screen stays open.
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }
}

/*
 * Shows six fixed receipt-extension choices, from 3 to 20 days, in a ListView with one selected
 * row, starting with the first. ExtendDeliverAdapter reports taps through onRowClick, which moves
 * the visible flag from the previously selected entry to the tapped one and remembers its index in
 * mSelectPosistion. The finish button closes the screen directly, while the back icon and system
 * back ask for confirmation first.
 */
package net.belnora.merchant.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ExtendDeliverDto;
import net.belnora.merchant.ui.adapter.ExtendDeliverAdapter;
import net.belnora.merchant.ui.base.BaseActivity;

/*
* 延长收货
* */
public class ExtendDeliverActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIV_back;
    private TextView mTV_title;
    private TextView mTv_complete;
    private ExtendDeliverAdapter mAdapter;
    private ListView mListView;
    List<ExtendDeliverDto> mBeans;
    /**
     * Index of the selected row; it starts at 0 to match the one entry created with true in
     * initListView.
     */
    int mSelectPosistion=0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_extend_deliver;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        // initTitle and initOnClickListener use the views that initView looks up, so initView must
        // run first.
        initTitle();
        initOnClickListener();
        initListView();
    }

    private void initView() {
        mIV_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title = (TextView) findViewById(R.id.tv_title_middle);
        mTv_complete=(TextView)findViewById(R.id.title_right_tv);
        mListView = (ListView) findViewById(R.id.act_extend_deliver_lv);
    }

    private void initTitle() {
        mTV_title.setText("延长收货");
        mTv_complete.setText("完成");
    }

    private void initOnClickListener() {
        mIV_back.setOnClickListener(this);
        mTv_complete.setOnClickListener(this);
    }

    private void initListView() {
        mBeans = new ArrayList<>();
        // Only this entry uses the two-argument constructor with true, which makes it the initial
        // selection; the rest use the one-argument form.
        mBeans.add(new ExtendDeliverDto("延长3天",true));
        mBeans.add(new ExtendDeliverDto("延长5天"));
        mBeans.add(new ExtendDeliverDto("延长7天"));
        mBeans.add(new ExtendDeliverDto("延长10天"));
        mBeans.add(new ExtendDeliverDto("延长15天"));
        mBeans.add(new ExtendDeliverDto("延长20天"));

        mAdapter = new ExtendDeliverAdapter(mListView, mBeans) {
            @Override
            public void onRowClick(int position) {
                // Tapping row 2 while row 0 is selected sets entry 2 visible, clears entry 0 and
                // records 2 as the new selection.
                mBeans.get(position).setIsVisible(true);
                mBeans.get(mSelectPosistion).setIsVisible(false);
                mSelectPosistion=position;

            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                exit();
                break;
            case R.id.title_right_tv:
                // The finish button closes the screen at once, without the confirmation that back
                // asks for.
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // System back shows the same confirmation as the back icon.
        exit();
    }

    /*
       * 退出编辑确认框
   * */
    private void exit() {
        // Uses the framework AlertDialog with the del_dialog style and puts the question in the
        // title, next to an info icon.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.del_dialog);;
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("退出此次编辑？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the confirm button closes the screen; cancel just dismisses the dialog.
                ExtendDeliverActivity.this.finish();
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

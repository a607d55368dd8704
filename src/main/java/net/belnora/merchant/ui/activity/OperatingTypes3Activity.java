/*
 * Shows a read-only list of category names passed in through the "Son_category" string-list extra,
 * under the fixed title 主营类目. initDatas swaps mList for that extra before initAdapter builds
 * GetCategory3Adapter from it. Only the back button is wired, and it closes the screen.
 */
package net.belnora.merchant.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.GetCategory3Adapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;

public class OperatingTypes3Activity extends BaseActivity implements View.OnClickListener {
    private String parent_id = "0";
    private List<String> mList = new ArrayList<>();
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    private TextView mTv_title_right;
    private GetCategory3Adapter mGetCategoryAdapter;
    private RecyclerView rlv_category;
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_operating_types1;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        // initDatas must run before initAdapter because it replaces mList; the adapter is built
        // from whatever mList holds at that moment, so reversing the two would bind the empty
        // initial list.
        initDatas();
        initClickListener();
        initAdapter();

    }

    private void initAdapter() {
        //默认纵向布局
        rlv_category.setLayoutManager(new LinearLayoutManager(this));
        //初始化适配器
        mGetCategoryAdapter = new GetCategory3Adapter(mList);
        //加载动画
        mGetCategoryAdapter.openLoadAnimation();
        //加载适配器
        rlv_category.setAdapter(mGetCategoryAdapter);

    }

    private void initView() {
        this.mCustomProgressDialog = new CustomProgressDialog(this);
        this.rlv_category = (RecyclerView) findViewById(R.id.rlv_category);
        this.mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        this.mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        this.mTv_title_right = (TextView) findViewById(R.id.title_right_tv);
    }

    private void initDatas() {
        this.mTV_title_middle.setText("主营类目");
        this.mList = getIntent().getExtras().getStringArrayList("Son_category");
    }

    /**
     * Only the back arrow gets a listener; the right title view is left without one.
     */
    private void initClickListener() {
        this.mIV_title_back.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}

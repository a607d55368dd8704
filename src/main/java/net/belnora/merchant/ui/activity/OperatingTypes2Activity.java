/*
 * Loads the sub-categories of the category named in the launching intent, lets the user toggle any
 * of them, and submits the chosen ids. initDatas reads cat_name and cat_id and starts
 * checkNetWork2, then getHttpData2. That request appends the server's items to mCategoryLists, the
 * same list the adapter holds, and refreshes the adapter. Tapping a row flips that item's select
 * flag. The right title button joins the selected cat_ids with commas and asks for confirmation;
 * on confirm, checkNetWork and getHttpData post them, and on success an EventBus event carrying
 * cat_name is posted and the screen closes.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.getCategoryBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.GetCategoryListParams;
import net.belnora.merchant.network.params.SettingCategoryParams;
import net.belnora.merchant.ui.adapter.GetCategory2Adapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class OperatingTypes2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter and the load callback share this one instance; getHttpData2 adds to it in place
     * rather than replacing it, which is what lets notifyDataSetChanged show the new rows.
     */
    List<getCategoryBean.DataBean.CategoryList> mCategoryLists = new ArrayList<>();

    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    private TextView mTv_title_right;
    GetCategory2Adapter mGetCategoryAdapter;
    private RecyclerView rlv_category;
    String cat_name;
    String cat_id;
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_operating_types1;
    }

    @Override
    protected void initViewsAndEvents() {
        // initView must come first because the later steps use the views it finds; initAdapter
        // runs before initDatas so the adapter already exists when the category request started in
        // initDatas returns.
        initView();
        initAdapter();
        initDatas();
        initClickListener();

    }

    private void initView() {
        this.mCustomProgressDialog = new CustomProgressDialog(this);
        this.rlv_category = (RecyclerView) findViewById(R.id.rlv_category);
        this.mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        this.mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        this.mTv_title_right = (TextView) findViewById(R.id.title_right_tv);

    }

    private void initDatas() {
        // Expects the launching intent to carry both cat_name and cat_id as string extras.
        this.cat_name = getIntent().getExtras().getString("cat_name");
        this.cat_id = getIntent().getExtras().getString("cat_id");
        this.mTV_title_middle.setText(this.cat_name);
        this.mTv_title_right.setText("完成");
        // The list request is sent once per launch, from here.
        checkNetWork2(this.cat_id);

    }

    private void initClickListener() {
        this.mTv_title_right.setOnClickListener(this);
        this.mIV_title_back.setOnClickListener(this);
    }

    private void initAdapter() {
        //默认纵向布局
        rlv_category.setLayoutManager(new LinearLayoutManager(this));
        //初始化适配器
        mGetCategoryAdapter = new GetCategory2Adapter(mCategoryLists);
        //加载动画
        mGetCategoryAdapter.openLoadAnimation();
        //加载适配器
        rlv_category.setAdapter(mGetCategoryAdapter);

        //条目监听开启
        mGetCategoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Flips the flag, so a selected row becomes unselected and the reverse; a full
                // refresh then redraws every row.
                boolean is_select = mCategoryLists.get(i).isSelect();
                mCategoryLists.get(i).setSelect(!is_select);
                mGetCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.title_right_tv:
                //获取选中的id
                List<String> selectCarNumber = new ArrayList<>();

                // Example: items with cat_ids 3 (selected), 5, and 8 (selected) give
                // selectCarNumber [3, 8], then ids "3,8,", and after the trailing comma is cut,
                // "3,8".
                for (int i = 0; i < mCategoryLists.size(); i++) {
                    if (mCategoryLists.get(i).isSelect()) {
                        selectCarNumber.add(mCategoryLists.get(i).getCat_id());
                    }
                }

                //创建一个缓冲区
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < selectCarNumber.size(); i++) {
                    ids.append(selectCarNumber.get(i)).append(",");
                }
                //将缓冲区的值转为String类型
                String str = ids.toString();

                //判断规则
                if (str.equals("")) {
                    UIUtils.showToastSafe("至少选择一个分类");
                } else {
                    //去掉最后一个,号
                    final String substring = str.substring(0, str.length() - 1);
                    //弹出Dialog 提示不能修改
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("保存分类后不能修改,确定保存?");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //将分类id传入网络请求
                            checkNetWork(cat_id, substring);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void back() {
    }

    //------------------------------------分类信息------------------------------------
    final void checkNetWork(String cat_id1, String substring1) {
        // Without a network the progress dialog is dismissed, the no-network dialog is shown, and
        // no request is sent.
        if (NetUtils.isNetworkAvailable(OperatingTypes2Activity.this)) {
            mCustomProgressDialog.show();
            getHttpData(cat_id1, substring1);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(OperatingTypes2Activity.this);
        }
    }

    /**
     * 提交选择的分类
     *
     * @param s 分类id
     * @param b 按照逗号分隔选择的类目id
     */
    private void getHttpData(final String s, String b) {
        //参数封装
        SettingCategoryParams params = new SettingCategoryParams(s, b);

        //请求服务器数据
        final String url = "https://mall.example/admin/mapi2/merchants_setting.php";
        // The raw listener receives an Object, which is cast to BaseCommitBean because that class
        // was given to the request.
        NetWorkRequest request = new NetWorkRequest<>(url, params, BaseCommitBean.class, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleCommitResult((BaseCommitBean) response);
                    }

                    public void handleCommitResult(BaseCommitBean baseCommitBean) {
                        int code = baseCommitBean.getData().getCode();
                        // Only code 1000 counts as success; any other code shows the failure toast
                        // and keeps the screen open so the user can retry.
                        if (code == 1000) {
                            // The dismiss, toast, event and finish all wait 500 ms, and the
                            // progress dialog stays visible during that time.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomProgressDialog.dismiss();
                                    UIUtils.showToastSafe("分类设置成功");
                                    // Posts event code 12 with cat_name on the default EventBus,
                                    // for any subscriber listening elsewhere.
                                    EventBus.getDefault().post(new EventCenter<>(12, cat_name));
                                    OperatingTypes2Activity.this.finish();
                                }
                            }, 500);
                        } else {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("分类设置失败，请重试");
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败，请重试");
                        // cancelAll cancels every request in the shared queue tagged "POST", not
                        // only this one.
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                }
                , false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 检查网络
     */
    private void checkNetWork2(final String cat_id) {
        // Follows the same pattern as checkNetWork, but for loading the category list.
        if (NetUtils.isNetworkAvailable(OperatingTypes2Activity.this)) {
            this.mCustomProgressDialog.show();
            getHttpData2(cat_id);
        } else {
            this.mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(OperatingTypes2Activity.this);
        }
    }

    /**
     * 获取网络数据
     *
     * @param cat_id 分类id
     */
    private void getHttpData2(String cat_id) {
        //参数封装
        GetCategoryListParams getCategoryParams = new GetCategoryListParams(cat_id);

        //请求服务器数据
        final String url = "https://mall.example/admin/mapi2/merchants_setting.php";
        // Goes to the same endpoint as getHttpData; only the params object and the response class
        // differ.
        NetWorkRequest request = new NetWorkRequest<>(url, getCategoryParams, getCategoryBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleCategoryResult((getCategoryBean) response);
            }

            public void handleCategoryResult(getCategoryBean categoryBean) {
                int code = categoryBean.getData().getCode();
                if (code == 1000) {
                    mCustomProgressDialog.dismiss();
                    // Items are appended, not replaced, into the list the adapter holds.
                    mCategoryLists.addAll(categoryBean.getData().getItem());
                    mGetCategoryAdapter.notifyDataSetChanged();
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败，请重试");
                }

            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败，请重试");
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                }
                , false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}

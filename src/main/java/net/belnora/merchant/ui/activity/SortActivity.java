/*
 * Two-pane category picker screen. On start it loads the top-level categories into the left list,
 * marks the first one selected, and then loads that category's children into a three-column grid
 * on the right, where each heading is followed by its items. Tapping a left entry moves the
 * highlight, stores its cat_id in id and reloads the right grid. Tapping a grid item asks for
 * confirmation, posts the chosen item with event code 74 on the default EventBus, and closes the
 * screen. Both adapters hold the same list objects as leftDatas and gategoryNameList, so the code
 * refills those lists in place instead of replacing them.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import net.belnora.merchant.bean.GategoryDto;
import net.belnora.merchant.bean.MySectionRight;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BaseListParams;
import net.belnora.merchant.network.params.GategoryParams;
import net.belnora.merchant.ui.adapter.RightListAdapter;
import net.belnora.merchant.ui.adapter.SortAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class SortActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_title_back;
    private TextView tv_title_middle;


    CustomProgressDialog customProgressDialog;
    private RecyclerView rl_sort;
    SortAdapter sortAdapter;
    private RecyclerView rl_sort_right;
    RightListAdapter rightListAdapter;
    /**
     * Same list instance passed to sortAdapter, so it is cleared and refilled in place and each
     * entry carries its own selection flag.
     */
    List<GategoryDto.DataBean.ParentItemBean> leftDatas = new ArrayList<>();
    /**
     * Index of the highlighted left entry, kept so its flag can be cleared before another entry is
     * selected.
     */
    int leftSelect = 0;
    /**
     * cat_id of the selected left entry. requestChildData reads it when sending and again when a
     * delayed result arrives.
     */
    String id = "";
    /**
     * Flat list behind the right grid, with heading entries and item entries mixed in display
     * order. The confirm dialog reads the tapped item from it by adapter position.
     */
    List<MySectionRight> gategoryNameList = new ArrayList<>();



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sort;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_middle.setText("关联平台分类");
        iv_title_back.setOnClickListener(this);

        customProgressDialog = new CustomProgressDialog(SortActivity.this);




        rl_sort_right = (RecyclerView) findViewById(R.id.rl_sort_right);

        // Three columns, scrolling vertically. The adapter gets a separate header layout for the
        // heading entries.
        rl_sort_right.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));


        rightListAdapter = new RightListAdapter(R.layout.item_category_grid, R.layout.item_category_right_head, gategoryNameList);
        rl_sort_right.setAdapter(rightListAdapter);
        rightListAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                switch (view.getId()) {
                    case R.id.ll_category_item:

                        // Drops rapid repeated taps so that only one confirmation dialog opens.
                        if (!CustomUtil.isFastClick()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(SortActivity.this, R.style.AppCompatAlertDialogStyle);
                            builder.setMessage("您确定选择【" +gategoryNameList.get(position).t.getCat_name() + "】这个分类吗？");

                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The screen closes only after this post, so cancelling leaves
                                    // the user on the picker with nothing sent.
                                    EventBus.getDefault().post(new EventCenter<>(74, gategoryNameList.get(position).t));
                                    finish();

                                }
                            });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                        }
                                    });

                            builder.create().show();




                        }

                        break;
                }
            }
        });
        rl_sort = (RecyclerView) findViewById(R.id.rl_sort);
        rl_sort.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter = new SortAdapter(leftDatas);
        rl_sort.setAdapter(sortAdapter);
        sortAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {

                if (!CustomUtil.isFastClick()) {

                    // Clears the old highlight using the previous index before leftSelect is
                    // overwritten. Doing it the other way round would leave two entries marked.
                    leftDatas.get(leftSelect).setIsSelect(false);
                    leftDatas.get(position).setIsSelect(true);
                    leftSelect = position;
                    sortAdapter.notifyDataSetChanged();

                    // Updated before the request, so any result still pending for the old id is
                    // discarded when its delayed check runs.
                    id = leftDatas.get(position).getCat_id();

                    if (NetUtils.isNetworkConnected(SortActivity.this)) {
                        customProgressDialog.show();
                        requestChildData();


                    } else {
                        customProgressDialog.dismiss();
                        CustomUtil.showNoNetWorkDialog(SortActivity.this);

                    }

                }


            }
        });


        // The first load needs a connection. Without one, both lists stay empty until the screen
        // is reopened.
        if (NetUtils.isNetworkConnected(SortActivity.this)) {
            requestData();
        } else {
            CustomUtil.showNoNetWorkDialog(SortActivity.this);
        }




    }


    /**
     * Sends the "parent_list" request to the category endpoint. A response with code 1000 fills
     * the left list and chains a child request for the first entry. Any other code, or a Volley
     * error, dismisses the progress dialog and shows a toast. A null response does nothing.
     */
    private void requestData() {


        BaseListParams params = new BaseListParams("parent_list");

        NetWorkRequest<GategoryDto> leftCategoryRequest = new NetWorkRequest<>("https://mall.merchant.example/mapi2/category.php", params, GategoryDto.class, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((GategoryDto) response);
            }

            public void handleResponse(final GategoryDto dto) {

                if (null != dto) {

                    if (dto.getData().getCode() == 1000) {

                        customProgressDialog.dismiss();

                        leftDatas.clear();
                        leftDatas.addAll(dto.getData().getItem());
                        sortAdapter.setNewData(leftDatas);
                        // An empty result refreshes the list and stops there, so no child request
                        // is made and id keeps its old value.
                        if (leftDatas.isEmpty()) {
                            sortAdapter.notifyDataSetChanged();
                            return;
                        }
                        // leftSelect starts at 0, so on the first load the highlighted entry and
                        // the index-0 id refer to the same category.
                        leftDatas.get(leftSelect).setIsSelect(true);
                        sortAdapter.notifyDataSetChanged();
                        id = leftDatas.get(0).getCat_id();

                        if (NetUtils.isNetworkConnected(SortActivity.this)) {
                            customProgressDialog.show();
                            requestChildData();

                        } else {
                            customProgressDialog.dismiss();
                            CustomUtil.showNoNetWorkDialog(SortActivity.this);

                        }

                    } else {

                        customProgressDialog.dismiss();

                        UIUtils.showToastSafe("网络加载失败，请重试");

                    }
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
            }
        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(leftCategoryRequest);


    }


    /**
     * Loads the children of the category in id and rebuilds gategoryNameList from them. It is
     * called both after the first parent load and on each left tap.
     */
    final void requestChildData() {


        GategoryParams params = new GategoryParams(id);
        // Copy of id taken when the request is sent. It is compared with the current id later to
        // recognise a result for a category that is no longer selected.
        final String requestId = id;

        NetWorkRequest<GategoryDto> leftCategoryRequest = new NetWorkRequest<>("https://mall.merchant.example/mapi2/category.php", params, GategoryDto.class, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((GategoryDto) response);
            }

            public void handleResponse(final GategoryDto dto) {


                if (dto.getData().getCode() == 1000) {


                    // The result is applied 500 ms after it arrives. In that gap another left tap
                    // can change id.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            // If the ids differ, the stale result is ignored and the progress
                            // dialog stays up for the newer request.
                            if (!TextUtils.equals(requestId, id)) {
                                return;
                            }

                            customProgressDialog.dismiss();

                            // A null item list dismisses the dialog but leaves the right grid
                            // showing its previous contents.
                            if (dto.getData().getItem() != null) {
                                gategoryNameList.clear();
                                // Each top-level child becomes one heading followed by its own
                                // children. For example, two children with three sub-items each
                                // produce 2 + 6 = 8 entries, in the order heading, 3 items,
                                // heading, 3 items.
                                for (int i = 0; i < dto.getData().getItem().size(); i++) {


                                    LogUtils.e("Chlid_name::::" + dto.getData().getItem().get(i).getCat_name());
                                    gategoryNameList.add(new MySectionRight(true, dto.getData().getItem().get(i).getCat_name(), true));
                                    for (int j = 0; j < dto.getData().getItem().get(i).getChild().size(); j++) {


                                        gategoryNameList.add(new MySectionRight(dto.getData().getItem().get(i).getChild().get(j)));


                                        LogUtils.e("Chlid_Chlid_name::::" + dto.getData().getItem().get(i).getChild().get(j).getChild());

                                    }


                                }
                                rightListAdapter.setNewData(gategoryNameList);
                                rightListAdapter.notifyDataSetChanged();

                            }


                        }
                    }, 500);

                } else {

                    // A failure code is handled immediately, without the delay or the id check.
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败，请重试");
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(leftCategoryRequest);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            // The back icon closes the screen without posting any event.
            case R.id.iv_title_back:
                finish();
                break;

        }


    }
}

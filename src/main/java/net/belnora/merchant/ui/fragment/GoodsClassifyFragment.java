/*
 * Shows goods categories in a drag-sortable list and lets the user open, edit, delete or add them.
 * On first visibility, and whenever event code 88, 77 or 33 arrives, the shared mItemBeanList is
 * cleared and refilled by a Volley request. That response switches between the has-categories and
 * empty layouts. The adapter reads that same list, so drag reorders, row clicks and the delete
 * dialog all index into it by position. The isCompile flag, set by the edit and done buttons,
 * decides whether rows show their edit and delete controls, and a successful delete posts code 88
 * to trigger a reload.
 */
package net.belnora.merchant.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.DeleteCatParams;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.ui.activity.AddCatActivity;
import net.belnora.merchant.ui.activity.GoodsClassifyDetailActivity;
import net.belnora.merchant.ui.base.BaseFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class GoodsClassifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request type given to SaleListParams for the category fetch; every call site here pairs it
     * with empty cat_id, page and size strings.
     */
    private static final int type_cat = 2;
    /**
     * Backing list handed to DragLVAdapter by reference. Refreshes clear it and addAll into it,
     * drops reorder it, and click handlers read it by position, so it must stay the same instance
     * or the adapter would stop seeing changes.
     */
    List<CatListBean.DataBean.ItemBean> mItemBeanList = new ArrayList<>();
    DragLVAdapter mAdapter;
    CustomProgressDialog mCustomProgressDialog;
    @InjectView(R.id.frag_goods_classify_lv_classify)
    DragSortListView mLV_classify;
    private LinearLayout mLL_add_classify;
    private LinearLayout mLL_compile_classify;
    /**
     * Its visibility doubles as edit-mode state: it is VISIBLE only between compile() and
     * complete(), and row clicks navigate only while it is GONE.
     */
    LinearLayout mTV_complete;
    private LinearLayout mLL_bottom;
    /**
     * Read by DragLVAdapter.getView for every row; each change is followed by notifyDataSetChanged
     * so rows already on screen rebind with the new mode.
     */
    private boolean isCompile;
    /**
     * Shared by both text-entry dialog builders; each call replaces the previous builder.
     */
    private AlertDialog.Builder mInputDialog;
    private AlertDialog.Builder mDelDialog;
    /**
     * Looked up from the activity rather than the fragment view; exactly one of the two is made
     * visible after a successful fetch, depending on whether it returned any items.
     */
    RelativeLayout rl_has_class;
    LinearLayout rl_no_class;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Drops entries from any earlier load before fetching, because the success handler appends
        // with addAll instead of replacing.
        if (!mItemBeanList.equals("")) {
            mItemBeanList.clear();
        }
        // Loads categories with type_cat and empty cat_id, page and size values.
        checkNetWork(type_cat, "", "", "");
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view is supplied; progress in this fragment is shown through
        // mCustomProgressDialog.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_goods_classify;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first, because initClickListener dereferences the views it looks up;
        // the adapter is set before drag is enabled on the list.
        initViews();
        initAdapter();
        initClickListener();
        initEvents();
    }

    private void initViews() {
        // findViewById returns null for an ID that is not in the activity's hierarchy, and
        // initClickListener would then fail when it sets listeners on these views.
        rl_has_class = (RelativeLayout) getActivity().findViewById(R.id.rl_has_class);
        rl_no_class = (LinearLayout) getActivity().findViewById(R.id.rl_no_class);
        // One dialog instance is created here and reused; every request path shows it before
        // sending and dismisses it on each outcome.
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        mLL_add_classify = ButterKnife.findById(getActivity(), R.id.frag_goods_classify_ll_add_classify);
        mLL_compile_classify = ButterKnife.findById(getActivity(), R.id.frag_goods_classify_ll_compile_classify);
        mTV_complete = ButterKnife.findById(getActivity(), R.id.frag_goods_classify_tv_complete);
        mLL_bottom = ButterKnife.findById(getActivity(), R.id.frag_goods_classify_ll_bottom);
    }

    private void initClickListener() {
        rl_no_class.setOnClickListener(this);
        mLL_add_classify.setOnClickListener(this);
        mLL_compile_classify.setOnClickListener(this);
        mTV_complete.setOnClickListener(this);

        mLV_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation happens only when the done button is GONE, that is outside edit mode;
                // while it is VISIBLE or INVISIBLE a row click does nothing.
                if (mTV_complete.getVisibility() != View.VISIBLE) {
                    if (mTV_complete.getVisibility() == View.GONE) {
                        //跳转到这个商品分类的商品
                        Bundle bundle = new Bundle();
                        // The list position maps straight into mItemBeanList because the adapter
                        // renders that same list with no header rows.
                        bundle.putString("cat_id", mItemBeanList.get(position).getCat_id());
                        bundle.putString("cat_name", mItemBeanList.get(position).getCat_name());
                        readyGo(GoodsClassifyDetailActivity.class, bundle);
                    }
                }
            }
        });

    }

    /**
     * Entry point for deleting one category: online, it shows progress and sends the delete;
     * offline, it dismisses progress and shows the no-network dialog instead.
     */
    final void checkNetWork3(String catid) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            mCustomProgressDialog.show();
            getHttpData3(catid);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    private void getHttpData3(String catid) {
        DeleteCatParams deleteCatParams = new DeleteCatParams(catid);
        // The success listener forwards to onDeleteResponse, which dismisses the progress dialog
        // on every branch.
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<BaseCommitBean>("https://mall.example/admin/mapi2/goods.php", deleteCatParams, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean baseCommitBean) {
                onDeleteResponse(baseCommitBean);
            }

            public void onDeleteResponse(BaseCommitBean baseCommitBean) {
                // Code 1000 counts as success: a toast confirms it and event code 88 is posted,
                // which onEventComming handles by clearing and refetching, so the deleted row
                // disappears only after the reload.
                if (baseCommitBean.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("删除成功");
                    EventBus.getDefault().post(new EventCenter<>(88));
                } else if (baseCommitBean.getData().getCode() == 1023) {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("该分类下有商品或者子分类，不能删除");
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
                // Cancels all requests in the shared queue whose tag is "POST", not only this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // Nothing is sent until the request joins the shared queue; the listeners above run when
        // it completes.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same connectivity gate as checkNetWork3, but for the category list fetch.
     */
    private void checkNetWork(int type_cat, String cat_id, String page, String zise) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            mCustomProgressDialog.show();
            getHttpData(type_cat, cat_id, page, zise);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    private void getHttpData(int type_cat, String cat_id, String page, String zise) {
        // The first two constructor arguments are fixed at 0; the other four are passed through
        // unchanged.
        SaleListParams catListParams = new SaleListParams(0, 0, type_cat, cat_id, page, zise);
        NetWorkRequest<CatListBean> request = new NetWorkRequest<CatListBean>("https://mall.example/admin/mapi2/goods.php", catListParams, CatListBean.class, new Response.Listener<CatListBean>() {
            @Override
            public void onResponse(CatListBean catListBean) {
                onCatListResponse(catListBean);
            }

            public void onCatListResponse(CatListBean catListBean) {
                // Code 1000 with zero items switches to the empty-state layout, whose click opens
                // AddCatActivity; any other code shows a failure toast and leaves both layouts
                // unchanged.
                if (catListBean.getData().getCode() == 1000) {
                    if (catListBean.getData().getItem().size() == 0) {
                        mCustomProgressDialog.dismiss();
                        rl_has_class.setVisibility(View.GONE);
                        rl_no_class.setVisibility(View.VISIBLE);
                    } else {
                        rl_has_class.setVisibility(View.VISIBLE);
                        rl_no_class.setVisibility(View.GONE);
                        mCustomProgressDialog.dismiss();
                        // Appends to the shared list, so callers clear it first;
                        // notifyDataSetChanged then rebinds rows through DragLVAdapter.
                        mItemBeanList.addAll(catListBean.getData().getItem());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    UIUtils.showToastSafe("网络加载失败");
                    mCustomProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                mCustomProgressDialog.dismiss();
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);

    }

    private void initAdapter() {
        // The adapter wraps mItemBeanList itself, so later clear and addAll calls on the field
        // appear after a notify without building a new adapter.
        mAdapter = new DragLVAdapter(getActivity(), mItemBeanList);
        mLV_classify.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // A drop moves the item inside the same backing list via DeLVDropListener.
        mLV_classify.setDropListener(new DeLVDropListener());
    }

    private void initEvents() {
        // Turns on drag-to-reorder for the list.
        mLV_classify.setDragEnabled(true);
    }

    /**
     * Builds and shows a new confirmation dialog on each call; only the positive button acts.
     * itemBeanList.get(position) is evaluated when "yes" is tapped, not when the dialog opens.
     */
    final void initDelDialog(final int position, final List<CatListBean.DataBean.ItemBean> itemBeanList) {
        mDelDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        mDelDialog.setTitle(UIUtils.getString(R.string.confirm_delete_category));
        mDelDialog.setMessage(UIUtils.getString(R.string.delete_category_content));
        // The empty handler still closes the dialog, because AlertDialog dismisses itself after a
        // button click.
        mDelDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        mDelDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                checkNetWork3(itemBeanList.get(position).getCat_id());
            }
        });
        mDelDialog.show();
    }

    private void initInputDialog(int position) {
        // Replaces mInputDialog with a new builder using the shared alert style, then shows a
        // text-entry view inflated from view_edit_tag.
        mInputDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        mInputDialog.setTitle(UIUtils.getString(R.string.compile_category_name));
        mInputDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        mInputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        View view = UIUtils.inflate(R.layout.view_edit_tag);
        final EditText tagContentEdit = (EditText) view.findViewById(R.id.tag_edit);
        mInputDialog.setView(view);
        mInputDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view ID. Both add entries, the bottom bar and the empty-state layout, open
        // AddCatActivity after a connectivity check; entering edit mode also needs the network,
        // while done works offline.
        switch (view.getId()) {
            case R.id.frag_goods_classify_ll_add_classify:
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    Bundle bundle = new Bundle();
                    // The row edit button passes "EDITCAT" together with cat_id and cat_name
                    // instead of this value.
                    bundle.putString("CAT", "NEWCAST");
                    UIUtils.startActivity(AddCatActivity.class, bundle);
                } else {
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
                break;
            case R.id.rl_no_class:
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CAT", "NEWCAST");
                    UIUtils.startActivity(AddCatActivity.class, bundle);
                } else {
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
                break;
            case R.id.frag_goods_classify_ll_compile_classify:
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    compile();
                } else {
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
                break;
            case R.id.frag_goods_classify_tv_complete:
                complete();
                break;
        }
    }

    /**
     * Leaves edit mode: clears isCompile, rebinds rows to hide their controls and swaps the done
     * button for the bottom bar; setting done to GONE turns row navigation back on.
     */
    private void complete() {
        isCompile = false;
        mAdapter.notifyDataSetChanged();
        mTV_complete.setVisibility(View.GONE);
        mLL_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Enters edit mode; making done VISIBLE also stops row clicks from navigating.
     */
    private void compile() {
        isCompile = true;
        mAdapter.notifyDataSetChanged();
        mTV_complete.setVisibility(View.VISIBLE);
        mLL_bottom.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initClassifyDialog() {
        // Like initInputDialog, but with the default dialog theme, a different title and an added
        // dismiss listener.
        mInputDialog = new AlertDialog.Builder(getActivity());
        mInputDialog.setTitle(UIUtils.getString(R.string.new_category_name));
        mInputDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        mInputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        View view = UIUtils.inflate(R.layout.view_edit_tag);
        final EditText tagContentEdit = (EditText) view.findViewById(R.id.tag_edit);
        mInputDialog.setView(view);
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mInputDialog.show();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true; onEventComming below depends on receiving events, including code 88 posted
        // after a delete.
        return true;
    }

    /**
     * Adapter over the shared category list; it keeps the reference rather than a copy, so the
     * fragment's changes and its own remove and insert act on the same list.
     */
    public class DragLVAdapter extends BaseAdapter {
        List<CatListBean.DataBean.ItemBean> items;
        private Context context;

        public DragLVAdapter(Context context, List<CatListBean.DataBean.ItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the ID, so IDs follow slots rather than items and change when
            // rows are reordered.
            return position;
        }

        /**
         * Each of remove and insert notifies at once, so one drop rebinds the list twice.
         */
        public void remove(int position) {
            items.remove(position);
            notifyDataSetChanged();
        }

        public void insert(CatListBean.DataBean.ItemBean item, int position) {
            items.add(position, item);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_classify_lv, null);
                holder.goodsCountView = (TextView) convertView.findViewById(R.id.item_goods_classify_tv_content);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_goods_classify_tv_title);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_goods_classify_iv_del);
                holder.editButton = (ImageView) convertView.findViewById(R.id.item_goods_classify_iv_edit);
                holder.compileLayout = (LinearLayout) convertView.findViewById(R.id.item_goods_classify_ll_compile);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position).getCat_name());
            // Shows the goods count between fixed text, for example "共5件商品" for 5.
            holder.goodsCountView.setText("共" + items.get(position).getGoods_num() + "件商品");

            // INVISIBLE rather than GONE keeps the controls' space, so the row layout does not
            // shift when switching modes.
            if (isCompile) {
                holder.compileLayout.setVisibility(View.VISIBLE);
            } else {
                holder.compileLayout.setVisibility(View.INVISIBLE);
            }

            // Opens AddCatActivity with CAT set to "EDITCAT" and this row's id and name.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", items.get(position).getCat_id());
                    bundle.putString("cat_name", items.get(position).getCat_name());
                    bundle.putString("CAT", "EDITCAT");
                    UIUtils.startActivity(AddCatActivity.class, bundle);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the adapter's list, which is mItemBeanList, so the dialog reads
                    // cat_id from the same list.
                    initDelDialog(position, items);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView goodsCountView;
            TextView titleView;
            ImageView editButton;
            ImageView deleteButton;
            LinearLayout compileLayout;
        }

    }

    /**
     * Moves one item inside the local list. Example: for [A,B,C,D], drop(0,2) removes A to get
     * [B,C,D], then inserts it at 2 to give [B,C,A,D]. When from equals to, nothing changes.
     */
    private class DeLVDropListener implements DragSortListView.DropListener {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                // The item is read before removal because remove shifts every later index down by
                // one.
                CatListBean.DataBean.ItemBean item = mItemBeanList.get(from);
                mAdapter.remove(from);
                mAdapter.insert(item, to);
            }
        }
    }

    /**
     * Drag controller that starts drags only from the move-handle view and only in the left third
     * of the list, and floats a half-transparent copy of the row.
     */
    private class MyDSController extends DragSortController {

        DragSortListView mDslv;

        public MyDSController(DragSortListView dslv) {
            super(dslv);
            mDslv = dslv;
            // Touches outside the view with this ID do not count as handle hits.
            setDragHandleId(R.id.item_goods_classify_iv_move);
        }


        @Override
        public View onCreateFloatView(int position) {
            // A null convertView forces a freshly inflated row, so the list's own on-screen row is
            // not reused as the floating view.
            View v = mAdapter.getView(position, null, mDslv);
            v.setBackgroundResource(R.color.alpha_50_black);
            return v;
        }

        @Override
        public void onDestroyFloatView(View floatView) {
            // No cleanup is done; the floating view was a separate inflated row.
            ;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // Gives the row position when the touch hit the drag handle, or MISS otherwise.
            int res = super.dragHandleHitPosition(ev);
            int width = mDslv.getWidth();
            int x = (int) ev.getX();
            // Only start a drag from the left third of the list
            if (x >= width / 3) {
                // Example: for a width of 900 the cutoff is 300, so a touch at x=299 keeps the hit
                // position and x=300 becomes MISS.
                res = DragSortController.MISS;
            }
            return res;
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

        // Codes 88, 77 and 33 all trigger the same refresh; any other code is ignored.
        if (eventCenter.getEventCode() == 88 || eventCenter.getEventCode() == 77 || eventCenter.getEventCode() == 33) {
            if (!mItemBeanList.equals("")) {
                mItemBeanList.clear();
                // Notifies straight after clearing, so stale rows disappear at once instead of
                // staying until the refetch returns.
                mAdapter.notifyDataSetChanged();
            }
            // Refetches the full list with the same arguments as the first load, since the success
            // handler only appends.
            checkNetWork(type_cat, "", "", "");
        }
    }
}

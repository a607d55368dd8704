/*
 * Runs one product row in the sales list and its action dialogs. createView inflates the row,
 * keeps its views, registers this holder as the click listener on copy, preview, promote and
 * share, and reads the copy menu labels into list. bindData shows the item's thumbnail, name,
 * prices, sales, stock and add time, and keeps the item in goodsItem for the click handlers.
 * onClick branches on the view id to open a copy action sheet, a promotion dialog or a bottom
 * share sheet. The promotion and share dialogs are built on first use and reused after that.
 */
package net.belnora.merchant.ui.holder;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.DialogLVBean;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.bean.ShareGVBean;
import net.belnora.merchant.ui.adapter.ShareGVAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.ActionSheetDialog;
import net.belnora.merchant.ui.widgets.AlertDialog;
import net.belnora.merchant.utils.CPUtils;
import net.belnora.merchant.utils.UIUtils;

public class GoodsHolder extends BaseHolder<SaleListBean.DataBean.ItemBean> implements View.OnClickListener, AdapterView.OnItemClickListener {


    ImageView imageView;
    TextView titleView;
    TextView priceView;
    TextView collectView;
    TextView inventoryView;
    TextView salesVolumeView;
    TextView addTimeView;
    TextView previewView;
    TextView copyView;
    TextView generalizeView;
    TextView shareView;

    /**
     * The current item, replaced by each bindData call. The copy callbacks read it when tapped, so
     * they act on whatever item the row shows at that moment.
     */
    SaleListBean.DataBean.ItemBean goodsItem;
    LinearLayout contentLayout;


    private String[] strs = {};
    /**
     * The bottom share sheet, built once by showShareDialog and closed by the cancel-button case
     * in onClick.
     */
    private Dialog mDialog;
    AlertDialog actionDialog;
    private AlertDialog posterDialog;
    /**
     * Copy menu labels, filled during createView. Their order must match positions 0 to 2 in the
     * copy action sheet callback.
     */
    private List<String> list;
    private TextView marketPriceView;
    private List<ShareGVBean> mBeans;


    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.ui_item_goods_listview);
        imageView = (ImageView) view.findViewById(R.id.iv_goods);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        salesVolumeView = (TextView) view.findViewById(R.id.tv_sales_volume);
        collectView = (TextView) view.findViewById(R.id.tv_collect);
        inventoryView = (TextView) view.findViewById(R.id.tv_inventory);
        addTimeView = (TextView) view.findViewById(R.id.tv_add_time);
        copyView = (TextView) view.findViewById(R.id.tv_copy);
        previewView = (TextView) view.findViewById(R.id.tv_preview);
        generalizeView = (TextView) view.findViewById(R.id.tv_generlize);
        shareView = (TextView) view.findViewById(R.id.tv_share);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        marketPriceView = (TextView) view.findViewById(R.id.tv_market_price);

        previewView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        generalizeView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        list = new ArrayList<>();
        list.clear();
        strs = UIUtils.getResources().getStringArray(R.array.copy);
        for (int i = 0; i < strs.length; i++) {
            list.add(strs[i]);
        }
        return view;
    }

    @Override
    public void bindData() {

        goodsItem = getData();
        // Glide loads the thumbnail into the row and shows the default image if the load fails; it
        // uses UIUtils.getContext() rather than an activity.
        Glide.with(UIUtils.getContext())
                .load(goodsItem.getGoods_thumb())
                .error(R.mipmap.ic_default_fliter_img)
                .into(imageView);
        titleView.setText(goodsItem.getGoods_name());
        priceView.setText("¥" + goodsItem.getShop_price());
        salesVolumeView.setText("销量  " + goodsItem.getSales_volume());
        inventoryView.setText("库存  " + goodsItem.getGoods_number());
        addTimeView.setText(goodsItem.getAdd_time());

        // OR-ing the strike-through flag into the paint flags keeps any other flags, and repeating
        // it on every bind is harmless.
        marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // getMarket_price must not return null, because equals is called on it. An empty price
        // clears the view so a reused row drops the old price; otherwise "99" shows as "¥99".
        if (goodsItem.getMarket_price().equals("")) {
            marketPriceView.setText("");
        } else {
            marketPriceView.setText("¥" + goodsItem.getMarket_price());
        }

    }

    @Override
    public void onClick(View v) {
        // share_cancel reaches this switch because showShareDialog registers this holder on the
        // sheet's cancel view.
        switch (v.getId()) {
            case R.id.share_cancel:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case R.id.tv_copy:
                // A new action sheet is built on each tap and attached to the foreground activity.
                // It is final so that the item callback can dismiss it.
                final ActionSheetDialog dialog = new ActionSheetDialog(BaseActivity.getForegroundActivity())
                        .build();
                dialog.setItems(list, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // The position follows the order of list: 0 copies the thumbnail, 1 the
                        // shop price and 2 the name. Any other position copies nothing but still
                        // shows the toast.
                        switch (position) {
                            case 0:
                                CPUtils.copyText(BaseActivity.getForegroundActivity(), goodsItem.getGoods_thumb());
                                break;
                            case 1:
                                CPUtils.copyText(UIUtils.getContext(), goodsItem.getShop_price());
                                break;
                            case 2:
                                CPUtils.copyText(UIUtils.getContext(), goodsItem.getGoods_name());
                                break;
                        }
                        // Reads the clipboard back and shows its text as a toast before closing
                        // the sheet.
                        UIUtils.showToastSafe(CPUtils.getText(UIUtils.getContext()));
                        dialog.dismiss();
                    }
                })
                        .setCanceledOnTouchOutside(true)
                        .show();

                break;
            case R.id.tv_generlize:
                showGeneralizeDialog();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }

    private void showGeneralizeDialog() {
        // The dialog is built on the first call only; later calls reuse it, together with the
        // foreground activity from that first call.
        if (actionDialog == null) {
            List<DialogLVBean> list = new ArrayList<>();
            list.add(new DialogLVBean(R.mipmap.goods_ic_multi_pic, "多图分享", "分享商品图片与描述，吸引力强"));
            list.add(new DialogLVBean(R.mipmap.goods_ic_qrcode, "二维码分享", "分享商品主图，买家可长按购买"));
            actionDialog = new AlertDialog(BaseActivity.getForegroundActivity()).build();
            actionDialog.setListItems(list, new AlertDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    switch (position) {
                        case 0:

                            break;
                        case 1:
                            // Closes the promotion list before the poster dialog opens, so the two
                            // are not shown together.
                            actionDialog.dismiss();
                            showPosterDialog();
                            break;
                    }
                }
            });
            actionDialog.setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        actionDialog.show();
    }

    /**
     * 显示海报分享
     */
    final void showPosterDialog() {
        // Unlike the other dialogs, a new poster dialog is built on every call and replaces the
        // field.
        posterDialog = new AlertDialog(BaseActivity.getForegroundActivity()).build();
        posterDialog.inflateImageOrderView();
        posterDialog.show();
    }

    private void showShareDialog() {
        // The share targets are built once and passed to the grid adapter below.
        if (mBeans == null) {
            mBeans = new ArrayList<>();
            mBeans.add(new ShareGVBean(R.mipmap.ic_kdwd_image_weixinp, "朋友圈"));
            mBeans.add(new ShareGVBean(R.mipmap.ic_kdwd_image_weixin, "微信好友"));
            mBeans.add(new ShareGVBean(R.mipmap.ic_kdwd_image_qzone, "QQ空间"));
            mBeans.add(new ShareGVBean(R.mipmap.ic_kdwd_image_qq, "QQ好友"));
            mBeans.add(new ShareGVBean(R.mipmap.ic_kdwd_image_weibo, "新浪微博"));
            mBeans.add(new ShareGVBean(R.mipmap.ic_kdwd_image_other, "其他"));
        }
        // The sheet is built once, bound to the activity that is current at that first call, and
        // shown again on later calls.
        if (mDialog == null) {
            View view = UIUtils.inflate(R.layout.goods_share_dialog);
            GridView mGridView = (GridView) view.findViewById(R.id.share_gv);
            ShareGVAdapter adapter = new ShareGVAdapter(mGridView, mBeans);
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(this);
            TextView mTextView = (TextView) view.findViewById(R.id.share_cancel);
            mTextView.setOnClickListener(this);
            mDialog = new Dialog(BaseActivity.getCurrentActivity(), R.style.DialogShowBottomAnimal);
            // requestWindowFeature has to come before setContentView, or Android throws.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = mDialog.getWindow();
            // Pins the window to the bottom edge at full width and content height, so it opens as
            // a bottom sheet.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

        }
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView text = (TextView) view.findViewById(R.id.share_text);
        String value = text.getText().toString();
        if (value != null) {

        }

    }

}

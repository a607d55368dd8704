/*
 * Lets a merchant add a new product or edit an existing one: images, title, price, stock, weight
 * with a unit, description, one or more shop categories and one platform category, all sent to a
 * single goods endpoint through Volley. The launching intent's "ADDORCOMPILEGOODS" extra picks the
 * mode. A value of 1 means add; any other value loads the product named by "goods_id" and shows
 * the delete and on/off-sale controls. Images are held in the lists field, shown by a drag grid
 * and filled from activity results or from the product detail. Shop categories are fetched into
 * mItemBeanList for a popup, and the checked ones are copied into select_id_list and
 * select_title_list. Event-bus codes 88 and 74 reload categories or set the platform category, and
 * most requests go through a check-network-then-request pair that shows a progress dialog first.
 */
package net.belnora.merchant.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.bean.CatnameAndCatid;
import net.belnora.merchant.bean.EditGoodsBean;
import net.belnora.merchant.bean.GategoryDto;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.AddGoodParams;
import net.belnora.merchant.network.params.DeleteGoodParams;
import net.belnora.merchant.network.params.EditGoodParams;
import net.belnora.merchant.network.params.IsSaleParams;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.network.params.SaveGoodParams;
import net.belnora.merchant.ui.adapter.AddGoodsAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.widgets.CashierInputFilter;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.Drag.DragGridView;
import net.belnora.merchant.ui.widgets.Drag.MyNewAdapter;
import net.belnora.merchant.ui.widgets.IntegerInputFilter;
import net.belnora.merchant.ui.widgets.pickerview.OptionsPickerView;
import net.belnora.merchant.ui.widgets.swichlayout.WeightInputFilter;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.DataCleanManager;
import net.belnora.merchant.utils.HttpCodeUtil;
import net.belnora.merchant.utils.ImageCatchUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.TimeUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 添加商品
 * <p>
 * 商品重量需要有单位
 */

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row that opens the shop-category popup; add_classif also uses it as the anchor the popup is
     * shown against.
     */
    private RelativeLayout mRL_add_classify;
    private RelativeLayout mRL_add_type;
    /**
     * Popup views from here to mPop_confirm are looked up only once, when add_classif first builds
     * the popup, and each routes its clicks to onClick.
     */
    private LinearLayout mPop_add_classify;
    private TextView mPop_cancel;
    private TextView mPop_confirm;

    /**
     * Rebuilt from scratch every time classify_dialog runs.
     */
    private AlertDialog.Builder mInputDialog;
    private ListView mPop_lv;
    private int id_type = 0;
    /**
     * Container for the spec rows added by add_tyep; it is visible instead of mLL_price_repertory
     * while it has at least one child.
     */
    private LinearLayout mLL_type;
    private LinearLayout mLL_price_repertory;
    EditText mET_price;
    EditText mET_repertory;
    EditText mET_description;
    /**
     * 弹出界面的遮罩View
     */
    View mOverly;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    private TextView mTv_title_right;
    private int mID_select = -1;
    /**
     * Mode read from the intent in initDatas. A value of 1 sends the submit button down the
     * publish path (checkNetWork5); any other value, including the default 0 when no extras
     * arrive, takes the save path (checkNetWork4).
     */
    private int AddOrEdit = 0;
    String TAG = "edit";
    /**
     * Category popup, created on the first add_classif call and reused afterwards; it is null
     * until then, which is why onKeyDown and the code-88 handler test it before use.
     */
    private PopupWindow mPopwindow;
    /**
     * Shop categories shown in the popup. Each category response replaces the whole reference, and
     * the check flags on its items are what the confirm button reads to build the selection.
     */
    List<CatListBean.DataBean.ItemBean> mItemBeanList = new ArrayList<>();
    private DragGridView dragGridView;
    /**
     * Last parcelable image list returned for request code 110 or 222; its contents are copied
     * into lists.
     */
    private ArrayList<ImageInfo> list;
    private RelativeLayout act_add_goods_rl_add_sort;

    /**
     * 存放文件路径
     */
    List<ImageInfo> lists;
    /**
     * Bottom bar holding the delete and on/off-sale controls; initDatas hides it in add mode.
     */
    private LinearLayout mLL_bottom_edit;
    EditText et_goods_title;
    private TextView tv_delete;
    /**
     * Its text drives the sale toggle in onClick and is set from the server's is_on_sale value in
     * getHttpData1.
     */
    TextView tv_is_on_sale;
    /**
     * Summary of the chosen shop categories: the first title, sometimes followed by " 等".
     */
    TextView tv_cat;

    /**
     * 重量
     */
    EditText act_add_goods_et_goods_weight;
    /**
     * Shows the chosen weight unit. While it still reads the placeholder "选择单位", submitting is
     * refused.
     */
    TextView tv_select_unit;
    /**
     * Shows the name of the platform category, set by event 74 or by the product detail.
     */
    TextView tv_sort;
    CustomProgressDialog mCustomProgressDialog;
    String fragment;
    /**
     * Set only in edit mode from the intent; add mode leaves it null. The sale toggle, delete and
     * save requests all send this value.
     */
    private String goods_id;
    /**
     * Platform category id. Event 74 always overwrites it, while getHttpData1 fills it only when
     * it is still empty.
     */
    String sort_cat_id;
    /**
     * Handles message 1 by refreshing the image grid and message 2 by closing the progress dialog.
     */
    MyHandler mMyHandler = new MyHandler(this);
    /**
     * 用来存放已经选中的分类
     */
    List<String> select_id_list = new ArrayList<>();
    /**
     * Titles kept in step with select_id_list by the confirm handler and the code-88 handler,
     * which always add an id and its title together.
     */
    List<String> select_title_list = new ArrayList<>();

    /**
     * Code 88 reloads shop categories and, when the event carries a CatnameAndCatid, carries old
     * check flags over and checks the new category. Code 74 carries the chosen platform category
     * and stores its id and name.
     */
    @Override
    protected void onEventComming(final EventCenter eventCenter) {
        //刷新分类列表
        if (eventCenter.getEventCode() == 88) {
            //重新刷新添加分类列表数据
            if (mItemBeanList != null) {
                //必须清空，可能会有重复数据
                mItemBeanList = new ArrayList<>();
            }
            if (mPopwindow != null) {
                // Closes the category popup, if one has been built, before the reload starts.
                mPopwindow.dismiss();
            }
            if (NetUtils.isNetworkAvailable(this)) {
                mCustomProgressDialog.show();
                // Arguments 0, 0, 2 and three empty strings match the query getHttpData3(2) sends
                // when the popup opens.
                SaleListParams saleListParams = new SaleListParams(0, 0, 2, "", "", "");
                //网络请求分类信息
                NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", saleListParams,
                        CatListBean.class, new Response.Listener<CatListBean>() {
                    @Override
                    public void onResponse(CatListBean response) {
                        mCustomProgressDialog.dismiss();
                        if (HttpCodeUtil.getDataStatus(response)) {
                            List<CatListBean.DataBean.ItemBean> item = response.getData().getItem();
                            mItemBeanList = item;
                            //获取最新分类适配器，刷新分类列表
                            List<CatListBean.DataBean.ItemBean> itemBeans = popAdapter.getData();
                            popAdapter.setData(mItemBeanList);
                            //由于是异步接收分类ID，所以必须在网络请求成功之后操作
                            if (eventCenter.getData() != null) {
                                String new_cat_id = ((CatnameAndCatid) eventCenter.getData()).getCat_id();
                                LogUtils.e("new_cat_id:::" + new_cat_id);
                                // Copies every checked flag from the old list onto the new item
                                // with the same cat_id. For example, old [A checked, B] and new
                                // [A, B, C] leave the new A checked. The scan costs old size times
                                // new size.
                                for (int i = 0; i < itemBeans.size(); i++) {
                                    for (int j = 0; j < mItemBeanList.size(); j++) {
                                        if (TextUtils.equals(itemBeans.get(i).getCat_id(), mItemBeanList.get(j).getCat_id()) && itemBeans.get(i).isCheck()) {
                                            mItemBeanList.get(j).setCheck(true);
                                        }
                                    }
                                }
                                // The category named by the event is checked and appended to both
                                // selection lists at most once; the contains test on
                                // select_id_list stops a repeated event from adding a duplicate.
                                for (int j = 0; j < mItemBeanList.size(); j++) {
                                    //ID相同并且id不在select_id_list中,则选中并加入select_id_list
                                    if (TextUtils.equals(new_cat_id, mItemBeanList.get(j).getCat_id()) && !select_id_list.contains(mItemBeanList.get(j).getCat_id())) {
                                        mItemBeanList.get(j).setCheck(true);
                                        select_id_list.add(mItemBeanList.get(j).getCat_id());
                                        select_title_list.add(mItemBeanList.get(j).getCat_name());
                                    }
                                }
                                // Any non-empty selection is shown here as the first title with "
                                // 等" appended, whatever the number selected.
                                if (select_id_list.size() != 0) {
                                    tv_cat.setText("" + select_title_list.get(0) + " 等");
                                }
                            }
                            // Runs after all flag changes so getView redraws each checkbox from
                            // its item's updated flag.
                            popAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the progress dialog closes; mItemBeanList remains the
                        // fresh empty list made at the start of this handler.
                        mCustomProgressDialog.dismiss();
                    }
                }, false);
                VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
            } else {
                mCustomProgressDialog.dismiss();
                CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
            }
        }
        //分类回来刷新
        if (eventCenter.getEventCode() == 74) {
            // Code 74 requires its payload to be a ChildOneBean; any other type fails this cast.
            GategoryDto.DataBean.ParentItemBean.ChildOneBean childOneBean = (GategoryDto.DataBean.ParentItemBean.ChildOneBean) eventCenter.getData();
            tv_sort.setText(childOneBean.getCat_name());
            // This overwrites any id loaded by getHttpData1, so a platform category chosen here
            // wins over the stored one.
            sort_cat_id = childOneBean.getCat_id();
            LogUtils.e("cat——ID：：：" + sort_cat_id + "cat——Name：：：" + childOneBean.getCat_name());
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_add_goods;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        init();

        initViews();

        initDatas();

        initClickListener();

        initEvents();

    }

    private void init() {
        //默认不弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 控件实例化
     */
    private void initViews() {

        //单位
        tv_select_unit = (TextView) findViewById(R.id.tv_select_unit);
        //分类
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        //分类布局
        act_add_goods_rl_add_sort = (RelativeLayout) findViewById(R.id.act_add_goods_rl_add_sort);
        //商品重量
        act_add_goods_et_goods_weight = (EditText) findViewById(R.id.act_add_goods_et_goods_weight);
        // Typing in the weight field is restricted by WeightInputFilter, constructed with 999.
        act_add_goods_et_goods_weight.setFilters(new InputFilter[]{new WeightInputFilter(999)});

        // Created here, before initDatas, because edit mode shows this dialog as soon as the
        // detail request starts.
        mCustomProgressDialog = new CustomProgressDialog(this);

        tv_cat = (TextView) findViewById(R.id.tv_cat);

        tv_is_on_sale = (TextView) findViewById(R.id.tv_is_on_sale);

        tv_delete = (TextView) findViewById(R.id.tv_delete);

        et_goods_title = (EditText) findViewById(R.id.et_goods_title);

        mET_description = (EditText) findViewById(R.id.act_add_goods_et_description);
        mET_price = (EditText) findViewById(R.id.act_add_goods_et_price);
        // Price typing goes through CashierInputFilter constructed with 99999.
        mET_price.setFilters(new InputFilter[]{new CashierInputFilter(99999)});
        mET_repertory = (EditText) findViewById(R.id.act_add_goods_et_repertory);
        // Stock typing goes through IntegerInputFilter constructed with 9999.
        mET_repertory.setFilters(new InputFilter[]{new IntegerInputFilter(9999)});
        mRL_add_classify = (RelativeLayout) findViewById(R.id.act_add_goods_rl_add_classify);
        mRL_add_type = (RelativeLayout) findViewById(R.id.act_add_goods_rl_add_type);
        //无规格时
        mLL_price_repertory = (LinearLayout) findViewById(R.id.act_add_goods_ll_price_repertory);
        //有规格时
        mLL_type = (LinearLayout) findViewById(R.id.act_add_goods_ll_type);

        mOverly = findViewById(R.id.black_overlay);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTv_title_right = (TextView) findViewById(R.id.title_right_tv);
        dragGridView = (DragGridView) findViewById(R.id.act_edit_drag_gv);
        // Holds the delete and sale controls; initDatas sets its visibility by mode.
        mLL_bottom_edit = (LinearLayout) findViewById(R.id.act_add_goods_ll_bottom_edit);
    }


    /**
     * Without extras, AddOrEdit stays 0 and neither branch runs, so the title text and bottom bar
     * keep their layout defaults, while onClick still treats the screen as edit.
     */
    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, which counts as edit mode.
            AddOrEdit = bundle.getInt("ADDORCOMPILEGOODS");

            fragment = bundle.getString("fragment");
            LogUtils.e("AddOrEdit  = " + AddOrEdit);
            if (AddOrEdit == 1) {
                mLL_bottom_edit.setVisibility(View.GONE);
                mTV_title_middle.setText("添加商品");
            } else {
                //编辑商品获取ID

                goods_id = bundle.getString("goods_id");
                // Starts loading the product detail. goods_id is sent as read, even when the extra
                // is missing.
                checkNetWork1(goods_id);
                mLL_bottom_edit.setVisibility(View.VISIBLE);
                mTV_title_middle.setText("编辑商品");
            }
        }
        // The right-hand title button becomes the submit action handled in onClick.
        mTv_title_right.setText("完成");

    }


    /**
     * Every listener here points at this activity, so one switch in onClick handles all these
     * views.
     */
    private void initClickListener() {
        tv_select_unit.setOnClickListener(this);
        act_add_goods_rl_add_sort.setOnClickListener(this);
        tv_is_on_sale.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        mRL_add_type.setOnClickListener(this);
        mRL_add_classify.setOnClickListener(this);
        mLL_price_repertory.setOnClickListener(this);
        mTv_title_right.setOnClickListener(this);
        mIV_title_back.setOnClickListener(this);
    }

    /**
     * Unit options in picker order. The picker reports an index into this list, and onClick maps
     * the chosen text to a unit code.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    OptionsPickerView<String> picker;

    /**
     * Sets up the unit picker and creates the image list and its drag-grid adapter.
     */
    private void initEvents() {
        //单位


        stringArrayList.add("克");
        stringArrayList.add("千克");


        picker = new OptionsPickerView<>(this);
        picker.setPicker(stringArrayList);
        picker.setCyclic(false);
        picker.setOutSideCancelable(true);
        // options1 is the index within stringArrayList; the other two indexes are not used by a
        // single-column picker.
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3) {
                tv_select_unit.setText(stringArrayList.get(options1));
                picker.dismiss();
            }
        });

        lists = new ArrayList<>();
        // lists is created here and handed to the grid adapter. onActivityResult and getHttpData1
        // later change it and then call notifyDataSetChanged.
        myNewAdapter = new MyNewAdapter(this, lists, dragGridView);
        dragGridView.setAdapter(myNewAdapter);
        // Grid item clicks go to a separate listener object constructed with this activity.
        dragGridView.setOnItemClickListener(new AddGoodsActivity$2(this));

    }

    /**
     * 1.保存并添加，2.保存并保存,3.修改分类列表，4.添加规格，5.删除商品，6.修改商品上下架
     */
    @Override
    public void onClick(View v) {
        // The submit button branches on AddOrEdit. The other cases open the unit picker, the
        // category popup, the platform-category screen and the new-category screen, toggle sale
        // state, delete the product, manage spec rows and confirm the popup selection.
        switch (v.getId()) {
            case R.id.iv_title_back:
                exit();
                break;
            case R.id.title_right_tv:
                // The fast-click guard drops a second tap that arrives within CustomUtil's
                // interval, so the same product cannot be posted twice by a double tap.
                if (!CustomUtil.isFastClick()) {
                    if (AddOrEdit == 1) {
                        // Each image becomes a File from its path, and its caption is keyed by its
                        // index as a string. For example, two images give the keys "0" and "1",
                        // and CustomUtil.transMapToString then flattens the map.
                        List<File> files = new ArrayList<>();
                        Map<String, String> var = new HashMap<>();
                        for (int i = 0; i < lists.size(); i++) {
                            files.add(new File(lists.get(i).getImgPath()));
                            var.put("" + i, lists.get(i).getDescription());
                        }
                        String imgesVar = CustomUtil.transMapToString(var);
                        // Joins the selected shop-category ids into one string; the validation
                        // below treats an empty result as no selection.
                        String catID = CustomUtil.listToString(select_id_list);
                        LogUtils.e("转String:::分类ID:::" + catID + "关联平台ID:::" + sort_cat_id);
                        //商品标题
                        String titleGoods = et_goods_title.getText().toString();
                        //商品价格
                        String priceGoods = mET_price.getText().toString();
                        //商品库存
                        String repertoryGoods = mET_repertory.getText().toString();
                        //商品重量
                        String goodsWeight = act_add_goods_et_goods_weight.getText().toString();
                        //商品简介
                        String descriptionGoods = mET_description.getText().toString();
                        // Checks run in order and the first failure shows a toast and returns. The
                        // numeric parsing comes last, so Float and Integer only see text already
                        // known to be non-empty.
                        if (files.size() == 0) {
                            UIUtils.showToastSafe("请选择商品图片");
                            return;
                        } else if (titleGoods.equals("")) {
                            UIUtils.showToastSafe("商品标题不能为空");
                            return;
                        } else if (priceGoods.equals("")) {
                            UIUtils.showToastSafe("商品价格不能为空");
                            return;
                        } else if (repertoryGoods.equals("")) {
                            UIUtils.showToastSafe("商品库存不能为空");
                            return;
                        } else if (goodsWeight.equals("")) {
                            UIUtils.showToastSafe("商品重量不能为空");
                            return;
                        } else if (tv_select_unit.getText().toString().equals("选择单位")) {
                            UIUtils.showToastSafe("请选择重量单位");
                            return;
                        } else if (catID.equals("")) {
                            UIUtils.showToastSafe("请选择对应分类");
                            return;
                        } else if (TextUtils.isEmpty(sort_cat_id)) {
                            UIUtils.showToastSafe("请选择关联平台分类");
                            return;
                        } else if (Float.valueOf(priceGoods) >= 100000) {
                            UIUtils.showToastSafe("商品价格上限为100000");
                            return;
                        } else if (Integer.valueOf(repertoryGoods) >= 10000) {
                            UIUtils.showToastSafe("商品库存上限为10000件");
                            return;
                        } else if (Float.valueOf(goodsWeight) >= 10000) {
                            UIUtils.showToastSafe("商品重量上限为10000KG");
                            return;
                        }

                        //单位
                        String unit = null;
                        // "克" (gram) is sent as "1" and "千克" (kilogram) as "0", the same codes
                        // getHttpData1 reads back. The placeholder text has already been rejected
                        // above.
                        if (tv_select_unit.getText().toString().equals("克")) {
                            unit = "1";
                        } else if (tv_select_unit.getText().toString().equals("千克")) {
                            unit = "0";
                        }
                        // Publish call; note its argument order (price, stock, platform category,
                        // description, title) differs from checkNetWork4's.
                        checkNetWork5(priceGoods, repertoryGoods, sort_cat_id, descriptionGoods, titleGoods, files, imgesVar, goodsWeight, catID, unit);

                    } else {
                        // Edit path: it repeats the add checks except that an empty shop-category
                        // selection is allowed, while the platform category is still required.
                        List<File> files = new ArrayList<>();
                        Map<String, String> var = new HashMap<>();
                        for (int i = 0; i < lists.size(); i++) {
                            files.add(new File(lists.get(i).getImgPath()));
                            var.put("" + i, lists.get(i).getDescription());
                        }
                        String imgesVar = CustomUtil.transMapToString(var);
                        String catID = CustomUtil.listToString(select_id_list);
                        LogUtils.e("转String:::" + catID);
                        //关联平台商品分类
                        String goodsSort = sort_cat_id;
                        //商品标题
                        String titleGoods = et_goods_title.getText().toString();
                        //商品价格
                        String priceGoods = mET_price.getText().toString();
                        //商品库存
                        String repertoryGoods = mET_repertory.getText().toString();
                        //商品重量
                        String goodsWeight = act_add_goods_et_goods_weight.getText().toString();
                        //商品简介
                        String descriptionGoods = mET_description.getText().toString();
                        if (files.size() == 0) {
                            UIUtils.showToastSafe("请选择商品图片");
                            return;
                        } else if (titleGoods.equals("")) {
                            UIUtils.showToastSafe("商品标题不能为空");
                            return;
                        } else if (priceGoods.equals("")) {
                            UIUtils.showToastSafe("商品价格不能为空");
                            return;
                        } else if (repertoryGoods.equals("")) {
                            UIUtils.showToastSafe("商品库存不能为空");
                            return;
                        } else if (goodsWeight.equals("")) {
                            UIUtils.showToastSafe("商品重量不能为空");
                            return;
                        } else if (tv_select_unit.getText().toString().equals("选择单位")) {
                            UIUtils.showToastSafe("请选择重量单位");
                            return;
                        } else if (TextUtils.isEmpty(goodsSort)) {
                            UIUtils.showToastSafe("关联平台分类不能为空");
                            return;
                        } else if (Float.valueOf(priceGoods) >= 100000) {
                            UIUtils.showToastSafe("商品价格上限为100000");
                            return;
                        } else if (Integer.valueOf(repertoryGoods) >= 10000) {
                            UIUtils.showToastSafe("商品库存上限为10000件");
                            return;
                        } else if (Float.valueOf(goodsWeight) >= 10000) {
                            UIUtils.showToastSafe("商品重量上限为10000KG");
                            return;
                        }

                        //单位
                        String unit = null;
                        if (tv_select_unit.getText().toString().equals("克")) {
                            unit = "1";
                        } else if (tv_select_unit.getText().toString().equals("千克")) {
                            unit = "0";
                        }
                        // Save call ordered price, description, stock, title, platform category,
                        // then the same trailing arguments as the add path.
                        checkNetWork4(priceGoods, descriptionGoods, repertoryGoods, titleGoods, goodsSort, files, imgesVar, goodsWeight, catID, unit);

                    }
                }
                break;
            case R.id.tv_select_unit:
                if (!CustomUtil.isFastClick()) {
                    //弹出Pick
                    picker.show();
                }
                break;
            case R.id.act_add_goods_rl_add_type:
                add_tyep();
                break;
            case R.id.act_add_goods_rl_add_classify:
                add_classif();
                break;
            case R.id.act_add_goods_rl_add_sort:
                if (!CustomUtil.isFastClick()) {
                    //选择关联平台分类
                    startActivity(new Intent(this, SortActivity.class));
                }
                break;
            case R.id.tv_is_on_sale:
                if (!CustomUtil.isFastClick()) {
                    //修改商品上下架
                    if (tv_is_on_sale.getText().toString().equals("上架")) {
                        checkNetWork2(goods_id, "1");
                    } else {
                        checkNetWork2(goods_id, "0");
                    }
                }
                break;
            case R.id.tv_delete:
                if (!CustomUtil.isFastClick()) {
                    //删除商品
                    checkNetWork(goods_id);
                }
                break;
            case R.id.view_addgoods_add_type_iv_delete:
                // Spec-row delete icons share this listener and carry their own row as a tag.
                delete_type(v);
                break;
            case R.id.pop_add_goods_classify_add_classify:
                if (!CustomUtil.isFastClick()) {
                    //关闭软键盘
                    UIUtils.closeKeybord(act_add_goods_et_goods_weight, AddGoodsActivity.this);
                    UIUtils.closeKeybord(mET_description, AddGoodsActivity.this);
                    UIUtils.closeKeybord(mET_price, AddGoodsActivity.this);
                    UIUtils.closeKeybord(mET_repertory, AddGoodsActivity.this);
                    UIUtils.closeKeybord(et_goods_title, AddGoodsActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("CAT", "NEWCAST");
                    UIUtils.startActivity(AddCatActivity.class, bundle);
                }
                break;
            case R.id.pop_add_goods_classify_cancel:
                // Cancelling keeps any check flags already toggled on items, because the
                // checkboxes write straight to the items; only the selection lists stay unchanged.
                mPopwindow.dismiss();
                break;
            case R.id.pop_add_goods_classify_confirm:
                if (!CustomUtil.isFastClick()) {
                    //遍历分类信息，并将分类ID和分类名称取出
                    select_id_list.clear();
                    select_title_list.clear();
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < mItemBeanList.size(); j++) {
                            if (mItemBeanList.get(j).isCheck()) {
                                select_id_list.add(mItemBeanList.get(j).getCat_id());
                                select_title_list.add(mItemBeanList.get(j).getCat_name());
                            }
                        }
                    }
                    // With nothing checked, a toast appears and the popup stays open.
                    if (select_id_list.size() == 0) {
                        UIUtils.showToastSafe("请选择分类");
                    } else if (select_title_list.size() == 0) {
                        mPopwindow.dismiss();
                    } else {
                        mPopwindow.dismiss();
                        if (select_title_list.size() == 0) {
                        } else if (select_title_list.size() > 1) {
                            tv_cat.setText("" + select_title_list.get(0) + " 等");
                        } else {
                            tv_cat.setText("" + select_title_list.get(0));
                        }
                    }
                }
                break;
        }
    }

    /**
     * The icon's tag is the row view set in add_tyep. Removing the last row brings back the plain
     * price and stock block.
     */
    private void delete_type(View v) {
        View view = (View) v.getTag();
        mLL_type.removeView(view);
        if (mLL_type.getChildCount() == 0) {
            mLL_type.setVisibility(View.GONE);
            mLL_price_repertory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one spec row at the end of mLL_type and hides the plain price and stock block. The
     * row's delete icon is tagged with the row so delete_type can remove it.
     */
    private void add_tyep() {
        mLL_price_repertory.setVisibility(View.GONE);
        mLL_type.setVisibility(View.VISIBLE);
        View view = UIUtils.inflate(R.layout.view_addgoods_add_type);
        EditText et_price = (EditText) view.findViewById(R.id.view_addgoods_add_type_et_price);
        EditText et_repertory = (EditText) view.findViewById(R.id.view_addgoods_add_type_et_repertory);
        EditText et_type = (EditText) view.findViewById(R.id.view_addgoods_add_type_et_type);
        et_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView iv_delete = (ImageView) view.findViewById(R.id.view_addgoods_add_type_iv_delete);
        iv_delete.setOnClickListener(this);
        iv_delete.setTag(view);
        mLL_type.addView(view, mLL_type.getChildCount());

    }

    /**
     * Builds the full-screen popup the first time it is called. On every call it clears the
     * category list, reloads it through initListView and shows the popup with the dark overlay.
     */
    final void add_classif() {
        if (mPopwindow == null) {

            View popView = UIUtils.inflate(R.layout.pop_add_goods_add_classify);
            mPop_lv = (ListView) popView.findViewById(R.id.pop_add_goods_classify_lv);
            mPop_add_classify = (LinearLayout) popView.findViewById(R.id.pop_add_goods_classify_add_classify);
            mPop_cancel = (TextView) popView.findViewById(R.id.pop_add_goods_classify_cancel);
            mPop_confirm = (TextView) popView.findViewById(R.id.pop_add_goods_classify_confirm);
            mPop_add_classify.setOnClickListener(this);
            mPop_confirm.setOnClickListener(this);
            mPop_cancel.setOnClickListener(this);
            // The popup is sized to the full screen and created focusable.
            mPopwindow = new PopupWindow(popView, UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), true);
            mPopwindow.setAnimationStyle(R.style.DialogShowAnimal);
            mPopwindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.transparent));
            mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //隐藏遮罩view
                    mOverly.setVisibility(View.GONE);
                }
            });
        }

        //显示之前清除一下列表数据
        if (mItemBeanList != null) {
            mItemBeanList.clear();
        }

        initListView();

        // Shows the popup at the bottom of the window that holds mRL_add_classify, and the dark
        // overlay appears beneath it.
        mPopwindow.showAtLocation(mRL_add_classify, Gravity.BOTTOM, 0, 0);
        mOverly.setVisibility(View.VISIBLE);

    }


    /**
     * Recreated on every initListView call; the code-88 handler and getHttpData3 always work with
     * the latest instance.
     */
    AddGoodsAdapter popAdapter;

    /**
     * 1.更新商品分类
     */
    private void initListView() {
        //初始化之前清空集合
        if (mItemBeanList != null) {
            mItemBeanList.clear();
        }

        checkNetWork3(2);

        popAdapter = new AddGoodsAdapter(mPop_lv, mItemBeanList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter's row view carries a BaseHolder as its tag, and that holder's
                // data is the category item for this row.
                final BaseHolder holder = (BaseHolder) super.getView(position, convertView, parent).getTag();
                CatListBean.DataBean.ItemBean item = getItem(position);
                CheckBox cb_check = (CheckBox) holder.getRootView().findViewById(R.id.item_add_goods_classify_lv_cb);
                // The drawable follows the item's stored flag rather than the checkbox's own
                // state, so redraws after a refresh match the data.
                if (item.isCheck()) {
                    cb_check.setButtonDrawable(getResources().getDrawable(R.drawable.cb_has_select));
                } else {
                    cb_check.setButtonDrawable(getResources().getDrawable(R.drawable.cb_no_select));
                }

                // A toggle writes the flag straight onto the row's item, so the choice survives
                // cancel and is what the confirm button reads.
                cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ((CatListBean.DataBean.ItemBean) holder.getData()).setCheck(true);
                            buttonView.setButtonDrawable(getResources().getDrawable(R.drawable.cb_has_select));
                        } else {
                            ((CatListBean.DataBean.ItemBean) holder.getData()).setCheck(false);
                            buttonView.setButtonDrawable(getResources().getDrawable(R.drawable.cb_no_select));
                        }
                    }
                });
                return holder.getRootView();
            }
        };
        mPop_lv.setAdapter(popAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the category popup is open, any key press closes it instead of reaching the
        // activity; otherwise default handling runs, which lets back reach onBackPressed.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void classify_dialog() {
        // The positive button is labelled "取消" (cancel) and the negative one "确定" (confirm); both
        // only dismiss the dialog.
        mInputDialog = new AlertDialog.Builder(AddGoodsActivity.this, R.style.del_dialog);
        mInputDialog.setTitle(UIUtils.getString(R.string.new_category_name));
        mInputDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mInputDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        View view = UIUtils.inflate(R.layout.view_edit_tag);
        final EditText tag_name = (EditText) view.findViewById(R.id.tag_edit);
        mInputDialog.setView(view);
        //设置监听
        mInputDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mInputDialog.show();
    }

    //点击back，提示是否退出
    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing the screen at once.
        exit();
    }

    /**
     * Confirming finishes the activity and discards anything unsaved; cancelling only closes the
     * dialog.
     */
    private void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("退出此次编辑？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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

    /**
     * 获取图片路径 响应startActivityForResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择照片成功后返回
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 103 && data != null) {

                // Picked photos arrive as plain file paths under "select_result". Each one is
                // copied into the app's photo cache, and its ImageInfo points at the copy, not the
                // original.
                List<String> stringList = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < stringList.size(); i++) {
                    File file = new File(stringList.get(i));
                    LogUtils.e("回调前getPath：" + file.getPath() +
                            "回调前文件大小：" + CustomUtil.getFileOrFilesSize(stringList.get(i), 3));
                    // The copy's name is the current time in milliseconds inside CustomUtil's
                    // photo cache directory.
                    String path = CustomUtil.getPhotoCacheDir(this) + File.separator + String.valueOf(System.currentTimeMillis());
                    String photoTime = String.valueOf(TimeUtils.getCurrentTimeMillis());
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setImgPath(path);
                    lists.add(imageInfo);
                    ImageUtil.savePhotoToSDCard(stringList.get(i), path);
                    LogUtils.e("成功回调getPath：" + path + "成功回调文件大小：" + CustomUtil.getFileOrFilesSize(path, 3));
                }

                myNewAdapter.notifyDataSetChanged();
            }

            if (requestCode == 110 && data != null) {
                lists.clear();
                // The returned list replaces the current images entirely, so images that were
                // removed or reordered on the other screen are reflected here.
                list = data.getParcelableArrayListExtra("result");
                lists.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    LogUtils.e("选择照片回来的图片：" + String.valueOf(list.get(i)));
                }
                myNewAdapter.notifyDataSetChanged();
            }
            //编辑图片
            if (requestCode == 222 && data != null) {
                // The same full replacement as code 110; each entry's caption is written to the
                // log.
                lists.clear();
                list = data.getParcelableArrayListExtra("result");
                lists.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    LogUtils.e("选择照片回来的图片：" + String.valueOf(list.get(i).getDescription()));
                }
                myNewAdapter.notifyDataSetChanged();
            }
        }
        // The base class handles the result after this screen has updated its own list.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressWithList(List<String> photos) {

    }

    /**
     * Runs when MyHandler receives message 2 and only closes the progress dialog.
     */
    public void getPhoto() {
        mCustomProgressDialog.dismiss();
    }

    /**
     * Runs when MyHandler receives message 1 and redraws the image grid from lists.
     */
    public void updata() {
        myNewAdapter.notifyDataSetChanged();
    }

    private MyNewAdapter myNewAdapter;

    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished screen
     * alive; if the activity is already gone, messages are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<AddGoodsActivity> mTarget;

        MyHandler(AddGoodsActivity target) {
            mTarget = new WeakReference<AddGoodsActivity>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            AddGoodsActivity target = mTarget.get();
            switch (msg.what) {
                case 1:
                    if (target != null) {
                        target.updata();
                    }
                    break;
                case 2:
                    if (target != null) {
                        target.getPhoto();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the internal cache and all image caches are cleared on every
        // destroy.
        DataCleanManager.cleanInternalCacheByName(this);
        ImageCatchUtil.getInstance().clearImageAllCache();
    }

    /**
     * 请求5
     */
    private void checkNetWork5(String goods_price, String goods_number, String category_id, String goods_desc, String goods_name, List<File> files, String goods_album, String goods_weight, String goods_cat_id, String suffix) {
        // With a network, the progress dialog is shown and the publish request is queued. Without
        // one, the dialog is dismissed and the no-network dialog is shown.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData5(goods_price, goods_number, category_id, goods_desc, goods_name, files, goods_album, goods_weight, goods_cat_id, suffix);
        } else {
            mCustomProgressDialog.dismiss();
            //网络连接状况提示
            CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
        }
    }

    /**
     * 请求5
     */
    private void getHttpData5(String goods_price, String goods_number, String category_id, String goods_desc, String goods_name, List<File> files, String goods_album, String goods_weight, String goods_cat_id, String suffix) {
        // Image captions are URL-encoded with the platform's default charset before being placed
        // in AddGoodParams.
        AddGoodParams addGoodParams = new AddGoodParams(goods_price, goods_number, category_id, goods_desc, goods_name, URLEncoder.encode(goods_album), goods_weight, goods_cat_id, suffix);
        //网络请求发布新商品
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", addGoodParams, "",
                files,
                BaseCommitBean.class, new AddGoodsActivity$12(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("商品发布失败，请稍后重试");
            }
        }, false);
        //设置超时时间，不重试
        netWorkRequest.setRetryPolicy(new DefaultRetryPolicy(
                32 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued only after the 32-second, zero-retry policy is set, so a timed-out
        // publish is not sent a second time.
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }

    /**
     * 请求4
     */
    private void checkNetWork4(String goods_price, String goods_desc, String goods_number, String goods_name, String category_id, List<File> files, String goods_album, String goods_weight, String goods_cat_id, String suffix) {
        // Same connectivity gate as checkNetWork5, for saving an edited product.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData4(goods_price, goods_desc, goods_number, goods_name, category_id, files, goods_album, goods_weight, goods_cat_id, suffix);
        } else {
            mCustomProgressDialog.dismiss();
            //网络连接状况提示
            CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
        }
    }

    /**
     * 请求4
     */
    private void getHttpData4(String goods_price, String goods_desc, String goods_number, String goods_name, String category_id, List<File> files, String goods_album, String goods_weight, String goods_cat_id, String suffix) {
        // The product is identified by the goods_id field read in initDatas, not by a parameter.
        SaveGoodParams saveGoodParams = new SaveGoodParams(goods_price, goods_desc, goods_number, goods_name, category_id, goods_id,
                URLEncoder.encode(goods_album), goods_weight, goods_cat_id, suffix);
        //网络请求更新商品详情
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", saveGoodParams,
                "", files,
                BaseCommitBean.class, new AddGoodsActivity$14(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("商品保存失败，请稍后重试");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }

    /**
     * 请求3
     */
    private void checkNetWork3(int cat_type) {
        // Same connectivity gate; cat_type is passed through unchanged to the category query.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData3(cat_type);
        } else {
            mCustomProgressDialog.dismiss();
            //网络连接状况提示
            CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
        }
    }

    /**
     * 请求3
     */
    private void getHttpData3(int cat_type) {
        // On success mItemBeanList becomes the server's list and is handed to the popup adapter,
        // so every check flag starts out as the server returns it.
        SaleListParams saleListParams = new SaleListParams(0, 0, cat_type, "", "", "");
        //网络请求分类信息
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", saleListParams,
                CatListBean.class, new Response.Listener<CatListBean>() {
            @Override
            public void onResponse(CatListBean response) {
                mCustomProgressDialog.dismiss();
                if (HttpCodeUtil.getDataStatus(response)) {
                    List<CatListBean.DataBean.ItemBean> item = response.getData().getItem();
                    mItemBeanList = item;
                    popAdapter.setData(mItemBeanList);
                    popAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }

    /**
     * 请求1
     */
    private void checkNetWork1(String goods_id) {
        // Same connectivity gate, used once in edit mode to load the product.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1(goods_id);
        } else {
            mCustomProgressDialog.dismiss();
            //网络连接状况提示
            CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
        }
    }

    /**
     * 请求1
     */
    private void getHttpData1(String goods_id) {
        // Fills the whole form from the product detail: images, platform category, unit, title,
        // description, price, stock, shop categories, weight and sale state.
        EditGoodParams editGoodParams = new EditGoodParams(goods_id);
        //网络请求查看商品详情
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", editGoodParams,
                EditGoodsBean.class, new Response.Listener<EditGoodsBean>() {
            @Override
            public void onResponse(EditGoodsBean response) {
                mCustomProgressDialog.dismiss();
                if (HttpCodeUtil.getDataStatus(response)) {

                    String goods_image = response.getData().getDetail().getGoods_image();
                    LogUtils.e("goods_image = " + goods_image);
                    String is_on_sale = response.getData().getDetail().getIs_on_sale();
                    // goods_image is a comma-separated list; "a.jpg,b.jpg" adds two ImageInfo
                    // entries to lists. An empty string still yields one empty entry, because
                    // String.split returns [""].
                    String[] splitArray = goods_image.split(",");
                    LogUtils.e("SPRIT_NUMTOTAL    " + splitArray.length);
                    File files;
                    for (int j = 0; j < splitArray.length; j++) {
                        LogUtils.e(splitArray[j]);
                        // The File object built here is only written to the log.
                        files = new File(splitArray[j]);
                        LogUtils.e("FILES" + files);
                        lists.add(new ImageInfo(splitArray[j]));
                    }



                    //分类传回的ID
                    if (TextUtils.isEmpty(sort_cat_id)) {
                        sort_cat_id = response.getData().getDetail().getComgle_cat_id();
                    }
                    tv_sort.setText(response.getData().getDetail().getComgle_cat_name());


                    //单位
                    String suffix = response.getData().getDetail().getGoods_weight_unit();
                    // Code "1" shows "克" and "0" shows "千克", and an empty code clears the text.
                    // Any other value leaves the placeholder, which blocks submit.
                    if (suffix.equals("")) {
                        tv_select_unit.setText(suffix);
                    } else if (suffix.equals("1")) {
                        tv_select_unit.setText("克");
                    } else if (suffix.equals("0")) {
                        tv_select_unit.setText("千克");
                    }


                    //商品标题
                    et_goods_title.setText(response.getData().getDetail().getGoods_name());
                    //商品描述
                    mET_description.setText(response.getData().getDetail().getGoods_desc());
                    mET_price.setText(response.getData().getDetail().getShop_price());
                    mET_repertory.setText(response.getData().getDetail().getGoods_number());
                    //商品编辑选择分类ID
                    String category_id = response.getData().getDetail().getCat_id();
                    //对应分类
                    select_id_list = CustomUtil.stringToList(category_id);
                    select_title_list = CustomUtil.stringToList(response.getData().getDetail().getCat_name());
                    LogUtils.e("转String:::" + category_id);
                    // Edit mode shows only the first category title, without " 等".
                    if (select_title_list.size() != 0) {
                        tv_cat.setText(select_title_list.get(0));
                    }
                    act_add_goods_et_goods_weight.setText(response.getData().getDetail().getGoods_weight());

                    // Redraws the grid once, after all images have been appended.
                    myNewAdapter.notifyDataSetChanged();

                    //上下架状态
                    if (is_on_sale.equals("1")) {
                        tv_is_on_sale.setText("已上架");
                    } else if (is_on_sale.equals("0")) {
                        tv_is_on_sale.setText("上架");
                    }


                } else {
                    // When the server reports failure, its message is shown and the form is left
                    // unfilled.
                    UIUtils.showToastSafe(HttpCodeUtil.getMsg(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }

    /**
     * 请求2
     */
    private void checkNetWork2(String goods_id, String is_on_sale) {
        // Same connectivity gate, for the on/off-sale change.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData2(goods_id, is_on_sale);
        } else {
            mCustomProgressDialog.dismiss();
            //网络连接状况提示
            CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
        }
    }

    /**
     * 请求2
     */
    private void getHttpData2(String goods_id, String is_on_sale) {
        // The success listener is given the requested is_on_sale value along with this activity.
        IsSaleParams isSaleParams = new IsSaleParams(goods_id, is_on_sale);
        //网络请求上下架信息
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", isSaleParams,
                BaseCommitBean.class, new AddGoodsActivity$20(this, is_on_sale), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }

    /**
     * 请求0
     */
    private void checkNetWork(String goods_id) {
        // Same connectivity gate, for deleting the product.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(goods_id);
        } else {
            mCustomProgressDialog.dismiss();
            //网络连接状况提示
            CustomUtil.showNoNetWorkDialog(AddGoodsActivity.this);
        }
    }

    /**
     * 请求0
     */
    private void getHttpData(String goods_id) {
        // Deletes the product named by goods_id; success goes to a separate listener built with
        // this activity, and failure only closes the progress dialog.
        DeleteGoodParams deleteGoodParams = new DeleteGoodParams(goods_id);
        //网络请求删除商品数据
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php", deleteGoodParams,
                BaseCommitBean.class, new AddGoodsActivity$22(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }
}

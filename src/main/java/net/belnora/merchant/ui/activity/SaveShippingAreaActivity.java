/*
 * Lets the user add or edit one shipping area: a name, a base fee, a step fee and a set of regions
 * shown as tags. On start it reads the bundled "city.txt" JSON into three nested lists that feed a
 * three-level province/city/district picker. It also reads the launch mode: with type 2 it
 * pre-fills the fields and tags from the passed area item. Each picker choice appends a region id
 * to stringList and its name as a tag, so the two stay index-aligned. "完成" validates the inputs,
 * joins the ids and posts everything to the merchant settings endpoint through Volley.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AreaNameId;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CityTxtBean;
import net.belnora.merchant.bean.ShippingAreaListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SaveShippingParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.pickerview.OptionsPickerView;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 运送范围增加与编辑
 */

public class SaveShippingAreaActivity extends BaseActivity implements View.OnClickListener, TagView.OnTagClickListener {


    /**
     * Shows the chosen regions; tag i always corresponds to stringList.get(i), which is how
     * deletion and logging pair names with ids.
     */
    TagContainerLayout tagsEditText;
    private EditText et_step_fee;
    private EditText et_base_fee;
    private ImageView mBack;
    private TextView mTitle;
    private Button bu_select;
    private OptionsPickerView<AreaNameId> mOpv;
    /**
     * Parallel picker data built by GsonCity: mListCiry.get(p) holds the cities of province p and
     * mListArea.get(p).get(c) the districts of city c in that province.
     */
    ArrayList<AreaNameId> mListProvince = new ArrayList<>();
    ArrayList<ArrayList<AreaNameId>> mListCiry = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<AreaNameId>>> mListArea = new ArrayList<>();
    private TextView mComplete;
    private String tx_province = null;
    private String tx_city = null;
    private String tx_district = null;
    private EditText et_area_name;
    /**
     * Launch mode from the intent extra "type": 1 adds a new area, 2 edits an existing one; any
     * other value leaves the form empty and makes "完成" do nothing after validation.
     */
    private int type;
    private String shipping_id;
    /**
     * Only set in edit mode; add mode sends an empty string instead.
     */
    private String shipping_area_id;
    private CityTxtBean citylistBean;
    private String[] stringArrId;
    private ShippingAreaListBean.DataBean.AreaListItemBean areaListItemBean;
    String[] stringArr;
    CustomProgressDialog customProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_save_shipping_area;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be bound before initData writes into them, and the picker must exist before
        // the select button's listener can show it.
        initView();
        initData();
        initClickListner();

    }

    private void initView() {
        customProgressDialog = new CustomProgressDialog(this);
        bu_select = (Button) findViewById(R.id.bu_select);
        tagsEditText = (TagContainerLayout) findViewById(R.id.tagsEditText);
        et_step_fee = (EditText) findViewById(R.id.et_step_fee);
        et_base_fee = (EditText) findViewById(R.id.et_base_fee);
        et_area_name = (EditText) findViewById(R.id.et_area_name);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mComplete = (TextView) findViewById(R.id.title_right_tv);
    }

    /**
     * Region ids in selection order, kept in step with the tags in tagsEditText.
     */
    List<String> stringList = new ArrayList<>();

    private void initData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before setPicker below, which reads the three lists this fills.
        GsonCity();
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            shipping_id = getIntent().getStringExtra("Shipping_id");
        } else if (type == 2) {
            shipping_id = getIntent().getStringExtra("Shipping_id");
            areaListItemBean = (ShippingAreaListBean.DataBean.AreaListItemBean) getIntent().getSerializableExtra("AreaListItemBean");
            shipping_area_id = areaListItemBean.getShipping_area_id();
            et_step_fee.setText(areaListItemBean.getStep_fee());
            et_base_fee.setText(areaListItemBean.getBase_fee());
            et_area_name.setText(areaListItemBean.getShipping_area_name());
            et_area_name.setSelection(et_area_name.getText().length());
            // Names and ids arrive as comma-separated lists; the loop indexes both by the name
            // count, so the id list needs at least as many entries, e.g. "A,B" with "1,2" gives
            // tags A, B and ids 1, 2.
            stringArr = areaListItemBean.getRegion_name().split(",");
            stringArrId = areaListItemBean.getRegion_id().split(",");
            for (int i = 0; i < stringArr.length; i++) {
                tagsEditText.addTag(stringArr[i]);
                stringList.add(stringArrId[i]);
            }
        }
        mTitle.setText("配送区域");
        mComplete.setText("完成");

        mOpv = new OptionsPickerView<AreaNameId>(this);
        mOpv.setTitle("选择城市");
        // Hands the picker the same list objects GsonCity filled, so selected positions map
        // straight back into them.
        mOpv.setPicker(mListProvince, mListCiry, mListArea, true);
        mOpv.setLabelsVisible(false, false, false);
        //设置选中的item位置
        mOpv.setCurrentItem(0, 0, 0);


        mOpv.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int tx_options1, int tx_options2, int tx_options3) {
                //返回的分别是三个级别的选中位置
                // 通过和Bean里的string对比，找到ID
                if (mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getName().equals("全部")
                        && mListCiry.get(tx_options1).get(tx_options2).getName().equals("全部")
                        && mListProvince.get(tx_options1).getName().equals("中国")) {
                    // The whole-country case stores the first province entry of the list, not the
                    // entry at tx_options1.
                    if (!stringList.contains(mListProvince.get(0).getId())) {
                        stringList.add(mListProvince.get(0).getId());
                        tagsEditText.addTag(mListProvince.get(0).getName());
                    } else {
                        UIUtils.showToastSafe("不能选择相同的地区");
                    }
                } else if (mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getName().equals("全部")
                        && !mListCiry.get(tx_options1).get(tx_options2).getName().equals("全部")
                        && !mListProvince.get(tx_options1).getName().equals("中国")) {
                    if (!stringList.contains(mListCiry.get(tx_options1).get(tx_options2).getId())) {
                        stringList.add(mListCiry.get(tx_options1).get(tx_options2).getId());
                        tagsEditText.addTag(mListCiry.get(tx_options1).get(tx_options2).getName());
                    } else {
                        UIUtils.showToastSafe("不能选择相同的地区");
                    }
                } else if (mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getName().equals("全部")
                        && mListCiry.get(tx_options1).get(tx_options2).getName().equals("全部")
                        && !mListProvince.get(tx_options1).getName().equals("全国")) {
                    if (!stringList.contains(mListProvince.get(tx_options1).getId())) {
                        stringList.add(mListProvince.get(tx_options1).getId());
                        tagsEditText.addTag(mListProvince.get(tx_options1).getName());
                    } else {
                        UIUtils.showToastSafe("不能选择相同的地区");
                    }
                } else if (!mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getName().equals("全部")
                        && !mListCiry.get(tx_options1).get(tx_options2).getName().equals("全部")
                        && !mListProvince.get(tx_options1).getName().equals("中国")) {
                    // Every branch rejects an id already in stringList, so the same region cannot
                    // be listed twice, though a province and a city inside it can both be added.
                    if (!stringList.contains(mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getId())) {
                        stringList.add(mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getId());
                        tagsEditText.addTag(mListArea.get(tx_options1).get(tx_options2).get(tx_options3).getName());
                    } else {
                        UIUtils.showToastSafe("不能选择相同的地区");
                    }
                }
            }
        });

    }

    private void initClickListner() {
        bu_select.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        tagsEditText.setOnTagClickListener(this);
    }

    /**
     * Builds the picker lists from the JSON tree: for each province it adds one province entry,
     * one city list and one list of district lists. For example, a province with 2 cities of 3
     * districts each yields mListCiry.get(p) of size 2 and mListArea.get(p) of size 2 with 3
     * entries each.
     */
    private void GsonCity() {

        String cityTxtString = initJsonData("city.txt");
        // Assumes the asset was read; initJsonData yields null when reading fails.
        citylistBean = new Gson().fromJson(cityTxtString, CityTxtBean.class);
        for (int i = 0; i < citylistBean.getCityList().size(); i++) {

            mListProvince.add(new AreaNameId(citylistBean.getCityList().get(i).getName(), citylistBean.getCityList().get(i).getId()));

            ArrayList<ArrayList<AreaNameId>> mList = new ArrayList<>();              //区二维数组
            ArrayList<AreaNameId> areaId = new ArrayList<>();                        //市数组
            for (int x = 0; x < citylistBean.getCityList().get(i).getCity().size(); x++) {
                areaId.add(new AreaNameId(citylistBean.getCityList().get(i).getCity().get(x).getName(), citylistBean.getCityList().get(i).getCity().get(x).getId()));

                ArrayList<AreaNameId> areas = new ArrayList<>();                         //区数组
                for (int j = 0; j < citylistBean.getCityList().get(i).getCity().get(x).getArea().size(); j++) {
                    areas.add(new AreaNameId(
                            citylistBean.getCityList().get(i).getCity().get(x).getArea().get(j).getName(),
                            citylistBean.getCityList().get(i).getCity().get(x).getArea().get(j).getId()));

                }
                mList.add(areas);
            }
            mListArea.add(mList);
            mListCiry.add(areaId);
        }

        LogUtils.e("数据：：：省" + mListProvince.size() + "市：：" + mListCiry.size() + "区：：" + mListArea.size());
    }

    @Override
    public void onClick(View v) {
        // Back and "完成" are matched by view id; the back arrow asks for confirmation before
        // leaving instead of finishing at once.
        switch (v.getId()) {
            case R.id.iv_title_back:
                exit();//退出编辑
                break;
            case R.id.title_right_tv:
                String area_name = et_area_name.getText().toString();
                String base_fee = et_base_fee.getText().toString();
                String step_fee = et_step_fee.getText().toString();

                // The comma-joined id list sent to the server; an empty stringList yields an empty
                // string, caught below.
                String shipping_id_string = CustomUtil.listToString(stringList);
                LogUtils.e("shipping_id_string::::::" + shipping_id_string);
                // Checks run in a fixed order and stop at the first empty field, so only one toast
                // is shown per tap.
                if (area_name.equals("")) {
                    UIUtils.showToastSafe("配送区域名称不能为空");
                    return;
                }
                if (base_fee.equals("")) {
                    UIUtils.showToastSafe("首重费用不能为空");
                    return;
                }
                if (step_fee.equals("")) {
                    UIUtils.showToastSafe("续重费用不能为空");
                    return;
                }
                if (TextUtils.isEmpty(shipping_id_string)) {
                    UIUtils.showToastSafe("配送区域不能为空");
                    return;
                }
                // Debug output that relies on tags and ids sharing positions.
                for (int i = 0; i < stringList.size(); i++) {
                    LogUtils.e("ID:::::" + stringList.get(i) + "\nNAME::::::" + tagsEditText.getTagText(i));
                }
                if (type == 2) {
                    // Edit mode sends the existing area id with request code 2; add mode sends an
                    // empty id with code 1, and the server response is told apart by the same
                    // code.
                    checkNetWork2(shipping_id, shipping_area_id, 2, area_name, base_fee, step_fee, shipping_id_string);
                } else if (type == 1) {
                    checkNetWork2(shipping_id, "", 1, area_name, base_fee, step_fee, shipping_id_string);
                }

                break;
            case R.id.bu_select:
                // Hides the keyboard for all three inputs before opening the picker.
                UIUtils.closeKeybord(et_area_name, this);
                UIUtils.closeKeybord(et_base_fee, this);
                UIUtils.closeKeybord(et_step_fee, this);
                mOpv.show();
                break;
            default:
                break;
        }
    }

    private void checkNetWork2(String shippingId, String shippingAreaId, int requestCode, String area_name, String base_fee, String step_fee, String shipping_id_string) {
        // The progress dialog is shown only when a request is actually sent; every response path
        // dismisses it.
        if (NetUtils.isNetworkAvailable(SaveShippingAreaActivity.this)) {
            customProgressDialog.show();
            getHttpData2(shippingId, shippingAreaId, requestCode, area_name, base_fee, step_fee, shipping_id_string);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(SaveShippingAreaActivity.this);
        }
    }

    /**
     * 添加与编辑
     */
    private void getHttpData2(String shippingId, String shippingAreaId, final int requestCode, String area_name, String base_fee, String step_fee, String shipping_id_string) {
        // Bundles all form values with the request code that tells the server whether to add or
        // edit.
        SaveShippingParams manageParams = new SaveShippingParams(
                shippingId,
                shippingAreaId,
                requestCode,
                area_name,
                base_fee,
                step_fee,
                shipping_id_string
        );

        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/merchants_setting.php",
                manageParams,
                BaseCommitBean.class,
                new Response.Listener<BaseCommitBean>() {
                    @Override
                    public void onResponse(BaseCommitBean response) {
                        handleCommitResult(response);
                    }

                    public void handleCommitResult(BaseCommitBean response) {
                        // Code 1000 counts as success; any other code shows the server's message
                        // and keeps the screen open so the user can retry.
                        if (response.getData().getCode() == 1000) {
                            customProgressDialog.dismiss();
                            if (requestCode == 2) {
                                UIUtils.showToastSafe("编辑成功");
                            } else if (requestCode == 1) {
                                UIUtils.showToastSafe("添加成功");
                            }
                            // Notifies EventBus subscribers with event code 86 before the screen
                            // closes.
                            EventBus.getDefault().post(new EventCenter<>(86));
                            SaveShippingAreaActivity.this.finish();
                        } else {
                            UIUtils.showToastSafe(response.getData().getMsg());
                            customProgressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the progress dialog is closed, a retry message is
                        // shown, and every request tagged "POST" in the shared queue is cancelled.
                        customProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败，请重试");
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                }, false);

        // Volley runs the request off the main thread and delivers the listener calls back on it.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取城市级联的数据
     */

    private String initJsonData(String city) {
        // Stays null when the asset cannot be opened or read; the exception is only printed.
        String result = null;
        try {
            InputStream inputStream = getAssets().open(city);
            InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");

            // Reads the UTF-8 text in 1024-char chunks, appending only the len chars each read
            // returned.
            char[] buf = new char[1024];

            StringBuffer sb = new StringBuffer();
            int len = 0;
            while ((len = reader.read(buf, 0, buf.length)) != -1) {
                sb.append(buf, 0, len);
            }
            // Closing the stream also ends the reader; it is skipped when an exception is thrown.
            inputStream.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对已选择的区域,点击删除
     *
     * @param position 标签的位置
     * @param text     已添加的内容
     */
    @Override
    public void onTagClick(final int position, String text) {
        // Asks for confirmation before removing a region tag.
        AlertDialog.Builder dialog = new AlertDialog.Builder(SaveShippingAreaActivity.this, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage("是否删除此配送区域？");
        dialog.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removes the id and the tag at the same position so the two lists stay aligned
                // for the next save.
                stringList.remove(position);
                tagsEditText.removeTag(position);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the same confirmation as the title bar arrow.
        exit();
    }

    /***
     * 退出编辑
     */
    private void exit() {
        // Confirming finishes the screen and drops unsaved input; cancelling only closes the
        // dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(SaveShippingAreaActivity.this, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage("退出此次编辑？");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SaveShippingAreaActivity.this.finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }


}

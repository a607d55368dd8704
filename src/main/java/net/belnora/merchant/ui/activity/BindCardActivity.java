/*
 * Screen that binds a bank card to the account. On start it fetches a bank list from the
 * income_manager endpoint, fills two parallel lists of bank names and bank ids, and then builds a
 * one-level picker through a message to MyHandler. Picking a bank sets the label text and Bank_id.
 * Submit checks the typed name, ID card number, bank choice and card number in turn before posting
 * a bind request. Back, from the title arrow or the system key, asks for confirmation before
 * finishing.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BankListBean;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BankListParams;
import net.belnora.merchant.network.params.BindBankParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.pickerview.OptionsPickerView;
import net.belnora.merchant.utils.CheckUtil;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 绑定银行卡页面
 */

public class BindCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private EditText mName;
    private EditText mIdCard;
    private EditText mCard;
    private OptionsPickerView picker;
    private TextView mTitle;
    private TextView mSubmit;
    /**
     * Bound to the same view id as spinner_default_item, so both fields refer to one label.
     */
    private TextView mBankName;
    CustomProgressDialog mCustomProgressDialog;
    TextView spinner_default_item;
    private boolean isSpinnerFirst = true;
    private ArrayAdapter<String> adapter;
    private String name;
    private String idCard;
    private String bankName;
    private String card;
    /**
     * Bank display names, kept index-aligned with mBankLists1 so that position i in both lists
     * describes the same bank.
     */
    ArrayList<String> mBankLists = new ArrayList<>();
    /**
     * Bank ids, appended in the same loop iteration as the matching name in mBankLists.
     */
    ArrayList<String> mBankLists1 = new ArrayList<>();
    /**
     * Stays null until the user picks a bank in the picker; submit only reaches the request once
     * the label no longer shows the placeholder.
     */
    String Bank_id;
    /**
     * Created with the activity on the main thread, so its messages run on the main looper.
     */
    final MyHandler mHandler = new MyHandler(this);



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_bind_card;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run first, because initEvents shows mCustomProgressDialog and
        // initClickListeners uses the looked-up views.
        initViews();
        initEvents();
        initClickListeners();
    }

    /**
     * Shows the progress dialog only when a network is available. Otherwise it closes the dialog
     * and shows the no-network prompt instead of sending.
     */
    private void checkNetWork(int type, String real_name, String identity_card, String bank_id, String card_num) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(type, real_name, identity_card, bank_id, card_num);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(int type, String real_name, String identity_card, String bank_id, String card_num) {
        // type is always 1 from the submit handler; bank_id comes from the picker selection.
        BindBankParams params = new BindBankParams(type, real_name, identity_card, bank_id, card_num);
        NetWorkRequest request = new NetWorkRequest("https://mall.shop.example/admin/mapi2/income_manager.php", params, BaseCommitBean.class,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleCommitResponse((BaseCommitBean) o);
                    }

                    public void handleCommitResponse(final BaseCommitBean bean) {
                        // Code 1000 is success; 1043 is the server's answer when a card is already
                        // bound; any other code falls to the generic failure toast.
                        if (bean.getData().getCode() == 1000) {
                            // The 500 ms delay keeps the progress dialog visible briefly before
                            // the success toast, the EventBus post and the switch to
                            // EditMyBankInfoActivity.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mCustomProgressDialog.dismiss();
                                    UIUtils.showToastSafe("操作成功");
                                    // Broadcasts event code 11 to any EventBus subscribers in the
                                    // app.
                                    EventBus.getDefault().post(new EventCenter<>(11));
                                    readyGoThenKill(EditMyBankInfoActivity.class);
                                }
                            }, 500);
                        }
                        else if (bean.getData().getCode()==1043){
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("不能绑定多个银行卡");
                        } else {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("操作失败，请重试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Also drops every pending request tagged "POST" in the shared queue, not only
                // this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");

            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    private void initEvents() {
        // The bank list is requested once, when the screen is set up.
        checkNetWork1();
    }

    public void checkNetWork1() {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData1() {
        // The bank-list request sends no user input; the params object is built without arguments.
        BankListParams params = new BankListParams();
        NetWorkRequest request = new NetWorkRequest("https://mall.shop.example/admin/mapi2/income_manager.php", params, BankListBean.class,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleBankListResponse((BankListBean) o);
                    }

                    public void handleBankListResponse(final BankListBean bean) {
                        if (bean.getData().getCode() == 1000) {
                            // After an 800 ms delay, the lists are filled and the picker is built
                            // inside this Runnable, so the picker never sees a half-filled list.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mCustomProgressDialog.dismiss();
                                    // Appends without clearing, so each successful load adds its
                                    // entries after any already held.
                                    for (int i=0;i<bean.getData().getBank_list().size();i++){
                                        mBankLists.add(bean.getData().getBank_list().get(i).getBank_name());
                                        mBankLists1.add(bean.getData().getBank_list().get(i).getBank_id());
                                    }
                                    // Message 11 sends control to MyHandler, which calls initData
                                    // to build the picker from the now-filled lists.
                                    mHandler.obtainMessage(11).sendToTarget();
                                }
                            }, 800);
                        } else {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("网络加载失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");

            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    private void initClickListeners() {
        spinner_default_item.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        spinner_default_item = (TextView) findViewById(R.id.spinner_default_item);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mSubmit = (TextView) findViewById(R.id.authentication_btn);
        mBankName = (TextView) findViewById(R.id.spinner_default_item);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mName = (EditText) findViewById(R.id.real_name_editbox);
        mIdCard = (EditText) findViewById(R.id.card_id_no_editbox);
        mCard = (EditText) findViewById(R.id.bank_account_no_editbox);
    }

    /**
     * Runs only after a successful bank-list load, so until then picker stays null and the title
     * is not set.
     */
    private void initData() {
        mTitle.setText("身份认证");
        picker = new OptionsPickerView(this);
        // The picker reads mBankLists directly; this is a single level, so options2 and options3
        // in the callback are ignored.
        picker.setPicker(mBankLists);//一级选择器
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                spinner_default_item.setText(mBankLists.get(options1));
                // For example, picking position 2 shows mBankLists[2] on the label and stores
                // mBankLists1[2] as the id sent on submit.
                Bank_id = mBankLists1.get(options1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                back();
                break;
            case R.id.spinner_default_item:
                // Hides the keyboard for all three inputs so it does not cover the picker.
                UIUtils.closeKeybord(mName,this);
                UIUtils.closeKeybord(mIdCard,this);
                UIUtils.closeKeybord(mCard,this);
                if (NetUtils.isNetworkAvailable(this)) {
                    // the picker only exists once the bank list has been loaded
                    if (picker != null) {
                        picker.show();
                    }
                } else {
                    CustomUtil.showNoNetWorkDialog(this);
                }
                break;
            case R.id.authentication_btn:
                // Values are trimmed, so input made only of spaces counts as empty.
                name = mName.getText().toString().trim();
                idCard = mIdCard.getText().toString().trim();
                card = mCard.getText().toString().trim();

                // Checks run in a fixed order, and the first one that fails shows its toast and
                // leaves the switch, so only one message appears per tap.
                if (StringUtils.isEmpty(name)) {
                    UIUtils.showToastSafe("真实姓名不能为空");
                    break;
                }
                if (StringUtils.isEmpty(idCard)) {
                    UIUtils.showToastSafe("身份证号不能为空");
                    break;
                }
                if (!CheckUtil.checkIdCard(idCard)) {
                    UIUtils.showToastSafe("请输入正确的身份证号码");
                    break;
                }
                // The label still holding its placeholder text means no bank has been picked yet,
                // and Bank_id would still be null.
                if (spinner_default_item.getText().toString().equals("请选择开户银行")){
                    UIUtils.showToastSafe("请选择开户银行");
                    break;
                }
                if (StringUtils.isEmpty(card)) {
                    UIUtils.showToastSafe("银行卡号不能为空");
                    break;
                }
                // The card number must pass CustomUtil.checkBankCard; the message asks for a
                // savings (debit) card number.
                if (!CustomUtil.checkBankCard(card)) {
                    UIUtils.showToastSafe("请输入正确的储蓄卡号");
                    break;
                }

                // Reached only when every check above has passed.
                checkNetWork(1, name, idCard, Bank_id, card);
                break;
            default:
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a closed
     * activity in memory. If the activity has already been collected, message 11 does nothing.
     */
    static class MyHandler extends Handler {
        private final WeakReference<BindCardActivity> activityRef;

        public MyHandler(BindCardActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindCardActivity activity = this.activityRef.get();
            switch (msg.what) {
                case 11:
                    if (activity!=null){
                        activity.initData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key gets the same confirmation dialog as the title back arrow.
        back();
    }

    private void back() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("退出此次编辑？");
        // The negative slot carries the exit label and finishes the activity, while the positive
        // slot carries cancel and only closes the dialog.
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}

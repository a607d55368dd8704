/*
 * Lets the merchant bind a bank card. On start it fetches the bank list, fills two parallel lists
 * of names and ids, and posts message 11 so `MyHandler` builds the picker. Choosing an entry shows
 * the bank name and sets `Bank_id`. Submitting validates the fields and sends a bind request with
 * method 2. Result code 1000 closes the screen after a short delay and posts event 13, and code
 * 1043 reports that only one card may be bound.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.UIUtils;

public class EditMyBankInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 银行卡类型布局
	 */
	private RelativeLayout bank_account_type_layout;
	/**
	 * 下拉列表中的item值
	 */
	private String[] strs;
	/**
	 * 标题
	 */
	private TextView mTitle;
	/**
	 * 提交
	 */
	private TextView mSubmit;
	/**
	 * 返回
	 */
	private ImageView mBack;
	/**
	 * 银行名称
	 */
	TextView mBankName;
	/**
	 * 储蓄卡号第一次输入
	 */
	private EditText mCard;
	/**
	 * 储蓄卡号再次输入
	 */
	private EditText mCardAgain;
	private String card;
	private String cardAgain;
	/**
	 * 选择开户银行条
	 */
	private OptionsPickerView picker;
	/**
	 * Set only when a picker option is chosen; it is sent as the bank id on submit.
	 */
	String Bank_id;
	/**
	 * Shown before each request and dismissed on every response and error branch.
	 */
	CustomProgressDialog mCustomProgressDialog;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_edit_bankcard_info;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		//禁止自动弹出软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// `initViews` must run before `initEvents`, because `initEvents` starts a request that
		// shows `mCustomProgressDialog`.
		init();
		initViews();
		initEvents();
		initClickListeners();


	}

	private void init() {
		strs = UIUtils.getStringArray(R.array.bank);
	}


	/**
	 * 选择器初始化方法
	 */
	private void initData() {
		// Called only from `MyHandler` after the bank list loads, so `picker` stays null until
		// then.
		picker = new OptionsPickerView<String>(this);
		picker.setPicker(mBankLists);
		// 不循环
		picker.setCyclic(false);
		picker.setLinkage(true);

		picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// `options1` indexes both parallel lists, so the same position yields the matching
				// name and id.
				mBankName.setText(mBankLists.get(options1));
				Bank_id = mBankLists1.get(options1);
			}
		});
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		mCustomProgressDialog = new CustomProgressDialog(this);
		bank_account_type_layout = (RelativeLayout) findViewById(R.id.bank_account_type_layout);
		mTitle = (TextView) findViewById(R.id.tv_title_middle);
		mSubmit = (TextView) findViewById(R.id.title_right_tv);
		mBack = (ImageView) findViewById(R.id.iv_title_back);
		mBankName = (TextView) findViewById(R.id.spinner_default_item);
		mCard = (EditText) findViewById(R.id.bankcard_number);
		mCardAgain = (EditText) findViewById(R.id.bankcard_number_again);

	}

	private void initEvents() {
		mSubmit.setText("完成");
		checkNetWork1();
		mTitle.setText(UIUtils.getString(R.string.change_bind_bank_card));

	}

	/**
	 * Checks connectivity, then passes its arguments unchanged to `BindBankParams`.
	 */
	private void checkNetWork(int method, String action, String pos, String bank_id, String bank_account) {
		if (NetUtils.isNetworkAvailable(EditMyBankInfoActivity.this)) {
			mCustomProgressDialog.show();
			getHttpData(method, action, pos, bank_id, bank_account);
		} else {
			mCustomProgressDialog.dismiss();
			CustomUtil.showNoNetWorkDialog(EditMyBankInfoActivity.this);
		}
	}

	private void getHttpData(int method, String action, String pos, String bank_id, String bank_account) {
		BindBankParams bindBankParams = new BindBankParams(method, action, pos, bank_id, bank_account);
		// Sent to the same endpoint as the bank list request; only the params object tells the two
		// operations apart.
		NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<BaseCommitBean>("https://shop.example/admin/mapi2/income_manager.php", bindBankParams, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
			@Override
			public void onResponse(BaseCommitBean response) {
				handleCommitResponse(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error){
				mCustomProgressDialog.dismiss();
				UIUtils.showToastSafe("网络加载失败，请重试");
				// On error, every request tagged "POST" on the shared queue is cancelled, not only
				// this one.
				VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
			}
		}, false);
		VolleyHelper.getInstance().getRequestQueue().add(request);
	}


	public void checkNetWork1() {
		if (NetUtils.isNetworkAvailable(EditMyBankInfoActivity.this)) {
			mCustomProgressDialog.show();
			getHttpData1();
		} else {
			mCustomProgressDialog.dismiss();
			CustomUtil.showNoNetWorkDialog(EditMyBankInfoActivity.this);
		}
	}

	private void getHttpData1() {
		BankListParams bankListParams = new BankListParams();
		NetWorkRequest<BankListBean> request = new NetWorkRequest<BankListBean>("https://shop.example/admin/mapi2/income_manager.php", bankListParams, BankListBean.class, new Response.Listener<BankListBean>() {
			@Override
			public void onResponse(BankListBean response) {
				handleBankListResponse(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error){
				mCustomProgressDialog.dismiss();
				UIUtils.showToastSafe("网络加载失败，请重试");
				VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
			}
		}, false);
		VolleyHelper.getInstance().getRequestQueue().add(request);
	}

	/**
	 * `mBankLists` holds bank names and `mBankLists1` their ids; entry i of one always belongs to
	 * entry i of the other.
	 */
	ArrayList<String> mBankLists = new ArrayList<>();
	ArrayList<String> mBankLists1 = new ArrayList<>();
	/**
	 * Message 11 sent through this handler moves picker creation to the main thread after the list
	 * loads.
	 */
	final MyHandler mHandler = new MyHandler(this);

	public void handleBankListResponse(BankListBean response) {
		// 1000 is the success code; any other code only dismisses the dialog and shows a toast.
		if (response.getData().getCode() == 1000) {
			mCustomProgressDialog.dismiss();
			// Appends without clearing. For example, banks [A with id x, B with id y] give names
			// [A, B] and ids [x, y]. A second load would duplicate entries, but only `initEvents`
			// starts one.
			for (int i = 0; i < response.getData().getBank_list().size(); i++) {
				mBankLists.add(response.getData().getBank_list().get(i).getBank_name());
				mBankLists1.add(response.getData().getBank_list().get(i).getBank_id());
			}
			mHandler.obtainMessage(11).sendToTarget();
		} else {
			mCustomProgressDialog.dismiss();
			UIUtils.showToastSafe("网络加载失败");

		}
	}

	public void handleCommitResponse(BaseCommitBean response) {
		if (response.getData().getCode() == 1000) {
			// The dialog stays up for 500 ms, then the screen toasts, posts event 13 on the
			// default `EventBus` and finishes.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mCustomProgressDialog.dismiss();
					UIUtils.showToastSafe("操作成功");
					EventBus.getDefault().post(new EventCenter<Integer>(13));
					finish();
				}
			}, 500L);
		} else if(response.getData().getCode() == 1043){
			mCustomProgressDialog.dismiss();
			UIUtils.showToastSafe("不能绑定多个银行卡");
		} else {
			mCustomProgressDialog.dismiss();
			UIUtils.showToastSafe("操作失败");
		}
	}

	/**
	 * 初始化view的监听方法
	 */
	private void initClickListeners() {
		bank_account_type_layout.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bank_account_type_layout:
				// Hides the keyboard from both card fields before the picker opens.
				UIUtils.closeKeybord(mCard, this);
				UIUtils.closeKeybord(mCardAgain, this);
				if (NetUtils.isNetworkAvailable(EditMyBankInfoActivity.this)) {
					// 银行列表尚未加载成功时选择器还未创建
					if (picker != null) {
						picker.show();
					}
				} else {
					CustomUtil.showNoNetWorkDialog(EditMyBankInfoActivity.this);
				}
				break;
			case R.id.title_right_tv:

				card = mCard.getText().toString().trim();
				cardAgain = mCardAgain.getText().toString().trim();
				// The bank counts as unchosen while the label still shows its prompt text. Checks
				// run in order and only the first failure is shown. For example, mismatched card
				// numbers show the mismatch toast and never reach `checkBankCard`.
				if (mBankName.getText().toString().trim().equals("请选择开户银行")) {
					UIUtils.showToastSafe("请选择开户银行");
				} else if (StringUtils.isEmpty(card)) {
					UIUtils.showToastSafe("请输入储蓄卡号");
				} else if (!StringUtils.isEquals(card, cardAgain)) {
					UIUtils.showToastSafe("两次输入不一致，请检查");
				} else if (!CustomUtil.checkBankCard(card)) {
					UIUtils.showToastSafe("请输入正确的储蓄卡号");
				} else {
					// Method 2 with empty action and pos is the bind operation sent with the
					// chosen bank id and card number.
					checkNetWork(2,"",""
							,Bank_id,card);
				}
				break;
			case R.id.iv_title_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Static and holding only a weak reference, so a pending message does not keep the activity
	 * alive. If the activity is gone, the message is ignored.
	 */
	static class MyHandler extends Handler {

		private final WeakReference<EditMyBankInfoActivity> activityRef;

		public MyHandler(EditMyBankInfoActivity activity) {
			activityRef = new WeakReference<EditMyBankInfoActivity>(activity);
		}

		@Override
		public void handleMessage(final Message msg) {
			final EditMyBankInfoActivity activity = activityRef.get();
			switch (msg.what) {
				case 11:
					if (activity != null) {
						activity.initData();
					}
					break;
			}
		}

	}

}

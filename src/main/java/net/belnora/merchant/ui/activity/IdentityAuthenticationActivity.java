/*
 * Shows the identity-certification status screen. After the views and the back button are bound,
 * initDatas maps the integer type to an icon, a status text and a tip. It also decides whether the
 * retry button and the failure tip are visible.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

/**
 * 身份认证
 */
public class IdentityAuthenticationActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mBack;
	private TextView mTitle;
	/**
	 * Selects the status shown by initDatas: 0 is under review, 1 rejected and 2 approved.
	 */
	private int type = -1;
	private ImageView mStateIV,mFront,mImageBack,mPerson;
	private TextView mStateTV,mStateTip,mRetry,mFailedTip;

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_identity_authentication;
	}

	/**
	 * initViews must run before initClicklistener and initDatas, which both use the views it looks
	 * up.
	 */
	@Override
	protected void initViewsAndEvents() {
		init();
		initViews();
		initClicklistener();
		initDatas();
	}

	private void init() {
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.iv_title_back);
		mTitle = (TextView) findViewById(R.id.tv_title_middle);
		mStateIV= (ImageView) findViewById(R.id.act_identity_authentication_iv_state);
		mStateTV= (TextView) findViewById(R.id.act_identity_authentication_tv_state);
		mStateTip= (TextView) findViewById(R.id.act_identity_authentication_state_tip);
		mFront= (ImageView) findViewById(R.id.act_identity_authentication_iv_front);
		mImageBack= (ImageView) findViewById(R.id.act_identity_authentication_iv_back);
		mPerson= (ImageView) findViewById(R.id.act_identity_authentication_iv_person);
		mRetry = (TextView) findViewById(R.id.act_identity_authentication_tv_retry);
		mFailedTip = (TextView) findViewById(R.id.act_identity_authentication_tv_failed_tip);
	}


	/**
	 * 添加点击事件
	 */
	private void initClicklistener() {
		mBack.setOnClickListener(this);
	}

	/**
	 * 根据认证状态显示界面
	 */
	private void initDatas() {
		// Only 0, 1 and 2 change the views; any other value leaves the layout as inflated.
		if (type == 0) {
			mStateIV.setImageResource(R.mipmap.ic_cre_auth_ing);
			mStateTV.setText("证件认证审核中");
			mStateTip.setText("审核资料已提交 ，7个工作日后将通知你审核结果");
			//隐藏重新认证按钮和提示
			mRetry.setVisibility(View.GONE);
			mFailedTip.setVisibility(View.GONE);
		} else if (type == 1) {
			mStateIV.setImageResource(R.mipmap.ic_cre_auth_failed);
			mStateTV.setText("证件认证未通过");
			mStateTip.setText("审核资料已提交 ，7个工作日后将通知你审核结果");
			// Only the rejected state reveals the retry button and failure tip; the other two
			// states hide them.
			mRetry.setVisibility(View.VISIBLE);
			mFailedTip.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			mStateIV.setImageResource(R.mipmap.ic_cre_auth_success);
			mStateTV.setText("证件认证已通过");
			// All three states share the same tip text; only the icon and status line differ.
			mStateTip.setText("审核资料已提交 ，7个工作日后将通知你审核结果");
			mRetry.setVisibility(View.GONE);
			mFailedTip.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击事件响应方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back arrow is the only view registered with this listener, so every other id
			// falls to the default case.
			case R.id.iv_title_back:
				finish();
				break;
			default:
				break;
		}

	}


}

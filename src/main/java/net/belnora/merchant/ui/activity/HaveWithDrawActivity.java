/*
 * Shows the merchant's withdrawal history in a list. initViewsAndEvents binds the title views,
 * builds two in-memory HaveWithDrawInfo records, hands them to a HaveWithDrawAdapter on the list
 * and wires the back button. A loading indicator is shown for two seconds. After that, either the
 * list or the empty-state layout is made visible, depending on whether any records exist.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.HaveWithDrawInfo;
import net.belnora.merchant.ui.adapter.HaveWithDrawAdapter;
import net.belnora.merchant.ui.base.BaseActivity;

/**
 * 已提现历史记录
 */
public class HaveWithDrawActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBack;
	private TextView mTitle;
	List<HaveWithDrawInfo> infos;
	@InjectView(R.id.act_my_income_have_listview)
	ListView mListView;
	/**
	 * Not injected: initViews looks it up by id, and the delayed visibility toggle in initDatas
	 * needs that lookup to have run.
	 */
	RelativeLayout mEmptyView;

	@Override
	protected View getLoadingTargetView() {
		return mListView;
	}


	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_my_income_have_withdraw;
	}

	/**
	 * Order matters here. initDatas must run before initEvents, because the adapter is built from
	 * infos, which would still be null otherwise.
	 */
	@Override
	protected void initViewsAndEvents() {
		initViews();
		initDatas();
		initEvents();
		setClickListener();

	}



	private void initEvents() {
		HaveWithDrawAdapter haveWithDrawAdapter = new HaveWithDrawAdapter(mListView, infos);
		mListView.setAdapter(haveWithDrawAdapter);
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.iv_title_back);
		mTitle = (TextView) findViewById(R.id.tv_title_middle);
		mEmptyView = (RelativeLayout) findViewById(R.id.act_my_income_have_no_withdraw_view);
		mTitle.setText("已提现");
	}


	private void initDatas() {
		infos = new ArrayList<HaveWithDrawInfo>();
		for (int i = 0; i < 2; i++) {
			HaveWithDrawInfo info = new HaveWithDrawInfo();
			info.setBankName("建设银行(尾号2185)");
			info.setPrice("0.01");
			// Each record's time is a fixed prefix with the loop index appended, so the two
			// records differ only in their last character.
			info.setTime("2016-04-1"+i);
			infos.add(info);
		}

		showLoading("正在加载数据");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				// With the two records built above, this branch shows the list; an empty infos
				// would fall through to the empty view instead.
				if (infos.size() != 0) {
					mListView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}
		}, 2000);

	}

	private void setClickListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;

		default:
			break;
		}
	}

}

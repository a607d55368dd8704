/*
 * Shows the order screen: a title bar with a back arrow, a search entry and a RadioGroup of three
 * tabs above a fragment container. When a tab is checked, its radio id is turned into an index,
 * and select puts a new OrderGoingFragment for that index in the container. A tab's fragment is
 * therefore rebuilt on every switch. initViewsAndEvents runs initViews before initClickListener,
 * and initViews already fills the container for the first tab before any listener is attached.
 */
package net.belnora.merchant.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.epa.baselibrary.eventbus.EventCenter;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.OrderGoingFragment;
import net.belnora.merchant.utils.UIUtils;

/**
 * 订单管理
 */
public class OrderManage1Activity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView mBack;
    private TextView mTitleMiddle;
    private RadioGroup mRadioGroup;
    private TextView mSearch;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_order_manage1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mSearch.setOnClickListener(this);

    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitleMiddle = (TextView) findViewById(R.id.tv_title_middle);
        mTitleMiddle.setText("订单管理");
        mRadioGroup = (RadioGroup) findViewById(R.id.act_order_rg);
        // Although the id names an edit box, this view is only used as a click target that opens
        // SearchOrderActivity.
        mSearch = (TextView) findViewById(R.id.act_order_search_edit);

        // The first tab is loaded here by a direct call. The RadioGroup listener is not attached
        // yet, so this call is what fills the container at startup.
        select(0);


    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the search entry are routed here. Clicks from any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_order_search_edit:
                readyGo(SearchOrderActivity.class);
                break;
        }
    }

    /**
     * Marks one header cell as selected: the layout background turns white and both text views
     * turn red.
     */
    private void headerOnClick(RelativeLayout mAllOrderLayout, TextView mValueTextView, TextView mDesc) {

        mAllOrderLayout.setBackgroundResource(R.color.white);
        mValueTextView.setTextColor(UIUtils.getColor(R.color.red));
        mDesc.setTextColor(UIUtils.getColor(R.color.red));

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each radio id maps to a select index from 0 to 2. An id outside these three leaves the
        // current fragment in place.
        switch (checkedId) {
            case R.id.rb_going:
                select(0);

                break;

            case R.id.rb_finish:
                select(1);

                break;

            case R.id.rb_close:
                select(2);

                break;

        }
    }

    /**
     * Puts an OrderGoingFragment in fragment_container. Cases 0, 1 and 2 pass "tab" values 1, 22
     * and 33. Each call replaces the fragment already there.
     */
    private void select(int i) {
        // Each call starts its own transaction. If i is outside 0 to 2, no replace is added and
        // the commit changes nothing.
        FragmentTransaction mTransaction = getFragmentManager().beginTransaction();


        switch (i) {
            case 0:
                OrderGoingFragment fragment = new OrderGoingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 1);
                fragment.setArguments(bundle);

                mTransaction.replace(R.id.fragment_container, fragment);
                break;

            case 1:
                OrderGoingFragment fragment1 = new OrderGoingFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("tab", 22);
                fragment1.setArguments(bundle1);
                mTransaction.replace(R.id.fragment_container, fragment1);
                break;

            case 2:
                OrderGoingFragment fragment2 = new OrderGoingFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("tab", 33);
                fragment2.setArguments(bundle2);
                mTransaction.replace(R.id.fragment_container, fragment2);
                break;
        }
        mTransaction.commit();

    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 1) {

        } else if (eventCenter.getEventCode() == 44) {

        }
    }
}

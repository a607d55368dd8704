/*
 * Hosts the goods screen: a pager holding three fragments (on sale, sold out, classify) that three
 * radio buttons switch between, plus back and search buttons. initViewsAndEvents finds the views,
 * wires the clicks and then builds the pages, so the order of the fragment list decides which
 * pager index each button selects. Event codes 0x46 and 0x5a from the event bus both return the
 * screen to the first tab.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.yx.epa.baselibrary.base.BaseLazyFragment;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.VPFragmentAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.GoodsClassifyFragment;
import net.belnora.merchant.ui.fragment.GoodsFragment;
import net.belnora.merchant.ui.fragment.GoodsSoleOutFragment;
import net.belnora.merchant.utils.LogUtils;

/**
 * 商品列表
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack, mSearch;
    private RadioButton mSelling, mSoleOut, mClassify;

    private XViewPager mViewpager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_goods;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initClickListener and initDatas use the fields that initViews assigns,
        // and would hit null references if they ran first.
        initViews();
        initClickListener();
        initDatas();
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mSearch = (ImageView) findViewById(R.id.iv_search);
        mSelling = (RadioButton) findViewById(R.id.rb_selling);
        mSoleOut = (RadioButton) findViewById(R.id.rb_sole_out);
        mClassify = (RadioButton) findViewById(R.id.rb_classify);
        mViewpager = (XViewPager) findViewById(R.id.act_goods_vp);
    }

    private void initClickListener() {
        mSearch.setOnClickListener(this);
        mSelling.setOnClickListener(this);
        mSoleOut.setOnClickListener(this);
        mClassify.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    private void initDatas() {
        // Checks the first button at the start so the radio group matches the pager, which opens
        // on index 0.
        mSelling.setChecked(true);
        // Indices are 0 = GoodsFragment, 1 = GoodsSoleOutFragment, 2 = GoodsClassifyFragment;
        // onClick and onEventComming refer to pages by these numbers, so changing the list order
        // means changing them too.
        List<BaseLazyFragment> fragmentList = new ArrayList<>();
        GoodsFragment actionFragment = new GoodsFragment();
        fragmentList.add(actionFragment);
        GoodsSoleOutFragment uiFragment = new GoodsSoleOutFragment();
        fragmentList.add(uiFragment);
        GoodsClassifyFragment hotFragment = new GoodsClassifyFragment();
        fragmentList.add(hotFragment);

        if (fragmentList != null && !fragmentList.isEmpty()) {
            // The offscreen limit is set to the page count, 3, which covers every page from any
            // tab.
            mViewpager.setOffscreenPageLimit(fragmentList.size());
            mViewpager.setEnableScroll(false);
            mViewpager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_selling:
                // Passing false switches the page without the scroll animation.
                mViewpager.setCurrentItem(0, false);
                break;
            case R.id.rb_sole_out:
                mViewpager.setCurrentItem(1, false);
                break;
            case R.id.rb_classify:
                mViewpager.setCurrentItem(2, false);
                break;
            case R.id.iv_search:
                readyGo(SearchGoodsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        LogUtils.e("收到的数据：：：" + eventCenter.getEventCode());
        if (eventCenter.getEventCode() == 0x46) {
            // Both codes go back to the first page; the button is checked by hand because moving
            // the pager here does not update the radio buttons.
            mSelling.setChecked(true);
            mViewpager.setCurrentItem(0, false);
        } else if (eventCenter.getEventCode() == 0x5a) {
            mSelling.setChecked(true);
            mViewpager.setCurrentItem(0, false);
        }
    }
}

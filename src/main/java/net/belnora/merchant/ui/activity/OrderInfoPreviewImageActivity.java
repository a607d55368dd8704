/*
 * Shows a list of image paths from the intent as full-screen zoomable pages, with a
 * "current/total" title. Calls must go in order: init reads the paths and the start position,
 * initView binds the views, initData inflates one page per path and loads it with Glide,
 * initEvents sets the adapter and first page, and the listeners come last. The page listener keeps
 * the title in step as the user swipes.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.GuidePagerAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.PinchImageView;
import net.belnora.merchant.utils.UIUtils;

/**
 * 物流详情图片预览
 */
public class OrderInfoPreviewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private String TAG = "pre";

    private ViewPager mViewPager;
    private ImageView mBack;
    //图片路径集合
    private List<String> list;
    //图片路径
    private String picturePath;
    //viewpager的适配器
    private GuidePagerAdapter adapter;
    //ViewPager的容器
    private List<View> imageViewList;
    //当前图片的位置
    private int mPosition;
    private TextView mTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_order_info_preview;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        init();
        initView();
        initData();
        initEvents();
        setClickListener();
    }

    private void setClickListener() {
        mBack.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * 设置ViewPager的适配器和当前页
     */
    private void initEvents() {
        // The start position is 0-based for setCurrentItem, then incremented for the 1-based
        // title: position 2 of 5 paths shows "3/5".
        adapter = new GuidePagerAdapter(imageViewList);
        mViewPager.setAdapter(adapter);
        //设置当前页面
        mViewPager.setCurrentItem(mPosition);
        //显示完整的页面
        mPosition++;
        //设置标题
        mTitle.setText(mPosition + "/" + list.size());
    }

    private void init() {
        //图片的路径和位置
        list = getIntent().getStringArrayListExtra("path");
        // Defaults to the first image when no position is given.
        mPosition = getIntent().getIntExtra("position", 0);
        imageViewList = new ArrayList<>();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack = (ImageView) findViewById(R.id.iv_back);
    }

    private void initData() {
        imageViewList.clear();
        // Builds one inflated page per path, in list order, so page index i shows list.get(i).
        // Glide loads each image into the PinchImageView asynchronously.
        for (int i = 0; i < list.size(); i++) {
            View view = UIUtils.inflate(R.layout.act_order_info_pre_viewpage);
            PinchImageView imageView = (PinchImageView) view.findViewById(R.id.iv_image);
            Glide.with(this).load(list.get(i)).into(imageView);
            imageViewList.add(view);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based page index to the 1-based title: selecting page 0 of 4 shows "1/4".
        mPosition = position + 1;
        mTitle.setText(mPosition + "/" + list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Back closes the preview straight away with no confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    private void exit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        //    设置要显示的信息
        builder.setMessage("退出此次编辑？");
        //   设置确定按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        //使用builder创建出对话框对象
        AlertDialog dialog = builder.create();
        //显示对话框
        dialog.show();
    }

}

/*
 * Shows a list of images passed in through the intent as swipeable pages, each with its own
 * description, and lets the user edit that description or replace the image in place. init reads
 * the list and start index, initView finds the widgets, initData inflates one page per item, and
 * initEvents attaches those pages to the pager. The shared list is the single record of edits, and
 * each change rebuilds all pages. Tapping the right-hand title text returns the edited list to the
 * caller as "result".
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yx.epa.takepicture.image_selector.utils.FileUtils;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.ui.adapter.GuidePagerAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.PinchImageView;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 编辑预览界面
 */
public class PreviewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager mViewPager;
    private TextView mTitle;
    private ImageView mBack;
    private List<View> imageViewList;
    private GuidePagerAdapter adapter;
    /**
     * One-based number of the page on screen once initEvents has run; onActivityResult subtracts
     * one from it to find the list item being edited.
     */
    private int mPosition;
    private TextView mRight;
    List<ImageInfo> list;
    private RelativeLayout mAddDescriptionRL;
    private String picturePath;
    private String TAG = "pre";
    /**
     * Zero-based index of the page on screen, used only to look up the description to pass on for
     * editing.
     */
    private int getmPosition;
    private String description;
    /**
     * Description of the page on screen, kept in step by onPageSelected and handed to
     * AddDescriptionActivity.
     */
    private String DescriptionString;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_preview;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initData needs the list from init and must fill imageViewList before
        // initEvents gives it to the adapter.
        init();
        initView();
        initData();
        // Seeds the description for the start page, because onPageSelected is not called for the
        // page the pager opens on.
        DescriptionString = list.get(getmPosition).getDescription();
        initEvents();
        setClickListener();
    }

    private void setClickListener() {
        mBack.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mAddDescriptionRL.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    private void initEvents() {
        adapter = new GuidePagerAdapter(imageViewList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mPosition);
        // Converts the zero-based start index into the one-based counter, so start index 2 with
        // five images shows "3/5".
        mPosition += 1;
        mTitle.setText(mPosition + "/" + list.size());
    }

    private void init() {
        // The caller must supply a "path" list; without it the list is null and initData fails on
        // list.size().
        list = getIntent().getParcelableArrayListExtra("path");
        mPosition = getIntent().getIntExtra("position", 0);
        getmPosition = getIntent().getIntExtra("position", 0);
        imageViewList = new ArrayList<View>();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mAddDescriptionRL = (RelativeLayout) findViewById(R.id.act_pre_add_description);
    }

    private void initData() {
        // Clearing first lets this method be called again after an edit, giving one page per item
        // instead of adding duplicates.
        imageViewList.clear();
        for (int i = 0; i < list.size(); i++) {
            View view = UIUtils.inflate(R.layout.act_pre_viewpage);
            PinchImageView imageView = (PinchImageView) view.findViewById(R.id.iv_image);
            TextView mDescription = (TextView) view.findViewById(R.id.tv_description);
            // Glide loads each image by path into the zoomable view, so a changed path shows the
            // new file once the pages are rebuilt.
            Glide.with(this).load(list.get(i).getImgPath()).into(imageView);
            LogUtils.e("描述：：" + list.get(i).getDescription());
            mDescription.setText(list.get(i).getDescription());
            imageViewList.add(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps both counters current: swiping to index 0 gives title "1/n", and the description
        // is read for list index 0.
        mPosition = position + 1;
        mTitle.setText(mPosition + "/" + list.size());
        getmPosition = position;
        DescriptionString = list.get(getmPosition).getDescription();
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
            case R.id.tv_right:
                Intent resultData = new Intent();
                // The list's items were changed in place by onActivityResult, so the caller gets
                // back every image path and description edit.
                resultData.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) list);
                setResult(RESULT_OK, resultData);
                finish();
                break;
            case R.id.act_pre_add_description:
                Intent intent = new Intent(PreviewImageActivity.this, AddDescriptionActivity.class);
                intent.putExtra("DescriptionString", DescriptionString);
                // Request code 111 is the one onActivityResult treats as a returned description.
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the list and the pages as they were.
        if (resultCode == RESULT_OK) {
            picturePath = FileUtils.getPicturePath(this);
            if (requestCode == 103 && data != null) {
                List<String> mSelectPath = data
                        .getStringArrayListExtra("select_result");
                LogUtils.e("position" + mPosition);
                // Copies the first picked image to a file named from the page number, so page 3
                // writes "pre3from_galley.jpg" in the image directory.
                ImageUtil.savePhotoToSDCard(mSelectPath.get(0), FileUtils.getImageDir(this) + TAG + mPosition + "from_galley.jpg");
                picturePath = FileUtils.getImageDir(this) + TAG + mPosition + "from_galley.jpg";
                // mPosition is one-based, so page 3 updates list index 2.
                list.get(mPosition - 1).setImgPath(picturePath);
                initData();
                // Rebuilding every view and then notifying the adapter is how the new image or
                // description reaches the pager.
                adapter.notifyDataSetChanged();
            }
            if (requestCode == 111 && data != null) {
                description = data.getStringExtra("description");
                DescriptionString = description;
                // Stores the returned text on the current item, and also in DescriptionString so a
                // second edit starts from the new text.
                list.get(mPosition - 1).setDescription(description);
                initData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result, so edits are kept only when they leave
        // through the right-hand button.
        finish();
    }

    private void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("退出此次编辑？");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        Intent resultData = new Intent();
                        resultData.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) list);
                        setResult(RESULT_OK, resultData);
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }
}

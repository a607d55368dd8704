/*
 * Shows a three-page swipeable login guide with a sliding indicator dot and a login button, and
 * keeps the page images in a local "loginGuide" directory in step with images fetched from a
 * server. initViewsAndEvents builds the pages, adds one indicator point per page, then calls
 * get_images_from_locat to paint the page backgrounds from cached files or bundled mipmaps, and
 * only after that calls getImageFromNetwork. A successful response from that request may delete
 * and re-download the cache, which this screen reads again only on a later launch. The dot's
 * offset uses basicWidth, measured once after the first layout. Tapping login starts
 * PswLoginActivity for a result, and an OK result finishes this screen.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.io.File;
import java.util.ArrayList;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.GetAppImagesBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.GetAppImagesParams;
import net.belnora.merchant.ui.adapter.GuidePagerAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomAnim;
import net.belnora.merchant.utils.DownLoadImage.DownFileUtils;
import net.belnora.merchant.utils.DownLoadImage.DownImageUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 登录引导界面
 */
public class GuideLoginActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Created in initViewsAndEvents before either image method runs, since both use it to check
     * names and download files.
     */
    private DownImageUtil mDownImageUtil;
    private TextView mLogin;
    /**
     * One image view per guide page, in page order; their backgrounds are set only by
     * get_images_from_locat.
     */
    private ImageView ic_login_guide_content4;
    private ImageView ic_login_guide_content5;
    private ImageView ic_login_guide_content6;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_guide_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * llPointGroup holds the gray points added by initData, mSelectPointView is the highlight dot
     * whose leftMargin moves, and basicWidth is the pixel gap between two adjacent points, 0 until
     * the first layout pass.
     */
    LinearLayout llPointGroup;
    View mSelectPointView;
    int basicWidth;
    private ArrayList<View> viewArrayList;

    @Override
    protected void initViewsAndEvents() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.act_guide_login_viewpager);
        llPointGroup = (LinearLayout) findViewById(R.id.act_guide_login_ll);
        mSelectPointView = findViewById(R.id.act_guide_login__point_iv);
        mDownImageUtil = new DownImageUtil(this);

        // 准备数据源
        viewArrayList = new ArrayList<>();
        // The order the pages are added below fixes page indexes 0, 1 and 2, which the cached file
        // names' last character is matched against.
        View view1 = UIUtils.inflate(R.layout.act_guide_login_viewpager_page1);
        ic_login_guide_content4 = (ImageView) view1.findViewById(R.id.ic_login_guide_content4);
        View view2 = UIUtils.inflate(R.layout.act_guide_login_viewpager_page2);
        ic_login_guide_content5 = (ImageView) view2.findViewById(R.id.ic_login_guide_content5);
        View view3 = UIUtils.inflate(R.layout.act_guide_login_viewpager_page3);
        ic_login_guide_content6 = (ImageView) view3.findViewById(R.id.ic_login_guide_content6);
        viewArrayList.add(view1);
        viewArrayList.add(view2);
        viewArrayList.add(view3);

        // Must run after viewArrayList is filled and llPointGroup is found, because it adds one
        // point per page into that group.
        initData();
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(viewArrayList);

        viewPager.setPageTransformer(true, new CustomAnim());
        viewPager.setAdapter(guidePagerAdapter);
        viewPager.setOnPageChangeListener(this);

// 获取"指示点"坐标计算视图树绘制流程
        mSelectPointView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the gap is measured only once; later layouts do
                // not change basicWidth.
                mSelectPointView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Needs at least two points, which the three pages provide; with initData's 20 px
                // points and 20 px left margin the left edges come out 40 px apart, so basicWidth
                // is 40.
                basicWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();// 两个灰色圆点之间的距离
            }
        });

        mLogin = (TextView) findViewById(R.id.act_guide_login_login_tv);
        mLogin.setOnClickListener(this);
        // Local images are applied first; the network call afterwards only refreshes the cache and
        // does not repaint these views.
        get_images_from_locat();
        getImageFromNetwork();

    }

    /**
     * Falls back to all three mipmaps when the directory path is empty or the directory lists no
     * files. Otherwise each file's last path character is its page index and the rest of the path
     * is what checkIsImageFile checks: a path ending "abc1" gives name "abc" and index "1", so
     * page two gets that bitmap, or its mipmap if the check fails. Files whose last character is
     * not 0, 1 or 2 are ignored, and a page with no matching file gets no background from here.
     */
    private void get_images_from_locat() {
        String images_dir = DownFileUtils.getImagesDir(mContext, "loginGuide");
        if (TextUtils.isEmpty(images_dir)) {
            this.ic_login_guide_content4.setBackgroundResource(R.mipmap.ic_login_guide_content4);
            this.ic_login_guide_content5.setBackgroundResource(R.mipmap.ic_login_guide_content5);
            this.ic_login_guide_content6.setBackgroundResource(R.mipmap.ic_login_guide_content6);
        } else {
            File imageFile = new File(images_dir);
            // listFiles returns null when the path is not a readable directory, which the next
            // check treats like an empty folder; its order is unspecified, so each file is placed
            // by its suffix and not by position.
            File[] fileas = imageFile.listFiles();//返回的是路径

            if (fileas != null && fileas.length != 0) {
                for (int i = 0; i < fileas.length; i++) {
                    File file = fileas[i];
                    String fileAllName = file.getPath().substring(0, file.getPath().toString().length() - 1);
                    String fileCurrentID = file.getPath().substring(file.getPath().toString().length() - 1, file.getPath().toString().length());
                    boolean ret = mDownImageUtil.checkIsImageFile(fileAllName);
                    if (ret) {
                        if (fileCurrentID.equals("0")) {
                            this.ic_login_guide_content4.setBackground(DownImageUtil.getLoacalBitmap(file.getPath()));
                        } else if (fileCurrentID.equals("1")) {
                            this.ic_login_guide_content5.setBackground(DownImageUtil.getLoacalBitmap(file.getPath()));
                        } else if (fileCurrentID.equals("2")) {
                            this.ic_login_guide_content6.setBackground(DownImageUtil.getLoacalBitmap(file.getPath()));
                        }
                    } else if (fileCurrentID.equals("0")) {
                        this.ic_login_guide_content4.setBackgroundResource(R.mipmap.ic_login_guide_content4);
                    } else if (fileCurrentID.equals("1")) {
                        this.ic_login_guide_content5.setBackgroundResource(R.mipmap.ic_login_guide_content5);
                    } else if (fileCurrentID.equals("2")) {
                        this.ic_login_guide_content6.setBackgroundResource(R.mipmap.ic_login_guide_content6);
                    }

                }
            } else {//否则表明该文件夹内没有图片
                this.ic_login_guide_content4.setBackgroundResource(R.mipmap.ic_login_guide_content4);
                this.ic_login_guide_content5.setBackgroundResource(R.mipmap.ic_login_guide_content5);
                this.ic_login_guide_content6.setBackgroundResource(R.mipmap.ic_login_guide_content6);
            }
        }

    }

    /**
     * The fixed string "2" becomes the GetAppImagesParams argument; the same value is passed to
     * every onDownLoad call.
     */
    public void getImageFromNetwork() {
        checkNetWork2("2");

    }

    public void checkNetWork2(final String guide_login) {
        // With no network nothing is requested and no message is shown, so the cache stays as it
        // is.
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData2(guide_login);
        }
    }

    private void getHttpData2(final String guide_login) {
        GetAppImagesParams getAppImagesParams = new GetAppImagesParams(guide_login);

        // The error listener is empty, so a failed fetch leaves the cache unchanged; only a
        // response with code 1000 reaches get_images_from_network.
        NetWorkRequest request = new NetWorkRequest<GetAppImagesBean>("https://mall.example/mapi2/index.php", getAppImagesParams, GetAppImagesBean.class, new Response.Listener<GetAppImagesBean>() {
            @Override
            public void onResponse(GetAppImagesBean getAppImagesBean) {
                handleBean(getAppImagesBean);
            }

            public void handleBean(GetAppImagesBean getAppImagesBean) {
                if (getAppImagesBean.getData().getCode() == 1000) {
                    get_images_from_network(getAppImagesBean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 首先判断目录，文件夹里面是否有文件。再去判断解析的文件夹是否一致。不一致删除改文件夹文件。
     */
    final void get_images_from_network(GetAppImagesBean getAppImagesBean) {

        // Downloads every image when there is no directory path or the directory is empty.
        // Otherwise the first file's name without its last character goes through getFileName and
        // is compared with the server's update_time; on a mismatch the directory is deleted and
        // every image downloaded again, and on a match nothing happens. Each image is passed its
        // index k as id, so three images get ids "0", "1" and "2", matching the last-character
        // rule in get_images_from_locat.
        String images_dir = DownFileUtils.getImagesDir(mContext, "loginGuide");
        if (TextUtils.isEmpty(images_dir)) {
            // 表面运行程序第一次，
            for (int k = 0; k < getAppImagesBean.getData().getItem().getImages().size(); k++) {
                mDownImageUtil.onDownLoad(getAppImagesBean.getData().getItem().getImages().get(k), getAppImagesBean.getData().getItem().getUpdate_time(), String.valueOf(k), "2");
            }
        } else {

            File imageFile = new File(images_dir);
            File[] fileas = imageFile.listFiles();//返回的是路径

            if (fileas != null && fileas.length != 0) {
                // 取第一张图片名称检查。

                File file = fileas[0];

                // Only the first listed file is checked, so all cached files are taken to carry
                // the same update time.
                String file_substring = file.getPath().substring(0, file.getPath().toString().length() - 1);
                boolean oldTime = mDownImageUtil.getFileName(file_substring).equals(getAppImagesBean.getData().getItem().getUpdate_time());
                if (!oldTime) {
                    File file1 = new File(DownFileUtils.getImagesDir(mContext, "loginGuide"));
                    DownFileUtils.deleteFile(file1);
                    for (int k = 0; k < getAppImagesBean.getData().getItem().getImages().size(); k++) {
                        mDownImageUtil.onDownLoad(getAppImagesBean.getData().getItem().getImages().get(k), getAppImagesBean.getData().getItem().getUpdate_time(), String.valueOf(k), "2");
                    }
                }

            } else {//否则表明该文件夹内没有图片
                for (int k = 0; k < getAppImagesBean.getData().getItem().getImages().size(); k++) {
                    mDownImageUtil.onDownLoad(getAppImagesBean.getData().getItem().getImages().get(k), getAppImagesBean.getData().getItem().getUpdate_time(), String.valueOf(k), "2");
                }
            }
        }
    }

    /**
     * Adds one 20×20 px point per page; every point after the first gets a 20 px left margin, and
     * this spacing is what basicWidth later measures.
     */
    private void initData() {
        // 添加指示点
        for (int i = 0; i < viewArrayList.size(); i++) {
            View guidePoint = new View(this);
            guidePoint.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                mParams.leftMargin = 20;
            }
            guidePoint.setLayoutParams(mParams);
            llPointGroup.addView(guidePoint);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_guide_login_login_tv:
                // Request code 115 is the one onActivityResult checks before finishing this
                // screen.
                readyGoForResult(PswLoginActivity.class, 115);
                break;
        }
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int positionOffsetPixels) {

        // Page position plus the scroll fraction, times the point gap: with basicWidth 40, page 1
        // at offset 0.5 gives 40 × 1.5 = 60 px. Before the first layout basicWidth is 0, so the
        // dot stays at margin 0.
        int newPantiSpaceLeftSize = (int) (basicWidth * (arg0 + arg1));
        // 重新设置小红点距离左边的间距(layout_marginLeft)
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectPointView.getLayoutParams();
        layoutParams.leftMargin = newPantiSpaceLeftSize;
        mSelectPointView.setLayoutParams(layoutParams);

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login from PswLoginActivity closes the guide so back does not return to it.
        if (requestCode == 115 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        // Reports false whatever the base class returns.
        super.isApplyKitKatTranslucency();
        return false;
    }
}

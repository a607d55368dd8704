/*
 * Lets the user choose an image with the library image selector, crop it, and show the result in
 * place of an animated placeholder. The flow runs through onActivityResult in two steps: request
 * 103 returns the selected path and launches the crop, and request 401 returns the cropped bitmap,
 * which is saved to the image cache directory. imagePath is the shared state that the complete and
 * delete actions act on. The placeholder animation starts and stops with resume and pause until a
 * crop result clears it. Back press asks for confirmation, and onDestroy deletes the whole image
 * cache directory.
 */
package net.belnora.merchant.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.epa.takepicture.image_selector.utils.FileUtils;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.io.File;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class WeiXinCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mCompelet;
    private RelativeLayout mNone;
    private ImageView mGifImage;
    private TextView mChoose;
    private LinearLayout mHas;
    private ImageView mCode;
    private TextView mRevamp;
    private TextView mDelete;
    private CheckBox mCheckBox;
    private AnimationDrawable animation;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_weixin_code;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
        initDatas();
    }

    private void initViews() {
        mBack= (ImageView) findViewById(R.id.iv_title_back);
        mTitle= (TextView) findViewById(R.id.tv_title_middle);
        mCompelet= (TextView) findViewById(R.id.title_right_tv);
        mNone= (RelativeLayout) findViewById(R.id.act_weixin_code_rl_none);
        mGifImage= (ImageView) findViewById(R.id.act_weixin_code_iv);
        mChoose= (TextView) findViewById(R.id.act_weixin_code_tv);
        mHas= (LinearLayout) findViewById(R.id.act_weixin_code_has);
        mCode= (ImageView) findViewById(R.id.act_weixin_code_has_iv);
        mRevamp= (TextView) findViewById(R.id.act_weixin_code_has_tv_revmap);
        mDelete= (TextView) findViewById(R.id.act_weixin_code_has_tv_delete);
        mCheckBox= (CheckBox) findViewById(R.id.act_weixin_code_has_cb);
    }

    private void initClickListener(){
        mBack.setOnClickListener(this);
        mChoose.setOnClickListener(this);
        mRevamp.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    private void initDatas() {
        mTitle.setText("微信二维码");
        // The placeholder's drawable must be an AnimationDrawable, or this cast throws. The
        // drawable is kept in animation so onPause and onResume can stop and restart it.
        animation = (AnimationDrawable) mGifImage.getDrawable();
        animation.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            // This case is reachable only after a crop result, since mCompelet gets this listener
            // there and not in initClickListener. It deletes the file at imagePath and closes the
            // screen.
            case R.id.title_right_tv:
                FileUtils.deleteImg(imagePath);
                finish();
                break;
            case R.id.act_weixin_code_tv:
                // The choose and change actions open the same selector with request code 103,
                // which onActivityResult uses to recognise the returned paths.
                ImageUtil.openImageSelector(this, 103, true,0,"",1, false);
                break;
            case R.id.act_weixin_code_has_tv_revmap:
                ImageUtil.openImageSelector(this, 103, true,0,"",1, false);
                break;
            case R.id.act_weixin_code_has_tv_delete:
                delete();
                break;
        }
    }

    /**
     * Path of the current image: first the file picked in the selector, then, after cropping, the
     * saved cache file.
     */
    String imagePath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip both steps but still reach super.
        if (resultCode == RESULT_OK) {

            if (requestCode == 103) {
                // The selector returns its paths under "select_result". Only the first is used,
                // and it goes to the crop step, whose result comes back as request 401.
                List<String> paths = data.getStringArrayListExtra("select_result");
                LogUtils.e("paths = "+paths.size());
                imagePath=paths.get(0);
                LogUtils.e("imagePath = "+imagePath);
                ImageUtil.cropImage(this, Uri.fromFile(new File(imagePath)), 1, 401);
            } else if (requestCode == 401) {

                // Once a cropped image exists, the placeholder animation is stopped and the field
                // is cleared, so onResume no longer restarts it.
                if (animation!=null){
                    animation.stop();
                }
                animation=null;
                mNone.setVisibility(View.GONE);
                mHas.setVisibility(View.VISIBLE);
                Bitmap bitmap = data.getParcelableExtra("bitmap");
                // The cropped bitmap is written to a fixed name in the cache directory and decoded
                // back from that file for display, so each new crop overwrites the last one.
                ImageUtil.saveBitmap(bitmap, FileUtils.getImageCacheDir(this) + "imagePathtemp.jpg");
                imagePath = FileUtils.getImageCacheDir(this) + "imagePathtemp.jpg";
                mCode.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                mCompelet.setText(UIUtils.getString(R.string.complete));
                mCompelet.setOnClickListener(this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onResume() {
        // animation is null after a crop, so these checks keep resume and pause from touching a
        // drawable that was cleared.
        if (animation!=null){
            animation.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (animation!=null){
            animation.stop();
        }
        super.onPause();
    }
    //监听后退键
    @Override
    public void onBackPressed() {
        // Back never finishes directly; only the positive button of the dialog in exit does.
        exit();
    }
    private void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this ,R.style.del_dialog);
        builder.setIcon(android.R.drawable.ic_dialog_info);// 设置图标
        builder.setTitle("退出此次编辑？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this ,R.style.del_dialog);
        builder.setIcon(android.R.drawable.ic_dialog_info);// 设置图标
        builder.setTitle("确认删除微信二维码？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Confirming removes the file at imagePath and closes the screen; the views are
                // not reset because the activity finishes.
                FileUtils.deleteImg(imagePath);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and removes the entire image cache directory, including
        // the saved crop.
        FileUtils.deleteFile(new File(FileUtils.getImageCacheDir(this)));
    }
}

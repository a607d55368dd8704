/*
 * Runs off the main thread to fetch each of the goods' thumbnails into local files with Glide,
 * pairing each with the description at the same index in list_num. Results go back through
 * mMyHandler: a posted runnable appends them to lists, then message 1 is sent. Both land on the
 * same handler queue in that order, so lists is filled before message 1 is handled.
 */
package net.belnora.merchant.ui.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import net.belnora.merchant.bean.EditGoodsBean;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.utils.LogUtils;

class AddGoodsActivity$18$1 implements Runnable {

    final EditGoodsBean bean;
    final AddGoodsActivity$18 listener;

    AddGoodsActivity$18$1(AddGoodsActivity$18 listener, EditGoodsBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void run() {
        // goods_thumb holds the images as one comma-separated string; each piece is loaded in
        // turn.
        String[] thumblist = this.bean.getData().getGoods_detail().getGoods_thumb().split(",");
        LogUtils.e("图片有多少张。。。。" + thumblist.length);
        File file = null;
        String description = null;
        final List<ImageInfo> loaded = new ArrayList<ImageInfo>();

        // Download each thumbnail to a local file, then notify the activity's handler
        for(int i = 0; i < thumblist.length; ++i) {
            ImageInfo imageInfo = new ImageInfo();
            // Reset each pass so a failed download is skipped rather than reusing the previous
            // file.
            file = null;

            try {
                description = this.bean.getData().getGoods_detail().getList_num().get(i);
                // get() blocks until the file is on disk, which is why this work runs on its own
                // thread.
                file = Glide.with(this.listener.activity.mContext).load(thumblist[i]).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } finally {
                // An interrupted or failed download leaves file null, so that image is left out
                // and the rest keep their order.
                if(file != null) {
                    String path = file.getAbsolutePath();
                    imageInfo.setImgPath(path);
                    imageInfo.setDescription(description);
                    loaded.add(imageInfo);
                    LogUtils.e("path1：：：：" + path);
                }
            }
        }

        this.listener.activity.mMyHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.activity.lists.addAll(loaded);
                LogUtils.e("path：：：：" + listener.activity.lists);
            }
        });
        this.listener.activity.mMyHandler.obtainMessage(1).sendToTarget();
    }
}

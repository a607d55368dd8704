/*
 * Lets the user build an ordered image list for a goods item in a draggable grid, backed by
 * `lists` and shown through `adapter`. Tapping the grid's last position opens the image selector
 * (request 0x67), and tapping any other position opens `PreviewImageActivity` (request 0x6e).
 * `onActivityResult` either copies the chosen images into the photo directory and appends them, or
 * replaces the whole list with the one the preview returns. Leaving the screen always goes through
 * a confirmation dialog, and `onDestroy` deletes the photo directory.
 */
package net.belnora.merchant.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.yx.epa.takepicture.image_selector.utils.FileUtils;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.ui.adapter.GridViewAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.DragGridView;

public class EditGoodsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;

	/**
	 * 拖拽的gridview
	 */
	private DragGridView mGridView;
	/**
	 * 排序的adapter
	 */
	private GridViewAdapter adapter;
	/**
	 * 照片的路径
	 */
	private String picturePath;
	/**
	 * 已保存图片的计数，用于生成文件名
	 */
	private int count;
	/**
	 * Changed only in place (add, clear, addAll), and each change is followed by
	 * `notifyDataSetChanged` so the grid redraws.
	 */
	List<ImageInfo> lists;
	private EditText mDescription;
	private String description;
	/**
	 * Used as the file name prefix for copied images, giving names such as "edit3from_galley.jpg".
	 */
	private String TAG = "edit";
	private ArrayList<ImageInfo> list;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_edit_goods;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		// Must be created before `initViews`, because the adapter is built with this list.
		lists = new ArrayList<ImageInfo>();
		initViews();
		initClickListener();
		initEvents();

	}

	private void initEvents() {
		// Puts the cursor after any text already in the description field.
		mDescription.setSelection(mDescription.getText().toString().length());
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mGridView = (DragGridView) findViewById(R.id.act_edit_drag_gv);
		mDescription = (EditText) findViewById(R.id.act_edit_description_et);

		adapter = new GridViewAdapter(this, lists, 4);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 点击最后一项

				if (position == (parent.getCount() - 1)) {
					//打开图片选择
					ImageUtil.startImageSelector(EditGoodsActivity.this, 0x67, true, 1, "", 15, true);
				} else {
					//预览图片
					Intent intent = new Intent(EditGoodsActivity.this, PreviewImageActivity.class);
					// The cast holds because `lists` is always created as an `ArrayList` in
					// `initViewsAndEvents`.
					intent.putParcelableArrayListExtra("path", (ArrayList<ImageInfo>) lists);
					intent.putExtra("position", position);
					// The preview screen returns its possibly changed list under "result", which
					// `onActivityResult` uses to replace `lists`.
					startActivityForResult(intent, 0x6e);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				exit();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through the same confirmation as the back icon.
		exit();
	}

	/**
	 * 确认是否退出编辑
	 */
	private void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.del_dialog);
		builder.setMessage("退出此次编辑？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The activity finishes only on confirm; cancel just closes the dialog and keeps
				// the edits.
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/**
	 * 复写onActivityResult方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Any value set here is overwritten for each selected image below.
			picturePath = FileUtils.getPhotoPath(this);
			if (requestCode == 0x67 && data != null) {
				List<String> Path = data.getStringArrayListExtra("select_result");
				for (int i = 0; i < Path.size(); i++) {
					// The counter goes up before the name is built and persists for the activity's
					// lifetime, so later selections never reuse a name. For example, after two
					// earlier images the next copy is photo dir + "edit3from_galley.jpg".
					count++;
					ImageUtil.savePhotoToSDCard(Path.get(i), FileUtils.getPhotoDir(this) + TAG + count + "from_galley.jpg");
					picturePath = FileUtils.getPhotoDir(this) + TAG + count + "from_galley.jpg";
					ImageInfo info = new ImageInfo();
					info.setImgPath(picturePath);
					lists.add(info);

				}
				adapter.notifyDataSetChanged();
			}

			if (requestCode == 0x6e && data != null) {
				// Clearing first means the preview's result fully replaces the list instead of
				// being appended to it.
				lists.clear();//先清空列表
				list = data.getParcelableArrayListExtra("result");
				lists.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		//delete the temporary file.
		File cameraPath = new File(FileUtils.getPhotoDir(this));
		// The copied gallery images live in this directory, so their stored paths stop existing
		// once it is deleted.
		FileUtils.deleteFile(cameraPath);
	}
}

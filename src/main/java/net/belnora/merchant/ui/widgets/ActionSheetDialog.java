/*
 * Builds a bottom-anchored sheet dialog through chained calls. The constructor only reads the
 * default display and creates an empty item list; build() inflates the layout, wires the cancel
 * button and creates the Dialog. Every other method uses the views or Dialog made in build(), so
 * build() must come first or they throw NullPointerException. The content area takes either a
 * string list through setItems, which reports the tapped index, or arbitrary views. addContentView
 * and addCustomView always set the area to half the screen height, while setItems does so only for
 * six or more items.
 */
package net.belnora.merchant.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.CommonDialogAdapter;

/**
 * 显示对话框
 */
public class ActionSheetDialog {
    private Context context;
    Dialog dialog;

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private FrameLayout contentLayout;
    private FrameLayout topBarLayout;
    private EditText searchInput;
    private ImageView deleteView;

    private Display display;

    /**
     * The dialog keeps its own copy of the entries, and the list adapter reads this same list, so
     * updateItems can refill it in place.
     */
    private List<String> items;

    private CommonDialogAdapter listAdapter;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        items = new ArrayList<>();
    }

    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_actionsheet, null);
        // Asks the content to be at least as wide as the display.
        view.setMinimumWidth(display.getWidth());
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        topBarLayout = (FrameLayout) view.findViewById(R.id.fl_topbar);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        searchInput = (EditText) view.findViewById(R.id.et_fast_find);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionBottomDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the lower-left corner,
        // so with the wide content the sheet runs along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y = 0; //新位置Y坐标
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * 添加界面
     */
    public ActionSheetDialog addContentView(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Fixes the content area at half the display height, for example 960 pixels on a
        // 1920-pixel display. The cast assumes the layout puts contentLayout inside a
        // LinearLayout.
        params.height = display.getHeight() / 2;
        contentLayout.setLayoutParams(params);
        // Views are appended, so repeated calls stack several children in the same FrameLayout.
        contentLayout.addView(view);
        return this;
    }

    public ActionSheetDialog setMessage(String msg) {
        // Html.fromHtml renders markup in msg, so a bare '<' or '&' is read as HTML rather than
        // shown literally.
        messageView.setText(Html.fromHtml(msg));
        return this;
    }

    public ActionSheetDialog addCustomView(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = display.getHeight() / 2;
        contentLayout.setLayoutParams(params);
        contentLayout.addView(view);
        return this;
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        // Showing a title hides the search box here; setSearchListener shows both again.
        searchInput.setVisibility(View.GONE);
        titleView.setText(Html.fromHtml(title));
        return this;
    }

    public ActionSheetDialog hideTopBar() {
        topBarLayout.setVisibility(View.GONE);
        return this;
    }

    public ActionSheetDialog setSearchListener(TextWatcher watcher, String hint) {
        titleView.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        // Each call adds another watcher instead of replacing the previous one.
        searchInput.addTextChangedListener(watcher);
        searchInput.setHint(hint);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public ActionSheetDialog setItems(List<String> items, final OnSheetItemClickListener listener) {
        int len = items.size();
        this.items.clear();
        this.items.addAll(items);
        
        // Six or more entries cap the list area at half the display height, so a long list scrolls
        // inside it; fewer entries keep the layout's own height.
        if (len >= 6) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = display.getHeight() / 2;
            contentLayout.setLayoutParams(params);
        }

        View viewList = View.inflate(context, R.layout.ui_list_view, null);
        ListView list = (ListView) viewList.findViewById(R.id.lv_content);
        listAdapter = new CommonDialogAdapter(list, this.items) {
            // The listener receives the tapped index into items, and then the sheet dismisses
            // itself.
            protected void onItemClick(int position) {
                listener.onItemSelected(position);
                dialog.dismiss();
            }

        };
        list.setAdapter(listAdapter);
        // This appends like the other content methods, so calling setItems twice shows two lists
        // while listAdapter refers only to the newest one.
        contentLayout.addView(viewList);
        return this;
    }
    
    public ActionSheetDialog setDeleteListener(final OnDeleteClickListener listener){
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }
    
    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setDeleteVisibility(int visible){
        deleteView.setVisibility(visible);
    }

    /**
     * Needs an earlier setItems call, because listAdapter is null until then. The new entries
     * replace the old ones in the shared list, and the shown list is refreshed.
     */
    public void updateItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        listAdapter.notifyDataSetChanged();
    }

    public void show() {
        dialog.show();
    }
    
    public void dismiss(){
        dialog.dismiss();
    }

    public interface OnSheetItemClickListener {
        public void onItemSelected(int selectIndex);
    }
    
    public interface OnDeleteClickListener{
        public void onClick();
    }
}

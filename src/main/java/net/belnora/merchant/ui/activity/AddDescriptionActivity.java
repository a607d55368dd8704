/*
 * Text editor that returns an edited description to the calling screen. The text starts from the
 * "DescriptionString" extra. The back arrow, the right-hand button and the system back key all
 * deliver the trimmed text as "description" with RESULT_OK and close the screen, so there is no
 * path that discards edits.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

public class AddDescriptionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mRight;
    private EditText mContent;
    private String  list = "";
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_add_description;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        setClickListener();
    }

    private void initView(){
        // If the extra is absent this is null, and setText then shows an empty field.
        list = getIntent().getStringExtra("DescriptionString");
        mBack = (ImageView)findViewById(R.id.iv_back);
        mRight = (TextView)findViewById(R.id.tv_right);
        mContent = (EditText)findViewById(R.id.act_add_description_et);
        mContent.setText(list);
        mContent.setSelection(mContent.getText().length());
    }

    private void setClickListener(){
        mBack.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered view, the back arrow and the right button alike, saves and returns;
        // there is no cancel action.
        putExtra();
    }

    private void putExtra(){
        // Trimming drops leading and trailing spaces, e.g. "  good food " is returned as "good
        // food".
        String str = mContent.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("description", str);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*重写返回事件*/
    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling that would finish with RESULT_CANCELED
        // never runs.
        putExtra();
    }
}

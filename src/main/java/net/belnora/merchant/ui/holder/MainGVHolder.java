/*
 * Shows one grid cell. createView keeps an icon view and a label view, and bindData sets the icon
 * from the bean's image resource id and the label from its name.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.MainGVBean;
import net.belnora.merchant.utils.UIUtils;

public class MainGVHolder extends BaseHolder<MainGVBean> {

    ImageView imageView;
    TextView textView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_main_gridview);
        imageView = (ImageView) view.findViewById(R.id.iv_type);
        textView = (TextView) view.findViewById(R.id.tv_type);
        return view;
    }

    @Override
    public void bindData() {
        MainGVBean gvBean = getData();
        imageView.setImageResource(gvBean.getImage());
        textView.setText(gvBean.getName());
    }
}

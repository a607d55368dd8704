/*
 * Builds one pending-withdrawal row from a WaitWithDrawInfo. createView caches an image view and
 * six text views. bindData loads the picture with Glide, copies the name, date, price, title and
 * cash in as text, and then labels the status.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WaitWithDrawInfo;
import net.belnora.merchant.utils.UIUtils;

public class WaitWithDrawHolder extends BaseHolder<WaitWithDrawInfo> {
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView cashView;
    private TextView statusView;
    private TextView mDate;
    private TextView mTitle;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_wait_withdraw);

        imageView = (ImageView) view.findViewById(R.id.iv_wait_withdraw_img);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        mDate = (TextView) view.findViewById(R.id.tv_wait_withdraw_date);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        mTitle = (TextView) view.findViewById(R.id.tv_title_name);
        cashView = (TextView) view.findViewById(R.id.tv_wait_withdraw_cash);
        statusView = (TextView) view.findViewById(R.id.tv_wait_withdraw_status);
        return view;
    }

    @Override
    public void bindData() {
        WaitWithDrawInfo info = this.getData();
        // fitCenter scales the image to fit the view, and ic_default_img is shown if the load
        // fails. The request uses the application context, so Glide does not tie it to a single
        // screen's lifecycle.
        Glide.with(UIUtils.getContext()).load(info.getImgPath()).fitCenter().error(R.mipmap.ic_default_img).into(imageView);
        nameView.setText(info.getName());
        mDate.setText(info.getDate());
        priceView.setText(info.getPrice());
        mTitle.setText(info.getTitle());
        cashView.setText(info.getCash());

        // Only statuses 0 and 1 write a label. Any other value leaves statusView unchanged, which
        // on a reused row means the previous item's label.
        switch (info.getStatus()) {
            case 0:
                statusView.setText("待发货");
                break;
            case 1:
                statusView.setText("发货中");
                break;
        }
    }
}

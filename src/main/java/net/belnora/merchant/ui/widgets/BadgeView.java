package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown on the top right corner of another view. It stays hidden while the
 * count is 0 or less.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setMinWidth(dip2Px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFE84E40"));
        background.setCornerRadius(dip2Px(8));
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
    }

    /**
     * Puts the badge over target. A target inside a FrameLayout gets the badge added to that
     * layout; any other target is wrapped in a new FrameLayout that takes its place and layout
     * params in the parent.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);

            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    /**
     * Margins in dp from the corner of the target.
     */
    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip2Px(leftDip);
        params.topMargin = dip2Px(topDip);
        params.rightMargin = dip2Px(rightDip);
        params.bottomMargin = dip2Px(bottomDip);
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int dip2Px(float dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Binds customer evaluations with CustomerAssessHolder and relays each holder's dismiss-state
 * change to one outside listener. Every holder built in createHolder registers this adapter, so
 * any row can raise the event, and onDismissStateChanged forwards it.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.CustomerEvaluateBean;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.CustomerAssessHolder;

public class CustomerAssessAdapter extends DefaultAdapter<CustomerEvaluateBean> implements CustomerAssessHolder.OnIsDismissListener {

    public void setOnDismissListener(OnDissmissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * This listener is optional; when it is null, dismiss-state changes from holders are dropped.
     */
    private OnDissmissListener dismissListener;

    public CustomerAssessAdapter(AbsListView listView, List<CustomerEvaluateBean> data) {
        super(listView, data);
    }

    @Override
    protected BaseHolder createHolder() {
        customerAssessHolder = new CustomerAssessHolder();
        customerAssessHolder.setOnIsDismissListener(this);
        return customerAssessHolder;
    }

    /**
     * Holds only the most recently created holder; earlier holders still report through the
     * listener set on them.
     */
    private CustomerAssessHolder customerAssessHolder;

    @Override
    public void onDismissStateChanged(boolean isDismiss) {
        if (dismissListener != null) {
            dismissListener.onDismiss(isDismiss);
        }
    }

    public interface OnDissmissListener {
        void onDismiss(boolean isDismiss);
    }
}

/*
 * List adapter over plain strings whose rows come from OperatingTypesHolder.
 */
package net.belnora.merchant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.List;

import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.OperatingTypesHolder;

public class OperatingTypesAdapter extends DefaultAdapter<String> {
    private Activity activity;
    public OperatingTypesAdapter(AbsListView absListView, List<String> datas) {
        super(absListView, datas);
    }

    /**
     * Only this constructor stores the activity; with the other one the field stays null.
     */
    public OperatingTypesAdapter(Activity activity, AbsListView absListView, List<String> datas) {
        super(absListView, datas);
        this.activity = activity;
    }

    @Override
    protected BaseHolder createHolder() {
        return new OperatingTypesHolder();
    }

    /**
     * The empty body replaces the inherited item-click handling, so tapping a row triggers nothing
     * from this adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}

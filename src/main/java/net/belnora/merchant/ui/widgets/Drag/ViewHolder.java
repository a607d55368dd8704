/*
 * Caches child views of one grid cell by resource id: registerView looks each one up once, and
 * getView then returns it without searching the cell again, or null for an id never registered.
 */
package net.belnora.merchant.ui.widgets.Drag;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private View view;
    private SparseArray<View> views;

    public ViewHolder(View convertView){
        view = convertView;
        views = new SparseArray<>();
    }

    public void registerView(int layoutId){
        views.append(layoutId, view.findViewById(layoutId));
    }

    public View getView(int Id){
        return views.get(Id);
    }

}

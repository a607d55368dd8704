/*
 * Base for list-row holders. The constructor builds the row through createView and tags it with
 * the holder. setData stores an item and then calls bindData to show it.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;

public abstract class BaseHolder<Data> {
    /**
     * ConvertView 长久不回收的对象
     */
    protected View rootView;
    protected Data mData;
    protected int mPosition;

    public BaseHolder(){
        // createView runs here, before any subclass field initializers, so a field it sets keeps
        // its value only if that field is declared without an initializer.
        rootView = createView();
        rootView.setTag(this);
    }

    protected abstract View createView();

    public BaseHolder(Data data){
    }

    public View getRootView(){
        return rootView;
    }

    public void setData(Data data){
        mData = data;
        bindData();

    }

    public abstract void bindData();

    public void recycle(){

    }

    public Data getData(){
        return mData;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

}

package net.belnora.merchant.ui.base;

/**
 * 基础View层接口, 包含基本的界面交互方法
 */
public interface BaseView {

    /**
     * 显示错误信息
     *
     * @param msg 要显示的信息
     */
    void showError(String msg);

    /**
     * 显示错误信息
     *
     * @param msg 要显示的信息
     */
    void showException(String msg);


    /**
     * 重新加载
     */
    void showNetError();

    /**
     * 显示加载视图
     */
    void showLoading(String msg);


    /**
     * 隐藏加载视图
     */
    void hideLoading();
}

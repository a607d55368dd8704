/*
 * Reads the code and message from the data part of three kinds of server answer; an answer counts
 * as successful only when its code equals 1000. Each method dereferences both the bean and
 * getData(), so a null bean or a missing data object throws NullPointerException.
 */
package net.belnora.merchant.utils;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.bean.EditGoodsBean;

/**
 * 接口返回码：data.code 为 1000 表示成功，data.msg 是服务端的提示。
 */
public class HttpCodeUtil {

    /**
     * 成功的返回码
     */
    private static final int CODE_SUCCESS = 1000;

    public static boolean getDataStatus(BaseCommitBean bean) {
        return bean.getData().getCode() == CODE_SUCCESS;
    }

    public static boolean getDataStatus(CatListBean bean) {
        return bean.getData().getCode() == CODE_SUCCESS;
    }

    public static boolean getDataStatus(EditGoodsBean bean) {
        return bean.getData().getCode() == CODE_SUCCESS;
    }

    public static String getMsg(BaseCommitBean bean) {
        return bean.getData().getMsg();
    }

    public static String getMsg(EditGoodsBean bean) {
        return bean.getData().getMsg();
    }
}

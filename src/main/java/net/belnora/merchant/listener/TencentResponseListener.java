/*
 * An adapter for the search library's response callback: success does nothing unless a subclass
 * overrides it, and failure is only logged.
 */
package net.belnora.merchant.listener;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.yx.epa.takepicture.image_selector.utils.LogUtils;

import org.apache.http.Header;

public abstract class TencentResponseListener<T> implements HttpResponseListener {
    @Override
    public void onSuccess(int i, Header[] headers, BaseObject baseObject) {

    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The subclasses in SearchManager override only onSuccess, so failures never reach their
        // callers.
        LogUtils.e("onFailure " + s);
    }

    //自定义回调接口, 把response状态码和结果对象传给调用方
    public interface ResponseListener<T> {

        void onResult(int status, T response);

    }
}

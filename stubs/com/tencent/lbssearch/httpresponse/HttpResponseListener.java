// Stand-in for Tencent's map search SDK com.tencent.lbssearch.httpresponse.HttpResponseListener
// (the answer to a search request), with the signatures the app implements.
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {

    /**
     * A good answer; object is the request's result class (for example SearchResultObject).
     */
    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}

// Stand-in for Tencent's map search SDK com.tencent.lbssearch.httpresponse.BaseObject (the base
// of every search answer): the service's status (0 for a good answer) and its message.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}

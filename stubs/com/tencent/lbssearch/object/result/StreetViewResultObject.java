// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.StreetViewResultObject
// (the answer to getpano). The stand-in holds no panoramas, so getpano never answers with one;
// the class is here as the type the app names.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class StreetViewResultObject extends BaseObject {
}

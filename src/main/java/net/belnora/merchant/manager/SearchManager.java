/*
 * Wraps TencentSearch so that each query type is one call. Every method builds the library's
 * parameter object, sends it, and forwards the status code and the untyped result to the caller's
 * ResponseListener. Only the success callback is forwarded. On failure the inherited onFailure
 * logs the message and the caller's listener is never called, so a caller cannot count on a
 * callback for every request. Callers cast the result to the type their request returns, such as
 * Geo2AddressResultObject for geoToAddress.
 */
package net.belnora.merchant.manager;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.DistrictChildrenParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.StreetViewParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.DistrictResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.StreetViewResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import net.belnora.merchant.listener.TencentResponseListener;

import org.apache.http.Header;

/**
 * 腾讯搜索封装类
 */

public class SearchManager {

    private Context context;
    private TencentSearch tencentSearch;

    public SearchManager(Context context) {
        this.context = context;
        // One TencentSearch is created per manager and used by every method.
        tencentSearch = new TencentSearch(this.context);
    }

    public SearchManager self() {
        return this;
    }


    /**
     * address2geo方法 地址解析(地址转坐标)
     *
     * @param address  地址值
     * @param region   城市范围
     * @param listener 实现网络请求回调实现类
     */
    public void addressToGeo(String address, String region, final TencentResponseListener.ResponseListener listener) {
        // 1.2、构造请求参数对象
        Address2GeoParam param = new Address2GeoParam()
                .address(address)
                .region(region);
        // 1.3、发起请求
        tencentSearch.address2geo(param, new TencentResponseListener<Address2GeoResultObject>() {
            @Override
            public void onSuccess(int code, Header[] headers, BaseObject baseObject) {
                // The result arrives as a BaseObject; the caller casts it to
                // Address2GeoResultObject.
                listener.onResult(code, baseObject);
            }
        });

    }


    /**
     * geo2address方法 坐标解析(坐标转地址方法)
     *
     * @param location 坐标
     * @param listener 实现网络请求回调实现类
     */
    public void geoToAddress(Location location, final TencentResponseListener.ResponseListener listener) {
        // 1.2.2、构造请求对象
        Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(location.lat).lng(location.lng));
        // The coordinate is copied into a new Location that carries only lat and lng. Asking for
        // POIs adds nearby places to the returned address result.
        param.get_poi(true); // 获取周边POI
        tencentSearch.geo2address(param, new TencentResponseListener<Geo2AddressResultObject>() {
            @Override
            public void onSuccess(int code, Header[] headers, BaseObject baseObject) {
                // The caller casts baseObject to Geo2AddressResultObject.
                listener.onResult(code, baseObject);
            }
        });
    }


    /**
     * search方法1 在限定区域内搜索关键字
     *
     * @param poi      搜索区域
     * @param keyword  关键字
     * @param index    当前加载页
     * @param listener 实现网络请求回调实现类
     */
    public void searchPoi(String poi, String keyword, int index, final TencentResponseListener.ResponseListener listener) {
        // 1.3、设置搜索范围
        SearchParam.Region region = new SearchParam.Region()
                .poi(poi);
        // 1.4、构造请求参数对象
        SearchParam param2 = new SearchParam()
                .keyword(keyword)
                .boundary(region);
        // true orders results by distance. page_index together with page_size 20 selects which
        // block of 20 keyword matches inside the poi region comes back.
        param2.orderby(true);       // 按距离排序
        param2.page_index(index);   // 页码
        param2.page_size(20);       // 每页20条
        // 1.5、发起请求

        tencentSearch.search(param2, new TencentResponseListener<SearchResultObject>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
                // The SearchResultObject is passed on uncast. Each further page needs another call
                // with a new index.
                listener.onResult(statusCode, baseObject);
            }
        });

    }

    /**
     * search方法3 在限定的矩形范围内搜索---------未完成，矩形范围尚未设置到请求参数中
     *
     * @param tencentLocation 坐标
     * @param rectangle       矩形的另一个顶点
     * @param listener        实现网络请求回调实现类
     */
    public void searchRectangle(Location tencentLocation, Location rectangle, final TencentResponseListener.ResponseListener listener) {
        // 1.3、设置搜索范围，矩形参数
        new SearchParam.Rectangle()
                .point(tencentLocation, rectangle);
        SearchParam param = new SearchParam();
        tencentSearch.search(param, new TencentResponseListener<SearchResultObject>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
                // Forwards the SearchResultObject in the same way as searchPoi.
                listener.onResult(statusCode, baseObject);
            }
        });

    }

    /**
     * search方法4 周边搜索，1000米范围
     *
     * @param tencentLocation 坐标
     * @param keyword         关键字
     * @param listener        实现网络请求回调实现类
     */
    public void searchNearby(Location tencentLocation, String keyword, final TencentResponseListener.ResponseListener listener) {
        SearchParam.Nearby nearby = new SearchParam.Nearby()
                .point(tencentLocation);
        nearby.r(1000);
        SearchParam searchParam = new SearchParam()
                .keyword(keyword)
                .boundary(nearby);
        // Only the page size is set. Unlike searchPoi, no page index or distance ordering is set
        // here, so the library's defaults apply.
        searchParam.page_size(20);
        tencentSearch.search(searchParam, new TencentResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int code, Header[] headers, BaseObject baseObject) {
                listener.onResult(code, baseObject);
            }
        });
    }


    /**
     * suggestion方法，搜索输入提示
     *
     * @param region   区域
     * @param keyword  关键字
     * @param listener 实现网络请求回调实现类
     */

    public void suggest(String region, String keyword, final TencentResponseListener.ResponseListener listener) {
        // 1.2、构造请求参数对象
        SuggestionParam suggestionParam = new SuggestionParam()
                .keyword(keyword);
        // The region limits the suggestions to that city or area.
        suggestionParam.region(region);
        // 1.2、发起请求
        tencentSearch.suggestion(suggestionParam, new TencentResponseListener<SuggestionResultObject>() {
            @Override
            public void onSuccess(int code, Header[] headers, BaseObject baseObject) {
                // The caller casts baseObject to SuggestionResultObject.
                listener.onResult(code, baseObject);
            }
        });
    }


    /**
     * getDistrictChildren方法,获取下级行政区域
     *
     * @param id       行政ID
     * @param level    为111111111时不设置行政ID
     * @param listener 实现网络请求回调实现类
     */
    public void searchDistrictChildren(int id, int level, final TencentResponseListener.ResponseListener listener) {

        // 1.2、构造请求参数对象设置参数信息

        DistrictChildrenParam districtChildrenParam = new DistrictChildrenParam();
        // level is read only here. The id goes into the request unless level is exactly 111111111,
        // in which case the request carries no id. For example, searchDistrictChildren(5, 0, l)
        // sends id 5, while searchDistrictChildren(5, 111111111, l) ignores 5.
        if (level != 111111111) {
            districtChildrenParam.id(id);
        }
        // 1.3、发起请求
        tencentSearch.getDistrictChildren(districtChildrenParam,
                new TencentResponseListener<DistrictResultObject>() {
                    @Override
                    public void onSuccess(int code, Header[] headers, BaseObject baseObject) {
                        // The caller casts baseObject to DistrictResultObject.
                        listener.onResult(code, baseObject);
                    }
                });

    }

    /**
     * @param center 中心坐标
     * @param radius 半径
     */
    public void searchStreetView(Location center, int radius, final TencentResponseListener.ResponseListener listener) {
        // 1.2.2、构造请求对象
        StreetViewParam streetViewParam = new StreetViewParam().radius(radius);
        // The request carries both the radius and the centre, and the result comes back as a
        // StreetViewResultObject.
        streetViewParam.location(center);
        // 1.3、发起请求
        tencentSearch.getpano(streetViewParam,
                new TencentResponseListener<StreetViewResultObject>() {
                    @Override
                    public void onSuccess(int code, Header[] headers, BaseObject baseObject) {
                        // As in the other methods, only a successful reply reaches listener.
                        listener.onResult(code, baseObject);
                    }
                });

    }

}

// Stand-in for Tencent's map search SDK com.tencent.lbssearch.TencentSearch (a web search
// service). This small working replacement answers from the places in PoiStore: keyword search
// in a region, around a point or in a rectangle; point to address by the nearest place; address
// to point; suggestions by name prefix; the divisions under a division. Answers reach the
// listener on the main thread, as the service's do. Only the members the app calls.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.DistrictChildrenParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.StreetViewParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.AddressComponent;
import com.tencent.lbssearch.object.result.DistrictResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request except getDistrictChildren checks its parameters first and fails with 310 when one
 * is missing; the others then read the places in PoiStore, build the result objects from the ones
 * that match, and pass them to succeed or fail. Both of those post the listener call to the main
 * looper through the instance's one handler, so the listener is called after the request returns,
 * even when the request is made on the main thread and even for a bad parameter. A good answer
 * gets status 0 and its message just before posting and arrives with code 200 and an empty header
 * array. A failure passes 310 or 347 as the status code, with a message and a null throwable. The
 * instance keeps no state apart from the handler, and the constructor does nothing with its
 * context.
 */
public class TencentSearch {

    /**
     * Answer codes: HTTP 200 with a good answer; the service's 310 for a missing or bad
     * parameter and 347 for "nothing found".
     */
    private static final int HTTP_OK = 200;
    private static final int BAD_PARAMETER = 310;
    private static final int NO_RESULT = 347;

    /**
     * Places within this many metres of a point are its nearby places in geo2address.
     */
    private static final int POI_RADIUS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void address2geo(Address2GeoParam param, HttpResponseListener listener) {
        if (isEmpty(param.address)) {
            fail(listener, BAD_PARAMETER, "address is missing");
            return;
        }
        String address = param.address.trim();
        PoiStore.Poi found = null;
        for (PoiStore.Poi poi : PoiStore.all()) {
            if (!isEmpty(param.region) && !inRegion(poi, param.region)) {
                continue;
            }
            if (poi.address.equals(address) || poi.name.equals(address)) {
                found = poi;
                break;
            }
            if (found == null && (poi.address.contains(address) || address.contains(poi.address)
                    || address.contains(poi.name))) {
                found = poi;
            }
        }
        if (found == null) {
            fail(listener, NO_RESULT, "no place found for the address");
            return;
        }
        Address2GeoResultObject answer = new Address2GeoResultObject();
        answer.result = new Address2GeoResultObject.Address2GeoResult();
        answer.result.title = found.name;
        answer.result.location = location(found);
        answer.result.address_components = component(found);
        succeed(listener, answer);
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        if (param.location == null) {
            fail(listener, BAD_PARAMETER, "location is missing");
            return;
        }
        double lat = param.location.lat;
        double lng = param.location.lng;
        PoiStore.Poi nearest = PoiStore.nearest(lat, lng);
        if (nearest == null) {
            fail(listener, NO_RESULT, "no address known near the point");
            return;
        }
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result = new Geo2AddressResultObject.ReverseAddressResult();
        answer.result.location = new Location().lat(lat).lng(lng);
        answer.result.address = nearest.address;
        answer.result.address_component = component(nearest);
        if (param.getPoi) {
            answer.result.pois = new ArrayList<Geo2AddressResultObject.Poi>();
            for (PoiStore.Poi poi : PoiStore.nearby(lat, lng, POI_RADIUS)) {
                Geo2AddressResultObject.Poi item = new Geo2AddressResultObject.Poi();
                item.title = poi.name;
                item.address = poi.address;
                item.category = poi.category;
                item.location = location(poi);
                item.distance = (float) PoiStore.distance(lat, lng, poi.lat, poi.lng);
                answer.result.pois.add(item);
            }
        }
        succeed(listener, answer);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        if (isEmpty(param.keyword) || param.boundary == null) {
            fail(listener, BAD_PARAMETER, "keyword and boundary are both needed");
            return;
        }
        String keyword = param.keyword.trim();
        final Location center = param.boundary instanceof SearchParam.Nearby
                ? ((SearchParam.Nearby) param.boundary).point : null;
        if (center == null && param.boundary instanceof SearchParam.Nearby) {
            fail(listener, BAD_PARAMETER, "the nearby boundary has no point");
            return;
        }
        List<SearchResultObject.SearchResultData> found = new ArrayList<SearchResultObject.SearchResultData>();
        for (PoiStore.Poi poi : PoiStore.all()) {
            if (!poi.name.contains(keyword) && !poi.address.contains(keyword) && !poi.category.contains(keyword)) {
                continue;
            }
            if (!inBoundary(poi, param.boundary)) {
                continue;
            }
            SearchResultObject.SearchResultData item = new SearchResultObject.SearchResultData();
            item.title = poi.name;
            item.address = poi.address;
            item.category = poi.category;
            item.location = location(poi);
            item.ad_info = component(poi);
            if (center != null) {
                item.distance = (float) PoiStore.distance(center.lat, center.lng, poi.lat, poi.lng);
            }
            found.add(item);
        }
        if (param.orderby && center != null) {
            Collections.sort(found, new Comparator<SearchResultObject.SearchResultData>() {
                @Override
                public int compare(SearchResultObject.SearchResultData a, SearchResultObject.SearchResultData b) {
                    return Float.compare(a.distance, b.distance);
                }
            });
        }
        SearchResultObject answer = new SearchResultObject();
        answer.count = found.size();
        answer.data = page(found, param.page_index, param.page_size);
        succeed(listener, answer);
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        if (isEmpty(param.keyword)) {
            fail(listener, BAD_PARAMETER, "keyword is missing");
            return;
        }
        String keyword = param.keyword.trim();
        List<SuggestionResultObject.SuggestionData> found = new ArrayList<SuggestionResultObject.SuggestionData>();
        for (PoiStore.Poi poi : PoiStore.all()) {
            if (!poi.name.startsWith(keyword) || (!isEmpty(param.region) && !inRegion(poi, param.region))) {
                continue;
            }
            SuggestionResultObject.SuggestionData item = new SuggestionResultObject.SuggestionData();
            item.title = poi.name;
            item.address = poi.address;
            item.province = poi.province;
            item.city = poi.city;
            item.district = poi.district;
            item.adcode = poi.adcode;
            item.location = location(poi);
            found.add(item);
        }
        SuggestionResultObject answer = new SuggestionResultObject();
        answer.count = found.size();
        answer.data = found;
        succeed(listener, answer);
    }

    /**
     * Division codes: a province is xx0000, a city xxxx00, a district any other code; with no id
     * the provinces are answered.
     */
    public void getDistrictChildren(DistrictChildrenParam param, HttpResponseListener listener) {
        int id = param.id;
        Map<Integer, List<PoiStore.Poi>> children = new LinkedHashMap<Integer, List<PoiStore.Poi>>();
        for (PoiStore.Poi poi : PoiStore.all()) {
            int child;
            if (id == 0) {
                child = poi.adcode / 10000 * 10000;
            } else if (id % 10000 == 0 && poi.adcode / 10000 * 10000 == id) {
                child = poi.adcode / 100 * 100;
            } else if (id % 100 == 0 && id % 10000 != 0 && poi.adcode / 100 * 100 == id) {
                child = poi.adcode;
            } else {
                continue;
            }
            if (!children.containsKey(child)) {
                children.put(child, new ArrayList<PoiStore.Poi>());
            }
            children.get(child).add(poi);
        }
        if (children.isEmpty()) {
            fail(listener, NO_RESULT, "no divisions under " + id);
            return;
        }
        DistrictResultObject answer = new DistrictResultObject();
        answer.result = new ArrayList<DistrictResultObject.DistrictResult>();
        for (Map.Entry<Integer, List<PoiStore.Poi>> entry : children.entrySet()) {
            List<PoiStore.Poi> places = entry.getValue();
            PoiStore.Poi first = places.get(0);
            DistrictResultObject.DistrictResult item = new DistrictResultObject.DistrictResult();
            item.id = entry.getKey();
            if (item.id % 10000 == 0) {
                item.fullname = first.province;
            } else if (item.id % 100 == 0) {
                item.fullname = first.city;
            } else {
                item.fullname = first.district;
            }
            double lat = 0;
            double lng = 0;
            for (PoiStore.Poi poi : places) {
                lat += poi.lat;
                lng += poi.lng;
            }
            item.location = new Location().lat(lat / places.size()).lng(lng / places.size());
            answer.result.add(item);
        }
        succeed(listener, answer);
    }

    /**
     * The stand-in holds no street-view panoramas, so none is ever found.
     */
    public void getpano(StreetViewParam param, HttpResponseListener listener) {
        if (param.location == null) {
            fail(listener, BAD_PARAMETER, "location is missing");
            return;
        }
        fail(listener, NO_RESULT, "no street view within " + param.radius + " m");
    }

    private static boolean inBoundary(PoiStore.Poi poi, SearchParam.Boundary boundary) {
        if (boundary instanceof SearchParam.Region) {
            String region = ((SearchParam.Region) boundary).poi;
            return isEmpty(region) || inRegion(poi, region);
        }
        if (boundary instanceof SearchParam.Nearby) {
            SearchParam.Nearby nearby = (SearchParam.Nearby) boundary;
            return PoiStore.distance(nearby.point.lat, nearby.point.lng, poi.lat, poi.lng) <= nearby.r;
        }
        SearchParam.Rectangle rectangle = (SearchParam.Rectangle) boundary;
        if (rectangle.corner1 == null || rectangle.corner2 == null) {
            return false;
        }
        return poi.lat >= Math.min(rectangle.corner1.lat, rectangle.corner2.lat)
                && poi.lat <= Math.max(rectangle.corner1.lat, rectangle.corner2.lat)
                && poi.lng >= Math.min(rectangle.corner1.lng, rectangle.corner2.lng)
                && poi.lng <= Math.max(rectangle.corner1.lng, rectangle.corner2.lng);
    }

    /**
     * A region is a province, city or district name, short ("深圳") or full ("广东省深圳市").
     */
    private static boolean inRegion(PoiStore.Poi poi, String region) {
        String name = region.trim();
        return poi.province.contains(name) || poi.city.contains(name) || poi.district.contains(name)
                || name.contains(poi.city);
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int index = Math.max(pageIndex, 1);
        int size = pageSize > 0 ? pageSize : 10;
        int from = Math.min((index - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        return new ArrayList<T>(all.subList(from, to));
    }

    private static Location location(PoiStore.Poi poi) {
        return new Location().lat(poi.lat).lng(poi.lng);
    }

    private static AddressComponent component(PoiStore.Poi poi) {
        AddressComponent component = new AddressComponent();
        component.province = poi.province;
        component.city = poi.city;
        component.district = poi.district;
        return component;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private void succeed(final HttpResponseListener listener, final BaseObject answer) {
        answer.status = 0;
        answer.message = "query ok";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(HTTP_OK, new Header[0], answer);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, new Header[0], message, null);
            }
        });
    }
}

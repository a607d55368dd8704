// Stand-in for Tencent's location SDK com.tencent.map.geolocation.TencentLocationManager. The
// real SDK needs its native engine; this one hands on to Android's own LocationManager (the
// best enabled provider, its last known fix first, then its updates) and fills each fix's city
// and nearby places from the places in com.tencent.lbssearch.PoiStore. Only the members the app
// calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.PoiStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    /**
     * requestLocationUpdates answers: 0 registered, 1 the device lacks what location needs (no
     * enabled provider, or no location permission).
     */
    private static final int REGISTERED = 0;
    private static final int NO_DEVICE_SUPPORT = 1;

    /**
     * Places within this many metres of a fix are its nearby places.
     */
    private static final int POI_RADIUS = 1000;

    private static TencentLocationManager instance;

    private final Context app;
    private final LocationManager system;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> registered =
            new HashMap<TencentLocationListener, LocationListener>();

    private TencentLocationManager(Context context) {
        app = context;
        system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        // One manager per application: a new application (a new process) gets its own.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Fixes are handed on in the coordinates the device gives, and the place data is in GCJ-02,
     * so there is nothing to convert.
     */
    public void setCoordinateType(int coordinateType) {
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        String provider = null;
        if (system != null) {
            if (system.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (system.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        if (provider == null) {
            return NO_DEVICE_SUPPORT;
        }
        removeUpdates(listener);
        final int level = request.requestLevel;
        final LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(location, level), TencentLocation.ERROR_OK, "OK");
            }
        };
        final Location last;
        try {
            system.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
            last = system.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return NO_DEVICE_SUPPORT;
        }
        registered.put(listener, forward);
        if (last != null) {
            // The first fix comes at once from the last known one, as long as the listener is
            // still registered by then.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (registered.get(listener) == forward) {
                        forward.onLocationChanged(last);
                    }
                }
            });
        }
        return REGISTERED;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = registered.remove(listener);
        if (forward != null) {
            system.removeUpdates(forward);
        }
    }

    /**
     * One fix: the device's coordinates, and from the place data the city of the nearest place
     * and the places nearby, as far as the request level asks.
     */
    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String city;
        private final List<TencentPoi> poiList = new ArrayList<TencentPoi>();

        Fix(Location location, int level) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            String nearestCity = "";
            if (level >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA) {
                PoiStore.Poi nearest = PoiStore.nearest(latitude, longitude);
                if (nearest != null) {
                    nearestCity = nearest.city;
                }
            }
            city = nearestCity;
            if (level >= TencentLocationRequest.REQUEST_LEVEL_POI) {
                for (final PoiStore.Poi poi : PoiStore.nearby(latitude, longitude, POI_RADIUS)) {
                    poiList.add(new TencentPoi() {
                        @Override
                        public String getName() {
                            return poi.name;
                        }

                        @Override
                        public String getAddress() {
                            return poi.address;
                        }
                    });
                }
            }
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public List<TencentPoi> getPoiList() {
            return poiList;
        }
    }
}

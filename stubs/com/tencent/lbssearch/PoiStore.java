// Part of the stand-ins for Tencent's map services (com.tencent.lbssearch search and
// com.tencent.map.geolocation location); not a member of the real libraries. It holds the small
// set of places both stand-ins answer from, read once from the class path resource poi.txt
// (stubs/poi.txt, copied by the pom), and works out distances between points.
package com.tencent.lbssearch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiStore {

    /**
     * One place. adcode is the district's 6-digit code: its first 2 digits name the province and
     * its first 4 the city.
     */
    public static final class Poi {
        public final String name;
        public final String address;
        public final String category;
        public final double lat;
        public final double lng;
        public final String province;
        public final String city;
        public final String district;
        public final int adcode;

        Poi(String[] f) {
            name = f[0];
            address = f[1];
            category = f[2];
            lat = Double.parseDouble(f[3]);
            lng = Double.parseDouble(f[4]);
            province = f[5];
            city = f[6];
            district = f[7];
            adcode = Integer.parseInt(f[8]);
        }
    }

    private static List<Poi> places;

    private PoiStore() {
    }

    public static synchronized List<Poi> all() {
        if (places == null) {
            List<Poi> list = new ArrayList<Poi>();
            InputStream in = PoiStore.class.getClassLoader().getResourceAsStream("poi.txt");
            if (in == null) {
                throw new IllegalStateException("poi.txt is not on the class path");
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    list.add(new Poi(line.split("\t")));
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("poi.txt cannot be read", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /**
     * Distance in metres along the earth's surface.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The places within radius metres of the point, nearest first.
     */
    public static List<Poi> nearby(final double lat, final double lng, int radius) {
        List<Poi> list = new ArrayList<Poi>();
        for (Poi poi : all()) {
            if (distance(lat, lng, poi.lat, poi.lng) <= radius) {
                list.add(poi);
            }
        }
        Collections.sort(list, new Comparator<Poi>() {
            @Override
            public int compare(Poi a, Poi b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return list;
    }

    /**
     * The place nearest to the point, or null when there are none.
     */
    public static Poi nearest(double lat, double lng) {
        Poi best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Poi poi : all()) {
            double d = distance(lat, lng, poi.lat, poi.lng);
            if (d < bestDistance) {
                best = poi;
                bestDistance = d;
            }
        }
        return best;
    }
}

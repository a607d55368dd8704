/*
 * Mirrors the three-level region tree: each province holds its cities, and each city holds its
 * districts, with a string id and name on every node. Lookups walk cityList, then city, then area.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * The region tree read from the asset city.txt: provinces, their cities, and the cities' districts.
 */
public class CityTxtBean {
    /**
     * Null unless the parsed text set it.
     */
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public static class CityListBean {
        private String id;
        private String name;
        private List<CityBean> city;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String id;
            private String name;
            /**
             * A city with no area list gives null here, not an empty list, so check before
             * iterating.
             */
            private List<AreaBean> area;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public static class AreaBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}

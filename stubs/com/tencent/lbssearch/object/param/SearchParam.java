// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.param.SearchParam (place
// search: a keyword within a boundary, which is a region, a circle around a point or a
// rectangle, paged); only the members the app calls. The public fields are what
// com.tencent.lbssearch.TencentSearch reads.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class SearchParam {
    public String keyword;
    public Boundary boundary;
    /**
     * true: nearest first (for a boundary around a point).
     */
    public boolean orderby;
    /**
     * Pages count from 1.
     */
    public int page_index = 1;
    public int page_size = 10;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Boundary boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam orderby(boolean orderby) {
        this.orderby = orderby;
        return this;
    }

    public SearchParam page_index(int pageIndex) {
        this.page_index = pageIndex;
        return this;
    }

    public SearchParam page_size(int pageSize) {
        this.page_size = pageSize;
        return this;
    }

    /**
     * Where to search: Region, Nearby or Rectangle.
     */
    public abstract static class Boundary {
    }

    /**
     * Within a named region (a province, city or district name).
     */
    public static class Region extends Boundary {
        public String poi;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }
    }

    /**
     * Within r metres of a point.
     */
    public static class Nearby extends Boundary {
        public Location point;
        public int r = 1000;

        public Nearby point(Location point) {
            this.point = point;
            return this;
        }

        public Nearby r(int r) {
            this.r = r;
            return this;
        }
    }

    /**
     * Within the rectangle that has the two points as opposite corners.
     */
    public static class Rectangle extends Boundary {
        public Location corner1;
        public Location corner2;

        public Rectangle point(Location corner1, Location corner2) {
            this.corner1 = corner1;
            this.corner2 = corner2;
            return this;
        }
    }
}

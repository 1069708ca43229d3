/*
 * Gson builds the store list from the reply's data, each store with an id, a name and its range
 * points.
 */
package com.tormetor.fresh.bean;

import java.util.List;

/**
 * Every store with its delivery range, a polygon of lat/lon points.
 */
public class AllStoreLatLonBean {

    /**
     * Null when the data lacks a result key.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        /**
         * Points keep the order of the JSON array as the server sent it.
         */
        private List<RangeBean> range;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RangeBean> getRange() {
            return range;
        }

        public void setRange(List<RangeBean> range) {
            this.range = range;
        }

        public static class RangeBean {

            /**
             * A missing lat or lon decodes as 0.0, which is itself a valid coordinate, so an
             * absent value can't be told apart from a real zero.
             */
            private double lat;
            private double lon;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }
        }
    }
}

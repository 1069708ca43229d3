// Stand-in for AMap's PoiSearch: searches the stand-in place list (stubs/places.json, see
// StandInPlaces) by keyword (title or snippet contains it) within the query's city, or within the
// bound's radius of its centre (haversine), and answers on the main looper. The query type is
// not used: the place list has no categories.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The place file is read and filtered on the main thread, inside the posted task; AMap's class
     * searches off the main thread and posts only the result to it.
     */
    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final SearchBound searchBound = bound;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                PoiResult result;
                try {
                    result = search(query, searchBound);
                } catch (IOException e) {
                    target.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
                    return;
                }
                target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query query, SearchBound bound) throws IOException {
        List<PoiItem> places = StandInPlaces.load();
        String keyword = query.getQueryString();
        List<PoiItem> hits = new ArrayList<>();
        for (PoiItem place : places) {
            // A plain, case-sensitive substring test on title or address; AMap matches keywords
            // with its own server-side search instead.
            if (!keyword.isEmpty() && !place.getTitle().contains(keyword) && !place.getSnippet().contains(keyword)) {
                continue;
            }
            if (bound != null) {
                double meters = StandInPlaces.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(),
                        place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude());
                if (meters > bound.getRange()) {
                    continue;
                }
                place.setDistance((int) Math.round(meters));
            } else if (!sameCity(query.getCity(), place.getCityName())) {
                continue;
            }
            hits.add(place);
        }
        if (bound != null && bound.isDistanceSort()) {
            Collections.sort(hits, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        List<String> suggestions = new ArrayList<>();
        if (hits.isEmpty() && !keyword.isEmpty()) {
            for (PoiItem place : places) {
                if (place.getTitle().contains(keyword) || place.getSnippet().contains(keyword)) {
                    suggestions.add(place.getTitle());
                }
            }
        }
        int from = (Math.max(query.getPageNum(), 1) - 1) * query.getPageSize();
        int to = Math.min(hits.size(), from + query.getPageSize());
        ArrayList<PoiItem> page = new ArrayList<>();
        if (from < to) {
            page.addAll(hits.subList(from, to));
        }
        return new PoiResult(query, page, suggestions);
    }

    /** An empty city searches everywhere; "杭州" and "杭州市" are the same city. */
    private static boolean sameCity(String wanted, String city) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        return trimCity(wanted).equals(trimCity(city));
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * onPoiItemSearched is never called here, since there is no search by id, which AMap's class
     * offers through searchPOIIdAsyn.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search for: keyword, type and city, and which page. Page numbers start at 1; 0 is the first page too. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString == null ? "" : queryString;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return queryString.equals(other.queryString) && category.equals(other.category)
                    && city.equals(other.city) && pageSize == other.pageSize && pageNum == other.pageNum;
        }

        @Override
        public int hashCode() {
            return ((queryString.hashCode() * 31 + category.hashCode()) * 31 + city.hashCode()) * 31
                    + pageSize * 17 + pageNum;
        }
    }

    /** A circle to search in: centre, radius in metres, and whether to sort by distance. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        /**
         * Only a circle can be given; AMap's SearchBound also has constructors for a rectangle and
         * a polygon.
         */
        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }
}

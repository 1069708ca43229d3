// Stand-in for AMap's PoiResult: one page of places found by a PoiSearch.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<String> searchSuggestionKeywords;

    public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<String> searchSuggestionKeywords) {
        this.query = query;
        this.pois = pois;
        this.searchSuggestionKeywords = searchSuggestionKeywords;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** Titles of places elsewhere that match the keyword, when the search itself found none. */
    public List<String> getSearchSuggestionKeywords() {
        return searchSuggestionKeywords;
    }
}

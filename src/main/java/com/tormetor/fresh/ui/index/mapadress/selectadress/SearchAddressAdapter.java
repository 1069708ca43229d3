/*
 * Row adapter for map place lists. getView fills a reused row holder with a place's title, an
 * optional address line, its distance from mCurrent and an out-of-range mark, which comes from
 * testing the place against each delivery polygon. The place list, map and polygons are the
 * caller's objects and are read on every bind, while the current point and list type are fixed at
 * construction. Row taps report the position and list type to the listener set on the adapter.
 */
package com.tormetor.fresh.ui.index.mapadress.selectadress;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tormetor.fresh.R;

import java.util.List;
import java.util.Locale;

/**
 * List adapter for map places: each row shows the place's name and address, its distance from
 * the current location and whether it lies outside every delivery area. It keeps the caller's
 * lists, so changes show up after the adapter is notified.
 */
public class SearchAddressAdapter extends BaseAdapter {

    private List<PoiItem> mPois;
    private AMap mAMap;
    private List<PolygonOptions> mPolygons;
    /**
     * Set only by the constructor; when it is null, every row hides its distance.
     */
    private LatLonPoint mCurrent;
    /**
     * 0 for the nearby list, 1 for the keyword search list; handed back with each click.
     */
    private int mAdressType;
    private LayoutInflater mInflater;
    private OnAdressItemClickListener mItemClickListener;

    public SearchAddressAdapter(Activity activity, List<PoiItem> pois, AMap aMap, List<PolygonOptions> polygons, LatLonPoint current, int adressType) {
        this.mPois = pois;
        this.mAMap = aMap;
        this.mPolygons = polygons;
        this.mCurrent = current;
        this.mAdressType = adressType;
        mInflater = LayoutInflater.from(activity);
    }

    public void setItemClickListener(OnAdressItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return mPois.size();
    }

    @Override
    public Object getItem(int position) {
        return mPois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated, and its views cached in a ViewHolder tag, only when no recycled
        // row is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_address, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_poi_title);
            viewHolder.tvSnippet = convertView.findViewById(R.id.tv_poi_snippet);
            viewHolder.tvDistance = convertView.findViewById(R.id.tv_poi_distance);
            viewHolder.tvOutRange = convertView.findViewById(R.id.tv_poi_out_range);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PoiItem poiItem = mPois.get(position);
        viewHolder.tvTitle.setText(poiItem.getTitle());
        // Both branches set visibility, so a recycled row never keeps a previous place's state.
        if (TextUtils.isEmpty(poiItem.getSnippet())) {
            viewHolder.tvSnippet.setVisibility(View.GONE);
        } else {
            viewHolder.tvSnippet.setVisibility(View.VISIBLE);
            viewHolder.tvSnippet.setText(poiItem.getSnippet());
        }

        LatLonPoint point = poiItem.getLatLonPoint();
        // No distance before the first location fix.
        if (mCurrent != null && point != null) {
            float[] results = new float[1];
            // distanceBetween writes the distance in metres into results[0].
            Location.distanceBetween(mCurrent.getLatitude(), mCurrent.getLongitude(), point.getLatitude(), point.getLongitude(), results);
            viewHolder.tvDistance.setVisibility(View.VISIBLE);
            viewHolder.tvDistance.setText(formatDistance(results[0]));
        } else {
            // INVISIBLE keeps the distance's space in the row layout.
            viewHolder.tvDistance.setVisibility(View.INVISIBLE);
        }

        // The same fence test the fragments run when a row is chosen.
        boolean inRange = false;
        // A place without coordinates stays out of range, and so does every place when the polygon
        // list is empty.
        if (point != null) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            for (int i = 0; i < mPolygons.size(); i++) {
                // Stops at the first polygon that contains the point.
                if (SelectAdressFragment.polygonCon(mAMap, mPolygons.get(i).getPoints(), latLng)) {
                    inRange = true;
                    break;
                }
            }
        }
        viewHolder.tvOutRange.setVisibility(inRange ? View.GONE : View.VISIBLE);
        viewHolder.tvTitle.setTextColor(convertView.getResources().getColor(inRange ? R.color.text_color_black : R.color.text_color_nomal));

        // A new listener is set on each bind, so a recycled row reports its current position. The
        // listener field is read at tap time, so setting it after binding still works.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onSearchItemClick(position, mAdressType);
                }
            }
        });
        return convertView;
    }

    /**
     * Metres under 1 km ("350m"), kilometres with one decimal above ("2.4km").
     */
    private static String formatDistance(float meters) {
        if (meters < 1000) {
            // The cast truncates: 999.9 gives "999m", and 1000 already takes the km branch as
            // "1.0km".
            return (int) meters + "m";
        }
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvSnippet;
        TextView tvDistance;
        TextView tvOutRange;
    }

    public interface OnAdressItemClickListener {
        void onSearchItemClick(int position, int adressType);
    }
}

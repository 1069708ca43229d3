/*
 * Feeds a ListView with plain suggestion strings, one text row per list entry, and tells an
 * optional listener which string was tapped. The list is stored as given, not copied, so changes
 * to it show once the list view is refreshed. The listener must be set before rows are bound,
 * because rows bound earlier carry no click handler.
 */
package com.tormetor.fresh.ui.index.mapadress.selectadress;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormetor.fresh.R;

import java.util.List;

public class SuggestionSearchAdapter extends BaseAdapter {

    private List<String> oList;
    private LayoutInflater oInflater;
    private OnSuggestionSearchListener mOnSuggestionSearchListener;

    public SuggestionSearchAdapter(List<String> oList, Activity activity) {
        this.oList = oList;
        oInflater = LayoutInflater.from(activity);
    }

    public void setOnSuggestionSearchListener(OnSuggestionSearchListener onSuggestionSearchListener) {
        mOnSuggestionSearchListener = onSuggestionSearchListener;
    }

    @Override
    public int getCount() {
        return oList.size();
    }

    @Override
    public Object getItem(int position) {
        return oList.get(position);
    }

    /**
     * Uses the position as the id, so ids shift whenever entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = oInflater.inflate(R.layout.item_suggest_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSuggest = convertView.findViewById(R.id.tv_suggest);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvSuggest.setText(oList.get(position));

        if (mOnSuggestionSearchListener != null) {
            // A new listener is attached on every bind, so a recycled row reports the string at
            // its current position rather than the one it first showed.
            viewHolder.tvSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSuggestionSearchListener.onSuggestSearchClick(oList.get(position));
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvSuggest;
    }

    public interface OnSuggestionSearchListener {
        void onSuggestSearchClick(String location);
    }
}

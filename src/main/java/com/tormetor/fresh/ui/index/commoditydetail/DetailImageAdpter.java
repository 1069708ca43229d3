/*
 * Shows the product's detail pictures as a RecyclerView list, with one ImageView row per
 * ImageBean. Each row loads its bean's image URL with Glide, tied to the activity. When a picture
 * is ready, the adapter asks the whole RecyclerView to lay out again so the rows take the size of
 * their now-loaded images.
 */
package com.tormetor.fresh.ui.index.commoditydetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.DetailImagBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class DetailImageAdpter extends BaseRvAdapter<DetailImagBean.ImageBean, DetailImageAdpter.ViewHolder> {
    private final Activity mActivity;
    /**
     * This reference is kept only so that finished image loads can trigger requestLayout on the
     * list that holds these rows.
     */
    private final RecyclerView mRecyclerView;
    public DetailImageAdpter(Activity activity, RecyclerView mRecyclerView) {
        this.mActivity=activity;
        this.mRecyclerView=mRecyclerView;
    }

    @Override
    public DetailImageAdpter.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout parameters be read against the list.
        return new ViewHolder(inflater.inflate(R.layout.item_commodity_detail_imag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, DetailImagBean.ImageBean bean) {
        Glide.with(mActivity)
                .load(bean.getImagUrl())
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The image's size is known only once loading finishes. Re-laying out the
                        // list then lets rows with wrap_content heights grow from their empty size
                        // to the picture's size, instead of staying as measured before the load.
                        mRecyclerView.requestLayout();
                        return false;
                    }
                })
                .into(holder.mIvPic);
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvPic;

        public ViewHolder(View itemView) {
            super(itemView);
            // The id must exist in item_commodity_detail_imag. Otherwise mIvPic is null and
            // binding a row fails.
            mIvPic = itemView.findViewById(R.id.iv_detail_pictures);
        }
    }
}

/*
 * Binds top-level categories into menu cells that show each category's picture and name. A cell
 * tap is forwarded with its adapter position to an optional OnIndexMenuClickListener. The hosting
 * activity is the context for image loading.
 */
package com.tormetor.fresh.ui.index;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.IndexOneCategoryBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

public class IndexMenuAdapter extends BaseRvAdapter<IndexOneCategoryBean.OneCategoryBean, IndexMenuAdapter.ViewHolder> {

    private Activity mActivity;
    private OnIndexMenuClickListener mOnMenuClickLitener;

    public interface OnIndexMenuClickListener {
        public void onIndexMenuClick(View view, int position);
    }

    public IndexMenuAdapter(Activity activity) {
        mActivity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root gets no layout params from the list at
        // inflate time.
        return new ViewHolder(inflater.inflate(R.layout.item_index_menus, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, IndexOneCategoryBean.OneCategoryBean item) {
        // GlideUtils.load gets a one-element Transformation array holding a
        // CropCircleTransformation built from the activity, applied to the picture loaded from
        // getPic.
        GlideUtils.load(mActivity, holder.mIcon, item.getPic(), new Transformation[]{new CropCircleTransformation(mActivity)});
        holder.mTvname.setText(item.getName());
        // A handler is attached only when a listener is set before binding. Rebinding with a
        // listener present replaces it, keeping the captured position in step with the bound item.
        if (mOnMenuClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMenuClickLitener.onIndexMenuClick(holder.itemView, position);
                }
            });
        }
    }

    public void setOnMenuClickListener(OnIndexMenuClickListener litener) {
        mOnMenuClickLitener = litener;
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mIcon;
        private final TextView mTvname;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_index_menuimg);
            mTvname = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }
    }
}

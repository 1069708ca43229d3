/*
 * Binds the individual messages of one category. Each MessageListBean.ListBean supplies a title,
 * body text, creation time and an optional image URL. ViewHolder looks up the four views of
 * item_order_message_child once, and onBindViewHolder fills them. The image is loaded with
 * GlideUtils through the Activity passed to the constructor.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagethree;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MessageListBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;

public class MessageThreeAdapter extends BaseRvAdapter<MessageListBean.ListBean, MessageThreeAdapter.ViewHolder> {

    /**
     * Activity used only as the GlideUtils context when loading message images.
     */
    private Activity mActivity;

    public MessageThreeAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order_message_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, MessageListBean.ListBean listBean) {
        holder.mTv_title.setText(listBean.getTitle());
        holder.mTv_content.setText(listBean.getValue());
        holder.mTv_time.setText(listBean.getCreateTime());
        // The icon is made VISIBLE before loading and GONE when there is no image, so a recycled
        // row never shows an earlier row's picture and the image takes no space.
        if (EmptyUtils.isNotEmpty(listBean.getImg())) {
            holder.mIv_icon.setVisibility(android.view.View.VISIBLE);
            GlideUtils.load(mActivity, holder.mIv_icon, listBean.getImg());
        } else holder.mIv_icon.setVisibility(android.view.View.GONE);
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTv_title;
        private final TextView mTv_content;
        private final TextView mTv_time;
        private final ImageView mIv_icon;

        public ViewHolder(android.view.View itemView) {
            super(itemView);

            mTv_title = itemView.findViewById(R.id.tv_title);
            mTv_content = itemView.findViewById(R.id.tv_content);
            mTv_time = itemView.findViewById(R.id.tv_time);
            mIv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}

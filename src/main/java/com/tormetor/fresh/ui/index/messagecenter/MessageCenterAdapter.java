/*
 * Binds the message-category rows of the message center list. Each MessageTypeBean.TypeListBean
 * supplies a title, a description, an optional icon URL and an unread count. ViewHolder looks up
 * the four views of item_message_center once per inflated row. onBindViewHolder then fills those
 * views for each position, and loads the icon through GlideUtils using the Activity given to the
 * constructor.
 */
package com.tormetor.fresh.ui.index.messagecenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MessageTypeBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;

public class MessageCenterAdapter extends BaseRvAdapter<MessageTypeBean.TypeListBean, MessageCenterAdapter.ViewHolder> {

    /**
     * Activity passed to GlideUtils.load for every icon; it is set once, in the constructor.
     */
    private Activity mActivity;

    public MessageCenterAdapter(Activity activity) {

        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_message_center, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, MessageTypeBean.TypeListBean typeListBean) {
        holder.mTv_title.setText(typeListBean.getTitle());
        holder.mTv_desc.setText(typeListBean.getValue());
        // The icon is loaded only when the image URL is non-empty.
        if (EmptyUtils.isNotEmpty(typeListBean.getImg()))
            GlideUtils.load(mActivity, holder.mIv_msg_icon, typeListBean.getImg());
        // A zero or empty count makes the badge INVISIBLE rather than GONE, so the row keeps the
        // badge's space; a count of 3 shows the badge with the text "3".
        if (typeListBean.getCount() == 0 || EmptyUtils.isEmpty(typeListBean.getCount()))
            holder.mTv_msg_num.setVisibility(View.INVISIBLE);
        else {
            holder.mTv_msg_num.setVisibility(View.VISIBLE);
            holder.mTv_msg_num.setText(String.valueOf(typeListBean.getCount()));
        }
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mIv_msg_icon;
        private final TextView mTv_title;
        private final TextView mTv_desc;
        private final TextView mTv_msg_num;

        public ViewHolder(View itemView) {
            super(itemView);

            mIv_msg_icon = itemView.findViewById(R.id.iv_msg_icon);
            mTv_title = itemView.findViewById(R.id.tv_title);
            mTv_desc = itemView.findViewById(R.id.tv_desc);
            mTv_msg_num = itemView.findViewById(R.id.tv_msg_num);

        }
    }
}

/*
 * Binds MessageTwoBean.ListBean entries into item_order_message rows for a RecyclerView driven by
 * BaseRvAdapter. onBindViewHolder fills the title, value, creation time and label text, shows the
 * image through Glide or hides its view, and sets an unread-count badge. Clicks and long clicks on
 * a row go to the single listener given to setListener, which receives the row view and its bound
 * position.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagetwo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MessageTwoBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;

public class MessageTwoAdapter extends BaseRvAdapter<MessageTwoBean.ListBean,MessageTwoAdapter.ViewHolder> {

    /**
     * Activity passed to GlideUtils.load as the context for image loading.
     */
    private Activity mActivity;

    public MessageTwoAdapter(Activity activity){
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_order_message,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, MessageTwoBean.ListBean typeListBean) {

        holder.mTv_title.setText(typeListBean.getTitle());
        holder.mTv_content.setText(typeListBean.getValue());
        holder.mTv_time.setText(typeListBean.getCreateTime());
        holder.tv_order_tip.setText(typeListBean.getLabel());
        // A row with no image uses GONE so the icon takes no space; the else branch is needed
        // because a recycled holder may still show a previous row's image.
        if (EmptyUtils.isNotEmpty(typeListBean.getImg())){
            holder.mIv_icon.setVisibility(View.VISIBLE);
            GlideUtils.load(mActivity,holder.mIv_icon,typeListBean.getImg());
        }else {
            holder.mIv_icon.setVisibility(View.GONE);
        }
        // The badge uses INVISIBLE rather than GONE, so the layout keeps its space; a count of 0
        // hides it, while a count of 3 shows the text "3".
        if (typeListBean.getCount()==0||EmptyUtils.isEmpty(typeListBean.getCount())){
            holder.mTv_msg_num.setVisibility(View.INVISIBLE);
        }else {
            holder.mTv_msg_num.setVisibility(View.VISIBLE);
            holder.mTv_msg_num.setText(String.valueOf(typeListBean.getCount()));
        }

        // Listeners are only attached when one was set before binding; setting it later does not
        // reach rows already bound until they are bound again.
        if (listener!=null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onMessageItemLongClick(holder.itemView,position);
                    // Returning true consumes the long press so the click listener does not also
                    // fire.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageItemClick(holder.itemView,position);
                }
            });
        }

    }

    /**
     * Looks up the six row views once per holder so each bind does not search the layout again.
     */
    public class ViewHolder extends BaseRvViewHolder{
        private final TextView mTv_msg_num;
        private final TextView mTv_title;
        private final TextView mTv_content;
        private final TextView mTv_time;
        private final TextView tv_order_tip;
        private final ImageView mIv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv_msg_num = (TextView) itemView.findViewById(R.id.tv_msg_num);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
            mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_order_tip = (TextView) itemView.findViewById(R.id.tv_order_tip);
            mIv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnOrderMessageItemClickListener{
        void onMessageItemClick(View itemView,int position);
        void onMessageItemLongClick(View itemView,int position);
    }

    private OnOrderMessageItemClickListener listener;

    public void setListener(OnOrderMessageItemClickListener listener) {
        this.listener = listener;
    }
}

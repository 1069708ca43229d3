/*
 * Binds each membership right to a row inflated from item_member_power. The icon is loaded through
 * GlideUtils with the activity given at construction, and the right's name and tip fill the title
 * and description. The base adapter supplies the item for each position to onBindViewHolder.
 */
package com.tormetor.fresh.ui.mine.openmember;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MemberInfoBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

public class MemberPowerAdpter extends BaseRvAdapter<MemberInfoBean.RightsBean, MemberPowerAdpter.ViewHolder> {

  /**
   * This is the context used for every Glide image load in onBindViewHolder.
   */
  private Activity mActivity;

  public MemberPowerAdpter(Activity activity) {
    mActivity = activity;
  }

  @Override
  public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.item_member_power, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position, MemberInfoBean.RightsBean memberPowerBean) {
    GlideUtils.load(mActivity, holder.mIvIcon, memberPowerBean.getImg());
    holder.mTvTitle.setText(memberPowerBean.getName());
    holder.mTvDesc.setText(memberPowerBean.getTip());
  }

  public class ViewHolder extends BaseRvViewHolder {


    private final ImageView mIvIcon;
    private final TextView mTvTitle;
    private final TextView mTvDesc;

    /**
     * Each view is looked up once per holder, so binding a recycled row only sets values.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
      mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
      mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
    }
  }
}

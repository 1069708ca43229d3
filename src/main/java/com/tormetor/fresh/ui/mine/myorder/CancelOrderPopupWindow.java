/*
 * A bottom sheet that lets the user pick one cancellation reason and confirm it. The constructor
 * builds the dimming overlay and its fade animations, then initDialog inflates the layout, fills
 * the list and picks the starting reason. Tapping a row moves the single selection flag and
 * records that row's title. The confirm button hands this title to the listener, and the close
 * icon only notifies the listener. show places the sheet at the bottom and adds the overlay to the
 * activity's decor view, and onDismiss removes the overlay again on any dismissal.
 */
package com.tormetor.fresh.ui.mine.myorder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CancelReason;
import com.tormetor.fresh.widget.LoadingButton;
import com.whr.lib.baseui.refresh.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener, BaseRvAdapter.OnItemClickListener {
    private Activity mActivity;
    /**
     * Replaced by the caller's list in the constructor. The reason objects are shared, so flags
     * set here stay in them and are read again by a later popup built from the same list.
     */
    private List<CancelReason> mCancelReasonList = new ArrayList<>();
    /**
     * The title passed to onPositiveClick, kept in step with the selected row.
     */
    private String mReason;
    private ImageView mIvOutPopWindow;
    private RecyclerView mRvCancelReason;
    private LoadingButton mLbtnSure;
    private CancelOrderAdapter mCancelOrderAdapter;
    private onCancelItemClickListener mOnCancelItemClickListener;
    private FrameLayout mFramLayout;
    private Animation mBGInanim;
    private Animation mBGOutanim;


    public CancelOrderPopupWindow(Activity activity, List<CancelReason> cancelReasonList) {
        this.mActivity = activity;
        this.mCancelReasonList = cancelReasonList;

        mFramLayout = new FrameLayout(mActivity);
        // A semi-transparent black layer laid over the whole activity while the sheet is shown.
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));

        //点击其它地方不须关闭PopupWindow
        this.setOutsideTouchable(false);
        // initDialog sets focus to true afterwards, so the popup ends up focusable.
        this.setFocusable(false);
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.anim_pop_ipad);
        this.setBackgroundDrawable(new ColorDrawable(0));

        //[AlphaAnimation] 渐变透明度动画效果
        mBGInanim = new AlphaAnimation(0, 1.0f);
        // Both fades last 500 ms.
        mBGInanim.setDuration(500);
        //[AlphaAnimation] 渐变透明度动画消失效果 。
        mBGOutanim = new AlphaAnimation(1.0f, 0);
        mBGOutanim.setDuration(500);
        // 设置消失监听
        this.setOnDismissListener(this);

        // Must run after the overlay and listener setup above. It also needs a non-empty reason
        // list, because it reads the first entry.
        initDialog();

    }

    /**
     * 设置点击事件回调
     *
     * @param onCancelItemClickListener
     * @return
     */
    public CancelOrderPopupWindow setOnCancelItemClickListener(onCancelItemClickListener onCancelItemClickListener) {
        this.mOnCancelItemClickListener = onCancelItemClickListener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    private void initDialog() {
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_cancel_reason_popup, null);
        // 设置弹出窗体的视图
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        mIvOutPopWindow = view.findViewById(R.id.iv_out_popwindow);
        mRvCancelReason = view.findViewById(R.id.rv_cancel_reason);
        mLbtnSure = view.findViewById(R.id.lbtn_sure);

        mIvOutPopWindow.setOnClickListener(this);
        mLbtnSure.setOnClickListener(this);
        mCancelOrderAdapter = new CancelOrderAdapter();
        mCancelOrderAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRvCancelReason.setNestedScrollingEnabled(false);
        mRvCancelReason.setLayoutManager(linearLayoutManager);
        mRvCancelReason.setAdapter(mCancelOrderAdapter);
        mCancelOrderAdapter.setData(mCancelReasonList);
        // The reason ticked earlier in the shared list, else the first one until the user taps
        // another.
        mReason = mCancelReasonList.get(0).getTitle();
        // If several reasons are flagged, the last one in the list wins.
        for (CancelReason cancelReason : mCancelReasonList) {
            if (cancelReason.getIsSelected() == 1) {
                mReason = cancelReason.getTitle();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the popup, so closing it is left to the listener.
        if (v == mIvOutPopWindow) {
            if (mOnCancelItemClickListener != null) {
                mOnCancelItemClickListener.onDissListener();
            }
        } else if (v == mLbtnSure) {
            if (mOnCancelItemClickListener != null) {
                mOnCancelItemClickListener.onPositiveClick(mReason);
            }
        }
    }

    /**
     * 取消原因条目被点击
     *
     * @param itemView
     * @param position
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // Sets the tapped row's flag to 1 and every other row's flag to 0, which keeps a single
        // selection.
        for (int i = 0; i < mCancelOrderAdapter.getData().size(); i++) {
            if (i == position) {
                mCancelOrderAdapter.getData().get(i).setIsSelected(1);
            } else {
                mCancelOrderAdapter.getData().get(i).setIsSelected(0);
            }
        }
        // Redraws all rows so the old tick clears as the new one appears.
        mCancelOrderAdapter.notifyDataSetChanged();
        mReason = mCancelOrderAdapter.getData().get(position).getTitle();

    }

    /**
     * 弹窗消失回调
     */
    @Override
    public void onDismiss() {
        // Runs for any dismissal, whatever triggered it, so the overlay is removed together with
        // the sheet.
        bgAlpha(1);
    }

    /**
     * 透明度动画
     *
     * @param status
     */
    private void bgAlpha(int status) {
        ViewGroup contentView = (ViewGroup) mActivity.getWindow().getDecorView();
        mFramLayout.clearAnimation();
        if (status == 0) {
            // Avoids adding the same view twice, which would throw because a view can have only
            // one parent.
            if (mFramLayout.getParent() == null) {
                contentView.addView(mFramLayout);
            }
            mFramLayout.setAnimation(mBGInanim);
        } else {
            mFramLayout.setAnimation(mBGOutanim);
            // Removes the overlay only if it is attached to this activity's decor view.
            if (mFramLayout.getParent() == contentView) {
                contentView.removeView(mFramLayout);
            }

        }

    }

    /**
     * 展示弹窗
     *
     * @param rootView
     */
    public void show(View rootView) {
        // The sheet is shown first, and then the overlay goes onto the activity's decor view
        // beneath the popup's own window.
        this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        bgAlpha(0);
    }

    /**
     * 自定义点击事件回调
     */
    public interface onCancelItemClickListener {
        /**
         * 完成 回调
         *
         * @param reason
         */
        void onPositiveClick(String reason);

        /**
         * 取消 回调
         */
        void onDissListener();

    }
}

/*
 * Shows a payment-method picker at the bottom of the screen as a single-choice list and reports
 * the chosen method through a listener. The constructor turns the incoming method strings into
 * PopupPayMethod rows, with the one equal to the current method marked selected. It then inflates
 * the layout and hands those rows to the RecyclerView adapter. Row taps rewrite the selection
 * flags and the payMethod field, and the confirm button passes that field to onPositiveClick.
 * show() anchors the window and adds a translucent overlay to the activity's decor view, and
 * onDismiss removes the overlay again.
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
import com.tormetor.fresh.bean.PopupPayMethod;
import com.tormetor.fresh.widget.LoadingButton;
import com.whr.lib.baseui.refresh.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own dismiss, button-click and row-click listener, so all selection state lives in
 * the fields below.
 */
public class PayMethodPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener, BaseRvAdapter.OnItemClickListener {

    private ImageView mIvOutPopWindow;
    private RecyclerView mRvPayMethod;
    private LoadingButton mLbtnSure;
    private int isAliPay = 0;
    private int isWeChatPay = 0;
    private Activity mActivity;
    private PayMethodAdapter mPayMethodAdapter;
    /**
     * Rows given to the adapter in initDialog; onItemClick changes their flags in this list and
     * then calls notifyDataSetChanged so the list redraws.
     */
    private List<PopupPayMethod> mPayMethods = new ArrayList<>();
    /**
     * Dim layer placed over the whole activity while the popup is open; its colour is translucent
     * black, with ARGB alpha 0x66.
     */
    private FrameLayout mFramLayout;
    private Animation mBGInanim, mBGOutanim;
    /**
     * Method reported on confirm: it starts as the constructor argument and becomes the last
     * tapped row's value.
     */
    private String payMethod;
    //支付方式的监听事件
    private OnPayMethodPopupClickListener mOnPayMethodPopupClickListener;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PayMethodPopupWindow setOnPayMethodPopupClickListener(OnPayMethodPopupClickListener onPayMethodPopupClickListener) {
        this.mOnPayMethodPopupClickListener = onPayMethodPopupClickListener;
        return this;
    }

    /**
     * payMethod must be non-null because equals is called on it. Each entry equal to it gets flag
     * 1 and all others get 0, so a duplicate of the current value is also marked. For example,
     * options ["A","B"] with payMethod "B" give flags [0,1].
     */
    public PayMethodPopupWindow(Activity mActivity, List<String> getPayMethods, String payMethod) {
        this.mActivity = mActivity;

        mFramLayout = new FrameLayout(mActivity);
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));

        // The false focus set here is replaced by setFocusable(true) in initDialog.
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.anim_pop_ipad);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 500 ms fade-in and fade-out for the dim overlay, applied by bgAlpha.
        mBGInanim = new AlphaAnimation(0.0f, 1.0f);
        mBGInanim.setDuration(500);
        mBGOutanim = new AlphaAnimation(1.0f, 0.0f);
        mBGOutanim.setDuration(500);
        // Lets onDismiss remove the overlay however the popup is closed.
        setOnDismissListener(this);

        this.payMethod = payMethod;

        for (int i = 0; i < getPayMethods.size(); i++) {
            if (payMethod.equals(getPayMethods.get(i))) {
                mPayMethods.add(new PopupPayMethod(getPayMethods.get(i), 1));
            } else {
                mPayMethods.add(new PopupPayMethod(getPayMethods.get(i), 0));
            }
        }

        // Runs after mPayMethods is filled, so setData receives the complete rows.
        initDialog();
    }

    private void initDialog() {
        setFocusable(true);
        // No parent is given to inflate, so the popup size comes from the setWidth and setHeight
        // calls that follow.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_paymethod_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mIvOutPopWindow = view.findViewById(R.id.iv_out_popwindow);
        mRvPayMethod = view.findViewById(R.id.rv_pay_method);
        mLbtnSure = view.findViewById(R.id.lbtn_sure);

        mIvOutPopWindow.setOnClickListener(this);
        mLbtnSure.setOnClickListener(this);

        mPayMethodAdapter = new PayMethodAdapter();
        mPayMethodAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRvPayMethod.setLayoutManager(layoutManager);
        mRvPayMethod.setAdapter(mPayMethodAdapter);
        mRvPayMethod.setNestedScrollingEnabled(false);

        mPayMethodAdapter.setData(mPayMethods);

    }

    /**
     * Neither button closes the window here; the listener decides whether to call dismiss().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_out_popwindow:
                if (mOnPayMethodPopupClickListener != null) {
                    mOnPayMethodPopupClickListener.onDissListener();
                }
                break;
            case R.id.lbtn_sure:
                if (mOnPayMethodPopupClickListener != null) {
                    mOnPayMethodPopupClickListener.onPositiveClick(payMethod);
                }
                break;
        }
    }

    /**
     * Single-choice update: the tapped position gets flag 1 and supplies payMethod, and every
     * other row gets 0. For example, tapping position 2 of 3 rows gives flags [0,0,1].
     */
    @Override
    public void onItemClick(View itemView, int position) {
        for (int i = 0; i < mPayMethods.size(); i++) {
            if (i == position) {
                mPayMethods.get(i).setIsSelected(1);
                payMethod = mPayMethods.get(position).getPayMethods();
            } else {
                mPayMethods.get(i).setIsSelected(0);
            }
        }
        mPayMethodAdapter.notifyDataSetChanged();
    }


    //弹窗消失时调用
    @Override
    public void onDismiss() {
        // Value 1 selects the branch of bgAlpha that detaches the overlay.
        bgAlpha(1);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 只有两种状态，0或者1
     */
    private void bgAlpha(int bgAlpha) {
        // The overlay goes into the decor view rather than into the popup, so it covers the
        // activity behind the popup. The getParent checks stop a second show from adding the view
        // twice, which addView rejects, and make removal happen only while the view is attached
        // there.
        ViewGroup localViewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        mFramLayout.clearAnimation();
        if (bgAlpha == 0) {
            if (mFramLayout.getParent() == null) {
                localViewGroup.addView(mFramLayout);
            }
            mFramLayout.setAnimation(mBGInanim);
        } else {
            mFramLayout.setAnimation(mBGOutanim);
            if (mFramLayout.getParent() == localViewGroup) {
                localViewGroup.removeView(mFramLayout);
            }
        }
    }

    /**
     * Anchors the popup to the bottom of the window that holds view, with zero offsets, and then
     * dims the activity.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 设置背景颜色变暗
        bgAlpha(0);
    }

    //弹窗监听
    public interface OnPayMethodPopupClickListener {
        /**
         * Called from the close icon; onPositiveClick is called from the confirm button with the
         * current selection.
         */
        void onDissListener();

        void onPositiveClick(String payMethod);
    }
}

/*
 * Shows a bottom popup where the user picks a delivery time slot from a "today" list and a
 * "tomorrow" list taken from a DeliveryTimeBean. The constructor builds the views and preselects a
 * first slot, which it stores in mSelectTimeBean. The two adapters report taps back through
 * onTodayItemClick and onTomorrowTimeItemClick, which rewrite the isSelect flags in both lists and
 * update mSelectTimeBean. The sure button hands a copy of that selection to the
 * onDialogClickListener, while show dims the activity with an overlay on the decor view and
 * onDismiss removes it.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.timeselect;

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
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.SelectTimeBean;
import com.tormetor.fresh.widget.LoadingButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener, TodayTimeAdapter.onTodayItemClickListener, TomorrowTimeAdapter.OnTomorrowTimeItemClickListener {

    private Activity mActivity;
    /**
     * Translucent black overlay laid over the whole activity window while the popup is up; bgAlpha
     * adds and removes it, and the same instance is reused on every show.
     */
    private FrameLayout mFramLayout;
    private ImageView mIvOutPopWindow;
    /**
     * Fade-in and fade-out for the overlay, each lasting 500 ms.
     */
    private Animation mBGInanim;
    private Animation mBGOutanim;
    private TextView mTvToday;
    private TextView mTvTomorrow;
    private RecyclerView mRvToday;
    private RecyclerView mRvTomorrow;
    private LoadingButton mLbtSure;
    private TodayTimeAdapter mTodayTimeAdapter;
    private TomorrowTimeAdapter mTomorrowTimeAdapter;
    /**
     * Its lists are changed in place: the isSelect flags of the today and tomorrow entries are
     * rewritten here, and the adapters read them to style rows.
     */
    private DeliveryTimeBean mDeliveryTimeBean;

    private onDialogClickListener dialogClickListener;
    /**
     * The current choice; it is created in initDialog and afterwards changed in place by the
     * item-click handlers rather than replaced.
     */
    private SelectTimeBean mSelectTimeBean;

    /**
     * Callbacks to the host: onPositiveClick receives the chosen slot, and onDissListener is
     * called when the close image is tapped.
     */
    public interface onDialogClickListener {
        public void onPositiveClick(SelectTimeBean selectTimeBean);

        public void onDissListener();
    }

    public TimeSelectPopupWindow(Activity mActivity, DeliveryTimeBean mDeliveryTimeBean) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mDeliveryTimeBean = mDeliveryTimeBean;
        mFramLayout = new FrameLayout(mActivity);
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        // Focusable is set to false here, but initDialog sets it back to true, so the window ends
        // up focusable.
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.anim_pop_ipad);
        setBackgroundDrawable(new ColorDrawable(0));

        mBGInanim = new AlphaAnimation(0.0f, 1.0f);
        mBGInanim.setDuration(500);
        mBGOutanim = new AlphaAnimation(1.0f, 0.0f);
        mBGOutanim.setDuration(500);
        // The window is its own dismiss listener, so the dim overlay is taken away however the
        // popup closes.
        setOnDismissListener(this);
        initDialog();
    }

    /**
     * Inflates the layout, wires the click listeners and both lists, then picks the starting tab
     * and preselected slot depending on whether any slot is left for today. It reads
     * mDeliveryTimeBean directly, so that field must already be set.
     */
    private void initDialog() {
        setFocusable(true);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_time_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mIvOutPopWindow = view.findViewById(R.id.iv_out_popwindow);
        mTvToday = view.findViewById(R.id.tv_today);
        mTvTomorrow = view.findViewById(R.id.tv_tomorrow);
        mRvToday = view.findViewById(R.id.rv_today);
        mRvTomorrow = view.findViewById(R.id.rv_tomorrow);
        mLbtSure = view.findViewById(R.id.lbtn_sure);

        mIvOutPopWindow.setOnClickListener(this);
        mTvToday.setOnClickListener(this);
        mTvTomorrow.setOnClickListener(this);
        mLbtSure.setOnClickListener(this);
        mTodayTimeAdapter = new TodayTimeAdapter(mActivity);
        mTodayTimeAdapter.setOnTodayItemClickListener(this);
        LinearLayoutManager todaylinearLayoutManager = new LinearLayoutManager(mActivity);
        mRvToday.setLayoutManager(todaylinearLayoutManager);
        mRvToday.setAdapter(mTodayTimeAdapter);
        mTomorrowTimeAdapter = new TomorrowTimeAdapter(mActivity);
        mTomorrowTimeAdapter.setOnTomorrowTimeItemClickListener(this);
        LinearLayoutManager tomorrowlinearLayoutManager = new LinearLayoutManager(mActivity);
        mRvTomorrow.setLayoutManager(tomorrowlinearLayoutManager);
        mRvTomorrow.setAdapter(mTomorrowTimeAdapter);
        // Each tab label is the word for today or tomorrow followed by the month and day from
        // getmoutianMD, using offsets of 0 and 1 days from now.
        mTvToday.setText("今天" + getmoutianMD(0));
        mTvTomorrow.setText("明天" + getmoutianMD(1));
        // No slot is left today, so the today tab and list are hidden, the tomorrow list is shown,
        // and its first entry becomes the default choice.
        if (mDeliveryTimeBean.getTodays().size() == 0) {
            mTvToday.setVisibility(View.GONE);
            mRvToday.setVisibility(View.GONE);
            mTvTomorrow.setVisibility(View.VISIBLE);
            mRvTomorrow.setVisibility(View.VISIBLE);
            mTvTomorrow.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
            for (int i = 0; i < mDeliveryTimeBean.getTomorrows().size(); i++) {
                if (i == 0) {
                    mDeliveryTimeBean.getTomorrows().get(i).setIsSelect(1);
                } else {
                    mDeliveryTimeBean.getTomorrows().get(i).setIsSelect(0);
                }
            }
            mTomorrowTimeAdapter.setData(mDeliveryTimeBean.getTomorrows());
            // Entry 0 is read directly, so at least one tomorrow entry is expected on this path.
            mSelectTimeBean = new SelectTimeBean("明天", mDeliveryTimeBean.getTomorrows().get(0).getK(), mDeliveryTimeBean.getTomorrows().get(0).getV());

        } else {
            // At least one today slot exists: the today tab is active, its first slot is
            // preselected, and every tomorrow flag is cleared so only one item across both lists
            // is marked.
            mTvToday.setVisibility(View.VISIBLE);
            mRvToday.setVisibility(View.VISIBLE);
            mTvTomorrow.setVisibility(View.VISIBLE);
            mRvTomorrow.setVisibility(View.GONE);
            mTvToday.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
            mTvTomorrow.setBackgroundColor(mActivity.getResources().getColor(R.color.color_main_bg));
            mSelectTimeBean = new SelectTimeBean("今天", mDeliveryTimeBean.getTodays().get(0).getK(), mDeliveryTimeBean.getTodays().get(0).getV());
            for (int i = 0; i < mDeliveryTimeBean.getTodays().size(); i++) {
                if (i == 0) {
                    mDeliveryTimeBean.getTodays().get(0).setIsSelect(1);
                } else {
                    mDeliveryTimeBean.getTodays().get(i).setIsSelect(0);
                }
            }
            for (int i = 0; i < mDeliveryTimeBean.getTomorrows().size(); i++) {
                mDeliveryTimeBean.getTomorrows().get(i).setIsSelect(0);
            }
            mTodayTimeAdapter.setData(mDeliveryTimeBean.getTodays());
            mTomorrowTimeAdapter.setData(mDeliveryTimeBean.getTomorrows());
        }

    }

    /**
     * Returns the current date moved by days and formatted with the pattern "MM月dd日". A value of 0
     * gives today, 1 gives tomorrow, and a negative value moves backwards.
     */
    public static String getmoutianMD(int days) {
        String outtime = "";
        Date date = new Date();//取时间
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        try {
            // Calendar carries overflow into the month and year, so adding 1 on the last day of a
            // month yields the first day of the next month.
            calendar.add(calendar.DATE, days);//把日期往后增加n天.正数往后推,负数往前推
            date = calendar.getTime();
            outtime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outtime;
    }


    /**
     * 设置监听
     *
     * @param listener
     */
    public TimeSelectPopupWindow setDialogClickListener(onDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only notifies the listener; closing the popup is left to it.
            case R.id.iv_out_popwindow:
                if (dialogClickListener != null) {
                    dialogClickListener.onDissListener();
                }
                break;
            // Switching tabs only changes which list is visible and which tab is highlighted; the
            // selected slot stays as it was.
            case R.id.tv_today:
                mTvToday.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
                mTvTomorrow.setBackgroundColor(mActivity.getResources().getColor(R.color.color_main_bg));
                mRvToday.setVisibility(View.VISIBLE);
                mRvTomorrow.setVisibility(View.GONE);
                break;
            case R.id.tv_tomorrow:
                mTvToday.setBackgroundColor(mActivity.getResources().getColor(R.color.color_main_bg));
                mTvTomorrow.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
                mRvToday.setVisibility(View.GONE);
                mRvTomorrow.setVisibility(View.VISIBLE);
                break;
            // Does nothing if no listener has been set.
            case R.id.lbtn_sure:
                if (dialogClickListener != null) {
                    // A copy: later taps change mSelectTimeBean, not the slot handed out.
                    dialogClickListener.onPositiveClick(new SelectTimeBean(mSelectTimeBean.getDay(), mSelectTimeBean.getKey(), mSelectTimeBean.getValue()));
                }
                break;
        }

    }


    @Override
    public void onDismiss() {
        bgAlpha(1);
    }

    /**
     * A status of 0 attaches the overlay to the activity's decor view and fades it in, and any
     * other value fades it out and detaches it. The parent checks keep the overlay from being
     * added twice or removed from a view that does not hold it.
     */
    private void bgAlpha(int status) {
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
        // Clears any animation left over from the previous call before a new one is set.
        mFramLayout.clearAnimation();
        if (status == 0) {
            if (mFramLayout.getParent() == null) {
                rootView.addView(mFramLayout);
            }
            mFramLayout.setAnimation(mBGInanim);
        } else {
            mFramLayout.setAnimation(mBGOutanim);
            if (mFramLayout.getParent() == rootView) {
                rootView.removeView(mFramLayout);
            }
        }
    }

    /**
     * Anchors the popup to the bottom of the window that contains view, then dims the screen
     * behind it.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        bgAlpha(0);
    }

    /**
     * Marks only the tapped today entry as selected and copies its key and value into
     * mSelectTimeBean with the today label. It then clears every tomorrow flag so the two lists
     * never both show a selection, and refreshes both adapters so the rows redraw.
     */
    @Override
    public void onTodayItemClick(View view, int position) {
        for (int i = 0; i < mTodayTimeAdapter.getData().size(); i++) {
            if (i == position) {
                mTodayTimeAdapter.getData().get(i).setIsSelect(1);

                mSelectTimeBean.setDay("今天");
                mSelectTimeBean.setKey(mTodayTimeAdapter.getData().get(i).getK());
                mSelectTimeBean.setValue(mTodayTimeAdapter.getData().get(i).getV());
            } else {
                mTodayTimeAdapter.getData().get(i).setIsSelect(0);
            }
        }
        mTodayTimeAdapter.notifyDataSetChanged();
        for (int i = 0; i < mTomorrowTimeAdapter.getData().size(); i++) {
            mTomorrowTimeAdapter.getData().get(i).setIsSelect(0);
        }
        mTomorrowTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors onTodayItemClick for the tomorrow list: it stores the tomorrow label and clears
     * every today flag instead.
     */
    @Override
    public void onTomorrowTimeItemClick(View view, int position) {
        for (int i = 0; i < mTomorrowTimeAdapter.getData().size(); i++) {
            if (i == position) {
                mTomorrowTimeAdapter.getData().get(i).setIsSelect(1);

                mSelectTimeBean.setDay("明天");
                mSelectTimeBean.setKey(mTomorrowTimeAdapter.getData().get(i).getK());
                mSelectTimeBean.setValue(mTomorrowTimeAdapter.getData().get(i).getV());
            } else {
                mTomorrowTimeAdapter.getData().get(i).setIsSelect(0);
            }
        }
        mTomorrowTimeAdapter.notifyDataSetChanged();
        for (int i = 0; i < mTodayTimeAdapter.getData().size(); i++) {
            mTodayTimeAdapter.getData().get(i).setIsSelect(0);
        }
        mTodayTimeAdapter.notifyDataSetChanged();

    }
}

package com.tormetor.fresh.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView counting down from setMaxTime seconds once start() is called. Every second the
 * listener gets the time left split into hours, minutes and seconds; with auto refresh on, the
 * view also shows it itself as "HH:mm:ss". The countdown stops when the view leaves its window.
 */
public class TimingTextView extends AppCompatTextView {

    private int mMaxTime;
    private int mTimeLeft;
    private boolean mIsAutoRefresh;
    private OnTimingListener mOnTimingListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A second is taken off before the check, so 0 is never shown. With setMaxTime(3),
            // ticks show 2, then 1, and the third tick calls onFinish. A length of 0 or less
            // finishes on the first tick, and with no listener the countdown simply stops.
            mTimeLeft--;
            if (mTimeLeft > 0) {
                showTime();
                postDelayed(this, 1000);
            } else if (mOnTimingListener != null) {
                mOnTimingListener.onFinish();
            }
        }
    };

    public TimingTextView(Context context) {
        super(context);
    }

    public TimingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param maxTime the countdown's length in seconds
     */
    public void setMaxTime(int maxTime) {
        mMaxTime = maxTime;
    }

    public void setIsAutoRefresh(boolean isAutoRefresh) {
        mIsAutoRefresh = isAutoRefresh;
    }

    public void setOnTimingListener(OnTimingListener onTimingListener) {
        mOnTimingListener = onTimingListener;
    }

    /**
     * Starts (or restarts) the countdown; the first tick comes one second later.
     */
    public void start() {
        // Dropping a pending tick first keeps a restart from running two countdowns, which would
        // take two seconds off per second.
        removeCallbacks(mTick);
        // The text isn't set here; until the first tick the view keeps whatever it showed before.
        mTimeLeft = mMaxTime;
        if (mOnTimingListener != null) {
            mOnTimingListener.onStart();
        }
        postDelayed(mTick, 1000);
    }

    private void showTime() {
        // 3725 seconds gives 1, 2 and 5: "01:02:05" on screen, while the listener gets the
        // unpadded "1", "2" and "5".
        int hour = mTimeLeft / 3600;
        int minute = mTimeLeft % 3600 / 60;
        int second = mTimeLeft % 60;
        if (mIsAutoRefresh) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second));
        }
        if (mOnTimingListener != null) {
            mOnTimingListener.onTiming(String.valueOf(hour), String.valueOf(minute), String.valueOf(second), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing resumes the countdown after detaching; only another start() runs it again, from
        // the full length.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    public interface OnTimingListener {
        void onStart();

        void onTiming(String hour, String minute, String second, TextView textView);

        void onFinish();
    }
}

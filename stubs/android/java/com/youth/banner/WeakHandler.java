// Stand-in for youth Banner 1.4's WeakHandler (own code written from the app's callers): posts a
// Runnable to the current thread's looper (the main looper on a thread without one).
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    private final Handler mHandler;

    public WeakHandler() {
        Looper looper = Looper.myLooper();
        // Banner's version throws without looper.
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }
}

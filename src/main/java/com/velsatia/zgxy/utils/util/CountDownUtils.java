/*
 * Adapts CountDownTimer to whole seconds: the total and interval are given in seconds and scaled
 * by 1000, and each tick and the finish go to the callback.
 */
package com.velsatia.zgxy.utils.util;

import android.os.CountDownTimer;

public class CountDownUtils extends CountDownTimer {
    private DownTimerCallBack callBack;

    public CountDownUtils(int second, int count, DownTimerCallBack callBack) {
        super(second * 1000, count * 1000);
        this.callBack = callBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left reports 2.
        callBack.tick((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        callBack.finish();
    }

    public interface DownTimerCallBack {
        void finish();

        void tick(int second);
    }
}

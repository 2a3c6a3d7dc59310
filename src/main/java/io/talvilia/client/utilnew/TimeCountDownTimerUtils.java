/*
 * Adapts Android's CountDownTimer to a listener: each tick and the final finish are forwarded to
 * the TimeCountDownTimerListening given at construction, so callers supply behaviour without
 * subclassing.
 */
package io.talvilia.client.utilnew;

import android.os.CountDownTimer;


public class TimeCountDownTimerUtils extends CountDownTimer {

    private TimeCountDownTimerListening timeCountDownTimerListening;

    /**
     * millisInFuture is the total run time and countDownInterval the spacing of ticks, both in
     * milliseconds; the inherited start() begins counting.
     */
    public TimeCountDownTimerUtils(long millisInFuture,
                                   long countDownInterval,
                                   TimeCountDownTimerListening timeCountDownTimerListening)
    {
        super(millisInFuture, countDownInterval);
        this.timeCountDownTimerListening = timeCountDownTimerListening;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeCountDownTimerListening.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        timeCountDownTimerListening.onFinish();
    }

    public interface TimeCountDownTimerListening{
        void onTick(long millisUntilFinished);
        void onFinish();
    }

    public interface TickListener extends TimeCountDownTimerListening {
    }

    public interface OnTimerListener extends TimeCountDownTimerListening {
    }
}

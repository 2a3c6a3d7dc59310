package io.talvilia.client.module.main.fragment;

import android.os.CountDownTimer;

/**
 * Countdown of the open entrance panel: when it runs out, the panel closes.
 */
class HomePageFragment$8 extends CountDownTimer {
    final HomePageFragment fragment;

    HomePageFragment$8(HomePageFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        fragment.cloesHead();
    }
}

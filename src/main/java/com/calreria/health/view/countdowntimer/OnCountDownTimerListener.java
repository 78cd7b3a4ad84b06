/*
 * Callbacks that CountDownTimerSupport sends to its listener.
 */
package com.calreria.health.view.countdowntimer;

/**
 * 倒计时回调，均在主线程执行
 */
public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}

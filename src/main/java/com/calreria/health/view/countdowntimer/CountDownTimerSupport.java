/*
 * Counts down by posting one Runnable to a main-thread Handler at absolute uptime deadlines. start
 * arms the first deadline. Each tick subtracts one interval and reports the remainder, then either
 * re-posts itself or clears started. pause and stop remove the pending tick. The started and
 * paused flags decide whether the next start resumes millisUntilFinished or reloads
 * millisInFuture.
 */
package com.calreria.health.view.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时：每个间隔在主线程回调一次onTick，剩余时间到0时再回调onFinish。
 * pause保留剩余时间，之后start继续；stop/reset结束计时（不回调onFinish），下次start从头开始。
 */
public class CountDownTimerSupport {

    /**
     * Bound to the main Looper, so ticks and listener calls run on the main thread, whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisInFuture;
    private long countDownInterval;
    private long millisUntilFinished;
    /**
     * Absolute uptime deadline; each tick adds one interval to it, not to the current time, so a
     * late tick does not shift later ones.
     */
    private long nextTickTime;
    private boolean started;
    private boolean paused;
    private OnCountDownTimerListener listener;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Clamps at 0; with 10000 left and a 3000 interval, ticks report 7000, 4000, 1000,
            // then 0 and onFinish.
            long left = Math.max(0, millisUntilFinished - countDownInterval);
            millisUntilFinished = left;
            if (left > 0) {
                nextTickTime += countDownInterval;
                handler.postAtTime(this, nextTickTime);
            } else {
                // Cleared before the listener runs, so a start called from onFinish begins again
                // from millisInFuture.
                started = false;
            }
            if (listener != null) {
                listener.onTick(left);
                if (left == 0) {
                    listener.onFinish();
                }
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Used only by the next start that is not a resume.
     */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public boolean isStart() {
        return started;
    }

    /**
     * 暂停后继续剩余时间，否则从millisInFuture开始；正在计时时无效
     */
    public void start() {
        if (started) {
            return;
        }
        if (!paused) {
            // Only a start after pause keeps the remaining time.
            millisUntilFinished = millisInFuture;
        }
        paused = false;
        started = true;
        nextTickTime = SystemClock.uptimeMillis() + countDownInterval;
        handler.postAtTime(tickRunnable, nextTickTime);
    }

    public void pause() {
        if (started) {
            handler.removeCallbacks(tickRunnable);
            started = false;
            paused = true;
        }
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
        started = false;
        // Clearing paused makes the next start reload millisInFuture.
        paused = false;
    }

    public void reset() {
        stop();
    }
}

/*
 * Countdown timer driven by self-posted Handler messages: start records an absolute stop time on
 * the elapsedRealtime clock and posts a tick, and each handled message calls onTick or waits out
 * the remainder, reposting itself until the stop time passes, then calls onFinish. cancel removes
 * queued ticks and stops rescheduling.
 */
package com.test.inteligencia.extras;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class TickingTimer {

    private static final int MSG_TICK = 1;

    private final long countDownInterval;
    private final long millisInFuture;
    private boolean cancelled = false;

    private long stopTimeMillis;

    /**
     * Uses the looper of the thread that constructs the timer, so callbacks run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (TickingTimer.this) {
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickMillis = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Example: with a 1000 ms interval and an onTick taking 2500 ms, delay starts
                    // at -1500, becomes -500 then 500, so the next tick lands 500 ms later on the
                    // original beat.
                    long delay;

                    // skip whole intervals that passed while onTick was running
                    for (delay = lastTickMillis + countDownInterval - SystemClock.elapsedRealtime(); delay < 0; delay += countDownInterval) {
                    }

                    if (!cancelled)
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    public TickingTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void cancel() {
        handler.removeMessages(MSG_TICK);

        cancelled = true;
    }

    public final synchronized TickingTimer start() {
        // A non-positive duration finishes at once and synchronously, without any tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        cancelled = false;
        return this;
    }

}

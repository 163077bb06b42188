/*
 * Handles a countdown button's state through a self-reposting Runnable, with delay() starting it
 * and stop() ending it. Each tick shows the remaining seconds and reposts itself one second later
 * until the count reaches zero. The original label is kept in mText for the whole countdown and
 * restored at the end.
 */
package com.midero.usermodule.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.midero.usermodule.ui.R;

/**
 * A button that counts down after a tap (e.g. before a verify code may be asked for again). It is
 * disabled while it counts and shows the seconds left.
 */
public class DelayButton extends AppCompatButton {
    private OnDelayListener mDelayListener;
    /**
     * The label from before the countdown; it is null when no countdown is running.
     */
    private CharSequence mText;
    private int mRemain;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public DelayButton(Context context) {
        super(context);
    }

    public DelayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelayListener(OnDelayListener listener) {
        mDelayListener = listener;
    }

    public void delay(int seconds) {
        // Drops any pending tick so a restarted countdown does not run two tick chains at once.
        removeCallbacks(mTick);
        // Saves the label only once, so a restart during a countdown keeps the real label instead
        // of the countdown text.
        if (mText == null) {
            mText = getText();
        }
        mRemain = seconds;
        setEnabled(false);
        if (mDelayListener != null) {
            mDelayListener.onStartDelay(seconds);
        }
        tick();
    }

    /**
     * Restores the label, re-enables the button and notifies the listener, even when no countdown
     * was running.
     */
    public void stop() {
        removeCallbacks(mTick);
        if (mText != null) {
            setText(mText);
            mText = null;
        }
        setEnabled(true);
        if (mDelayListener != null) {
            mDelayListener.onFinish();
        }
    }

    private void tick() {
        // Trace of delay(3): 3, 2 and 1 show at 0, 1 and 2 seconds, and at 3 seconds stop() runs.
        // delay(0) stops at once.
        if (mRemain <= 0) {
            stop();
            return;
        }
        setText(getContext().getString(R.string.delay_button_remain, mRemain));
        if (mDelayListener != null) {
            mDelayListener.onRun(mRemain);
        }
        mRemain--;
        postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain so no callbacks run on a detached view.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    public interface OnDelayListener {
        void onRun(int remain);

        void onStartDelay(int seconds);

        void onFinish();
    }
}

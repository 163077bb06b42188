/*
 * Text button that shows subscription state: the subscribed flag picks between "已订阅" (subscribed)
 * and "订阅" (subscribe), each with its own color. Every constructor, subscribe and unsubscribe end
 * in refreshText, so the view starts unsubscribed and its text always matches the flag.
 */
package com.talverex.mooc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.talverex.mooc.R;

/**
 * 订阅 按钮样式
 *
 */
public class SubscribeButton extends TextView {

    /**
     * Starts false; only subscribe and unsubscribe change it.
     */
    private boolean subscribed = false;

    public SubscribeButton(Context context) {
        super(context);
        refreshText();
    }


    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshText();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshText();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        refreshText();
    }

    /**
     * 订阅
     */
    public void subscribe() {
        subscribed = true;
        refreshText();
    }

    /**
     * 取消订阅
     */
    public void unsubscribe() {
        subscribed = false;
        refreshText();
    }

    /**
     * 刷新文本  显示
     */
    public void refreshText() {
        // Style is reapplied on each refresh, so any min width, gravity or size set elsewhere is
        // overwritten by the next state change.
        setMinEms(4);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (subscribed) {
            setText("已订阅");
            setTextColor(getResources().getColor(R.color.talverex_app_main_color_un_subscribe_btn_color));
        } else {
            setText("订阅");
            setTextColor(getResources().getColor(R.color.talverex_app_main_color_subscribe_btn_color));

        }
    }
}

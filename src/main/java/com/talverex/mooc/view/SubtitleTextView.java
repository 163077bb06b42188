/*
 * Subtitle text view that can draw an outline behind its text. The two- and three-argument
 * constructors read stroke on/off, color and width from XML, and the setters change them later.
 * onDraw first paints the text as a bold stroke in the outline color, then restores fill and the
 * original color and paints the normal text over it. setSubtitle trims the text and collapses the
 * view when it is empty.
 */
package com.talverex.mooc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talverex.mooc.R;

/**
 * 字幕 样式
 *
 */
public class SubtitleTextView extends AppCompatTextView {

    /**
     * 字符轮廓
     */
    private boolean textStroke;
    /**
     * 描边颜色
     */
    private int textStrokeColor;
    /**
     * 描边 宽度
     */
    private float textStrokeWidth;

    /**
     * 阴影宽度
     */
    private int shadowWidth = 0;

    /**
     * Skips readAttributes, so stroke stays off and shadowWidth stays 0.
     */
    public SubtitleTextView(Context context) {
        super(context);
    }

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SubtitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * 解析  属性
     *
     * @param attrs
     */
    void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SubtitleTextView);
            // Read by position in the styleable, so its first three attributes must be boolean,
            // color and dimension in that order; the defaults are off, black and 0.
            textStroke = a.getBoolean(0, false);
            textStrokeColor = a.getColor(1, Color.BLACK);
            textStrokeWidth = a.getDimension(2, 0);
            a.recycle();
        }
        shadowWidth = getResources().getDimensionPixelSize(R.dimen.subtitle_text_shadow_width);
    }

    public void setTextStroke(boolean textStroke) {
        this.textStroke = textStroke;
    }

    public void setTextStrokeWidth(float textStrokeWidth) {
        this.textStrokeWidth = textStrokeWidth;
    }

    public void setTextStrokeColor(int textStrokeColor) {
        this.textStrokeColor = textStrokeColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (textStroke) {
            getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            getPaint().setTypeface(Typeface.DEFAULT);
        }
        if (textStroke) {
            getPaint().setStyle(Paint.Style.STROKE); // 设置空心
            // The current color is saved so the fill pass after this block uses it rather than the
            // outline color.
            int textColor = getCurrentTextColor();
            setTextColor(textStrokeColor);
            getPaint().setFakeBoldText(true);
            getPaint().setStrokeWidth(textStrokeWidth); // 描边宽度
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL); // 设置实心
            getPaint().setFakeBoldText(false);
            setTextColor(textColor);
        }

        // Finally draw the default text
        super.onDraw(canvas);
    }

    @Override
    public void setLetterSpacing(float spacing) {
        // Below Lollipop the call does nothing, and the superclass method is not called on any
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getPaint().setLetterSpacing(spacing);
        }
    }

    public void setStrokeEnabled(boolean enabled) {
        textStroke = enabled;
        // Invalidates so the outline change shows on the next frame; the other setters do not
        // invalidate.
        invalidate();
    }

    public void setSubtitle(CharSequence charSequence) {
        // Null becomes empty, and trimming makes whitespace-only text count as empty too.
        if (charSequence == null) charSequence = "";
        charSequence = charSequence.toString().trim();
        if (charSequence.length() > 0) {
            final int padding = getResources().getDimensionPixelSize(R.dimen.subtitle_text_padding_horizontal);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.height = 1;
            lp.leftMargin = padding;
            lp.topMargin = 0;
            lp.rightMargin = padding;
            lp.bottomMargin = 0;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            // An empty subtitle shrinks the view to 1 pixel tall with no margins; the layout
            // params must be LinearLayout ones or the cast throws.
            lp.height = 1;
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            setLayoutParams(lp);
        }
        setText(charSequence);
    }
}

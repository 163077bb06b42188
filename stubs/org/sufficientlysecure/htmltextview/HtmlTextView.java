// Stand-in for the html-textview library's HtmlTextView (not served by any registry): a TextView
// that shows an HTML text, with clickable links, through android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows html; its images come from imageGetter. A null html shows nothing. */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(html == null ? "" : Html.fromHtml(html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Leaves the images of the HTML out: each takes no room. */
    public static class NoImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Drawable empty = new ColorDrawable(0);
            empty.setBounds(0, 0, 0, 0);
            return empty;
        }
    }
}

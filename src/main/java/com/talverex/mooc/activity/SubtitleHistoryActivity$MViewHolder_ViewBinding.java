package com.talverex.mooc.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

/**
 * Fills MViewHolder's fields from a row view. Each lookup throws if the id is absent or the view
 * has another type, so the row layout must match.
 */
public class SubtitleHistoryActivity$MViewHolder_ViewBinding implements Unbinder {
    private SubtitleHistoryActivity.MViewHolder target;

    public SubtitleHistoryActivity$MViewHolder_ViewBinding(SubtitleHistoryActivity.MViewHolder target, View source) {
        this.target = target;
        target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.textEditTime = Utils.findRequiredViewAsType(source, R.id.text_edit_time, "field 'textEditTime'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.content = Utils.findRequiredView(source, R.id.layout_content, "field 'content'");
    }

    /**
     * Runs once only: target is cleared first, so a second call throws. Nulling the fields drops
     * the holder's view references.
     */
    @Override
    public void unbind() {
        SubtitleHistoryActivity.MViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.explain = null;
        target.icon = null;
        target.name = null;
        target.textEditTime = null;
        target.cardView = null;
        target.content = null;
    }
}

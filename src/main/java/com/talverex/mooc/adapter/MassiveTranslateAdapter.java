/*
 * Fills a RecyclerView with one row per translator, from a list the screen hands over with setData
 * and then grows in place. Each bind reads the item at its position, so the shown rank is just the
 * list order plus one. It also loads the translator's icon with Picasso behind a placeholder.
 */
package com.talverex.mooc.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talverex.mooc.R;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveTranslateObj;
import com.talverex.mooc.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The crowd-translation chart of a course: one row per translator in rank order, with the
 * number of sentences translated and the share of the work.
 */
public class MassiveTranslateAdapter extends RecyclerView.Adapter<MassiveTranslateAdapter.ViewHolder> {
    private final Activity activity;
    private List<MassiveTranslateObj> data = new ArrayList<>();

    public MassiveTranslateAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows this list; later pages are added to it by the screen, which then notifies. */
    public void setData(List<MassiveTranslateObj> data) {
        // Keeps the caller's list itself, not a copy, which is what lets the screen append later
        // pages and notify without calling here again.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_massive_translate, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MassiveTranslateObj obj = data.get(position);
        // Position 0 shows rank 1, and position 9 shows 10.
        holder.rank.setText(String.valueOf(position + 1));
        // Falls back to the username only when the nickname is null; an empty nickname is still
        // shown as it is.
        holder.name.setText(obj.getNickname() != null ? obj.getNickname() : obj.getUsername());
        // With 12 sentences and a contribution of 30, the line reads "12句 · 30%".
        holder.count.setText(obj.getTranslateCount() + "句 · " + obj.getContribution() + "%");
        Picasso.with(activity).load(obj.getIconUrl()).placeholder(R.drawable.place_holder_user_icon).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final CircleImageView icon;
        final TextView name;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.text_rank);
            icon = (CircleImageView) itemView.findViewById(R.id.image_icon);
            name = (TextView) itemView.findViewById(R.id.text_name);
            count = (TextView) itemView.findViewById(R.id.text_count);
        }
    }
}

/*
 * Shows a reorderable list of short-video categories and applies the drag moves and swipe removals
 * reported through the ItemTouchAdapter hooks. Locked categories are drawn on a darker background
 * and cannot be moved. Each move reorders the stored list in place, saves it through VideoModule
 * and sets a flag that consumeChanged reads and clears.
 */
package com.talverex.mooc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.ShortVideoCategory;
import com.talverex.mooc.view.touch.ItemTouchAdapter;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class MyCategoryIndexAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private Context context;
    /**
     * Held by reference, so moves and removals also change the caller's list.
     */
    protected List<ShortVideoCategory> categories;
    /**
     * Set by onItemMove and cleared only by consumeChanged.
     */
    private boolean changed = false;

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bg)
        View itemBg;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.name)
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyCategoryIndexAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<ShortVideoCategory> categories) {
        this.categories = categories;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyViewHolder(parent, viewType);
    }

    public MyViewHolder createMyViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    public ShortVideoCategory getCategory(int position) {
        return this.categories.get(position);
    }

    public void bindCategory(final MyViewHolder holder, final int position) {

        final ShortVideoCategory category = this.categories.get(position);

        holder.name.setText(category.getName());
        // The color filter stays on the ImageView, so both the placeholder and the loaded icon get
        // the same tint.
        holder.icon.setColorFilter(holder.icon.getContext().getResources().getColor(R.color.talverex_app_main_color_tint_channel_category));
        Picasso.with(this.context).load(category.getIconUrl()).placeholder(R.drawable.place_holder_category).into(holder.icon);

        // Locked categories get the darker page background; all others get the normal item
        // background.
        if(category.isLockState()) {
            holder.itemBg.setBackgroundColor(this.context.getResources().getColor(R.color.talverex_app_main_color_page_bg_darker));
        } else {
            holder.itemBg.setBackgroundColor(this.context.getResources().getColor(R.color.talverex_app_main_color_item_bg));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory(((MyViewHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        return this.categories == null ? 0 : this.categories.size();
    }

    /**
     * Returns whether any move happened since the last call and resets the flag, so each batch of
     * moves is reported once.
     */
    public boolean consumeChanged() {
        boolean old = this.changed;
        this.changed = false;
        return old;
    }

    @Override
    public boolean isItemMovable(int position) {
        // Locked categories cannot be dragged.
        return !getCategory(position).isLockState();
    }

    @Override
    public void onItemMove(int i, int target) {
        // Moves one item by adjacent swaps, shifting the items in between. Example: moving 1 to 3
        // swaps (1,2) then (2,3), so the item from 1 ends at 3 and the items at 2 and 3 move up to
        // 1 and 2.
        if (i < target) {
            for (int fromPos = i; fromPos < target; fromPos++) {
                Collections.swap(this.categories, fromPos, fromPos + 1);
            }
        } else {
            for (int fromPos = i; fromPos > target; fromPos--) {
                Collections.swap(this.categories, fromPos, fromPos - 1);
            }
        }
        notifyItemMoved(i, target);
        // The full order is saved after every single move step.
        VideoModule.getInstance().saveCategories(this.categories);
        changed = true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the item from the list and the view only; nothing is saved and changed is left
        // as it was.
        categories.remove(position);
        notifyItemRemoved(position);
    }
}

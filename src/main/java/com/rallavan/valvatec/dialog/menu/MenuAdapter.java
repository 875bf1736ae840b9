/*
 * Shows MenuPresenter's entries as a list. The presenter owns the data and decides how each row
 * looks, while this adapter only exposes one row's views. On each bind, it first hands the
 * presenter an ItemView that wraps that row's holder, then asks the presenter to bind the
 * position, so the presenter writes into the row it was just given. Taps on a row go to the
 * presenter by position.
 */
package com.rallavan.valvatec.dialog.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class MenuAdapter extends RecyclerView.Adapter {

    private final MenuPresenter menuPresenter;
    private final Context context;
    private final int defaultColor;

    public MenuAdapter(MenuPresenter menuPresenter, Context context) {
        this.menuPresenter = menuPresenter;
        this.context = context;
        // Resolved once here and reused whenever an entry has no icon color of its own.
        defaultColor = ContextCompat.getColor(context, R.color.gray_600);
    }

    /**
     * Replaces the presenter's single ItemView with one tied to this holder. This must run before
     * menuPresenter.bindItem; otherwise the presenter would write into the previous row's views,
     * or, on the first bind, into an unset itemView.
     */
    private void bindItem(ItemViewHolder holder, int position) {
        holder.layoutItem.setOnClickListener(view -> onItemClick(position, view));

        menuPresenter.setItemView(new MenuInterface.ItemView() {
            @Override
            public void hideIc() {
                holder.icMenu.setVisibility(View.GONE);
            }

            @Override
            public void hideIcPremium() {
                holder.icPremium.setVisibility(View.GONE);
            }

            @Override
            public void setColor(int textColor) {
                holder.textMenu.setTextColor(textColor);
            }

            @Override
            public void setColorIc(Integer textColor) {
                // SRC_IN replaces the icon's colors with the tint and keeps its transparency.
                holder.icMenu.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void setDefaultColorIc() {
                holder.icMenu.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void setDrawable(Drawable ic) {
                holder.icMenu.setImageDrawable(ic);
            }

            @Override
            public void setName(String name) {
                holder.textMenu.setText(name);
            }

            @Override
            public void showIc() {
                holder.icMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void showIcPremium() {
                holder.icPremium.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onItemClick(int position, View view) {
        menuPresenter.selectItem(position);
    }

    @Override
    public int getItemCount() {
        // The presenter owns the entries, so the count comes from it.
        return menuPresenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        bindItem(itemViewHolder, position);

        menuPresenter.bindItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Holds the row container that receives clicks, the icon, the label and the premium marker
     * from menu_item.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutItem;
        ImageView icMenu;
        DCTextView textMenu;
        ImageView icPremium;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layoutItem);
            icMenu = itemView.findViewById(R.id.icMenu);
            textMenu = itemView.findViewById(R.id.textMenu);
            icPremium = itemView.findViewById(R.id.icPremium);
        }
    }

}

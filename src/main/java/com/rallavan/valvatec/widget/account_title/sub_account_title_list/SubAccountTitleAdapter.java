/*
 * Shows the presenter's filtered list of child account titles as RecyclerView rows built on
 * GlobalItemListView. The adapter keeps no item data of its own: its count comes from the
 * presenter. On each bind it installs a row-specific ItemView in the presenter and then asks the
 * presenter to fill that row, so setItemView must come before bindItem. Taps on a row and on its
 * menu go to the presenter with the row's position.
 */
package com.rallavan.valvatec.widget.account_title.sub_account_title_list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SubAccountTitleAdapter extends RecyclerView.Adapter {

    private final Activity activity;

    private final SubAccountTitlePresenter presenter;

    /**
     * The icon and its tint are resolved once in the constructor and shared by every row.
     */
    private final Drawable icon;

    private final int icColor;

    SubAccountTitleAdapter(Activity activity, SubAccountTitlePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        icon = ContextCompat.getDrawable(activity, R.drawable.ic_account_title);
        icColor = ContextCompat.getColor(activity, R.color.gray_600);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolderItem. bindViewHolder
        // must run first so that presenter.bindItem writes into this holder and not into the
        // previously bound row.
        bindViewHolder(((ViewHolderItem) holder), position);
        presenter.bindItem(position);
    }

    private void bindViewHolder(ViewHolderItem holder, int position) {
        holder.globalItemListView.setIcWithColor(icon, icColor);
        // The listener captures the position as it was at bind time. That position indexes the
        // presenter's filtered list, so it stays correct only until that list changes and the
        // adapter is notified.
        holder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onItemSelected(position);
            }

            @Override
            public void clickMenu() {
                presenter.onMenuClick(position);

            }
        });

        // Replaces the presenter's single shared ItemView with one that writes to this holder; it
        // is meant only for the bindItem call that follows.
        presenter.setItemView(new SubAccountTitleInterface.ItemView() {
            @Override
            public void hideMenu() {
                holder.globalItemListView.setShowMenu(false);
            }

            @Override
            public void setName(String name) {
                holder.globalItemListView.setTitle(name);
            }

            @Override
            public void showMenu() {
                holder.globalItemListView.setShowMenu(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        /**
         * Wraps the inflated row view; the title, icon, menu and clicks all go through it.
         */
        GlobalItemListView globalItemListView;

        ViewHolderItem(View itemView) {
            super(itemView);
            globalItemListView = new GlobalItemListView(itemView);
        }
    }
}

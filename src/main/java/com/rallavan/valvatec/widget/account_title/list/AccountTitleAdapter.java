/*
 * Adapter that keeps no list of its own: the item count and row content come from
 * AccountTitlePresenter. On each bind it first gives the row its icon, its click callbacks and a
 * fresh ItemView wrapping that row's holder, then asks the presenter to fill position through that
 * ItemView. This order is what routes the presenter's setName and menu calls to the row being
 * bound.
 */
package com.rallavan.valvatec.widget.account_title.list;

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

public class AccountTitleAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final AccountTitlePresenter presenter;
    /**
     * Loaded once in the constructor and reused for every row instead of being resolved on each
     * bind.
     */
    private final Drawable icon;
    private final int icColor;

    AccountTitleAdapter(Activity activity, AccountTitlePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        icon = ContextCompat.getDrawable(activity, R.drawable.ic_account_title);
        icColor = ContextCompat.getColor(activity, R.color.gray_600);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public int getItemCount() {
        // Delegates to the presenter, so the list's size changes only when the presenter's data
        // changes and notifyChangeData is called.
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder, position);
        // Must follow bindItem: the presenter writes through the ItemView registered in bindItem,
        // so swapping the two lines would fill the previously bound row instead.
        presenter.bindItem(position);
    }

    private void bindItem(ViewHolderItem holder, int position) {
        holder.globalItemListView.setIcWithColor(icon, icColor);

        // Each bind replaces the previous listener, so a recycled view reports the position it was
        // most recently bound to.
        holder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onItemSelected(position);
            }

            @Override
            public void clickMenu() {
                // The row's menu action is routed to the presenter's long-click handler.
                presenter.onItemLongClick(position);
            }
        });

        // A new ItemView is registered on every bind, pointing the presenter's output at this
        // holder until the next bind replaces it.
        presenter.setItemView(new AccountTitleInterface.ItemView() {
            @Override
            public void setName(String name) {
                holder.globalItemListView.setTitle(name);
            }

            @Override
            public void showMenu() {
                holder.globalItemListView.setShowMenu(true);
            }

            @Override
            public void hideMenu() {
                holder.globalItemListView.setShowMenu(false);
            }
        });
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemListView;

        ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            // All row drawing goes through this GlobalItemListView wrapper around the inflated
            // layout.
            globalItemListView = new GlobalItemListView(itemView);
        }
    }
}

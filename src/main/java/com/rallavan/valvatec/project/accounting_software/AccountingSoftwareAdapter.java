/*
 * Turns the presenter's list into RecyclerView rows: one row per accounting software entry, plus a
 * final row that leads to a ticket form. The adapter holds no data itself, since count, row type
 * and each name come from AccountingSoftwarePresenter. Clicks on an entry and on the add card are
 * forwarded to the presenter. Names are filled through a callback the presenter keeps, so each
 * bind must register that callback before asking the presenter to write.
 */
package com.rallavan.valvatec.project.accounting_software;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class AccountingSoftwareAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final AccountingSoftwarePresenter presenter;
    private final Drawable icon;

    AccountingSoftwareAdapter(Activity activity, AccountingSoftwarePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Loaded once and shared by every entry row.
        icon = ContextCompat.getDrawable(activity, R.drawable.ic_calculator);
    }

    private static void applyItemName(ViewHolderItem item, String name) {
        item.globalItemList.setTitle(name);
    }

    private void bindAddHolder(ViewHolderAdd item) {
        item.layoutTicket.setOnClickListener(this::onAddClicked);
    }

    /**
     * The click listener captures the position at bind time, so a tap reports the index this
     * holder was last bound to.
     */
    private void bindItemHolder(ViewHolderItem item, int position) {
        item.globalItemList.setIc(icon);
        item.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onItemClicked(position);
            }

            @Override
            public void clickMenu() {

            }
        });

        // The presenter writes the item's name through this holder right after binding.
        presenter.setItemView(name -> applyItemName(item, name));
    }

    private void onAddClicked(View view) {
        presenter.onAddClicked();
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with two entries: positions 0 and 1 get ITEM and are bound to names, position 2
        // gets ADD and only gets a click listener.
        int itemViewType = presenter.getItemViewType(position);
        if (itemViewType == TypeViewHolderEnum.ITEM.getType()) {
            bindItemHolder((ViewHolderItem) holder, position);
            // Must follow bindItemHolder: bindItem writes through the ItemView set there, so
            // reversing them would fill the previous holder or hit a null ItemView on the first
            // bind.
            presenter.bindItem(position);
        } else if (itemViewType == TypeViewHolderEnum.ADD.getType()) {
            bindAddHolder((ViewHolderAdd) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
            return new ViewHolderItem(view);
        }

        // Any view type other than ITEM gets the add layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.add_narm_afzar_hesabdari, parent, false);
        return new ViewHolderAdd(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ViewHolderItem(View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }

    public class ViewHolderAdd extends RecyclerView.ViewHolder {
        MaterialCardView layoutTicket;

        ViewHolderAdd(View view) {
            super(view);
            layoutTicket = view.findViewById(R.id.layoutTicket);
        }
    }
}

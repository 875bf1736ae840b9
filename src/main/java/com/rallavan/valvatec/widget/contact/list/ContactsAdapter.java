/*
 * Binds the presenter's filtered contact list to RecyclerView rows, each shown through a
 * GlobalItemListView with a gray contact icon. The row count comes from the presenter. Each bind
 * wires tap and menu callbacks back to the presenter by position, then lets the presenter fill the
 * row's text and menu through an ItemView.
 */
package com.rallavan.valvatec.widget.contact.list;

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

public class ContactsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ContactsPresenter presenter;
    /**
     * The icon and its tint are resolved once in the constructor and reused for every row.
     */
    private final Drawable icon;
    private final int colorIcon;

    ContactsAdapter(Activity activity, ContactsPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.icon = ContextCompat.getDrawable(activity, R.drawable.ic_contact);
        this.colorIcon = ContextCompat.getColor(activity, R.color.gray_600);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        bindItem(viewHolderItem, position);
        // Must follow bindItem. bindItem points the presenter's single ItemView at this holder,
        // and bindItemView writes into whichever ItemView was set last.
        presenter.bindItemView(position);
    }

    private void bindItem(ViewHolderItem viewHolderItem, int position) {
        viewHolderItem.globalItemListView.setIcWithColor(icon, colorIcon);
        // The callbacks capture the position given to this bind, which indexes the presenter's
        // filtered list.
        viewHolderItem.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.selectItem(position);
            }

            @Override
            public void clickMenu() {
                presenter.showItemMenu(position);
            }
        });
        // The presenter keeps only one ItemView, so each bind replaces the one set for the
        // previous row.
        presenter.setItemView(new ContactsInterface.ItemView() {
            @Override
            public void hideDetail() {
                // Hiding the detail is done by passing null to setDetail.
                viewHolderItem.globalItemListView.setDetail(null);
            }

            @Override
            public void hideMenu() {
                viewHolderItem.globalItemListView.setShowMenu(false);
            }

            @Override
            public void setDetail(String detail) {
                viewHolderItem.globalItemListView.setDetail(detail);
            }

            @Override
            public void setName(String name) {
                viewHolderItem.globalItemListView.setTitle(name);
            }

            @Override
            public void showMenu() {
                viewHolderItem.globalItemListView.setShowMenu(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts search results, not all contacts, so adapter positions index the presenter's
        // dataSearch.
        return presenter.getSearchCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        GlobalItemListView globalItemListView;

        ViewHolderItem(View itemView) {
            super(itemView);
            // The row's views are wrapped once per holder and reused across binds.
            globalItemListView = new GlobalItemListView(itemView);
        }
    }
}

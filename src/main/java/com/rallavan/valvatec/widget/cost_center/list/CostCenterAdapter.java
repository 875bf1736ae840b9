/*
 * Shows the presenter's filtered cost centers as rows, getting the row count from the presenter.
 * Binding a row happens in two steps. First, the icon and click callbacks are set, and an ItemView
 * wrapping this holder is registered with the presenter. Then the presenter is asked to bind that
 * position, and it pushes the name and menu visibility through the ItemView it just received. The
 * icon drawable and its tint are loaded once in the constructor and shared by every row.
 */
package com.rallavan.valvatec.widget.cost_center.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class CostCenterAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final CostCenterPresenter presenter;
    private final Drawable icon;
    private final int colorIcon;

    CostCenterAdapter(Activity activity, CostCenterPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        icon = ContextCompat.getDrawable(activity, R.drawable.ic_cost_center);
        colorIcon = ContextCompat.getColor(activity, R.color.gray_600);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the filtered list, so row positions always index the
        // presenter's search results, not the full data.
        return presenter.getFilteredCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The order matters: the presenter keeps a single ItemView, so this holder must be
        // registered before bindItemView writes to it.
        bindItem((ViewHolderItem) holder, position);
        presenter.bindItemView(position);
    }

    private void bindItem(ViewHolderItem holder, int position) {

        holder.globalItemListView.setIcWithColor(icon, colorIcon);

        // The listener is replaced on each bind and captures the position at bind time.
        // notifyDataSetChanged rebinds every row after a filter, keeping the captured positions
        // aligned with the filtered list.
        holder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onItemClick(position);
            }

            @Override
            public void clickMenu() {
                presenter.onItemMenuClick(position);
            }
        });

        // The presenter fills this holder through the item view right after binding
        presenter.setItemView(new CostCenterInterface.ItemView() {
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

    /**
     * Each holder wraps its inflated row in a GlobalItemListView, which receives the icon, title,
     * menu visibility and click callbacks.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemListView;

        ViewHolderItem(View itemView) {
            super(itemView);
            this.globalItemListView = new GlobalItemListView(itemView);
        }
    }
}

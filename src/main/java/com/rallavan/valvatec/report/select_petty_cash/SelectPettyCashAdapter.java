/*
 * Shows the presenter's petty cash entries as rows, each wrapped in a GlobalItemListView. The
 * presenter owns the data, and the adapter asks it for the count. On each bind the adapter points
 * the presenter's single row callback at the holder being bound, then asks the presenter to fill
 * in the name, so the callback always writes to the current row. Row clicks go back to the
 * presenter by position.
 */
package com.rallavan.valvatec.report.select_petty_cash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SelectPettyCashAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SelectPettyCashPresenter presenter;

    SelectPettyCashAdapter(Activity activity, SelectPettyCashPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getEntityCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        bindItem(viewHolder, position);
        // Must follow bindItem, which installs the row callback that bindItemView writes through.
        presenter.bindItemView(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    private void bindItem(ViewHolderItem viewHolder, int position) {
        viewHolder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                // Passes on the position captured at bind time; the listener is replaced each time
                // the holder is rebound.
                presenter.selectItem(position);
            }

            @Override
            public void clickMenu() {

            }
        });

        presenter.setItemView(s -> setItemName(viewHolder, s));
    }

    private static void setItemName(ViewHolderItem viewHolder, String name) {
        viewHolder.globalItemList.setTitle(name);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            // Wraps the inflated row so its title and click actions can be set.
            this.globalItemList = new GlobalItemListView(itemView);
        }
    }
}

/*
 * Feeds the currency list into a RecyclerView without holding any data of its own. The item count
 * comes from the presenter. Each bind registers a callback on the presenter and then asks it to
 * push the row's name through that callback. Row taps go back to the presenter by position.
 */
package com.rallavan.valvatec.project.currency;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class CurrencyAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final CurrencyPresenter presenter;

    CurrencyAdapter(Activity activity, CurrencyPresenter presenter){
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getCurrencyCount();
    }

    /**
     * bindItem must run first, since it installs the item view that bindItemAt writes the name
     * into. The presenter holds a single item view, so each bind replaces the previous row's.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder, position);
        presenter.bindItemAt(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    private void bindItem(ViewHolderItem holder, int position) {

        holder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickMenu() {

            }

            @Override
            public void clickItem() {
                // Selection sets the activity result and closes the screen.
                presenter.selectItem(position);
            }
        });

        presenter.setItemView(name -> setItemName(holder, name));
    }

    private static void setItemName(ViewHolderItem holder, String name) {
        holder.globalItemList.setTitle(name);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ViewHolderItem(View toBeInflated) {
            super(toBeInflated);
            globalItemList = new GlobalItemListView(toBeInflated);
        }
    }
}

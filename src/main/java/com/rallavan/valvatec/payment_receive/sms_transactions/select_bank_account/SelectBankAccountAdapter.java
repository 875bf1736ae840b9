/*
 * Renders the presenter's rows in a RecyclerView, each inflated from a shared list item layout and
 * wrapped in a GlobalItemListView. Text and clicks both go through the presenter: a tap reports
 * the row position to selectItem, and the row title comes back through the presenter's single
 * ItemView callback.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.select_bank_account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SelectBankAccountAdapter extends RecyclerView.Adapter {

    private final SelectBankAccountPresenter presenter;
    private final Activity activity;

    SelectBankAccountAdapter(Activity activity,
                          SelectBankAccountPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    // View Holder --------------------------------------------------------------------------------

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }

    // Bind --------------------------------------------------------------------------------

    private void bindItem(ViewHolderItem item, int position) {
        // The listener captures this bind's position, so a tap on a recycled holder reports the
        // position it was last bound to.
        item.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.selectItem(position);
            }

            @Override
            public void clickMenu() {
            }
        });
        // The presenter holds just one ItemView, so it is replaced on every bind; onBindViewHolder
        // calls bindItemName right after this so the name lands on this holder and not on one
        // bound earlier.
        presenter.setItemView(name -> {
            setItemName(item, name);
        });
    }

    private static void setItemName(ViewHolderItem item, String name) {
        item.globalItemList.setTitle(name);
    }

    // Overrides --------------------------------------------------------------------------------

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindItem((ViewHolderItem) holder, position);
        presenter.bindItemName(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(v);
    }

    @Override
    public int getItemCount() {
        // Includes the leading "all" row, so it is one more than the number of accounts.
        return presenter.getCount();
    }

}

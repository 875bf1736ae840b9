/*
 * Turns the presenter's bank list into RecyclerView rows. The row count comes from getBankCount.
 * On each bind the adapter first registers a callback that writes a name into that holder's
 * GlobalItemListView. It then asks the presenter to bind the position, and the presenter answers
 * through that callback. The presenter holds one shared ItemView, so the register-then-bind order
 * keeps each name in the right row.
 */
package com.rallavan.valvatec.app_setting.sms_bank_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class BankListAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final BankListPresenter presenter;

    BankListAdapter(Activity activity,
                    BankListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }


    /**
     * Wraps the inflated row in a GlobalItemListView, which the binding code uses to set the row
     * title.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ViewHolderItem(View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }


    private void bindItem(ViewHolderItem holder) {
        holder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickMenu() {

            }

            @Override
            public void clickItem() {

            }
        });

        // The presenter stores only the latest callback, so this replaces it on every bind and it
        // always targets the holder being bound right now.
        presenter.setItemView((name) -> setItemName(holder, name));
    }

    private static void setItemName(ViewHolderItem holder, String name) {
        holder.globalItemList.setTitle(name);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ViewHolderItem. bindItem must
        // come before bindBankAt, or the name would go to the previously bound holder; on the
        // first bind the presenter's itemView would still be null.
        bindItem((ViewHolderItem) holder);
        presenter.bindBankAt(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getBankCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent gives the row its layout params, while attachToRoot is
        // false because RecyclerView attaches rows itself.
        View row = LayoutInflater.from(activity)
                .inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(row);
    }

}

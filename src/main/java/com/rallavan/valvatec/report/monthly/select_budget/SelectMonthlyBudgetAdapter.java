/*
 * Binds each loaded monthly budget to a shared list-item layout and sends taps back to the
 * presenter. The item count comes from the presenter. Each bind first installs a click handler and
 * points the presenter's single item callback at this holder. It then asks the presenter to push
 * the row's label into that callback, so titles flow from the presenter rather than from a list
 * kept here.
 */
package com.rallavan.valvatec.report.monthly.select_budget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SelectMonthlyBudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity; // set context for use inflator view
    private final SelectMonthlyBudgetPresenter presenter;

    SelectMonthlyBudgetAdapter(Activity _activity, SelectMonthlyBudgetPresenter _presenter) {
        activity = _activity;
        presenter = _presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getEntityCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolderItem. bindItemActions
        // must run first, since bindItemName writes through whichever item callback the presenter
        // currently holds.
        bindItemActions((ViewHolderItem) holder, position);
        presenter.bindItemName(position);
    }

    private void bindItemActions(ViewHolderItem holder, int position) {
        holder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                // Uses the position given at bind time to pick the budget from the presenter's
                // list.
                presenter.selectEntity(position);
            }

            @Override
            public void clickMenu() {
            }
        });

        // Replaces the presenter's item callback on every bind, so it always targets the holder
        // being bound right now.
        presenter.setItemView(_name -> setItemName(holder, _name));
    }

    private void setItemName(ViewHolderItem holder, String _name) {
        // The title is the budget string, a space, then the month label the presenter passes in.
        holder.globalItemList.setTitle(
                activity.getText(R.string.budget) + " " + _name
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(item);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            // Wraps the inflated row in the item-list helper that provides setTitle and the click
            // callbacks.
            globalItemList = new GlobalItemListView(itemView);
        }
    }
}

/*
 * Binds each budget entry to a generic item row whose title is a label followed by the entry's
 * number in Persian digits. The row count and the data come from the presenter. For each bind,
 * bindItem first registers a click handler and installs an ItemView callback on the presenter.
 * onBindViewHolder then asks the presenter to push that position's number through the callback.
 * The callback is a single shared field in the presenter, so the two calls must stay in this
 * order.
 */
package com.rallavan.valvatec.manager.select_budget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;
import com.rallavan.valvatec.utils.ShowNumberUtils;

public class SelectBudgetAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SelectBudgetPresenter presenter;

    SelectBudgetAdapter(Activity activity, SelectBudgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }


    public class ViewHolderItem extends RecyclerView.ViewHolder {

        GlobalItemListView globalItemList;

        public ViewHolderItem(View view) {
            super(view);
            globalItemList = new GlobalItemListView(view);

        }
    }

    /**
     * The bound position is captured in the click handler; a tap passes it to the presenter, which
     * returns that entry's id and closes the screen.
     */
    private void bindItem(final ViewHolderItem item, final int position) {
        item.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickMenu() {

            }

            @Override
            public void clickItem() {
                presenter.selectItem(position);
            }
        });
        // Replaces the presenter's single ItemView on every bind, so it points at this holder
        // until the next row is bound.
        presenter.setItemView(l -> {
            bindBudgetNumber(item, l);

        });
    }

    private void bindBudgetNumber(final ViewHolderItem item, final long l) {
        // For example, number 12 gives the label, a space, and 12 written in Persian digits.
        item.globalItemList.setTitle(activity.getText(R.string.petty_cash_budget_number)+" "+ShowNumberUtils.toPersianNumber(l));
    }

    @Override
    public int getItemCount() {
        return presenter.getEntityCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder, position);
        // Must follow bindItem, because the presenter writes to whichever ItemView was installed
        // last.
        presenter.bindItemName(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }
}

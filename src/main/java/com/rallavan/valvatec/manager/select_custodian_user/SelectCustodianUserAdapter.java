/*
 * Feeds the pending custodian users into a RecyclerView while holding no list itself: the count
 * and row text come from the presenter, and taps go back to it by position. Each row inflates the
 * shared global item layout inside a GlobalItemListView. Titles reach a row only because the
 * presenter's single ItemView slot is pointed at that holder just before the presenter writes.
 */
package com.rallavan.valvatec.manager.select_custodian_user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SelectCustodianUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final SelectCustodianUserPresenter presenter;

    SelectCustodianUserAdapter(Activity activity, SelectCustodianUserPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ItemViewHolder(view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // bindItem has to come first: it re-points the presenter's only itemView at this holder,
        // so the following write fills this row and not the previously bound one.
        bindItem(itemHolder, position);
        presenter.bindItemView(position);
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // The captured position is the one given at bind time; for example, position 0 is always
        // the "all" entry with id -1.
        holder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onItemSelected(position);
            }

            @Override
            public void clickMenu() {

            }
        });
        // This lambda implements ItemView, turning setUserName into a title change on this holder.
        presenter.setItemView(text -> setItemName(holder, text));
    }

    private static void setItemName(ItemViewHolder holder, String text) {
        holder.globalItemList.setTitle(text);
    }

    @Override
    public int getItemCount() {
        return presenter.getDataCount();
    }
}

/*
 * Renders the presenter's filtered hashtag list in the RecyclerView and holds no item data of its
 * own. Each bind does two things in order. First it attaches click handlers for the row position,
 * then it points the presenter's single ItemView slot at this row and asks the presenter to fill
 * it. The two calls in onBindViewHolder must stay in that order.
 */
package com.rallavan.valvatec.widget.hashtag.list_hashtag;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class HashtagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final HashtagPresenter presenter;

    HashtagAdapter(Activity activity, HashtagPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the shared list-item layout, wrapped in a GlobalItemListView that exposes
        // title, color and menu setters.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(view);
    }

    private void bindItem(@NonNull ViewHolderItem holder, int position) {
        // The handlers capture the position at bind time and index the presenter's filtered list,
        // so rows must be rebound after that list changes, which notifyChangeData does.
        holder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onItemSelected(position);
            }

            @Override
            public void clickMenu() {
                presenter.onItemMenuClick(position);
            }
        });

        // Replaces the presenter's current ItemView with one that writes into this holder, so it
        // stays valid only until the next bind.
        presenter.setItemView(new HashtagInterface.ItemView() {
            @Override
            public void hideMenu() {
                holder.globalItemListView.setShowMenu(false);
            }

            @Override
            public void setColor(int colorInt) {
                holder.globalItemListView.setColorCategory(colorInt);
            }

            @Override
            public void setTextName(String name) {
                holder.globalItemListView.setTitle(name);
            }

            @Override
            public void showMenu() {
                holder.globalItemListView.setShowMenu(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the filtered results, not the full list, so a search with no matches shows no
        // rows.
        return presenter.getDataSize();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemListView;

        ViewHolderItem(View view) {
            super(view);
            globalItemListView = new GlobalItemListView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolderItem.
        bindItem((ViewHolderItem) holder, position);
        presenter.bindItemView(position);
    }
}

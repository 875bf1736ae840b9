/*
 * Renders each project as a global item row, with the row count and names taken from the
 * presenter. Binding works through a callback: bindItem registers an ItemView that writes into the
 * current holder, then bindItemName asks the presenter to look up the name and push it through
 * that callback. The presenter keeps only one ItemView at a time, so the register-then-bind order
 * in onBindViewHolder must stay together.
 */
package com.rallavan.valvatec.calendar_event.task.select_task_project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SelectTaskProjectAdapter extends RecyclerView.Adapter {
    private final AppCompatActivity activity;
    private final SelectTaskProjectPresenter presenter;

    SelectTaskProjectAdapter(AppCompatActivity activity,
                             SelectTaskProjectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        bindItem(itemViewHolder, position);
        // Must follow bindItem, which installs this holder as the presenter's ItemView. Otherwise
        // the name would go to the previously bound holder, or fail if no ItemView was ever set.
        presenter.bindItemName(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getProjectCount();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }

    private void bindItem(ItemViewHolder itemHolder, int position) {
        itemHolder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                // Uses the position captured at bind time, and a stale position is caught inside
                // selectProject.
                presenter.selectProject(position);
            }

            @Override
            public void clickMenu() {
            }
        });
        presenter.setItemView(name -> setItemText(itemHolder, name));
    }

    private static void setItemText(ItemViewHolder itemHolder, String name) {
        itemHolder.globalItemList.setTitle(name);
    }
}

/*
 * Shows the owner's projects as a single-type RecyclerView list backed by SelectProjectPresenter.
 * Each row wraps the inflated view in a GlobalItemListView with the next icon shown. Item clicks
 * go to the presenter with the row position. Each row also installs a name callback, which the
 * presenter calls straight away through bindProjectName.
 */
package com.rallavan.valvatec.my_team.select_project;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class ProjectAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private SelectProjectPresenter presenter;

    ProjectAdapter(@NonNull Activity activity, @NonNull SelectProjectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
        return new ViewHolderItem(itemView);
    }

    private static void bindProjectName(ViewHolderItem viewHolder, String name) {
        viewHolder.globalItemListView.setTitle(name);
    }

    private void bindItemView(ViewHolderItem viewHolder, int position) {
        viewHolder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onProjectSelected(position);
            }

            @Override
            public void clickMenu() {

            }
        });

        // Replaces the presenter's single item callback; onBindViewHolder then calls
        // bindProjectName at once, so the name lands in this row.
        presenter.setProjectItemView(name -> {
            bindProjectName(viewHolder, name);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolderItem item = (ViewHolderItem) viewHolder;

        bindItemView(item, position);
        presenter.bindProjectName(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the presenter's current list, so it changes after loadProjects
        // replaces that list.
        return presenter.getProjectCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemListView;

        ViewHolderItem(View itemView) {
            super(itemView);

            // The custom view is built around the already inflated item view, and the next arrow
            // is turned on for every project row.
            globalItemListView = new GlobalItemListView(itemView);
            globalItemListView.setShowIcNext(true);
        }
    }
}

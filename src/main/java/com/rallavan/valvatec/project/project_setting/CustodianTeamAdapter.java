/*
 * Lists the custodian team rows counted by the presenter, each shown through a GlobalItemListView
 * with its next icon turned on. Binding attaches a click handler for the position and a title
 * callback for the holder, then calls bindCustodianItem for that position.
 */
package com.rallavan.valvatec.project.project_setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class CustodianTeamAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ProjectSettingPresenter presenter;

    CustodianTeamAdapter(Activity activity, ProjectSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list_reverse_dash, parent, false);
        return new ViewHolderItem(layout);
    }

    private void bindItem(ViewHolderItem holder, int position) {
        // The position is captured at bind time, so a tap reports the index the row had when it
        // was last bound; the menu action does nothing.
        holder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.onCustodianTeamClick(position);
            }

            @Override
            public void clickMenu() {

            }
        });
        // Replaces the presenter's custodian item view with one that writes titles into this
        // holder.
        presenter.setCustodianItemView((title) -> setItemText(holder, title));
    }

    private static void setItemText(ViewHolderItem holder, String title) {
        holder.globalItemListView.setTitle(title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder, position);
        presenter.bindCustodianItem(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getCustodianTeamCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemListView;

        ViewHolderItem(View itemView) {
            super(itemView);
            // The wrapper is made once per holder and reused for every later bind.
            globalItemListView = new GlobalItemListView(itemView);
            globalItemListView.setShowIcNext(true);
        }
    }
}

/*
 * Renders the presenter's user list as GlobalItemListView rows. The count comes from
 * presenter.getUserCount. On each bind the adapter installs a click handler that approves the user
 * at that position and registers a UserView for the holder, then calls presenter.bindUser so the
 * presenter writes the name into that row.
 */
package com.rallavan.valvatec.custodian_team.add_level_user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class AddLevelUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final AddLevelUserPresenter presenter;

    AddLevelUserAdapter(Activity activity, AddLevelUserPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, viewGroup, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The order matters. The presenter keeps a single UserView, so bindItem must set it to
        // this holder before bindUser writes the name, or the name would land in the previously
        // bound row.
        bindItem((ViewHolderItem) holder, position);
        presenter.bindUser(position);
    }

    private void bindItem(ViewHolderItem holder, int position) {
        holder.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                // The position is captured at bind time and indexes the presenter's projectUsers
                // list.
                presenter.approveUser(position);
            }

            // The row menu has no action here.
            @Override
            public void clickMenu() {

            }
        });
        presenter.setUserView(new AddLevelUserInterface.UserView() {
            @Override
            public void setName(String name) {
                setItemName(holder, name);
            }
        });
    }

    private static void setItemName(ViewHolderItem holder, String value) {
        holder.globalItemListView.setTitle(value);
    }

    @Override
    public int getItemCount() {
        return presenter.getUserCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        GlobalItemListView globalItemListView;

        public ViewHolderItem(View itemView) {
            super(itemView);
            globalItemListView = new GlobalItemListView(itemView);
            // Every row shows the next icon.
            globalItemListView.setShowIcNext(true);
        }
    }
}

/*
 * Renders the presenter's company types as rows of a shared list-item layout. The adapter holds no
 * data of its own. The row count comes from the presenter, and each row's name is pushed back
 * through an ItemView callback registered just before the presenter binds that position. Tapping a
 * row hands its position to the presenter, which returns that type and closes the screen. Unlike
 * the city list, no icon is set on the rows.
 */
package com.rallavan.valvatec.project.company_type;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class CompanyTypeAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final CompanyTypePresenter companyTypePresenter;

    CompanyTypeAdapter(Activity activity, CompanyTypePresenter companyTypePresenter) {
        this.activity = activity;
        this.companyTypePresenter = companyTypePresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);

        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Order matters: bindItem points the presenter's item callback at this holder, and
        // bindEntityName then writes the name through it.
        bindItem((ViewHolderItem) holder, position);
        companyTypePresenter.bindEntityName(position);
    }

    private void bindItem(ViewHolderItem item, int position) {
        item.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                // The position is the one captured when this row was bound.
                companyTypePresenter.selectItem(position);
            }

            @Override
            public void clickMenu() {
                // Items have no menu.
            }
        });

        companyTypePresenter.setItemView(name -> setItemName(item, name));
    }

    /** Sets the name of the item into the ViewHolder. */
    private static void setItemName(
            @NonNull ViewHolderItem item, String name) {
        item.globalItemList.setTitle(name);
    }

    @Override
    public int getItemCount() {
        // This is the size of the presenter's current list, which stays zero until a load
        // succeeds.
        return companyTypePresenter.getEntityCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;
        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }
}

/*
 * Lists the sub account titles of the summary screen in a RecyclerView, with count and names
 * supplied by the presenter. Each row gets a shared icon, a visible menu button that opens the
 * presenter's edit/delete menu for its position, and a name written through a callback registered
 * on the presenter just before it binds that position.
 */
package com.rallavan.valvatec.widget.account_title.account_title_summary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SubAccountTitleAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final Drawable icon;
    private final int icColor;

    private final AccountTitleSummaryPresenter presenter;

    /**
     * The icon drawable and gray tint are resolved once here and reused for every row instead of
     * on each bind.
     */
    SubAccountTitleAdapter(Activity activity, AccountTitleSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        icon = ContextCompat.getDrawable(activity, R.drawable.ic_account_title);
        icColor = ContextCompat.getColor(activity,R.color.gray_600);
    }

    @Override
    public int getItemCount() {
        return presenter.getSubAccountTitleCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder,position);
        presenter.bindSubAccountTitleItem(position);
    }

    /**
     * Row taps do nothing; only the menu button acts. The position is captured when the row is
     * bound, so it matches the index the presenter uses in subAccountTitles.
     */
    private void bindItem(ViewHolderItem itemView,int position) {
        itemView.globalItemListView.setIcWithColor(icon,icColor);
        itemView.globalItemListView.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {

            }

            @Override
            public void clickMenu() {
                presenter.showSubAccountTitleMenu(position);
            }
        });
        itemView.globalItemListView.setShowMenu(true);

        // Registered before presenter.bindSubAccountTitleItem in onBindViewHolder, so the name is
        // set on this holder and not on a previously bound row.
        presenter.setSubAccountTitleItemView(name -> setItemName(itemView, name));
    }

    private static void setItemName(ViewHolderItem itemView,String name){
        itemView.globalItemListView.setTitle(name);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(
                R.layout.layout_global_item_list_reverse_dash,
                parent,
                false
        );
        return new ViewHolderItem(itemView);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemListView;

        ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            // The row view is wrapped in GlobalItemListView, which the bind code uses to set the
            // icon, title and menu actions.
            globalItemListView = new GlobalItemListView(itemView);
        }
    }
}

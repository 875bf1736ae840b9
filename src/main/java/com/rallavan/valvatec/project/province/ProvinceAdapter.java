/*
 * Shows each province as a GlobalItemListView row with a shared gray province icon, pulling the
 * count and names from ProvincePresenter. On bind it sets the icon, a click listener that selects
 * the bound position, and a name callback. It then asks the presenter to push the name through
 * that callback. Taps go to the presenter, which returns the result and closes the screen.
 */
package com.rallavan.valvatec.project.province;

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

public class ProvinceAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ProvincePresenter presenter;
    private final Drawable icon;
    private int colorIcon;

    ProvinceAdapter(Activity activity, ProvincePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        // The drawable and its tint color are resolved once here and reused for every row instead
        // of on each bind.
        icon = ContextCompat.getDrawable(activity, R.drawable.ic_province);
        colorIcon = ContextCompat.getColor(activity, R.color.gray_600);

    }

    private void bindItem(ViewHolderItem item, int position) {
        item.globalItemList.setIcWithColor(icon, colorIcon);
        // A fresh listener is built on every bind and captures the position passed in, so a tap
        // selects the entry that sat at that index when the row was bound.
        item.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                presenter.selectProvince(position);
            }

            @Override
            public void clickMenu() {

            }
        });

        // The presenter stores a single ItemView, so it must be set here just before bindItemName.
        // In the reverse order, the name would be written into whichever row was bound previously.
        presenter.setItemView(name -> setItemName(item, name));
    }

    private static void setItemName(ViewHolderItem item, String text) {
        item.globalItemList.setTitle(text);
    }

    @Override
    public int getItemCount() {
        return presenter.getProvinceCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder, position);

        presenter.bindItemName(position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_global_item_list, parent, false);

        return new ViewHolderItem(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        GlobalItemListView globalItemList;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            // The GlobalItemListView wraps the inflated view and is created once per holder.
            globalItemList = new GlobalItemListView(itemView);

        }

    }
}

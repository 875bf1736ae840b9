/*
 * Renders the presenter's cities as rows of a shared list-item layout, each with the same tinted
 * city icon. The adapter holds no data of its own. The row count comes from the presenter, and a
 * row's name is pushed back through an ItemView callback that the adapter registers just before
 * asking the presenter to bind that position. Tapping a row hands its position to the presenter,
 * which returns that city and closes the screen.
 */
package com.rallavan.valvatec.project.city;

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

public class CityAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final cityPresenter presenter;
    private final Drawable icon;
    private final int colorIcon;
    CityAdapter(Activity activity, cityPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // The icon and its tint are loaded once here and reused for every row.
        icon = ContextCompat.getDrawable(activity ,
                R.drawable.ic_city);
        colorIcon = ContextCompat.getColor(activity ,
                R.color.gray_600);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);

        return new CityAdapter.ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // bindItem must run first: it points the presenter's item callback at this holder, and
        // bindEntityName then writes the name through that callback. In the reverse order the name
        // would go to the previously bound holder.
        bindItem((CityAdapter.ViewHolderItem) holder, position);
        presenter.bindEntityName(position);
    }

    private void bindItem(CityAdapter.ViewHolderItem item, int position) {
        item.globalItemList.setIcWithColor(icon , colorIcon);
        item.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {
            @Override
            public void clickItem() {
                // Uses the position captured when this row was bound.
                presenter.selectItem(position);
            }

            @Override
            public void clickMenu() {
                // Items have no menu.
            }
        });

        presenter.setItemView(name -> setItemName(item, name));
    }

    /** Sets the name of the item into the ViewHolder. */
    private static void setItemName(
            @NonNull CityAdapter.ViewHolderItem item, String name) {
        item.globalItemList.setTitle(name);
    }

    @Override
    public int getItemCount() {
        return presenter.getEntityCount();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        GlobalItemListView globalItemList;
        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            globalItemList = new GlobalItemListView(itemView);
        }
    }
}

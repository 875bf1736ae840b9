/*
 * Lists the new version's features in a RecyclerView without holding the data itself: the count
 * and each row's text come from ForceUpdatePresenter. For each bind, the adapter registers a
 * ViewItem lambda on the presenter and then asks the presenter to bind that position. The
 * presenter calls the lambda back with the feature string.
 */
package com.rallavan.valvatec.miscellanies.force_update;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.ViewHolderItem> {

    private final Activity activity;

    private final ForceUpdatePresenter forceUpdatePresenter;

    PropertyAdapter(Activity activity, ForceUpdatePresenter forceUpdatePresenter) {
        this.activity = activity;
        this.forceUpdatePresenter = forceUpdatePresenter;
    }


    //#############################//
    // region Region ViewHolderItem
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        DCTextView textProperty;

        ViewHolderItem(View itemView) {
            super(itemView);
            textProperty = itemView.findViewById(R.id.textProperty);
        }
    }

    // endregion
    //#############################//


    /**
     * Override RecyclerView
     */
    @Override
    public int getItemCount() {
        return forceUpdatePresenter.getPropertyCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderItem viewHolderItem, int i) {

        // This must come before bindPropertyItem, because the presenter writes into whichever
        // ViewItem was registered last; if the order were swapped, the text would land in the
        // previously bound holder.
        registerViewItem(viewHolderItem);

        forceUpdatePresenter.bindPropertyItem(i);

    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.app_version_property_item, parent, false);
        return new ViewHolderItem(view);
    }


    /**
     * Main Methods
     */

    private void registerViewItem(@NonNull ViewHolderItem viewHolderItem) {
        forceUpdatePresenter.setViewItem(propertyText -> setPropertyText(viewHolderItem, propertyText));
    }


    /**
     * UI
     */
    // Actions
    private static void setPropertyText(ViewHolderItem viewHolderItem, String propertyText) {
        viewHolderItem.textProperty.setText(propertyText);
    }





}

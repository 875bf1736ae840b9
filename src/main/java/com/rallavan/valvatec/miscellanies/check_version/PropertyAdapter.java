/*
 * Fills the version-check feature list from the presenter. The item count comes from
 * getPropertyCount. Each bind hands the presenter a callback for that row's text view, then asks
 * it to write the feature at that position. The same instance serves both lists in
 * CheckVersionActivity.
 */
package com.rallavan.valvatec.miscellanies.check_version;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Because this is a raw RecyclerView.Adapter, onBindViewHolder casts to ViewHolderItem, the only
 * holder type onCreateViewHolder creates.
 */
public class PropertyAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final CheckVersionPresenter checkVersionPresenter;

    PropertyAdapter(Activity activity, CheckVersionPresenter checkVersionPresenter) {
        this.activity = activity;
        this.checkVersionPresenter = checkVersionPresenter;
    }

    @Override
    public int getItemCount() {
        return checkVersionPresenter.getPropertyCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int position) {
        // The order matters: the presenter keeps only the last callback, so it must point at this
        // holder before bindPropertyItem runs.
        bindItemCallback((ViewHolderItem) viewHolderBase);

        checkVersionPresenter.bindPropertyItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.app_version_property_item, parent, false);
        return new ViewHolderItem(view);
    }

    // The presenter writes the item's text through this callback.
    private void bindItemCallback(ViewHolderItem viewHolder) {
        checkVersionPresenter.setViewItem(new CheckVersionInterface.ViewItem() {
            @Override
            public void setText(String text) {
                setItemText(viewHolder, text);
            }
        });
    }

    private static void setItemText(ViewHolderItem viewHolder, String text) {
        viewHolder.textProperty.setText(text);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView textProperty;

        ViewHolderItem(View view) {
            super(view);

            textProperty = view.findViewById(R.id.textProperty);
        }
    }
}

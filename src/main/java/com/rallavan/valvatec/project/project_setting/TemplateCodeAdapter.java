/*
 * Feeds a RecyclerView of title-only rows whose count and text come from ProjectSettingPresenter.
 * Each row is inflated from template_code_item. On bind, the adapter gives the presenter a
 * callback that writes into that row's title, then asks the presenter to bind the position.
 */
package com.rallavan.valvatec.project.project_setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class TemplateCodeAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ProjectSettingPresenter presenter;

    TemplateCodeAdapter(Activity activity, ProjectSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

    }

    /**
     * Hands the presenter a callback aimed at this holder's title; it is registered before
     * bindTemplateItem so a title delivered during that call reaches this row.
     */
    private void bindItem(TemplateCodeAdapter.ViewHolderItem item) {
        presenter.setTemplateItemView(title -> setItemTitle(item, title));
    }

    private static void setItemTitle(ViewHolderItem item, String text) {
        item.titleItem.setText(text);
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter on every call, so the list follows whatever the
        // presenter holds when it is next refreshed.
        return presenter.getTemplateCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolderItem.
        bindItem((ViewHolderItem) holder);

        presenter.bindTemplateItem(position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.template_code_item, parent, false);

        return new ViewHolderItem(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        DCTextView titleItem;

        ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            // The title view is looked up once per holder, so rebinding a recycled row needs no
            // further lookup.
            titleItem = (DCTextView) itemView.findViewById(R.id.titleItem);

        }

    }
}

/*
 * Feeds a RecyclerView of title-only rows whose count comes from the presenter's VAT coding data.
 * It reuses the template_code_item layout and the same setTemplateItemView title callback as the
 * template list. It then asks the presenter to bind each position through bindVatCodingItem.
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

public class VatCodingAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ProjectSettingPresenter presenter;

    VatCodingAdapter(Activity activity, ProjectSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

    }

    /**
     * Registers a callback targeting this holder before the presenter binds the position, so a
     * title reported during bindVatCodingItem is written into this row.
     */
    private void bindItem(VatCodingAdapter.ViewHolderItem item) {
        presenter.setTemplateItemView(title -> setItemTitle(item, title));
    }

    private static void setItemTitle(ViewHolderItem item, String text) {
        item.titleItem.setText(text);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the presenter's VAT coding count on each call, not from any
        // list held here.
        return presenter.getVatCodingCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid since onCreateViewHolder creates only ViewHolderItem instances.
        bindItem((ViewHolderItem) holder);

        presenter.bindVatCodingItem(position);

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

            // The title view is resolved once when the holder is created and reused on every
            // rebind.
            titleItem = (DCTextView) itemView.findViewById(R.id.titleItem);

        }

    }
}

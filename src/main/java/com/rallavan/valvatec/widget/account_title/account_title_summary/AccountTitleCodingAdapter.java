/*
 * Shows an account title's coding entries as a list, with each row's text supplied by the
 * presenter. The adapter keeps no data of its own: the row count comes from the presenter, and
 * binding a row first registers a callback that writes into that row's text view, then asks the
 * presenter to bind the row's position. The presenter therefore pushes the text into whichever row
 * registered the callback most recently.
 */
package com.rallavan.valvatec.widget.account_title.account_title_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * The raw adapter type means onBindViewHolder receives a plain ViewHolder and must cast it; every
 * holder it creates is a ViewHolderItem.
 */
public class AccountTitleCodingAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final AccountTitleSummaryPresenter presenter;

    AccountTitleCodingAdapter(Activity activity, AccountTitleSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView titleItem;

        ViewHolderItem(View view) {
            super(view);
            titleItem = view.findViewById(R.id.titleItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.template_code_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        // The callback must be registered before bindCoding runs, so that anything the presenter
        // sends for this position reaches this holder and not the previously bound one.
        this.bindTitle(viewHolderItem);
        presenter.bindCoding(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getCodingCount();
    }

    private void bindTitle(ViewHolderItem holder) {
        // The lambda captures this holder, so a later call on the registered callback still writes
        // into this holder even after it has been recycled for another position.
        presenter.setTemplateItemView(name -> setTitleText(holder, name));
    }

    private static void setTitleText(ViewHolderItem holder, String name) {
        holder.titleItem.setText(name);
    }
}

/*
 * Shows the custodian team names of the summary screen in a RecyclerView, taking the row count and
 * row data from the presenter. For each bind it first registers a callback on the presenter that
 * writes into this holder's text view, then asks the presenter to bind that position, so the name
 * always lands in the row being bound.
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

public class CustodianTeamRelatedAdapter extends RecyclerView.Adapter {
    private final Activity activity;

    private final AccountTitleSummaryPresenter presenter;

    CustodianTeamRelatedAdapter(Activity activity, AccountTitleSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getCustodianTeamCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTitle((ViewHolderItem) holder);
        presenter.bindCustodianItem(position);
    }

    /**
     * Must run before presenter.bindCustodianItem, since the presenter writes to whichever item
     * view was registered last.
     */
    private void bindTitle(ViewHolderItem itemView) {
        presenter.setCustodianItemView(title -> setTitleText(itemView, title));
    }

    private static void setTitleText(ViewHolderItem itemView, String title) {
        itemView.titleItem.setText(title);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the template_code_item layout; only its titleItem text view is filled.
        View itemView = LayoutInflater.from(activity).inflate(
                R.layout.template_code_item,
                parent,
                false
        );
        return new ViewHolderItem(itemView);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView titleItem;

        ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            titleItem = itemView.findViewById(R.id.titleItem);
        }
    }
}

/*
 * Lists the signatures of a petty cash inside the summary card, reading the count and each row's
 * data from the shared presenter. Each bind first hands the presenter a SignatureView wired to
 * that row's two text views, then calls bindSignature with the row's position so the presenter can
 * fill in date, time and manager name. The adapter has a single view type and layout.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SignatureAdapter extends RecyclerView.Adapter {

    private final ManagerPettyCashSummaryPresenter presenter;
    private final Activity activity;

    SignatureAdapter(Activity activity, ManagerPettyCashSummaryPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        DCTextView dateTime, managerName;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTime = itemView.findViewById(R.id.dateTime);
            managerName = itemView.findViewById(R.id.managerName);
        }
    }

    /**
     * A new callback is built on each bind, so it closes over this holder rather than an earlier
     * one.
     */
    private void bindSignatureHolder(ItemViewHolder holder) {
        presenter.setSignatureView(new ManagerPettyCashSummaryInterface.SignatureView() {
            @Override
            public void setDateTime(String data) {
                holder.dateTime.setText(data);
            }

            @Override
            public void setManagerName(String managerName) {
                holder.managerName.setText(managerName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getSignatureCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSignatureHolder((ItemViewHolder) holder);
        presenter.bindSignature(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.signature_item, parent, false);
        return new ItemViewHolder(view);
    }
}

/*
 * Binds each SMS transaction row on the list screen, taking the row count and all row content from
 * the shared SmsTransactionsPresenter. Drawables and colors are resolved once in the constructor
 * and reused by every row. On each bind the adapter sets the row's click listeners and hands the
 * presenter an ItemView whose methods write into that row. It then calls presenter.bindItem so the
 * presenter can fill the row through that ItemView. Row taps toggle selection, the save button
 * opens the detail screen and the delete button removes the entry, all through the presenter.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SmsTransactionsAdapter extends RecyclerView.Adapter<SmsTransactionsAdapter.ItemViewHolder> {

    private final BaseActivity activity;
    private final SmsTransactionsPresenter presenter;
    private final Drawable defaultIcon;
    private final Drawable icDone;
    private final Drawable icNotDone;
    private final int colorWhite;
    private final int colorGray;

    /**
     * Resolving icons and colors here means no resource lookup on each bind; defaultIcon is the
     * icon that showDefaultIcon sets.
     */
    SmsTransactionsAdapter(BaseActivity activity, SmsTransactionsPresenter presenter) {

        this.activity = activity;
        this.presenter = presenter;
        this.defaultIcon = ContextCompat.getDrawable(activity, R.drawable.ic_bank);
        this.icDone = ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_done_item);
        this.icNotDone = ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_undone_item);
        this.colorWhite = ContextCompat.getColor(activity, R.color.white);
        this.colorGray = ContextCompat.getColor(activity, R.color.gray_050);
    }

    // ── ViewHolder — only findViewById, no logic ──────────────────────────────
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBank;
        MaterialCardView layoutData;
        /**
         * Holds the save and delete buttons, which are shown or hidden together through
         * showAddAndDelete and hideAddAndDelete.
         */
        View layoutAddAndDelete;
        /**
         * An ImageView, not a CheckBox: its checked state is shown by swapping between icDone and
         * icNotDone.
         */
        ImageView checkBox;
        DCTextView amount;
        DCTextView unitAmount;
        ImageView negativeSign;
        ImageView positiveSign;
        DCTextView bankName;
        DCTextView date;
        MaterialCardView saveSmsTransaction;
        MaterialCardView deleteSmsTransaction;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            imgBank = itemView.findViewById(R.id.imgBank);
            layoutData = itemView.findViewById(R.id.layoutData);
            layoutAddAndDelete = itemView.findViewById(R.id.layoutAddAndDelete);
            checkBox = itemView.findViewById(R.id.checkBox);
            amount = itemView.findViewById(R.id.amount);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            bankName = itemView.findViewById(R.id.bankName);
            date = itemView.findViewById(R.id.date);

            saveSmsTransaction = itemView.findViewById(R.id.saveSmsTransaction);
            deleteSmsTransaction = itemView.findViewById(R.id.deleteSmsTransaction);


        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(
                R.layout.sms_transaction_item,
                parent,
                false
        );
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Listeners and the ItemView are set before presenter.bindItem(position), so the view the
        // presenter holds during that call belongs to this holder.
        this.bindItem(holder, position);
        presenter.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    // ══ Private methods ══════════════════════════════════════════════════════
    private void bindItem(ItemViewHolder holder, int position) {

        // Listeners are reassigned on every bind because holders are recycled, and each one
        // captures the position of this bind.
        holder.layoutData.setOnClickListener(v ->
                onItemClick(position, v));

        holder.saveSmsTransaction.setOnClickListener(v ->
                onSaveClick(position, v));

        holder.deleteSmsTransaction.setOnClickListener(v ->
                onDeleteItemClick(position, v));

        // Each bind creates a new ItemView that writes only into this holder's views.
        presenter.setItemView(new SmsTransactionsInterface.ItemView() {
            @Override
            public void setBackgroundWhite() {
                // Both background setters use colors resolved in the constructor, so no lookup
                // happens at bind time.
                holder.layoutData.setCardBackgroundColor(colorWhite);
            }

            @Override
            public void setBackgroundGray() {
                holder.layoutData.setCardBackgroundColor(colorGray);
            }

            @Override
            public void setValueCheckBox(boolean isChecked) {
                if (isChecked) {
                    // true shows icDone and false shows icNotDone; the same Drawable instances are
                    // reused for every row.
                    holder.checkBox.setImageDrawable(icDone);
                } else {
                    holder.checkBox.setImageDrawable(icNotDone);
                }
            }

            @Override
            public void showCheckBox() {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideCheckBox() {
                holder.checkBox.setVisibility(View.GONE);
            }

            @Override
            public void setAmount(String text) {
                holder.amount.setText(text);
            }

            @Override
            public void setDate(String text) {
                holder.date.setText(text);
            }

            @Override
            public void setBankName(String text) {
                holder.bankName.setText(text);
            }

            @Override
            public void showPositiveIcon() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hidePositiveIcon() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void showNegativeIcon() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeIcon() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showAddAndDelete() {
                holder.layoutAddAndDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAddAndDelete() {
                holder.layoutAddAndDelete.setVisibility(View.GONE);
            }

            @Override
            public void showDefaultIcon() {
                try {
                    // Clearing first cancels any Glide load still pending for this recycled
                    // ImageView, so a late image cannot replace the default icon; Glide errors are
                    // printed and ignored, and the default icon is set either way.
                    Glide.with(activity).clear(holder.imgBank);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.imgBank.setImageDrawable(defaultIcon);
            }

            @Override
            public void showImageIcon(String url) {
                try {
                    // Glide loads the URL asynchronously into the row's image; if the request
                    // fails to start, the error is printed and the image is left as it was.
                    Glide.with(activity)
                            .load(url)
                            .into(holder.imgBank);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    private void onItemClick(int position, View view) {
        // Tapping the row body asks the presenter to toggle selection for this position.
        presenter.toggleSelection(position);
    }

    private void onSaveClick(int position, View view) {
        // The save button calls presenter.openDetail, not a save method; startPaymentActivity and
        // startReceiveActivity on MainView are the detail screens the activity can open for an SMS
        // id.
        presenter.openDetail(position);
    }

    private void onDeleteItemClick(int position, View view) {
        presenter.deleteEntity(position);
    }
}

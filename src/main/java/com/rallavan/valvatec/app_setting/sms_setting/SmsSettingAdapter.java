/*
 * Renders the bank account list and takes both the row count and the row content from
 * SmsSettingPresenter. On each bind it first registers an anonymous ItemView that writes into that
 * row's holder, then asks the presenter to load the item at that position. While loadItem runs,
 * the presenter's itemView therefore points at the row being bound. Clicks on a row are forwarded
 * to the presenter with the position the row was bound at.
 */
package com.rallavan.valvatec.app_setting.sms_setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SmsSettingAdapter extends RecyclerView.Adapter {
    private final AppCompatActivity activity;
    private final SmsSettingPresenter presenter;

    SmsSettingAdapter(AppCompatActivity activity, SmsSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Comes from the presenter's list, which is zero until data has been loaded.
        return presenter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bank_item, parent, false);
        return new ItemListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemListViewHolder) holder, position);
        presenter.loadItem(position);
    }

    private void bindItem(ItemListViewHolder holder, int position) {
        // The click handler keeps the position passed to this bind call and hands it to the
        // presenter.
        holder.layoutData.setOnClickListener(view -> this.onItemClick(position, view));
        // A new ItemView is created on every bind and the presenter keeps only the latest one.
        // Later download results therefore do not write through it; they rebind the row with
        // notifyAdapter(position).
        presenter.setItemView(new SmsSettingInterface.ItemView() {
            @Override
            public void showDefaultImage() {
                holder.bankImage.setVisibility(View.VISIBLE);
                try {
                    // Shows the bundled bank drawable; Glide errors are printed and leave the
                    // image view as it was.
                    Glide.with(activity).load(R.drawable.ic_bank).into(holder.bankImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showBankImage(String path) {
                holder.bankImage.setVisibility(View.VISIBLE);
                try {
                    // path is the local file the presenter found on disk for this bank's icon.
                    Glide.with(activity).load(path).into(holder.bankImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setBankName(String name) {
                holder.bankName.setText(name);
            }

            @Override
            public void setActiveState() {
                // Active and inactive differ only in label string and text colour.
                holder.state.setText(activity.getString(R.string.active));
                holder.state.setTextColor(activity.getResources().getColor(R.color.secondary_500));
            }

            @Override
            public void setInactiveState() {
                holder.state.setText(activity.getString(R.string.inactive));
                holder.state.setTextColor(activity.getResources().getColor(R.color.gray_300));
            }

            @Override
            public void setAccountNumber(String accountNumber) {
                holder.accountNumber.setText(accountNumber);
            }
        });
    }

    private void onItemClick(int position, View view) {
        presenter.onBankItemClick(position);
    }

    /**
     * Caches the row's views once per inflated bank_item layout, so binding does not repeat
     * findViewById.
     */
    class ItemListViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutData;
        ImageView bankImage;
        DCTextView bankName, accountNumber, state;

        ItemListViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            bankImage = itemView.findViewById(R.id.bankImage);
            bankName = itemView.findViewById(R.id.bankName);
            accountNumber = itemView.findViewById(R.id.accountNumber);
            state = itemView.findViewById(R.id.state);
        }
    }
}

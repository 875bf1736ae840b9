/*
 * Renders the contact review list as two row kinds, transaction items and a sum row, while
 * ContactReviewPresenter owns all the data. On each bind, the adapter wraps the holder's widgets
 * in an anonymous ContactReviewInterface view. It hands that wrapper to the presenter with
 * setItemView or setSumView, then asks the presenter to bind, so the presenter writes text, colors
 * and visibility through the wrapper. Row count and row type also come from the presenter. A tap
 * on an item row goes back to the presenter as openSummary with that row's position.
 */
package com.rallavan.valvatec.report.contact.contact_review;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ContactReviewAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Colors are resolved once here rather than on every bind. colorBlack and colorRed tint item
     * amounts, and plusColor and minesColor tint the sum row's balance icons.
     */
    private final int colorBlack;
    private final int colorRed;
    private final ContactReviewPresenter presenter;
    private final int plusColor;
    private final int minesColor;

    ContactReviewAdapter(Activity activity, ContactReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        colorBlack = ContextCompat.getColor(activity, R.color.gray_700);
        colorRed = ContextCompat.getColor(activity, R.color.error_450);
        plusColor = ContextCompat.getColor(activity, R.color.primary_600);
        minesColor = ContextCompat.getColor(activity, R.color.error_300);
    }

    /**
     * Caches an item row's child views once per inflated row, so rebinding a recycled row does no
     * view lookups.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        DCTextView amount;
        DCTextView date;
        LinearLayout icAttach;
        DCTextView description;
        DCTextView textRow;
        DCTextView textPettyCashNumber;
        LinearLayout layoutPettyCashDetail;
        DCTextView unitAmount;
        ImageView negativeSign;
        ImageView positiveSign;
        ImageView checkBox;
        DCTextView textCountImage;

        public ViewHolderItem(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            icAttach = itemView.findViewById(R.id.icAttach);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            textRow = itemView.findViewById(R.id.textRow);
            textPettyCashNumber = itemView.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = itemView.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);
        }
    }

    /**
     * Holds the sum row's widgets: payment and receive totals plus the opening and total balance
     * blocks with their icons.
     */
    public class ViewHolderSum extends RecyclerView.ViewHolder {
        LinearLayout openingBalanceLayout;
        LinearLayout totalBalanceLayout;
        ImageView icOpeningBalance;
        ImageView icTotalBalance;
        DCTextView paymentsAmount;
        DCTextView receiveAmounts;
        DCTextView openingBalanceAmount;
        DCTextView totalBalanceAmount;
        DCTextView paymentsUnit;
        DCTextView receivesUnit;
        DCTextView openingBalanceUnit;
        DCTextView totalBalanceUnit;

        ViewHolderSum(View itemView) {
            super(itemView);
            openingBalanceLayout = itemView.findViewById(R.id.openingBalanceLayout);
            totalBalanceLayout = itemView.findViewById(R.id.totalBalanceLayout);
            icOpeningBalance = itemView.findViewById(R.id.icOpeningBalance);
            icTotalBalance = itemView.findViewById(R.id.icTotalBalance);
            paymentsAmount = itemView.findViewById(R.id.paymentsAmount);
            receiveAmounts = itemView.findViewById(R.id.receiveAmounts);
            openingBalanceAmount = itemView.findViewById(R.id.openingBalanceAmount);
            totalBalanceAmount = itemView.findViewById(R.id.totalBalanceAmount);
            paymentsUnit = itemView.findViewById(R.id.paymentsUnit);
            receivesUnit = itemView.findViewById(R.id.receivesUnit);
            openingBalanceUnit = itemView.findViewById(R.id.openingBalanceUnit);
            totalBalanceUnit = itemView.findViewById(R.id.totalBalanceUnit);
        }
    }

    @Override
    public int getItemCount() {
        // Counts come straight from the presenter, so notifyDataSetChanged from the activity is
        // enough to pick up any change in its list.
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The presenter maps each position to a TypeViewHolderEnum type value, and
        // onCreateViewHolder and onBindViewHolder compare against the same values.
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapper for this holder is registered before the presenter binds, so its calls land
        // on this row and not on the holder from the previous bind. A type that is neither ITEM
        // nor SUM is left unbound.
        int type = getItemViewType(position);

        if (type == TypeViewHolderEnum.ITEM.getType()) {
            bindItem((ViewHolderItem) holder, position);
            presenter.bindItem(position);
        } else if (type == TypeViewHolderEnum.SUM.getType()) {
            bindSum((ViewHolderSum) holder);
            presenter.bindSum();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any view type other than ITEM inflates the sum layout, so the SUM type falls into the
        // else branch.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            holder = new ViewHolderItem(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_sum_item, parent, false);
            holder = new ViewHolderSum(view);
        }

        return holder;
    }

    private void bindItem(ViewHolderItem holder, int position) {
        // The position is captured when the row is bound, so a tap sends the index from the last
        // bind.
        holder.layoutData.setOnClickListener(view -> onItemClick(position, view));

        // A new wrapper is built on every bind because each one closes over a single holder.
        presenter.setItemView(new ContactReviewInterface.ItemView() {
            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void setAmount(String txt) {
                holder.amount.setText(txt);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setGreenColor() {
                // Despite the name, the amount text gets colorBlack, which is gray_700, while
                // setRedColor uses error_450.
                holder.amount.setTextColor(colorBlack);
            }

            @Override
            public void setImageCount(String txt) {
                holder.textCountImage.setText(txt);
            }

            @Override
            public void setRawCount(String txt) {
                // Writes the row-number text into textRow.
                holder.textRow.setText(txt);
            }

            @Override
            public void setRedColor() {
                holder.amount.setTextColor(colorRed);

            }

            @Override
            public void setTextPettyCashNumber(String text) {
                holder.textPettyCashNumber.setText(text);

            }

            @Override
            public void setUnit(String txt) {
                holder.unitAmount.setText(txt);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);

            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);

            }

            @Override
            public void showNegativeImage() {
                // Each sign image is shown or hidden on its own, and nothing here hides the
                // opposite sign. A recycled row therefore keeps whatever sign visibility it had
                // unless the presenter sets both.
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindSum(ViewHolderSum holder) {
        presenter.setSumView(new ContactReviewInterface.SumView() {
            @Override
            public void hideLayoutBalance() {
                // The opening and total balance blocks are always hidden or shown together.
                holder.openingBalanceLayout.setVisibility(View.GONE);
                holder.totalBalanceLayout.setVisibility(View.GONE);
            }

            @Override
            public void setIcNegativeOpeningBalance() {
                // The negative state tints the icon error_300 with rotation 0. The positive state
                // tints it primary_600 and rotates it 180 degrees around the X axis, flipping the
                // same drawable upside down. One of the two states must be set on each bind
                // because recycled holders keep their last rotation.
                holder.icOpeningBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                holder.icOpeningBalance.setRotationX(0);
            }

            @Override
            public void setIcNegativeTotalBalance() {
                holder.icTotalBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                holder.icTotalBalance.setRotationX(0);
            }

            @Override
            public void setIcPositiveOpeningBalance() {
                holder.icOpeningBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                holder.icOpeningBalance.setRotationX(180);
            }

            @Override
            public void setIcPositiveTotalBalance() {
                holder.icTotalBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                holder.icTotalBalance.setRotationX(180);
            }

            @Override
            public void setOpeningBalance(String amount) {
                holder.openingBalanceAmount.setText(amount);
            }

            @Override
            public void setTextPaymentSum(String amount) {
                holder.paymentsAmount.setText(amount);
            }

            @Override
            public void setTextReceiveSum(String amount) {
                holder.receiveAmounts.setText(amount);
            }

            @Override
            public void setTotalBalance(String amount) {
                holder.totalBalanceAmount.setText(amount);
            }

            @Override
            public void setUnit(String unit) {
                // One unit string is written to all four amount labels, so the sum row shows a
                // single unit throughout.
                holder.paymentsUnit.setText(unit);
                holder.receivesUnit.setText(unit);
                holder.openingBalanceUnit.setText(unit);
                holder.totalBalanceUnit.setText(unit);
            }

            @Override
            public void showLayoutBalance() {
                holder.openingBalanceLayout.setVisibility(View.VISIBLE);
                holder.totalBalanceLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onItemClick(int position, View view) {
        // Only the bound position is forwarded, and the clicked view is not read.
        presenter.openSummary(position);
    }
}

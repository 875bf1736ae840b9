/*
 * Feeds a RecyclerView with transaction rows and a summary row, while the presenter decides the
 * row count, each row's type and its content. On each bind the adapter wraps the ViewHolder in an
 * anonymous ItemView or SumView, hands it to the presenter, and then asks the presenter to fill
 * that row. Colors and the two check icons are resolved once in the constructor and reused for
 * every row. A tap on a row goes to the presenter by position, and a long press asks it to enter
 * copy/delete mode.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as plain RecyclerView.ViewHolder and
 * are cast by view type in onBindViewHolder.
 */
public class TransactionReviewAdapter extends RecyclerView.Adapter {

    /**
     * Tints for the balance arrow icons in the sum row: plusColor marks a positive balance and
     * minesColor a negative one.
     */
    private final int plusColor, minesColor;
    /**
     * Loaded once and set on every item's checkBox, so all rows share these two Drawable
     * instances.
     */
    private final Drawable icDone, icNotDone;
    /**
     * Row backgrounds, picked by the presenter through setBackgroundWhite and setBackgroundGray.
     */
    private final int colorWhite, colorGray;
    /**
     * Source of all list data and state; the adapter keeps no item list of its own.
     */
    private final TransactionsReviewPresenter presenter;
    private final Activity activity;


    /**
     * Resolves every color and drawable up front, so binding never goes back to resources. The
     * drawables come from the application context, not the activity.
     */
    TransactionReviewAdapter(Activity activity, TransactionsReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        plusColor = ContextCompat.getColor(activity, R.color.primary_600);
        minesColor = ContextCompat.getColor(activity, R.color.error_300);
        colorWhite = ContextCompat.getColor(activity, R.color.white);
        colorGray = ContextCompat.getColor(activity, R.color.gray_050);
        icDone = AppCompatResources.getDrawable(activity.getApplicationContext(), R.drawable.ic_done_item);
        icNotDone = AppCompatResources.getDrawable(activity.getApplicationContext(), R.drawable.ic_undone_item);
    }

    @Override
    public int getItemCount() {
        // Count and view types are both delegated, so item and summary rows appear in whatever
        // order the presenter reports.
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is looked up again rather than read from the holder, so the casts below hold
        // only while the presenter gives the same answer it gave when this holder was created.
        int viewType = presenter.getItemViewType(position);

        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            bindItem((ViewHolderItem) holder, position);
            // Runs after bindItem has registered a view wired to this holder, so ItemView calls
            // the presenter makes for this position reach this row.
            presenter.bindItem(position);
        } else if (viewType == TypeViewHolderEnum.SUM.getType()) {
            bindSum((ViewHolderSum) holder);
            // Same order as the item branch: bindSum registers the holder-backed SumView first,
            // then the presenter fills in the balances.
            presenter.updateBalanceSummary();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than ITEM, including unknown ones, gets the summary layout, while
        // onBindViewHolder binds nothing for types other than ITEM and SUM.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            // attachToRoot is false because RecyclerView adds the view itself; the parent only
            // supplies the layout params.
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ViewHolderItem(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_sum_item, parent, false);
            return new ViewHolderSum(view);
        }
    }

    /**
     * Caches the item row's child views once per holder, so rebinding a recycled row needs no
     * findViewById lookups.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData, layoutPettyCashDetail, icAttach;
        DCTextView date, description, amount, textRow, textPettyCashNumber, unitAmount, textCountImage;
        ImageView negativeSign, positiveSign, checkBox;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            layoutData = (LinearLayout) itemView.findViewById(R.id.layoutData);
            date = (DCTextView) itemView.findViewById(R.id.date);
            icAttach = (LinearLayout) itemView.findViewById(R.id.icAttach);
            description = (DCTextView) itemView.findViewById(R.id.description);
            amount = (DCTextView) itemView.findViewById(R.id.amount);
            textRow = (DCTextView) itemView.findViewById(R.id.textRow);
            textPettyCashNumber = (DCTextView) itemView.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = (LinearLayout) itemView.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = (ImageView) itemView.findViewById(R.id.negativeSign);
            positiveSign = (ImageView) itemView.findViewById(R.id.positiveSign);
            unitAmount = (DCTextView) itemView.findViewById(R.id.unitAmount);
            checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
            textCountImage = (DCTextView) itemView.findViewById(R.id.textCountImage);
        }
    }

    /**
     * Caches the summary row's amount, unit and balance-icon views in the same way for reuse on
     * every bind.
     */
    public class ViewHolderSum extends RecyclerView.ViewHolder {
        LinearLayout openingBalanceLayout, totalBalanceLayout;
        ImageView icOpeningBalance, icTotalBalance;
        DCTextView paymentsAmount, receiveAmounts, openingBalanceAmount, totalBalanceAmount;
        DCTextView paymentsUnit, receivesUnit, openingBalanceUnit, totalBalanceUnit;

        ViewHolderSum(@NonNull View itemView) {
            super(itemView);

            openingBalanceLayout = (LinearLayout) itemView.findViewById(R.id.openingBalanceLayout);
            totalBalanceLayout = (LinearLayout) itemView.findViewById(R.id.totalBalanceLayout);
            icOpeningBalance = (ImageView) itemView.findViewById(R.id.icOpeningBalance);
            icTotalBalance = (ImageView) itemView.findViewById(R.id.icTotalBalance);
            paymentsAmount = (DCTextView) itemView.findViewById(R.id.paymentsAmount);
            receiveAmounts = (DCTextView) itemView.findViewById(R.id.receiveAmounts);
            openingBalanceAmount = (DCTextView) itemView.findViewById(R.id.openingBalanceAmount);
            totalBalanceAmount = (DCTextView) itemView.findViewById(R.id.totalBalanceAmount);

            paymentsUnit = (DCTextView) itemView.findViewById(R.id.paymentsUnit);
            receivesUnit = (DCTextView) itemView.findViewById(R.id.receivesUnit);
            openingBalanceUnit = (DCTextView) itemView.findViewById(R.id.openingBalanceUnit);
            totalBalanceUnit = (DCTextView) itemView.findViewById(R.id.totalBalanceUnit);
        }
    }

    /**
     * RecyclerView reuses holders, so every visibility, text and background must be set again on
     * each bind. A view left untouched keeps whatever the previous row put there.
     */
    private void bindItem(ViewHolderItem holder, int position) {

        // The position is captured at bind time, so the click reports the position this holder had
        // when it was last bound.
        holder.layoutData.setOnClickListener((view) -> onItemClick(position, view));
        holder.layoutData.setOnLongClickListener((view) -> onItemLongClick(view));

        // A new callback object is created on every bind, each closing over this holder and the
        // shared icons and colors.
        presenter.setItemView(new TransactionReviewInterface.ItemView() {
            @Override
            public void setValueCheckBox(boolean isShow) {
                // true shows the done icon and false the undone icon. The box keeps whatever
                // visibility showCheckBox or hideCheckBox last set.
                final Drawable icCheckBox;
                if (isShow) icCheckBox = icDone;
                else icCheckBox = icNotDone;
                holder.checkBox.setImageDrawable(icCheckBox);

            }

            @Override
            public void hideCheckBox() {
                holder.checkBox.setVisibility(View.GONE);
            }

            @Override
            public void showCheckBox() {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void setBackgroundWhite() {
                holder.layoutData.setBackgroundColor(colorWhite);
            }

            @Override
            public void setBackgroundGray() {
                holder.layoutData.setBackgroundColor(colorGray);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setRawCount(String rawCount) {
                holder.textRow.setText(rawCount);
            }

            @Override
            public void setImageCount(String textImage) {
                holder.textCountImage.setText(textImage);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void setTextPettyCashNumber(String textNumber) {
                holder.textPettyCashNumber.setText(textNumber);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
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
            public void setAmount(String amount) {
                holder.amount.setText(amount);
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
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same pattern as bindItem: the presenter receives a SumView tied to this holder, and
     * onBindViewHolder then calls updateBalanceSummary to fill it.
     */
    private void bindSum(ViewHolderSum holder) {
        presenter.setSumView(new TransactionReviewInterface.SumView() {
            @Override
            public void hideLayoutBalance() {
                // The opening and total balance rows are hidden and shown together; the payment
                // and receive amounts stay visible either way.
                holder.openingBalanceLayout.setVisibility(View.GONE);
                holder.totalBalanceLayout.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutBalance() {
                holder.openingBalanceLayout.setVisibility(View.VISIBLE);
                holder.totalBalanceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void setIcPositiveOpeningBalance() {
                // SRC_IN keeps the icon's shape but paints it entirely in the given color.
                // Rotating 180 degrees about the X axis flips it upside down, so the positive icon
                // is the negative one mirrored vertically.
                holder.icOpeningBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                holder.icOpeningBalance.setRotationX(180.0f);
            }

            @Override
            public void setIcNegativeOpeningBalance() {
                // Rotation is reset to 0 so that a holder reused after a positive balance does not
                // stay flipped.
                holder.icOpeningBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                holder.icOpeningBalance.setRotationX(0.0f);
            }

            @Override
            public void setIcPositiveTotalBalance() {
                holder.icTotalBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                holder.icTotalBalance.setRotationX(180.0f);
            }

            @Override
            public void setIcNegativeTotalBalance() {
                holder.icTotalBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                holder.icTotalBalance.setRotationX(0.0f);
            }

            @Override
            public void setTextPaymentSum(String textPaymentSum) {
                holder.paymentsAmount.setText(textPaymentSum);
            }

            @Override
            public void setTextReceiveSum(String textReceiveSum) {
                holder.receiveAmounts.setText(textReceiveSum);
            }

            @Override
            public void setOpeningBalance(String openingBalance) {
                holder.openingBalanceAmount.setText(openingBalance);
            }

            @Override
            public void setTotalBalance(String totalBalance) {
                holder.totalBalanceAmount.setText(totalBalance);
            }

            // One unit string labels all four amounts in the summary row.
            @Override
            public void setUnit(String unit) {
                holder.paymentsUnit.setText(unit);
                holder.receivesUnit.setText(unit);
                holder.openingBalanceUnit.setText(unit);
                holder.totalBalanceUnit.setText(unit);
            }
        });
    }

    /**
     * The view argument is unused; only the position is passed to the presenter.
     */
    private void onItemClick(int position, View view) {
        presenter.onItemClicked(position);
    }

    private boolean onItemLongClick(View view) {
        // Returning false leaves the long press unconsumed, so Android may also deliver the
        // regular click to the same row when the finger lifts.
        presenter.enterCopyDeleteMode();
        return false;
    }

}

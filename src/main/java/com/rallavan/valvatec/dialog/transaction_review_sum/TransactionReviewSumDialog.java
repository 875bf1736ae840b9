/*
 * Bottom sheet that summarises payments and receipts from amounts given to the constructor.
 * onCreateView inflates the layout, finds the views, resolves two tint colours and then fills
 * every text in updateAmounts. Payment and receipt rows show totals minus remaining sums. When
 * useRemain is set, two more rows show the remaining and total balances, each with an icon tinted
 * and flipped by sign. Accept only dismisses.
 */
package com.rallavan.valvatec.dialog.transaction_review_sum;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import ir.valvatec.dcfontview.DCTextView;

public class TransactionReviewSumDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = "transaction_review_sum_dialog";
    private View view;
    /**
     * Fixed at construction; the dialog never changes them, so showing other figures needs a new
     * instance.
     */
    private final long totalPaymentsSum, totalReceivesSum, remainPaymentsSum, remainReceivesSum;
    private final String unitAmount;
    private final boolean useRemain;
    /**
     * Tints for non-negative and negative balances, read from resources in loadColors and zero
     * until then.
     */
    private int plusColor, minesColor;
    private LinearLayout openingBalanceLayout, totalBalanceLayout;
    private ImageView icOpeningBalance, icTotalBalance;
    private DCTextView paymentsAmount, receiveAmounts, openingBalanceAmount, totalBalanceAmount,
            paymentsUnit, receivesUnit, openingBalanceUnit, totalBalanceUnit;
    private MaterialCardView accept;

    /**
     * The remain sums are subtracted from the totals for the payment and receipt rows even when
     * useRemain is false.
     */
    public TransactionReviewSumDialog(long totalPaymentsSum, long totalReceivesSum, boolean useRemain,
                                      long remainPaymentsSum, long remainReceivesSum, String unitAmount) {
        this.totalPaymentsSum = totalPaymentsSum;
        this.totalReceivesSum = totalReceivesSum;
        this.useRemain = useRemain;
        this.remainPaymentsSum = remainPaymentsSum;
        this.remainReceivesSum = remainReceivesSum;
        this.unitAmount = unitAmount;
    }

    public TransactionReviewSumDialog() {
        // Shows zero amounts and hides both balance rows, since useRemain is false.
        this(0, 0, false, 0, 0, "");
    }

    private void updateAmounts() {

        // Each row shows its total minus its remaining sum, e.g. total payments 1000 and remaining
        // 200 show 800.
        paymentsAmount.setText(ShowNumberUtils.formatNumber(totalPaymentsSum - remainPaymentsSum));
        receiveAmounts.setText(ShowNumberUtils.formatNumber(totalReceivesSum - remainReceivesSum));

        if (useRemain) {
            openingBalanceLayout.setVisibility(View.VISIBLE);
            totalBalanceLayout.setVisibility(View.VISIBLE);
            // Opening balance is remaining receipts minus remaining payments, e.g. 300 and 500
            // give -200, shown with minesColor and rotation 0.
            openingBalanceAmount.setText(ShowNumberUtils.formatNumber(remainReceivesSum - remainPaymentsSum));
            if (remainReceivesSum - remainPaymentsSum >= 0) {
                // Zero counts as non-negative: the icon gets plusColor and is flipped upside down
                // by rotationX 180; negatives keep it unflipped.
                icOpeningBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                icOpeningBalance.setRotationX(180f);
            } else {
                icOpeningBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                icOpeningBalance.setRotationX(0f);
            }
            // Uses the full totals, not the adjusted rows above, e.g. 1000 received and 800 paid
            // give 200 with plusColor.
            totalBalanceAmount.setText(ShowNumberUtils.formatNumber(totalReceivesSum - totalPaymentsSum));
            if (totalReceivesSum - totalPaymentsSum >= 0) {
                icTotalBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                icTotalBalance.setRotationX(180f);
            } else {
                icTotalBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                icTotalBalance.setRotationX(0f);
            }
        } else {
            // GONE removes the rows from layout, so the sheet shrinks to the payment and receipt
            // rows.
            openingBalanceLayout.setVisibility(View.GONE);
            totalBalanceLayout.setVisibility(View.GONE);
        }
        // Unit labels are set in both branches, including on rows that are hidden.
        openingBalanceUnit.setText(unitAmount);
        paymentsUnit.setText(unitAmount);
        receivesUnit.setText(unitAmount);
        totalBalanceUnit.setText(unitAmount);
        accept.setOnClickListener(this::onAcceptClick);
    }

    private void loadColors() {
        // Needs a Context, so it runs from onCreateView rather than the constructor.
        plusColor = ContextCompat.getColor(getContext(), R.color.primary_600);
        minesColor = ContextCompat.getColor(getContext(), R.color.error_300);
    }

    private void initViews() {
        openingBalanceLayout = view.findViewById(R.id.openingBalanceLayout);
        totalBalanceLayout = view.findViewById(R.id.totalBalanceLayout);
        icOpeningBalance = view.findViewById(R.id.icOpeningBalance);
        icTotalBalance = view.findViewById(R.id.icTotalBalance);
        paymentsAmount = view.findViewById(R.id.paymentsAmount);
        receiveAmounts = view.findViewById(R.id.receiveAmounts);
        openingBalanceAmount = view.findViewById(R.id.openingBalanceAmount);
        totalBalanceAmount = view.findViewById(R.id.totalBalanceAmount);
        paymentsUnit = view.findViewById(R.id.paymentsUnit);
        receivesUnit = view.findViewById(R.id.receivesUnit);
        openingBalanceUnit = view.findViewById(R.id.openingBalanceUnit);
        totalBalanceUnit = view.findViewById(R.id.totalBalanceUnit);
        accept = view.findViewById(R.id.accept);

    }

    private void onAcceptClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.transaction_review_sum_dialog, container, false);
        super.configureDialogWindow();

        initViews();
        // Must run before updateAmounts, which tints the icons with these colours; otherwise both
        // tints would be 0.
        loadColors();
        updateAmounts();

        return view;
    }
}

/*
 * Renders a petty-cash review screen as one RecyclerView holding a summary card, a transactions
 * header and transaction rows, while the presenter owns all the data. The presenter supplies the
 * row count and each row's type code. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder first hands the presenter a callback object wired to that holder's views, then
 * calls the presenter's bind method for that row kind. Summary, header and item rows each get
 * their own callback interface from ManagerPettyCashSummaryInterface, and the summary card builds
 * nested SignatureAdapter and LogAdapter lists when asked to. Clicks are not handled here; they
 * are passed back to the presenter.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.petty_cash.petty_cash.StateBackgroundPettyCashUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashSummaryAdapter extends RecyclerView.Adapter {

    /**
     * The three colour ints are resolved once in the constructor, so the colouring callbacks reuse
     * them on every bind without touching resources again.
     */
    private final int colorGreen;
    private final int colorBlack;
    private final int colorRed;
    private final Activity activity;
    private final ManagerPettyCashSummaryPresenter presenter;
    /**
     * Maps a ManagerPettyCashStateEnum to the background drawable of the state badge; it is built
     * once with the activity and shared by every summary bind.
     */
    private final StateBackgroundPettyCashUtils stateBackgroundPettyCashUtils;

    /**
     * Package-private, so only code in this package creates it; the activity must be live here
     * because the state utils and all three colours are taken from it.
     */
    ManagerPettyCashSummaryAdapter(Activity activity, ManagerPettyCashSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.stateBackgroundPettyCashUtils = new StateBackgroundPettyCashUtils(activity);
        colorGreen = ContextCompat.getColor(this.activity, R.color.primary_700);
        colorBlack = ContextCompat.getColor(this.activity, R.color.gray_700);
        colorRed = ContextCompat.getColor(this.activity, R.color.error_450);
    }

    /**
     * Caches the views of one transaction_review_item row, so binding only has to set text and
     * visibility.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        DCTextView date,
                description,
                amount,
                textRow,
                pettyCashNumber,
                unitAmount;
        ImageView checkBox, negativeSign, positiveSign;
        LinearLayout pettyCashDetailLayout;
        LinearLayout icAttach;
        DCTextView textCountImage;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            icAttach = itemView.findViewById(R.id.icAttach);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            textRow = itemView.findViewById(R.id.textRow);
            pettyCashNumber = itemView.findViewById(R.id.textPettyCashNumber);
            pettyCashDetailLayout = itemView.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView textHeader;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textHeader = itemView.findViewById(R.id.textHeader);
        }
    }

    /**
     * Caches the views of the summary card. Both nested lists have nested scrolling turned off and
     * are made non-focusable, so a drag inside them moves the outer list instead of scrolling them
     * on their own.
     */
    public class SummeryViewHolder extends RecyclerView.ViewHolder {
        DCTextView pettyCashState,
                startDate,
                endDate,
                custodianName,
                custodianTeam,
                sentDate,
                openingBalanceUnit,
                openingBalance,
                receivesSumUnit,
                receivesSum,
                paymentsSumUnit,
                paymentsSum,
                balance,
                balanceUnit,
                balanceTitle,
                description;
        RecyclerView signaturesRecycler;
        LinearLayout logsLayout, headerLogsLayout , custodianTeamLayout , sentDateLayout;
        MaterialCardView changeSwitchLog;
        RelativeLayout statePettyCashBackground, descriptionLayout;
        ImageView icChangeSwitchLog;
        RecyclerView logsRecycler;
        LinearLayout signaturesLayout;

        public SummeryViewHolder(@NonNull View itemView) {
            super(itemView);
            pettyCashState = itemView.findViewById(R.id.pettyCashState);
            startDate = itemView.findViewById(R.id.startDate);
            endDate = itemView.findViewById(R.id.endDate);
            custodianName = itemView.findViewById(R.id.custodianName);
            sentDateLayout = itemView.findViewById(R.id.sentDateLayout);
            custodianTeamLayout = itemView.findViewById(R.id.custodianTeamLayout);
            custodianTeam = itemView.findViewById(R.id.custodianTeam);
            sentDate = itemView.findViewById(R.id.sentDate);
            openingBalanceUnit = itemView.findViewById(R.id.openingBalanceUnit);
            openingBalance = itemView.findViewById(R.id.openingBalanceAmount);
            receivesSumUnit = itemView.findViewById(R.id.receivesUnit);
            receivesSum = itemView.findViewById(R.id.receivesAmount);
            paymentsSumUnit = itemView.findViewById(R.id.paymentsUnit);
            paymentsSum = itemView.findViewById(R.id.paymentsAmount);
            balanceTitle = itemView.findViewById(R.id.balanceTitle);
            balanceUnit = itemView.findViewById(R.id.balanceUnit);
            balance = itemView.findViewById(R.id.balanceAmount);
            descriptionLayout = itemView.findViewById(R.id.descriptionLayout);
            statePettyCashBackground = itemView.findViewById(R.id.statePettyCashBackground);
            description = itemView.findViewById(R.id.description);
            // The signature section uses the layout's approvers ids; the field names differ from
            // those ids.
            signaturesLayout = itemView.findViewById(R.id.approversLayout);
            signaturesRecycler = itemView.findViewById(R.id.approversRecycler);
            signaturesRecycler.setNestedScrollingEnabled(false);
            signaturesRecycler.setFocusable(false);
            logsLayout = itemView.findViewById(R.id.logsLayout);
            headerLogsLayout = itemView.findViewById(R.id.headerLogsLayout);
            changeSwitchLog = itemView.findViewById(R.id.changeSwitchLog);
            icChangeSwitchLog = itemView.findViewById(R.id.icChangeSwitchLog);
            logsRecycler = itemView.findViewById(R.id.logsRecycler);
            logsRecycler.setNestedScrollingEnabled(false);
            logsRecycler.setFocusable(false);
        }
    }

    /**
     * A new anonymous SummeryView is built on each bind, so its methods close over this particular
     * holder. Every method writes straight into one or a few of the holder's views.
     */
    private void bindSummeryHolder(SummeryViewHolder holder) {
        // setOnClickListener replaces any listener left from the holder's earlier binding, so a
        // recycled card never fires twice.
        holder.changeSwitchLog.setOnClickListener(view -> onChangeSwitchLogClick());
        holder.headerLogsLayout.setOnClickListener(view -> onHeaderLogsClick());
        presenter.setSummeryView(new ManagerPettyCashSummaryInterface.SummeryView() {
            @Override
            public void setState(String state) {
                holder.pettyCashState.setText(state);
            }

            @Override
            public void setDrawable(ManagerPettyCashStateEnum mpcse) {
                // The badge background is chosen by state through the shared utils rather than
                // stored in the layout.
                Drawable drawable = stateBackgroundPettyCashUtils.getManagerStateDrawable(mpcse);
                holder.statePettyCashBackground.setBackground(drawable);
            }

            @Override
            public void setStartDate(String startDate) {
                holder.startDate.setText(startDate);
            }

            @Override
            public void setEndDate(String endDate) {
                holder.endDate.setText(endDate);
            }

            @Override
            public void setCustodianName(String custodianName) {
                holder.custodianName.setText(custodianName);
            }

            // Showing the team row and setting its text happen together; hideCustodianTeam only
            // collapses the row and leaves the old text in place.
            @Override
            public void showCustodianTeam(String teamName) {
                holder.custodianTeamLayout.setVisibility(View.VISIBLE);
                holder.custodianTeam.setText(teamName);
            }

            @Override
            public void hideCustodianTeam() {
                holder.custodianTeamLayout.setVisibility(View.GONE);
            }

            @Override
            public void showSentLayout() {
                holder.sentDateLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideSentLayout() {
                holder.sentDateLayout.setVisibility(View.GONE);
            }

            @Override
            public void setSendDate(String sendDate) {
                holder.sentDate.setText(sendDate);
            }


            @Override
            public void setOpeningBalance(String openingBalance) {
                holder.openingBalance.setText(openingBalance);
            }

            @Override
            public void setReceivesSum(String receivesSum) {
                holder.receivesSum.setText(receivesSum);
            }

            @Override
            public void setPaymentsSum(String paymentsSum) {
                holder.paymentsSum.setText(paymentsSum);
            }

            // One currency unit string is applied to all four amount rows of the card.
            @Override
            public void setUnitAmount(String unit) {
                holder.openingBalanceUnit.setText(unit);
                holder.receivesSumUnit.setText(unit);
                holder.paymentsSumUnit.setText(unit);
                holder.balanceUnit.setText(unit);
            }

            @Override
            public void setBalance(String balance) {
                holder.balance.setText(balance);
            }

            // The amount, its unit and its title are recoloured together, so the whole balance row
            // reads in a single colour.
            @Override
            public void setColorRedBalance() {
                holder.balance.setTextColor(colorRed);
                holder.balanceUnit.setTextColor(colorRed);
                holder.balanceTitle.setTextColor(colorRed);
            }

            @Override
            public void setColorGreenBalance() {
                holder.balance.setTextColor(colorGreen);
                holder.balanceUnit.setTextColor(colorGreen);
                holder.balanceTitle.setTextColor(colorGreen);
            }

            // Only the opening amount is recoloured; its unit keeps the layout's colour.
            @Override
            public void setColorRedOpeningBalance() {
                holder.openingBalance.setTextColor(colorRed);
            }

            @Override
            public void setColorBlackOpeningBalance() {
                holder.openingBalance.setTextColor(colorBlack);
            }

            @Override
            public void showDescription() {
                holder.descriptionLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDescription() {
                holder.descriptionLayout.setVisibility(View.GONE);
            }

            @Override
            public void setDescription(String des) {
                holder.description.setText(des);
            }

            // Each call builds a fresh SignatureAdapter and layout manager over the same
            // presenter, so the list reads its count and rows again. Any exception during setup is
            // printed and swallowed, which leaves the section visible.
            @Override
            public void showSignatureView() {
                holder.signaturesLayout.setVisibility(View.VISIBLE);
                try {
                    SignatureAdapter signatureAdapter = new SignatureAdapter(activity, presenter);
                    holder.signaturesRecycler.setLayoutManager(new LinearLayoutManager(activity));
                    holder.signaturesRecycler.setAdapter(signatureAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hideSignatureView() {
                holder.signaturesLayout.setVisibility(View.GONE);
            }

            @Override
            public void showLogsView() {
                holder.logsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLogsView() {
                holder.logsLayout.setVisibility(View.GONE);
            }

            // Follows the same pattern as the signatures: every time the list is shown, a new
            // LogAdapter and layout manager replace the old ones, and setup errors are only
            // printed.
            @Override
            public void showLogList() {
                holder.logsRecycler.setVisibility(View.VISIBLE);
                try {
                    LogAdapter logAdapter = new LogAdapter(activity, presenter);
                    holder.logsRecycler.setLayoutManager(new LinearLayoutManager(activity));
                    holder.logsRecycler.setAdapter(logAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hideLogList() {
                holder.logsRecycler.setVisibility(View.GONE);
            }

            // The arrow is one image flipped about its horizontal axis: rotationX 0 keeps it as
            // drawn, and 180 turns it upside down to point the other way.
            @Override
            public void setDownArrow() {
                holder.icChangeSwitchLog.setRotationX(0);
            }

            @Override
            public void setUpArrow() {
                holder.icChangeSwitchLog.setRotationX(180);
            }
        });
    }

    /**
     * HeaderView has one method, so a lambda serves as the callback. That method takes no
     * argument, so the text always comes from the transactions string resource.
     */
    private void bindHeaderHolder(HeaderViewHolder holder) {
        presenter.setHeaderView(() -> setHeaderText(holder));
    }

    private void setHeaderText(HeaderViewHolder holder) {
        holder.textHeader.setText(activity.getString(R.string.transactions));
    }

    /**
     * Like the summary, the ItemView callback is rebuilt on each bind to close over h. The click
     * listener captures the position passed in at bind time and sends that index to the presenter.
     */
    private void bindItemHolder(ViewHolderItem h, int position) {
        h.layoutData.setOnClickListener(view -> onItemClick(position));
        presenter.setItemView(new ManagerPettyCashSummaryInterface.ItemView() {
            @Override
            public void setDate(String date) {
                h.date.setText(date);

            }

            @Override
            public void showIsImage() {
                h.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideIsImage() {
                h.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void setImageCount(String count) {
                h.textCountImage.setText(count);
            }

            @Override
            public void setDescription(String des) {
                h.description.setText(des);
            }

            @Override
            public void setRawCount(String count) {
                h.textRow.setText(count);
            }

            @Override
            public void setAmount(String amount) {
                h.amount.setText(amount);
            }

            @Override
            public void setUnit(String unit) {
                h.unitAmount.setText(unit);
            }

            // The negative and positive icons are separate views, and no call touches the other
            // icon, so the presenter has to hide one and show the other itself.
            @Override
            public void showNegativeImage() {
                h.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeImage() {
                h.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showPositiveImage() {
                h.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hidePositiveImage() {
                h.positiveSign.setVisibility(View.GONE);
            }

            // ItemView only offers to hide the petty-cash detail block, so this adapter never
            // makes it visible.
            @Override
            public void hidePettyCashLayout() {
                h.pettyCashDetailLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onItemClick(int position) {
        presenter.onTransactionClick(position);
    }

    /**
     * The switch card and the logs header both lead to toggleLogDetails, so either control expands
     * or collapses the same log section.
     */
    private void onChangeSwitchLogClick() {
        presenter.toggleLogDetails();
    }

    private void onHeaderLogsClick() {
        presenter.toggleLogDetails();
    }

    /**
     * The count and the type both come from the presenter, so the list's shape changes only when
     * the presenter's data changes and the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    /**
     * The type is asked of the presenter again here, so the casts hold only while it returns the
     * same code as when the holder was created. Each branch sets the callback first and calls the
     * presenter's bind second; the adapter never writes row data itself. Any code other than 1 or
     * 2, not just TRANSACTION_ITEM's 3, falls to the item branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (presenter.getItemViewType(position) == TypeViewHolder.SUMMARY.getType()) {
            bindSummeryHolder((SummeryViewHolder) holder);
            presenter.bindSummary();
        } else if (presenter.getItemViewType(position) == TypeViewHolder.TRANSACTION_HEADER.getType()) {
            bindHeaderHolder((HeaderViewHolder) holder);
            presenter.bindHeader();
        } else {
            bindItemHolder((ViewHolderItem) holder, position);
            presenter.bindItem(position);
        }
    }

    /**
     * Mirrors the branching in onBindViewHolder: code 1 gets the summary card, 2 gets the header,
     * and anything else gets a transaction row. Views are inflated with attachToRoot false because
     * RecyclerView attaches them itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TypeViewHolder.SUMMARY.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.summery_item_petty_cash_manager, parent, false);
            return new SummeryViewHolder(view);
        } else if (viewType == TypeViewHolder.TRANSACTION_HEADER.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.header_transaction_summary_petty_cash, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ViewHolderItem(view);
        }
    }
}

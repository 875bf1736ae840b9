/*
 * Builds the rows of a scrollable petty cash summary screen: one summary card, header rows,
 * transaction rows and account-title rows. It acts as a passive view, and the presenter decides
 * the row count and each row's type. When a row is bound, the adapter first gives the presenter a
 * callback object wired to that row's holder. It then calls the matching presenter bind method,
 * and the presenter writes text, colors and visibility back through that callback. Clicks on rows
 * and on the summary card's controls go straight to presenter methods. The only state the adapter
 * keeps is colors resolved once at construction and one helper for state backgrounds.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.petty_cash.petty_cash.StateBackgroundPettyCashUtils;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder and onCreateViewHolder deal in the
 * base ViewHolder type. Each bind step casts the holder to the subclass that onCreateViewHolder
 * made for the same view type.
 */
public class PettyCashSummaryAdapter extends RecyclerView.Adapter {

    // ===================== FIELDS =====================

    private final Activity activity;
    /**
     * The single source of row count, row types and row content, and the target of every click.
     * The adapter holds no list of its own.
     */
    private final PettyCashSummaryPresenter presenter;

    /**
     * Balance and opening-balance text colors used by the summary card's color callbacks. They are
     * kept apart from the tab colors below, which use different shades.
     */
    private final int colorGreen;
    private final int colorBlack;
    private final int colorRed;
    private final StateBackgroundPettyCashUtils stateBackgroundPettyCashUtils;
    /**
     * Colors for the two tab cards on the summary card: the active tab gets a green fill and white
     * text, and the inactive tab gets a white fill and dark text.
     */
    private final int greenColor;
    private final int whiteColor;
    private final int blackColor;

    // ===================== CONSTRUCTOR =====================

    PettyCashSummaryAdapter(Activity activity, PettyCashSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Every color is resolved from resources once, so binding rows never looks them up again.
        this.colorGreen = ContextCompat.getColor(activity, R.color.primary_700);
        this.colorBlack = ContextCompat.getColor(activity, R.color.gray_700);
        this.colorRed = ContextCompat.getColor(activity, R.color.error_450);
        this.greenColor = ContextCompat.getColor(activity, R.color.primary_600);
        this.whiteColor = ContextCompat.getColor(activity, R.color.white);
        this.blackColor = ContextCompat.getColor(activity, R.color.gray_800);
        // Shared by every bind of the summary card to turn a PettyCashStateEnum into the
        // background drawable for the state label.
        stateBackgroundPettyCashUtils = new StateBackgroundPettyCashUtils(activity);
    }

    // ===================== DISPLAY =====================

    @Override
    public int getItemCount() {
        // Delegating here keeps the count consistent with getItemViewType and with the presenter's
        // own positions.
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder and onCreateViewHolder both compare this value with the TypeViewHolder
        // constants, so the presenter must return one of those types for every valid position.
        return presenter.getItemViewType(position);
    }

    /**
     * Dispatches on the view type the presenter reports for this position, not on the holder's
     * class. Each branch sets the callback first and then triggers the presenter bind. The
     * presenter only learns of a holder through the setter, so whatever it writes during binding
     * lands on this holder and not on the one set by an earlier bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = presenter.getItemViewType(position);

        // Each branch returns once it has handled its row, so the checks run in order and at most
        // one branch fires.
        if (type == TypeViewHolder.SUMMARY.getType()) {
            bindSummeryViewHolder((SummeryViewHolder) holder);
            presenter.bindSummary();
            return;
        }

        if (type == TypeViewHolder.TRANSACTIONS_HEADER.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.bindTransactionsHeader();
            return;
        }

        if (type == TypeViewHolder.TRANSACTIONS_ITEM.getType()) {
            bindTransactionItem((ViewHolderItem) holder, position);
            presenter.bindTransactionItem(position);
            return;
        }

        // The account-title header reuses HeaderViewHolder and bindHeader. Only the presenter call
        // differs, and that call picks which header text is shown.
        if (type == TypeViewHolder.HEADER_ACCOUNT_TITLE.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.bindAccountTitleHeader();
            return;
        }

        // A type that matches none of the five constants binds nothing, and the holder keeps
        // whatever it showed before.
        if (type == TypeViewHolder.ITEM_ACCOUNT_TITLE.getType()) {
            bindAccountTitleItem((ItemAccountTitleViewHolder) holder, position);
            presenter.bindAccountTitleItem(position);
        }
    }

    /**
     * Both header types share this callback. The presenter picks the title by calling
     * setTransactionsText or setTextAccountTitle, and each puts a string resource into the same
     * text view.
     */
    private void bindHeader(HeaderViewHolder holder) {
        presenter.setHeaderView(new PettyCashSummaryInterface.HeaderView() {

            @Override
            public void setTransactionsText() {
                holder.textHeader.setText(
                        activity.getString(R.string.transactions)
                );
            }

            @Override
            public void setTextAccountTitle() {
                holder.textHeader.setText(
                        activity.getString(R.string.expenses_based_on_account_title)
                );
            }
        });
    }

    private void bindTransactionItem(ViewHolderItem holder, int position) {
        // The lambda captures the position passed to this bind. The click reports that position to
        // the presenter until the row is bound again.
        holder.layoutData.setOnClickListener(view ->
                onTransactionItemClicked(position, view)
        );

        // Sets the transaction-row callback. The presenter sets each field and chooses which sign
        // image and attachment icon to show.
        presenter.setItemView(new PettyCashSummaryInterface.ItemView() {
            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            // The positive and negative sign images are switched on their own, with no pairing
            // here. Showing one and hiding the other is left to the presenter's calls. Because
            // holders are reused, each bind must set both.
            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            // Hides the petty cash detail block of the transaction row. This callback has no
            // matching call that shows the block again.
            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void setRawCount(String rawCount) {
                holder.textRow.setText(rawCount);
            }

            @Override
            public void setImageCount(String imageCount) {
                holder.textCountImage.setText(imageCount);
            }

            @Override
            public void showIsImage() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideIsImage() {
                holder.icAttach.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds an account-title row: its click reports the bind-time position, and its callback fills
     * the name, the amounts and the optional budget and deviation blocks.
     */
    private void bindAccountTitleItem(ItemAccountTitleViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(view ->
                onAccountTitleItemClicked(position, view)
        );

        presenter.setAccountTitleItemView(new PettyCashSummaryInterface.AccountTitleItemView() {
            @Override
            public void setName(String name) {
                holder.accountTitleName.setText(name);
            }

            // One unit string labels all three amounts in the row: spent, budget and deviation.
            @Override
            public void setUnitAmount(String unitAmount) {
                holder.unitAmount.setText(unitAmount);
                holder.unitBudgetAmount.setText(unitAmount);
                holder.unitDeviationAmount.setText(unitAmount);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            // Budget and deviation each have a show and a hide callback. The presenter decides per
            // row, and a reused holder keeps its last visibility until one of them is called.
            @Override
            public void hideBudget() {
                holder.layoutBudget.setVisibility(View.GONE);
            }

            @Override
            public void showBudget() {
                holder.layoutBudget.setVisibility(View.VISIBLE);
            }

            @Override
            public void setBudgetAmount(String budgetAmount) {
                holder.budgetAmount.setText(budgetAmount);
            }

            @Override
            public void hideDeviation() {
                holder.layoutDeviation.setVisibility(View.GONE);
            }

            @Override
            public void showDeviation() {
                holder.layoutDeviation.setVisibility(View.VISIBLE);
            }

            @Override
            public void setDeviationAmount(String deviationAmount) {
                holder.deviationAmount.setText(deviationAmount);
            }
        });
    }

    /**
     * Binds the summary card. It wires four click targets, then sets a large callback for totals,
     * state, description, tabs and the collapsible log section.
     */
    private void bindSummeryViewHolder(SummeryViewHolder holder) {
        holder.accountTitle.setOnClickListener(this::onAccountTitleClicked);

        holder.details.setOnClickListener(this::onDetailsClicked);

        // The arrow button and the whole log header row both call toggleLogDetails. Tapping either
        // does the same thing, and the presenter then calls the show or hide callbacks for the
        // logs.
        holder.changeSwitchLog.setOnClickListener(this::onChangeSwitchLogClicked);

        holder.headerLogsLayout.setOnClickListener(this::onHeaderLogsClicked);

        presenter.setSummeryView(new PettyCashSummaryInterface.SummeryView() {
            @Override
            public void setOpeningBalance(String openingBalance) {
                holder.openingBalance.setText(openingBalance);
            }

            @Override
            public void setPaymentSum(String paymentSum) {
                holder.paymentsSum.setText(paymentSum);
            }

            @Override
            public void setReceivesSum(String receivesSum) {
                holder.receivesSum.setText(receivesSum);
            }

            @Override
            public void setBalance(String balance) {
                holder.balance.setText(balance);
            }

            @Override
            public void setPettyCashState(String pettyCashState) {
                holder.state.setText(pettyCashState);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setStartDate(String startDate) {
                holder.fromDate.setText(startDate);
            }

            @Override
            public void setEndDate(String endDate) {
                holder.toDate.setText(endDate);
            }

            @Override
            public void hideDescription() {
                holder.descriptionLayout.setVisibility(View.GONE);
            }

            @Override
            public void showDescription() {
                holder.descriptionLayout.setVisibility(View.VISIBLE);
            }

            // One unit string labels all seven amounts on the card, so every amount is shown in a
            // single unit.
            @Override
            public void setUnitAmount(String unitAmount) {
                holder.openingBalanceUnit.setText(unitAmount);
                holder.receivesSumUnit.setText(unitAmount);
                holder.paymentsSumUnit.setText(unitAmount);
                holder.balanceUnit.setText(unitAmount);
                holder.allExpenseUnit.setText(unitAmount);
                holder.budgetUnit.setText(unitAmount);
                holder.deviationUnit.setText(unitAmount);
            }

            @Override
            public void setBudgetSum(String budgetSum) {
                holder.budgetAmount.setText(budgetSum);
            }

            @Override
            public void setAllExpenseSum(String allExpenseSum) {
                holder.allExpenseAmount.setText(allExpenseSum);
            }

            // The presenter passes the state enum, not a drawable. The helper built in the
            // constructor maps the enum to a drawable.
            @Override
            public void setDrawable(PettyCashStateEnum stateEnum) {
                holder.statePettyCashBackground.setBackground(
                        stateBackgroundPettyCashUtils.getStateDrawable(stateEnum)
                );
            }

            @Override
            public void setDeviationSum(String deviationSum) {
                holder.deviationAmount.setText(deviationSum);
            }

            @Override
            public void hideBudgetLayout() {
                holder.layoutBudget.setVisibility(View.GONE);
            }

            @Override
            public void showBudgetLayout() {
                holder.layoutBudget.setVisibility(View.VISIBLE);
            }

            // The account-title and details cards act as two tabs. Each active or inactive
            // callback sets the card fill and its label color together, and the presenter is
            // expected to make one tab active and the other inactive.
            @Override
            public void activeAccountTitle() {
                holder.accountTitle.setCardBackgroundColor(greenColor);
                holder.accountTitleText.setTextColor(whiteColor);
            }

            @Override
            public void inactiveAccountTitle() {
                holder.accountTitle.setCardBackgroundColor(whiteColor);
                holder.accountTitleText.setTextColor(blackColor);
            }

            @Override
            public void activeDetails() {
                holder.details.setCardBackgroundColor(greenColor);
                holder.detailsText.setTextColor(whiteColor);
            }

            @Override
            public void inactiveDetails() {
                holder.details.setCardBackgroundColor(whiteColor);
                holder.detailsText.setTextColor(blackColor);
            }

            @Override
            public void showLogsView() {
                holder.logsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLogsView() {
                holder.logsLayout.setVisibility(View.GONE);
            }

            // Turning the icon 180 degrees about its horizontal axis flips it vertically, so a
            // down arrow shows as an up arrow. setDownArrow puts it back at 0.
            @Override
            public void setUpArrow() {
                holder.icChangeSwitchLog.setRotationX(180F);
            }

            @Override
            public void setDownArrow() {
                holder.icChangeSwitchLog.setRotationX(0F);
            }

            @Override
            public void hideLogList() {
                holder.logsRecycler.setVisibility(View.GONE);
            }

            // Only the opening-balance amount changes color here. Its unit label and title keep
            // their colors, unlike the balance callbacks below.
            @Override
            public void setColorRedOpeningBalance() {
                holder.openingBalance.setTextColor(colorRed);
            }

            @Override
            public void setColorBlackOpeningBalance() {
                holder.openingBalance.setTextColor(colorBlack);
            }

            // The balance amount, its unit label and its title are colored together so that the
            // whole balance line reads green or red.
            @Override
            public void setColorGreenBalance() {
                holder.balance.setTextColor(colorGreen);
                holder.balanceUnit.setTextColor(colorGreen);
                holder.balanceTitle.setTextColor(colorGreen);
            }

            @Override
            public void setColorRedBalance() {
                holder.balance.setTextColor(colorRed);
                holder.balanceUnit.setTextColor(colorRed);
                holder.balanceTitle.setTextColor(colorRed);
            }

            // The list is made visible before the adapter is set. If the try block fails, it stays
            // visible with whatever adapter it had before.
            @Override
            public void showLogList() {
                holder.logsRecycler.setVisibility(View.VISIBLE);
                // Each call builds a new LogAdapter and LinearLayoutManager. The LogAdapter takes
                // the same presenter, so the log rows read from the presenter too.
                try {
                    LogAdapter logAdapter = new LogAdapter(activity, presenter);
                    holder.logsRecycler.setLayoutManager(new LinearLayoutManager(activity));
                    holder.logsRecycler.setAdapter(logAdapter);
                } catch (Exception ex) {
                    // Any exception from building or attaching the log adapter is printed and
                    // dropped, so binding the card still completes.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks a layout and holder class by view type. Both header types inflate the same header
     * layout, and any type not matched earlier falls through to the account-title row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        if (viewType == TypeViewHolder.SUMMARY.getType()) {
            // Passing the parent with attachToRoot false lets the row use the parent's layout
            // params while leaving it to RecyclerView to attach.
            View view = LayoutInflater.from(activity).inflate(R.layout.summery_item_petty_cash, group, false);
            return new SummeryViewHolder(view);
        }

        if (viewType == TypeViewHolder.TRANSACTIONS_HEADER.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.header_transaction_summary_petty_cash, group, false);
            return new HeaderViewHolder(view);
        }

        if (viewType == TypeViewHolder.TRANSACTIONS_ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, group, false);
            return new ViewHolderItem(view);
        }

        if (viewType == TypeViewHolder.HEADER_ACCOUNT_TITLE.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.header_transaction_summary_petty_cash, group, false);
            return new HeaderViewHolder(view);
        }

        // This fallback also catches ITEM_ACCOUNT_TITLE. A type outside the known set still gets
        // an account-title holder, but onBindViewHolder does not bind it.
        View view = LayoutInflater.from(activity).inflate(R.layout.petty_cash_summary_account_title_item, group, false);
        return new ItemAccountTitleViewHolder(view);
    }

    // ===================== LISTENER =====================

    private void onTransactionItemClicked(int position, View v) {
        // The clicked view is ignored. The position alone tells the presenter which transaction to
        // open.
        presenter.openTransactionSummary(position);
    }

    private void onAccountTitleItemClicked(int position, View v) {
        presenter.onAccountTitleClick(position);
    }

    private void onAccountTitleClicked(View v) {
        presenter.showAccountTitleList();
    }

    private void onDetailsClicked(View v) {
        presenter.showTransactionDetails();
    }

    /**
     * Takes a View only to match View.OnClickListener, since this method is passed as a method
     * reference.
     */
    private void onChangeSwitchLogClicked(View v) {
        presenter.toggleLogDetails();
    }

    private void onHeaderLogsClicked(View v) {
        presenter.toggleLogDetails();
    }

    // ===================== VIEW HOLDER =====================

    public class ItemAccountTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields line up one-to-one with the account-title callback in bindAccountTitleItem.
         * Each one holds a view looked up once at creation, so binding does no further
         * findViewById calls.
         */
        DCTextView accountTitleName, amount, unitAmount, budgetAmount, unitBudgetAmount, deviationAmount, unitDeviationAmount;
        LinearLayout layoutData, layoutBudget, layoutDeviation;

        /**
         * These lookups assume petty_cash_summary_account_title_item contains every id below. A
         * missing id would leave a null field that fails only when the callback touches it.
         */
        public ItemAccountTitleViewHolder(View view) {
            super(view);
            accountTitleName = view.findViewById(R.id.accountTitleName);
            amount = view.findViewById(R.id.amount);
            unitAmount = view.findViewById(R.id.unitAmount);
            layoutBudget = view.findViewById(R.id.layoutBudget);
            budgetAmount = view.findViewById(R.id.budgetAmount);
            unitBudgetAmount = view.findViewById(R.id.unitBudgetAmount);
            deviationAmount = view.findViewById(R.id.deviationAmount);
            unitDeviationAmount = view.findViewById(R.id.unitDeviationAmount);
            layoutData = view.findViewById(R.id.layoutData);
            layoutDeviation = view.findViewById(R.id.layoutDeviation);
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. It caches every
     * view the summary callback touches, including the nested log list.
     */
    public class SummeryViewHolder extends RecyclerView.ViewHolder {
        DCTextView state, fromDate, toDate, openingBalance, receivesSum, paymentsSum, balance, description,
                openingBalanceUnit, receivesSumUnit, paymentsSumUnit, balanceUnit, balanceTitle, budgetUnit, budgetAmount, deviationAmount, deviationUnit, accountTitleText, detailsText, allExpenseAmount, allExpenseUnit;
        MaterialCardView details, accountTitle, changeSwitchLog;
        LinearLayout layoutBudget, logsLayout, headerLogsLayout;
        RelativeLayout descriptionLayout, statePettyCashBackground;
        ImageView icChangeSwitchLog;
        RecyclerView logsRecycler;

        public SummeryViewHolder(View view) {
            super(view);
            state = view.findViewById(R.id.pettyCashState);
            fromDate = view.findViewById(R.id.startDate);
            toDate = view.findViewById(R.id.endDate);
            openingBalance = view.findViewById(R.id.openingBalanceAmount);
            receivesSum = view.findViewById(R.id.receivesAmount);
            paymentsSum = view.findViewById(R.id.paymentsAmount);
            balance = view.findViewById(R.id.balanceAmount);
            descriptionLayout = view.findViewById(R.id.descriptionLayout);
            statePettyCashBackground = view.findViewById(R.id.statePettyCashBackground);
            description = view.findViewById(R.id.description);
            openingBalanceUnit = view.findViewById(R.id.openingBalanceUnit);
            receivesSumUnit = view.findViewById(R.id.receivesUnit);
            paymentsSumUnit = view.findViewById(R.id.paymentsUnit);
            balanceUnit = view.findViewById(R.id.balanceUnit);
            balanceTitle = view.findViewById(R.id.balanceTitle);
            layoutBudget = view.findViewById(R.id.layoutBudget);
            budgetUnit = view.findViewById(R.id.budgetUnit);
            budgetAmount = view.findViewById(R.id.budgetAmount);
            deviationUnit = view.findViewById(R.id.deviationUnit);
            deviationAmount = view.findViewById(R.id.deviationAmount);
            accountTitle = view.findViewById(R.id.accountTitle);
            details = view.findViewById(R.id.details);
            detailsText = view.findViewById(R.id.detailsText);
            accountTitleText = view.findViewById(R.id.accountTitleText);
            logsLayout = view.findViewById(R.id.logsLayout);
            headerLogsLayout = view.findViewById(R.id.headerLogsLayout);
            changeSwitchLog = view.findViewById(R.id.changeSwitchLog);
            icChangeSwitchLog = view.findViewById(R.id.icChangeSwitchLog);
            allExpenseAmount = view.findViewById(R.id.allExpenseAmount);
            allExpenseUnit = view.findViewById(R.id.allExpenseUnit);
            logsRecycler = view.findViewById(R.id.logsRecycler);
            // Turning off nested scrolling means the log list does not scroll on its own inside
            // the outer list. Removing its focus keeps it from taking focus away from the outer
            // list.
            logsRecycler.setNestedScrollingEnabled(false);
            logsRecycler.setFocusable(false);
        }
    }

    /**
     * Shared by the transactions header and the account-title header. Only the text in textHeader
     * tells the two apart.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView textHeader;

        public HeaderViewHolder(View view) {
            super(view);
            textHeader = view.findViewById(R.id.textHeader);
        }
    }

    /**
     * Holds the views of a transaction row. Clicks go through layoutData, and icAttach is a layout
     * that the image-count callbacks show or hide as the attachment indicator.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData, icAttach;
        DCTextView date, description, amount, unitAmount, textRow, textCountImage;
        DCTextView textPettyCashNumber;
        ImageView positiveSign, checkBox, negativeSign;
        LinearLayout layoutPettyCashDetail;

        /**
         * Looks up each view once from transaction_review_item, including views that the callback
         * in bindTransactionItem never touches.
         */
        public ViewHolderItem(View view) {
            super(view);
            layoutData = view.findViewById(R.id.layoutData);
            date = view.findViewById(R.id.date);
            icAttach = view.findViewById(R.id.icAttach);
            description = view.findViewById(R.id.description);
            amount = view.findViewById(R.id.amount);
            textRow = view.findViewById(R.id.textRow);
            textPettyCashNumber = view.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = view.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = view.findViewById(R.id.negativeSign);
            positiveSign = view.findViewById(R.id.positiveSign);
            unitAmount = view.findViewById(R.id.unitAmount);
            checkBox = view.findViewById(R.id.checkBox);
            textCountImage = view.findViewById(R.id.textCountImage);
        }
    }

}

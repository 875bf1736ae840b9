/*
 * Renders the petty cash screen as one RecyclerView with five row kinds: a header with the number
 * field, a balance summary, a transactions title with select-all and filter, a date filter, and
 * transaction items. The presenter supplies the count and view type of every position, so the
 * adapter holds no list data. On each bind the adapter wires click handlers to presenter methods
 * and registers an anonymous view callback that writes into that holder. It then calls the
 * presenter's matching update method so the presenter can push text, colors and visibility back
 * through that callback.
 */
package com.rallavan.valvatec.petty_cash.add_petty_cash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class AddPettyCashAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final AddPettyCashPresenter presenter;
    /**
     * Colors and icons are resolved once in the constructor and shared by every bound row rather
     * than looked up on each bind.
     */
    private final int colorGreen;
    private final int colorBlack;
    private final int colorRed;
    private final Drawable icDone;
    private final Drawable icNotDone;
    private final Drawable icCalendar;

    AddPettyCashAdapter(Activity activity, AddPettyCashPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        colorGreen = ContextCompat.getColor(activity, R.color.primary_600);
        colorBlack = ContextCompat.getColor(activity, R.color.gray_700);
        colorRed = ContextCompat.getColor(activity, R.color.error_450);
        // The done and undone icons are loaded through the application context, while the calendar
        // icon uses the activity context.
        icDone = AppCompatResources.getDrawable(activity.getApplicationContext(), R.drawable.ic_done_item);
        icNotDone = AppCompatResources.getDrawable(activity.getApplicationContext(), R.drawable.ic_undone_item);
        icCalendar = ContextCompat.getDrawable(activity, R.drawable.ic_calendar);
    }

    /**
     * Holds the number input and its TextInputLayout wrapper, which displays the presenter's
     * validation error.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextInputLayout layoutPettyCashNumber;
        DCEditText pettyCashNumber;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            layoutPettyCashNumber = itemView.findViewById(R.id.layoutPettyCashNumber);
            pettyCashNumber = itemView.findViewById(R.id.pettyCashNumber);
        }
    }

    /**
     * Holds the opening balance, receives, payments and balance figures, each with its own unit
     * label, plus the balance title and card whose colors mark the balance state.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        DCTextView openingBalanceAmount, receivesAmount, paymentsAmount, balanceAmount, openingBalanceUnit, receivesUnit, paymentsUnit, balanceUnit, balanceTitle;
        MaterialCardView balanceBackground;

        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            openingBalanceAmount = itemView.findViewById(R.id.openingBalanceAmount);
            receivesAmount = itemView.findViewById(R.id.receivesAmount);
            paymentsAmount = itemView.findViewById(R.id.paymentsAmount);
            balanceAmount = itemView.findViewById(R.id.balanceAmount);
            openingBalanceUnit = itemView.findViewById(R.id.openingBalanceUnit);
            receivesUnit = itemView.findViewById(R.id.receivesUnit);
            paymentsUnit = itemView.findViewById(R.id.paymentsUnit);
            balanceUnit = itemView.findViewById(R.id.balanceUnit);
            balanceTitle = itemView.findViewById(R.id.balanceTitle);
            balanceBackground = itemView.findViewById(R.id.balanceBackground);
        }
    }

    /**
     * Holds the selected-count text, the select-all checkbox with its clickable container, and the
     * filter card.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        DCTextView showSelectedNumber;
        RelativeLayout layoutCheckbox;
        DCCheckBox checkBox;
        MaterialCardView transactionsFilter;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            showSelectedNumber = itemView.findViewById(R.id.showSelectedNumber);
            layoutCheckbox = itemView.findViewById(R.id.layoutCheckbox);
            checkBox = itemView.findViewById(R.id.checkBox);
            transactionsFilter = itemView.findViewById(R.id.transactionsFilter);
        }
    }

    /**
     * One transaction row: date, description, amount with unit, row number, attachment icon with
     * image count, a selection icon and positive and negative sign icons.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData, icAttach;
        DCTextView date, description, amount, textRow, unitAmount, textCountImage;
        ImageView checkBox, negativeSign, positiveSign;
        LinearLayout layoutPettyCashDetail;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            icAttach = itemView.findViewById(R.id.icAttach);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            textRow = itemView.findViewById(R.id.textRow);
            layoutPettyCashDetail = itemView.findViewById(R.id.layoutPettyCashDetail);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
        }
    }

    /**
     * Wraps the start and end date layouts in GlobalSelectView instances, created once per holder
     * and reused on every rebind.
     */
    public class ViewHolderFilter extends RecyclerView.ViewHolder {
        GlobalSelectView layoutStartDate, layoutEndDate;

        public ViewHolderFilter(@NonNull View itemView) {
            super(itemView);
            layoutStartDate = new GlobalSelectView(itemView.findViewById(R.id.layoutStartDate));
            layoutEndDate = new GlobalSelectView(itemView.findViewById(R.id.layoutEndDate));
        }
    }

    /**
     * Both date selectors get the calendar icon and hide the next arrow. Taps open the presenter's
     * date pickers and clears call its clear methods. The FilterView registered at the end lets
     * the presenter write the chosen dates straight into these two selectors.
     */
    private void bindFilter(ViewHolderFilter holder) {
        holder.layoutStartDate.updateOptions(true, activity.getString(R.string.from_date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showStartDatePicker();
            }

            @Override
            public void clickClear() {
                presenter.clearStartDate();
            }
        });
        holder.layoutStartDate.setShowIcNext(false);
        holder.layoutEndDate.updateOptions(true, activity.getString(R.string.to_date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showEndDatePicker();
            }

            @Override
            public void clickClear() {
                presenter.clearEndDate();
            }

        });
        holder.layoutEndDate.setShowIcNext(false);

        presenter.setFilterView(new AddPettyCashInterface.FilterView() {
            @Override
            public void setStartDate(String startDate) {
                holder.layoutStartDate.setData(startDate);
            }

            @Override
            public void setEndDate(String endDate) {
                holder.layoutEndDate.setData(endDate);
            }


        });
    }


    /**
     * Every text change forwards the field's number string to the presenter. The registered
     * HeaderView lets the presenter set the number back into the field and show or clear the
     * error.
     */
    private void bindHeader(ViewHolderHeader holder) {
        holder.pettyCashNumber.setOnChangeText(() -> onPettyCashNumberChanged(holder));
        presenter.setHeaderView(new AddPettyCashInterface.HeaderView() {
            @Override
            public void setPettyCashNumber(String identifier) {
                holder.pettyCashNumber.setText(identifier);
            }

            @Override
            public void showError(String message) {
                // Error display is enabled before the message is set so the message can be shown;
                // hideError turns display off with setErrorEnabled(false), which removes the
                // message as well.
                holder.layoutPettyCashNumber.setErrorEnabled(true);
                holder.layoutPettyCashNumber.setError(message);
            }

            @Override
            public void hideError() {
                holder.layoutPettyCashNumber.setErrorEnabled(false);
            }
        });

    }

    private void onPettyCashNumberChanged(ViewHolderHeader holder) {
        // Reads getNumberString() rather than the raw text, so the presenter receives the field's
        // number form.
        presenter.onPettyCashNumberChanged(holder.pettyCashNumber.getNumberString());
    }

    /**
     * The click handler captures the position passed to this bind, not the holder's later adapter
     * position, and hands it to toggleItemSelection. The ItemView maps each presenter call onto
     * one widget of this holder. Selection is shown by swapping the image between icDone and
     * icNotDone, not through a checkbox widget.
     */
    private void bindItem(int position, ViewHolderItem holder) {
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));
        presenter.setItemView(new AddPettyCashInterface.ItemView() {
            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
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
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setRawCount(String number) {
                holder.textRow.setText(number);
            }

            @Override
            public void setImageCount(String number) {
                holder.textCountImage.setText(number);
            }

            @Override
            public void isChecked() {
                holder.checkBox.setImageDrawable(icDone);
            }

            @Override
            public void notChecked() {
                holder.checkBox.setImageDrawable(icNotDone);
            }

            @Override
            public void hideIsImage() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void showIsImage() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showCheckBox() {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        });

    }

    private void onItemClick(int position, View v) {
        presenter.toggleItemSelection(position);
    }

    /**
     * setUnit writes one unit into all four unit labels. The balance state is shown by recoloring
     * the amount, unit, title and card stroke together, in green or in red. The opening balance
     * only switches its amount and unit between black and red.
     */
    private void bindSummary(SummaryViewHolder holder) {
        presenter.setSummaryItemView(new AddPettyCashInterface.SummaryItemView() {
            @Override
            public void setUnit(String unit) {
                holder.openingBalanceUnit.setText(unit);
                holder.receivesUnit.setText(unit);
                holder.paymentsUnit.setText(unit);
                holder.balanceUnit.setText(unit);
            }

            @Override
            public void setOpeningBalance(String amount) {
                holder.openingBalanceAmount.setText(amount);
            }

            @Override
            public void setReceives(String amount) {
                holder.receivesAmount.setText(amount);
            }

            @Override
            public void setPayments(String amount) {
                holder.paymentsAmount.setText(amount);
            }

            @Override
            public void setBalance(String amount) {
                holder.balanceAmount.setText(amount);
            }

            @Override
            public void setGreenBalance() {
                holder.balanceAmount.setTextColor(colorGreen);
                holder.balanceUnit.setTextColor(colorGreen);
                holder.balanceTitle.setTextColor(colorGreen);
                holder.balanceBackground.setStrokeColor(colorGreen);
            }

            @Override
            public void setRedBalance() {
                holder.balanceAmount.setTextColor(colorRed);
                holder.balanceUnit.setTextColor(colorRed);
                holder.balanceTitle.setTextColor(colorRed);
                holder.balanceBackground.setStrokeColor(colorRed);
            }

            @Override
            public void setBlackOpeningBalance() {
                holder.openingBalanceAmount.setTextColor(colorBlack);
                holder.openingBalanceUnit.setTextColor(colorBlack);
            }

            @Override
            public void setRedOpeningBalance() {
                holder.openingBalanceAmount.setTextColor(colorRed);
                holder.openingBalanceUnit.setTextColor(colorRed);
            }
        });
    }

    /**
     * Taps on the filter card enable the filter, and taps on the checkbox container toggle
     * select-all. The checkbox itself is set only by the presenter through setCheckBox.
     */
    private void bindTitle(TitleViewHolder holder) {
        holder.transactionsFilter.setOnClickListener(v -> onFilterClick(v));
        holder.layoutCheckbox.setOnClickListener(v -> onCheckboxClick(v));
        presenter.setTitleView(new AddPettyCashInterface.TitleView() {

            @Override
            public void setSelectOfAll(String number) {
                holder.showSelectedNumber.setText(number);
            }

            @Override
            public void setCheckBox(boolean isChecked) {
                holder.checkBox.setChecked(isChecked);
            }

            @Override
            public void showFilter() {
                holder.transactionsFilter.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideFilter() {
                holder.transactionsFilter.setVisibility(View.GONE);
            }
        });

    }

    private void onFilterClick(View view) {
        presenter.enableFilter();
    }

    private void onCheckboxClick(View view) {
        presenter.toggleSelectAll();
    }

    @Override
    public int getItemCount() {
        // The presenter answers both the count and the view type, so any data change there needs a
        // notifyAdapter call on the activity for the list to match.
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For each row kind, this holder's callback is registered first and the presenter update
        // call follows, so the data pushed during that call reaches the holder just bound. Each
        // cast relies on this type matching the one used when the holder was created. A type that
        // matches no branch binds nothing.
        int viewType = presenter.getItemViewType(position);
        if (viewType == TypeViewHolderEnum.HEADER.getType()) {
            ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            bindHeader(headerHolder);
            presenter.updateHeader();
        } else if (viewType == TypeViewHolderEnum.SUMMARY.getType()) {
            SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
            bindSummary(summaryHolder);
            presenter.bindSummary();
        } else if (viewType == TypeViewHolderEnum.TRANSACTIONS_HEADER.getType()) {
            TitleViewHolder headerHolder = (TitleViewHolder) holder;
            bindTitle(headerHolder);
            presenter.updateTitleSelection();
        } else if (viewType == TypeViewHolderEnum.TRANSACTIONS_ITEM.getType()) {
            ViewHolderItem itemHolder = (ViewHolderItem) holder;
            bindItem(position, itemHolder);
            presenter.bindItem(position);
        } else if (viewType == TypeViewHolderEnum.FILTER.getType()) {
            ViewHolderFilter filterHolder = (ViewHolderFilter) holder;
            bindFilter(filterHolder);
            presenter.updateFilterDates();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout for the requested type. Any type not among the first four branches,
        // TRANSACTIONS_ITEM included, gets the transaction_review_item layout and a
        // ViewHolderItem.
        View view;
        if (viewType == TypeViewHolderEnum.HEADER.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.add_petty_cash_header_item, parent, false);
            return new ViewHolderHeader(view);
        } else if (viewType == TypeViewHolderEnum.SUMMARY.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.add_petty_cash_summary_item, parent, false);
            return new SummaryViewHolder(view);
        } else if (viewType == TypeViewHolderEnum.TRANSACTIONS_HEADER.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.add_petty_cash_header_payment_receive_item, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == TypeViewHolderEnum.FILTER.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.filter_add_petty_cash, parent, false);
            return new ViewHolderFilter(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ViewHolderItem(view);
        }
    }
}

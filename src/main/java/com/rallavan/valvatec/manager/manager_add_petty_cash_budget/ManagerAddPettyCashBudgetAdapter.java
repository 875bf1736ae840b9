/*
 * RecyclerView adapter for the budget editor list, which holds three row kinds: a number picker
 * row, account title item rows, and an add row that shows the sum. The adapter keeps no data of
 * its own; the item count and view types come from the presenter. On each bind it first hands the
 * presenter a small view object (NumberView, ItemView or AddView) wrapping that holder, then asks
 * the presenter to fill it, so the presenter writes into the holder just bound. User edits in rows
 * are reported back to the presenter by position.
 */
package com.rallavan.valvatec.manager.manager_add_petty_cash_budget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.CustomSmallNumberPicker;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class ManagerAddPettyCashBudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* region Variable */
    private final Activity activity;
    private final ManagerAddPettyCashBudgetPresenter presenter;
    /* endregion */

    /* region Constructor */
    ManagerAddPettyCashBudgetAdapter(Activity activity, ManagerAddPettyCashBudgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
    /* endregion */

    /* region Method Override */
    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is matched against the enum's codes. A type that matches none of them binds
        // nothing.
        int type = presenter.getItemViewType(position);
        if (type == TypeViewHolderEnum.NUMBER.getType()) {
            bindNumberHolder((ViewHolderNumber) holder);
            // setupNumberPicker is called after bindNumberHolder so that it writes into the picker
            // of the holder just registered.
            presenter.setupNumberPicker();

        } else if (type == TypeViewHolderEnum.ITEM.getType()) {
            bindItemHolder((ViewHolderItem) holder, position);
            // bindItem comes after setItemView, so it fills the widgets of this row.
            presenter.bindItem(position);

        } else if (type == TypeViewHolderEnum.ADD.getType()) {
            bindAddHolder((ViewHolderAdd) holder);
            // Each time the add row is bound, the presenter refreshes the sum and the empty-state
            // text through the AddView just set.
            presenter.refreshSummary();
        }
    }
    /* endregion */

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than NUMBER or ITEM gets an add row here. onBindViewHolder, by
        // contrast, binds only the ADD type into it.
        if (viewType == TypeViewHolderEnum.NUMBER.getType()) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.petty_cash_budget_number_item, parent, false);
            return new ViewHolderNumber(view);

        } else if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.petty_cash_budget_item, parent, false);
            return new ViewHolderItem(view);

        } else {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.petty_cash_budget_add_item, parent, false);
            return new ViewHolderAdd(view);
        }
    }

    /* region Bind Holder */
    private void bindNumberHolder(ViewHolderNumber holder) {
        holder.numberPicker.setOnValueChangedListener(this::onNumberChanged);
        presenter.setNumberView(new ManagerAddPettyCashBudgetInterface.NumberView() {
            @Override
            public void setDisplayedValues(String[] values) {
                // Android's NumberPicker needs the displayed array to have at least max minus min
                // plus one entries for its current range; otherwise it throws.
                holder.numberPicker.setDisplayedValues(values);
            }

            @Override
            public void setMaxValue(int i) {
                holder.numberPicker.setMaxValue(i);
                // Wrapping is switched off after each new maximum, as in the holder constructor,
                // so the wheel stops at both ends.
                holder.numberPicker.setWrapSelectorWheel(false);
            }

            @Override
            public void setMinValue(int i) {
                holder.numberPicker.setMinValue(i);
            }

            @Override
            public void setValue(int i) {
                holder.numberPicker.setValue(i);
            }
        });
    }

    private void bindItemHolder(ViewHolderItem holder, int position) {
        // The lambdas capture the position given at this bind, so each row reports the index it
        // was last bound with.
        holder.remove.setOnClickListener(view -> onRemoveClick(position, view));
        // On every text change, the amount is read as a number string and sent to the presenter
        // under this row's position.
        holder.amount.setOnChangeText(() -> onAmountChanged(position, holder));
        presenter.setItemView(new ManagerAddPettyCashBudgetInterface.ItemView() {
            @Override
            public void setAccountTitleName(String accountTitleName) {
                holder.dataItem.setText(accountTitleName);
            }

            @Override
            public void setAmount(String text, String hintUnit) {
                // The hint becomes the amount label followed by the unit in parentheses, for
                // example label + " (" + hintUnit + ")".
                holder.layoutAmount.setHint(activity.getString(R.string.amount) + " (" + hintUnit + ")");
                holder.amount.setText(text);
            }
        });
    }

    private void bindAddHolder(ViewHolderAdd holder) {
        // The sum title is a fixed string set on every bind; the amount and unit come from the
        // presenter through the AddView.
        holder.sumTitle.setText(activity.getString(R.string.budget_sum_with_colon));
        holder.layoutAddAccountTitle.setOnClickListener(this::onAddAccountTitleClick);
        presenter.setAddView(new ManagerAddPettyCashBudgetInterface.AddView() {
            @Override
            public void hideEmpty() {
                holder.textEmptyState.setVisibility(View.GONE);
            }

            @Override
            public void setSumAmount(String amountText) {
                holder.sumAmount.setText(amountText);
            }

            @Override
            public void setSumUnit(String unitText) {
                holder.sumUnit.setText(unitText);
            }

            @Override
            public void showEmpty() {
                holder.textEmptyState.setVisibility(View.VISIBLE);
            }
        });
    }
    /* endregion */

    /* region On Click */
    private void onNumberChanged(NumberPicker picker, int oldVal, int newVal) {
        // Only the new picker value is passed on. It is the index between the picker's min and
        // max, not the displayed label.
        presenter.setNumber(newVal);
    }

    private void onRemoveClick(int item, View view) {
        // Removal is requested by row position; refreshing the list afterwards is left to the
        // presenter.
        presenter.removeItem(item);
    }

    private void onAmountChanged(int item, ViewHolderItem holder) {
        presenter.setItemAmount(
                item,
                holder.amount.getNumberString()
        );
    }

    private void onAddAccountTitleClick(View v) {
        presenter.selectAccountTitle();
    }
    /* endregion */

    /* region View Holder */
    public class ViewHolderNumber extends RecyclerView.ViewHolder {
        CustomSmallNumberPicker numberPicker;

        public ViewHolderNumber(@NonNull View itemView) {
            super(itemView);
            numberPicker = itemView.findViewById(R.id.numberPicker);
            // Wrapping is off from creation, before the presenter sets any range.
            numberPicker.setWrapSelectorWheel(false);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        TextInputLayout layoutAmount;
        DCEditText amount;
        MaterialCardView remove;
        DCTextView dataItem; //AccountTitle

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            layoutAmount = itemView.findViewById(R.id.layoutAmount);
            amount = itemView.findViewById(R.id.amount);
            remove = itemView.findViewById(R.id.remove);
            dataItem = itemView.findViewById(R.id.dataItem);
        }
    }

    public class ViewHolderAdd extends RecyclerView.ViewHolder {

        LinearLayout layoutAddAccountTitle;
        DCTextView sumUnit;
        DCTextView sumAmount;
        DCTextView textEmptyState;
        DCTextView sumTitle;

        public ViewHolderAdd(@NonNull View itemView) {
            super(itemView);
            layoutAddAccountTitle = itemView.findViewById(R.id.layoutAddAccountTitle);
            sumUnit = itemView.findViewById(R.id.sumUnit);
            sumAmount = itemView.findViewById(R.id.sumAmount);
            textEmptyState = itemView.findViewById(R.id.textEmptyState);
            sumTitle = itemView.findViewById(R.id.sumTitle);
        }
    }
    /* endregion */

}

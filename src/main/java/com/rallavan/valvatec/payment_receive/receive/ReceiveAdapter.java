/*
 * Shows a presenter's sub-item list in a RecyclerView as editable sub-item rows plus a sum row
 * with an add button; the presenter supplies the row count and each row's type. Binding a sub-item
 * row wires its input listeners to presenter calls for that position, then hands the presenter a
 * SubItemInterface.SubItemView that writes into that row's widgets. Binding the sum row does the
 * same with a SumSubItemView. User edits flow from the row to the presenter, and display updates
 * flow back through whichever view object was last handed over.
 */
package com.rallavan.valvatec.payment_receive.receive;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.payment_receive.sub_item.SubItemInterface;
import com.rallavan.valvatec.payment_receive.sub_item.TypeViewHolderEnum;
import com.rallavan.valvatec.payment_receive.sub_item.ViewHolderSubItem;
import com.rallavan.valvatec.payment_receive.sub_item.ViewHolderSumSubItem;

import java.util.Objects;

public class ReceiveAdapter extends RecyclerView.Adapter {

    private final ReceivePresenter presenter;
    private final Activity activity;
    /**
     * Card tint for the VAT switch while the VAT amount field is shown; inactiveColor is the tint
     * while it is hidden.
     */
    private final int activeColor;
    private final int inactiveColor;

    /**
     * Both colours are resolved once from resources here, so the per-row VAT toggles do no
     * lookups.
     */
    public ReceiveAdapter(Activity activity, ReceivePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.activeColor = androidx.core.content.ContextCompat.getColor(activity, R.color.secondary_600);
        this.inactiveColor = androidx.core.content.ContextCompat.getColor(activity, R.color.gray_500);
    }

    // =====================================================================================
    // ---------------- SubItemView Binding
    // =====================================================================================
    private void bindSubItemHolder(final int position, final ViewHolderSubItem holder) {
        // remove
        holder.remove.setOnClickListener(v -> onRemoveClick(position, v));

        // amount
        holder.amount.setOnChangeText(() -> onAmountChanged(position, holder));

        // vat switch
        holder.vatSwitch.setOnClickListener(v -> onVatSwitchClick(position, v));

        // vat amount
        holder.vatAmount.setOnChangeText(() -> onVatAmountChanged(position, holder));

        // description
        holder.description.setOnChangeText(() -> onDescriptionChanged(position, holder));

        // select account title
        holder.selectAccountTitle.updateOptions(true, activity.getString(R.string.account_title_with_colon), null, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearSubItemAccountTitle(position);
            }

            @Override
            public void clickItem() {
                presenter.openAccountTitleChooser(position);
            }
        });

        // select sub account title
        holder.selectSubAccountTitle.updateOptions(true, activity.getString(R.string.sub_account_title_with_colon), null, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearSubItemSubAccountTitle(position);
            }

            @Override
            public void clickItem() {
                presenter.openSubAccountTitleChooser(position);
            }
        });

        // select cost center
        holder.selectCostCenter.updateOptions(true, activity.getString(R.string.cost_center_with_colon), null, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearSubItemCostCenter(position);
            }

            @Override
            public void clickItem() {
                presenter.openCostCenterChooser(position);
            }
        });

        // sub item view
        SubItemInterface.SubItemView view = new SubItemInterface.SubItemView() {
            @Override
            public void setAmount(String amountValue, String currency) {
                // The hint is the amount label followed by the currency in parentheses, e.g.
                // "Amount (USD)" when the label is "Amount" and the currency is "USD".
                holder.layoutAmount.setHint(activity.getString(R.string.amount) + " (" + currency + ")");
                holder.amount.setText(amountValue);
            }

            @Override
            public void showErrorAmount(String message) {
                holder.layoutAmount.setErrorEnabled(true);
                holder.layoutAmount.setError(message);
            }

            @Override
            public void hideErrorAmount() {
                holder.layoutAmount.setErrorEnabled(false);
            }

            @Override
            public void setDescription(String text) {
                holder.description.setText(text);
            }

            @Override
            public void showErrorDescription(String message) {
                holder.layoutDescription.setErrorEnabled(true);
                holder.layoutDescription.setError(message);
            }

            @Override
            public void hideErrorDescription(int cursorPosition) {
                holder.layoutDescription.setErrorEnabled(false);
                // EditText.setSelection throws if the cursor lies outside the current text, so the
                // exception is printed rather than ending the call.
                try {
                    holder.description.setSelection(cursorPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showVatAmount() {
                holder.layoutVatAmount.setVisibility(View.VISIBLE);
                holder.vatSwitch.setCardBackgroundColor(activeColor);
            }

            @Override
            public void hideVatAmount() {
                holder.layoutVatAmount.setVisibility(View.GONE);
                holder.vatSwitch.setCardBackgroundColor(inactiveColor);
            }

            @Override
            public void setVatAmount(String amountValue, String currency) {
                holder.layoutVatAmount.setHint(activity.getString(R.string.vat_amount) + " (" + currency + ")");
                holder.vatAmount.setText(amountValue);
            }

            @Override
            public void setAccountTitleName(String name) {
                holder.selectAccountTitle.setData(name);
            }

            @Override
            public void showSubAccountTitleView() {
                holder.selectSubAccountTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideSubAccountTitleView() {
                holder.selectSubAccountTitle.setVisibility(View.GONE);
            }

            @Override
            public void setSubAccountTitleName(String name) {
                holder.selectSubAccountTitle.setData(name);
            }

            @Override
            public void setCostCenterName(String name) {
                holder.selectCostCenter.setData(name);
            }
        };

        // Registered before onBindViewHolder calls presenter.bindSubItemView for the same
        // position.
        presenter.setSubItemView(view);
    }
    // =====================================================================================
    // ---------------- SumSubItemView Binding
    // =====================================================================================
    private void bindSumSubItemHolder(final ViewHolderSumSubItem holder) {
        // Adding a row is handled by the presenter, which also owns the list that getItemCount
        // reads.
        holder.addSubItem.setOnClickListener(this::onAddSubItemClick);

        SubItemInterface.SumSubItemView view = new SubItemInterface.SumSubItemView() {
            @Override
            public void setSumValue(String text) {
                holder.sumSubItem.setText(text);
            }

            @Override
            public void setDiffAmount(String text) {
                holder.diffAmount.setText(text);
            }
        };

        // The footer's sum and difference texts are set only through this view, which the
        // presenter keeps after each footer bind.
        presenter.setSumSubItemView(view);
    }
    // =====================================================================================
    // ---------------- SubItem Listeners
    // =====================================================================================
    private void onRemoveClick(int position, View view) {
        presenter.removeSubItem(position);
    }

    private void onAmountChanged(int position, ViewHolderSubItem item) {
        presenter.onSubItemAmountChanged(position, item.amount.getNumberString());
    }

    private void onVatSwitchClick(int position, View view) {
        presenter.toggleSubItemVat(position);
    }

    private void onVatAmountChanged(int position, ViewHolderSubItem item) {
        presenter.onSubItemVatChanged(position, item.vatAmount.getNumberString());
    }

    private void onDescriptionChanged(int position, ViewHolderSubItem item) {
        // requireNonNull throws a NullPointerException if the field's text is null, so a null is
        // never passed to the presenter as text.
        presenter.onSubItemDescriptionChanged(
                position,
                Objects.requireNonNull(item.description.getText()).toString()
        );
    }
    // =====================================================================================
    // ---------------- SumSubItem Listeners
    // =====================================================================================
    private void onAddSubItemClick(View view) {
        presenter.addSubItem();
    }

    // =====================================================================================
    // ---------------- RecyclerView
    // =====================================================================================
    @Override
    public int getItemCount() {
        return presenter.getSubItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getSubItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is asked for again from the presenter rather than read from the holder; a type
        // that is neither ITEM nor SUM gets no binding.
        if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.ITEM.getType()) {
            final ViewHolderSubItem viewHolderSubItem = (ViewHolderSubItem) holder;
            bindSubItemHolder(position, viewHolderSubItem);
            // Runs after bindSubItemHolder so the listeners and the view object for this row are
            // in place first.
            presenter.bindSubItemView(position);
        } else if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.SUM.getType()) {
            final ViewHolderSumSubItem viewHolderSumSubItem = (ViewHolderSumSubItem) holder;
            bindSumSubItemHolder(viewHolderSumSubItem);
            presenter.updateSumSubItemView();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ITEM gets the sub-item layout; every other type, SUM included, gets the footer
        // layout and holder.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.sub_item_item, parent, false);
            return new ViewHolderSubItem(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.footer_sub_item, parent, false);
            return new ViewHolderSumSubItem(view);
        }
    }
}

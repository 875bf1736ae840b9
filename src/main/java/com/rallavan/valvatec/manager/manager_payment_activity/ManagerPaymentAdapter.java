/*
 * Shows a payment's sub-items as editable rows plus one footer row with the sum, with the
 * presenter deciding how many rows there are and which of the two layouts each uses. On each bind,
 * the adapter attaches listeners that send edits, clicks and picker actions back to the presenter
 * with the row's position. It then hands the presenter a view-callback object for that row or
 * footer. Only after that does it ask the presenter to bind, so the values the presenter pushes
 * land on the holder just prepared. The presenter holds these callback objects, and a new one is
 * installed on every bind.
 */
package com.rallavan.valvatec.manager.manager_payment_activity;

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

public class ManagerPaymentAdapter extends RecyclerView.Adapter {

    private final ManagerPaymentPresenter presenter;
    private final Activity activity;
    /**
     * Colors for the VAT switch card, resolved once here instead of on every bind: active while
     * the VAT field is shown, gray while it is hidden.
     */
    private final int inactiveColor;
    private final int activeColor;

    public ManagerPaymentAdapter(Activity activity, ManagerPaymentPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.activeColor = androidx.core.content.ContextCompat.getColor(activity, R.color.secondary_600);
        this.inactiveColor = androidx.core.content.ContextCompat.getColor(activity, R.color.gray_500);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM gets the footer layout, so any type value the presenter
        // reports beyond ITEM and SUM is inflated as a footer.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.sub_item_item, parent, false);
            return new ViewHolderSubItem(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.footer_sub_item, parent, false);
            return new ViewHolderSumSubItem(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getSubItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The presenter is asked for the type again here; a position whose type is neither ITEM
        // nor SUM gets no binding at all.
        if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.ITEM.getType()) {
            // The row's callback view must be installed before presenter.bindSubItem runs, or the
            // presenter's data for this position would be written to whatever row was bound
            // before.
            bindSubItem(position, (ViewHolderSubItem) holder);
            presenter.bindSubItem(position);
        } else if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.SUM.getType()) {
            bindSumSubItem((ViewHolderSumSubItem) holder);
            presenter.updateSumSubItem();
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getSubItemCount();
    }

    /**
     * Every listener captures the position as it was at bind time, so after rows are added or
     * removed the list has to be rebound before clicks and edits reach the right sub-item.
     */
    private void bindSubItem(int position, ViewHolderSubItem holder) {
        holder.remove.setOnClickListener(view -> onRemoveClick(position, view));
        holder.amount.setOnChangeText(() -> onAmountChanged(position, holder));
        holder.vatSwitch.setOnClickListener(view -> onVatSwitchClick(position, view));
        holder.vatAmount.setOnChangeText(() -> onVatAmountChanged(position, holder));
        holder.description.setOnChangeText(() -> onDescriptionChanged(position, holder));
        // Each of the three selectors routes its clear action to the presenter's clear method and
        // its item click to the matching choose method, both keyed by this row's position.
        holder.selectAccountTitle.updateOptions(true, activity.getString(R.string.account_title_with_colon), null, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearAccountTitle(position);
            }

            @Override
            public void clickItem() {
                presenter.chooseAccountTitle(position);
            }
        });
        holder.selectSubAccountTitle.updateOptions(true, activity.getString(R.string.sub_account_title_with_colon), null, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearSubAccountTitle(position);
            }

            @Override
            public void clickItem() {
                presenter.chooseSubAccountTitle(position);
            }
        });
        holder.selectCostCenter.updateOptions(true, activity.getString(R.string.cost_center_with_colon), null, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearCostCenter(position);
            }

            @Override
            public void clickItem() {
                presenter.chooseCostCenter(position);
            }
        });

        // The presenter fills this row through the view callbacks below
        presenter.setSubItemView(new SubItemInterface.SubItemView() {
            @Override
            public void setAmount(String textAmount, String symbol) {
                // The hint is the localized amount label followed by the presenter-supplied symbol
                // in parentheses, so the unit shows inside the field itself.
                holder.layoutAmount.setHint(activity.getString(R.string.amount) + " (" + symbol + ")");
                holder.amount.setText(textAmount);
            }

            @Override
            public void setVatAmount(String vatPrice, String s) {
                holder.layoutVatAmount.setHint(activity.getString(R.string.vat_amount) + " (" + s + ")");
                holder.vatAmount.setText(vatPrice);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setAccountTitleName(String name) {
                holder.selectAccountTitle.setData(name);
            }

            @Override
            public void setSubAccountTitleName(String name) {
                holder.selectSubAccountTitle.setData(name);
            }

            @Override
            public void setCostCenterName(String name) {
                holder.selectCostCenter.setData(name);
            }

            @Override
            public void showVatAmount() {
                holder.layoutVatAmount.setVisibility(View.VISIBLE);
                // Showing the VAT field and coloring the switch active are done together, so the
                // switch color always matches the field's visibility.
                holder.vatSwitch.setCardBackgroundColor(activeColor);
            }

            @Override
            public void hideVatAmount() {
                holder.layoutVatAmount.setVisibility(View.GONE);
                holder.vatSwitch.setCardBackgroundColor(inactiveColor);
            }

            @Override
            public void showErrorAmount(String errorText) {
                holder.layoutAmount.setErrorEnabled(true);
                holder.layoutAmount.setError(errorText);
            }

            @Override
            public void hideErrorAmount() {
                holder.layoutAmount.setErrorEnabled(false);
            }

            @Override
            public void showErrorDescription(String errorText) {
                holder.layoutDescription.setErrorEnabled(true);
                holder.layoutDescription.setError(errorText);
            }

            @Override
            public void hideErrorDescription(int end) {
                // Hiding the error also puts the cursor back at the given offset in the
                // description.
                holder.layoutDescription.setErrorEnabled(false);
                // If setSelection throws, for example because the offset is past the text length,
                // the exception is printed and ignored; the error stays hidden either way.
                try {
                    holder.description.setSelection(end);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showSubAccountTitleView() {
                // The presenter decides when the sub-account selector appears, and the adapter
                // itself never changes its visibility.
                holder.selectSubAccountTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideSubAccountTitleView() {
                holder.selectSubAccountTitle.setVisibility(View.GONE);
            }

        });
    }

    /**
     * The footer needs an add button and a sum callback; after this runs, onBindViewHolder calls
     * presenter.updateSumSubItem, which fills the sum and difference through the callback set
     * here.
     */
    private void bindSumSubItem(ViewHolderSumSubItem holder) {
        holder.addSubItem.setOnClickListener(view -> onAddSubItemClick(view));
        presenter.setSumSubItemView(new SubItemInterface.SumSubItemView() {
            @Override
            public void setSumValue(String sum) {
                holder.sumSubItem.setText(sum);
            }

            @Override
            public void setDiffAmount(String diff) {
                holder.diffAmount.setText(diff);
            }
        });
    }

    private void onRemoveClick(int position, View view) {
        presenter.removeSubItem(position);
    }

    private void onAmountChanged(int position, ViewHolderSubItem holder) {
        // The amount field's number string, not its raw text, is passed on, so the presenter
        // receives the field's numeric form.
        presenter.onSubItemAmountChanged(position, holder.amount.getNumberString());
    }

    private void onVatSwitchClick(int position, View view) {
        presenter.toggleSubItemVat(position);
    }

    private void onVatAmountChanged(int position, ViewHolderSubItem holder) {
        presenter.onSubItemVatChanged(position, holder.vatAmount.getNumberString());
    }

    private void onDescriptionChanged(int position, ViewHolderSubItem holder) {
        // requireNonNull throws a NullPointerException if the field returns null text, rather than
        // passing null on to the presenter.
        presenter.onSubItemDescriptionChanged(position, Objects.requireNonNull(holder.description.getText()).toString());
    }

    private void onAddSubItemClick(View view) {
        // Adding is left entirely to the presenter, which is expected to update its count and
        // refresh the list itself.
        presenter.addSubItem();
    }
}

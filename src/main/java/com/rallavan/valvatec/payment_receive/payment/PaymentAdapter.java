/*
 * A RecyclerView adapter that shows a payment's sub-item rows and a sum footer row, taking the row
 * count and each row's view type from PaymentPresenter. Binding a row does three things in order:
 * it wires that row's listeners to presenter calls keyed by the bound position, hands the
 * presenter a new callback view that writes into this holder, and then asks the presenter to fill
 * the row. User edits flow out through the listeners to presenter methods. Display updates flow
 * back through the SubItemView or SumSubItemView callbacks.
 */
package com.rallavan.valvatec.payment_receive.payment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.payment_receive.sub_item.SubItemInterface;
import com.rallavan.valvatec.payment_receive.sub_item.TypeViewHolderEnum;
import com.rallavan.valvatec.payment_receive.sub_item.ViewHolderSubItem;
import com.rallavan.valvatec.payment_receive.sub_item.ViewHolderSumSubItem;

import java.util.Objects;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final PaymentPresenter presenter;
    /**
     * Card color of the VAT switch while the VAT amount field is shown (secondary_600);
     * inactiveColor (gray_500) is used while it is hidden.
     */
    private final int activeColor;
    private final int inactiveColor;

    public PaymentAdapter(Activity activity, PaymentPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        activeColor = ContextCompat.getColor(activity, R.color.secondary_600);
        inactiveColor = ContextCompat.getColor(activity, R.color.gray_500);
    }

    @Override
    public int getItemCount() {
        return presenter.getSubItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getSubItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The view type is read from the presenter again rather than from the holder. A type that
        // is neither ITEM nor SUM leaves the holder unbound.
        if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.ITEM.getType()) {
            bindSubItem(position, (ViewHolderSubItem) vh);
            // The callback view for this holder is registered just above. Any SubItemView calls
            // the presenter makes during this call therefore reach this row's views.
            presenter.bindSubItem(position);

        } else if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.SUM.getType()) {
            bindSumSubItem((ViewHolderSumSubItem) vh);
            // Same order as for item rows: the footer's SumSubItemView is set before the presenter
            // is asked to update the sum.
            presenter.updateSumSubItem();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ITEM gets the sub-item layout; every other view type, SUM included, gets the footer
        // layout.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.sub_item_item, parent, false);
            return new ViewHolderSubItem(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.footer_sub_item, parent, false);
            return new ViewHolderSumSubItem(view);
        }
    }

    /**
     * Each lambda captures the position passed at bind time. A holder keeps reporting that
     * position to the presenter until it is bound again.
     */
    private void bindSubItem(@NonNull final int position, @NonNull final ViewHolderSubItem viewHolderSubItem) {
        viewHolderSubItem.remove.setOnClickListener(v -> onRemoveItemClick(position, v));
        viewHolderSubItem.amount.setOnChangeText(() -> onAmountChanged(position, viewHolderSubItem));
        viewHolderSubItem.vatSwitch.setOnClickListener(v -> onVatSwitchClick(position, v));
        viewHolderSubItem.vatAmount.setOnChangeText(() -> onVatAmountChanged(position, viewHolderSubItem));
        viewHolderSubItem.description.setOnChangeText(() -> onDescriptionChanged(position, viewHolderSubItem));

        // The account title, sub-account title and cost center selectors follow one pattern. Clear
        // calls the presenter's clear method for this position, and an item click calls the
        // matching choose method.
        viewHolderSubItem.selectAccountTitle.updateOptions(true, activity.getString(R.string.account_title_with_colon),
                null, new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearSubItemAccountTitle(position);
                    }

                    @Override
                    public void clickItem() {
                        presenter.chooseAccountTitle(position);
                    }
                });

        viewHolderSubItem.selectSubAccountTitle.updateOptions(true, activity.getString(R.string.sub_account_title_with_colon)
                , null, new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearSubItemSubAccountTitle(position);
                    }

                    @Override
                    public void clickItem() {
                        presenter.chooseSubAccountTitle(position);
                    }
                });

        viewHolderSubItem.selectCostCenter.updateOptions(true, activity.getString(R.string.cost_center_with_colon),
                null, new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearSubItemCostCenter(position);
                    }

                    @Override
                    public void clickItem() {
                        presenter.chooseCostCenter(position);
                    }
                });

        // A new SubItemView is built on each bind, and every method writes only to this holder.
        // Hints join a string resource with the currency code, so a currencyCode of "EUR" gives
        // the vat_amount text followed by " (EUR)".
        presenter.setSubItemView(new SubItemInterface.SubItemView() {
            @Override
            public void setVatAmount(String vatAmount, String currencyCode) {
                viewHolderSubItem.layoutVatAmount.setHint(activity.getString(R.string.vat_amount) + " (" + currencyCode + ")");
                viewHolderSubItem.vatAmount.setText(vatAmount);
            }

            @Override
            public void hideVatAmount() {
                // Hiding or showing the VAT amount also recolors the switch card, so the switch
                // color always matches the field's visibility.
                viewHolderSubItem.layoutVatAmount.setVisibility(View.GONE);
                viewHolderSubItem.vatSwitch.setCardBackgroundColor(inactiveColor);
            }

            @Override
            public void showVatAmount() {
                viewHolderSubItem.layoutVatAmount.setVisibility(View.VISIBLE);
                viewHolderSubItem.vatSwitch.setCardBackgroundColor(activeColor);
            }

            @Override
            public void setAmount(String amount, String currencyCode) {
                viewHolderSubItem.layoutAmount.setHint(activity.getString(R.string.amount) + " (" + currencyCode + ")");
                viewHolderSubItem.amount.setText(amount);
            }

            @Override
            public void setDescription(String description) {
                viewHolderSubItem.description.setText(description);
            }

            @Override
            public void setAccountTitleName(String accountTitleName) {
                viewHolderSubItem.selectAccountTitle.setData(accountTitleName);
            }

            @Override
            public void setSubAccountTitleName(String subAccountTitleName) {
                viewHolderSubItem.selectSubAccountTitle.setData(subAccountTitleName);
            }

            @Override
            public void setCostCenterName(String costCenterName) {
                viewHolderSubItem.selectCostCenter.setData(costCenterName);
            }

            @Override
            public void showErrorDescription(String error) {
                viewHolderSubItem.layoutDescription.setErrorEnabled(true);
                viewHolderSubItem.layoutDescription.setError(error);
            }

            @Override
            public void hideErrorDescription(int first) {
                viewHolderSubItem.layoutDescription.setErrorEnabled(false);

                // Any exception from placing the cursor, such as an index past the current text
                // length, is printed and ignored, so the error state is still cleared.
                try {
                    viewHolderSubItem.description.setSelection(first);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showErrorAmount(String msg) {
                viewHolderSubItem.layoutAmount.setErrorEnabled(true);
                viewHolderSubItem.layoutAmount.setError(msg);
            }

            @Override
            public void hideErrorAmount() {
                viewHolderSubItem.layoutAmount.setErrorEnabled(false);
            }

            @Override
            public void hideSubAccountTitleView() {
                viewHolderSubItem.selectSubAccountTitle.setVisibility(View.GONE);
            }

            @Override
            public void showSubAccountTitleView() {
                viewHolderSubItem.selectSubAccountTitle.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * The footer's add button calls presenter.addSubItem. Its callback view only sets the
     * difference text and the sum text.
     */
    private void bindSumSubItem(@NonNull final ViewHolderSumSubItem viewHolderSumSubItem) {
        viewHolderSumSubItem.addSubItem.setOnClickListener(this::onAddSubItemClick);
        presenter.setSumSubItemView(new SubItemInterface.SumSubItemView() {
            @Override
            public void setDiffAmount(String diffAmount) {
                viewHolderSumSubItem.diffAmount.setText(diffAmount);
            }

            @Override
            public void setSumValue(String sumValue) {
                viewHolderSumSubItem.sumSubItem.setText(sumValue);
            }

        });
    }


    private void onRemoveItemClick(@NonNull final int position, @NonNull final View v) {
        presenter.removeSubItem(position);
    }

    private void onAmountChanged(@NonNull final int position, @NonNull final ViewHolderSubItem viewHolderSubItem) {
        // The amount is passed as the field's number string, not as the raw displayed text.
        presenter.onSubItemAmountChanged(position, viewHolderSubItem.amount.getNumberString());
    }

    private void onVatSwitchClick(@NonNull final int position, @NonNull final View v) {
        // The toggle is left to the presenter; the switch's color changes only when the presenter
        // later calls showVatAmount or hideVatAmount.
        presenter.toggleSubItemVat(position);
    }

    private void onVatAmountChanged(@NonNull final int position, @NonNull final ViewHolderSubItem viewHolderSubItem) {
        presenter.onSubItemVatChanged(position, viewHolderSubItem.vatAmount.getNumberString());
    }

    private void onDescriptionChanged(@NonNull final int position, @NonNull final ViewHolderSubItem viewHolderSubItem) {
        // requireNonNull throws NullPointerException if the field returns null text, instead of
        // passing null on to the presenter.
        presenter.onSubItemDescriptionChanged(position,
                Objects.requireNonNull(viewHolderSubItem.description.getText()).toString()
        );
    }

    private void onAddSubItemClick(@NonNull final View v) {
        presenter.addSubItem();
    }

}

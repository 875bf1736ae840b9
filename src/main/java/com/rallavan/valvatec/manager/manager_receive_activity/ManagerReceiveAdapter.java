/*
 * Drives a RecyclerView of editable sub-items followed by a sum footer, with the presenter holding
 * all data: item count and view types come from the presenter, and the adapter only moves values
 * between views and presenter calls. On each bind the adapter wires the holder's inputs to
 * presenter methods keyed by the bound position. It then registers an anonymous view callback that
 * writes into that holder, and only after that asks the presenter to push current values. The
 * activity is used for inflating layouts, resolving strings and reading the two colours once at
 * construction.
 */
package com.rallavan.valvatec.manager.manager_receive_activity;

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

/**
 * Uses the raw adapter type, so holders are cast to the concrete holder class chosen by view type
 * in onBindViewHolder.
 */
public class ManagerReceiveAdapter extends RecyclerView.Adapter {
    private final ManagerReceivePresenter presenter;
    private final Activity activity;
    private final int activeColor;
    private final int inactiveColor;

    public ManagerReceiveAdapter(Activity activity, ManagerReceivePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        // Colours are resolved once here rather than per bind; they mark the VAT switch as on or
        // off.
        this.activeColor = ContextCompat.getColor(activity, R.color.secondary_600);
        this.inactiveColor = ContextCompat.getColor(activity, R.color.gray_500);
    }

    /**
     * Every listener captures the position passed to this bind, and all are set again on each
     * bind, so a recycled holder reports edits for the row it was last bound to.
     */
    private void bindSubItem(final int position, final ViewHolderSubItem holder) {
        holder.remove.setOnClickListener(view -> onRemoveClick(position, view));
        holder.amount.setOnChangeText(() -> onAmountChanged(position, holder));
        holder.vatSwitch.setOnClickListener(view -> onVatSwitchClick(position, view));
        holder.vatAmount.setOnChangeText(() -> onVatAmountChanged(position, holder));

        holder.description.setOnChangeText(() -> onDescriptionChanged(position, holder));
        // The clear and item-click actions of each selector forward the same position to the
        // presenter's clear and choose methods.
        holder.selectAccountTitle.updateOptions(
                true,
                activity.getString(R.string.account_title_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearSubItemAccountTitle(position);
                    }

                    @Override
                    public void clickItem() {
                        presenter.chooseAccountTitle(position);
                    }
                }
        );
        holder.selectSubAccountTitle.updateOptions(
                true,
                activity.getString(R.string.sub_account_title_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearSubItemSubAccountTitle(position);
                    }

                    @Override
                    public void clickItem() {
                        presenter.chooseSubAccountTitle(position);
                    }
                }
        );
        holder.selectCostCenter.updateOptions(
                true,
                activity.getString(R.string.cost_center_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearSubItemCostCenter(position);
                    }

                    @Override
                    public void clickItem() {
                        presenter.chooseCostCenter(position);
                    }
                }
        );

        // The callback is registered before presenter.bindSubItem runs in onBindViewHolder, so the
        // values that call pushes land in this holder.
        presenter.setSubItemView(new SubItemInterface.SubItemView() {
            @Override
            public void setAmount(String amount, String currency) {
                // The hint is the amount label followed by the currency in parentheses; for
                // currency "USD" it ends in " (USD)".
                holder.layoutAmount.setHint(activity.getString(R.string.amount) + " (" + currency + ")");
                holder.amount.setText(amount);
            }

            @Override
            public void showVatAmount() {
                // Showing the VAT field and colouring the switch active happen together, so the
                // switch colour always matches the field's visibility.
                holder.layoutVatAmount.setVisibility(View.VISIBLE);
                holder.vatSwitch.setCardBackgroundColor(activeColor);
            }

            @Override
            public void hideVatAmount() {
                holder.layoutVatAmount.setVisibility(View.GONE);
                holder.vatSwitch.setCardBackgroundColor(inactiveColor);
            }

            @Override
            public void setVatAmount(String vatAmount, String currency) {
                holder.layoutVatAmount.setHint(activity.getString(R.string.vat_amount) + " (" + currency + ")");
                holder.vatAmount.setText(vatAmount);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void showErrorAmount(String error) {
                holder.layoutAmount.setErrorEnabled(true);
                holder.layoutAmount.setError(error);
            }

            @Override
            public void hideErrorAmount() {
                holder.layoutAmount.setErrorEnabled(false);
            }

            @Override
            public void showErrorDescription(String error) {
                holder.layoutDescription.setErrorEnabled(true);
                holder.layoutDescription.setError(error);
            }

            @Override
            public void hideErrorDescription(int cursorPosition) {
                holder.layoutDescription.setErrorEnabled(false);
                try{
                    holder.description.setSelection(cursorPosition);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void setAccountTitleName(String title) {
                holder.selectAccountTitle.setData(title);
            }

            @Override
            public void setSubAccountTitleName(String title) {
                holder.selectSubAccountTitle.setData(title);
            }

            // Only visibility changes here; the sub account title selector keeps its listeners and
            // text while hidden.
            @Override
            public void hideSubAccountTitleView() {
                holder.selectSubAccountTitle.setVisibility(View.GONE);
            }

            @Override
            public void showSubAccountTitleView() {
                holder.selectSubAccountTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void setCostCenterName(String name) {
                holder.selectCostCenter.setData(name);
            }
        });
    }

    /**
     * The footer holds only the add button and two read-only texts, so no position is captured
     * here.
     */
    private void bindSumSubItem(final ViewHolderSumSubItem holder) {

        holder.addSubItem.setOnClickListener(view -> onAddSubItemClick(view));

        // Registered before updateSumSubItem is called in onBindViewHolder, which then fills the
        // sum and difference texts.
        presenter.setSumSubItemView(new SubItemInterface.SumSubItemView() {
            @Override
            public void setSumValue(String value) {
                holder.sumSubItem.setText(value);
            }

            @Override
            public void setDiffAmount(String value) {
                holder.diffAmount.setText(value);
            }
        });
    }

    private void onRemoveClick(int position, View view) {
        presenter.removeSubItem(position);
    }

    private void onAmountChanged(int position, ViewHolderSubItem holder) {
        // Passes the field's number string rather than the raw text.
        presenter.setSubItemAmount(position, holder.amount.getNumberString());
    }

    private void onVatSwitchClick(int position, View view) {
        presenter.toggleSubItemVat(position);
    }

    private void onVatAmountChanged(int position, ViewHolderSubItem holder) {
        presenter.setSubItemVatAmount(position, holder.vatAmount.getNumberString());
    }

    private void onDescriptionChanged(int position, ViewHolderSubItem holder) {
        // requireNonNull throws a NullPointerException if the field returns null text, instead of
        // passing null on.
        presenter.setSubItemDescription(
                position,
                Objects.requireNonNull(holder.description.getText()).toString()
        );
    }

    private void onAddSubItemClick(View view) {
        presenter.addSubItem();
    }

    /**
     * The row count, including any footer, comes entirely from the presenter.
     */
    @Override
    public int getItemCount() {
        return presenter.getSubItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getSubItemViewType(position);
    }

    /**
     * Binds the adapter side first, then the presenter side. A row whose type is neither item nor
     * sum is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.ITEM.getType()) {
            // The cast holds only because onCreateViewHolder builds a sub-item holder for this
            // same type value.
            bindSubItem(position, (ViewHolderSubItem) holder);
            presenter.bindSubItem(position);
        } else if (presenter.getSubItemViewType(position) == TypeViewHolderEnum.SUM.getType()) {
            bindSumSubItem((ViewHolderSumSubItem) holder);
            presenter.updateSumSubItem();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.sub_item_item, parent, false);
            return new ViewHolderSubItem(view);
        } else {
            View view =
                    LayoutInflater.from(activity).inflate(R.layout.footer_sub_item, parent, false);
            return new ViewHolderSumSubItem(view);
        }
    }

    /**
     * Static accessors that return the adapter's fields from the given instance.
     */
    static Activity getActivity(ManagerReceiveAdapter r) {
        return r.activity;
    }

    static int getActiveColor(ManagerReceiveAdapter r) {
        return r.activeColor;
    }

    static int getInactiveColor(ManagerReceiveAdapter r) {
        return r.inactiveColor;
    }

    static ManagerReceivePresenter getPresenter(ManagerReceiveAdapter r) {
        return r.presenter;
    }
}

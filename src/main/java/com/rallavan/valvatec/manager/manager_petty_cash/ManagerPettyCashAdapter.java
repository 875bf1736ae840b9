/*
 * Renders the manager's petty cash list in a RecyclerView, taking the row count and each row's
 * view type from ManagerPettyCashPresenter. Data rows, an error footer and a loading footer each
 * get their own holder and layout. On bind, the adapter first registers a callback view for that
 * holder with the presenter and then asks the presenter to fill it, so the presenter writes into
 * the holder being bound. Taps on a row and on the refresh button go back to the presenter, which
 * owns the data and the paging state.
 */
package com.rallavan.valvatec.manager.manager_petty_cash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.petty_cash.petty_cash.StateBackgroundPettyCashUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of counts, view types and row contents, and receiver of the callback views registered
     * during binding.
     */
    private final ManagerPettyCashPresenter presenter;
    private final Activity activity;
    private final StateBackgroundPettyCashUtils stateBackgroundPettyCashUtils;
    /**
     * Both balance colours are resolved once in the constructor, so each bind only applies an int.
     */
    private final int colorRed;
    private final int greenColor;

    ManagerPettyCashAdapter(Activity activity, ManagerPettyCashPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        stateBackgroundPettyCashUtils = new StateBackgroundPettyCashUtils(this.activity);
        colorRed = ContextCompat.getColor(activity, R.color.error_450);
        greenColor = ContextCompat.getColor(activity, R.color.primary_600);
    }

    /**
     * Holds the views of one petty cash row; the presenter fills them through the ItemView
     * registered in bindItemViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout pettyCashLayout;
        RelativeLayout statePettyCashBackground;
        DCTextView textState;
        DCTextView pettyCashNumber;
        DCTextView custodianTeam;
        DCTextView userName;
        DCTextView balance;
        DCTextView balanceUnit;

        public ItemViewHolder(@NonNull View v) {
            super(v);
            pettyCashLayout = v.findViewById(R.id.pettyCashLayout);
            statePettyCashBackground = v.findViewById(R.id.statePettyCashBackground);
            textState = v.findViewById(R.id.textState);
            pettyCashNumber = v.findViewById(R.id.pettyCashNumber);
            custodianTeam = v.findViewById(R.id.custodianTeam);
            userName = v.findViewById(R.id.userName);
            balance = v.findViewById(R.id.balance);
            balanceUnit = v.findViewById(R.id.balanceUnit);
        }

    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {

        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(View v) {
            super(v);
            textErrorGetData = v.findViewById(R.id.textErrorGetData);
            refreshButton = v.findViewById(R.id.refreshButton);
        }

    }

    /**
     * Loading footer shown after the last row while more pages remain; it has nothing to bind.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {

        public GetViewHolder(View v) {
            super(v);
        }

    }

    /**
     * The presenter keeps only the latest ErrorView, so this must run right before
     * presenter.showErrorMessage for the text to reach this holder.
     */
    private void bindErrorViewHolder(ErrorViewHolder holder) {
        holder.refreshButton.setOnClickListener(this::onRefreshClick);
        presenter.setErrorView(message -> setErrorText(holder, message));
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        // The position is fixed at bind time, and the presenter later uses it to look up the row
        // in its data list.
        holder.pettyCashLayout.setOnClickListener(v -> onItemClick(position, v));
        // Replaces the presenter's single ItemView slot with one tied to this holder, so the
        // following presenter.bindItem writes only here.
        presenter.setItemView(new ManagerPettyCashInterface.ItemView() {

            @Override
            public void setDrawable(ManagerPettyCashStateEnum state) {
                holder.statePettyCashBackground.setBackground(stateBackgroundPettyCashUtils.getManagerStateDrawable(state));
            }

            @Override
            public void setState(String state) {
                holder.textState.setText(state);
            }

            @Override
            public void setPettyCashNumber(String pettyCashNumber) {
                holder.pettyCashNumber.setText(pettyCashNumber);
            }

            @Override
            public void setCustodianName(String name) {
                holder.userName.setText(name);
            }

            @Override
            public void showCustodianTeam(String teamName) {
                // Both visibility states are set explicitly because holders are recycled and may
                // still show a team from an earlier row; bindItem calls one of showCustodianTeam
                // or hideCustodianTeam.
                holder.custodianTeam.setVisibility(View.VISIBLE);
                holder.custodianTeam.setText(teamName);
            }

            @Override
            public void hideCustodianTeam() {
                holder.custodianTeam.setVisibility(View.GONE);
            }

            @Override
            public void setBalance(String balance) {
                holder.balance.setText(balance);
            }

            @Override
            public void setUnitAmount(String unitAmount) {
                holder.balanceUnit.setText(unitAmount);
            }

            @Override
            public void setGreenBalance() {
                // Amount and unit share the colour; bindItem picks green for a balance of zero or
                // more and red for one below zero.
                holder.balance.setTextColor(greenColor);
                holder.balanceUnit.setTextColor(greenColor);
            }

            @Override
            public void setRedBalance() {
                holder.balance.setTextColor(colorRed);
                holder.balanceUnit.setTextColor(colorRed);
            }

        });
    }

    private void onItemClick(int position, View v) {
        presenter.openSummary(position);
    }

    private void onRefreshClick(View v) {
        presenter.onRetryClick();
    }

    private static void setErrorText(ErrorViewHolder holder, String message) {
        holder.textErrorGetData.setText(message);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than ITEM or ERROR falls through to the loading footer; the presenter
        // returns GET for that case.
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.manager_petty_cash_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(view);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
        return new GetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Registration must come before presenter.bindItem, since the presenter writes through
        // whichever ItemView was set last. Holders of the loading type bind nothing.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemViewHolder((ItemViewHolder) holder, position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorViewHolder((ErrorViewHolder) holder);
            presenter.showErrorMessage();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The presenter decides the type: positions inside its data are rows, and the one after
        // them is the error or loading footer.
        return presenter.getViewType(position);
    }

    @Override
    public int getItemCount() {
        // Includes the footer row while the presenter still expects pages.
        return presenter.getItemCount();
    }


}

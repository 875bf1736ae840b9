/*
 * Renders the paged budget list, where the presenter decides the row count and each row's kind. A
 * row is a budget item, an error row with a retry button, or, for any other type, a loading row.
 * Binding a budget or error row registers a view callback object on the presenter, then asks the
 * presenter to fill it, so the presenter writes into whichever holder was bound most recently.
 * Tapping a budget opens its summary by position, and retry asks the presenter to load more.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashBudgetAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerPettyCashBudgetPresenter presenter;

    ManagerPettyCashBudgetAdapter(Activity activity, ManagerPettyCashBudgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Holds one budget card: the number, custodian team, custodian name and the balance with its
     * unit.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout pettyCashLayout;
        DCTextView pettyCashNumber;
        DCTextView custodianTeam;
        DCTextView userName;
        DCTextView balance;
        DCTextView balanceUnit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            pettyCashLayout = itemView.findViewById(R.id.pettyCashLayout);
            pettyCashNumber = itemView.findViewById(R.id.pettyCashNumber);
            custodianTeam = itemView.findViewById(R.id.custodianTeam);
            userName = itemView.findViewById(R.id.userName);
            balance = itemView.findViewById(R.id.balance);
            balanceUnit = itemView.findViewById(R.id.balanceUnit);
        }
    }

    /**
     * Loading row; it has no fields and onBindViewHolder binds nothing to it.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {
        public GetViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {

        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    private void bindItemView(final ItemViewHolder holder, final int position) {
        holder.pettyCashLayout.setOnClickListener(v -> onItemClick(position, v));

        presenter.setItemView(new ManagerPettyCashBudgetInterface.ItemView() {
            @Override
            public void showCustodianTeam(String text) {
                // Visibility is set on every show because a recycled holder may have had the team
                // hidden by an earlier row.
                holder.custodianTeam.setVisibility(View.VISIBLE);
                holder.custodianTeam.setText(text);
            }

            @Override
            public void hideCustodianTeam() {
                holder.custodianTeam.setVisibility(View.GONE);
            }

            @Override
            public void setPettyCashNumber(String text) {
                holder.pettyCashNumber.setText(text);
            }

            @Override
            public void setCustodianName(String text) {
                holder.userName.setText(text);
            }

            @Override
            public void setBalance(String text) {
                holder.balance.setText(text);
            }

            @Override
            public void setUnitAmount(String text) {
                holder.balanceUnit.setText(text);
            }
        });

    }

    private void onItemClick(int position, View v) {
        presenter.openBudgetSummary(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is fetched from the presenter again on each bind. Item rows register a view
        // before bindItem, error rows register one before showErrorMessage, and loading rows get
        // no binding at all.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {

            bindItemView((ItemViewHolder) holder, position);

            presenter.bindItem(position);

        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {

            bindErrorView((ErrorViewHolder) holder);

            presenter.showErrorMessage();
        }
    }

    private void bindErrorView(ErrorViewHolder holder) {
        // Retry goes to the presenter's loadMore, unlike the screen-level refresh button, which
        // calls refresh.
        holder.refreshButton.setOnClickListener(v -> onRetryClick(v));

        presenter.setErrorView(new ManagerPettyCashBudgetInterface.ErrorView() {
            @Override
            public void setMessage(String text) {
                setErrorText(holder, text);
            }
        });
    }

    private void onRetryClick(View v) {
        presenter.loadMore();
    }

    private static void setErrorText(ErrorViewHolder holder, String text) {
        holder.textErrorGetData.setText(text);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type values are compared against ViewHolderTypeEnum. Anything that is not ITEM or ERROR
        // falls through to the loading layout, so the holder casts in onBindViewHolder happen only
        // for the two matching types.
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.manager_petty_cash_budget_item, parent, false);
            return new ItemViewHolder(v);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
            return new GetViewHolder(v);
        }
    }
}

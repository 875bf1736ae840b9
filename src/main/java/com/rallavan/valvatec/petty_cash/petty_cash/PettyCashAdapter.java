/*
 * RecyclerView adapter that draws petty cash rows but keeps no data itself. For each bind it
 * registers an ItemView that writes into that row's views, then asks the presenter to bind the
 * position. The presenter answers through the ItemView callbacks: state text and background,
 * number and title, and date visibility and values. Row clicks and the item count also go through
 * the presenter.
 */
package com.rallavan.valvatec.petty_cash.petty_cash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;

import ir.valvatec.dcfontview.DCTextView;

public class PettyCashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;

    private final PettyCashPresenter presenter;

    /**
     * Created once per adapter and reused for every row's state background.
     */
    private final StateBackgroundPettyCashUtils stateBackgroundPettyCashUtils;

    public PettyCashAdapter(Activity activity, PettyCashPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        stateBackgroundPettyCashUtils = new StateBackgroundPettyCashUtils(activity);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout statePettyCashBackground;
        LinearLayout pettyCashLayout;
        DCTextView textState;
        DCTextView pettyCashNumber;
        DCTextView startDate;
        DCTextView endDate;
        DCTextView title;
        LinearLayout dateLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            statePettyCashBackground = itemView.findViewById(R.id.statePettyCashBackground);
            textState = itemView.findViewById(R.id.textState);
            pettyCashNumber = itemView.findViewById(R.id.pettyCashNumber);
            startDate = itemView.findViewById(R.id.startDate);
            endDate = itemView.findViewById(R.id.endDate);
            pettyCashLayout = itemView.findViewById(R.id.pettyCashLayout);
            dateLayout = itemView.findViewById(R.id.dateLayout);
            title = itemView.findViewById(R.id.title);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.petty_cash_item,
                parent,
                false
        );

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder creates only ItemViewHolder instances.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Order matters. The ItemView for this holder must be registered before bindItem,
        // otherwise the presenter's callbacks would write into whichever holder was registered
        // last.
        bindItemView(itemHolder, position);
        presenter.bindItem(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter, so after its data changes the activity must call
        // notifyAdapter to keep the list in step.
        return presenter.getItemCount();
    }

    private void bindItemView(ItemViewHolder holder, int position) {
        // The position is captured when the row is bound, and the listener is replaced on each
        // bind, so a recycled row reports its new position.
        holder.pettyCashLayout.setOnClickListener(v -> onItemClick(position, v));

        presenter.setItemView(new PettyCashInterface.ItemView() {
            @Override
            public void setTextStateBudget() {
                holder.textState.setText(activity.getString(R.string.budgeting));
            }

            @Override
            public void setTextState(String text) {
                holder.textState.setText(text);
            }

            @Override
            public void setBackgroundBudget() {
                holder.statePettyCashBackground.setBackground(
                        stateBackgroundPettyCashUtils.getBudgetDrawable()
                );
            }

            @Override
            public void setBackground(PettyCashStateEnum state) {
                holder.statePettyCashBackground.setBackground(
                        stateBackgroundPettyCashUtils.getStateDrawable(state)
                );
            }

            @Override
            public void setBudgetNumber(String budgetNumber) {
                // The title label changes along with the number, so the same text view reads as
                // either a budget number or a report number.
                holder.title.setText(activity.getString(R.string.petty_cash_budget_number));
                holder.pettyCashNumber.setText(budgetNumber);
            }

            @Override
            public void setPettyCashNumber(String pettyCashNumber) {
                holder.title.setText(activity.getString(R.string.petty_cash_report_number));
                holder.pettyCashNumber.setText(pettyCashNumber);
            }

            @Override
            public void showLayoutDate() {
                // Rows are recycled, so a row whose dates were hidden stays hidden unless
                // showLayoutDate is called again on a later bind.
                holder.dateLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutDate() {
                holder.dateLayout.setVisibility(View.GONE);
            }

            @Override
            public void setStartDate(String date) {
                holder.startDate.setText(date);
            }

            @Override
            public void setEndDate(String date) {
                holder.endDate.setText(date);
            }
        });
    }

    /**
     * The view argument is not used; only the position goes to the presenter.
     */
    private void onItemClick(int position,View view) {
        presenter.onItemClick(position);
    }
}

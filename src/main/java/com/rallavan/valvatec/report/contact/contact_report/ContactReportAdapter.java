/*
 * RecyclerView adapter with no data of its own: getItemCount asks the presenter. Binding a row
 * first hands the presenter an ItemView tied to that row's views, then calls onBindItem with the
 * position. Whatever the presenter writes through that ItemView (name, amount, unit, green or red
 * amount) lands in the row being bound. Row clicks go back to the presenter by position.
 */
package com.rallavan.valvatec.report.contact.contact_report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ContactReportAdapter extends RecyclerView.Adapter {

    private final ContactReportActivity activity;

    private final ContactReportPresenter presenter;

    /**
     * The red and green colors are resolved once in the constructor, so binding does no resource
     * lookup per row.
     */
    private final int redColor;

    private final int greenColor;

    ContactReportAdapter(
            ContactReportActivity activity,
            ContactReportPresenter presenter
    ) {
        this.activity = activity;
        this.presenter = presenter;
        this.redColor = ContextCompat.getColor(
                this.activity,
                R.color.error_450
        );
        this.greenColor = ContextCompat.getColor(
                this.activity,
                R.color.primary_600
        );
    }

    /**
     * Every row uses the same layout; attachToRoot is false because RecyclerView attaches the view
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(this.activity)
                .inflate(
                        R.layout.contact_report_item,
                        parent,
                        false
                );
        return new ItemViewHolder(view);
    }

    /**
     * Holds the four views looked up once per inflated row, so rebinding a recycled row needs no
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCTextView textName;

        DCTextView amount;

        DCTextView unit;

        LinearLayout layoutData;

        public ItemViewHolder(View view) {
            super(view);
            this.textName = view.findViewById(R.id.textName);
            this.amount = view.findViewById(R.id.amount);
            this.unit = view.findViewById(R.id.unit);
            this.layoutData = view.findViewById(R.id.layoutData);
        }

    }

    private void bindItemView(ItemViewHolder holder, int position) {

        holder.layoutData.setOnClickListener(
                view -> onItemClick(position, view)
        );

        // A new ItemView replaces the presenter's current row target on every bind; it closes over
        // this holder, so later calls write into this row.
        this.presenter.setItemView(
                new ContactReportInterface.ItemView() {
                    @Override
                    public void setName(String name) {
                        holder.textName.setText(name);
                    }

                    @Override
                    public void setAmount(String amount) {
                        holder.amount.setText(amount);
                    }

                    @Override
                    public void setUnitAmount(String unit) {
                        holder.unit.setText(unit);
                    }

                    // Only the amount's text color changes; name and unit keep their layout
                    // colors.
                    @Override
                    public void setTextGreen() {
                        holder.amount.setTextColor(greenColor);
                    }

                    @Override
                    public void setTextRed() {
                        holder.amount.setTextColor(redColor);
                    }
                }
        );
    }

    private void onItemClick(
            int position,
            View view
    ) {
        this.presenter.onClickItem(position);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        // bindItemView runs first, so the ItemView the presenter holds belongs to this holder when
        // onBindItem(position) runs.
        bindItemView(
                (ItemViewHolder) holder,
                position
        );
        this.presenter.onBindItem(position);
    }

    @Override
    public int getItemCount() {
        return this.presenter.getItemCount();
    }

}

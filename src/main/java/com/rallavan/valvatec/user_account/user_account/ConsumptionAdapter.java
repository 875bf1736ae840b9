/*
 * Lists consumption entries in a RecyclerView, with the presenter owning both the count and the
 * content. For each bind the adapter hands the presenter a callback tied to that row's holder,
 * then asks it to bind the position. The presenter writes the title, totals, background and bar
 * split back through that callback.
 */
package com.rallavan.valvatec.user_account.user_account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ConsumptionAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final UserAccountPresenter presenter;

    ConsumptionAdapter(Activity activity, UserAccountPresenter presenter) {
        super();
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The list length comes straight from the presenter, so it must match the data that
        // bindConsumptionItem reads.
        return presenter.getConsumptionCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_vaziat_masraf, parent, false);
        return new ItemConsumptionStateHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemConsumptionStateHolder data = (ItemConsumptionStateHolder) holder;
        // The callback is registered immediately before bindConsumptionItem runs for the same
        // position. Keep these two calls together and in this order so the presenter's writes land
        // in this holder.
        bindHolder(data);
        presenter.bindConsumptionItem(position);
    }


    private void bindHolder(ItemConsumptionStateHolder holder) {
        presenter.setItemConsumptionView(new UserAccountInterface.ItemConsumptionView() {
            @Override
            public void setTextTotal(String total) {
                holder.textTotal.setText(total);
            }

            @Override
            public void setTextConsumption(String consumption) {
                holder.textConsumption.setText(consumption);
            }

            @Override
            public void setTitle(String title) {
                holder.title.setText(title);
            }

            @Override
            public void setDrawable(Drawable drawable) {
                holder.layoutFull.setBackground(drawable);
            }

            // Splits the row between the filled and empty parts by layout weight. For example, 30
            // gives weights 30 and 70, so within one LinearLayout the filled part takes 30
            // percent. A value above 100 makes the empty weight negative.
            @Override
            public void setWeight(float consumedPercentage) {

                // New params are built from the current ones and assigned back with
                // setLayoutParams, which makes the row re-measure with the new weight.
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(holder.layoutFull.getLayoutParams());
                linearParam.weight = consumedPercentage;
                holder.layoutFull.setLayoutParams(linearParam);

                LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(holder.layoutEmpty.getLayoutParams());
                linearParam2.weight = 100 - consumedPercentage;
                holder.layoutEmpty.setLayoutParams(linearParam2);
            }
        });
    }

    /**
     * Caches the row's text views and the two bar segments once per inflated view.
     */
    class ItemConsumptionStateHolder extends RecyclerView.ViewHolder {

        DCTextView title, textConsumption, textTotal;
        LinearLayout layoutFull, layoutEmpty;

        ItemConsumptionStateHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            layoutFull = itemView.findViewById(R.id.layoutFull);
            layoutEmpty = itemView.findViewById(R.id.layoutEmpty);

            textConsumption = itemView.findViewById(R.id.textMasrafShode);
            textTotal = itemView.findViewById(R.id.textBaghiMandeShode);
        }
    }
}

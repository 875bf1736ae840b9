/*
 * Shows one consumption row for each item counted by getConsumptionCount, with the presenter
 * supplying all text, background and bar sizes. On each bind, the adapter first registers an
 * ItemConsumptionView wired to that holder, then calls bindConsumptionItem for the position. This
 * way the presenter's calls for that position reach the holder being bound. Every row uses the
 * same layout, whatever viewType is.
 */
package com.rallavan.valvatec.project.project_setting;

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
    private final ProjectSettingPresenter presenter;

    ConsumptionAdapter(Activity activity, ProjectSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_vaziat_masraf, parent, false);
        return new ItemConsumptionStateHolder(v);
    }

    private void bindConsumption(final ItemConsumptionStateHolder holder) {
        presenter.setItemConsumptionView(new ProjectSettingInterface.ItemConsumptionView() {
            @Override
            public void setTextTotal(String title) {
                holder.textTotal.setText(title);
            }

            @Override
            public void setTextConsumption(String title) {
                holder.textConsumption.setText(title);
            }

            @Override
            public void setTitle(String title) {
                holder.title.setText(title);
            }

            @Override
            public void setDrawable(Drawable drawable) {
                holder.layoutFull.setBackground(drawable);
            }

            // Splits the row between the filled and empty parts so that the two weights always add
            // up to 100: a weight of 30 gives layoutFull 30 and layoutEmpty 70. New params are
            // built from the current ones, which keeps their width and height and changes only the
            // weight.
            @Override
            public void setWeight(float weight) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.layoutFull.getLayoutParams());
                layoutParams.weight = weight;
                holder.layoutFull.setLayoutParams(layoutParams);
                layoutParams = new LinearLayout.LayoutParams(holder.layoutEmpty.getLayoutParams());
                layoutParams.weight = 100 - weight;
                holder.layoutEmpty.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: the view is wired to this holder first, then the presenter fills it for
        // this position; each bind replaces the view the presenter held for the previous row.
        bindConsumption((ItemConsumptionStateHolder) holder);
        presenter.bindConsumptionItem(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getConsumptionCount();
    }

    class ItemConsumptionStateHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutFull, layoutEmpty;
        DCTextView title, textConsumption, textTotal;

        /**
         * Looks up the row's views once per holder, so later binds only set text, background and
         * weights.
         */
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

/*
 * RecyclerView adapter for the file menu list; it holds no item data and asks the presenter for
 * the count and for each row's content. Each bind first attaches the click listeners and installs
 * an ItemView that writes into that row's holder. It then lets the presenter push the row state
 * through that ItemView. Row taps and date taps go straight back to the presenter.
 */
package com.rallavan.valvatec.dialog.file_menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCRadioButton;
import ir.valvatec.dcfontview.DCTextView;

public class FileMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final FileMenuPresenter presenter;

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: bindItem installs this row's ItemView on the presenter, and
        // presenter.bindItem then draws through whichever ItemView was installed last, so swapping
        // the lines would draw into the previous row's holder.
        bindItem((ItemViewHolder) holder, position);
        presenter.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_file, parent, false);
        return new ItemViewHolder(view);
    }

    FileMenuAdapter(Context context, FileMenuPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    private void onItemClick(int position, View view) {
        presenter.onItemSelected(position);
    }

    private void onDateClick(View view) {
        presenter.openDateSelect();
    }


    private void bindItem(ItemViewHolder holder, int position) {
        // The position is captured at bind time; the presenter refreshes with
        // notifyDataSetChanged, which rebinds the rows and renews these listeners.
        holder.getFile.setOnClickListener((view) -> onItemClick(position, view));

        holder.dateLayout.setOnClickListener((view) -> onDateClick(view));


        // A new ItemView per bind replaces the presenter's single shared one, so it stays valid
        // only until the next row is bound.
        presenter.setItemView(new FileMenuInterface.ItemView() {
            @Override
            public void showLayoutDate() {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutDate() {
                holder.dateLayout.setVisibility(View.GONE);
            }

            @Override
            public void setTextDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setValueRadio(boolean b) {
                holder.radioButton.setChecked(b);
            }

            @Override
            public void setText(String d) {
                holder.radioButton.setText(d);
            }

            @Override
            public void showIcPremium() {
                holder.icPremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideIcPremium() {
                holder.icPremium.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Holds the row views, looked up once when the holder is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout getFile;
        DCRadioButton radioButton;
        ImageView icPremium;
        LinearLayout dateLayout;
        DCTextView date;

        ItemViewHolder(View itemView) {
            super(itemView);
            getFile = itemView.findViewById(R.id.getFile);
            radioButton =itemView.findViewById(R.id.radioButton);
            icPremium =itemView.findViewById(R.id.icPremium);
            dateLayout = itemView.findViewById(R.id.dateLayout);
            date =itemView.findViewById(R.id.date);
        }
    }
}

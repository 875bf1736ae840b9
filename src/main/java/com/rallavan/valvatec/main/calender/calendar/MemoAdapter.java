/*
 * Renders the calendar's memo rows in a RecyclerView whose data lives in the presenter. The row
 * count comes from getMemoCount. Each bind first registers a MemoItemView lambda tied to the
 * holder and then asks the presenter to fill that position. Row and "more" clicks go back to the
 * presenter with the bound position.
 */
package com.rallavan.valvatec.main.calender.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.MemoViewHolder> {
    private final Context context;
    private final CalenderPresenter presenter;

    public MemoAdapter(Context context, CalenderPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public MemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_memo_calendar, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull MemoViewHolder holder, int position) {
        bindHolder(holder, position);
        // bindHolder must run first, so that the item view registered with the presenter belongs
        // to this holder when bindMemo sets the subject.
        presenter.bindMemo(position);
    }


    @Override
    public int getItemCount() {
        // The adapter keeps no list of its own, so the count always reflects the presenter's
        // current memo data.
        return presenter.getMemoCount();
    }


    private void bindHolder(MemoViewHolder holder, final int position) {
        // Both handlers capture the position passed to this bind and ignore the clicked View.
        holder.parentLayout.setOnClickListener(v -> onParentClick(position, v));
        holder.layoutMore.setOnClickListener(v -> onMoreClick(position, v));


        // A new lambda capturing this holder is handed to the presenter on every bind. This routes
        // setMemoSubject text to this row's TextView.
        presenter.setMemoItemView(s -> setSubjectText(holder, s));
    }


    private void onParentClick(int position, View v) {
        presenter.openMemoSummary(position);
    }

    private void onMoreClick(int position, View v) {
        presenter.showMemoMenuMore(position);
    }


    private static void setSubjectText(MemoViewHolder holder, String s) {
        holder.tvMemoSubject.setText(s);
    }


    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled holder skips
     * findViewById.
     */
    static class MemoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        DCTextView tvMemoSubject;
        MaterialCardView layoutMore;

        public MemoViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            tvMemoSubject = itemView.findViewById(R.id.subject);
            layoutMore = itemView.findViewById(R.id.layoutMore);
        }


    }
}

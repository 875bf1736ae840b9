/*
 * Renders the transaction review list for ClassifiedExpendituresReviewPresenter, which holds the
 * rows and decides each displayed value. The row count is the presenter's search count. On each
 * bind the adapter installs a click handler, registers an ItemView whose methods write into that
 * row's holder, and then calls presenter.bindItem. Formatting and visibility decisions stay in the
 * presenter, and the adapter only applies them to views.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ClassifiedExpendituresReviewAdapter extends RecyclerView.Adapter<ClassifiedExpendituresReviewAdapter.ViewHolderItem> {

    private final ClassifiedExpendituresReviewPresenter mPresenter;
    private final Activity activity;
    /**
     * Amount text colors are resolved once from resources at construction. The presenter picks
     * between them per row through setBlackColor and setRedColor.
     */
    private final int colorBlack, colorRed;

    ClassifiedExpendituresReviewAdapter(Activity activity, ClassifiedExpendituresReviewPresenter presenter) {
        this.activity = activity;
        this.mPresenter = presenter;
        colorBlack = ContextCompat.getColor(activity, R.color.gray_700);
        colorRed = ContextCompat.getColor(activity, R.color.error_450);
    }

    @Override
    public int getItemCount() {
        // Rows come from the presenter's search count, so notifyAdapter must follow any change to
        // that count.
        return mPresenter.getSearchCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderItem holder, int position) {
        bindItem(holder, position);

        // Runs after bindItem so the presenter's calls during bindItem reach the ItemView that
        // targets this row's holder.
        mPresenter.bindItem(position);
    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
        return new ViewHolderItem(view);
    }

    private void bindItem(ViewHolderItem holder, int position) {
        // Clicks report the position captured at bind time to onItemSummaryClick, not the holder's
        // current adapter position.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));

        // A new ItemView is built on each bind and handed to the presenter. Each instance closes
        // over exactly one holder, so the presenter's writes land in the row currently being
        // bound.
        mPresenter.setItemView(new ClassifiedExpendituresReviewInterface.ItemView() {

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void setTextPettyCashNumber(String number) {
                holder.textPettyCashNumber.setText(number);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setBlackColor() {
                // setBlackColor and setRedColor both recolor the amount text only, using the
                // colors resolved in the constructor.
                holder.amount.setTextColor(colorBlack);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setRawCount(String countRow) {
                holder.textRow.setText(countRow);
            }

            @Override
            public void setImageCount(String imageCount) {
                holder.textCountImage.setText(imageCount);
            }

            @Override
            public void setRedColor() {
                holder.amount.setTextColor(colorRed);
            }
        });
    }

    private void onItemClick(int position, View v) {
        mPresenter.onItemSummaryClick(position);
    }

    /**
     * Looks each row widget up once per inflated view, so rebinding only changes their content.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        DCTextView textPettyCashNumber,
                date,
                textCountImage,
                description,
                amount,
                unitAmount,
                textRow;

        LinearLayout layoutPettyCashDetail,
                icAttach,
                layoutData;

        ImageView positiveSign,
                negativeSign,
                checkBox;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            icAttach = itemView.findViewById(R.id.icAttach);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            textRow = itemView.findViewById(R.id.textRow);
            textPettyCashNumber = itemView.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = itemView.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);
        }
    }
}

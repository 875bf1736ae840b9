package com.rallavan.valvatec.report.hashtag.hashtag_review;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * CLASS: HashtagReviewAdapter
 * <p>
 * View adapter for displaying transaction items in hashtag review.
 * <p>
 * RESPONSIBILITIES:
 * - Create and bind transaction item views
 * - Render transaction details (date, amount, description)
 * - Handle user interactions (click transaction)
 * - Delegate data binding to presenter
 * <p>
 * VIEW TYPE HANDLING:
 * - ITEM: Normal transaction row
 * - SUM: Summary row
 * <p>
 * DESIGN PATTERN: RecyclerView Adapter
 * - MVP Architecture with Presenter delegation
 * - Presenter handles data retrieval
 * - Adapter handles view rendering
 */
public class HashtagReviewAdapter extends RecyclerView.Adapter {

    private final Activity activity;                         // Context for view inflation
    private final HashtagReviewPresenter presenter;          // Business logic delegation
    /**
     * This differs from the activity's red sum color, which uses error_450.
     */
    private final int minesColor;                            // Color for negative amounts
    private final int plusColor;                            // Color for positive amounts

    /**
     * CONSTRUCTOR: HashtagReviewAdapter
     * <p>
     * Initializes adapter with activity and presenter.
     * Caches colors for the balance icons.
     *
     * @param activity  Activity context for layout inflation
     * @param presenter Handles data retrieval and business logic
     */
    HashtagReviewAdapter(Activity activity, HashtagReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.plusColor = ContextCompat.getColor(activity, R.color.primary_600);
        this.minesColor = ContextCompat.getColor(activity, R.color.error_300);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below relies on the type for a position matching the type the holder was
        // created with. A type change without a notify would make the cast fail.
        int type = presenter.getItemViewType(position);
        if (type == TypeViewHolderEnum.ITEM.getType()) {
            bindItem((ViewHolderItem) holder, position);
            // The view must be registered before presenter.bindItem, because the presenter writes
            // through the last ItemView it was given.
            presenter.bindItem(position);

        } else if (type == TypeViewHolderEnum.SUM.getType()) {
            bindSum((ViewHolderSum) holder);
            // Same ordering rule as for items: setSumView first, then bindSum.
            presenter.bindSum();
        }

    }

    /**
     * Creates an item row holder for ITEM type, otherwise a sum row holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than ITEM gets a sum holder. onBindViewHolder binds only ITEM and SUM, so
        // any other type would show an unbound sum row.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ViewHolderItem(view);

        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_sum_item, parent, false);
            return new ViewHolderSum(view);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    /**
     * METHOD: bindItem
     * <p>
     * Delegates item binding to presenter.
     * <p>
     * FLOW:
     * 1. Adapter sets click listener
     * 2. Adapter registers View interface with presenter
     * 3. Presenter sets data via View interface
     *
     * @param holder   ViewHolder for item
     * @param position Item position
     */
    private void bindItem(ViewHolderItem holder, int position) {
        // The position is fixed at bind time, so taps stay correct only while the list is rebound
        // after every data change.
        holder.layoutData.setOnClickListener(v -> onItemClicked(position, v));
        // This replaces the presenter's single ItemView on each bind. It is valid only until the
        // next row binds.
        presenter.setItemView(new HashtagReviewInterface.ItemView() {
            @Override
            public void hideAttach() {
                // Holders are recycled, so the presenter must call one of each show/hide pair on
                // every bind or the row keeps the previous item's state.
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setImageCount(String count) {
                holder.textCountImage.setText(count);
            }

            @Override
            public void setRawCount(String count) {
                holder.textRow.setText(count);
            }

            @Override
            public void setTextPettyCashNumber(String number) {
                holder.textPettyCashNumber.setText(number);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }


            @Override
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindSum(ViewHolderSum holder) {
        presenter.setSumView(new HashtagReviewInterface.SumView() {
            @Override
            public void hideLayoutBalance() {
                // The opening and total balance rows are always shown or hidden together.
                holder.openingBalanceLayout.setVisibility(View.GONE);
                holder.totalBalanceLayout.setVisibility(View.GONE);
            }

            @Override
            public void setIcNegativeOpeningBalance() {
                // Each setter writes both color and rotation, so a recycled holder never keeps a
                // mix of the previous sign's state.
                holder.icOpeningBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                // Negative uses the icon as drawn (0 degrees). Positive flips it 180 degrees about
                // the X axis.
                holder.icOpeningBalance.setRotationX(0);
            }

            @Override
            public void setIcNegativeTotalBalance() {
                holder.icTotalBalance.setColorFilter(minesColor, PorterDuff.Mode.SRC_IN);
                holder.icTotalBalance.setRotationX(0);
            }

            @Override
            public void setIcPositiveOpeningBalance() {
                holder.icOpeningBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                // This is the positive state: the icon is flipped vertically and tinted with the
                // positive color.
                holder.icOpeningBalance.setRotationX(180);
            }

            @Override
            public void setIcPositiveTotalBalance() {
                holder.icTotalBalance.setColorFilter(plusColor, PorterDuff.Mode.SRC_IN);
                holder.icTotalBalance.setRotationX(180);
            }

            @Override
            public void setOpeningBalance(String amount) {
                holder.openingBalanceAmount.setText(amount);
            }

            @Override
            public void setTextPaymentSum(String amount) {
                holder.paymentsAmount.setText(amount);
            }

            @Override
            public void setTextReceiveSum(String amount) {
                holder.receiveAmounts.setText(amount);
            }

            @Override
            public void setTotalBalance(String amount) {
                holder.totalBalanceAmount.setText(amount);
            }

            @Override
            public void setUnit(String unit) {
                // One unit value is written to all four amount labels of the sum row.
                holder.paymentsUnit.setText(unit);
                holder.receivesUnit.setText(unit);
                holder.openingBalanceUnit.setText(unit);
                holder.totalBalanceUnit.setText(unit);
            }

            @Override
            public void showLayoutBalance() {
                holder.openingBalanceLayout.setVisibility(View.VISIBLE);
                holder.totalBalanceLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * HANDLER: onItemClicked
     * <p>
     * Passes tapped row position to presenter.
     *
     * @param position Selected item position
     * @param view     Clicked view
     */
    private void onItemClicked(int position, View view) {
        // The view argument is not used. Only the bind-time position reaches the presenter.
        presenter.openSummary(position);
    }

    /**
     * CLASS: ViewHolderItem
     * <p>
     * ViewHolder for transaction item rows.
     * <p>
     * VIEW REFERENCES:
     * - layoutData: Click target for row
     * - date: Transaction date display
     * - amount: Transaction amount
     * - unitAmount: Amount unit
     * - description: Transaction description
     * - checkBox: Checkbox image
     * - negativeSign / positiveSign: Sign images
     * - icAttach: Attachment indicator
     * - textCountImage: Image count
     * - textPettyCashNumber: Petty cash number
     * - textRow: Row number
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        LinearLayout layoutData;              // Main item container
        DCTextView date;                    // Transaction date
        DCTextView amount;                  // Transaction amount
        DCTextView unitAmount;              // Amount unit label
        DCTextView description;             // Transaction description
        ImageView checkBox;                   // Checkbox image
        ImageView negativeSign;               // Negative sign image
        ImageView positiveSign;               // Positive sign image
        LinearLayout icAttach;                // Attachment icon
        DCTextView textCountImage;          // Image count badge
        DCTextView textPettyCashNumber;     // Petty cash number
        DCTextView textRow;                 // Row number
        LinearLayout layoutPettyCashDetail;  // Petty cash section

        /**
         * CONSTRUCTOR: ViewHolderItem
         *
         * @param itemView Inflated item layout view
         */
        public ViewHolderItem(View itemView) {
            super(itemView);
            // Every ItemView callback uses one of these lookups, so each id must exist in
            // transaction_review_item.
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

    /**
     * CLASS: ViewHolderSum
     * <p>
     * ViewHolder for summary row.
     * <p>
     * VIEW REFERENCES:
     * - openingBalanceAmount: Opening balance
     * - paymentsAmount: Payment sum
     * - receiveAmounts: Receive sum
     * - totalBalanceAmount: Total balance
     * - *Unit: Unit labels for each amount
     * - Layout references for show/hide
     */
    public class ViewHolderSum extends RecyclerView.ViewHolder {

        DCTextView openingBalanceAmount;    // Opening balance
        DCTextView paymentsAmount;          // Payment sum
        DCTextView receiveAmounts;          // Receive sum
        DCTextView totalBalanceAmount;     // Total balance
        DCTextView paymentsUnit;
        DCTextView receivesUnit;
        DCTextView openingBalanceUnit;
        DCTextView totalBalanceUnit;
        LinearLayout openingBalanceLayout;   // Opening balance row
        LinearLayout totalBalanceLayout;    // Total balance row
        ImageView icOpeningBalance;           // Opening indicator
        ImageView icTotalBalance;             // Balance indicator

        /**
         * CONSTRUCTOR: ViewHolderSum
         *
         * @param itemView Inflated sum layout view
         */
        ViewHolderSum(View itemView) {
            super(itemView);
            // These ids must exist in transaction_review_sum_item, since SumView callbacks use
            // them without null checks.
            openingBalanceLayout = itemView.findViewById(R.id.openingBalanceLayout);
            totalBalanceLayout = itemView.findViewById(R.id.totalBalanceLayout);
            icOpeningBalance = itemView.findViewById(R.id.icOpeningBalance);
            icTotalBalance = itemView.findViewById(R.id.icTotalBalance);
            paymentsAmount = itemView.findViewById(R.id.paymentsAmount);
            receiveAmounts = itemView.findViewById(R.id.receiveAmounts);
            openingBalanceAmount = itemView.findViewById(R.id.openingBalanceAmount);
            totalBalanceAmount = itemView.findViewById(R.id.totalBalanceAmount);
            paymentsUnit = itemView.findViewById(R.id.paymentsUnit);
            receivesUnit = itemView.findViewById(R.id.receivesUnit);
            openingBalanceUnit = itemView.findViewById(R.id.openingBalanceUnit);
            totalBalanceUnit = itemView.findViewById(R.id.totalBalanceUnit);
        }
    }
}

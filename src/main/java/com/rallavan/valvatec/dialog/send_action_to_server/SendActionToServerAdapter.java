/*
 * Renders one status row per entry of a sending job: a text line in a matching color plus success,
 * error and progress indicators. The presenter decides which ItemView calls to make for a
 * position. This adapter supplies an ItemView tied to the holder being bound, so each row's state
 * reaches only that holder's views. Image rows show their row position as the image number,
 * converted by ShowNumberUtils.toPersianNumber.
 */
package com.rallavan.valvatec.dialog.send_action_to_server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

public class SendActionToServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SendActionToServerPresenter presenter;

    /**
     * Resolved once from color resources in the constructor, so binding does not look them up per
     * row; success, sending, error and pending messages each use one of the four.
     */
    private final int successColor, sendingColor, errorColor, pendingColor;

    SendActionToServerAdapter(Context context, SendActionToServerPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        successColor = ContextCompat.getColor(context, R.color.primary_600);
        sendingColor = ContextCompat.getColor(context, R.color.secondary_600);
        errorColor = ContextCompat.getColor(context, R.color.error_450);
        pendingColor = ContextCompat.getColor(context, R.color.gray_600);
    }

    private void bindItem(ViewHolderItem holder) {
        // Replaces the presenter's single item view; onBindViewHolder calls this right before
        // presenter.bindItem, so the presenter writes into this holder only.
        presenter.setItemView(new SendActionToServerInterface.ItemView() {
            @Override
            public void setSuccessImage(int number) {
                // The number is the row position from the presenter, so when row 0 holds the data
                // entry, as the presenter's constructor arranges, the first image row reads as
                // image 1.
                holder.text.setText(context.getString(R.string.image) + " " + ShowNumberUtils.toPersianNumber(number) + " " + context.getString(R.string.sent_successfully));
                holder.text.setTextColor(successColor);
            }

            @Override
            public void showSuccessImage() {
                // Visibility toggles use GONE rather than INVISIBLE, so a hidden indicator takes
                // no space in the row.
                holder.imageSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideSuccessImage() {
                holder.imageSuccess.setVisibility(View.GONE);
            }

            @Override
            public void showErrorImage() {
                holder.imageError.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideErrorImage() {
                holder.imageError.setVisibility(View.GONE);
            }

            @Override
            public void showSending() {
                holder.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideSending() {
                holder.progress.setVisibility(View.GONE);
            }

            // Messages for the data row carry no number and pick their color by outcome: error,
            // sending, success or pending.
            @Override
            public void setErrorInformation() {
                holder.text.setText(context.getString(R.string.error_in_sending_data));
                holder.text.setTextColor(errorColor);
            }

            @Override
            public void setSendingInformation() {
                holder.text.setText(context.getString(R.string.sending_data));
                holder.text.setTextColor(sendingColor);
            }

            @Override
            public void setSuccessInformation() {
                holder.text.setText(context.getString(R.string.data_sent_successfully));
                holder.text.setTextColor(successColor);
            }

            @Override
            public void setPendingTextState() {
                holder.text.setText(context.getString(R.string.pending_data_to_send));
                holder.text.setTextColor(pendingColor);
            }

            // Image messages append the converted number after the label, while the success and
            // sent-before messages place it between the image label and the outcome.
            @Override
            public void setSendingImage(int number) {
                holder.text.setText(context.getString(R.string.sending_image) + " " + ShowNumberUtils.toPersianNumber(number));
                holder.text.setTextColor(sendingColor);
            }

            @Override
            public void setErrorImage(int number) {
                holder.text.setText(context.getString(R.string.error_in_sending_image) + " " + ShowNumberUtils.toPersianNumber(number));
                holder.text.setTextColor(errorColor);
            }

            @Override
            public void setPendingImage(int number) {
                holder.text.setText(context.getString(R.string.pending_image_to_send) + " " + ShowNumberUtils.toPersianNumber(number));
                holder.text.setTextColor(pendingColor);
            }

            @Override
            public void setSentBeforeImage(int number) {
                // Images sent earlier share the success color with freshly sent ones; only the
                // wording differs.
                holder.text.setText(context.getString(R.string.image) + " " + ShowNumberUtils.toPersianNumber(number) + " "  + context.getString(R.string.already_sent_successfully));
                holder.text.setTextColor(successColor);
            }

            // Re-sending states reuse the sending color, for the data row and for images alike.
            @Override
            public void setSendingAgainInformation() {
                holder.text.setText(context.getString(R.string.re_sending_data));
                holder.text.setTextColor(sendingColor);
            }

            @Override
            public void setSendingAgainImage(int number) {
                holder.text.setText(context.getString(R.string.re_sending_image) + " " + ShowNumberUtils.toPersianNumber(number));
                holder.text.setTextColor(sendingColor);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Order matters: the item view must point at this holder before presenter.bindItem writes
        // into it.
        bindItem((ViewHolderItem) holder);
        presenter.bindItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the context field is used only for strings and
        // colors.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_bar, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * Caches the row's views once per holder so binding does not repeat findViewById.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        ImageView imageSuccess, imageError;
        AVLoadingIndicatorView progress;
        DCTextView text;

        public ViewHolderItem(@NonNull View v) {
            super(v);
            imageSuccess = v.findViewById(R.id.imageSuccess);
            imageError = v.findViewById(R.id.imageError);
            progress = v.findViewById(R.id.progress);
            text = v.findViewById(R.id.text);
        }

    }
}

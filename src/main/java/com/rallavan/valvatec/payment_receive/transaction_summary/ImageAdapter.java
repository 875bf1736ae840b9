/*
 * Shows a list of images through a RecyclerView, with an adapter that holds no data itself. The
 * item count and the content of each row come from TransactionSummaryPresenter. On each bind, the
 * adapter wires the row's click handlers and hands the presenter a
 * TransactionSummaryInterface.ImageView tied to that holder. It then asks the presenter to bind
 * the position, which drives the row through that view's show and hide calls.
 */
package com.rallavan.valvatec.payment_receive.transaction_summary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.wang.avi.AVLoadingIndicatorView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.signature.ObjectKey;

public class ImageAdapter extends RecyclerView.Adapter {
    private final TransactionSummaryPresenter presenter;

    /**
     * Loaded once in the constructor and reused for every row's default and start image.
     */
    private final Drawable defaultImage;

    private final Activity activity;

    public ImageAdapter(Activity activity, TransactionSummaryPresenter presenter) {
        this.presenter = presenter;
        this.activity=activity;
        defaultImage = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.default_image);
    }

    public class ViewHolderImage extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout removeImage;
        RelativeLayout layoutImage;
        RelativeLayout layoutRetryImage;
        AVLoadingIndicatorView progress;

        public ViewHolderImage(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            layoutImage = view.findViewById(R.id.layoutImage);
            removeImage = view.findViewById(R.id.removeImage);
            progress = view.findViewById(R.id.progress);
            layoutRetryImage = view.findViewById(R.id.layoutRetryImage);
        }
    }

    /**
     * The click lambdas capture the position given at bind time. They point at the right entry
     * only as long as rows are rebound after the list changes.
     */
    private void bindImage(int position, ViewHolderImage holder) {
        holder.removeImage.setOnClickListener(v -> onRemoveImageClick(position, v));
        holder.layoutImage.setOnClickListener(v -> onImageClick(position, v));

        // The presenter is given a new view for this holder on every bind, replacing the one it
        // had before. onBindViewHolder calls presenter.bindImage only after this call.
        presenter.setImageView(new TransactionSummaryInterface.ImageView() {
            @Override
            public void setImage(String value) {
                try {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    // Glide adds the signature to its cache key. If generateUuid gives a different
                    // value on each call, a load never matches an earlier cached copy and the
                    // image is fetched again. The loading indicator and retry layout are separate
                    // views that the presenter toggles through the methods below.
                    Glide.with(activity)
                            .load(value)
                            .apply(options)
                            .signature(new ObjectKey(MyTimeUtils.generateUuid()))
                            .into(holder.image)
                            .onLoadStarted(defaultImage);
                } catch (Exception e) {
                    // A failure while setting up the load is printed and swallowed, so the row
                    // keeps whatever image it had.
                    e.printStackTrace();
                }
            }

            @Override
            public void setImageDefault() {
                try {
                    Glide
                            .with(activity)
                            .load(defaultImage)
                            .into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showRemoveImage() {
                // Holders are recycled, so the presenter must call the show or hide pair for each
                // of these parts on every bind. Otherwise a state left by an earlier row would
                // remain.
                holder.removeImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideRemoveImage() {
                holder.removeImage.setVisibility(View.GONE);
            }

            @Override
            public void showRetryImage() {
                holder.layoutRetryImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideRetryImage() {
                holder.layoutRetryImage.setVisibility(View.GONE);
            }

            @Override
            public void showProcessing() {
                holder.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProcessing() {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void showImage() {
                holder.image.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideImage() {
                holder.image.setVisibility(View.GONE);
            }
        });
    }

    private void onRemoveImageClick(int position, View view) {
        presenter.removeImage(position);
    }

    private void onImageClick(int position, View view) {
        presenter.openImage(position);
    }

    @Override
    public int getItemCount() {
        // The presenter owns the image list, so adding or removing images has to be followed by a
        // notify call on this adapter for the rows to match.
        return presenter.getImageCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderImage.
        bindImage(position, (ViewHolderImage) viewHolder);
        presenter.bindImage(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_image_summary, parent, false);

        return new ViewHolderImage(view);
    }
}

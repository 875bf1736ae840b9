/*
 * Shows a grid of the transaction's attachment thumbnails, with the item count and content
 * supplied by ManagerTransactionSummaryPresenter. Each bind does three things in order: it sets a
 * click listener, registers an anonymous ImageView callback tied to that holder, and calls
 * presenter.bindImage for the position. The callback drives the row's image, progress indicator,
 * remove button and retry layout. Because registration comes just before the bind call, any view
 * calls the presenter makes during that bind reach the holder being bound.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.wang.avi.AVLoadingIndicatorView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.signature.ObjectKey;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caches the views of one item_image_summary row, looked up once when the holder is created so
     * later binds don't repeat findViewById.
     */
    public class ViewHolderImage extends RecyclerView.ViewHolder {

        RelativeLayout layoutImage;
        ImageView image;
        LinearLayout removeImage;
        AVLoadingIndicatorView progress;
        RelativeLayout layoutRetryImage;

        public ViewHolderImage(@NonNull View itemView) {
            super(itemView);

            layoutImage = itemView.findViewById(R.id.layoutImage);
            image = itemView.findViewById(R.id.image);
            removeImage = itemView.findViewById(R.id.removeImage);
            progress = itemView.findViewById(R.id.progress);
            layoutRetryImage = itemView.findViewById(R.id.layoutRetryImage);
        }
    }

    private final Activity activity;
    private final ManagerTransactionSummaryPresenter presenter;
    /**
     * Loaded once in the constructor and reused for every row, both as the immediate placeholder
     * and as the default image.
     */
    private final Drawable defaultImage;

    public ImageAdapter(Activity activity, ManagerTransactionSummaryPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.defaultImage = ContextCompat.getDrawable(activity, R.drawable.default_image);
    }

    /**
     * The click listener captures the position passed at bind time. If items move without a
     * rebind, a click reports that earlier position.
     */
    private void bindImage(int position, ViewHolderImage holder) {

        holder.layoutImage.setOnClickListener(view -> onImageClick(position, view));

        presenter.setImageView(new ManagerTransactionSummaryInterface.ImageView() {
            @Override
            public void hideImage() {
                holder.image.setVisibility(View.GONE);
            }

            @Override
            public void hideProcessing() {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void hideRemoveImage() {
                holder.removeImage.setVisibility(View.GONE);
            }

            @Override
            public void hideRetryImage() {
                holder.layoutRetryImage.setVisibility(View.GONE);
            }

            @Override
            public void setImage(String pathImage) {

                // Failures while starting the load are printed and swallowed, so the view keeps
                // whatever it showed before.
                try {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    // The signature is taken from MyTimeUtils.generateUuid() on every call, so the
                    // cache key follows that value, and a disk-cached copy stored under a
                    // different value is not matched. Calling onLoadStarted on the returned target
                    // puts defaultImage in the view straight away.
                    Glide.with(activity)
                            .load(pathImage)
                            .apply(options)
                            .signature(new ObjectKey(MyTimeUtils.generateUuid()))
                            .into(holder.image)
                            .onLoadStarted(defaultImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void setImageDefault() {

                try {
                    // The default drawable goes through Glide rather than setImageDrawable, so
                    // this request replaces any pending path load Glide holds for the same view
                    // instead of racing it.
                    Glide.with(activity)
                            .load(defaultImage)
                            .into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showImage() {
                holder.image.setVisibility(View.VISIBLE);
            }

            @Override
            public void showProcessing() {
                holder.progress.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onImageClick(int position, View view) {
        presenter.showFullImage(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getImageCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Registration must precede presenter.bindImage so that view calls made during the bind
        // target this holder. The cast holds because onCreateViewHolder only creates
        // ViewHolderImage.
        bindImage(position, (ViewHolderImage) holder);
        presenter.bindImage(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the layout's params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_image_summary, parent, false);
        return new ViewHolderImage(view);
    }
}

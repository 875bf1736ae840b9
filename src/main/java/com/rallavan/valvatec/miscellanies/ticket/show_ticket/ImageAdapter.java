/*
 * Shows the images of one ticket message in a RecyclerView, asking ShowTicketPresenter for the
 * count and content by message position and image position. For each bound cell it hands the
 * presenter an ImageView callback tied to that cell's holder, then asks the presenter to bind that
 * image. The presenter thus drives the image's visibility, the progress indicator and the loaded
 * path. A click on a cell asks the presenter to open the full image for the same pair of
 * positions.
 */
package com.rallavan.valvatec.miscellanies.ticket.show_ticket;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.wang.avi.AVLoadingIndicatorView;

import com.bumptech.glide.signature.ObjectKey;

public class ImageAdapter extends RecyclerView.Adapter {

    private final Drawable defaultImage;
    private final Activity activity;
    private final ShowTicketPresenter presenter;
    /**
     * Index of the owning message in the outer list; every presenter call here passes it so the
     * presenter knows whose images are meant.
     */
    private final int messagePosition;

    ImageAdapter(Activity activity,
                 ShowTicketPresenter presenter,
                 int messagePosition) {
        this.activity = activity;
        this.presenter = presenter;
        this.messagePosition = messagePosition;
        defaultImage = ContextCompat.getDrawable(activity, R.drawable.default_image);
    }

    private void bindImage(int i, ViewHolderImage holder) {
        holder.layoutImage.setOnClickListener(v -> onImageClick(i, v));

        // Registered just before presenter.bindImage runs for this position, so whatever the
        // presenter sends through its image view during that call reaches this holder's views.
        presenter.setImageView(new ShowTicketInterface.ImageView() {
            @Override
            public void hideImage() {
                holder.image.setVisibility(View.GONE);
            }

            @Override
            public void hideProcessing() {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void setImage(String path) {
                try {
                    // A new uuid as signature gives each load a cache key not used before, so
                    // Glide loads the path again rather than reusing a cached result.
                    RequestBuilder options = (RequestBuilder) Glide.with(activity)
                            .load(path)
                            .signature(new ObjectKey(MyTimeUtils.generateUuid()));
                    // onLoadStarted is called on the target that into returns, putting
                    // defaultImage on the view. A failure while building the request is printed
                    // and leaves the cell as it was.
                    options.into(holder.image)
                            .onLoadStarted(defaultImage);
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

    private void onImageClick(int i, View v) {
        presenter.showFullImage4(messagePosition, i);
    }

    @Override
    public int getItemCount() {
        return presenter.getImageCount(messagePosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderImage item = (ViewHolderImage) holder;
        bindImage(position, item);
        presenter.bindImage(messagePosition, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_image_ticket_message, parent, false);
        return new ViewHolderImage(v);
    }

    public class ViewHolderImage extends RecyclerView.ViewHolder {

        RelativeLayout layoutImage;
        ImageView image;
        AVLoadingIndicatorView progress;

        public ViewHolderImage(View itemView) {
            super(itemView);

            layoutImage = itemView.findViewById(R.id.layoutImage);
            image = itemView.findViewById(R.id.image);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}

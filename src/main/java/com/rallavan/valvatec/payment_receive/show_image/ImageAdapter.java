/*
 * Shows a horizontal strip of thumbnails, one per path held by ShowImagePresenter, where the item
 * at the presenter's current index is drawn large and the rest medium. Each bind first installs a
 * callback object on the presenter and then asks the presenter to pick the size, so the presenter
 * calls straight back into the holder just bound. Tapping an item asks the presenter to move the
 * pager, and the resulting page change makes the activity rebind the whole strip.
 */
package com.rallavan.valvatec.payment_receive.show_image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.bumptech.glide.signature.ObjectKey;

public class ImageAdapter extends RecyclerView.Adapter {
    private final ShowImagePresenter presenter;
    private final Activity activity;
    private final Drawable defaultImage;
    /**
     * Pixel widths for the selected and the unselected item, read from dimension resources and
     * truncated to int by the cast.
     */
    private final int widthBig;
    private final int widthMedium;

    public ImageAdapter(Activity activity, ShowImagePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        defaultImage = ContextCompat.getDrawable(activity, R.drawable.default_image);
        widthBig = (int) activity.getResources().
                getDimension(R.dimen.big_show_image_size);
        widthMedium = (int) activity.getResources().
                getDimension(R.dimen.medium_show_image_size);
    }

    /**
     * The presenter keeps only one ImageDetectorView, so this replaces the one from the previous
     * bind; it works only because updateDetectorViews runs right after with the same holder.
     */
    private void bindImage(final int position, final ViewHolderImage holder) {
        holder.layoutImage.setOnClickListener(v -> onItemClick(position, v));
        presenter.setImageDetectorView(new ShowImageInterface.ImageDetectorView() {
            @Override
            public void showLargeImage(String path) {
                // Width changes with the state while the height fills the strip, so a recycled
                // holder is resized on every bind.
                holder.layoutImage.setLayoutParams(new LinearLayout.LayoutParams(widthBig, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.imageBig.setVisibility(View.VISIBLE);
                // A fresh random signature gives each bind a distinct cache key for Glide, so the
                // file is loaded again instead of reusing a cached result; the default drawable is
                // then put on the target while the load runs.
                try {
                    ((RequestBuilder) Glide.with(activity).load(path).
                            signature(new ObjectKey(MyTimeUtils.generateUuid())))
                            .into(holder.imageBig).
                            onLoadStarted(defaultImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showMediumImage(String path) {
                holder.layoutImage.setLayoutParams(new LinearLayout.LayoutParams(widthMedium, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.imageMedium.setVisibility(View.VISIBLE);
                try {
                    ((RequestBuilder) Glide.with(activity).load(path).
                            signature(new ObjectKey(MyTimeUtils.generateUuid())))
                            .into(holder.imageMedium).
                            onLoadStarted(defaultImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hideLargeImage() {
                holder.imageBig.setVisibility(View.GONE);
            }

            @Override
            public void hideMediumImage() {
                holder.imageMedium.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The view argument is unused; only the position reaches the presenter, which moves the pager
     * to that page.
     */
    private void onItemClick(int position, View v) {
        presenter.setPage(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getImageCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: bindImage must set the callback before updateDetectorViews uses it, or
        // the previously bound holder would be resized instead.
        bindImage(position, (ViewHolderImage) holder);
        presenter.updateDetectorViews(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).
                inflate(R.layout.item_image_detector, parent, false);
        return new ViewHolderImage(convertView);
    }

    public class ViewHolderImage extends RecyclerView.ViewHolder {
        RelativeLayout layoutImage;
        ImageView imageMedium, imageBig;

        public ViewHolderImage(View itemView) {
            super(itemView);
            layoutImage = itemView.findViewById(R.id.layoutImage);
            imageMedium = itemView.findViewById(R.id.imageMedium);
            imageBig = itemView.findViewById(R.id.imageBig);
        }
    }
}

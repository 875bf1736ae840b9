/*
 * Feeds the attachment grid of the manager payment screen from ManagerPaymentPresenter. Item count
 * and view type both come from the presenter, so it alone decides which positions are images and
 * which is the add tile. Add tiles open the presenter's add-image menu, and image tiles send
 * remove, crop and full-view clicks back with their position. While an image tile binds, the
 * adapter gives the presenter an ItemImageView tied to that tile's ImageView and then calls
 * bindImageItem, so the presenter draws the picture through Glide.
 */
package com.rallavan.valvatec.manager.manager_payment_activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.image.ImageInterface;
import com.rallavan.valvatec.payment_receive.image.TypeViewHolderImageEnum;
import com.rallavan.valvatec.payment_receive.image.ViewHolderAddImage;
import com.rallavan.valvatec.payment_receive.image.ViewHolderImage;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

public class ManagerImageAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerPaymentPresenter presenter;
    private final Drawable defaultImage;

    public ManagerImageAdapter(Activity activity, ManagerPaymentPresenter presenter) {

        this.presenter = presenter;
        this.activity = activity;

        // Loaded once; it is the placeholder shown while setImage loads and the image that
        // setImageDefault draws.
        defaultImage = ContextCompat.getDrawable(activity, R.drawable.default_image);

    }

    @Override
    public int getItemCount() {

        return presenter.getImageCount();
    }

    @Override
    public int getItemViewType(int position) {

        return presenter.getImageViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A type that is neither IMAGE nor ADD binds nothing. getImageViewType is asked once per
        // branch, not once in all.
        if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.IMAGE.getType()) {

            // bindImage must run before bindImageItem: it makes this holder's ImageView the
            // presenter's item view, so the image for this position is drawn into this tile and
            // not into one bound earlier.
            bindImage(position, (ViewHolderImage) holder);

            presenter.bindImageItem(position);

        } else if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.ADD.getType()) {

            setupAddImage((ViewHolderAddImage) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than ADD gets an image holder.
        if (viewType == TypeViewHolderImageEnum.ADD.getType()) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_add_image, parent, false);

            return new ViewHolderAddImage(view);

        } else {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false);

            return new ViewHolderImage(view);
        }
    }

    private void setupAddImage(ViewHolderAddImage holder) {

        holder.addImage.setOnClickListener(this::onAddImageClick);
    }

    private void bindImage(int position, ViewHolderImage holder) {

        // Each listener captures the position at bind time and keeps it until this tile is bound
        // again.
        holder.removeImage.setOnClickListener(view -> onRemoveImageClick(position, view));

        holder.cropImage.setOnClickListener(view -> onCropImageClick(position, view));

        holder.image.setOnClickListener(view -> onImageClick(position, view));

        presenter.setItemImageView(new ImageInterface.ItemImageView() {

            @Override
            public void setImage(String path) {

                try {

                    // The ObjectKey from MyTimeUtils.generateUuid becomes part of Glide's cache
                    // key, so a new key forces a fresh load even when the path is the same.
                    // Calling onLoadStarted on the returned target puts defaultImage in the view.
                    Glide.with(activity)
                            .load(path).signature(new ObjectKey(MyTimeUtils.generateUuid())).into(holder.image)
                            .onLoadStarted(defaultImage);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void setImageDefault() {

                try {

                    Glide.with(activity).load(defaultImage).into(holder.image);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    private void onAddImageClick(View v) {

        presenter.showAddImageMenu();
    }

    private void onRemoveImageClick(int position, View view) {

        presenter.removeImage(position);
    }

    private void onCropImageClick(int position, View view) {

        presenter.cropImage(position);
    }

    private void onImageClick(int position, View view) {

        presenter.showFullImage2(position);

    }
}

/*
 * A RecyclerView adapter that shows a receive entry's images and an add tile, taking the count and
 * each row's view type from ReceivePresenter. Image rows get remove, crop and tap listeners keyed
 * by the bound position. They also get a new ItemImageView callback, registered before
 * presenter.loadImageAt, that loads images into the holder with Glide. The add tile only opens the
 * presenter's image menu.
 */
package com.rallavan.valvatec.payment_receive.receive;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class ImageReceiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ReceivePresenter presenter;
    /**
     * Loaded once in the constructor. It is used as the placeholder when a load starts and as the
     * image for setImageDefault.
     */
    private final Drawable defaultImage;

    public ImageReceiveAdapter(Activity activity, ReceivePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;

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
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Only IMAGE rows trigger a presenter load. ADD rows just get their click listener, and
        // any other type is left unbound.
        if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.IMAGE.getType()) {
            bindImage(position, (ViewHolderImage) vh);
            presenter.loadImageAt(position);

        } else if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.ADD.getType()) {
            bindAddImage((ViewHolderAddImage) vh);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ADD gets the add layout; every other view type gets the image layout.
        if (viewType == TypeViewHolderImageEnum.ADD.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_add_image, parent, false);
            return new ViewHolderAddImage(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false);
            return new ViewHolderImage(view);
        }
    }

    private void bindAddImage(@NonNull final ViewHolderAddImage viewHolderAddImage) {
        viewHolderAddImage.addImage.setOnClickListener(this::onAddImageClick);
    }

    /**
     * Positions are captured at bind time, so each click reports the position this holder was last
     * bound at.
     */
    private void bindImage(@NonNull final int position, @NonNull final ViewHolderImage viewHolderImage) {
        viewHolderImage.removeImage.setOnClickListener(v -> onRemoveImageClick(position, v));
        viewHolderImage.cropImage.setOnClickListener(v -> onCropImageClick(position, v));
        viewHolderImage.image.setOnClickListener(v -> onImageClick(position, v));

        presenter.setItemImageView(new ImageInterface.ItemImageView() {
            @Override
            public void setImage(String image) {
                // onLoadStarted is called on the target that into returns, which puts defaultImage
                // on the view. Exceptions, such as Glide refusing a destroyed activity, are
                // printed and swallowed.
                try {
                    // a fresh signature keeps Glide from serving a cached copy of the same path
                    Glide.with(activity).load(image).signature(new ObjectKey(MyTimeUtils.generateUuid())).into(viewHolderImage.image).onLoadStarted(defaultImage);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void setImageDefault() {
                try {
                    // The drawable is loaded through Glide instead of being set on the view
                    // directly. Failures are printed and ignored.
                    Glide.with(activity).load(defaultImage).into(viewHolderImage.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onAddImageClick(@NonNull final View v) {
        presenter.openImageMenu();
    }

    private void onRemoveImageClick(@NonNull final int position, @NonNull final View v) {
        presenter.removeImage(position);
    }

    private void onCropImageClick(@NonNull final int position, @NonNull final View v) {
        presenter.cropImage(position);
    }

    private void onImageClick(@NonNull final int position, @NonNull final View v) {
        presenter.showImageAt(position);
    }

}

/*
 * Shows payment images in a RecyclerView whose rows the presenter decides: it gives the count and
 * each position's view type, and the adapter inflates an add-button row or a picture row to match.
 * For a picture row, binding registers an ItemImageView callback with the presenter and then asks
 * it to load that position, so the presenter pushes a URL or the placeholder into the just-bound
 * view through Glide. Row clicks go back to the presenter.
 */
package com.rallavan.valvatec.payment_receive.payment;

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

public class ImagePaymentAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final PaymentPresenter presenter;
    private final Drawable defaultImage;


    public ImagePaymentAdapter(Activity activity, PaymentPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        // Placeholder fetched once here and reused for every row while an image loads or when none
        // is set.
        this.defaultImage = ContextCompat.getDrawable(activity, R.drawable.default_image);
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
        // The view type is asked of the presenter again rather than read from the holder; a type
        // other than ADD or IMAGE binds nothing.
        if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.IMAGE.getType()) {
            bindImage(position, (ViewHolderImage) holder);
            presenter.loadImageView(position);
        } else if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.ADD.getType()) {
            bindAddImage((ViewHolderAddImage) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int imageType) {
        if (imageType == TypeViewHolderImageEnum.ADD.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_add_image, parent, false);
            return new ViewHolderAddImage(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false);
            return new ViewHolderImage(view);
        }

    }

    private void bindAddImage(ViewHolderAddImage holder) {
        holder.addImage.setOnClickListener(view -> onAddImageClick(view));
    }

    private void bindImage(int position, ViewHolderImage holder) {
        // Listeners capture the position at bind time and are replaced each time a recycled holder
        // is bound.
        holder.removeImage.setOnClickListener(view -> onRemoveImageClick(position, view));
        holder.cropImage.setOnClickListener(view -> onCropImageClick(position, view));
        holder.image.setOnClickListener(view -> onImageClick(position, view));

        presenter.setItemImageView(new ImageInterface.ItemImageView() {
            @Override
            public void setImage(String url) {
                // Errors from Glide, such as starting a load for a destroyed Activity, are printed
                // and the row is left as it was.
                try {
                    // Glide folds the signature into its cache key, so a value that changes
                    // between calls makes a load miss results cached under an earlier value.
                    Glide.with(activity)
                            .load(url)
                            .signature(new ObjectKey(MyTimeUtils.getCurrentTime()))
                            .into(holder.image)
                            .onLoadStarted(defaultImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setImageDefault() {
                try {
                    Glide.with(activity)
                            .load(defaultImage)
                            .into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onAddImageClick(View view) {
        presenter.showImageMenu();
    }

    /**
     * Row actions pass only the bound position; the presenter holds the image list itself.
     */
    private void onRemoveImageClick(int position, View view) {
        presenter.removeImage(position);
    }

    private void onCropImageClick(int position, View view) {
        presenter.startCropImage(position);
    }

    private void onImageClick(int position, View view) {
        presenter.showImageFullscreen(position);
    }


}

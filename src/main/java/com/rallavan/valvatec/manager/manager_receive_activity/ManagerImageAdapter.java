/*
 * Shows the images attached to a receive in a grid with an "add" cell. The presenter supplies the
 * cell count, each cell's type and each image. To bind an image cell, the adapter registers a
 * callback tied to that holder with the presenter, then asks the presenter to load that position,
 * and the presenter pushes back a file path or the default picture. Taps on an image, its crop or
 * remove button, or the add cell go to the presenter along with the bound position.
 */
package com.rallavan.valvatec.manager.manager_receive_activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.image.ImageInterface;
import com.rallavan.valvatec.payment_receive.image.TypeViewHolderImageEnum;
import com.rallavan.valvatec.payment_receive.image.ViewHolderAddImage;
import com.rallavan.valvatec.payment_receive.image.ViewHolderImage;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.bumptech.glide.signature.ObjectKey;

public class ManagerImageAdapter extends RecyclerView.Adapter {

    private final ManagerReceivePresenter presenter;
    private final Activity activity;
    /**
     * Loaded once in the constructor and reused in two places: as the placeholder while a file
     * loads and as the picture setImageDefault shows.
     */
    private final Drawable defaultImage;

    public ManagerImageAdapter(Activity activity, ManagerReceivePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.defaultImage = ContextCompat.getDrawable(activity, R.drawable.default_image);
    }

    private void bindAddImage(ViewHolderAddImage holder) {
        holder.addImage.setOnClickListener(this::onAddImageClick);
    }

    /**
     * The presenter holds a single ItemImageView, and each bind replaces it with one tied to this
     * holder. That is why onBindViewHolder calls loadItemImage right after this method, so the
     * image lands in the cell just bound. The position the click handlers use is fixed at bind
     * time, so a changed image list needs a rebind through notifyImages.
     */
    private void bindImage(int position, ViewHolderImage holder) {
        holder.removeImage.setOnClickListener(v -> onRemoveImageClick(position, v));
        holder.cropImage.setOnClickListener(v -> onCropImageClick(position, v));
        holder.image.setOnClickListener(v -> onImageClick(position, v));
        presenter.setItemImageView(new ImageInterface.ItemImageView() {
            @Override
            public void setImage(String absolutePath) {
                try {
                    // Keying the load on the current time gives Glide a new cache key on every
                    // load, so it rereads the file. This lets a cropped image saved under the same
                    // path show its new content.
                    Glide.with(activity)
                            .load(absolutePath)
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
        presenter.showImageSourceMenu();
    }

    private void onRemoveImageClick(int position, View view) {
        presenter.removeImage(position);
    }

    private void onCropImageClick(int position, View view) {
        presenter.cropImage(position);
    }

    private void onImageClick(int position, View view) {
        presenter.showFullImage(position);
    }

    @Override
    public int getItemCount() {
        // The presenter's add position is used as the item count, so the presenter's view types
        // must cover positions 0 up to that count minus one.
        return presenter.getImageAddPosition();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getImageViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types other than IMAGE and ADD are left unbound, even though onCreateViewHolder gives
        // any non-ADD type an image holder.
        if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.IMAGE.getType()) {
            bindImage(position, (ViewHolderImage) holder);
            presenter.loadItemImage(position);
        } else if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.ADD.getType()) {
            bindAddImage((ViewHolderAddImage) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TypeViewHolderImageEnum.ADD.getType()) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_add_image, parent, false);
            return new ViewHolderAddImage(view);
        } else {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_image, parent, false);
            return new ViewHolderImage(view);
        }
    }
}

/*
 * Shows the ticket's images in a grid, plus a trailing cell for adding another while fewer than
 * three are attached. The adapter holds no data itself: the count, the view type and which image
 * to load all come from the presenter. Binding an image cell first registers that cell's
 * ItemImageView with the presenter, then asks the presenter to load that position, which calls
 * back into the cell. Add and remove clicks go to the presenter, which mutates the ticket and
 * triggers a full refresh.
 */
package com.rallavan.valvatec.miscellanies.ticket.add_ticket;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.image.TypeViewHolderImageEnum;
import com.rallavan.valvatec.payment_receive.image.ViewHolderAddImage;
import com.rallavan.valvatec.payment_receive.image.ViewHolderImage;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.bumptech.glide.signature.ObjectKey;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final AddTicketPresenter presenter;
    private final Drawable defaultImage;

    public ImageAdapter(Activity activity, AddTicketPresenter presenter){
        this.presenter = presenter;
        this.activity = activity;
        // Loaded once and reused, both as the loading placeholder and as the picture shown without
        // storage permission.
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
        if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.IMAGE.getType()) {
            // Order matters: bindImage registers this cell as the presenter's target before
            // loadImage writes to it.
            bindImage(position, (ViewHolderImage) holder);
            presenter.loadImage(position);
        } else if (presenter.getImageViewType(position) == TypeViewHolderImageEnum.ADD.getType()) {
            bindAddImage((ViewHolderAddImage) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than ADD gets an image cell.
        if (viewType == TypeViewHolderImageEnum.ADD.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_add_image, parent, false);
            return new ViewHolderAddImage(view);
        }else{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false);
            return new ViewHolderImage(view);
        }
    }

    private void bindAddImage(ViewHolderAddImage holder) {
        holder.addImage.setOnClickListener(this::onAddImageClick);
    }

    private void bindImage(int position, ViewHolderImage holder) {
        // The position is captured at bind time. It stays correct because every add or remove
        // calls notifyDataSetChanged, which rebinds all cells.
        holder.removeImage.setOnClickListener(view -> onRemoveImageClick(position, view));

        presenter.setItemImageView(new AddTicketInterface.ItemImageView() {
            @Override
            public void setImage(String path) {
                try {
                    // The signature comes from MyTimeUtils.generateUuid on each load, so Glide
                    // keys the result by that value as well as the path; the default drawable
                    // shows while the image loads.
                    Glide.with(activity)
                            .load(path)
                            .signature(new ObjectKey(MyTimeUtils.generateUuid()))
                            .into(holder.image)
                            .onLoadStarted(defaultImage);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void setImageDefault() {
                try{
                    Glide.with(activity)
                            .load(defaultImage)
                            .into(holder.image);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void onAddImageClick(View view) {
        presenter.showImagePickerMenu();
    }

    private void onRemoveImageClick(int position, View view) {
        // Removes the position that was captured when the cell was bound.
        presenter.removeImage(position);
    }
}

/*
 * Turns the presenter's rows into hint rows and download rows; the adapter keeps no data of its
 * own. On each bind of an item row, it sets click listeners that carry the row position. It then
 * registers with the presenter an ItemDownloadView wrapping that holder and calls
 * presenter.bindItem for the position. That order lets whatever bindItem writes through the
 * registered view land on the current holder. Clicks are forwarded to the presenter by position.
 */
package com.rallavan.valvatec.report.file_history;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Uses the untyped RecyclerView.Adapter, so holders arrive as the base type and are cast by view
 * type.
 */
public class FileHistoryAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final FileHistoryPresenter fileHistoryPresenter;

    /**
     * Loaded once in the constructor and shared by every row. drawableOther uses the same resource
     * as drawableExcel, so both icons look the same.
     */
    private Drawable drawablePdf;
    private Drawable drawableExcel;
    private Drawable drawableOther;

    FileHistoryAdapter(Activity activity, FileHistoryPresenter fileHistoryPresenter) {
        this.activity = activity;
        this.fileHistoryPresenter = fileHistoryPresenter;
        initDrawables();
    }

    private void initDrawables() {
        drawablePdf = ContextCompat.getDrawable(activity, R.drawable.ic_pdf);
        drawableExcel = ContextCompat.getDrawable(activity, R.drawable.ic_excel);
        drawableOther = ContextCompat.getDrawable(activity, R.drawable.ic_excel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than HINT, including ITEM, inflates the download row.
        if (viewType == TypeViewHolderEnum.HINT.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.hint_link_download, parent, false);
            return new ViewHolderHint(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_link_download, parent, false);
            return new ViewHolderReadyDownload(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return fileHistoryPresenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the presenter for this position rather than from the holder.
        // Hint rows are left unbound because their layout is static.
        int viewType = fileHistoryPresenter.getItemViewType(position);

        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            // The cast holds because onCreateViewHolder builds a ViewHolderReadyDownload for every
            // type that is not HINT.
            bindReadyDownloadHolder((ViewHolderReadyDownload) holder, position);
            fileHistoryPresenter.bindItem(position);
        }
    }

    private void bindReadyDownloadHolder(ViewHolderReadyDownload holder, int position) {
        // The position is captured at bind time, so a click reports the position from the row's
        // last bind. notifyChangeData rebinds every row, which refreshes these positions.
        holder.layoutShare.setOnClickListener(v -> onShareClick(position, v));
        holder.layoutDelete.setOnClickListener(v -> onDeleteClick(position, v));
        holder.download.setOnClickListener(v -> onDownloadClick(position, v));
        holder.open.setOnClickListener(v -> onOpenClick(position, v));

        // A new view wrapping this holder is handed to the presenter on every bind, just before
        // bindItem.
        fileHistoryPresenter.setItemDownloadView(new FileHistoryInterface.ItemDownloadView() {
            @Override
            public void setTitle(String title) {
                holder.title.setText(title);
            }

            @Override
            public void setCreatedAt(String createdAt) {
                // Prepends the localized label and a space, so "2024" given by the presenter would
                // show as the label followed by " 2024".
                holder.createdAt.setText(
                        FileHistoryAdapter.this.activity.getString(R.string.requested_date_with_colon)
                                + " " +
                                createdAt
                );
            }

            @Override
            public void setExpiredAt(String expiredAt) {
                holder.expiredAt.setText(
                        FileHistoryAdapter.this.activity.getString(R.string.expiration_date_with_colon)
                                + " " +
                                expiredAt
                );
            }

            @Override
            public void setPdfIcon() {
                holder.icTypeFile.setImageDrawable(drawablePdf);
            }

            @Override
            public void setExcelIcon() {
                holder.icTypeFile.setImageDrawable(drawableExcel);
            }

            @Override
            public void setOtherIcon() {
                holder.icTypeFile.setImageDrawable(drawableOther);
            }

            @Override
            public void setSizeReady(String size) {
                holder.fileSizeReady.setText(size);
            }

            @Override
            public void setDownloadedSize(String size) {
                holder.fileSize.setText(size);
            }

            @Override
            public void showLayoutShare() {
                holder.layoutShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutShare() {
                holder.layoutShare.setVisibility(View.GONE);
            }

            @Override
            public void showExpiredDate() {
                holder.expiredAt.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideExpiredDate() {
                holder.expiredAt.setVisibility(View.GONE);
            }


            // The four state layouts are shown and hidden independently. A recycled holder keeps
            // the visibility set for an earlier row, so the presenter must explicitly hide the
            // states it does not want.
            @Override
            public void showLayoutCreating() {
                holder.layoutCreating.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLayoutDownloading() {
                holder.layoutDownloading.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLayoutDownload() {
                holder.layoutDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLayoutDownloaded() {
                holder.layoutDownloaded.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutCreating() {
                holder.layoutCreating.setVisibility(View.GONE);
            }

            @Override
            public void hideLayoutDownloading() {
                holder.layoutDownloading.setVisibility(View.GONE);
            }

            @Override
            public void hideLayoutDownload() {
                holder.layoutDownload.setVisibility(View.GONE);
            }

            @Override
            public void hideLayoutDownloaded() {
                holder.layoutDownloaded.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The click handlers pass only the position on to the presenter. Delete goes through
     * confirmDelete rather than removing the item directly.
     */
    private void onShareClick(int position, View v) {
        fileHistoryPresenter.onShareClick(position);
    }

    private void onDeleteClick(int position, View v) {
        fileHistoryPresenter.confirmDelete(position);
    }

    private void onDownloadClick(int position, View v) {
        fileHistoryPresenter.onDownloadClick(position);
    }

    private void onOpenClick(int position, View v) {
        fileHistoryPresenter.onOpenClick(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter. It must match the positions its
        // getItemViewType and bindItem accept, or binding would ask for rows that do not exist.
        return fileHistoryPresenter.getItemCount();
    }

    /**
     * Holds no view references, since nothing in the hint layout is bound.
     */
    public class ViewHolderHint extends RecyclerView.ViewHolder {
        ViewHolderHint(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once per inflated row. Later binds and ItemDownloadView calls then
     * write to these fields without calling findViewById again.
     */
    public class ViewHolderReadyDownload extends RecyclerView.ViewHolder {
        DCTextView fileSize, fileSizeReady, title, createdAt, expiredAt;
        ImageView icTypeFile;
        MaterialCardView layoutShare, download, open, layoutDelete;
        LinearLayout layoutCreating, layoutDownloading, layoutDownload, layoutDownloaded;

        ViewHolderReadyDownload(@NonNull View itemView) {
            super(itemView);
            fileSize = itemView.findViewById(R.id.fileSize);
            fileSizeReady = itemView.findViewById(R.id.fileSizeReady);
            icTypeFile = itemView.findViewById(R.id.icTypeFile);
            title = itemView.findViewById(R.id.title);
            createdAt = itemView.findViewById(R.id.createdAt);
            expiredAt = itemView.findViewById(R.id.expiredAt);
            layoutShare = itemView.findViewById(R.id.layoutShare);
            layoutCreating = itemView.findViewById(R.id.layoutCreating);
            layoutDownloading = itemView.findViewById(R.id.layoutDownloading);
            layoutDownload = itemView.findViewById(R.id.layoutDownload);
            download = itemView.findViewById(R.id.download);
            layoutDownloaded = itemView.findViewById(R.id.layoutDownloaded);
            open = itemView.findViewById(R.id.open);
            layoutDelete = itemView.findViewById(R.id.layoutDelete);
        }
    }
}

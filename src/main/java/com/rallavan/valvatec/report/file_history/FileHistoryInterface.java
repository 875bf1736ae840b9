/*
 * Defines the two callback contracts the presenter uses to drive the UI. MainView covers
 * whole-screen state and is implemented by FileHistoryActivity. ItemDownloadView covers one list
 * row and is implemented by the adapter, which creates a new one for each bound holder.
 */
package com.rallavan.valvatec.report.file_history;

import android.net.Uri;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface FileHistoryInterface {

    /**
     * Each show or hide method affects a single layout, so callers combine them to reach a full
     * screen state.
     */
    interface MainView extends IBaseView {
        void setTitle();

        @Override
        void onInvalidUser();

        void showLayoutSending();

        void hideLayoutSending();

        void showLayoutNoFile();

        void hideLayoutNoFile();

        void showLayoutNormal();

        void hideLayoutNormal();

        void showLayoutError(String error);

        void hideLayoutError();

        void notifyChangeData();

        void openFile(Uri uri, String mimeType);

        void shareFile(String fileDownloadUrl, String title);
    }

    /**
     * Each call changes one widget of the row that was bound last. The four state layouts have
     * separate show and hide calls.
     */
    interface ItemDownloadView {
        void setTitle(String title);

        void setCreatedAt(String createdAt);

        void setExpiredAt(String expiredAt);

        void setPdfIcon();

        void setExcelIcon();

        void setOtherIcon();

        void setSizeReady(String size);

        void setDownloadedSize(String size);

        void showLayoutShare();

        void hideLayoutShare();

        void showExpiredDate();

        void hideExpiredDate();


        void showLayoutCreating();

        void showLayoutDownloading();

        void showLayoutDownload();

        void showLayoutDownloaded();

        void hideLayoutCreating();

        void hideLayoutDownloading();

        void hideLayoutDownload();

        void hideLayoutDownloaded();
    }
}

/*
 * Loads every page of file-history entries from the server into one list and binds them to a list
 * whose position 0 is a hint row, so adapter positions are one higher than list indexes. Entries
 * still under construction are polled every three seconds until the server reports them ready, and
 * each ready entry replaces its stale copy in place. Download and open clicks store the clicked
 * position and the isDownload flag, then ask the view for storage permission. The permission
 * callback registered in initView reads that state to download or open. Deletion goes through a
 * confirm dialog, then a DELETE request, then a layout refresh.
 */
package com.rallavan.valvatec.report.file_history;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.server.file_history.DownloadFileService;
import com.rallavan.valvatec.model.server.file_history.GetFileHistoryService;
import com.rallavan.valvatec.model.server.file_history.GetFilesHistoryService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.download_file.OnDownloadFile;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.report.entity.FileStatusEnum;
import com.rallavan.valvatec.report.entity.FileTypeEnum;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileHistoryPresenter extends BasePresenter<FileHistoryInterface.MainView> {

    /**
     * Both are 1-based adapter positions that getEntity maps back to list indexes. They are stored
     * because the permission callback runs later and reads them then.
     */
    private int indexClickTODownload, indexClickToOpen;
    /**
     * One entry per under-construction file being polled; its check flag is true while a status
     * request for it is in flight.
     */
    private final List<StateCreatingFile> creatingFiles = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * Incremented on each timer firing; startRetryTimer stops scheduling once it exceeds 300
     * rounds of 3000 ms each.
     */
    private int countRetry = 0;
    private final List<FileHistoryEntity> data = new ArrayList<>();
    /**
     * Ids whose download was requested and has not yet succeeded, failed or been refused
     * permission; bindItem uses it to show the downloading layout.
     */
    private final List<Long> idDownloading = new ArrayList<>();
    private FileHistoryInterface.ItemDownloadView itemDownloadView;
    /**
     * True makes the permission-accepted callback download indexClickTODownload; false makes it
     * open indexClickToOpen.
     */
    private boolean isDownload = false;

    FileHistoryPresenter(FileHistoryInterface.MainView view) {
        super(view);
    }


    /**
     * Callbacks identify the entry by id rather than by the stored index, since another click may
     * have changed indexClickTODownload while the download ran.
     */
    private void downloadFile() {
        DownloadFileService downloadFileService = new DownloadFileService(getEntity(indexClickTODownload));
        downloadFileService.setOnDownloadFile(new OnDownloadFile() {
            @Override
            public void onSuccess(long id) {
                try {
                    removeDownloadingId(id);
                    for (int i = 0; i < data.size(); i++) {
                        if (id == data.get(i).getId()) {
                            // onOpenClick expects an adapter position, so list index i becomes i +
                            // 1; for example, list index 0 opens position 1, which requests
                            // permission again and then opens the file.
                            onOpenClick(i + 1);
                            break;
                        }
                    }
                    getView().notifyChangeData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(long id) {
                try {
                    getView().showErrorMessage(getView().getActivity().getString(R.string.download_file_error));
                    // Dropping the id lets the row fall back to the download layout on the
                    // following notify.
                    removeDownloadingId(id);
                    getView().notifyChangeData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }
        });
        downloadFileService.download();
    }

    /**
     * Returns the index in creatingFiles with the same id, or -1; startRetryTimer uses it so each
     * file is registered for polling only once.
     */
    private int indexOfCreatingFile(FileHistoryEntity fileHistoryEntity) {
        try {
            for (int j = 0; j < creatingFiles.size(); j++) {
                if (fileHistoryEntity.getId() == creatingFiles.get(j).getId())
                    return j;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns -1 when the entry is no longer in data, for example after a reload or delete.
     */
    private int findDataIndex(StateCreatingFile stateCreatingFile) {
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).getId() == stateCreatingFile.getId())
                return j;
        }
        return -1;
    }

    private void checkCreatingFile(StateCreatingFile stateCreatingFile) {
        try {
            // If the entry is gone, get(-1) throws and the catch below skips the request before
            // the flag is set.
            FileHistoryEntity thisHistoryFile = data.get(findDataIndex(stateCreatingFile));
            // Marking the file as in flight keeps checkCreatingFiles from sending a second request
            // and keeps startRetryTimer from scheduling a round until this one answers.
            stateCreatingFile.setCheckFile(true);
            GetFileHistoryService historyService = new GetFileHistoryService(thisHistoryFile, MethodRequest.GET);
            historyService.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List changeState) {

                }

                @Override
                public void onSuccess(String message) {
                    try {
                        stateCreatingFile.setCheckFile(false);
                        // A ready file stops being polled, and its fresh entity replaces the old
                        // one at the same index so adapter positions stay unchanged.
                        if (historyService.isReady()) {
                            creatingFiles.remove(stateCreatingFile);
                            int dataIndex = findDataIndex(stateCreatingFile);
                            if (dataIndex != -1) {
                                data.remove(dataIndex);
                                data.add(dataIndex, historyService.getFileHistoryEntity());
                            }
                            getView().notifyChangeData();
                        }
                        // Every outcome calls startRetryTimer, which schedules the next round only
                        // once no other check is still in flight.
                        startRetryTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    try {
                        stateCreatingFile.setCheckFile(false);
                        startRetryTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try {
                        stateCreatingFile.setCheckFile(false);
                        startRetryTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            historyService.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches pages one after another, starting at page, and appends each page's entities to data.
     * An error on any page shows the error layout, and entries from earlier pages stay in data
     * until reloadData clears it.
     */
    private void loadPage(int page) {
        GetFilesHistoryService service = new GetFilesHistoryService(page);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                try {
                    getView().hideLayoutNormal();
                    getView().hideLayoutSending();
                    getView().showLayoutError(message);
                    getView().hideLayoutNoFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideLayoutNormal();
                    getView().hideLayoutSending();
                    getView().showLayoutError(errorCodeServer.getDisplayMessage(getView().getActivity()));
                    getView().hideLayoutNoFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                try {
                    data.addAll(service.getLinkDownloadEntities());
                    // With three total pages, pages 1 and 2 recurse and page 3 shows the list; a
                    // total of 0 is already satisfied on page 1.
                    if (page >= service.getTotalPage()) {
                        getView().hideLayoutSending();
                        getView().hideLayoutError();
                        getView().showLayoutNormal();
                        refreshLayout();
                    } else {
                        loadPage(page + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        service.send();
    }

    /**
     * Position 0 is the hint row, so position 1 maps to data[0].
     */
    private FileHistoryEntity getEntity(int index) {
        return data.get(index - 1);
    }

    /**
     * Size is in bytes. Below 1 MB it shows whole KB by integer division, otherwise MB with up to
     * two decimals: 512000 bytes gives 500 KB and 1572864 gives 1.5 MB.
     */
    private String formatFileSize(int index) {
        Long size = getEntity(index).getSize();
        DecimalFormat df = new DecimalFormat("#.##");
        String convertedToKb = df.format((double) size / 1024 / 1024);

        if (((size / 1024) / 1024) < 1)
            return "(" + ShowNumberUtils.toPersianNumber((size / 1024)) + getContext().getString(R.string.KB) + ")";
        return "(" + ShowNumberUtils.toPersianDigits(convertedToKb) + getContext().getString(R.string.MB) + ")";
    }

    /**
     * Builds a file-provider URI and a MIME type from the entry's file name, which is the same
     * name bindItem checks with isFileCached.
     */
    private void openDownloadedFile() {
        getView().openFile(MyFileUtils.getFileProviderUri(getView().getActivity(), getEntity(indexClickToOpen).getFileName()), MyFileUtils.getMimeType(getEntity(indexClickToOpen).getFileName()));
    }

    /**
     * Called after the last page loads and after a delete; it also restarts polling for any
     * entries still under construction.
     */
    private void refreshLayout() {
        if (data.size() == 0)
            getView().showLayoutNoFile();
        else
            getView().hideLayoutNoFile();
        getView().notifyChangeData();
        startRetryTimer();
    }

    /**
     * Removes only the first matching id.
     */
    private void removeDownloadingId(long id) {
        for (int i = 0; i < idDownloading.size(); i++) {
            if (idDownloading.get(i).equals(id)) {
                idDownloading.remove(i);
                break;
            }
        }
    }

    /**
     * A single callback on the activity serves every permission request; it reads isDownload and
     * the stored positions when the answer arrives, so the most recent click decides what happens.
     */
    private void requestStoragePermission() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                try {
                    if (isDownload) {
                        downloadFile();
                    } else
                        openDownloadedFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectPermissionReadWrite() {
                try {
                    if (isDownload) {
                        // Undoes the id that onDownloadClick added before asking, so the row no
                        // longer shows as downloading.
                        for (int i = 0; i < idDownloading.size(); i++) {
                            if (getEntity(indexClickTODownload).getId() == idDownloading.get(i)) {
                                idDownloading.remove(i);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void selectImages(ArrayList arrayList) {

            }
        });
    }


    /**
     * Sends a status request for each polled file that has none in flight.
     */
    private void checkCreatingFiles() {
        try {
            for (StateCreatingFile creatingFile : creatingFiles) {
                if (!creatingFile.isCheckFile()) {
                    checkCreatingFile(creatingFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers newly seen under-construction entries, then schedules at most one pending round.
     * While several checks are in flight, each reply calls this method, and only the last reply
     * starts the timer: with two files, the first reply finds the second still checking and
     * schedules nothing.
     */
    private void startRetryTimer() {
        try {
            // A check still in flight when the screen is destroyed does not start a new round.
            if (countRetry > 300 || getView().getActivity().isDestroyed())
                return;

            for (FileHistoryEntity history : data) {
                if (history.getStatus() == FileStatusEnum.UNDER_CONSTRUCTION && indexOfCreatingFile(history) == -1) {
                    StateCreatingFile stateCreatingFile = new StateCreatingFile();
                    stateCreatingFile.setId(history.getId());
                    stateCreatingFile.setCheckFile(false);
                    creatingFiles.add(stateCreatingFile);
                }
            }
            // the timer only starts when there are creating files and none of them is being checked
            boolean noFileInCheck = false;

            if (creatingFiles.size() != 0) {
                noFileInCheck = true;
                for (StateCreatingFile creatingFile : creatingFiles) {
                    if (creatingFile.isCheckFile()) {
                        noFileInCheck = false;
                        break;
                    }
                }
            }

            // Cancelling the previous timer keeps a single round pending when refreshLayout calls
            // this while a timer is running.
            if (noFileInCheck && countDownTimer != null)
                countDownTimer.cancel();
            if (noFileInCheck)
                countDownTimer = new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // Nothing shown resets this counter, not even reloadData, so the 300-round
                        // limit covers the presenter's whole lifetime.
                        countRetry++;
                        checkCreatingFiles();
                    }
                }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteEntity(FileHistoryEntity fileHistoryEntity) {
        try {
            getView().showDialogSendToServer();
            // The same service class as polling, sent with DELETE for this entity.
            SendDataHandler deleteFileServerHandler = new GetFileHistoryService(fileHistoryEntity, MethodRequest.DELETE);
            deleteFileServerHandler.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List changeState) {

                }

                @Override
                public void onSuccess(String message) {
                    try {
                        getView().hideDialogSendToServer();
                        getView().showSuccessMessage(message);
                        // Removes the captured object itself, so the right entry goes even if
                        // positions shifted after the dialog opened.
                        data.remove(fileHistoryEntity);
                        refreshLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            deleteFileServerHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row for the hint when there is data, so 3 entries give 4 rows; an empty list shows
     * no rows at all, not even the hint.
     */
    public int getItemCount() {
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    public int getItemViewType(int position) {
        return position == 0 ? TypeViewHolderEnum.HINT.getType() : TypeViewHolderEnum.ITEM.getType();
    }

    // set holder info
    public void bindItem(int position) {

        // Writes to the single itemDownloadView, so the caller must call setItemDownloadView for
        // the holder just before each bind; position must be 1 or more.
        FileHistoryEntity entity = getEntity(position);

        if (entity.getTypeFile() == FileTypeEnum.PDF) {
            itemDownloadView.setPdfIcon();
        } else if (entity.getTypeFile() == FileTypeEnum.EXCEL) {
            itemDownloadView.setExcelIcon();
        } else {
            itemDownloadView.setOtherIcon();
        }

        itemDownloadView.setTitle(entity.getTag());

        itemDownloadView.setCreatedAt(ShowNumberUtils.toPersianDigits(entity.getCreateAt()));

        if (entity.getExpireAt() != null && !entity.getExpireAt().equals("")) {
            itemDownloadView.showExpiredDate();
            itemDownloadView.setExpiredAt(ShowNumberUtils.toPersianDigits(entity.getExpireAt()));
        } else {
            itemDownloadView.hideExpiredDate();
        }

        if (entity.getStatus() == FileStatusEnum.UNDER_CONSTRUCTION)
            itemDownloadView.hideLayoutShare();
        else
            itemDownloadView.showLayoutShare();

        // An entry still being built shows only the creating layout, whatever its cache or
        // download state.
        if (entity.getStatus() == FileStatusEnum.UNDER_CONSTRUCTION) {
            itemDownloadView.showLayoutCreating();
            itemDownloadView.hideLayoutDownloading();
            itemDownloadView.hideLayoutDownload();
            itemDownloadView.hideLayoutDownloaded();
        } else {
            // Checked in order: a cached file with permission shows as downloaded, a pending id
            // with permission shows as downloading, and anything else shows the download layout
            // with its size. Without permission, even a cached file shows as downloadable.
            boolean hasPermission = getView().checkReadWritePermission();
            if (hasPermission && MyFileUtils.isFileCached(entity.getFileName())) {
                itemDownloadView.hideLayoutCreating();
                itemDownloadView.hideLayoutDownloading();
                itemDownloadView.hideLayoutDownload();
                itemDownloadView.showLayoutDownloaded();
                itemDownloadView.setDownloadedSize(formatFileSize(position));
            } else if (hasPermission && idDownloading.contains(entity.getId())) {
                itemDownloadView.hideLayoutCreating();
                itemDownloadView.showLayoutDownloading();
                itemDownloadView.hideLayoutDownload();
                itemDownloadView.hideLayoutDownloaded();
            } else {
                itemDownloadView.hideLayoutCreating();
                itemDownloadView.hideLayoutDownloading();
                itemDownloadView.showLayoutDownload();
                itemDownloadView.hideLayoutDownloaded();
                itemDownloadView.setSizeReady(formatFileSize(position));
            }
        }
    }

    /**
     * Stops the pending polling round; any check still in flight can still call startRetryTimer,
     * which returns once the activity is destroyed.
     */
    public void cancelTimer() {
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set itemView
    void setItemDownloadView(FileHistoryInterface.ItemDownloadView itemDownloadView) {
        this.itemDownloadView = itemDownloadView;
    }

    // region Action
    public void initView() {
        // The permission callback is registered before loading, so it is in place before any click
        // requests permission.
        requestStoragePermission();
        getView().setTitle();
        reloadData();
    }

    public void confirmDelete(int index) {
        try {
            // Captures the entity object before the dialog opens, so the delete targets it even if
            // the list changes before the user accepts.
            FileHistoryEntity fileHistoryEntity = getEntity(index);
            showSimpleConfirmDialog(getStringResource(R.string.confirm_delete_file), true,
                    getStringResource(R.string.cancel),
                    getStringResource(R.string.yes_i_am_sure),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            deleteEntity(fileHistoryEntity);
                        }

                        @Override
                        public void onReject() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDownloadClick(int index) {

        this.indexClickTODownload = index;

        //region *** if file is over 50 mb , download by web browser *** //
        if (getEntity(index).getSize() <= 50 * 1024 * 1024) {
            isDownload = true;
            // Adding the id before permission is granted lets the notify below show the
            // downloading layout right away when permission is already held.
            idDownloading.add(getEntity(index).getId());
            getView().requestReadWritePermission();
        } else {
            // Larger files skip the permission flow and idDownloading, and their path is handed to
            // the view as a URL.
            getView().startUrl(getEntity(index).getPath());
        }
        //endregion

        getView().notifyChangeData();
    }

    public void onOpenClick(int index) {
        isDownload = false;
        this.indexClickToOpen = index;
        getView().requestReadWritePermission();
    }

    void reloadData() {
        getView().hideLayoutNormal();
        getView().hideLayoutError();
        getView().showLayoutSending();
        getView().hideLayoutNoFile();

        // Clears data before paging restarts at 1, because loadPage only appends.
        data.clear();
        loadPage(1);
    }

    public void onShareClick(int index) {
        getView().shareFile(getEntity(index).getPath(), getEntity(index).getTag());
    }

    // endregion

}

/*
 * Loads one ticket's message thread from the server and drives the detail screen, its message rows
 * and their image cells. loadTicket stores the id, registers the storage-permission callback and
 * starts the fetch. A successful fetch stores the ticket in showTicketEntity, updates the screen
 * and asks for storage permission when any message carries images. Granting permission starts one
 * download per image, and downloadingImages holds the images still in flight so bindImage can show
 * a progress state until each one ends. The row and image binders write into itemView and
 * imageView, which the adapter must set just before each bind call.
 */
package com.rallavan.valvatec.miscellanies.ticket.show_ticket;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.AddTicketEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.ShowTicketEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketMessageEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.server.image_download.ImageDownloadService;
import com.rallavan.valvatec.model.server.miscellanies.TicketMessageService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowTicketPresenter extends BasePresenter<ShowTicketInterface.MainView> {

    /**
     * Null until the first successful fetch; the count methods catch the resulting exception and
     * return 0, and the bind methods catch it and leave the row untouched.
     */
    private ShowTicketEntity showTicketEntity;
    private Long ticketId;
    private ShowTicketInterface.ItemView itemView;
    private ShowTicketInterface.ImageView imageView;
    /**
     * Images whose download has started but not yet ended; filled in downloadImages and emptied
     * one by one as each download reports success or an error code.
     */
    private final List<Image> downloadingImages = new ArrayList<>();

    public ShowTicketPresenter(ShowTicketInterface.MainView mainView) {
        super(mainView);
    }

    private void downloadImages() {
        try {
            // Cleared first so entries left from an earlier call do not stay marked as
            // downloading.
            downloadingImages.clear();
            // One download per image across all messages; for example, messages holding 1, 0 and 2
            // images start three downloads and put three entries in downloadingImages.
            for (int tm = 0; tm < showTicketEntity.getTicketMessageEntities().size(); tm++) {
                for (int im = 0; im < showTicketEntity.getTicketMessageEntities().get(tm).getImages().size(); im++) {
                    final Image image = showTicketEntity.getTicketMessageEntities().get(tm).getImages().get(im);
                    downloadingImages.add(image);
                    DownloadImageHandler imageDownloadService = new ImageDownloadService(image);
                    // Copy of the loop index for the callbacks, so each one refreshes the row of
                    // the message its image belongs to.
                    int finalTm = tm;
                    imageDownloadService.setOnResultImageDownload(new OnResultImageDownload() {
                        @Override
                        public void onErrorCode(ErrorCodeServer errorCodeServer) {
                            try {
                                // Success and error take the same path: the image leaves the
                                // in-flight list and its message row is redrawn, so bindImage
                                // stops showing the progress state for it either way.
                                downloadingImages.remove(image);
                                getView().notifyAdapter(finalTm);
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
                                downloadingImages.remove(image);
                                getView().notifyAdapter(finalTm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    imageDownloadService.load();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTicket() {
        // The request carries only the ticket id, wrapped in AddTicketEntity, and is sent as a
        // GET.
        AddTicketEntity addTicketEntity = new AddTicketEntity();
        addTicketEntity.setTicketId(ticketId);
        DeviceEntity deviceEntity = new DeviceEntity(getView().getActivity());
        final TicketMessageService ticketMessageService = new TicketMessageService(deviceEntity, addTicketEntity, MethodRequest.GET, null);
        ticketMessageService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                showErrorState(message);
            }

            // An error code is turned into display text using the activity and ends in the same
            // error layout as a plain error message.
            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                showErrorState(errorCodeServer.getDisplayMessage(getView().getActivity()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The parsed ticket is read from the service object, not from the raw data
                    // string.
                    showTicketEntity = ticketMessageService.getShowTicketEntity();
                    refreshView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ticketMessageService.send();
    }

    /**
     * Hides the content and loading layouts before showing the message, so only the error layout
     * stays visible.
     */
    private void showErrorState(String message) {
        try {
            getView().hideNormalView();
            getView().hideSendingView();
            getView().showErrorView(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the loading layout with the content, redraws every row, and sets the title and the
     * response button from the ticket.
     */
    private void refreshView() {
        getView().showNormalView();
        getView().notifyAdapter();
        getView().hideSendingView();
        getView().hideErrorView();
        getView().setTitle(showTicketEntity.getTitle());
        // A closed ticket disables the response button and passes its state to the view;
        // openResponse checks the same flag.
        if (showTicketEntity.isClosed()) {
            getView().disableBtnResponse(showTicketEntity.getState());
        } else {
            getView().enableBtnResponse();
        }
        // Permission is requested at most once per refresh because the loop stops at the first
        // message with images; for example, image counts 0, 2, 1 ask once at the second message,
        // and with no images nothing is requested and no download starts.
        for (TicketMessageEntity entity : showTicketEntity.getTicketMessageEntities()) {
            if (entity.getImages().size() > 0) {
                getView().requestReadWritePermission();
                break;
            }
        }
        getView().setResultOk();
    }

    /**
     * Must be registered before the fetch ends, since refreshView may ask for permission and the
     * answer arrives through this callback. Granting redraws the list and starts the downloads;
     * rejecting shows a message and redraws without downloading.
     */
    private void requestStoragePermission() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                getView().notifyAdapter();
                downloadImages();
            }

            @Override
            public void rejectPermissionReadWrite() {
                showMessageDialog(getView().getActivity().getString(R.string.access_to_gallery_rejected));
                getView().notifyAdapter();
            }

            @Override
            public void selectImages(ArrayList list) {

            }
        });
    }

    public void reloadTicket() {
        showLoadingAndFetch();
        // Also calls setResultOk; TicketActivity reloads its list only when the screen it started
        // returns RESULT_OK.
        getView().setResultOk();
    }

    /**
     * Collects the local paths of every image in one message in list order, plus the tapped
     * image's path; for example, three images and position 1 give a three-entry array and a
     * current path equal to paths[1]. A bad index is caught and nothing is shown.
     */
    public void showFullImage4(int messagePosition, int position) {
        try {
            List<Image> images = showTicketEntity.getTicketMessageEntities().get(messagePosition).getImages();
            Image currentImage = images.get(position);
            String[] paths = new String[images.size()];
            for (int index = 0; index < images.size(); index++) {
                String path = ImageUtils.getLocalImagePath(images.get(index));
                paths[index] = path;
            }
            getView().showFullImage(showTicketEntity.getTitle(), ImageUtils.getLocalImagePath(currentImage), paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the loading layout, then fetches; refreshView or showErrorState replaces it when
     * the request ends.
     */
    void showLoadingAndFetch() {
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        fetchTicket();
    }

    /**
     * Only an open ticket starts the response screen, with the same id that was fetched.
     */
    public void openResponse() {
        if (!showTicketEntity.isClosed()) {
            getView().startResponse(ticketId);
        }
    }

    /**
     * Returns 0 while no ticket has been fetched, because the null access is caught.
     */
    public int getMessageCount() {
        try {
            return showTicketEntity.getTicketMessageEntities().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to 0 the same way when no ticket is loaded or the message index is out of range.
     */
    public int getImageCount(int messagePosition) {
        try {
            return showTicketEntity.getTicketMessageEntities().get(messagePosition).getImages().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills the ItemView last set by the adapter, so setItemView must be called for the holder
     * right before this. Messages from the user are laid out right-to-left without the sender
     * panel; others are laid out left-to-right with the panel user's name.
     */
    void bindItem(int position) {
        try {
            TicketMessageEntity entity = showTicketEntity.getTicketMessageEntities().get(position);
            //panel
            if (entity.isUser()) {
                itemView.setRTL();
                itemView.hidePanelUserDetail();
            } else {
                itemView.setLTR();
                itemView.showPanelUserDetail();
                itemView.setPanelUserName(entity.getPanelUserName());
            }
            String date = MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime());
            itemView.setDateTime(date);
            String description = entity.getText();
            itemView.setDescription(description);
            if (entity.getImages().size() > 0) {
                itemView.notifyImage();
            } else {
                itemView.hideImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into the ImageView last passed to setImageView. An image still in downloadingImages
     * shows the progress state and hides the picture, otherwise the picture is shown; the local
     * path is set in both cases.
     */
    public void bindImage(int messagePosition, int imagePosition) {
        try {
            Image image = showTicketEntity.getTicketMessageEntities().get(messagePosition).getImages().get(imagePosition);
            if (downloadingImages.contains(image)) {
                imageView.showProcessing();
                imageView.hideImage();
            } else {
                imageView.hideProcessing();
                imageView.showImage();
            }
            imageView.setImage(ImageUtils.getLocalImagePath(image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageView(ShowTicketInterface.ImageView imageView) {
        this.imageView = imageView;
    }

    public void setItemView(ShowTicketInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Entry point for the screen; the id is kept for later reloads and for openResponse.
     */
    public void loadTicket(Long ticketId) {
        this.ticketId = ticketId;
        requestStoragePermission();
        showLoadingAndFetch();
    }

}

/*
 * Holds the state of the ticket being composed, decides what the form shows, validates input and
 * sends the ticket with its images. initTicket must run first: it registers the gallery and camera
 * callbacks, creates the working AddTicketEntity, sets the form up for a reply, a preset SMS or
 * software ticket, or a blank ticket, and snapshots a clone that is later used to detect unsaved
 * edits. Text updates and image add and remove calls mutate the working entity, and the adapter
 * reads it through getImageCount, getImageViewType and loadImage. onSubmit validates the entity
 * and hands it to a TicketMessageService, whose callbacks drive the progress dialog and close the
 * screen on success.
 */
package com.rallavan.valvatec.miscellanies.ticket.add_ticket;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionCamera;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.AddTicketEntity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.server.miscellanies.TicketMessageService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.payment_receive.image.TypeViewHolderImageEnum;

import java.util.ArrayList;
import java.util.List;

public class AddTicketPresenter extends BasePresenter<AddTicketInterface.MainView> {

    /**
     * Working copy edited by the form; addTicketEntityClone is the snapshot taken at the end of
     * initTicket and compared against it in handleBack.
     */
    private AddTicketEntity addTicketEntity;
    private AddTicketEntity addTicketEntityClone;
    /**
     * The image cell most recently bound by the adapter. loadImage writes to whichever cell
     * registered itself last, so each bind and its load must happen as a pair.
     */
    private AddTicketInterface.ItemImageView itemImageView;

    public AddTicketPresenter(AddTicketInterface.MainView view) {
        super(view);

    }

    private void sendTicket() {
        // The progress dialog is sized by the number of attached images.
        getView().showActionBarDialog(addTicketEntity.getImages().size());
        // A present, non-negative ticket id marks a reply to an existing ticket and is sent with
        // PUT, while a null id marks a new ticket and uses POST; initTicket only ever stores null
        // or a positive id.
        SendDataHandler ticketMessageService = new TicketMessageService(
                new DeviceEntity(getView().getActivity()),
                addTicketEntity,
                addTicketEntity.getTicketId() != null && addTicketEntity.getTicketId() >= 0? MethodRequest.PUT : MethodRequest.POST,
                UserUtils.getUserId()
        );
        ticketMessageService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List sendDataEntities) {
                // Forwards per-item upload progress to the dialog.
                getView().updateStateActionBarDialog(sendDataEntities);
            }

            @Override
            public void onError(String error) {
                getView().dismissActionBarDialog();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().dismissActionBarDialog();
                getView().showErrorCode(error);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                // The result is set to OK before finishing, so the calling screen receives it.
                getView().dismissActionBarDialog();
                getView().setResultOk();
                getView().finishActivity();
            }
        });
        ticketMessageService.send();
    }

    private void setupImageSelection() {
        // The activity invokes these callbacks after its permission requests and picker results;
        // the rejection callbacks do nothing.
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                try{
                    // Caps the attachments at three: with 1 image already attached, the gallery is
                    // launched for up to 2 more, and the current count is passed as the second
                    // argument.
                    getView().launchGallery(3 - addTicketEntity.getImages().size(), addTicketEntity.getImages().size());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectPermissionReadWrite() {

            }

            @Override
            public void selectImages(ArrayList imagePaths) {
                addImages(imagePaths);
            }
        });

        getView().getActivity().setOnPermissionCamera(new OnPermissionCamera() {
            @Override
            public void receiveImageCamera(String cameraImagePath) {
                // A single camera photo goes through the same path as gallery picks.
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(cameraImagePath);
                addImages(imageList);


            }

            @Override
            public void rejectPermissionCamera() {

            }
        });
    }

    /**
     * Wraps each path in a new Image that has only its path set, appends them in order, then
     * refreshes the grid once. No count limit is checked here, and any failure is printed and
     * skipped.
     */
    private void addImages(ArrayList<String> imagePaths) {
        try {
            for (String imagePath : imagePaths){
                Image image = new Image();
                image.setPath(imagePath);
                addTicketEntity.getImages().add(image);
            }
            getView().notifyImages();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void requestGalleryPermission() {
        getView().requestReadWritePermission();
    }

    /**
     * Builds the media-source menu; the chosen entry comes back to onImageMenuSelected.
     */
    public void showImagePickerMenu() {
        List<MenuEntity> menuEntities = MenuUtils.buildMediaSourceMenu(getView().getActivity());
        showMenu2(menuEntities, this::onImageMenuSelected);
    }

    /**
     * Each text change clears the field's error and stores the text; nothing is validated until
     * onSubmit.
     */
    void updateDescription(String description) {
        getView().hideDescriptionError();
        addTicketEntity.setDescription(description);
    }

    public void updateTitle(String title) {
        getView().hideTitleError();
        addTicketEntity.setTitle(title);
    }

    public void handleBack() {
        try {
            // If nothing changed since the snapshot from initTicket, the screen closes at once.
            // Otherwise a confirm dialog asks first, and rejecting it keeps the screen open.
            if (addTicketEntity.isSameContent(addTicketEntityClone)){
                getView().finishActivity();
            }else{
                super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }
                });
            }
        } catch (Exception e) {
            // Any failure during the check is printed and the screen still closes.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * Both checks run before deciding, so both errors can show at once. A title is required only
     * for a new ticket (null or non-positive id); a reply needs only a description. Example: a new
     * ticket with an empty title and the description "x" shows only the title error and sends
     * nothing.
     */
    public void onSubmit() {
        boolean validTitle = true;
        boolean validDescription = true;

        if (addTicketEntity.getTicketId() == null || addTicketEntity.getTicketId() <= 0L){
            if (addTicketEntity.getTitle() == null || addTicketEntity.getTitle().equals("")) {
                getView().showTitleError(getStringResource(R.string.ticket_title_required));
                validTitle = false;
            }
        }
        if (addTicketEntity.getDescription() == null || addTicketEntity.getDescription().equals("")) {
            getView().showDescriptionError(getStringResource(R.string.descriptions_require));
            validDescription = false;
        }
        if (validTitle && validDescription) {
            sendTicket();
        }
    }

    // One extra slot for the "add image" item while fewer than 3 images are attached
    public int getImageCount(){
        // Example: 2 images give 3 items, the last being the add cell; 3 images give 3 items and
        // no add cell.
        return addTicketEntity.getImages().size() >= 3? addTicketEntity.getImages().size(): addTicketEntity.getImages().size() + 1;
    }

    public int getImageViewType(int position) {
        // Only the extra slot past the attached images is the add cell.
        return position < addTicketEntity.getImages().size()? TypeViewHolderImageEnum.IMAGE.getType(): TypeViewHolderImageEnum.ADD.getType();
    }

    public void loadImage(int position){
        // Only called for IMAGE positions, so the index is within the list.
        Image image = (Image) addTicketEntity.getImages().get(position);
        if (getView().checkReadWritePermission()) {
            // An image with a null id is shown from its stored path, and one with an id is
            // resolved through ImageUtils. Without storage permission the default picture is shown
            // instead.
            itemImageView.setImage(image.getId() == null? image.getPath(): ImageUtils.getLocalImagePath(image));
        } else {
            itemImageView.setImageDefault();
        }
    }

    public void onImageMenuSelected(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case GALLERY:
                requestGalleryPermission();
                break;
            case CAMERA:
                getView().requestCameraPermission();
                break;
        }
    }

    public void removeImage(int position){
        // Removal shifts later images down by one position. The full refresh rebinds every cell,
        // so their remove listeners pick up the new positions.
        addTicketEntity.getImages().remove(position);
        getView().notifyImages();
    }

    public void setItemImageView(AddTicketInterface.ItemImageView itemImageView) {
        this.itemImageView = itemImageView;
    }

    public void initTicket(long ticketId, boolean isSMS, boolean isSoftware) {
        setupImageSelection();
        // A fresh entity is created on each call and given a uuid from the current time text.
        addTicketEntity = new AddTicketEntity();
        addTicketEntity.setUuid(super.getCurrentTimeText());
        getView().setTitle();
        // A positive id opens a reply: the title field is hidden and only the description is asked
        // for.
        if (ticketId > 0L){
            addTicketEntity.setTicketId(ticketId);
            getView().hideLayoutTitleTicket();
            getView().focusDescription();
            getView().hideHint();
        }else {
            addTicketEntity.setTicketId(null);
            getView().showLayoutTitleTicket();
            // SMS takes precedence over software when both flags are set. Each preset fills in the
            // title, shows a matching hint and focuses the description.
            if (isSMS){
                addTicketEntity.setTitle(getStringResource(R.string.bank_sms));
                getView().showHint(getStringResource(R.string.sms_ticket_hint));
                getView().setTicketTitle(addTicketEntity.getTitle());
                getView().focusDescription();
            }else{
                if (isSoftware){
                    addTicketEntity.setTitle(getStringResource(R.string.accounting_software));
                    getView().showHint(getStringResource(R.string.add_accounting_software_request));
                    getView().setTicketTitle(addTicketEntity.getTitle());
                    getView().focusDescription();
                }else{
                    getView().focusTitleTicket();
                    getView().hideHint();
                }
            }
        }
        // The clone is taken after the presets, so a preset title alone does not count as an edit
        // in handleBack. If cloning fails, the error is printed and the clone is left unassigned.
        try{
            addTicketEntityClone = (AddTicketEntity) addTicketEntity.clone();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Sends a JSON body, then uploads each attached image, reporting progress as a list of per-item
 * states. send builds the state list, with slot 0 for the text and slot i+1 for image i, and
 * submits the data request. Only when that request succeeds and isSuccessResponse accepts the JSON
 * does onTextSent start the image uploads. Each image that finishes, whether it succeeded, failed
 * or was already sent, bumps a shared counter, and onSuccess fires once the counter reaches the
 * image count. setOnResult must be called before send, because initStates notifies the listener
 * immediately.
 */
package com.rallavan.valvatec.model.server.utils.send_data_image;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.utils.base.BaseRequest;
import com.rallavan.valvatec.model.server.utils.base.BaseRequestEntity;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.base.OnResultBaseSendDataAndImage;
import com.rallavan.valvatec.model.server.utils.base.TypeRequest;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class SendDataHandler {

    private OnResult onResult;

    /**
     * Counts images that have finished with any outcome; checkAllImagesSent compares it with the
     * image count.
     */
    private int countFinalImage = 0;

    /**
     * The same list instance is passed to every onChangeState call and is updated in place.
     */
    private final List<StateSendingEnum> states = new ArrayList<>();

    /**
     * Copied into each image upload entity; subclasses can change it through setSaveImageToDB.
     */
    private boolean saveImageToDB = true;

    protected abstract String getUrl();

    protected abstract String getImageUrl();

    protected abstract OauthType getOauthType();

    protected abstract MethodRequest getMethod();

    protected abstract JSONObject getJsonBody();

    protected abstract boolean isSuccessResponse(JSONObject jsonObject);

    /**
     * Elements are cast to Image. The list is fetched again on every use, so its order must stay
     * the same, because an index ties each image to its state slot.
     */
    protected abstract List getImages();

    /**
     * With no images the whole send finishes here; otherwise the text message is passed along so
     * the final onSuccess reports it.
     */
    private void onTextSent(String msg) {
        updateState(0, StateSendingEnum.SUCCESS_TEXT);

        if (getImages() == null || getImages().size() == 0)
            this.onResult.onSuccess(msg);
        else {
            // All uploads start at once. With 3 images, sendImage(0), (1) and (2) each submit, and
            // the third completion to arrive makes the count 3 and triggers onSuccess.
            for (int i = 0; i < getImages().size(); i++)
                sendImage(i, msg);
        }

    }

    /**
     * One SENDING_TEXT slot plus one PENDING_IMAGE slot per image, so that updateState(index + 1,
     * ...) lands on the right image.
     */
    private void initStates() {

        states.add(StateSendingEnum.SENDING_TEXT);
        if (getImages() != null)
            for (Image image : (List<Image>) getImages())
                states.add(StateSendingEnum.PENDING_IMAGE);

        onResult.onChangeState(states);
    }

    /**
     * With 2 images, the first call makes the count 1 and reports nothing; the second makes it 2,
     * which reaches the size, so onSuccess fires once.
     */
    private void checkAllImagesSent(String msg) {
        countFinalImage++;
        if (getImages() == null || countFinalImage >= getImages().size()) {
            this.onResult.onSuccess(msg);
        }
    }

    private void sendImage(int index, final String mainMessage) {
        if (getImages() != null && getImages().size() > index) {
            // An image with a non-null id counts as finished without any request.
            if (((Image) getImages().get(index)).getId() != null) {
                // image is sent before
                updateState(index + 1, StateSendingEnum.SENT_BEFORE_IMAGE);
                checkAllImagesSent(mainMessage);
            } else {
                updateState(index + 1, StateSendingEnum.SENDING_IMAGE);
                BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
                baseRequestEntity.setTypeRequest(TypeRequest.SEND_IMAGE);
                baseRequestEntity.setUrlRequest(getImageUrl());
                // Image uploads always use NEED_TOKEN, whatever getOauthType returns for the data
                // request.
                baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
                baseRequestEntity.setImage(((Image) getImages().get(index)));
                baseRequestEntity.setSaveImageToDB(saveImageToDB);
                baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
                baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
                    @Override
                    public void onSuccess(JSONObject errorOrSuccess, String msg) {
                        updateState(index + 1, StateSendingEnum.SUCCESS_IMAGE);
                        checkAllImagesSent(mainMessage);
                    }

                    @Override
                    public void onError(String msg, JSONObject errorOrSuccess) {
                        updateState(index + 1, StateSendingEnum.ERROR_IMAGE);
                        checkAllImagesSent(mainMessage);
                    }

                    @Override
                    public void onErrorCode(ErrorCodeServer code, JSONObject errorOrSuccess) {
                        updateState(index + 1, StateSendingEnum.ERROR_IMAGE);
                        checkAllImagesSent(mainMessage);
                    }

                    @Override
                    public void onInvalidUser() {
                        onResult.onInvalidUser();
                    }
                });

                BaseRequest.getInstance().submit(baseRequestEntity);
            }
        }
    }

    /**
     * Removing and re-inserting at the same index replaces the slot without changing the list
     * size; the index must exist in the list built by initStates.
     */
    private void updateState(int index, StateSendingEnum state) {
        states.remove(index);
        states.add(index, state);
        onResult.onChangeState(states);
    }

    public void send() {
        // Runs before the data request is submitted, so the listener sees the initial states
        // first.
        initStates();
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setJsonRequest(getJsonBody());
        baseRequestEntity.setMethodRequest(getMethod());
        baseRequestEntity.setOauthType(getOauthType());
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setUrlRequest(getUrl());
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onSuccess(JSONObject errorOrSuccess, String msg) {
                // A response that isSuccessResponse rejects is reported as
                // CONNECTION_SERVER_ERROR, and no images are sent.
                if (isSuccessResponse(errorOrSuccess)) {
                    onTextSent(msg);
                } else
                    onResult.onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR);
            }

            // Failures of the data request pass straight to the listener, and image uploads never
            // start.
            @Override
            public void onError(String msg, JSONObject errorOrSuccess) {
                onResult.onError(msg);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code, JSONObject errorOrSuccess) {
                onResult.onErrorCode(code);
            }

            @Override
            public void onInvalidUser() {
                onResult.onInvalidUser();
            }
        });

        BaseRequest.getInstance().submit(baseRequestEntity);

    }

    protected void setSaveImageToDB(boolean saveImageToDB) {
        this.saveImageToDB = saveImageToDB;
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }
}

/*
 * Uploads one draft image to the images endpoint of the server payment or receive it belongs to,
 * and records the outcome in the draft image table. sendImage loads the draft and goes on only if
 * its state is PENDING or ERROR. It saves the draft as SENDING with a timestamp, then submits a
 * SEND_IMAGE request through the shared BaseRequest. The request callbacks lead to
 * markImageSuccess or handleImageResult, which delete the draft or put it back to PENDING and tell
 * the SendingDraftInterface. The skip, success and failure paths end by calling notifyFinished,
 * and the caller's chain uses that callback to move to the next image.
 */
package com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send;

import android.content.Context;
import com.rallavan.valvatec.model.server.utils.RouteServer;

import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftImageUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.server.utils.base.BaseRequest;
import com.rallavan.valvatec.model.server.utils.base.BaseRequestEntity;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.base.OnResultBaseSendDataAndImage;
import com.rallavan.valvatec.model.server.utils.base.TypeRequest;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.payment_receive.draft_utils.OnFinish;
import com.rallavan.valvatec.payment_receive.draft_utils.SendingDraftInterface;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import org.json.JSONObject;

public class DoSendOneImage {

    private final SendingDraftInterface sendingDraftInterface;
    private final Context context;
    /**
     * Set by the caller before sendImage; when null, finishing triggers nothing further.
     */
    private OnFinish onFinish;

    public DoSendOneImage(Context context, SendingDraftInterface sendingDraftInterface) {
        this.sendingDraftInterface = sendingDraftInterface;
        this.context = context;
    }

    private void notifyFinished() {
        if (onFinish != null) {
            onFinish.onFinish();
        }
    }

    /**
     * The payment id is checked before the receive id; with both null the result is null. If the
     * id is set but that record is not in the local store, the draft image is deleted and null is
     * returned. For example, project user 7 and payment 42 give BASE_URL +
     * "/projectUsers/7/payments/42/images". Exceptions also yield null.
     */
    private String buildImageUrl(DraftImage draftImage) {
        String url = null;

        try {
            if (draftImage.getRealPaymentId() != null) {
                PaymentFull paymentFull = PaymentUtils.getPaymentFull(draftImage.getRealPaymentId());
                if (paymentFull != null) {
                    url = RouteServer.BASE_URL + "/projectUsers/"
                            + paymentFull.getPayment().getProjectUserId() + "/payments/" + draftImage.getRealPaymentId() + "/images";
                } else {
                    DraftImageUtils.deleteDraftImage(draftImage.getId());
                }
            } else if (draftImage.getRealReceiveId() != null) {
                ReceiveFull receiveFull = ReceiveUtils.getReceiveFull(draftImage.getRealReceiveId());
                if (receiveFull != null) {
                    url = RouteServer.BASE_URL + "/projectUsers/"
                            + receiveFull.getReceive().getProjectUserId() + "/receives/" + draftImage.getRealReceiveId() + "/images";
                } else {
                    DraftImageUtils.deleteDraftImage(draftImage.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Returns the draft only in ERROR or PENDING state. A SENDING draft is reported to the
     * listener as sending again, and a SUCCESS draft as finished with success. Both, and a missing
     * draft, give null, which sendImage treats as nothing to send.
     */
    private DraftImage getPendingImage(Long imageId) {
        try {
            DraftImage draftImage = DraftImageUtils.getOneDraftImage(imageId);

            if (draftImage != null) {
                boolean sendable = draftImage.getState() == DraftStateEnum.ERROR || draftImage.getState() == DraftStateEnum.PENDING;
                if (sendable) {
                    return draftImage;
                } else if (draftImage.getState() == DraftStateEnum.SENDING) {
                    notifySending(imageId);
                } else if (draftImage.getState() == DraftStateEnum.SUCCESS) {
                    notifyFinish(imageId, DraftStateEnum.SUCCESS, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void notifySending(Long imageId) {
        if (sendingDraftInterface != null) {
            sendingDraftInterface.changeState(
                    OfflineModel.IMAGE,
                    imageId,
                    null,
                    DraftStateEnum.SENDING,
                    null
            );
        }
    }

    private void notifyFinish(Long imageId, DraftStateEnum draftStateEnum, String message) {
        if (sendingDraftInterface != null) {
            sendingDraftInterface.finish(
                    OfflineModel.IMAGE,
                    imageId,
                    null,
                    draftStateEnum,
                    message
            );
        }
    }

    /**
     * Success deletes the row instead of marking it, so a later run will not load it again.
     */
    private void markImageSuccess(Long imageId, String message) {
        DraftImageUtils.deleteDraftImage(imageId);
        notifyFinish(imageId, DraftStateEnum.SUCCESS, message);
        notifyFinished();
    }

    private void handleImageResult(DraftImage draftImage, JSONObject jsonObject, String message) {
        try {
            // When the server's error body flags image_duplicate, the image is treated as
            // uploaded: its draft is deleted and success is reported.
            if (jsonObject != null && jsonObject.optBoolean("image_duplicate")) {
                DraftImageUtils.deleteDraftImage(draftImage.getId());
                notifyFinish(draftImage.getId(), DraftStateEnum.SUCCESS, message);
            } else {
                // The draft is saved as PENDING while the listener is told ERROR, so the image is
                // retried on the next run.
                draftImage.setState(DraftStateEnum.PENDING);
                DraftImageUtils.updateDraftImage(draftImage);
                notifyFinish(draftImage.getId(), DraftStateEnum.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the chain moves on even if the database update or the
        // listener throws.
        notifyFinished();
    }

    public void sendImage(Long imageId) {
        try {
            DraftImage draftImage = getPendingImage(imageId);
            if (draftImage == null) {
                notifyFinished();
                return;
            }

            // Saving SENDING with a timestamp before the network call lets resetStuckImage move
            // the draft to ERROR if no result arrives within five minutes.
            draftImage.setState(DraftStateEnum.SENDING);
            draftImage.setSendingTime(MyTimeUtils.getCurrentTimeMillis());
            DraftImageUtils.updateDraftImage(draftImage);
            notifySending(imageId);

            // Converted from the saved draft, so it carries the SENDING state just stored.
            Image image = ImageUtils.draftImageToImage(draftImage);

            BaseRequestEntity baseRequest = new BaseRequestEntity();
            baseRequest.setTypeRequest(TypeRequest.SEND_IMAGE);
            baseRequest.setUrlRequest(buildImageUrl(draftImage));
            baseRequest.setOauthType(OauthType.NEED_TOKEN);
            baseRequest.setImage(image);
            baseRequest.setSaveImageToDB(true);
            baseRequest.setUuid(draftImage.getUuid());

            baseRequest.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
                @Override
                public void onSuccess(JSONObject jsonObject, String message) {
                    try {
                        markImageSuccess(draftImage.getId(), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message, JSONObject jsonObject) {
                    try {
                        handleImageResult(draftImage, jsonObject, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer, JSONObject jsonObject) {
                    try {
                        // The error code becomes a display message through the stored Context.
                        handleImageResult(draftImage, jsonObject, errorCodeServer.getDisplayMessage(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {
                    handleImageResult(draftImage, null, null);
                }
            });

            // The outcome comes back through the callbacks registered above.
            BaseRequest.getInstance().submit(baseRequest);

        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the listener gets ERROR and the chain still moves on; the stored
            // state is not changed here.
            notifyFinish(imageId, DraftStateEnum.ERROR, null);
            notifyFinished();
        }
    }

    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }
}

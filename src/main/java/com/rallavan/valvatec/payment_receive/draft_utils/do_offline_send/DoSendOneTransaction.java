/*
 * Sends one offline receive or payment draft to the server as a POST, then either retires the
 * draft or returns it to PENDING. sendPayment and sendReceive mirror each other. Each loads a
 * sendable draft, saves it as SENDING with a timestamp, converts it to a full transaction and
 * hands it to PaymentService or ReceiveService with an OnResult callback. On success the new
 * server id is copied onto the draft's images and the draft details are deleted; on an error,
 * error code or invalid user the draft goes back to PENDING. Both outcomes report to the
 * SendingDraftInterface and fire OnFinish, which drives the caller's queue.
 */
package com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send;

import android.content.Context;

import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftImageUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.server.payment_receive.PaymentService;
import com.rallavan.valvatec.model.server.payment_receive.ReceiveService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineObject;
import com.rallavan.valvatec.payment_receive.draft_utils.OnFinish;
import com.rallavan.valvatec.payment_receive.draft_utils.SendingDraftInterface;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DoSendOneTransaction {

    private final Context context;
    private final SendingDraftInterface sendingDraftInterface;

    /**
     * Set before sending; the completion, failure and skip paths call it once.
     */
    private OnFinish onFinish;

    public DoSendOneTransaction(Context context, SendingDraftInterface sendingDraftInterface) {
        this.context = context;
        this.sendingDraftInterface = sendingDraftInterface;
    }

    private void notifyFinished() {
        if (onFinish != null) {
            onFinish.onFinish();
        }
    }

    /**
     * The draft is stored as PENDING, so it is retried later, while the listener receives ERROR;
     * message is null for an invalid user.
     */
    private void failPayment(DraftPaymentFull draft, String message) {
        draft.getDraftPayment().setState(DraftStateEnum.PENDING);
        DraftPaymentUtils.updatePaymentDraft(draft.getDraftPayment());
        notifyFinish(OfflineModel.PAYMENT, draft.getDraftPayment().getId(), null, DraftStateEnum.ERROR, message);
        notifyFinished();
    }

    private void failReceive(DraftReceiveFull draft, String message) {
        draft.getDraftReceive().setState(DraftStateEnum.PENDING);
        DraftReceiveUtils.updateReceiveDraft(draft.getDraftReceive());
        notifyFinish(OfflineModel.RECEIVE, draft.getDraftReceive().getId(), null, DraftStateEnum.ERROR, message);
        notifyFinished();
    }

    /**
     * Any exception while loading becomes null, which sendPayment treats as nothing to send.
     */
    private DraftPaymentFull getDraftPayment(Long draftId) {
        try {
            return DraftPaymentUtils.getValidPaymentDraftToSend(draftId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same rule as getDraftPayment: an exception yields null and the send is skipped.
     */
    private DraftReceiveFull getDraftReceive(Long draftId) {
        try {
            return DraftReceiveUtils.getValidReceiveDraftToSend(draftId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void notifySending(OfflineModel type, Long draftId) {
        if (sendingDraftInterface != null) {
            sendingDraftInterface.changeState(
                    type,
                    draftId,
                    null,
                    DraftStateEnum.SENDING,
                    null
            );
        }
    }

    private void notifyFinish(OfflineModel type, Long draftId, Long realId, DraftStateEnum state, String message) {
        if (sendingDraftInterface != null) {
            sendingDraftInterface.finish(
                    type,
                    draftId,
                    realId,
                    state,
                    message
            );
        }
    }

    /**
     * Images are pointed at the server id before the draft details are deleted, so DoSendOneImage
     * can later build the payment's image URL from that id.
     */
    private void completePayment(Long realId, Long draftId, String message) {
        DraftImageUtils.updateImagePaymentRealId(realId, draftId);
        DraftPaymentUtils.deletePaymentDraftDetails(draftId);
        notifyFinish(OfflineModel.PAYMENT, draftId, realId, DraftStateEnum.SUCCESS, message);
        notifyFinished();
    }

    /**
     * Same order as completePayment: the images get the server receive id first, then the draft
     * details are removed.
     */
    private void completeReceive(Long realId, Long draftId, String message) {
        DraftImageUtils.updateImageReceiveRealId(realId, draftId);
        DraftReceiveUtils.deleteReceiveDraftDetails(draftId);
        notifyFinish(OfflineModel.RECEIVE, draftId, realId, DraftStateEnum.SUCCESS, message);
        notifyFinished();
    }

    /**
     * Only RECEIVE and PAYMENT are handled; the queue built by DoSendAllDraft holds only those two
     * kinds. Both are sent with the negative flag false.
     */
    void sendDraft(OfflineObject offlineObject) {
        switch (offlineObject.getOfflineModel()) {
            case RECEIVE:
                sendReceive(offlineObject.getDraftId(), false);
                break;
            case PAYMENT:
                sendPayment(offlineObject.getDraftId(), false);
                break;
        }
    }

    /**
     * isPaymentIsNegative is passed through to convertDraftPayment. A draft that cannot be loaded
     * finishes at once, so the caller's chain moves on.
     */
    public void sendPayment(Long draftId, boolean isPaymentIsNegative) {
        DraftPaymentFull draft = getDraftPayment(draftId);
        if (draft == null) {
            notifyFinished();
            return;
        }

        // SENDING and its timestamp are stored before the request, so resetStuckPayment can move a
        // payment with no result to ERROR after five minutes.
        draft.getDraftPayment().setState(DraftStateEnum.SENDING);
        draft.getDraftPayment().setSendingTime(MyTimeUtils.getCurrentTimeMillis());
        DraftPaymentUtils.updatePaymentDraft(draft.getDraftPayment());
        notifySending(OfflineModel.PAYMENT, draftId);

        PaymentFull paymentFull = PaymentUtils.convertDraftPayment(draft, null, isPaymentIsNegative);

        // No image files go with this request: an empty list is passed with the count of draft
        // images. The images are uploaded later, one by one, in the run's image phase.
        PaymentService paymentService = new PaymentService(
                draft.getDraftPayment().getUuid(),
                MethodRequest.POST,
                draft.getDraftPayment().getProjectUserId(),
                null,
                paymentFull,
                new ArrayList<>(),
                draft.getDraftImages().size(),
                true
        );

        paymentService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                try {
                    // The server id is read from the service's PaymentFull when the callback runs,
                    // not from the local paymentFull built above.
                    completePayment(paymentService.getPaymentFull().getPayment().getId(), draftId, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    failPayment(draft, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    failPayment(draft, errorCodeServer.getDisplayMessage(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                try {
                    failPayment(draft, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeState(List draftImageList) {
            }
        });

        paymentService.send();
    }

    /**
     * Mirrors sendPayment for receives: a missing draft finishes at once, otherwise the draft is
     * marked SENDING, converted with isReceiveIsNegative and posted.
     */
    public void sendReceive(Long draftId, boolean isReceiveIsNegative) {
        DraftReceiveFull draft = getDraftReceive(draftId);
        if (draft == null) {
            notifyFinished();
            return;
        }

        // The stored timestamp lets resetStuckReceive move this draft to ERROR if no result
        // arrives within five minutes.
        draft.getDraftReceive().setState(DraftStateEnum.SENDING);
        draft.getDraftReceive().setSendingTime(MyTimeUtils.getCurrentTimeMillis());
        DraftReceiveUtils.updateReceiveDraft(draft.getDraftReceive());
        notifySending(OfflineModel.RECEIVE, draftId);

        ReceiveFull receiveFull = ReceiveUtils.convertDraftReceive(draft, null, isReceiveIsNegative);

        ReceiveService receiveService = new ReceiveService(
                draft.getDraftReceive().getUuid(),
                MethodRequest.POST,
                draft.getDraftReceive().getProjectUserId(),
                null,
                receiveFull,
                new ArrayList<>(),
                draft.getDraftImages().size(),
                true
        );

        receiveService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                try {
                    // The server id comes from the service's ReceiveFull once the request
                    // succeeds.
                    completeReceive(receiveService.getReceiveFull().getReceive().getId(), draftId, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    failReceive(draft, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    failReceive(draft, errorCodeServer.getDisplayMessage(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                try {
                    failReceive(draft, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeState(List draftImageList) {
            }
        });

        receiveService.send();
    }

    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }
}

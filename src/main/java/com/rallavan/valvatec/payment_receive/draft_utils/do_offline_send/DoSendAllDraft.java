/*
 * Pushes every offline draft of the current user to the server in one run: receive drafts first,
 * then payment drafts, then draft images, one item at a time. Each item gets its own sender, and
 * the next item starts only from that sender's finish callback. A single shared instance holds an
 * isSending flag, so a startSending call made while a run is active does nothing. Before sending,
 * drafts left in SENDING state for more than five minutes are moved to ERROR. Progress goes to the
 * SendingDraftInterface set on the instance, which is handed to each sender.
 */
package com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftImageUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineObject;
import com.rallavan.valvatec.payment_receive.draft_utils.SendingDraftInterface;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoSendAllDraft {

    /**
     * The instance keeps the Context from the first getInstance call; the context passed on later
     * calls is ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static DoSendAllDraft mInstance;

    /**
     * Set to true by startSending and cleared only when the image chain ends or an image step
     * throws, so runs cannot overlap.
     */
    private boolean isSending = false;
    /**
     * Read once per run; every draft and image query in the run uses this id.
     */
    private Long userId;
    private SendingDraftInterface sendingDraftInterface;

    private final Context context;

    public static DoSendAllDraft getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DoSendAllDraft(context);
        }
        return mInstance;
    }

    private DoSendAllDraft(Context context) {
        this.context = context;
    }

    /**
     * True only for a SENDING item whose sendingTime MyTimeUtils.isWithinTolerance reports as more
     * than 300000 ms (1000 × 60 × 5) from now. For example, an item marked SENDING six minutes ago
     * is expired, one marked two minutes ago is not, and a PENDING item never is.
     */
    private static boolean isSendingExpired(DraftStateEnum state, Long sendingTime) {
        long warnTime = 1000L * 60L * 5L; // 5Min
        return state == DraftStateEnum.SENDING
                && !MyTimeUtils.isWithinTolerance(sendingTime, MyTimeUtils.getCurrentTimeMillis(), warnTime);
    }

    /**
     * Each sender is built with the listener current at its creation, so a change reaches only
     * items started afterwards.
     */
    public void setSendingDraftInterface(SendingDraftInterface sendingDraftInterface) {
        this.sendingDraftInterface = sendingDraftInterface;
    }

    public void startSending() {
        try {
            if (!isSending) {
                isSending = true;
                userId = UserUtils.getCurrentUserId();

                // Runs before the send chain so that stale SENDING items already show ERROR when
                // the senders load them; DoSendOneImage accepts ERROR images for sending.
                resetStuckDrafts();
                sendAllTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAllTransactions() {
        try {
            // Receives are queued ahead of payments, which fixes the send order.
            List<OfflineObject> offlineObjectList = new ArrayList<>();
            List<DraftReceiveFull> draftReceiveFullList = DraftReceiveUtils.getReceiveDrafts(userId);

            for (DraftReceiveFull receive : draftReceiveFullList) {
                offlineObjectList.add(new OfflineObject(OfflineModel.RECEIVE, receive.getDraftReceive().getId()));
            }

            List<DraftPaymentFull> draftPaymentFullList = DraftPaymentUtils.getPaymentDrafts(userId);

            for (DraftPaymentFull payment : draftPaymentFullList) {
                offlineObjectList.add(new OfflineObject(OfflineModel.PAYMENT, payment.getDraftPayment().getId()));
            }

            // Returns once the first item is submitted; the rest of the chain is driven by the
            // finish callbacks.
            sendTransactionAt(0, offlineObjectList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursion through callbacks: a sender calls back when it succeeds, fails or skips its item,
     * and that callback moves to index + 1. When index reaches the list size, even at 0 for an
     * empty list, the images start. They go only after every transaction, because a successful
     * transaction copies its server id onto its draft images. buildImageUrl needs that id.
     */
    private void sendTransactionAt(int index, List<OfflineObject> list) {
        if (index < list.size()) {
            final int currentIndex = index;
            final List<OfflineObject> currentList = list;
            OfflineObject offlineObject = list.get(index);

            DoSendOneTransaction doSendOneTransaction = new DoSendOneTransaction(context, sendingDraftInterface);
            doSendOneTransaction.setOnFinish(() -> sendNextTransaction(currentIndex, currentList));
            doSendOneTransaction.sendDraft(offlineObject);
        } else {
            sendAllImages();
        }
    }

    private void sendNextTransaction(int currentIndex, List<OfflineObject> currentList) {
        sendTransactionAt(currentIndex + 1, currentList);
    }

    private void sendAllImages() {
        // Loaded only after the transactions finish, so the list reflects the server ids they set.
        List<DraftImage> draftImageList = DraftImageUtils.getDraftImagesByUserId(userId);
        sendImageAt(0, draftImageList);
    }

    private void sendImageAt(int index, List<DraftImage> draftImageList) {
        try {
            if (index < draftImageList.size()) {
                final int currentIndex = index;
                final List<DraftImage> currentList = draftImageList;
                DraftImage draftImage = draftImageList.get(index);
                File file = new File(draftImage.getPath());

                // A draft image whose file is gone is deleted and skipped at once, without a
                // network call.
                if (file.exists()) {
                    DoSendOneImage doSendOneImage = new DoSendOneImage(context, sendingDraftInterface);
                    doSendOneImage.setOnFinish(() -> sendNextImage(currentIndex, currentList));
                    doSendOneImage.sendImage(draftImage.getId());
                } else {
                    DraftImageUtils.deleteDraftImage(draftImage.getId());
                    sendImageAt(index + 1, draftImageList);
                }
            } else {
                // End of the run; the next startSending can begin a new one.
                isSending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the chain, so the flag is cleared here to allow a later run.
            isSending = false;
        }
    }

    private void sendNextImage(int currentIndex, List<DraftImage> currentList) {
        sendImageAt(currentIndex + 1, currentList);
    }

    /**
     * Queries every list again, separately from sendAllTransactions; only items that
     * isSendingExpired flags are changed and saved.
     */
    private void resetStuckDrafts() {
        try {
            List<DraftReceiveFull> receiveFullList = DraftReceiveUtils.getReceiveDrafts(userId);

            for (DraftReceiveFull receive : receiveFullList) {
                resetStuckReceive(receive);
            }

            List<DraftPaymentFull> paymentFullList = DraftPaymentUtils.getPaymentDrafts(userId);

            for (DraftPaymentFull payment : paymentFullList) {
                resetStuckPayment(payment);
            }

            List<DraftImage> draftImageList = DraftImageUtils.getDraftImagesByUserId(userId);

            for (DraftImage draftImage : draftImageList) {
                resetStuckImage(draftImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and public, so it works without a run. It changes and saves the draft only when it
     * has expired.
     */
    public static void resetStuckReceive(DraftReceiveFull receive) {
        if (isSendingExpired(receive.getDraftReceive().getState(), receive.getDraftReceive().getSendingTime())) {
            receive.getDraftReceive().setState(DraftStateEnum.ERROR);
            DraftReceiveUtils.updateReceiveDraft(receive.getDraftReceive());
        }
    }

    public static void resetStuckPayment(DraftPaymentFull payment) {
        if (isSendingExpired(payment.getDraftPayment().getState(), payment.getDraftPayment().getSendingTime())) {
            payment.getDraftPayment().setState(DraftStateEnum.ERROR);
            DraftPaymentUtils.updatePaymentDraft(payment.getDraftPayment());
        }
    }

    public static void resetStuckImage(DraftImage draftImage) {
        if (isSendingExpired(draftImage.getState(), draftImage.getSendingTime())) {
            draftImage.setState(DraftStateEnum.ERROR);
            DraftImageUtils.updateDraftImage(draftImage);
        }
    }

}

/*
 * Mirrors PaymentUtils for receives: saveReceives and updateReceive clear rows by receive id
 * before inserting, deleteReceive removes the children and then the receive, and the convert
 * methods build an unsaved ReceiveFull from a DraftReceiveFull. Conversion reuses the PaymentUtils
 * converters with null for the payment id and the receive id in the second owner slot. The sums
 * are filtered by the PURCHASE_RETURN subject code. Each method catches and prints its exceptions
 * and returns null, 0 or nothing.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;

import java.util.ArrayList;
import java.util.List;

public class ReceiveUtils {
    public static void saveReceives(List newReceiveFullList, List oldReceiveFullList) {
        try {
            // Old and new receive ids share this list, which goes to
            // TransactionUtils.deleteTransactions before any insert.
            List receiveIds = new ArrayList();
            for (ReceiveFull receiveFull : (List<ReceiveFull>) oldReceiveFullList) {
                receiveIds.add(receiveFull.getReceive().getId());
            }
            List hashtagDetails = new ArrayList();
            List images = new ArrayList();
            List subItems = new ArrayList();
            List activityLogs = new ArrayList();
            List<Receive> receives = new ArrayList<>();
            // Children of every new receive are pooled so each table gets one insert call.
            for (ReceiveFull receiveFull : (List<ReceiveFull>) newReceiveFullList) {
                receiveIds.add(receiveFull.getReceive().getId());
                hashtagDetails.addAll(receiveFull.getHashtagDetails());
                images.addAll(receiveFull.getImages());
                subItems.addAll(receiveFull.getSubItems());
                activityLogs.addAll(receiveFull.getActivityLogs());
                receives.add(receiveFull.getReceive());
            }
            // The arguments are the reverse of savePayments: the payment id list is empty and the
            // receive ids go second.
            TransactionUtils.deleteTransactions(new ArrayList(), receiveIds);
            // The receive rows are inserted after all child tables; a failure at any insert skips
            // the inserts after it.
            MyApplication.getAppDatabaseV2().hashtagDetailDao().insert(hashtagDetails);
            MyApplication.getAppDatabaseV2().imageDao().insert(images);
            MyApplication.getAppDatabaseV2().subItemDao().insert(subItems);
            MyApplication.getAppDatabaseV2().activityLogDao().insert(activityLogs);
            MyApplication.getAppDatabaseV2().receiveDao().insert(receives);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ReceiveFull draftToReceiveFull(DraftReceiveFull draftReceiveFull, Boolean hasOrderPermission) {
        try {
            // Always converts images; call convertDraftReceive with false to drop them.
            return convertDraftReceive(draftReceiveFull, hasOrderPermission, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The mirror of convertDraftPayment: the receive has no id and no petty cash yet. Passing false
     * for imageToBase drops the images.
     */
    public static ReceiveFull convertDraftReceive(DraftReceiveFull draftReceiveFull, Boolean hasOrderPermission, boolean imageToBase) {
        try {
            Receive receive = new Receive();
            receive.setTime(draftReceiveFull.getDraftReceive().getTime());
            // createAt is set to null rather than copied from the draft.
            receive.setCreateAt(null);
            receive.setAmount(draftReceiveFull.getDraftReceive().getAmount());
            receive.setSubject(draftReceiveFull.getDraftReceive().getSubject());
            receive.setContactId(draftReceiveFull.getDraftReceive().getContactId());
            receive.setDescription(draftReceiveFull.getDraftReceive().getDescription());
            receive.setInvoiceNumber(draftReceiveFull.getDraftReceive().getInvoiceNumber());
            receive.setProjectUserId(draftReceiveFull.getDraftReceive().getProjectUserId());
            receive.setCreatorUserId(draftReceiveFull.getDraftReceive().getCreatorUserId());
            receive.setDate(draftReceiveFull.getDraftReceive().getDate());
            ReceiveFull receiveFull = new ReceiveFull(receive);
            // The payment id is null and the receive id comes from the new receive, the argument
            // order swapped relative to convertDraftPayment.
            receiveFull.setHashtagDetails(PaymentUtils.convertHashtagDetails(null, receive.getId(), draftReceiveFull.getDraftHashtagDetails()));
            receiveFull.setImages( imageToBase ? PaymentUtils.convertDraftImages(null, receive.getId(), draftReceiveFull.getDraftImages()) : new ArrayList());
            // hasOrderPermission goes to buildSubItemForms, as in the payment conversion.
            receiveFull.buildSubItemForms(PaymentUtils.convertDraftSubItems(null, receive.getId(), draftReceiveFull.getDraftSubItems()), hasOrderPermission);
            return receiveFull;
        } catch (Exception e) {
            e.printStackTrace();
            // A null draft or null draft receive ends here with null.
            return null;
        }
    }

    public static void deleteReceive(Long receiveId) {
        try {
            // Draft images linked to this real receive id are also removed, which updateReceive
            // does not do.
            MyApplication.getAppDatabaseV2().getDraftImageDao().deleteByReceiveRealId(receiveId);
            MyApplication.getAppDatabaseV2().imageDao().deleteImagesReceive(receiveId);
            MyApplication.getAppDatabaseV2().hashtagDetailDao().deleteHashtagDetailsReceive(receiveId);
            MyApplication.getAppDatabaseV2().subItemDao().deleteSubItemsReceive(receiveId);
            // Logs are matched on the RECEIVE model type and the id, so payment logs with the same
            // id stay.
            MyApplication.getAppDatabaseV2().activityLogDao().delete(ActivityLogModelTypeEnum.RECEIVE.getModelType(), receiveId);
            // The receive row is deleted after all its children.
            MyApplication.getAppDatabaseV2().receiveDao().deleteById(receiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getReceiveCount(Long realPettyCashId) {
        try {
            // Returns 0 on failure, which cannot be told apart from a petty cash with no receives.
            return MyApplication.getAppDatabaseV2().receiveDao().getCount(realPettyCashId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getUnclassifiedPurchaseReturnSum(Long realPettyCashId) {
        try {
            // Sums receives of the PURCHASE_RETURN subject for this petty cash through the
            // unclassified query.
            return MyApplication.getAppDatabaseV2().receiveDao().getSumCurrentPettyCashUnclassified(
                    realPettyCashId,
                    ReceiveSubjectEnum.PURCHASE_RETURN.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static ReceiveFull getReceiveFull(Long realReceiveId) {
        try {
            Receive receive = MyApplication.getAppDatabaseV2().receiveDao().getOne(realReceiveId);
            // Only the receive row is wrapped; null means none was found or the query failed.
            if (receive != null)
                return new ReceiveFull(receive);
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getPurchaseReturnExpenseSumByDate(Long realPettyCashId, String finalStartDate, String finalEndDate) {
        try {
            // The dates pass unchanged as strings to the DAO range query.
            return MyApplication.getAppDatabaseV2().receiveDao().getSumExpenseDate(
                    realPettyCashId,
                    ReceiveSubjectEnum.PURCHASE_RETURN.getSubject(),
                    finalStartDate,
                    finalEndDate);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getPurchaseReturnExpenseSumForPettyCash(Long realPettyCashId) {
        try {
            // Uses the return-expense query rather than getSumExpenseDate, with the same
            // PURCHASE_RETURN filter.
            return MyApplication.getAppDatabaseV2().receiveDao().getSumReturnExpenseCurrentPettyCash(
                    realPettyCashId,
                    ReceiveSubjectEnum.PURCHASE_RETURN.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void updateReceive(ReceiveFull receiveFull){
        try {
            // Deletes this receive's images, hashtags, sub-items and RECEIVE activity logs, then
            // inserts the receive and its current children; the receive row is not deleted before
            // its insert.
            MyApplication.getAppDatabaseV2().imageDao().deleteImagesReceive(receiveFull.getReceive().getId());
            MyApplication.getAppDatabaseV2().hashtagDetailDao().deleteHashtagDetailsReceive(receiveFull.getReceive().getId());
            MyApplication.getAppDatabaseV2().subItemDao().deleteSubItemsReceive(receiveFull.getReceive().getId());
            MyApplication.getAppDatabaseV2().activityLogDao().delete(ActivityLogModelTypeEnum.RECEIVE.getModelType(), receiveFull.getReceive().getId());
            MyApplication.getAppDatabaseV2().receiveDao().insert(receiveFull.getReceive());
            // An exception at any insert leaves the earlier deletes in place and skips the
            // remaining inserts.
            MyApplication.getAppDatabaseV2().imageDao().insert(receiveFull.getImages());
            MyApplication.getAppDatabaseV2().hashtagDetailDao().insert(receiveFull.getHashtagDetails());
            MyApplication.getAppDatabaseV2().subItemDao().insert(receiveFull.getSubItems());
            MyApplication.getAppDatabaseV2().activityLogDao().insert(receiveFull.getActivityLogs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

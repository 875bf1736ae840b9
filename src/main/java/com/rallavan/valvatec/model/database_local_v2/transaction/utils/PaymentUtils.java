/*
 * Moves payments and their children (hashtag details, images, sub-items, activity logs) between
 * draft objects, the local database and summary queries. savePayments and updatePayment first
 * clear rows by payment id and then insert the new ones, while deletePayment removes the children
 * and then the payment itself. The convert methods build an unsaved PaymentFull from a
 * DraftPaymentFull and are shared with ReceiveUtils, which passes the receive id in the second
 * owner slot. The count and sum methods pass a petty cash id and a subject code to the payment DAO
 * and return 0 when it throws. Every method catches and prints its own exceptions.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.report.entity.PaymentAttachDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;

import java.util.ArrayList;
import java.util.List;

public class PaymentUtils {
    public static void savePayments(List newPaymentFullList, List oldPaymentFullList) {
        try {
            // Ids from the old list and from the new list both go into this one list, which is
            // handed to TransactionUtils.deleteTransactions before any insert.
            List paymentIds = new ArrayList();
            for (PaymentFull paymentFull : (List<PaymentFull>) oldPaymentFullList) {
                paymentIds.add(paymentFull.getPayment().getId());
            }
            List hashtagDetails = new ArrayList();
            List images = new ArrayList();
            List subItems = new ArrayList();
            List activityLogs = new ArrayList();
            List<Payment> payments = new ArrayList<>();
            // Children of all new payments are pooled so each table gets a single bulk insert
            // call.
            for (PaymentFull paymentFull : (List<PaymentFull>) newPaymentFullList) {
                paymentIds.add(paymentFull.getPayment().getId());
                hashtagDetails.addAll(paymentFull.getHashtagDetails());
                images.addAll(paymentFull.getImages());
                subItems.addAll(paymentFull.getSubItems());
                activityLogs.addAll(paymentFull.getActivityLogs());
                payments.add(paymentFull.getPayment());
            }
            // The receive id list is empty here, so only payment ids are handed over.
            TransactionUtils.deleteTransactions(paymentIds, new ArrayList());
            // Children are inserted before the payment rows. If any insert throws, the inserts
            // after it are skipped and earlier writes are left in place by this method.
            MyApplication.getAppDatabaseV2().hashtagDetailDao().insert(hashtagDetails);
            MyApplication.getAppDatabaseV2().imageDao().insert(images);
            MyApplication.getAppDatabaseV2().subItemDao().insert(subItems);
            MyApplication.getAppDatabaseV2().activityLogDao().insert(activityLogs);
            MyApplication.getAppDatabaseV2().paymentDao().insert(payments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PaymentFull draftToPaymentFull(DraftPaymentFull draftPaymentFull, Boolean hasOrderPermission){
        try {
            // Always asks for images to be converted; call convertDraftPayment directly with false
            // to leave them out.
            return convertDraftPayment(draftPaymentFull, hasOrderPermission, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A draft is a payment not yet stored, so the payment has no id and no petty cash, and its
     * children carry a null payment id and a null receive id. Passing false for imageToBase drops
     * the images and keeps the other children.
     */
    public static PaymentFull convertDraftPayment(DraftPaymentFull draftPaymentFull, Boolean hasOrderPermission, boolean imageToBase) {
        try {
            // Only the listed draft fields are copied; createAt is set to null explicitly rather
            // than taken from the draft.
            Payment payment = new Payment();
            payment.setTime(draftPaymentFull.getDraftPayment().getTime());
            payment.setCreateAt(null);
            payment.setAmount(draftPaymentFull.getDraftPayment().getAmount());
            payment.setSubject(draftPaymentFull.getDraftPayment().getSubject());
            payment.setContactId(draftPaymentFull.getDraftPayment().getContactId());
            payment.setDescription(draftPaymentFull.getDraftPayment().getDescription());
            payment.setInvoiceNumber(draftPaymentFull.getDraftPayment().getInvoiceNumber());
            payment.setProjectUserId(draftPaymentFull.getDraftPayment().getProjectUserId());
            payment.setCreatorUserId(draftPaymentFull.getDraftPayment().getCreatorUserId());
            payment.setDate(draftPaymentFull.getDraftPayment().getDate());
            PaymentFull paymentFull = new PaymentFull(payment);
            // The payment id is read from the freshly built payment and the receive id is null, so
            // each child is tied to the payment side only.
            paymentFull.setHashtagDetails(convertHashtagDetails(payment.getId(), null, draftPaymentFull.getDraftHashtagDetails()));
            paymentFull.setImages( imageToBase ? convertDraftImages(payment.getId(), null, draftPaymentFull.getDraftImages()) : new ArrayList() );
            // hasOrderPermission is passed on as the forms' showVat.
            paymentFull.buildSubItemForms(convertDraftSubItems(payment.getId(), null, draftPaymentFull.getDraftSubItems()), hasOrderPermission);
            return paymentFull;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null draft or null draft payment, yields null rather than a
            // partial PaymentFull.
            return null;
        }
    }

    /**
     * Makes one HashtagDetail per draft entry, copying only the hashtag id and tagging it with
     * whichever of the two owner ids the caller passes; ReceiveUtils passes a null payment id and
     * the receive id. An empty input gives an empty list, and a failure on any entry, such as a
     * null list, discards the entries already built.
     */
    public static List convertHashtagDetails(Long payementId, Long receiveId, List draftHashtagDetails) {
        try {
            List hashtagDetails = new ArrayList();
            for (DraftHashtagDetail draftHashtagDetail : (List<DraftHashtagDetail>) draftHashtagDetails) {
                HashtagDetail hashtagDetail = new HashtagDetail();
                hashtagDetail.setPaymentId(payementId);
                hashtagDetail.setReceiveId(receiveId);
                hashtagDetail.setHashtagId(draftHashtagDetail.getHashtagId());
                hashtagDetails.add(hashtagDetail);
            }
            return hashtagDetails;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Unlike ImageUtils.draftImageToImage, the owner ids come from the parameters rather than from
     * the draft's real payment and receive ids; name, creation time and path are copied.
     */
    public static List convertDraftImages(Long payementId, Long receiveId, List draftImages) {
        try {
            List images = new ArrayList();
            for (DraftImage draftImage : (List<DraftImage>) draftImages) {
                Image image = new Image();
                image.setPaymentId(payementId);
                image.setReceiveId(receiveId);
                image.setName(draftImage.getName());
                image.setCreateAt(draftImage.getCreateAt());
                image.setPath(draftImage.getPath());
                images.add(image);
            }
            return images;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Copies cost center, account title, sub account title, amount, VAT amount and description; an
     * empty or failing input gives an empty list.
     */
    public static List convertDraftSubItems(Long payementId, Long receiveId, List draftSubItems) {
        try {
            List subItems = new ArrayList();
            for (DraftSubItem draftSubItem : (List<DraftSubItem>) draftSubItems) {
                SubItem subItem = new SubItem();
                subItem.setPaymentId(payementId);
                subItem.setReceiveId(receiveId);
                subItem.setCostCenterId(draftSubItem.getCostCenterId());
                subItem.setVatAmount(draftSubItem.getVatAmount());
                subItem.setAmount(draftSubItem.getAmount());
                subItem.setAccountTitleId(draftSubItem.getAccountTitleId());
                subItem.setSubAccountTitleId(draftSubItem.getSubAccountTitleId());
                subItem.setDescription(draftSubItem.getDescription());
                subItems.add(subItem);
            }
            return subItems;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public static void deletePayment(Long paymentId) {
        try {
            // Draft images tied to this real payment id are removed too, which updatePayment does
            // not do.
            MyApplication.getAppDatabaseV2().getDraftImageDao().deleteByPaymentRealId(paymentId);
            MyApplication.getAppDatabaseV2().imageDao().deleteImagesPayment(paymentId);
            MyApplication.getAppDatabaseV2().hashtagDetailDao().deleteHashtagDetailsPayment(paymentId);
            MyApplication.getAppDatabaseV2().subItemDao().deleteSubItemsPayment(paymentId);
            // Activity logs are matched on the PAYMENT model type plus the id, so a receive with
            // the same numeric id keeps its logs.
            MyApplication.getAppDatabaseV2().activityLogDao().delete(ActivityLogModelTypeEnum.PAYMENT.getModelType(), paymentId);
            // The payment row goes last, after every child table.
            MyApplication.getAppDatabaseV2().paymentDao().deleteById(paymentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPaymentCount(Long realPettyCashId) {
        try {
            // A failure returns 0, which looks the same as a petty cash with no payments.
            return MyApplication.getAppDatabaseV2().paymentDao().getCount(realPettyCashId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getUnclassifiedPurchaseSum(Long realPettyCashId) {
        try {
            // Filters the unclassified sum by the PURCHASE subject code.
            return MyApplication.getAppDatabaseV2().paymentDao().getSumCurrentPettyCashUnclassified(
                    realPettyCashId,
                    PaymentSubjectEnum.PURCHASE.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static PaymentFull getPaymentFull(Long realPaymentId) {
        try {
            Payment payment = MyApplication.getAppDatabaseV2().paymentDao().getOne(realPaymentId);
            // Only the payment row is passed to PaymentFull; null means no row for the id or a
            // failed query.
            if (payment != null)
                return new PaymentFull(payment);
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PaymentAttachDetail getPaymentAttachDetail2(Long realPaymentId, boolean loadImages, boolean loadHashtags) {
        try {
            // loadImages and loadHashtags pass straight to the DAO; on failure an empty
            // PaymentAttachDetail is returned instead of null, so callers get an object either
            // way.
            return MyApplication.getAppDatabaseV2().paymentDao().getPaymentAttachDetail(realPaymentId, loadImages, loadHashtags);
        } catch (Exception e) {
            e.printStackTrace();
            return new PaymentAttachDetail();
        }
    }

    public static long getPurchaseExpenseSumByDate(Long realPettyCashId, String finalStartDate, String finalEndDate) {
        try {
            // Start and end dates are passed unchanged as strings, in whatever format the DAO
            // query compares against.
            return MyApplication.getAppDatabaseV2().paymentDao().getSumExpenseDate(
                    realPettyCashId,
                    PaymentSubjectEnum.PURCHASE.getSubject(),
                    finalStartDate,
                    finalEndDate);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getPaymentSumByDate(Long realPettyCashId, String date) {
        try {
            // No subject filter is passed here, unlike the purchase sums.
            return MyApplication.getAppDatabaseV2().paymentDao().getSumPaymentByDate(
                    realPettyCashId,
                    date);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getPurchaseExpenseSumForPettyCash(Long realPettyCashId) {
        try {
            // Same PURCHASE filter as getUnclassifiedPurchaseSum, but through a different DAO
            // query.
            return MyApplication.getAppDatabaseV2().paymentDao().getSumExpenseCurrentPettyCash(
                    realPettyCashId,
                    PaymentSubjectEnum.PURCHASE.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void updatePayment(PaymentFull paymentFull){
        try {
            // Children of this payment id are deleted first, then the payment and its current
            // children are inserted; the payment row itself is not deleted before its insert.
            MyApplication.getAppDatabaseV2().imageDao().deleteImagesPayment(paymentFull.getPayment().getId());
            MyApplication.getAppDatabaseV2().hashtagDetailDao().deleteHashtagDetailsPayment(paymentFull.getPayment().getId());
            MyApplication.getAppDatabaseV2().subItemDao().deleteSubItemsPayment(paymentFull.getPayment().getId());
            MyApplication.getAppDatabaseV2().activityLogDao().delete(ActivityLogModelTypeEnum.PAYMENT.getModelType(), paymentFull.getPayment().getId());
            // An exception stops the sequence at that step, with the earlier deletes left in
            // place.
            MyApplication.getAppDatabaseV2().paymentDao().insert(paymentFull.getPayment());
            MyApplication.getAppDatabaseV2().imageDao().insert(paymentFull.getImages());
            MyApplication.getAppDatabaseV2().hashtagDetailDao().insert(paymentFull.getHashtagDetails());
            MyApplication.getAppDatabaseV2().subItemDao().insert(paymentFull.getSubItems());
            MyApplication.getAppDatabaseV2().activityLogDao().insert(paymentFull.getActivityLogs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

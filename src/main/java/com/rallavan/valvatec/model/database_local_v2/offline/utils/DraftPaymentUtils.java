/*
 * Moves payments between the online transaction model and the offline draft tables.
 * savePaymentDraft writes a PaymentFull as a PENDING DraftPayment, then writes its sub items,
 * hashtag details and images as child rows keyed by the new draft's row id. The read methods wrap
 * stored DraftPayment rows in DraftPaymentFull, and toPaymentDraftEntities turns those into
 * DraftEntity items tagged PAYMENT. getValidPaymentDraftToSend hands out one draft in ERROR or
 * PENDING state, updatePaymentDraft records its state and sending time, and the two delete methods
 * remove it. Every method catches any exception, prints it, and returns an empty list, zero, null
 * or nothing.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftPayment;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.payment_receive.draft_utils.DraftEntity;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftPaymentUtils {

    /**
     * The draft goes in the last constructor argument and null in the one before it, the reverse
     * of DraftReceiveUtils.toReceiveDraftEntities. A null list, or a failure on any element, drops
     * the partly built list and returns an empty one.
     */
    public static List<DraftEntity> toPaymentDraftEntities(long projectId, List<DraftPaymentFull> draftPayments) {
        try {
            List<DraftEntity> draftEntities = new ArrayList<>();
            for (DraftPaymentFull draftPayment : draftPayments) {
                DraftEntity draftEntity = new DraftEntity(projectId,
                        draftPayment.getDraftPayment().getId(),
                        OfflineModel.PAYMENT,
                        draftPayment.getDraftPayment().getState(),
                        "",
                        null,
                        draftPayment);
                draftEntities.add(draftEntity);
            }
            return draftEntities;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The uuid comes from the caller and is stored on the DraftPayment only. Each image below gets
     * a freshly generated uuid of its own.
     */
    public static void savePaymentDraft(String uuid, PaymentFull payment) {
        try {
            DraftPayment draftPayment = new DraftPayment();
            draftPayment.setUuid(uuid);
            draftPayment.setProjectUserId(payment.getPayment().getProjectUserId());
            draftPayment.setCreatorUserId(payment.getPayment().getCreatorUserId());
            draftPayment.setContactId(payment.getPayment().getContactId());
            draftPayment.setAmount(payment.getPayment().getAmount());
            draftPayment.setDescription(payment.getPayment().getDescription());
            draftPayment.setInvoiceNumber(payment.getPayment().getInvoiceNumber());
            draftPayment.setDate(payment.getPayment().getDate());
            draftPayment.setTime(payment.getPayment().getTime());
            draftPayment.setSubject(payment.getPayment().getSubject());
            draftPayment.setCreateAt(payment.getPayment().getCreateAt());
            // New drafts start PENDING, one of the two states getValidPaymentDraftToSend picks
            // from.
            draftPayment.setState(DraftStateEnum.PENDING);
            // The long returned by insert becomes the parent id on every sub item, hashtag detail
            // and image below, so the parent row has to be inserted before them.
            long paymentId = MyApplication.getAppDatabaseV2().getDraftPaymentDao().insert(draftPayment);

            for (SubItem subItem : payment.getSubItems()) {
                DraftSubItem draftSubItem = new DraftSubItem();
                draftSubItem.setPaymentId(paymentId);
                draftSubItem.setAmount(subItem.getAmount());
                draftSubItem.setVatAmount(subItem.getVatAmount());
                draftSubItem.setDescription(subItem.getDescription());
                draftSubItem.setAccountTitleId(subItem.getAccountTitleId());
                draftSubItem.setSubAccountTitleId(subItem.getSubAccountTitleId());
                draftSubItem.setCostCenterId(subItem.getCostCenterId());

                MyApplication.getAppDatabaseV2().getDraftSubItemDao().insert(draftSubItem);
            }
            for (HashtagDetail hashtagDetail : payment.getHashtagDetails()) {
                DraftHashtagDetail draftHashtagDetail = new DraftHashtagDetail();
                draftHashtagDetail.setPaymentId(paymentId);
                draftHashtagDetail.setHashtagId(hashtagDetail.getHashtagId());

                MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().insert(draftHashtagDetail);
            }
            // Only path and name are copied from each Image. Each draft image also carries its own
            // PENDING state, independent of the parent's.
            for (Image image : payment.getImages()) {
                DraftImage draftImage = new DraftImage();
                draftImage.setDraftPaymentId(paymentId);
                draftImage.setPath(image.getPath());
                draftImage.setName(image.getName());
                draftImage.setState(DraftStateEnum.PENDING);
                draftImage.setUuid(MyTimeUtils.generateUuid());

                MyApplication.getAppDatabaseV2().getDraftImageDao().insert(draftImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child rows tied to paymentId are removed first, images included, and the DraftPayment row
     * last.
     */
    public static void deletePaymentDraft(Long paymentId) {
        try {
            MyApplication.getAppDatabaseV2().getDraftImageDao().deleteByPaymentId(paymentId);
            MyApplication.getAppDatabaseV2().getDraftSubItemDao().deleteByPaymentId(paymentId);
            MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().deleteByPaymentId(paymentId);
            MyApplication.getAppDatabaseV2().getDraftPaymentDao().deleteById(paymentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes the draft payment but keeps its draft images
    public static void deletePaymentDraftDetails(Long paymentId) {
        // The images left behind keep their draft payment id and can later be removed one by one
        // through DraftImageUtils.
        try {
            MyApplication.getAppDatabaseV2().getDraftSubItemDao().deleteByPaymentId(paymentId);
            MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().deleteByPaymentId(paymentId);
            MyApplication.getAppDatabaseV2().getDraftPaymentDao().deleteById(paymentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<DraftPaymentFull> getPaymentDrafts(Long projectUserId) {
        try {
            List<DraftPaymentFull> draftPaymentFullList = new ArrayList<>();
            // Each returned row is wrapped in a new DraftPaymentFull. The ACTIVE project-user
            // state goes to the query along with the id.
            for (DraftPayment draftPayment : MyApplication.getAppDatabaseV2().getDraftPaymentDao().getPaymentDraftFullUser(projectUserId, ProjectUserStateEnum.ACTIVE.getState())) {
                draftPaymentFullList.add(new DraftPaymentFull(draftPayment));
            }
            return draftPaymentFullList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Zero comes back both on failure and when the DAO reports no drafts, so callers cannot tell
     * the two apart.
     */
    public static int getPaymentDraftCount(Long projectUserId) {
        try {
            return MyApplication.getAppDatabaseV2().getDraftPaymentDao().getCountForProjectUser(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Calls getDraftSize with the id alone, whereas getPaymentDraftCount uses
     * getCountForProjectUser. Both fall back to zero on failure.
     */
    public static int getPaymentDraftSize(Long projectUserId) {
        try {
            return MyApplication.getAppDatabaseV2().getDraftPaymentDao().getDraftSize(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Null means either that no row exists for draftPaymentId or that the query failed.
     */
    public static DraftPaymentFull getPaymentDraft(Long draftPaymentId) {
        try {
            DraftPayment draftPayment = MyApplication.getAppDatabaseV2().getDraftPaymentDao().getOne(draftPaymentId);
            if (draftPayment != null) {
                return new DraftPaymentFull(draftPayment);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DraftPaymentFull getValidPaymentDraftToSend(Long projectUserId) {
        try {
            // Both the ERROR and PENDING state codes are passed, so a draft in ERROR state can be
            // handed out again. One row or null comes back, and null also covers a failed query.
            DraftPayment draftPayment = MyApplication.getAppDatabaseV2().getDraftPaymentDao().getValidToSendPaymentDraft(projectUserId,
                    DraftStateEnum.ERROR.getState(),
                    DraftStateEnum.PENDING.getState());
            if (draftPayment != null) {
                return new DraftPaymentFull(draftPayment);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Persists only id, state and sending time. A null state throws at getState(), and the catch
     * leaves the row unchanged.
     */
    public static void updatePaymentDraft(DraftPayment draftPayment) {
        try {
            MyApplication.getAppDatabaseV2().getDraftPaymentDao().update(draftPayment.getId(),
                    draftPayment.getState().getState(),
                    draftPayment.getSendingTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

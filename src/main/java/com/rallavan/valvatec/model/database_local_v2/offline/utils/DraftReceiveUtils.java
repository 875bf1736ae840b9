/*
 * Mirrors the payment draft helpers for receives. saveReceiveDraft stores a ReceiveFull as a
 * PENDING DraftReceive, then inserts its sub items, hashtag details and images, using the new row
 * id as their receive link. Reads wrap DraftReceive rows in DraftReceiveFull, and
 * toReceiveDraftEntities tags them RECEIVE for a list of DraftEntity. getValidReceiveDraftToSend
 * hands out one draft in ERROR or PENDING state, updateReceiveDraft records its state and sending
 * time, and the deletes clear it with or without its images. No method lets an exception escape;
 * each prints it and falls back to an empty list, zero, null or nothing.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftReceive;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.payment_receive.draft_utils.DraftEntity;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftReceiveUtils {

    /**
     * The receive draft fills the sixth constructor argument and the seventh is null, so each
     * DraftEntity carries one draft object. On any exception the partial list is discarded and an
     * empty list is returned.
     */
    public static List<DraftEntity> toReceiveDraftEntities(long projectId, List<DraftReceiveFull> draftReceives){
        try {
            List<DraftEntity> draftEntities = new ArrayList<>();
            for(DraftReceiveFull draftReceive : draftReceives){
                DraftEntity draftEntity = new DraftEntity(projectId,
                        draftReceive.getDraftReceive().getId(),
                        OfflineModel.RECEIVE,
                        draftReceive.getDraftReceive().getState(),
                        "",
                        draftReceive,
                        null);
                draftEntities.add(draftEntity);
            }
            return draftEntities;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveReceiveDraft(String uuid, ReceiveFull receive) {
        try {
            DraftReceive draftReceive = new DraftReceive();
            draftReceive.setUuid(uuid);
            draftReceive.setProjectUserId(receive.getReceive().getProjectUserId());
            draftReceive.setCreatorUserId(receive.getReceive().getCreatorUserId());
            draftReceive.setContactId(receive.getReceive().getContactId());
            draftReceive.setAmount(receive.getReceive().getAmount());
            draftReceive.setDescription(receive.getReceive().getDescription());
            draftReceive.setInvoiceNumber(receive.getReceive().getInvoiceNumber());
            draftReceive.setDate(receive.getReceive().getDate());
            draftReceive.setTime(receive.getReceive().getTime());
            draftReceive.setSubject(receive.getReceive().getSubject());
            draftReceive.setCreateAt(receive.getReceive().getCreateAt());
            // PENDING is one of the two states getValidReceiveDraftToSend selects, so a freshly
            // saved draft is eligible for sending.
            draftReceive.setState(DraftStateEnum.PENDING);
            // receiveId is the row id returned by insert, and it becomes the receive link on every
            // child row. That is why the parent is written first.
            long receiveId = MyApplication.getAppDatabaseV2().getDraftReceiveDao().insert(draftReceive);

            for (SubItem subItem : receive.getSubItems()) {
                DraftSubItem draftSubItem = new DraftSubItem();
                draftSubItem.setReceiveId(receiveId);
                draftSubItem.setAmount(subItem.getAmount());
                draftSubItem.setVatAmount(subItem.getVatAmount());
                draftSubItem.setDescription(subItem.getDescription());
                draftSubItem.setAccountTitleId(subItem.getAccountTitleId());
                draftSubItem.setSubAccountTitleId(subItem.getSubAccountTitleId());
                draftSubItem.setCostCenterId(subItem.getCostCenterId());

                MyApplication.getAppDatabaseV2().getDraftSubItemDao().insert(draftSubItem);
            }
            // Only the hashtag id is kept for each hashtag detail.
            for (HashtagDetail hashtagDetail : receive.getHashtagDetails()) {
                DraftHashtagDetail draftHashtagDetail = new DraftHashtagDetail();
                draftHashtagDetail.setReceiveId(receiveId);
                draftHashtagDetail.setHashtagId(hashtagDetail.getHashtagId());

                MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().insert(draftHashtagDetail);
            }
            // Each image gets a fresh uuid from MyTimeUtils and its own PENDING state, which
            // DraftImageUtils.updateDraftImage can change separately from the receive.
            for (Image image : receive.getImages()) {
                DraftImage draftImage = new DraftImage();
                draftImage.setDraftReceiveId(receiveId);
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
     * Deletes images, sub items and hashtag details by receiveId before deleting the DraftReceive
     * row itself.
     */
    public static void deleteReceiveDraft(Long receiveId) {
        try {
            MyApplication.getAppDatabaseV2().getDraftImageDao().deleteByReceiveId(receiveId);
            MyApplication.getAppDatabaseV2().getDraftSubItemDao().deleteByReceiveId(receiveId);
            MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().deleteByReceiveId(receiveId);
            MyApplication.getAppDatabaseV2().getDraftReceiveDao().deleteById(receiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes the draft receive but keeps its draft images
    public static void deleteReceiveDraftDetails(Long receiveId) {
        // The images stay with their old receive id and can be removed afterwards through
        // DraftImageUtils.
        try {
            MyApplication.getAppDatabaseV2().getDraftSubItemDao().deleteByReceiveId(receiveId);
            MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().deleteByReceiveId(receiveId);
            MyApplication.getAppDatabaseV2().getDraftReceiveDao().deleteById(receiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<DraftReceiveFull> getReceiveDrafts(Long projectUserId) {
        try {
            List<DraftReceiveFull> draftReceiveFullList = new ArrayList<>();
            // The ACTIVE state constant is passed with the id, and every row becomes a new
            // DraftReceiveFull.
            for (DraftReceive draftReceive : MyApplication.getAppDatabaseV2().getDraftReceiveDao().getReceiveDraftFullUser(projectUserId, ProjectUserStateEnum.ACTIVE.getState())) {
                draftReceiveFullList.add(new DraftReceiveFull(draftReceive));
            }
            return draftReceiveFullList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Zero here can mean a failed query as well as no drafts.
     */
    public static int getReceiveDraftCount(Long projectUserId) {
        try {
            return MyApplication.getAppDatabaseV2().getDraftReceiveDao().getCountForProjectUser(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getReceiveDraftSize(Long projectUserId) {
        try {
            // Unlike getPaymentDraftSize, this call passes the ACTIVE project-user state along
            // with the id.
            return MyApplication.getAppDatabaseV2().getDraftReceiveDao().getDraftSize(projectUserId, ProjectUserStateEnum.ACTIVE.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null for a missing row and for a failed query alike.
     */
    public static DraftReceiveFull getReceiveDraft(Long draftReceiveId) {
        try {
            DraftReceive draftReceive = MyApplication.getAppDatabaseV2().getDraftReceiveDao().getOne(draftReceiveId);
            if (draftReceive != null) {
                return new DraftReceiveFull(draftReceive);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DraftReceiveFull getValidReceiveDraftToSend(Long projectUserId) {
        try {
            // Passing both ERROR and PENDING lets a draft in ERROR state be returned again
            // alongside ones still PENDING. A null result means no such row or a failed query.
            DraftReceive draftReceive = MyApplication.getAppDatabaseV2().getDraftReceiveDao().getValidToSendReceiveDraft(projectUserId,
                    DraftStateEnum.ERROR.getState(),
                    DraftStateEnum.PENDING.getState());
            if (draftReceive != null) {
                return new DraftReceiveFull(draftReceive);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes id, state and sending time only. A DraftReceive with a null state fails at
     * getState(), and nothing is written.
     */
    public static void updateReceiveDraft(DraftReceive draftReceive) {
        try {
            MyApplication.getAppDatabaseV2().getDraftReceiveDao().update(draftReceive.getId(),
                    draftReceive.getState().getState(),
                    draftReceive.getSendingTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Static helpers around the draft image DAO obtained from MyApplication.getAppDatabaseV2(). Each
 * method makes one DAO call, or one per image in deleteDraftImages, inside a try/catch that prints
 * the stack trace and returns an empty list, null or nothing instead of throwing. An empty result
 * can therefore also mean the query failed. Draft images point at a draft payment or receive, can
 * be given that record's real id, and are looked up by user, by real id or by their own id.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;

import java.util.ArrayList;
import java.util.List;

public class DraftImageUtils {

    public static void deleteDraftImage(Long id) {
        try {
            MyApplication.getAppDatabaseV2().getDraftImageDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures inside deleteDraftImage are caught there, so the loop carries on past them. Only a
     * null list or a null element reaches this catch; that stops the loop and leaves the earlier
     * images deleted.
     */
    public static void deleteDraftImages(List<DraftImage> draftImages) {
        try {
            for (DraftImage draftImage : draftImages) {
                deleteDraftImage(draftImage.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<DraftImage> getDraftImagesByUserId(Long projectUserId) {
        try {
            // The ACTIVE project-user state is passed to the query as a second argument next to
            // the id.
            return MyApplication.getAppDatabaseV2().getDraftImageDao().getDraftImageByUserId(projectUserId, ProjectUserStateEnum.ACTIVE.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<DraftImage> getDraftImagesByPaymentId(Long realPaymentId) {
        try {
            return MyApplication.getAppDatabaseV2().getDraftImageDao().getDraftImageByPaymentRealId(realPaymentId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<DraftImage> getDraftImagesByReceiveId(Long realReceiveId) {
        try {
            return MyApplication.getAppDatabaseV2().getDraftImageDao().getDraftImageByReceiveRealId(realReceiveId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static DraftImage getOneDraftImage(Long id) {
        try {
            return MyApplication.getAppDatabaseV2().getDraftImageDao().getOneImageDraft(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void updateImagePaymentRealId(long draftPaymentId, Long realPaymentId) {
        try {
            MyApplication.getAppDatabaseV2().getDraftImageDao().updatePaymentRealId(draftPaymentId, realPaymentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateImageReceiveRealId(long draftReceiveId, Long realReceiveId) {
        try {
            MyApplication.getAppDatabaseV2().getDraftImageDao().updateReceiveRealId(draftReceiveId, realReceiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only id, state and sending time are written, so other changed fields of draftImage are not
     * saved by this call. A null state throws at getState(), and nothing is written.
     */
    public static void updateDraftImage(DraftImage draftImage) {
        try {
            MyApplication.getAppDatabaseV2().getDraftImageDao().update(draftImage.getId(),
                    draftImage.getState().getState(),
                    draftImage.getSendingTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

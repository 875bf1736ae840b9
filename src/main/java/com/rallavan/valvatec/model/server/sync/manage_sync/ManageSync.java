/*
 * Runs the first ("page 0") sync exchange with the server, then starts the full paged sync. A
 * caller creates it with the base and detail uuids, user and project ids and a version, sets the
 * listeners, and calls sendBaseRequest or sendDetailRequest. The response is parsed, user, premium
 * and notification data are saved locally, the page-0 entities are kept in fields, and the record
 * total goes to OnResultSyncPage0. startSync or startBaseSync may only run after that success,
 * because they read the stored entities and pass them to SyncBase and SyncDetail.
 */
package com.rallavan.valvatec.model.server.sync.manage_sync;

import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.PremiumStateUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.server.sync.gson.SyncBaseGsonRequest;
import com.rallavan.valvatec.model.server.sync.gson.SyncBasePage0GsonResponse;
import com.rallavan.valvatec.model.server.sync.gson.SyncDetailPage0GsonRequest;
import com.rallavan.valvatec.model.server.sync.gson.SyncDetailPage0Response;
import com.rallavan.valvatec.model.server.sync.sync_base.SyncBase;
import com.rallavan.valvatec.model.server.sync.sync_detail.SyncDetail;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.BaseRequest;
import com.rallavan.valvatec.model.server.utils.base.BaseRequestEntity;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.base.OnResultBaseSendDataAndImage;
import com.rallavan.valvatec.model.server.utils.base.TypeRequest;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageSync {
    /**
     * Both sync times are read once in the constructor; the same values go into the page-0 request
     * and later into SyncBase and SyncDetail, so an instance keeps the times it started with.
     */
    private final String timeSyncDetail;
    private final String timeSyncBase;
    private final String uuidBase;
    private final String uuidDetail;
    private final Long userId;
    private final Long projectUserId;
    private final String versionCode;
    private OnResultSyncPage0 onResultSyncPage0;
    private OnResultSync onResultSyncBase;
    private OnResultSync onResultSyncDetail;
    /**
     * Set only by the page-0 parsers and null until one succeeds; startSync reads this field, so
     * it needs the detail path, while startBaseSync needs only the base entity.
     */
    private SyncDetailPage0Entity syncDetailPage0Entity;
    private SyncBasePage0Entity syncBasePage0Entity;
    /**
     * Copied from each page-0 response that passes through saveBasePage0Response; it stays 0 until
     * then.
     */
    private int tasksCount;

    public ManageSync(String uuidBase, String uuidDetail, Long userId, Long projectUserId, String versionCode) {
        this.uuidBase = uuidBase;
        this.uuidDetail = uuidDetail;
        this.userId = userId;
        this.projectUserId = projectUserId;
        this.versionCode = versionCode;

        // The detail time is looked up per user and project, while the base time is looked up per
        // user only.
        this.timeSyncDetail = SyncTimeUtils.getDetailSyncTime(userId, projectUserId);
        this.timeSyncBase = SyncTimeUtils.getBaseSyncTime(userId);
    }

    /**
     * Holds a value only after a page-0 response has been saved; before that it returns 0.
     */
    public int getTasksCount() {
        return tasksCount;
    }

    /**
     * Always asks for page 0 and sends both uuids and both sync times, so one request covers base
     * and detail. Serializes with the shared Gson and re-parses into a JSONObject; if that parse
     * throws, the empty object created first is what gets sent.
     */
    private JSONObject buildDetailRequest() {
        JSONObject jsonObject = new JSONObject();

        SyncDetailPage0GsonRequest syncDetailPage0GsonRequest = new SyncDetailPage0GsonRequest(uuidDetail, uuidBase , timeSyncDetail, timeSyncBase,
                0, projectUserId);

        try {
            jsonObject = new JSONObject(
                    GsonSingleton.getInstance().getGson().toJson(syncDetailPage0GsonRequest)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Page-0 base request with only the base uuid and time; like buildDetailRequest, it falls back
     * to an empty JSONObject when the parse fails.
     */
    private JSONObject buildBaseRequest() {
        JSONObject jsonObject = new JSONObject();

        SyncBaseGsonRequest syncBaseGsonRequest = new SyncBaseGsonRequest(uuidBase, timeSyncBase, 0);

        try {
            jsonObject = new JSONObject(
                    GsonSingleton.getInstance().getGson().toJson(syncBaseGsonRequest)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A missing key, a non-boolean value or a null response all throw inside the try and are read
     * as false.
     */
    private boolean isProjectNotFound(JSONObject jsonResponse) {
        try {
            return jsonResponse.getBoolean("project_not_found");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // An exceeded user limit is reported the same way as an expired project
    private boolean isProjectStatusExpired(JSONObject jsonResponse) {
        try {
            // If project_status_expired is present and false, user_limit_exceeded decides. If it
            // is missing, the catch falls through to the same check, so a body of just
            // {"user_limit_exceeded":true} still returns true.
            return jsonResponse.getBoolean("project_status_expired") || isUserLimitExceeded(jsonResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUserLimitExceeded(jsonResponse);
    }

    private boolean isUserLimitExceeded(JSONObject jsonResponse) {
        try {
            return jsonResponse.getBoolean("user_limit_exceeded");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Both page-0 paths use this save step. It keeps the base entity for startSync, then saves
     * premium state, user, wallet and referral data, the notification count and the task count,
     * with most steps guarded on their own.
     */
    private void saveBasePage0Response(SyncBasePage0GsonResponse syncBasePage0GsonResponse) {
        syncBasePage0Entity = syncBasePage0GsonResponse.toSyncBasePage0Entity();

        try {
            PremiumStateUtils.savePremiumState(userId, syncBasePage0GsonResponse.getPremiumState(), syncBasePage0GsonResponse.isUserActive(), syncBasePage0GsonResponse.isUserVerified());
        } catch (Exception e) {
            e.printStackTrace();
            // If reading the active or verified flag throws, premium state is still saved, with
            // both flags false.
            PremiumStateUtils.savePremiumState(userId, syncBasePage0GsonResponse.getPremiumState(), false, false);
        }

        try {
            // A failure in this block is only logged, and the notification and task counts below
            // are still saved.
            UserUtils.saveUser(syncBasePage0GsonResponse.toUser());
            SharedPreferencesUser.saveUserDetails(syncBasePage0GsonResponse.getUserGsonResponse().getWallet(), syncBasePage0GsonResponse.getUserGsonResponse().getStepByStep(), syncBasePage0GsonResponse.getUserGsonResponse().getReferenceLink());
            SharedPreferencesUser.saveReferenceChargeAmount(syncBasePage0GsonResponse.getReferenceChargeAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call has no guard, so an exception here reaches the calling parser's catch and is
        // reported as a connection error.
        NotificationCountUtils.saveNotificationCount(syncBasePage0GsonResponse.getNotificationCount(userId));

        tasksCount = syncBasePage0GsonResponse.getTasksCount();
    }

    private void parseDetailPage0Response(JSONObject jsonResponse) {

        try {
            SyncDetailPage0Response syncDetailPage0Response = GsonSingleton.getInstance().getGson().fromJson(jsonResponse.toString(), SyncDetailPage0Response.class);


            // The detail response also carries the base data, so the same base save step runs
            // first and then the detail-only settings are saved.
            saveBasePage0Response(syncDetailPage0Response.prepareSyncBase());

            FormSettingUtils.saveFormSetting(syncDetailPage0Response.toFormSetting());

            syncDetailPage0Entity = syncDetailPage0Response.toSyncDetailPage0Entity();

            syncDetailPage0Response.savePettyCashTransactionLimit();

            // The total is base plus detail records; for example, 120 base and 30 detail records
            // report 150.
            onResultSyncPage0.onSuccess(syncBasePage0Entity.getTotalRecordCount() + syncDetailPage0Entity.getTotalRecordCount(), syncDetailPage0Entity.getDataPageSync());
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception in the try, including one thrown from the listener's own onSuccess,
            // becomes CONNECTION_SERVER_ERROR with both project flags false.
            onResultSyncPage0.onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR, false, false);
        }
    }

    /**
     * Base-only path: the total counts only base records, and a new empty DataPageSync is passed.
     * syncDetailPage0Entity stays unset, so only startBaseSync can follow this path.
     */
    private void parseBasePage0Response(JSONObject jsonResponse) {
        try {

            SyncBasePage0GsonResponse syncBasePage0GsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonResponse.toString(), SyncBasePage0GsonResponse.class);


            saveBasePage0Response(syncBasePage0GsonResponse);

            onResultSyncPage0.onSuccess(syncBasePage0Entity.getTotalRecordCount(), new DataPageSync());
        } catch (Exception e) {
            e.printStackTrace();

            onResultSyncPage0.onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR, false, false);
        }
    }

    /**
     * Posts the detail page-0 request with a token and a new request uuid. onResultSyncPage0 must
     * be set before this runs, since every callback uses it. Error bodies are checked for the
     * expired or limit flag and the not-found flag.
     */
    public void sendDetailRequest() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setJsonRequest(buildDetailRequest());
        baseRequestEntity.setMethodRequest(MethodRequest.POST);
        baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
        baseRequestEntity.setUrlRequest(RouteServer.BASE_URL + "/sync/detail");
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onSuccess(JSONObject jsonResponse, String uuid) {
                parseDetailPage0Response(jsonResponse);
            }

            @Override
            public void onError(String uuid, JSONObject jsonResponse) {
                onResultSyncPage0.onErrorMessage(uuid, isProjectStatusExpired(jsonResponse), isProjectNotFound(jsonResponse));
            }

            @Override
            public void onErrorCode(ErrorCodeServer error, JSONObject jsonResponse) {
                onResultSyncPage0.onErrorCode(error, isProjectStatusExpired(jsonResponse), isProjectNotFound(jsonResponse));
            }

            @Override
            public void onInvalidUser() {
                onResultSyncPage0.onInvalidUser();
            }
        });

        BaseRequest.getInstance().submit(baseRequestEntity);
    }

    /**
     * Same request setup as sendDetailRequest but on the base route; error callbacks never read
     * the response body and always report both project flags false.
     */
    public void sendBaseRequest() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setJsonRequest(buildBaseRequest());
        baseRequestEntity.setMethodRequest(MethodRequest.POST);
        baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
        baseRequestEntity.setUrlRequest(RouteServer.BASE_URL + "/sync/base");
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onSuccess(JSONObject jsonResponse, String uuid) {
                parseBasePage0Response(jsonResponse);
            }

            @Override
            public void onError(String uuid, JSONObject jsonResponse) {
                onResultSyncPage0.onErrorMessage(uuid, false, false);
            }

            @Override
            public void onErrorCode(ErrorCodeServer error, JSONObject jsonResponse) {
                onResultSyncPage0.onErrorCode(error, false, false);
            }

            @Override
            public void onInvalidUser() {
                onResultSyncPage0.onInvalidUser();
            }
        });

        BaseRequest.getInstance().submit(baseRequestEntity);
    }

    /**
     * Passed on to SyncBase; startSync and startBaseSync also call its onSuccess directly when
     * there are no base records, so set it before either runs.
     */
    public void setOnResultSyncBase(OnResultSync onResultSyncBase) {
        this.onResultSyncBase = onResultSyncBase;
    }

    /**
     * Passed on to SyncDetail; startSync calls its onSuccess directly when the detail record count
     * is zero.
     */
    public void setOnResultSyncDetail(OnResultSync onResultSyncDetail) {
        this.onResultSyncDetail = onResultSyncDetail;
    }

    public void setOnResultSyncPage0(OnResultSyncPage0 onResultSyncPage0) {
        this.onResultSyncPage0 = onResultSyncPage0;
    }

    /**
     * Base and detail are handled one after the other, each on its own: a count above zero builds
     * a SyncBase or SyncDetail from the page-0 entity and stored times, and a zero count calls
     * that listener's onSuccess at once.
     */
    public void startSync() {
        if (syncBasePage0Entity.getTotalRecordCount() > 0) {
            SyncBase syncBase = new SyncBase(syncBasePage0Entity, uuidBase, timeSyncBase, versionCode);
            syncBase.setOnResultSyncBase(onResultSyncBase);
            syncBase.fetchAllPages();
        } else onResultSyncBase.onSuccess();

        if (syncDetailPage0Entity.getTotalRecordCount() > 0) {
            SyncDetail syncDetail = new SyncDetail(syncDetailPage0Entity, uuidDetail, userId, projectUserId, timeSyncDetail, versionCode);
            syncDetail.setOnResultSyncDetail(onResultSyncDetail);
            syncDetail.start();
        } else onResultSyncDetail.onSuccess();
    }

    /**
     * The base half of startSync, usable after sendBaseRequest, which leaves the detail entity
     * unset.
     */
    public void startBaseSync() {
        if (syncBasePage0Entity.getTotalRecordCount() > 0) {
            SyncBase syncBase = new SyncBase(syncBasePage0Entity, uuidBase, timeSyncBase, versionCode);
            syncBase.setOnResultSyncBase(onResultSyncBase);
            syncBase.fetchAllPages();
        } else onResultSyncBase.onSuccess();
    }
}

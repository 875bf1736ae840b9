/*
 * Holds one activity log record parsed by Gson from a server response. It converts the record
 * either into a local database row (ActivityLog) or into a display entity (ActivityLogEntity).
 * Both conversions pack the target user ids into a JSON array string and copy the nested reason's
 * title and text when a reason is present. The database form takes the model type and model id
 * from the caller, since no field here holds them, while the entity form embeds the nested user.
 * Either conversion prints the exception and returns null if any step throws.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.manager.entity.LogReasonEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import java.util.List;

import org.json.JSONArray;

public class ActivityLogGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("description")
    private String description;

    @SerializedName("type")
    private int type;

    @SerializedName("user_id")
    private Long userId;

    /**
     * Never stored as a list by either conversion; getTargetUserIdsJson turns it into a JSON array
     * string first.
     */
    @SerializedName("target_user_ids")
    private List<Long> targetUserIds;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("reason")
    private LogPropertyReasonGsonResponse logPropertyReasonGsonResponse;

    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    /**
     * Builds the array in list order, so ids [3, 7] give "[3,7]". A null list gives the empty
     * array "[]". The method returns null only if building the string throws.
     */
    private String getTargetUserIdsJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            if (targetUserIds != null) {
                for (Long targetUserId : targetUserIds) {
                    jsonArray.put(targetUserId);
                }
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller supplies the model type and id that tie this log to a record. The parsed fields
     * hold no such values.
     */
    public ActivityLog toActivityLog(
            ActivityLogModelTypeEnum activityLogModelTypeEnum,
            Long modelId
    ) {
        ActivityLog activityLog = new ActivityLog();
        try {
            activityLog.setId(id);
            activityLog.setDescription(description);
            activityLog.setCreateAt(created_at);
            activityLog.setCauserId(userId);
            activityLog.setModelType(activityLogModelTypeEnum);
            activityLog.setModelId(modelId);
            // The raw integer type is mapped through ActivityLogTypeEnum, which decides how
            // unknown values are handled.
            activityLog.setType(ActivityLogTypeEnum.fromType(type));
            activityLog.setTargetUserIds(getTargetUserIdsJson());
            // toLogReasonEntity is called once in this test and again below, so it runs twice for
            // each log that has a reason. Without a reason, both flattened reason columns are set
            // to null.
            if (
                    logPropertyReasonGsonResponse != null &&
                            logPropertyReasonGsonResponse.toLogReasonEntity() != null
            ) {
                LogReasonEntity logReasonEntity = logPropertyReasonGsonResponse.toLogReasonEntity();
                activityLog.setReasonTitle(logReasonEntity.getTitle());
                activityLog.setReasonText(logReasonEntity.getText());
            } else {
                activityLog.setReasonTitle(null);
                activityLog.setReasonText(null);
            }
            return activityLog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike toActivityLog, this keeps the nested user and the whole reason object instead of
     * flattened columns. It leaves causer and model fields unset.
     */
    public ActivityLogEntity toActivityLogEntity() {
        try {
            ActivityLogEntity activityLogEntity = new ActivityLogEntity();
            activityLogEntity.setId(id);
            activityLogEntity.setDescription(description);
            activityLogEntity.setCreateAt(created_at);
            activityLogEntity.setType(ActivityLogTypeEnum.fromType(type));
            activityLogEntity.setTargetUserIds(getTargetUserIdsJson());
            if (userGsonResponse != null)
                activityLogEntity.setUser(userGsonResponse.toUser());
            if (
                    logPropertyReasonGsonResponse != null &&
                            logPropertyReasonGsonResponse.toLogReasonEntity() != null
            )
                activityLogEntity.setReason(logPropertyReasonGsonResponse.toLogReasonEntity());
            return activityLogEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}

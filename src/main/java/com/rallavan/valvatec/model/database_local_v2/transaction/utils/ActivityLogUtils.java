/*
 * Reads the activity log entries stored for one model, looking them up by the model type's code
 * and the model id, and returns an empty list when the query throws.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogUtils {
    public static List getActivityLogs(ActivityLogModelTypeEnum modelType, Long modelId){
        try {
            return MyApplication.getAppDatabaseV2().activityLogDao().getActivityLog(modelType.getModelType(), modelId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
}

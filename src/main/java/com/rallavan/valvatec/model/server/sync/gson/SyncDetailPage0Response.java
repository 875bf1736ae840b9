/*
 * First page of a detail sync: paging totals, per-entity record counts, the petty cash transaction
 * limit, form settings and the embedded base-page response. Its parts are handed out separately.
 * prepareSyncBase applies premium quotas and returns the base part, toSyncDetailPage0Entity packs
 * totals and counts, toFormSetting converts settings, and savePettyCashTransactionLimit writes the
 * limit to shared preferences.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.server.project.gson.FormSettingGsonResponse;
import com.rallavan.valvatec.model.server.sync.manage_sync.SyncDetailPage0Entity;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;

public class SyncDetailPage0Response {
    @SerializedName("total_record_count")
    private int totalRecordCount;
    @SerializedName("total_page_count")
    private int totalPageCount;
    @SerializedName("max_time")
    private String maxTime;
    @SerializedName("payments_count")
    private int paymentsCount;
    @SerializedName("receives_count")
    private int receivesCount;
    @SerializedName("imprests_count")
    private int imprestsCount;

    @SerializedName("imprest_budgets_count")
    private int imprestBudgetCount;
    @SerializedName("monthly_budgets_count")
    private int monthlyBudgetsCount;
    @SerializedName("account_titles_count")
    private int accountTitlesCount;
    @SerializedName("cost_centers_count")
    private int costCentersCount;
    @SerializedName("hashtags_count")
    private int hashtagsCount;
    @SerializedName("contacts_count")
    private int contactsCount;
    /**
     * When absent from the JSON this stays 0, and savePettyCashTransactionLimit stores that 0.
     */
    @SerializedName("imprest_transaction_limit")
    private int pettyCashTransactionLimit;
    @SerializedName("sync_base")
    private SyncBasePage0GsonResponse syncBasePage0GsonResponse;
    @SerializedName("form_setting")
    private FormSettingGsonResponse formSettingGsonResponse;

    /**
     * A missing form_setting or a conversion failure is printed and gives null.
     */
    public FormSetting toFormSetting() {
        try {
            return formSettingGsonResponse.toEntity();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calling this persists premium quotas as a side effect before returning the base part. A
     * missing sync_base throws NullPointerException here, since only the inner premium step is
     * guarded.
     */
    public SyncBasePage0GsonResponse prepareSyncBase() {
        syncBasePage0GsonResponse.applyPremium();
        return this.syncBasePage0GsonResponse;
    }

    public SyncDetailPage0Entity toSyncDetailPage0Entity() {
        SyncDetailPage0Entity syncDetailPage0Entity = new SyncDetailPage0Entity();
        syncDetailPage0Entity.setTotalRecordCount(totalRecordCount);
        // Arguments are passed by position, so their order must match the DataPageSync
        // constructor: payments, receives, imprests, imprest budgets, monthly budgets, account
        // titles, cost centers, hashtags, contacts.
        DataPageSync dataPageSync = new DataPageSync(
                paymentsCount,
                receivesCount,
                imprestsCount,
                imprestBudgetCount,
                monthlyBudgetsCount,
                accountTitlesCount,
                costCentersCount,
                hashtagsCount,
                contactsCount
        );
        syncDetailPage0Entity.setDataPageSync(dataPageSync);
        syncDetailPage0Entity.setTotalPageCount(totalPageCount);
        syncDetailPage0Entity.setMaxTime(maxTime);

        return syncDetailPage0Entity;
    }

    /**
     * Any failure while saving is printed and ignored.
     */
    public void savePettyCashTransactionLimit() {
        try {
            SharedPreferencesUser.savePettyCashTransactionLimit(pettyCashTransactionLimit);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Turns the paged detail sync data into local database changes in two stages. As each page
 * arrives, storeResponseData saves its raw data array as a SyncJsonData row tied to the user and
 * project user. After the last page, startSyncThread reads those rows back on a background thread,
 * sorts every record into per-model add and delete lists, writes the lists through the model
 * repositories and deletes each row once written. Progress, success and errors reach the
 * OnResultSync callback through UiThreadPoster. The constructor wipes stored rows, so an instance
 * has to be created before any page of its run is stored.
 */
package com.rallavan.valvatec.model.server.sync.sync_detail;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncJsonData;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncJsonDataUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.AccountTitleFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.ContactFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.CostCenterFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.HashtagFull;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.TypeSyncEnum;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.AccountTitleSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.ContactSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.CostCenterSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.HashtagSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.MonthlyBudgetSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.PaymentSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.PettyCashBudgetSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.PettyCashSync;
import com.rallavan.valvatec.model.server.sync.object_parser_detail.ReceiveSync;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserDetail {

    /**
     * Each record names its model under record_model and its change kind under type; optString
     * yields an empty string when a key is missing, and that is what fromType then receives.
     */
    private static final String KEY_RECORD_MODEL = "record_model";
    private static final String KEY_TYPE = "type";

    /**
     * One add list and one delete list per model; they hold only the records of the stored page
     * being processed and are emptied after each flush.
     */
    private List<AccountTitleFull> addAccountTitle = new ArrayList<>();
    private List<AccountTitleFull> deleteAccountTitle = new ArrayList<>();
    private List<CostCenterFull> addCostCenter = new ArrayList<>();
    private List<CostCenterFull> deleteCostCenter = new ArrayList<>();
    private List<ContactFull> addContact = new ArrayList<>();
    private List<ContactFull> deleteContact = new ArrayList<>();
    private List<HashtagFull> addHashtag = new ArrayList<>();
    private List<HashtagFull> deleteHashtag = new ArrayList<>();
    private List<PaymentFull> addPayments = new ArrayList<>();
    private List<PaymentFull> deletePayments = new ArrayList<>();
    private List<ReceiveFull> addReceives = new ArrayList<>();
    private List<ReceiveFull> deleteReceives = new ArrayList<>();
    private List<PettyCashFull> addPettyCashes = new ArrayList<>();
    private List<PettyCashFull> deletePettyCashes = new ArrayList<>();
    private List<PettyCashBudgetFull> addPettyCashBudgets = new ArrayList<>();
    private List<PettyCashBudgetFull> deletePettyCashBudgets = new ArrayList<>();
    private List<MonthlyBudgetFull> addMonthlyBudgets = new ArrayList<>();
    private List<MonthlyBudgetFull> deleteMonthlyBudgets = new ArrayList<>();

    /**
     * userId and projectUserId select which SyncJsonData rows this instance writes, reads and
     * deletes.
     */
    private final Long projectUserId;
    private final Long userId;
    /**
     * Records written for the current stored page, adds plus deletes across all nine models; reset
     * per page and reported through updateSaveData.
     */
    private int currentDataForSave;

    public ParserDetail(Long userId, Long projectUserId) {
        this.projectUserId = projectUserId;
        this.userId = userId;
        // Removes any rows already stored for this user and project user, so processStoredData
        // later sees only pages stored after this point.
        SyncJsonDataUtils.deleteByUserAndProjectUser(userId, projectUserId);
    }

    // Stores the page's raw data array locally and returns its record count.
    public int storeResponseData(JSONObject response) throws JSONException {
        JSONArray data = response.getJSONArray("data");
        saveJsonData(data);
        return data.length();
    }

    /**
     * Keeps the whole page as one row holding the array's JSON text; records are not parsed until
     * processStoredData runs.
     */
    private void saveJsonData(JSONArray data) {
        SyncJsonData json = new SyncJsonData();
        json.setUserId(userId);
        json.setProjectUserId(projectUserId);
        json.setJson(data.toString());
        SyncJsonDataUtils.insert2(json);
    }

    /**
     * Parsing and saving run off the calling thread; a JSONException, such as a stored row whose
     * text is not a JSON array, ends the run and posts CONNECTION_SERVER_ERROR to the UI thread
     * instead of success.
     */
    public void startSyncThread(String timeSyncDetail, OnResultSync onResultSyncDetail) {
        new Thread() {
            @Override
            public void run() {
                try {
                    processStoredData(timeSyncDetail, onResultSyncDetail);
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiThreadPoster.post(() -> onResultSyncDetail.onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR));
                }
            }
        }.start();
    }


    /**
     * Handles stored rows one at a time: parse, write, delete the row, then post that page's write
     * count. The sync time is saved and onSuccess posted only after the loop ends, so a run
     * stopped by an exception keeps the previous sync time while the rows already handled are
     * gone.
     */
    private void processStoredData(String timeSyncDetail, OnResultSync onResultSyncDetail) throws JSONException {
        List<SyncJsonData> syncJsonDataList =
                SyncJsonDataUtils.getByUserAndProjectUser(userId, projectUserId);

        for (SyncJsonData json : syncJsonDataList) {
            // Reset per row so each updateSaveData call carries that page alone; a page with 3
            // created payments, 1 deleted payment and 2 updated contacts reports 6.
            currentDataForSave = 0;
            JSONArray dataArray = new JSONArray(json.getJson());

            parseRecords(dataArray);
            flushPendingData();

            // The row is deleted only after the flush, once its records have been passed to the
            // repositories.
            SyncJsonDataUtils.delete2(json);
            postSavedCount(onResultSyncDetail, currentDataForSave);
        }

        SyncTimeUtils.saveDetailSyncTime(userId, projectUserId, timeSyncDetail);
        UiThreadPoster.post(onResultSyncDetail::onSuccess);
    }

    /**
     * Any exception while handling one record, such as a missing data object making getJSONObject
     * throw, is printed and only that record is skipped; the rest of the page goes on.
     */
    private void parseRecords(JSONArray dataArray) throws JSONException {
        clearLists();

        for (int index = 0; index < dataArray.length(); index++) {
            // This read sits outside the try, so an element that is not a JSON object throws out
            // of the loop and ends the whole run.
            JSONObject record = dataArray.getJSONObject(index);
            TypeModelSyncDetail model = TypeModelSyncDetail.fromType(record.optString(KEY_RECORD_MODEL));
            TypeSyncEnum syncType = TypeSyncEnum.fromType(record.optString(KEY_TYPE));

            try {
                switch (model) {
                    case ACCOUNT_TITLE:
                        parseAccountTitle(record, syncType);
                        break;
                    case COST_CENTER:
                        parseCostCenter(record, syncType);
                        break;
                    case CONTACT:
                        parseContact(record, syncType);
                        break;
                    case HASHTAG:
                        parseHashtag(record, syncType);
                        break;
                    case PAYMENT:
                        parsePayment(record, syncType);
                        break;
                    case RECEIVE:
                        parseReceive(record, syncType);
                        break;
                    case PETTY_CASH:
                        parsePettyCash(record, syncType);
                        break;
                    case PETTY_CASH_BUDGET:
                        parsePettyCashBudget(record, syncType);
                        break;
                    case MONTHLY_BUDGET:
                        parseMonthlyBudget(record, syncType);
                        break;
                    // Records whose model maps to no case listed here are dropped without being
                    // counted.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the model object from the record's data object; when parseData returns false the
     * record is dropped. CREATE and UPDATE both go to the add list, DELETE to the delete list, and
     * any other sync type is parsed but discarded. The parse methods below follow the same pattern
     * for their own model.
     */
    private void parseAccountTitle(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        AccountTitleSync accountTitleSync = new AccountTitleSync(jsonObject.getJSONObject("data"));
        if (!accountTitleSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addAccountTitle.add(accountTitleSync.getAccountTitleFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deleteAccountTitle.add(accountTitleSync.getAccountTitleFull());
        }
    }

    /**
     * Cost centers: same routing, into addCostCenter or deleteCostCenter.
     */
    private void parseCostCenter(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        CostCenterSync costCenterSync = new CostCenterSync(jsonObject.getJSONObject("data"));
        if (!costCenterSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addCostCenter.add(costCenterSync.getCostCenter());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deleteCostCenter.add(costCenterSync.getCostCenter());
        }
    }

    /**
     * Contacts: same routing, into addContact or deleteContact.
     */
    private void parseContact(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        ContactSync contactSync = new ContactSync(jsonObject.getJSONObject("data"));
        if (!contactSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addContact.add(contactSync.getContactFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deleteContact.add(contactSync.getContactFull());
        }
    }

    /**
     * Hashtags: same routing, into addHashtag or deleteHashtag.
     */
    private void parseHashtag(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        HashtagSync hashtagSync = new HashtagSync(jsonObject.getJSONObject("data"));
        if (!hashtagSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addHashtag.add(hashtagSync.getHashtagFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deleteHashtag.add(hashtagSync.getHashtagFull());
        }
    }

    /**
     * Payments: same routing; flushPendingData writes the lists with PaymentUtils.savePayments.
     */
    private void parsePayment(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        PaymentSync paymentSync = new PaymentSync(jsonObject.getJSONObject("data"));
        if (!paymentSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addPayments.add(paymentSync.getPaymentFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deletePayments.add(paymentSync.getPaymentFull());
        }
    }

    /**
     * Receives: same routing; flushPendingData writes the lists with ReceiveUtils.saveReceives.
     */
    private void parseReceive(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        ReceiveSync receiveSync = new ReceiveSync(jsonObject.getJSONObject("data"));
        if (!receiveSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addReceives.add(receiveSync.getReceiveFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deleteReceives.add(receiveSync.getReceiveFull());
        }
    }

    /**
     * Petty cash entries: same routing into addPettyCashes or deletePettyCashes.
     */
    private void parsePettyCash(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        PettyCashSync pettyCashSync = new PettyCashSync(jsonObject.getJSONObject("data"));
        if (!pettyCashSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addPettyCashes.add(pettyCashSync.getPettyCashFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deletePettyCashes.add(pettyCashSync.getPettyCashFull());
        }
    }

    /**
     * Petty cash budgets: same routing; the lists are written with
     * PettyCashBudgetUtils.saveBudgets.
     */
    private void parsePettyCashBudget(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        PettyCashBudgetSync pettyCashBudgetSync = new PettyCashBudgetSync(jsonObject.getJSONObject("data"));
        if (!pettyCashBudgetSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addPettyCashBudgets.add(pettyCashBudgetSync.getPettyCashBudgetFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deletePettyCashBudgets.add(pettyCashBudgetSync.getPettyCashBudgetFull());
        }
    }

    /**
     * Monthly budgets: same routing, but flushPendingData hands these lists to replaceBudgets
     * rather than a save method.
     */
    private void parseMonthlyBudget(JSONObject jsonObject, TypeSyncEnum syncType) throws JSONException {
        MonthlyBudgetSync monthlyBudgetSync = new MonthlyBudgetSync(jsonObject.getJSONObject("data"));
        if (!monthlyBudgetSync.parseData()) return;
        if (syncType == TypeSyncEnum.UPDATE || syncType == TypeSyncEnum.CREATE) {
            addMonthlyBudgets.add(monthlyBudgetSync.getMonthlyBudgetFull());
        } else if (syncType == TypeSyncEnum.DELETE) {
            deleteMonthlyBudgets.add(monthlyBudgetSync.getMonthlyBudgetFull());
        }
    }

    /**
     * Starts each stored page from new empty lists, so records are only ever written with the page
     * they came from.
     */
    private void clearLists() {
        addAccountTitle = new ArrayList<>();
        deleteAccountTitle = new ArrayList<>();
        addCostCenter = new ArrayList<>();
        deleteCostCenter = new ArrayList<>();
        addContact = new ArrayList<>();
        deleteContact = new ArrayList<>();
        addHashtag = new ArrayList<>();
        deleteHashtag = new ArrayList<>();
        addPayments = new ArrayList<>();
        deletePayments = new ArrayList<>();
        addReceives = new ArrayList<>();
        deleteReceives = new ArrayList<>();
        addPettyCashes = new ArrayList<>();
        deletePettyCashes = new ArrayList<>();
        addPettyCashBudgets = new ArrayList<>();
        deletePettyCashBudgets = new ArrayList<>();
        addMonthlyBudgets = new ArrayList<>();
        deleteMonthlyBudgets = new ArrayList<>();
    }

    /**
     * Writes each model's adds and deletes in one repository call, in the fixed order shown, and
     * adds the list sizes to currentDataForSave. Sizes must be read before clear(), or every page
     * would report 0; clearing afterwards readies the lists for the next page. For example, 2 new
     * hashtags and 1 deleted cost center add 3.
     */
    private void flushPendingData() {
        AccountTitleRepository.saveAccountTitles(addAccountTitle, deleteAccountTitle);
        currentDataForSave += addAccountTitle.size() + deleteAccountTitle.size();
        addAccountTitle.clear();
        deleteAccountTitle.clear();

        CostCenterRepository.saveCostCenters(addCostCenter, deleteCostCenter);
        currentDataForSave += addCostCenter.size() + deleteCostCenter.size();
        addCostCenter.clear();
        deleteCostCenter.clear();

        ContactRepository.saveContacts(addContact, deleteContact);
        currentDataForSave += addContact.size() + deleteContact.size();
        addContact.clear();
        deleteContact.clear();

        HashtagRepository.saveHashtags(addHashtag, deleteHashtag);
        currentDataForSave += addHashtag.size() + deleteHashtag.size();
        addHashtag.clear();
        deleteHashtag.clear();

        PaymentUtils.savePayments(addPayments, deletePayments);
        currentDataForSave += addPayments.size() + deletePayments.size();
        addPayments.clear();
        deletePayments.clear();

        ReceiveUtils.saveReceives(addReceives, deleteReceives);
        currentDataForSave += addReceives.size() + deleteReceives.size();
        addReceives.clear();
        deleteReceives.clear();

        PettyCashUtils.savePettyCashes(addPettyCashes, deletePettyCashes);
        currentDataForSave += addPettyCashes.size() + deletePettyCashes.size();
        addPettyCashes.clear();
        deletePettyCashes.clear();

        PettyCashBudgetUtils.saveBudgets(addPettyCashBudgets, deletePettyCashBudgets);
        currentDataForSave += addPettyCashBudgets.size() + deletePettyCashBudgets.size();
        addPettyCashBudgets.clear();
        deletePettyCashBudgets.clear();

        // Monthly budgets go through replaceBudgets, not a save call like the other models.
        MonthlyBudgetUtils.replaceBudgets(addMonthlyBudgets, deleteMonthlyBudgets);
        currentDataForSave += addMonthlyBudgets.size() + deleteMonthlyBudgets.size();
        addMonthlyBudgets.clear();
        deleteMonthlyBudgets.clear();
    }

    /**
     * count is passed by value into the lambda, so resetting currentDataForSave for the next row
     * cannot change the number the UI thread later receives.
     */
    private void postSavedCount(OnResultSync callback, int count) {
        UiThreadPoster.post(() -> callback.updateSaveData(count));
    }
}

/*
 * Stages downloaded base-sync pages in local storage and later applies them to the local database.
 * storePage is called once per server page and writes that page's "data" array as one SyncJsonData
 * row for the current user. startSyncAsync then works on a new thread: it clears projects and
 * project users, replays each stored row through parseRecords and saveParsedData, deletes the row
 * and reports progress. The pending add and delete lists are shared between parseRecords and
 * saveParsedData and hold one page at a time. Construct a fresh instance before storing pages,
 * because the constructor wipes this user's staged rows.
 */
package com.rallavan.valvatec.model.server.sync.sync_base;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.TaskFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncJsonData;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncJsonDataUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.TypeSyncEnum;
import com.rallavan.valvatec.model.server.sync.object_parser_base.MemoSync;
import com.rallavan.valvatec.model.server.sync.object_parser_base.ProjectSync;
import com.rallavan.valvatec.model.server.sync.object_parser_base.ProjectUserSync;
import com.rallavan.valvatec.model.server.sync.object_parser_base.ReminderSync;
import com.rallavan.valvatec.model.server.sync.object_parser_base.TaskSync;
import com.rallavan.valvatec.model.server.sync.object_parser_base.UserSync;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBase {
    private static final String KEY_TYPE = "type";
    private static final String KEY_RECORD_MODEL = "record_model";
    /**
     * Captured once at construction; every staged row is written and read under this id.
     */
    private final Long userId;
    /**
     * Count of records written for the page being applied; reset to zero before each stored row
     * and reported through updateSaveData.
     */
    private int currentDataForSave;
    /**
     * Pending lists are filled by the parse methods for the current page and emptied by
     * saveParsedData; projects, project users and users only ever get additions.
     */
    private List<ProjectTeamsTemplate> addProjectTeamsTemplate = new ArrayList<>();
    private List<ProjectUserFull> addProjectUsers = new ArrayList<>();
    private List<User> addUsers = new ArrayList<>();

    private List<TaskFull> addTasks = new ArrayList<>();
    private List<TaskFull> deleteTasks = new ArrayList<>();

    private List<Memo> addMemos = new ArrayList<>();
    private List<Memo> deleteMemos = new ArrayList<>();

    private List<ReminderFull> addReminders = new ArrayList<>();
    private List<ReminderFull> deleteReminders = new ArrayList<>();

    public ParserBase() {
        userId = UserUtils.getCurrentUserId();
        // Deleting leftover rows here means pages staged by an earlier, unfinished run are never
        // replayed alongside this run's pages.
        SyncJsonDataUtils.deleteByUser(userId);
    }

    /**
     * Returns the item count of the page, not the number of records later saved; a missing or
     * non-array "data" key throws JSONException before anything is stored.
     */
    public int storePage(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
        saveJsonData(jsonArrayData);
        return jsonArrayData.length();
    }

    private void saveJsonData(JSONArray jsonArrayData) {
        SyncJsonData syncJsonData = new SyncJsonData();
        syncJsonData.setUserId(userId);
        syncJsonData.setProjectUserId(null);
        String jsonData = jsonArrayData.toString();
        syncJsonData.setJson(jsonData);
        SyncJsonDataUtils.insert2(syncJsonData);
    }

    /**
     * Returns at once while processSync runs on a plain new thread; only a JSONException is turned
     * into a CONNECTION_SERVER_ERROR callback, posted through UiThreadPoster.
     */
    public void startSyncAsync(String newTimeSync, OnResultSync onResultSyncBase) {
        new Thread() {
            @Override
            public void run() {
                try {
                    runSync(ParserBase.this, newTimeSync, onResultSyncBase);
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiThreadPoster.post(() -> notifyConnectionError(onResultSyncBase));
                }
            }
        }.start();
    }

    private static void runSync(ParserBase parserBase, String newTimeSync, OnResultSync onResultSyncBase) throws JSONException {
        parserBase.processSync(newTimeSync, onResultSyncBase);
    }

    private static void notifyConnectionError(OnResultSync onResultSyncBase) {
        onResultSyncBase.onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR);
    }

    private void processSync(String newTimeSync, OnResultSync onResultSyncBase) throws JSONException {
        // Projects and project users are wiped before any page is applied, so after the loop they
        // hold only what the stored pages contain; tasks, memos and reminders are not cleared here
        // and change only through the replace calls.
        clearRepositories();
        List<SyncJsonData> listSyncJsonData = SyncJsonDataUtils.getByUser(userId);
        // Rows are applied one at a time, and each row is deleted only after its records are
        // saved; if a row's JSON fails to parse, the loop stops, that row and later ones stay
        // stored, and neither the sync time nor onSuccess is reached.
        for (SyncJsonData syncJsonData : listSyncJsonData) {
            currentDataForSave = 0;
            JSONArray jsonArrayData = new JSONArray(syncJsonData.getJson());
            parseRecords(jsonArrayData);
            saveParsedData();
            SyncJsonDataUtils.delete2(syncJsonData);
            // Example: a page with two created tasks, one deleted memo and three records whose
            // parseData failed reports 3.
            notifySaveProgress(onResultSyncBase, currentDataForSave);
        }
        // The new base sync time is saved only after every stored row has been applied.
        SyncTimeUtils.saveBaseSyncTime(userId, newTimeSync);
        UiThreadPoster.post(onResultSyncBase::onSuccess);
    }

    private void clearRepositories() {
        ProjectRepository.deleteAllProjects();
        ProjectUserRepository.deleteAllProjectUsers();
    }

    /**
     * Memos, reminders and tasks follow the same pattern: records whose parseData returns false
     * are dropped, CREATE and UPDATE both go to the add list, DELETE goes to the delete list, and
     * any other type is ignored.
     */
    private void parseMemo(JSONObject itemJson, TypeSyncEnum typeModelSync) throws JSONException {
        JSONObject dataJson = itemJson.getJSONObject("data");
        MemoSync memoSync = new MemoSync(dataJson);
        if (!memoSync.parseData()) return;
        if (typeModelSync == TypeSyncEnum.UPDATE
                || typeModelSync == TypeSyncEnum.CREATE) {
            addMemos.add(memoSync.getMemo());
        } else if (typeModelSync == TypeSyncEnum.DELETE) {
            deleteMemos.add(memoSync.getMemo());
        }
    }

    /**
     * For projects, project users and users a DELETE record is parsed but never queued, so it is
     * neither saved nor counted.
     */
    private void parseProject(JSONObject itemJson, TypeSyncEnum typeModelSync) throws JSONException {
        JSONObject dataJson = itemJson.getJSONObject("data");
        ProjectSync projectSync = new ProjectSync(dataJson);
        if (!projectSync.parseData()) return;
        if (typeModelSync == TypeSyncEnum.UPDATE
                || typeModelSync == TypeSyncEnum.CREATE) {
            addProjectTeamsTemplate.add(projectSync.getProjectTeamsTemplate());
        }
    }

    private void parseProjectUser(JSONObject itemJson, TypeSyncEnum typeModelSync) throws JSONException {
        JSONObject dataJson = itemJson.getJSONObject("data");
        ProjectUserSync projectUserSync = new ProjectUserSync(dataJson);
        if (!projectUserSync.parseData()) return;
        if (typeModelSync == TypeSyncEnum.UPDATE
                || typeModelSync == TypeSyncEnum.CREATE) {
            addProjectUsers.add(projectUserSync.getProjectUserFull());
        }
    }

    private void parseReminder(JSONObject itemJson, TypeSyncEnum typeModelSync) throws JSONException {
        JSONObject dataJson = itemJson.getJSONObject("data");
        ReminderSync reminderSync = new ReminderSync(dataJson);
        if (!reminderSync.parseData()) return;
        if (typeModelSync == TypeSyncEnum.UPDATE
                || typeModelSync == TypeSyncEnum.CREATE) {
            addReminders.add(reminderSync.getReminderFull());
        } else if (typeModelSync == TypeSyncEnum.DELETE) {
            deleteReminders.add(reminderSync.getReminderFull());
        }
    }

    private void parseTask(JSONObject itemJson, TypeSyncEnum typeModelSync) throws JSONException {
        JSONObject dataJson = itemJson.getJSONObject("data");
        TaskSync taskSync = new TaskSync(dataJson);
        if (!taskSync.parseData()) return;
        if (typeModelSync == TypeSyncEnum.UPDATE
                || typeModelSync == TypeSyncEnum.CREATE) {
            addTasks.add(taskSync.getTaskFull());
        } else if (typeModelSync == TypeSyncEnum.DELETE) {
            deleteTasks.add(taskSync.getTaskFull());
        }
    }

    private void parseUser(JSONObject itemJson, TypeSyncEnum typeModelSync) throws JSONException {
        JSONObject dataJson = itemJson.getJSONObject("data");
        UserSync userSync = new UserSync(dataJson);
        if (!userSync.parseData()) return;
        if (typeModelSync == TypeSyncEnum.UPDATE
                || typeModelSync == TypeSyncEnum.CREATE) {
            addUsers.add(userSync.getUser());
        }
    }

    /**
     * Sorts one page's records into the pending lists by their record_model and type fields.
     */
    private void parseRecords(JSONArray jsonArrayData) throws JSONException {
        // Starting from empty lists keeps each page's saves limited to that page's records.
        resetPendingLists();
        for (int i = 0; i < jsonArrayData.length(); i++) {
            JSONObject itemJson = jsonArrayData.getJSONObject(i);
            TypeModelSyncBase typeModelSyncBase = TypeModelSyncBase.
                    fromTypeString(itemJson.optString(KEY_RECORD_MODEL));
            TypeSyncEnum typeModelSync = TypeSyncEnum.fromType(itemJson.optString(KEY_TYPE));
            // An exception from one record, such as a missing "data" object, is printed and the
            // loop moves on to the next record; a failure in getJSONObject(i) above is outside
            // this try and ends the whole page.
            try {
                switch (typeModelSyncBase) {
                    case PROJECT:
                        parseProject(itemJson, typeModelSync);
                        break;
                    case PROJECT_USER:
                        parseProjectUser(itemJson, typeModelSync);
                        break;
                    case USER:
                        parseUser(itemJson, typeModelSync);
                        break;
                    case TASK:
                        parseTask(itemJson, typeModelSync);
                        break;
                    case MEMO:
                        parseMemo(itemJson, typeModelSync);
                        break;
                    case REMINDER:
                        parseReminder(itemJson, typeModelSync);
                        break;
                    case NONE:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetPendingLists() {
        addProjectTeamsTemplate = new ArrayList<>();
        addProjectUsers = new ArrayList<>();
        addUsers = new ArrayList<>();

        addTasks = new ArrayList<>();
        deleteTasks = new ArrayList<>();

        addMemos = new ArrayList<>();
        deleteMemos = new ArrayList<>();

        addReminders = new ArrayList<>();
        deleteReminders = new ArrayList<>();
    }

    /**
     * Writes the lists in a fixed order (projects, project users, users, memos, reminders, tasks)
     * and counts each list before clearing it; for memos, reminders and tasks both additions and
     * deletions count toward currentDataForSave.
     */
    private void saveParsedData() {
        ProjectRepository.saveProjectTeamsList(addProjectTeamsTemplate);
        currentDataForSave += addProjectTeamsTemplate.size();
        addProjectTeamsTemplate.clear();

        ProjectUserRepository.saveProjectUserFullList(addProjectUsers);
        currentDataForSave += addProjectUsers.size();
        addProjectUsers.clear();

        UserUtils.saveUsers(addUsers);
        currentDataForSave += addUsers.size();
        addUsers.clear();

        // Additions and deletions of one kind are passed together in a single call.
        MemoUtils.replaceMemos(addMemos, deleteMemos);
        currentDataForSave += addMemos.size() + deleteMemos.size();
        addMemos.clear();
        deleteMemos.clear();

        ReminderUtils.replaceReminders(addReminders, deleteReminders);
        currentDataForSave += addReminders.size() + deleteReminders.size();
        addReminders.clear();
        deleteReminders.clear();

        TaskUtils.replaceTasks(addTasks, deleteTasks);
        currentDataForSave += addTasks.size() + deleteTasks.size();
        addTasks.clear();
        deleteTasks.clear();
    }

    /**
     * savedItems is captured by value, so the posted callback reports this row's count even after
     * currentDataForSave is reset for the next row.
     */
    private void notifySaveProgress(OnResultSync onResultSyncBase, int savedItems) {
        UiThreadPoster.post(() -> updateSaveProgress(onResultSyncBase, savedItems));
    }

    private static void updateSaveProgress(OnResultSync onResultSyncBase, int savedItems) {
        onResultSyncBase.updateSaveData(savedItems);
    }
}

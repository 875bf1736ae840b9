/*
 * Builds and runs one raw SQLite query listing the calendar events a user may see, filtered by an
 * EventFilter. The filter's event type picks one of three sub-selects: tasks, stand-alone reminder
 * intervals or memos. All three project the same fourteen column aliases in the same order, so the
 * outer select sees one row shape whichever is used. Date, role, creator, project, assignee and
 * state conditions are concatenated into the SQL text, while the search word goes through bind
 * arguments. The wrapping select applies the text search and date ordering, and any failure yields
 * an empty list.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.utils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventStateEnum;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventTypeEnum;
import com.rallavan.valvatec.calendar_event.event_review.entity.TaskTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarEventReviewUtils {
    /**
     * userId is concatenated into the SQL as text, so a null userId becomes the word null, and SQL
     * comparisons with null match no rows.
     */
    public static List searchEvents(Long userId, EventFilter eventFilter) {
        try {
            String taskQuery, reminderQuery, memoQuery;
            String enSearchWord = SearchUtils.normalizeToEnglishText(eventFilter.getSearch()),
                    faSearchWord =
                            SearchUtils.normalizeToPersianText(eventFilter.getSearch());

            if (eventFilter.getEventType() == EventTypeEnum.TASK) {
                // A task is visible only if the user is an active member of its project and also
                // created it, owns or administers its project, or is assigned to it. searchText
                // joins subject and description with a dash, and IFNULL keeps a missing
                // description from turning the whole concatenation into NULL.
                taskQuery = "SELECT Task.id as id , " +
                        EventTypeEnum.TASK.getType() + " as type, " +
                        " Task.subject as subject, " +
                        " Task.date as date, " +
                        " Task.isDone as state, " +
                        " Task.description as description, " +
                        " (Task.subject || '-' || IFNULL(Task.description,'')) as searchText, " +
                        " Task.creatorUserId as creatorId, " +
                        " User.firstName as creatorFirstName, " +
                        " User.lastName as creatorLastName, " +
                        " User.phoneNumber as creatorPhoneNumber, " +
                        " null as reminderId, " +
                        " null as intervalTime, " +
                        " null as intervalType " +
                        " FROM Task " +
                        " LEFT JOIN User on User.id = Task.creatorUserId " +
                        "  WHERE " +
                        // only projects in which the user is active
                        "(Task.projectId IN (SELECT projectId FROM ProjectUser WHERE ProjectUser.userId=" + userId + " and ProjectUser.state=" + ProjectUserStateEnum.ACTIVE.getState() + " ) " +
                        " AND (" +
                        "Task.creatorUserId=" + userId +
                        " OR Task.projectId IN (SELECT projectId FROM ProjectUser WHERE ProjectUser.userId=" + userId +
                        " AND (ProjectUser.userType=" + ProjectUserTypeEnum.OWNER.getType()
                        + " OR ProjectUser.userType=" + ProjectUserTypeEnum.ADMIN.getType() + " )) OR " +
                        " EXISTS (SELECT * FROM TaskUser WHERE Task.id=TaskUser.taskId AND TaskUser.userId=" + userId
                        + "))) ";

                // date
                if (eventFilter.getFromDate() != null && !eventFilter.getFromDate().isEmpty()) {
                    // Dates are compared as text, so these range checks order correctly only when
                    // both sides use the same zero-padded year/month/day layout; null or empty
                    // bounds add no condition.
                    taskQuery += " and Task.date >= '" + eventFilter.getFromDate() + "' ";
                }
                if (eventFilter.getToDate() != null && !eventFilter.getToDate().isEmpty()) {
                    taskQuery += " and Task.date <= '" + eventFilter.getToDate() + "' ";
                }

                // task type
                boolean creator = false, assignee = false, other = false;
                // The selected roles are OR-ed together; if none is selected, only the base
                // visibility rule above applies.
                for (TaskTypeEnum taskTypeEnum : eventFilter.getTaskTypes()) {
                    switch (taskTypeEnum) {
                        case CREATOR:
                            creator = true;
                            break;
                        case ASSIGNEE:
                            assignee = true;
                            break;
                        case OTHER:
                            other = true;
                            break;
                        default:
                            break;
                    }
                }
                String whereClauseTypes = "";
                if (creator) {
                    whereClauseTypes += " Task.creatorUserId=" + userId;
                }
                if (assignee) {
                    if (creator) {
                        whereClauseTypes += " OR ";
                    }
                    whereClauseTypes += " EXISTS (SELECT * FROM TaskUser WHERE Task.id=TaskUser.taskId AND TaskUser.userId=" + userId + ") ";
                }
                if (other) {
                    if (creator || assignee) {
                        whereClauseTypes += " OR ";
                    }
                    // Other covers tasks in projects where the user is owner or admin, whoever
                    // created them or is assigned.
                    whereClauseTypes += " (Task.projectId IN (SELECT projectId FROM ProjectUser WHERE ProjectUser.userId=" + userId + " AND (ProjectUser.userType=" + ProjectUserTypeEnum.OWNER.getType() + " OR ProjectUser.userType=" + ProjectUserTypeEnum.ADMIN.getType() + " ))) ";
                }
                if (creator || assignee || other) {
                    taskQuery += " AND (" + whereClauseTypes + ") ";
                }

                if (eventFilter.getCreatorId() != null) {
                    // Creator, project and assignee filters are AND-ed on top of the role choice,
                    // so they only narrow the result.
                    taskQuery += " AND Task.creatorUserId=" + eventFilter.getCreatorId();
                }
                if (eventFilter.getProjectId() != null) {
                    taskQuery += " and Task.projectId=" + eventFilter.getProjectId() + " ";
                }
                if (eventFilter.getAssigneeId() != null) {
                    taskQuery += " and EXISTS (SELECT * FROM TaskUser WHERE Task.id=TaskUser.taskId AND TaskUser.userId=" + eventFilter.getAssigneeId() + ") ";
                }

                // state
                if (eventFilter.getEventStates().size() == 1) {
                    // The state filter is added only when exactly one state is chosen; with none
                    // or several, both done and open tasks stay in. For example, choosing only
                    // DONE adds Task.isDone equal to that enum's state value.
                    taskQuery += " and Task.isDone=" + eventFilter.getEventStates().get(0).getState() + " ";
                }
            } else {
                taskQuery = null;
            }

            if (eventFilter.getEventType() == EventTypeEnum.REMINDER) {
                // Lists one row per Interval of reminders that belong to no task and were created
                // by this user. Intervals that end before they start, or end on the same day
                // without a later end time, are dropped. The creator is reported as the user and
                // the state as 0.
                reminderQuery = "SELECT Interval.id as id , " +
                        EventTypeEnum.REMINDER.getType() + " as type, " +
                        " Interval.title as subject, " +
                        " Interval.startDate as date, " +
                        " 0 as state, " +
                        " Interval.description as description, " +
                        " (Interval.title || '-' || IFNULL(Interval.description,'')) as searchText, " +
                        userId + "  as creatorId, " +
                        " null as creatorFirstName, " +
                        " null as creatorLastName, " +
                        " null as creatorPhoneNumber, " +
                        " Reminder.id as reminderId, " +
                        " Interval.startTime as intervalTime, " +
                        " Interval.type as intervalType " +
                        " FROM Interval " +
                        " INNER JOIN Reminder on Interval.reminderId = Reminder.id and Reminder.taskId is null and Reminder.creatorUserId = " + userId +
                        " WHERE (Interval.endDate is null or (Interval.endDate > Interval.startDate or (Interval.endDate = Interval.startDate and Interval.endTime > Interval.startTime))) ";

                // date
                if (eventFilter.getFromDate() != null && !eventFilter.getFromDate().isEmpty()) {
                    reminderQuery += " and Interval.startDate >= '" + eventFilter.getFromDate() + "' ";
                }
                if (eventFilter.getToDate() != null && !eventFilter.getToDate().isEmpty()) {
                    // The upper bound is tested against the interval's end date, not its start,
                    // and open-ended intervals with no end date always pass.
                    reminderQuery += " and (Interval.endDate is null or Interval.endDate <= '" + eventFilter.getToDate() + "') ";
                }
            } else {
                reminderQuery = null;
            }

            if (eventFilter.getEventType() == EventTypeEnum.MEMO) {
                // Memos have no subject, so searchText is the description alone, and only the
                // user's own memos are selected.
                memoQuery = "SELECT Memo.id as id , " +
                        EventTypeEnum.MEMO.getType() + " as type, " +
                        " null as subject, " +
                        " Memo.date as date, " +
                        " 0 as state, " +
                        " Memo.description as description, " +
                        " Memo.description as searchText, " +
                        userId + "  as creatorId, " +
                        " null as creatorFirstName, " +
                        " null as creatorLastName, " +
                        " null as creatorPhoneNumber, " +
                        " null as reminderId, " +
                        " null as intervalTime, " +
                        " null as intervalType " +
                        " FROM Memo " +
                        " WHERE Memo.creatorUserId = " + userId;

                // date
                if (eventFilter.getFromDate() != null && !eventFilter.getFromDate().isEmpty()) {
                    memoQuery += " and Memo.date >= '" + eventFilter.getFromDate() + "' ";
                }
                if (eventFilter.getToDate() != null && !eventFilter.getToDate().isEmpty()) {
                    memoQuery += " and  Memo.date <= '" + eventFilter.getToDate() + "' ";
                }
            } else {
                memoQuery = null;
            }

            // The chosen sub-select becomes a derived table, which lets the search and ORDER BY
            // below refer to shared aliases such as searchText and date.
            String query = "SELECT * FROM ( ";

            if (eventFilter.getEventType() == EventTypeEnum.TASK) {
                query += taskQuery;
            }
            if (eventFilter.getEventType() == EventTypeEnum.REMINDER) {
                query += reminderQuery;
            }
            if (eventFilter.getEventType() == EventTypeEnum.MEMO) {
                query += memoQuery;
            }

            query += " ) ";

            // search word, passed as bind arguments
            List<Object> bindArgs = new ArrayList<>();
            if (!enSearchWord.isEmpty()) {
                // Rows are grouped by id and type so HAVING can test searchText, and a match on
                // either normalized form keeps the row. For example, the search abc binds %abc% as
                // the first pattern and the Persian-normalized form, wrapped the same way, as the
                // second. Only the English form is checked for emptiness.
                query += " group by id, type having (searchText like ?) or (searchText like ?) ";
                bindArgs.add("%" + enSearchWord + "%");
                bindArgs.add("%" + faSearchWord + "%");
            }

            // order
            query += " ORDER BY date " + eventFilter.getSortType().getTextSortType() + "";


            // With no search word the bind array is empty, which fits a query with no
            // placeholders.
            SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(query, bindArgs.toArray());
            return MyApplication.getAppDatabaseV2().getGeneralDao().getCalendarEvents(sqLiteQuery);
        } catch (Exception e) {
            // SQL and other errors are printed and turned into an empty list, so callers see the
            // same result as for no matches.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}

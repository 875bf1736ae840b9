/*
 * Holds the criteria of the event review filter: sort order, a from/to date range, search text,
 * which task kinds and completion states to include, and optional project, creator and assignee
 * ids. The mutators keep dependent fields consistent: a new project drops creator and assignee,
 * and leaving task mode resets every task-only criterion. buildFilterEntries turns each
 * non-default criterion into a labelled FilterEventEntity, and clearFilter takes such an entity
 * back and resets that criterion, so the two share the FilterEventType mapping. clone and isSameAs
 * let a caller keep a copy and later tell whether anything changed.
 */
package com.rallavan.valvatec.calendar_event.event_review.entity;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.FilterEventType;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventFilter implements Serializable, Cloneable {

    private SortTypeEnum sortType;
    private String fromDate, toDate, search;
    private List<TaskTypeEnum> taskTypes = new ArrayList<>();
    private Long projectId, creatorId, assigneeId;
    private List<EventStateEnum> eventStates = new ArrayList<>();
    private EventTypeEnum eventType;

    /**
     * Starts in task mode with every criterion at its default, so isDefault is true right after
     * construction. reset() repeats the same steps but leaves eventType as it is.
     */
    public EventFilter() {
        eventType = EventTypeEnum.TASK;
        clearSearch();
        resetSort();
        clearDate();
        resetTaskTypes();
        clearProject();
        clearCreator();
        clearAssignee();
        resetStates();
    }

    public boolean isTaskMode() {
        return eventType == EventTypeEnum.TASK;
    }

    public boolean isAssigneeUnset() {
        return assigneeId == null;
    }

    public boolean isCreatorUnset() {
        return creatorId == null;
    }

    public boolean isDateUnset() {
        // A bound counts as unset when it is null or empty. A range with only one end filled in
        // therefore still counts as set.
        return (fromDate == null || fromDate.isEmpty()) && (toDate == null || toDate.isEmpty());
    }

    /**
     * eventType is not part of this check, so a memo-mode filter whose criteria are all at their
     * defaults is also default.
     */
    public boolean isDefault() {
        return isSearchEmpty() && isSortDescending() && isDateUnset() && isTaskTypeAll()
                && isProjectUnset() && isCreatorUnset() && isAssigneeUnset() && isStateAll();
    }

    public boolean isProjectUnset() {
        return projectId == null;
    }

    public boolean isSearchEmpty() {
        return search == null || search.isEmpty();
    }

    public boolean isSortDescending() {
        return sortType == SortTypeEnum.DESCENDING;
    }

    public boolean isStateAll() {
        // Relies on the list holding no duplicates. The toggles add a state only when it is absent
        // and resetStates clears the list first, so two entries means both DONE and UNDONE.
        return eventStates.size() == 2;
    }

    public boolean isTaskTypeAll() {
        // True only for exactly CREATOR and ASSIGNEE. For example, after toggleTaskType(OTHER) the
        // list has three entries and this returns false, and after removing ASSIGNEE it has one.
        if (taskTypes.size() != 2) return false;
        for (TaskTypeEnum t : taskTypes) {
            if (t == TaskTypeEnum.OTHER) return false;
        }
        return true;
    }

    public void setProjectId(Long projectId) {
        // When CompareUtils reports a different id, creator and assignee are cleared so that
        // earlier picks do not carry over to another project. Setting the same id keeps them.
        if (CompareUtils.isDifferentLong(this.projectId, projectId)) {
            clearCreator();
            clearAssignee();
        }
        this.projectId = projectId;
    }

    public void reset() {
        clearSearch();
        resetSort();
        clearDate();
        resetTaskTypes();
        clearProject();
        clearCreator();
        clearAssignee();
        resetStates();
    }

    public void setAssigneeId(Long assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void clearAssignee() {
        assigneeId = null;
    }

    public void clearCreator() {
        creatorId = null;
    }

    public void clearDate() {
        fromDate = null;
        toDate = null;
    }

    public void clearFilter(FilterEventEntity filterEntity) {
        // Undoes exactly one chip produced by buildFilterEntries, keyed by its FilterEventType. A
        // type not listed here leaves the filter unchanged.
        switch (filterEntity.getEventType()) {
            case TASK_PROJECT:
                clearProject();
                clearCreator();
                // falls through: removing the project also clears the assignee
            case TASK_ASSIGNEE:
                clearAssignee();
                break;
            case TASK_CREATOR:
                clearCreator();
                break;
            case DATE:
                clearDate();
                break;
            case TASK_STATE:
                resetStates();
                break;
            case TASK_TYPE:
                resetTaskTypes();
                break;
            case SORT:
                resetSort();
                break;
            case SEARCH:
                clearSearch();
                break;
            default:
                break;
        }
    }

    public void clearProject() {
        projectId = null;
    }

    public void toggleDone() {
        // Removes DONE if present, otherwise adds it. The return right after remove ends the
        // for-each at once; continuing the loop after the removal can throw
        // ConcurrentModificationException.
        for (EventStateEnum state : eventStates) {
            if (state == EventStateEnum.DONE) {
                eventStates.remove(state);
                return;
            }
        }
        eventStates.add(EventStateEnum.DONE);
    }

    public void clearSearch() {
        // Sets empty text rather than null; isSearchEmpty treats both as no search.
        search = "";
    }

    public void toggleTaskType(TaskTypeEnum type) {
        // Toggles membership. For example, [CREATOR, ASSIGNEE] toggled with ASSIGNEE becomes
        // [CREATOR], and toggling ASSIGNEE again gives [CREATOR, ASSIGNEE].
        boolean isExists = false;
        for (TaskTypeEnum t : taskTypes) {
            if (t == type) {
                isExists = true;
                break;
            }
        }
        if (isExists) {
            taskTypes.remove(type);
        } else {
            taskTypes.add(type);
        }
    }

    public void resetSort() {
        sortType = SortTypeEnum.DESCENDING;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields by reference. The two lists are copied so that toggling on the
        // clone does not change this filter. The remaining fields are Strings, boxed Longs and
        // enums, which these methods only reassign.
        EventFilter copy = (EventFilter) super.clone();
        copy.taskTypes = new ArrayList<>(taskTypes);
        copy.eventStates = new ArrayList<>(eventStates);
        return copy;
    }

    public void toggleUndone() {
        // Same remove-or-add toggle as toggleDone, applied to UNDONE.
        for (EventStateEnum state : eventStates) {
            if (state == EventStateEnum.UNDONE) {
                eventStates.remove(state);
                return;
            }
        }
        eventStates.add(EventStateEnum.UNDONE);
    }

    public void resetStates() {
        // Restores both states in DONE, UNDONE order, which is the order addStateEntry would then
        // list them.
        eventStates.clear();
        eventStates.add(EventStateEnum.DONE);
        eventStates.add(EventStateEnum.UNDONE);
    }

    public boolean isSameAs(EventFilter otherFilter) {
        // Compares every criterion except eventType. Any exception, for example from a null
        // otherFilter, is printed and reported as not the same.
        try {
            if (CompareUtils.isDifferentString(getSearch(), otherFilter.getSearch())) {
                return false;
            }
            if (getSortType() != otherFilter.getSortType()) {
                return false;
            }
            if (CompareUtils.isDifferentString(getFromDate(), otherFilter.getFromDate())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getToDate(), otherFilter.getToDate())) {
                return false;
            }

            if (CompareUtils.isDifferentString(getFromDate(), otherFilter.getFromDate())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getToDate(), otherFilter.getToDate())) {
                return false;
            }

            // Task types and states are compared as sets: equal size, and every element found in
            // the other list. So [CREATOR, ASSIGNEE] matches [ASSIGNEE, CREATOR]. This assumes
            // neither list holds duplicates.
            if (getTaskTypes().size() != otherFilter.getTaskTypes().size()) {
                return false;
            }
            for (TaskTypeEnum taskType : getTaskTypes()) {
                boolean isExist = false;
                for (TaskTypeEnum otherTaskType : otherFilter.getTaskTypes()) {
                    if (taskType == otherTaskType) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    return false;
                }
            }

            if (CompareUtils.isDifferentLong(getProjectId(), otherFilter.getProjectId())) {
                return false;
            }
            if (CompareUtils.isDifferentLong(getCreatorId(), otherFilter.getCreatorId())) {
                return false;
            }
            if (CompareUtils.isDifferentLong(getAssigneeId(), otherFilter.getAssigneeId())) {
                return false;
            }

            if (getEventStates().size() != otherFilter.getEventStates().size()) {
                return false;
            }
            for (EventStateEnum state : getEventStates()) {
                boolean isExist = false;
                for (EventStateEnum otherState : otherFilter.getEventStates()) {
                    if (state == otherState) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void resetTaskTypes() {
        taskTypes.clear();
        taskTypes.add(TaskTypeEnum.CREATOR);
        taskTypes.add(TaskTypeEnum.ASSIGNEE);
    }

    public User getAssignee() {
        return UserUtils.getUserById(assigneeId);
    }

    public void setEventType(EventTypeEnum eventType) {
        this.eventType = eventType;
        // Leaving task mode resets types, project, creator, assignee and states, while search,
        // sort and dates survive. Switching back to TASK restores none of the reset values.
        if (eventType != EventTypeEnum.TASK) {
            resetTaskTypes();
            clearProject();
            clearCreator();
            clearAssignee();
            resetStates();
        }
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public Long getAssigneeId() {
        return assigneeId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getAssigneeName(Context context) {
        // Returns the localized "all" text when no assignee is set. Otherwise it looks the user up
        // through UserUtils on every call.
        return assigneeId == null ? context.getString(R.string.all) : getAssignee().getDisplayName();
    }

    public void setSortType(SortTypeEnum sortType) {
        this.sortType = sortType;
    }

    public User getCreator() {
        return UserUtils.getUserById(creatorId);
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    /**
     * Same null check as hasProjectSet and hasProjectSelected.
     */
    public boolean hasProjectId() {
        return projectId != null;
    }

    public String getCreatorName(Context context) {
        return creatorId == null ? context.getString(R.string.all) : getCreator().getDisplayName();
    }

    public boolean hasAssignee() {
        return assigneeId != null;
    }

    public boolean hasCreator() {
        return creatorId != null;
    }

    public List<EventStateEnum> getEventStates() {
        // Returns the live list, so any change a caller makes to it alters this filter and its
        // isSameAs results directly.
        return eventStates;
    }

    public boolean hasProjectSet() {
        return projectId != null;
    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public boolean hasProjectSelected() {
        return projectId != null;
    }

    private void addSearchEntry(List list){
        if (!isSearchEmpty()) {
            list.add(new FilterEventEntity(search, FilterEventType.SEARCH));
        }
    }
    private void addSortEntry(Context context,List list){
        // Only a sort that is not descending is listed. The label uses the ascending text for
        // ASCENDING and the descending text otherwise.
        if (!isSortDescending()) {
            list.add(new FilterEventEntity(context.getString(R.string.sorting) + ": " + context.getString(sortType == SortTypeEnum.ASCENDING ? R.string.ascending : R.string.descending), FilterEventType.SORT));
        }
    }
    private void addStateEntry(Context context,List list){
        if (!isStateAll()) {
            // Joins the selected state labels with the localized "and"; for example, only DONE
            // gives the task-state heading, a colon and the is-done label. With no state selected,
            // only the heading and the colon remain.
            StringBuilder builder = new StringBuilder(context.getString(R.string.task_state) + ":");
            for (int i = 0; i < eventStates.size(); i++) {
                if (i != 0) {
                    builder.append(" ").append(context.getString(R.string.and));
                }
                builder.append(" ").append(eventStates.get(i).getStateLabel(context));
            }
            list.add(new FilterEventEntity(builder.toString(), FilterEventType.TASK_STATE));
        }
    }
    private void addAssigneeEntry(Context context,List list){
        if (!isAssigneeUnset()) {
            list.add(new FilterEventEntity(context.getString(R.string.assignee_with_colon) + " " + getAssignee().getDisplayName(), FilterEventType.TASK_ASSIGNEE));
        }
    }
    private void addCreatorEntry(Context context,List list){
        if (!isCreatorUnset()) {
            list.add(new FilterEventEntity(context.getString(R.string.creator_with_colon) + " " + getCreator().getDisplayName(), FilterEventType.TASK_CREATOR));
        }
    }
    private void addProjectEntry(Context context,List list){
        if (!isProjectUnset()) {
            list.add(new FilterEventEntity(context.getString(R.string.project_with_colon) + " " + getProject().getName(), FilterEventType.TASK_PROJECT));
        }
    }
    /**
     * Entries come out in a fixed order: date, task type, project, creator, assignee, state, sort,
     * search. Each is added only when its criterion is away from the default, so a default filter
     * yields an empty list.
     */
    public List buildFilterEntries(Context context) {
        List filters = new ArrayList<>();

        addDateEntry(context,filters);
        addTaskTypeEntry(context,filters);
        addProjectEntry(context,filters);
        addCreatorEntry(context,filters);
        addAssigneeEntry(context,filters);
        addStateEntry(context,filters);
        addSortEntry(context,filters);
        addSearchEntry(filters);
        return filters;
    }
    private void addTaskTypeEntry(Context context,List list){
        if (!isTaskTypeAll()) {
            StringBuilder builder = new StringBuilder(context.getString(R.string.task_type) + ":");
            for (int i = 0; i < taskTypes.size(); i++) {
                if (i != 0) {
                    builder.append(" ").append(context.getString(R.string.and));
                }
                builder.append(" ").append(taskTypes.get(i).getLabel(context));
            }
            list.add(new FilterEventEntity(builder.toString(), FilterEventType.TASK_TYPE));
        }
    }
    private void addDateEntry(Context context,List list){
        if (!isDateUnset()) {
            // An open end is shown as "...". For example, with only fromDate set, the text is the
            // from label, the date in Persian digits, the to label and "...".
            String text = context.getString(R.string.from_date) + " ";
            if (fromDate != null && !fromDate.isEmpty()) {
                text += ShowNumberUtils.toPersianDigits(fromDate) + " ";
            } else {
                text += "... ";
            }
            text += context.getString(R.string.to_date) + " ";
            if (toDate != null && !toDate.isEmpty()) {
                text += ShowNumberUtils.toPersianDigits(toDate);
            } else {
                text += "...";
            }
            list.add(new FilterEventEntity(text, FilterEventType.DATE));
        }
    }

    /**
     * Returns the same value as isTaskMode, as do isTaskOnly and isTaskView.
     */
    public boolean isTaskType() {
        return isTaskMode();
    }

    public String getFromDate() {
        return fromDate;
    }

    public boolean isTaskOnly() {
        return isTaskMode();
    }

    public String getAdvanceSearchLabel(Context context){
        return context.getString(R.string.advance_search);
    }
    public boolean isTaskView() {
        return isTaskMode();
    }

    public Project getProject() {
        return ProjectRepository.getProject(projectId);
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName(Context context) {
        // Returns the localized "all" text when no project is set. Otherwise the name comes from
        // ProjectRepository.
        return projectId == null ? context.getString(R.string.all) : getProject().getName();
    }

    public String getSearch() {
        return search;
    }

    public SortTypeEnum getSortType() {
        return sortType;
    }

    public List<TaskTypeEnum> getTaskTypes() {
        return taskTypes;
    }

    public String getToDate() {
        return toDate;
    }

}

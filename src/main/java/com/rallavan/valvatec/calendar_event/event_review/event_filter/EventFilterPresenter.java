/*
 * Drives an event filter screen. The filter arrives serialized in a bundle, each part of it is
 * shown on the view, it is edited through the public setters and toggles, and it goes back through
 * finishFilter only after applyFilter's checks pass. The presenter holds one working EventFilter
 * and a clone taken right after loading, and the close path compares the two to decide whether to
 * ask before leaving. Each mutator changes the filter first and then calls the matching update
 * method, so the view is redrawn from the filter. initFromBundle must run before any other call,
 * because filter is null until then.
 */
package com.rallavan.valvatec.calendar_event.event_review.event_filter;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventStateEnum;
import com.rallavan.valvatec.calendar_event.event_review.entity.TaskTypeEnum;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

public class EventFilterPresenter extends BasePresenter<EventFilterInterface.MainView> {

    /**
     * Working copy changed by every public method; null until initFromBundle runs.
     */
    private EventFilter filter;
    /**
     * Snapshot of filter as it stood after loading, read only by onCloseRequested to detect edits.
     */
    private EventFilter filterClone;

    public EventFilterPresenter(EventFilterInterface.MainView view) {
        super(view);
    }

    public void clearAssignee() {
        // Goes through setAssigneeId so the assignee row and its clear button are redrawn as well
        // as the field cleared.
        setAssigneeId(null);
    }

    public void clearCreator() {
        setCreatorId(null);
    }

    public void clearFromDate() {
        filter.setFromDate(null);
        updateDateTexts();
    }

    public void clearProject() {
        setProjectId(null);
    }

    public void clearToDate() {
        filter.setToDate(null);
        updateDateTexts();
    }

    private void cloneFilter() {
        // If clone throws, the exception is printed and filterClone keeps its earlier value, which
        // is null on first load.
        try {
            filterClone = (EventFilter) filter.clone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initFromBundle(Bundle bundle) {
        // Order matters: the clone is taken after loading and drawing, so an untouched filter
        // compares equal to it on close.
        loadFilter(bundle);
        refreshViews();
        cloneFilter();
    }

    private void loadFilter(Bundle bundle) {
        try {
            // A failure reading the "data" entry, or a missing entry, leaves filter null, and a
            // fresh EventFilter is created below.
            filter = (EventFilter) bundle.getSerializable("data");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (filter == null)
            filter = new EventFilter();
    }

    private void onFromDateSelected(PersianDate date) {
        setDate(date, true);
    }

    private void onToDateSelected(PersianDate date) {
        setDate(date, false);
    }

    public void onCloseRequested() {
        try {
            // Leave directly when nothing changed, otherwise ask before discarding the changes
            if (filter.isSameAs(filterClone))
                getView().finishActivity();
            else
                super.showConfirm(getView().getActivity().getString(R.string.text_confirm_filter), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    // Rejecting keeps the screen open with the edits intact.
                    @Override
                    public void onReject() {

                    }
                });
        } catch (Exception ex) {
            // Any failure while comparing or showing the dialog still closes the screen, so the
            // close request is not lost.
            ex.printStackTrace();
            getView().finishActivity();
        }
    }

    public void openAssigneeSelector() {
        // The selected project id goes with the request, together with the assignee type code; the
        // creator selector below differs only in the type.
        getView().startSelectAssignee(filter.getProjectId(), SelectAssigneeType.ASSIGNEE.getType());
    }

    public void openCreatorSelector() {
        getView().startSelectCreator(filter.getProjectId(), SelectAssigneeType.CREATOR.getType());
    }

    public void openFromDatePicker() {
        // The current from-date seeds the dialog, and the picked date comes back through
        // onFromDateSelected, which stores it as the start bound.
        getView().startCalendarDialog(filter.getFromDate(), this::onFromDateSelected);
    }

    /**
     * Redraws every section from filter; assignee, creator and project are reached through
     * updateTaskAllocation.
     */
    private void refreshViews() {
        updateTitle();
        updateTextSearch();
        updateSortOrder();
        updateDateTexts();
        updateTaskType();
        updateTaskAllocation();
        updateStates();
    }

    public void openProjectSelector() {
        getView().startSelectProject();
    }

    public void openToDatePicker() {
        getView().startCalendarDialog(filter.getToDate(), this::onToDateSelected);
    }

    public void resetFilter() {
        // filterClone is untouched here, so a reset filter that differs from the loaded one still
        // triggers the close confirmation.
        filter.reset();
        refreshViews();
    }

    public void setAssigneeId(Long assigneeId) {
        filter.setAssigneeId(assigneeId);
        updateAssignee();
    }

    public void setCreatorId(Long creatorId) {
        filter.setCreatorId(creatorId);
        updateCreator();
    }

    public void setDate(PersianDate date, boolean isFromDate) {
        // The date is stored as the string from MyConvertFormatDate.formatDate, and applyFilter
        // later compares these strings directly.
        if (isFromDate)
            this.filter.setFromDate(MyConvertFormatDate.formatDate(date));
        else
            this.filter.setToDate(MyConvertFormatDate.formatDate(date));
        updateDateTexts();
    }

    public void setProjectId(Long projectId) {
        // Changing the project redraws the whole allocation block, which also shows or hides the
        // creator and assignee rows.
        filter.setProjectId(projectId);
        updateTaskAllocation();
    }

    public void applyFilter() {
        // The order check runs only when both dates are non-empty. They are compared as strings,
        // so a from-date that sorts after the to-date stops here with an error and nothing is
        // returned.
        if (filter.getFromDate() != null && !filter.getFromDate().equals("") && filter.getToDate() != null && !filter.getToDate().equals(""))
            if (filter.getFromDate().compareTo(filter.getToDate()) > 0) {
                getView().showErrorMessage(getStringResource(R.string.compare_date));
                return;
            }

        // At least one task type and one event state must stay selected; each failing check shows
        // its message and returns before finishFilter.
        if (filter.getTaskTypes().size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.select_task_type_required));
            return;
        }

        if (filter.getEventStates().size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.select_task_state_required));
            return;
        }

        // The result is delivered before the screen is closed.
        getView().finishFilter(filter);
        getView().finishActivity();
    }

    private void updateAssignee() {
        // The assignee row is shown only when a project is chosen, and its clear button only once
        // an assignee is set.
        if (filter.hasProjectId()) {
            getView().showAssignee();
            getView().setAssigneeName(filter.getAssigneeName(getContext()));
            if (filter.hasAssignee())
                getView().showClearAssignee();
            else
                getView().hideClearAssignee();
        } else
            getView().hideAssignee();
    }

    private void updateCreator() {
        if (filter.hasProjectSelected()) {
            getView().showCreator();
            getView().setCreatorName(filter.getCreatorName(getContext()));
            if (filter.hasCreator())
                getView().showClearCreator();
            else
                getView().hideClearCreator();
        } else
            getView().hideCreator();
    }

    private void updateDateTexts() {
        // The converted digits are for display only; the filter keeps its own date strings.
        getView().setFromDateText(ShowNumberUtils.toPersianDigits(filter.getFromDate()));
        getView().setToDateText(ShowNumberUtils.toPersianDigits(filter.getToDate()));
    }

    private void updateProject() {
        getView().setProjectName(filter.getProjectName(getContext()));
        if (filter.hasProjectSet())
            getView().showClearProject();
        else
            getView().hideClearProject();
    }

    private void updateTextSearch() {
        // A null or empty search shows as an empty field.
        getView().setTextSearch(filter.getSearch() == null || filter.getSearch().isEmpty() ? "" : filter.getSearch());
    }

    private void updateSortOrder() {
        // Any sort type other than DESCENDING, null included, is drawn as ascending.
        if (filter.getSortType() == SortTypeEnum.DESCENDING) {
            getView().inactiveAscending();
            getView().activeDescending();
        } else {
            getView().activeAscending();
            getView().inactiveDescending();
        }
    }

    private void updateStates() {
        // Scans the selected states into two flags, and states other than DONE and UNDONE leave
        // both untouched; for example {DONE} gives done true and undone false.
        if (filter.isTaskOnly()) {
            getView().showStates();
            boolean done = false;
            boolean unDone = false;
            for (EventStateEnum eventStateEnum : filter.getEventStates())
                switch (eventStateEnum) {
                    case DONE:
                        done = true;
                        break;
                    case UNDONE:
                        unDone = true;
                        break;
                }

            getView().setDoneValue(done);
            getView().setUnDoneValue(unDone);
        } else
            getView().hideStates();
    }

    private void updateTaskAllocation() {
        // When this check fails, the whole allocation block is hidden and the project, creator and
        // assignee rows are not refreshed.
        if (filter.isTaskType()) {
            getView().showTaskAllocation();
            updateProject();
            updateCreator();
            updateAssignee();
        } else
            getView().hideTaskAllocation();
    }

    private void updateTaskType() {
        // Each of the three checkboxes shows whether its type is in getTaskTypes; for example
        // {CREATOR, OTHER} checks created-by-me and other and clears assigned-to-me.
        if (filter.isTaskView()) {
            getView().showTaskType();
            boolean creator = false;
            boolean assignee = false;
            boolean other = false;
            for (TaskTypeEnum type : filter.getTaskTypes())
                switch (type) {
                    case CREATOR:
                        creator = true;
                        break;
                    case ASSIGNEE:
                        assignee = true;
                        break;
                    case OTHER:
                        other = true;
                        break;
                }

            getView().setCreateByMe(creator);
            getView().setAssigneeToMe(assignee);
            getView().setOtherTasks(other);
        } else
            getView().hideTaskType();
    }

    private void updateTitle() {
        getView().setTitle(filter.getAdvanceSearchLabel(getContext()));
    }

    public void setTextSearch(String text) {
        // Only stores the text; no view update follows.
        this.filter.setSearch(text);
    }

    public void sortAscending() {
        filter.setSortType(SortTypeEnum.ASCENDING);
        updateSortOrder();
    }

    public void sortDescending() {
        filter.setSortType(SortTypeEnum.DESCENDING);
        updateSortOrder();
    }

    public void toggleAssigneeType() {
        // Flips ASSIGNEE through the filter, then redraws all three type checkboxes from the
        // result.
        filter.toggleTaskType(TaskTypeEnum.ASSIGNEE);
        updateTaskType();
    }

    public void toggleCreatorType() {
        filter.toggleTaskType(TaskTypeEnum.CREATOR);
        updateTaskType();
    }

    public void toggleDoneState() {
        filter.toggleDone();
        updateStates();
    }

    public void toggleOtherTaskType() {
        filter.toggleTaskType(TaskTypeEnum.OTHER);
        updateTaskType();
    }

    public void toggleUndoneState() {
        filter.toggleUndone();
        updateStates();
    }
}

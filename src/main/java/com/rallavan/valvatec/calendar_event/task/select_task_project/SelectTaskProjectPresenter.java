/*
 * Holds the projects offered in the picker and drives the screen through MainView. initialize maps
 * the page type to a SelectAssigneeType, loads the matching project list for the current user,
 * then sets the title and hint and refreshes the list. The adapter reads the count and rows from
 * this same list. Names reach each row through the single ItemView that the adapter sets just
 * before bindItemName. Choosing a row sets the project id as the result and finishes the screen.
 */
package com.rallavan.valvatec.calendar_event.task.select_task_project;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTaskProjectPresenter extends BasePresenter<SelectTaskProjectInterface.MainView> {
    private List<ProjectFull> projectFulls = new ArrayList<>();
    private SelectAssigneeType selectAssigneeType;
    private SelectTaskProjectInterface.ItemView itemView;

    public SelectTaskProjectPresenter(SelectTaskProjectInterface.MainView mainView) {
        super(mainView);
    }

    private void loadProjects() {
        Long loggedInUserID = UserUtils.getCurrentUserId();
        // The copy flow lists the projects from getManagedProjectFulls. Every other type,
        // including one that matches no constant, uses getActiveProjects.
        if (selectAssigneeType == SelectAssigneeType.SELECT_PROJECT_FOR_COPY) {
            projectFulls = ProjectRepository.getManagedProjectFulls(loggedInUserID);
        } else {
            projectFulls = ProjectRepository.getActiveProjects(loggedInUserID,
                    true);
        }
    }

    private void updateScreen() {
        getView().setTitle(getStringResource(R.string.select_project));
        // The explanatory hint is shown only for the new-assignee flow and is hidden for all other
        // types.
        if (selectAssigneeType == SelectAssigneeType.SELECT_NEW_ASSIGNEE) {
            getView().showHint(getView().getActivity().getString(R.string.select_project_assign_task_text));
        } else {
            getView().hideHint();
        }
        getView().notifyAdapter();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void selectProject(int position) {
        try {
            ProjectFull selectedProject = getProject(position);
            // Only the new-assignee flow is gated by checkAcceptTaskCount. If it returns false, no
            // result is set and the screen stays open. Any exception, such as a stale position, is
            // logged and the screen stays open.
            if (selectAssigneeType != SelectAssigneeType.SELECT_NEW_ASSIGNEE || super.checkAcceptTaskCount(selectedProject.getUserId(), selectedProject, true)) {
                getView().setResults(selectedProject.getProject().getId());
                getView().finishActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getProjectCount() {
        return projectFulls.size();
    }

    public ProjectFull getProject(int position) {
        // Throws IndexOutOfBoundsException for a position outside the loaded list.
        return projectFulls.get(position);
    }

    public void bindItemName(int position) {
        ProjectFull projectFull = getProject(position);
        // Requires setItemView to have been called first, because with no ItemView set this throws
        // NullPointerException.
        itemView.setName(projectFull.getProject().getName());
    }

    public void initialize(int typePage) {
        selectAssigneeType = SelectAssigneeType.fromValue(typePage);
        // Order matters here. The type must be set before loadProjects chooses a query, and the
        // list must be loaded before updateScreen refreshes the adapter.
        loadProjects();
        updateScreen();
    }

    public void setItemView(SelectTaskProjectInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

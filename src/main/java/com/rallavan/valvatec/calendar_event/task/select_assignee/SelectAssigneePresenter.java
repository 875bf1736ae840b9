/*
 * Holds the project, the page mode and its active users for the assignee picker. loadProject must
 * run first: it finishes the screen if the project is missing, otherwise it loads users and draws
 * the title, hint and list. Row names go through an ItemView that the adapter sets just before
 * each bindUserName call.
 */
package com.rallavan.valvatec.calendar_event.task.select_assignee;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;

import java.util.ArrayList;
import java.util.List;

public class SelectAssigneePresenter extends BasePresenter<SelectAssigneeInterface.MainView> {

  private Project project;
  private SelectAssigneeType selectAssigneeType;
  /**
   * Starts empty, so getUserCount returns 0 until users are loaded.
   */
  private List<User> users = new ArrayList<>();
  private SelectAssigneeInterface.ItemView itemView;

  public SelectAssigneePresenter(SelectAssigneeInterface.MainView view) {
    super(view);
  }

  private void loadUsers() {
    users = ProjectRepository.getActiveProjectUsers(project.getId());
  }

  private void updateView() {
    getView().setTitle(selectAssigneeType.getLabel(getContext()));

    // The hint, which includes the project name, appears only in SELECT_NEW_ASSIGNEE mode.
    if (selectAssigneeType == SelectAssigneeType.SELECT_NEW_ASSIGNEE) {
      getView().showHint(getView().getActivity().getString(R.string.assign_task_text, project.getName()));
    } else {
      getView().hideHint();
    }

    getView().notifyAdapter();
  }

  public void onBackClick() {
    getView().finishActivity();
  }

  /**
   * position indexes users in the order returned by ProjectRepository.
   */
  public void onUserSelected(int position) {
    User user = getUser(position);

    getView().setResults(user.getId());
    getView().finishActivity();
  }

  public int getUserCount() {
    return users.size();
  }

  public User getUser(int position) {
    return users.get(position);
  }

  /**
   * Requires setItemView to have been called for this row first, which the adapter does.
   */
  public void bindUserName(int position) {
    User user = getUser(position);

    itemView.setName(user.getDisplayName());
  }

  public void loadProject(long projectId, int type) {
    selectAssigneeType = SelectAssigneeType.fromValue(type);
    project = ProjectRepository.getProject(projectId);
    // An unknown project ends the screen before users are loaded, leaving the list empty.
    if (project == null) {
      getView().finishActivity();
      return;
    }

    loadUsers();
    updateView();
  }

  public void setItemView(SelectAssigneeInterface.ItemView itemView) {
    this.itemView = itemView;
  }
}

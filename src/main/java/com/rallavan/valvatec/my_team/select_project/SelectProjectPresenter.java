/*
 * Loads an owner's non-archived projects and decides what happens when one is picked for inviting
 * a user. init reads the invited user from the bundle and the owner by id, finishes the screen if
 * either is missing, then sets the hint and loads the list. A pick does one of three things: it
 * prompts to edit a project whose information is incomplete, starts role selection, or offers to
 * open the user's existing access in that project. After an edit, the list is reloaded and the
 * same position is picked again.
 */
package com.rallavan.valvatec.my_team.select_project;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectPresenter extends BasePresenter<SelectProjectInterface.MainView> {
    /**
     * Starts empty, so the adapter reports zero rows until loadProjects runs.
     */
    private List<Project> projects = new ArrayList<>();
    private SelectProjectInterface.ProjectItemView projectItemView;
    private User user, owner;
    private Long loginUserId;
    /**
     * Index of the last picked row, kept so onProjectEdited can repeat the pick after reloading;
     * defaults to 0.
     */
    private int selectedPosition;

    public SelectProjectPresenter(@NonNull SelectProjectInterface.MainView mainView) {
        super(mainView);
    }

    public void init(Bundle userBundle, Long ownerId) {
        getView().setTitle();

        // Any failure here is printed and leaves the affected fields null; a null bundle, for
        // example, leaves user null, and the check below then closes the screen.
        try {
            loginUserId = UserUtils.getCurrentUserId();
            user = (User) userBundle.getSerializable(SelectProjectActivity.USER_KEY);
            owner = UserUtils.getUserById(ownerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (user == null || owner == null) {
            getView().finishActivity();
            return;
        }

        updateHint();
        loadProjects();
    }

    public void setProjectItemView(@NonNull SelectProjectInterface.ProjectItemView projectItemView) {
        this.projectItemView = projectItemView;
    }

    public void loadProjects() {
        // The whole list is replaced, not merged, and the empty state follows its size before the
        // adapter is refreshed.
        projects = ProjectRepository.getNotArchivedProjects(owner.getId());

        if (projects.size() == 0) {
            getView().showEmptyState();
        } else {
            getView().hideEmptyState();
        }

        getView().notifyAdapter();
    }

    public void bindProjectName(int position) {
        try {
            // An out-of-range position throws here and is only printed, which leaves the row's
            // name unset.
            Project project = projects.get(position);
            projectItemView.setProjectName(project.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getProjectCount() {
        return projects.size();
    }

    public void onProjectSelected(int position) {
        try {
            selectedPosition = position;
            // Pairs the invited user's id with the picked project; its hasNoUsers result below
            // chooses between role selection and the user-exists dialog.
            ProjectFull projectFull = new ProjectFull(user.getId(), projects.get(position));
            Project project = projectFull.getProject();

            // Incomplete project information comes first: the user is asked to edit the project
            // before any invitation step.
            if (project.isInfoIncomplete()) {
                showEditProjectConfirm(projectFull);
            } else {
                if (projectFull.hasNoUsers())
                    getView().startSelectRole(user, owner.getId(), projectFull.getProject().getId());
                else
                    showUserExistsDialog(projectFull);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEditProjectConfirm(@NonNull ProjectFull projectFull) {
        super.showSimpleConfirmDialog(
                getStringResource(R.string.fill_project_information_for_invitation),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.edit_info),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().startEditProject(projectFull.getProject().getId());
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    private void showUserExistsDialog(@NonNull ProjectFull projectFull) {
        super.showIconConfirmDialog(
                getView().getActivity().getString(R.string.user_exist_in_project_invitation, user.getFullNameWithPhone(), projectFull.getProject().getName()),
                false,
                getStringResource(R.string.cancel),
                getStringResource(R.string.show_user_access),
                ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(), R.color.gray_600),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().startMemberProjectProfile(user.getId(), projectFull.getProject().getId());
                        // The result is set before finishActivity so that it goes out when this
                        // screen closes.
                        getView().setResultActivity();
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    public void onProjectEdited() {
        // The saved index is applied to the freshly loaded list, so the pick is retried on
        // whatever project now sits there; the result is then marked OK whichever branch the retry
        // took.
        loadProjects();
        onProjectSelected(selectedPosition);
        getView().setResultActivity();
    }

    private void updateHint() {
        String text;

        // Long.equals compares values; matching ids mean the owner is the logged-in user, which
        // picks the text naming only the invited user, while otherwise both the user and the owner
        // are named.
        if (loginUserId.equals(owner.getId()))
            text = getView().getActivity().getString(R.string.select_project_invitation, user.getFullNameWithPhone());
        else
            text = getView().getActivity().getString(R.string.select_project_not_owner_invitation, user.getFullNameWithPhone(), owner.getFullNameWithPhone());

        getView().setHint(text);
    }

    public void onCancel() {
        getView().finishActivity();
    }

    public void finishWithResult() {
        try {
            getView().setResultActivity();
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

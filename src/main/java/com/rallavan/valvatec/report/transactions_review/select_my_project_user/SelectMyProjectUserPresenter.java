/*
 * Loads the current user's project users, drops the one matching the active project user id, and
 * exposes the list to the adapter by index. load sets the title, fills the list, toggles the empty
 * state and refreshes the view, in that order. A selection must pass ownership, premium and access
 * checks before the chosen project user id is returned through the view and the screen closes.
 */
package com.rallavan.valvatec.report.transactions_review.select_my_project_user;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.entity.MyProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectMyProjectUserPresenter extends BasePresenter<SelectMyProjectUserInterface.MainView> {

    private List<MyProjectUser> data = new ArrayList<>();
    /**
     * Single row view shared across binds; bindItem writes into whichever holder setItemView
     * stored last.
     */
    private SelectMyProjectUserInterface.ItemView itemView;

    public SelectMyProjectUserPresenter(SelectMyProjectUserInterface.MainView view) {
        super(view);
    }

    public void load() {
        getView().setTitle();
        loadUsers();
        updateEmptyState();
        getView().notifyChangeData();
    }

    private void loadUsers() {
        Long userId = UserUtils.getCurrentUserId();
        data = ProjectUserRepository.getMyProjectUsers(userId);

        // Remove the current project user from the list
        try {
            // For example, with project users 5, 7 and 9 and an active id of 7, the list ends as 5
            // and 9. Only the first match is removed, and the loop breaks right after removing so
            // iteration stops on the changed list. Any exception, including a null active id, is
            // printed and leaves the list as loaded.
            Long projectUserId = UserUtils.getUserId();
            for (MyProjectUser projectUser : data) {
                if (projectUser.getProjectUserId() == projectUserId.longValue()) {
                    data.remove(projectUser);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEmptyState() {
        if (data.size() == 0) {
            getView().showEmptyState();
        } else {
            getView().hideEmptyState();
        }
    }

    /**
     * Cases: an owned project is returned at once; a non-owned, non-premium one only shows a
     * warning; a non-owned premium one without access asks for confirmation and is returned only
     * on accept; any other is returned directly.
     */
    void onItemSelected(int position) {
        MyProjectUser projectUser = data.get(position);

        // Check if project is not owned and premium is false
        if (!projectUser.isOwner()) {
            if (!projectUser.isPremium()) {
                showMessageDialog(getView().getActivity().getString(R.string.copy_transactions_premium_warning));
                return;
            }

            // Check if project is not owned and has no transaction access
            if (!projectUser.getHasAccess()) {
                super.showConfirm(getContext().getString(R.string.copy_transaction_to_not_access, projectUser.getProjectName()), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        selectUser(SelectMyProjectUserPresenter.this, projectUser);
                    }

                    @Override
                    public void onReject() {
                        // No action needed
                    }
                });
                return;
            }
        }

        // If all checks pass, select the user
        finishWithUser(projectUser);
    }

    private void finishWithUser(MyProjectUser projectUser) {
        // The result is set before finishing so it is attached when the screen closes.
        getView().setResult(projectUser.getProjectUserId());
        getView().finishActivity();
    }

    public int getDataCount() {
        return data.size();
    }

    public void bindItem(int position) {
        MyProjectUser projectUser = data.get(position);
        itemView.setTextName(projectUser.getProjectName());
        itemView.setTeamName(projectUser.getCustodianTeamName());
    }

    public void setItemView(SelectMyProjectUserInterface.ItemView view) {
        itemView = view;
    }

    /**
     * Static bridge the confirm callback uses to reach the given presenter's private
     * finishWithUser.
     */
    static void selectUser(SelectMyProjectUserPresenter presenter, MyProjectUser projectUser) {
        presenter.finishWithUser(projectUser);
    }
}

/*
 * Holds the pending custodian users for the current user id, prefixed by an "all" entry of id -1,
 * and serves count, bind and click requests by list position. loadData must precede binding, and
 * setItemView must precede each bindItemView.
 */
package com.rallavan.valvatec.manager.select_custodian_user;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCustodianUserPresenter extends BasePresenter<SelectCustodianUserInterface.MainView> {
    private List<User> data = new ArrayList<>();
    private SelectCustodianUserInterface.ItemView itemView;

    public SelectCustodianUserPresenter(SelectCustodianUserInterface.MainView view) {
        super(view);
    }

    /**
     * Example: two pending users U1 and U2 give data [all(-1), U1, U2], so the count is 3 and
     * position 1 returns U1's id. The list from getPendingCustodianUsers must accept the insert at
     * index 0.
     */
    public void loadData() {
        getView().setTitle();
        data = ProjectUserRepository.getPendingCustodianUsers(UserUtils.getUserId());
        User baseCustodian = new User();
        baseCustodian.setId(-1L);
        baseCustodian.setFirstName(getStringResource(R.string.all));
        data.add(0, baseCustodian);
        getView().notifyAdapter();
    }

    public int getDataCount() {
        try {
            return data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes a list position; a bad index is caught and printed, so no result is set and the screen
     * stays open.
     */
    public void onItemSelected(int id) {
        try {
            User user = data.get(id);
            getView().startResult(user.getId());
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row text is the user's full name with phone, sent to the last ItemView registered by the
     * adapter.
     */
    public void bindItemView(int id) {
        try {
            User user = data.get(id);
            itemView.setUserName(user.getFullNameWithPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setItemView(SelectCustodianUserInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void onCancel() {
        getView().finishActivity();
    }
}

/*
 * Holds the custodian teams of the current user's project, with an extra "all" entry of id -1 at
 * the front, and answers the adapter's count, bind and click requests by list position. loadData
 * must run before rows are bound, and setItemView before each bindItemView.
 */
package com.rallavan.valvatec.manager.select_custodian_team;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCustodianTeamPresenter extends BasePresenter<SelectCustodianTeamInterface.MainView> {
    private List<CustodianTeam> data = new ArrayList<>();
    private SelectCustodianTeamInterface.ItemView itemView;

    public SelectCustodianTeamPresenter(SelectCustodianTeamInterface.MainView view) {
        super(view);
    }

    /**
     * Example: if the repository returns teams A and B, data becomes [all(-1), A, B], getDataCount
     * gives 3 and position 2 maps to B. The insert goes into the list returned by
     * getCustodianTeams, so that list must accept additions.
     */
    public void loadData() {
        getView().setTitle();
        Long createUserId = UserUtils.getUserId();
        data = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), createUserId).getCustodianTeams();
        CustodianTeam baseCustodianTeam = new CustodianTeam();
        baseCustodianTeam.setId(-1L);
        baseCustodianTeam.setName(getStringResource(R.string.all));
        data.add(0, baseCustodianTeam);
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
     * The argument is a list position, not a team id; an out-of-range position is caught and
     * printed, so no result is set and the screen stays open.
     */
    public void onItemSelected(int id) {
        try {
            CustodianTeam custodianTeam = data.get(id);
            getView().startResult(custodianTeam.getId());
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to whichever row setItemView registered last, which the adapter sets just before this
     * call.
     */
    public void bindItemView(int id) {
        try {
            CustodianTeam custodianTeam = data.get(id);
            itemView.setUserName(custodianTeam.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setItemView(SelectCustodianTeamInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void onCancel() {
        getView().finishActivity();
    }
}

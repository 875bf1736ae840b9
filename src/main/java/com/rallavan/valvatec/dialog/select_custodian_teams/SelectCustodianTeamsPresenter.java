/*
 * Keeps the custodian team list and the subset currently selected, turning row taps into toggles
 * and confirmation into an array of team ids. Views register through the two setters. Rows are
 * filled through one item view that the adapter replaces before each bind.
 */
package com.rallavan.valvatec.dialog.select_custodian_teams;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;

import java.util.ArrayList;
import java.util.List;

public class SelectCustodianTeamsPresenter {

    private final List<CustodianTeam> custodianTeams;

    private final List<CustodianTeam> selectCustodianTeams = new ArrayList<>();

    private SelectCustodianTeamsInterface.ItemView itemView;

    private SelectCustodianTeamsInterface.MainView mainView;

    /**
     * The selection starts as a copy of the whole list, so every team is checked when the dialog
     * opens.
     */
    SelectCustodianTeamsPresenter(List custodianTeams) {
        this.custodianTeams = custodianTeams;
        selectCustodianTeams.addAll(custodianTeams);
    }

    void cancelSelection() {
        mainView.dismissDialog();
    }

    void confirmSelection() {
        // An empty selection keeps the dialog open and only shows the warning.
        if (selectCustodianTeams.size() == 0) {
            mainView.showMessageNoSelect();
        } else {
            // Ids follow selection order, not list order: with teams A, B, C, unticking and then
            // reticking B gives the ids of A, C, B.
            long[] longArray = new long[selectCustodianTeams.size()];
            for (int i = 0; i < selectCustodianTeams.size(); i++) {
                CustodianTeam custodianTeam = selectCustodianTeams.get(i);
                longArray[i] = custodianTeam.getId();
            }
            mainView.onSelectCustodianTeams(longArray);
            mainView.dismissDialog();
        }
    }

    public void toggleSelection(int position) {
        try {
            CustodianTeam custodianTeam = custodianTeams.get(position);
            // contains and remove go through CustodianTeam equality, and remove drops only the
            // first match.
            if (selectCustodianTeams.contains(custodianTeam))
                selectCustodianTeams.remove(custodianTeam);
            else
                selectCustodianTeams.add(custodianTeam);

            mainView.notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return custodianTeams.size();
    }

    public void bindItem(int position) {
        try {
            CustodianTeam custodianTeam = custodianTeams.get(position);
            itemView.setName(custodianTeam.getName());
            itemView.setValueCheckBox(selectCustodianTeams.contains(custodianTeam));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshView() {
        mainView.notifyAdapter();
    }

    public void setItemView(SelectCustodianTeamsInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setMainView(SelectCustodianTeamsInterface.MainView mainView) {
        this.mainView = mainView;
    }
}

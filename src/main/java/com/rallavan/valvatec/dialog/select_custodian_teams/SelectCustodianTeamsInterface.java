/*
 * Contracts between the custodian-team presenter and its views: ItemView renders one checkbox row,
 * and MainView handles list refresh, warnings, results and closing.
 */
package com.rallavan.valvatec.dialog.select_custodian_teams;

public interface SelectCustodianTeamsInterface {

    interface ItemView {

        void setName(String name);

        void setValueCheckBox(boolean valueCheckBox);
    }

    interface MainView {

        void notifyAdapter();

        void dismissDialog();

        void showMessageNoSelect();

        void onSelectCustodianTeams(long[] longArray);
    }
}

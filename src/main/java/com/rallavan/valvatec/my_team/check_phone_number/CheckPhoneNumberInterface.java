/*
 * Contract between the phone-number check screen and its presenter. MainView lists what the
 * presenter can ask of the UI: title, hint, error display, keyboard, setting a result, and
 * navigation to the role, project, custodian-team or member-profile screens.
 */
package com.rallavan.valvatec.my_team.check_phone_number;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public interface CheckPhoneNumberInterface {

    interface MainView extends IBaseView {
        void setTitle();

        void hideErrorPhoneNumber();

        void showErrorPhoneNumber(String text);

        void setResultActivity();

        void upKeyboard();

        void setHint(String text);

        void startSelectRole(User user,Long owner_id,Long project_id);

        void startSelectCustodianTeams(User user, Long project_id, int canSelectCustodians);

        void startSelectProject(User user, Long owner_id);

        void startMemberProjectProfile(Long user_id, Long project_id);
    }
}

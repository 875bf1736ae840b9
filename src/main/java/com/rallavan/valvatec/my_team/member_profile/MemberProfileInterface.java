/*
 * Declares the contracts between the member profile presenter and its views: the screen itself, a
 * section header row, and a project row. The adapter implements the two row contracts anew for
 * each bound row, and the presenter writes through whichever instance was installed most recently.
 */
package com.rallavan.valvatec.my_team.member_profile;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

public interface  MemberProfileInterface {

    interface MainView extends IBaseView {

        void hideAddElement();

        void hidePhoneNumber();

        void setBackgroundColor(int color);

        void setPhoneNumber(String phone);

        void setResultActivity();

        void setSummaryName(String value);

        void setTitle(String value);

        void setUserName(String value);

        void showAddElement();

        void startMemberProject(Long userId, Long projectId);

        void startSelectProject(User user, Long ownerId);

        void notifyAdapter();
    }

    /**
     * Sets the title text of a status section header row.
     */
    interface HeaderView {
        void setHeader(String header);
    }

    /**
     * A single project row, with its name and a group of role badges that can be cleared, filled,
     * shown or hidden.
     */
    interface ProjectItemView {
        void setProjectName(String value);
        void setProjectRole(BadgeRoleEntity role);
        void clearRoles();
        void showRole();
        void hideRole();
    }
}

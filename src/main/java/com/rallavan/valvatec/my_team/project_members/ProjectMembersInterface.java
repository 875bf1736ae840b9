/*
 * Contracts between the presenter and the members screen: MainView covers screen-level updates and
 * navigation, ItemView fills one member row, and HeaderView sets one section title.
 */
package com.rallavan.valvatec.my_team.project_members;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

public interface ProjectMembersInterface {

    interface MainView extends IBaseView {
        void setTitle(String title);

        void setResultActivity();

        void notifyAdapter();

        void showEmptyState();

        void hideEmptyState();

        void startCheckPhoneNumber(Long editedOwnerId, Long projectId);

        void startEditProject(Long projectId);

        void startEditUser();

        void startMemberProjectProfile(Long id, Long projectId);
    }

    /**
     * MemberAdapter implements this on each bind over a single card's views; setRole appends a
     * chip, and only clearRoles empties the role group.
     */
    interface ItemView {
        void setName(String name);

        void setSummaryName(String sumarryName);

        void setRole(BadgeRoleEntity role);

        void hideRole();

        void clearRoles();

        void showRole();

        void setBackgroundColor(int color);
    }

    interface HeaderView {
        void setHeader(String title);
    }

}

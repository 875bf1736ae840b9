/*
 * Contract between the My Team screen and its presenter: MainView is implemented by the activity,
 * while MemberHeaderView and MemberItemView are per-row callbacks the member adapter creates and
 * hands to the presenter. ProjectItemView plays that role for project rows.
 */
package com.rallavan.valvatec.my_team.my_team;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface MyTeamInterface {

    interface MainView extends IBaseView {
        void setTitle();
        void showViewEmptyState();
        void hideViewEmptyState();
        void bindMemberAdapter();
        void bindProjectAdapter();
        void startEditUser();
        void startCheckPhoneNumber(Long owner);
        void startMemberProfile(Long userId);
        void startMembersProject(long id);
        void inactiveShowMember();
        void activeShowMember();
        void inactiveShowProject();
        void activeShowProject();
        void showViewProjectsEmptyState();
        void hideViewProjectsEmptyState();

    }

    /**
     * Has one method, so the adapter passes it as a lambda.
     */
    interface MemberHeaderView {
        void setHeader(String header);
    }

    interface MemberItemView{
        void setUserName(String name);
        void setSummaryName(String summary);
        void setBackgroundColor(int color);
        void setPhoneNumber(String phoneNumber);
    }

    /**
     * Counts arrive as ready-made strings, so any formatting happens before these calls.
     */
    interface ProjectItemView{
        void setProjectName(String projectName);
        void setActiveCount(String count);
        void setPendingCount(String count);
        void setInactiveCount(String count);
    }
}

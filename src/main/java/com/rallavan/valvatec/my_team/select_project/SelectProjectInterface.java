/*
 * Contract between the project selection presenter and its activity, plus a one-method callback
 * the presenter uses to write a project name into the row being bound.
 */
package com.rallavan.valvatec.my_team.select_project;

import androidx.annotation.NonNull;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public interface SelectProjectInterface {
    interface MainView extends IBaseView {
        void setTitle();
        void setHint(String hint);
        void startSelectRole(@NonNull User owner, @NonNull Long ownerId, @NonNull Long projectId);
        void startEditProject(@NonNull Long projectId);
        void startMemberProjectProfile(@NonNull Long userId, @NonNull Long projectId);
        void setResultActivity();
        void showEmptyState();
        void hideEmptyState();
        void notifyAdapter();
    }
    /**
     * The adapter sets this on each bind, just before the presenter fills it.
     */
    interface ProjectItemView {
        void setProjectName(String name);
    }
}

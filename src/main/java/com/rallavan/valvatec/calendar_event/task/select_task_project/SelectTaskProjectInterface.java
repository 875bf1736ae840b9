/*
 * Contracts between the project picker presenter and its screen: ItemView receives one row's name,
 * and MainView receives title, hint, result and refresh calls.
 */
package com.rallavan.valvatec.calendar_event.task.select_task_project;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectTaskProjectInterface {

    interface ItemView {

        void setName(String name);
    }

    interface MainView extends IBaseView {

        void setTitle(String string);

        void setResults(Long projectId);

        void showHint(String message);

        void hideHint();

        void notifyAdapter();
    }
}

/*
 * Contracts between the assignee presenter, its activity (MainView), and a single list row's name
 * (ItemView).
 */
package com.rallavan.valvatec.calendar_event.task.select_assignee;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectAssigneeInterface {

  interface MainView extends IBaseView {

    void hideHint();

    void notifyAdapter();

    void setResults(Long id);

    void setTitle(String string);

    void showHint(String message);
  }

  interface ItemView {

    void setName(String name);
  }
}

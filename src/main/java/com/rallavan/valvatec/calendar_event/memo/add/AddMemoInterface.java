/*
 * Defines the callbacks AddMemoPresenter makes on the add/edit screen: title, date and description
 * display, description error toggling, keyboard and success result.
 */
package com.rallavan.valvatec.calendar_event.memo.add;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddMemoInterface {

    interface MainView extends IBaseView {

        void changeDate(String date);

        void changeDescription(String description);

        void hideErrorDescription();

        void serResultOK();

        void setAddTitle();

        void setEditTitle();

        void showErrorDescription(String message);

        void upKeyboard();

    }

}

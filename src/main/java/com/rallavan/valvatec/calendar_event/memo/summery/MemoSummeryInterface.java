/*
 * Defines the callbacks MemoSummeryPresenter makes on the memo details screen: fill or hide
 * fields, set the result, open the editor.
 */
package com.rallavan.valvatec.calendar_event.memo.summery;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface MemoSummeryInterface {

    interface MainView extends IBaseView {

        void hideDescription();

        void setMemoDate(String date);

        void setResultOK();

        void setSubject(String subject);

        void setTitle();

        void showDescription(String description);

        void startAddMemoActivity(Long id);

    }

}

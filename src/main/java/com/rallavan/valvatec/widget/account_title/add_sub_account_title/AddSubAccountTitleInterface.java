/*
 * Contract between the sub account title presenter and its screen: the presenter calls MainView to
 * set the title, toggle the save-and-new button and the description, show or clear the name error,
 * fill the fields, read and validate the coding, and publish the saved id.
 */
package com.rallavan.valvatec.widget.account_title.add_sub_account_title;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

public interface AddSubAccountTitleInterface {

    interface MainView extends IBaseView {

        void setTitleAdd();

        void setTitleEdit();

        void showDescription();

        void hideDescription();

        void showErrorName(String error);

        void hideErrorName();

        void updateName(String name);

        void updateDescription(String description);

        void upKeyboard();

        void showAddAndNew();

        void hideAddAndNew();

        void updateCoding(Coding coding);

        Coding getCoding();

        boolean validCoding();

        void setResults(long id);
    }
}

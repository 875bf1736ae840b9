/*
 * Contract between the form-setting presenter and its screen: setters mirror each model field into
 * the UI, plus hooks for the percentage error and the activity result.
 */
package com.rallavan.valvatec.project.form_setting;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface FormSettingInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void setShowImage(boolean isShow);

        void setShowInvoiceNumber(boolean isShow);

        void setShowContact(boolean isShow);

        void setShowHashtag(boolean isShow);

        void setShowAddedValue(boolean isShow);

        void setAddedValue(String value);

        void hideErrorAddedValue();

        void setResults();

        void showErrorAddedValue(String message);

    }

}

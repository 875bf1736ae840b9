/*
 * Defines the calls the presenter may make on the add/edit screen: display updates, field errors
 * and picker launches. Dialogs, messages and finishing come from IBaseView.
 */
package com.rallavan.valvatec.project.add_project;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddProjectInterface {
    /**
     * The presenter also uses inherited members such as finishActivity, getActivity and the
     * send-to-server dialog methods.
     */
    interface MainView extends IBaseView {

        void setTitleAdd();

        void setTitleEdit();

        void hideErrorName();

        void showErrorName(String error);

        void showInfoCopy();

        void hideInfoCopy();

        void showSelectCopy();

        void hideSelectCopy();

        void setTitleCopyFrom(String title);

        void setCheckBoxAccountTitle(boolean isChecked);

        void setCheckBoxCostCenter(boolean isChecked);

        void setCheckBoxHashtag(boolean isChecked);

        void setCheckBoxContact(boolean isChecked);

        void setName(String name);

        void setProvinceCityName(String value);

        /**
         * Only called after a successful server save.
         */
        void setResults();

        void setCurrency(String currencyName);

        void setTextTypeCompany(String name);

        void upKeyboard();

        void showErrorCity(String text);

        void showErrorCurrency(String text);

        void showErrorCompanyType(String text);

        void startSelectProvince();

        /**
         * Called right after a province is returned, with that province's id.
         */
        void startSelectCity(long provinceId);

        void startCompanyTypeActivity();

        void startCurrencyActivity();

        void startProjectActivity();
    }
}

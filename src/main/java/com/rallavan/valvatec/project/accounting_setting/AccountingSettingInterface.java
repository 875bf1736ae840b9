/*
 * Contract the accounting-setting presenter drives: opening the software and sub-system pickers,
 * showing their names and errors, building, filling, reading and validating the template and VAT
 * coding editors, and returning the saved setting.
 */
package com.rallavan.valvatec.project.accounting_setting;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;

import java.util.List;

public interface AccountingSettingInterface {

    /**
     * In the shown activity, createCodingLayout must come before the update, get and valid coding
     * methods, because those work on the editors it creates.
     */
    interface MainView extends IBaseView {
        void setTitle();

        void startSelectSoftware();

        void startSelectSubSoftware(Long softwareId);

        void setSoftwareName(String software);

        void showSubSoftware();

        void hideSubSoftware();

        void setSubSoftwareName(String subSoftware);

        void showSubSoftwareError(String s);

        void setResults(AccountingSettingEntity accountingSettingEntity);

        void createCodingLayout(boolean isUserOwner);

        void updateCoding(List<Coding> codings);

        void updateVatCoding(List<Coding> codings);

        List<Coding> getCodings();

        List<Coding> getVatCodings();

        boolean validCoding();

        boolean validVatCoding();
    }

}

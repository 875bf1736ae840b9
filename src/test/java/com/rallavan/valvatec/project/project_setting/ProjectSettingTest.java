/*
 * Covers three flows that start from the project settings screen, each opening child screens with
 * Ui.startNext and returning their results with Ui.returnResult. The first renames the project and
 * picks a currency and company type. It shows that submit is held back while the name is empty or
 * the type is missing, then toggles the sub account title level and checks that the local and
 * server values agree. The second turns on added value and hashtag in the form setting, where a
 * percent of 0 is refused and 9 is saved. The third shows that an accounting software is not saved
 * until a sub system is also picked.
 */
package com.rallavan.valvatec.project.project_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.project.accounting_setting.AccountingSettingActivity;
import com.rallavan.valvatec.project.accounting_software.AccountingSoftwareActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.project.company_type.CompanyTypeActivity;
import com.rallavan.valvatec.project.currency.CurrencyActivity;
import com.rallavan.valvatec.project.form_setting.FormSettingActivity;
import com.rallavan.valvatec.project.sub_accounting_software.SubAccountingSoftwareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ProjectSettingTest {

    /**
     * Reads the backend's store on every call, so each check sees the records as they are at that
     * moment.
     */
    private static Store store() {
        return AppTestSupport.backend().store();
    }

    @Test
    public void editsTheProjectAndItsSubTitleLevel() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        ProjectSettingActivity settings = Ui.start(ProjectSettingActivity.class);
        // Before any edit, the settings screen shows the account's default project name, which
        // begins with "Project of".
        assertTrue(Ui.texts(settings.findViewById(R.id.userName)).contains("Project of"));

        // The btnSetting inside the included viewBtnProjectInfo layout opens the add screen in
        // edit mode for the current project.
        Ui.click(settings, R.id.viewBtnProjectInfo, R.id.btnSetting);
        AddProjectActivity edit = Ui.startNext(settings, AddProjectActivity.class);
        // Clearing the name field is what makes the submit below show the name error.
        Ui.type(edit, R.id.userName, "");
        Ui.click(edit, R.id.layoutSubmit);
        assertTrue(((TextInputLayout) edit.findViewById(R.id.layoutProjectName)).isErrorEnabled());
        Ui.type(edit, R.id.userName, "Warehouse");
        Ui.click(edit, R.id.layoutSelectUnit, R.id.layoutSelectItem);
        CurrencyActivity currencies = Ui.startNext(edit, CurrencyActivity.class);
        // The currency is picked by its row text rather than by position, and saved later as
        // symbol_fa Rial.
        Ui.clickRow(currencies, R.id.recyclerData, "Rial");
        Ui.returnResult(edit, currencies);
        Ui.click(edit, R.id.layoutSubmit);
        assertFalse(edit.isFinishing()); // the project type is still missing
        Ui.click(edit, R.id.layoutSelectCompanyType, R.id.layoutSelectItem);
        CompanyTypeActivity types = Ui.startNext(edit, CompanyTypeActivity.class);
        Ui.clickRow(types, R.id.recyclerData, "Personal");
        Ui.returnResult(edit, types);
        // With name, currency and type all set, this submit finishes the edit screen. The result
        // is then passed to settings, whose title must show the new name.
        Ui.click(edit, R.id.layoutSubmit);
        AppTestSupport.waitFor(edit::isFinishing);
        Ui.returnResult(settings, edit);

        // The server record is keyed by the account's project id, the same project the settings
        // screen edits.
        JsonObject project = store().record("Project", account.projectId).data;
        assertEquals("Warehouse", project.get("name").getAsString());
        assertEquals("Rial", project.getAsJsonObject("currency").get("symbol_fa").getAsString());
        assertEquals("Personal", project.getAsJsonObject("type").get("text").getAsString());
        assertTrue(Ui.texts(settings.findViewById(R.id.userName)).contains("Warehouse"));

        // Only the level before the click is kept. The switch changes it, so the wait is for any
        // different value rather than a fixed one.
        int before = ProjectRepository.getProject(account.projectId).getAccountTitleLevel();
        Ui.click(settings, R.id.viewSwitchSubAccountTitle, R.id.btnSetting);
        AppTestSupport.waitFor(() -> ProjectRepository.getProject(account.projectId).getAccountTitleLevel() != before);
        // The new local level must match account_title_level on the server record, showing the
        // change was sent and stored.
        assertEquals(ProjectRepository.getProject(account.projectId).getAccountTitleLevel(),
                store().record("Project", account.projectId).data.get("account_title_level").getAsInt());
    }

    @Test
    public void formSettingTakesAnAddedValuePercentOnlyAboveZero() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        ProjectSettingActivity settings = Ui.start(ProjectSettingActivity.class);
        Ui.click(settings, R.id.viewBtnFormSetting, R.id.btnSetting);
        FormSettingActivity form = Ui.startNext(settings, FormSettingActivity.class);

        // Each click flips one switch row; both end up on, as the store checks confirm.
        Ui.click(form, R.id.layoutShowAddedValue);
        Ui.click(form, R.id.layoutShowHashtag);
        // A percent of 0 is refused: after submit the form screen stays open.
        Ui.type(form, R.id.addedValue, "0");
        Ui.click(form, R.id.layoutSubmit);
        assertFalse(form.isFinishing());
        // A percent of 9 is accepted and the form screen finishes.
        Ui.type(form, R.id.addedValue, "9");
        Ui.click(form, R.id.layoutSubmit);
        AppTestSupport.waitFor(form::isFinishing);

        // The form setting is found by project_id; get(0) takes the first match for this project.
        JsonObject setting = store().find(r -> r.model.equals("FormSetting")
                && r.data.get("project_id").getAsLong() == account.projectId).get(0).data;
        assertTrue(setting.get("show_added_value").getAsBoolean());
        assertTrue(setting.get("show_hashtag").getAsBoolean());
        // A delta of 0 demands the stored float be exactly 9, both on the server and in the local
        // setting.
        assertEquals(9, setting.get("added_value_percent").getAsFloat(), 0);
        assertEquals(9, FormSettingUtils.getFormSetting(account.projectId).getAddedValuePercent(), 0);
    }

    @Test
    public void accountingSoftwareNeedsItsSubSystem() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        ProjectSettingActivity settings = Ui.start(ProjectSettingActivity.class);
        // As a user does, waits for the screen's accounting setting to load before editing it.
        AppTestSupport.waitFor(() -> settings.findViewById(R.id.softwareSettingSendingView).getVisibility() == View.GONE);
        Ui.click(settings, R.id.viewBtnAccountingSoftware, R.id.btnSetting);
        AccountingSettingActivity setting = Ui.startNext(settings, AccountingSettingActivity.class);

        // Only the software is chosen here, so the submit that follows must leave the setting
        // screen open.
        Ui.click(setting, R.id.layoutSelectSoftware, R.id.layoutSelectItem);
        AccountingSoftwareActivity software = Ui.startNext(setting, AccountingSoftwareActivity.class);
        Ui.clickRow(software, R.id.recyclerData, "Ledger");
        Ui.returnResult(setting, software);
        Ui.click(setting, R.id.layoutSubmit);
        assertFalse(setting.isFinishing());

        // The sub system list is opened from its own field after the software is set; picking
        // "Ledger Pro" completes the setting.
        Ui.click(setting, R.id.layoutSelectSubSystem, R.id.layoutSelectItem);
        SubAccountingSoftwareActivity subs = Ui.startNext(setting, SubAccountingSoftwareActivity.class);
        Ui.clickRow(subs, R.id.recyclerData, "Ledger Pro");
        Ui.returnResult(setting, subs);
        Ui.click(setting, R.id.layoutSubmit);
        AppTestSupport.waitFor(setting::isFinishing);
        Ui.returnResult(settings, setting);

        // The server keeps the software setting under the project's id, with the sub system nested
        // inside accounting_software.
        JsonObject saved = store().record("SoftwareSetting", account.projectId).data.getAsJsonObject("accounting_software");
        assertEquals("Ledger", saved.get("name").getAsString());
        assertEquals("Ledger Pro", saved.getAsJsonObject("sub_accounting_software").get("name").getAsString());
        // The settings screen's software name is awaited rather than read at once, since it shows
        // the saved choice only after the result comes back.
        AppTestSupport.waitFor(() -> Ui.texts(settings.findViewById(R.id.accountingSoftwareName)).contains("Ledger"));
    }
}

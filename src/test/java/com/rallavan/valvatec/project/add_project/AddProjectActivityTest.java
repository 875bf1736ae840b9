/*
 * Walks a signed-in user through adding a project from the project list. Submitting with no name
 * shows an error and keeps the add screen open. Province, city, currency and company type are then
 * picked on child screens. Each child is opened with Ui.startNext and its result is handed back
 * with Ui.returnResult, in that order, so the add screen gets each pick as Android would deliver
 * it. The new project is checked in the backend store and in the local repository. Tapping add
 * again must then show the premium purchase fragment instead of a new add screen.
 */
package com.rallavan.valvatec.project.add_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.EditUserService;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.project.city.CityActivity;
import com.rallavan.valvatec.project.company_type.CompanyTypeActivity;
import com.rallavan.valvatec.project.currency.CurrencyActivity;
import com.rallavan.valvatec.project.project.ProjectActivity;
import com.rallavan.valvatec.project.province.ProvinceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddProjectActivityTest {

    @Test
    public void addsAProjectWithProvinceCityCurrencyAndType() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The project list asks for the user's full name before a project is added.
        User user = UserUtils.getCurrentUser();
        user.setFirstName("Sara");
        user.setLastName("Karimi");
        // The edited user is sent to the server before the project list starts, so both name
        // fields are set when the list checks them.
        AppTestSupport.send(new EditUserService(user));
        ProjectActivity projects = Ui.start(ProjectActivity.class);
        Ui.click(projects, R.id.addProject);
        AddProjectActivity add = Ui.startNext(projects, AddProjectActivity.class);

        // Nothing chosen yet: the name is asked for and nothing is sent.
        Ui.click(add, R.id.layoutSubmit);
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutProjectName)).isErrorEnabled());
        assertFalse(add.isFinishing());

        Ui.type(add, R.id.userName, "Bridge site");
        Ui.click(add, R.id.layoutSelectCity, R.id.layoutSelectItem);
        // Tapping the city field first opens the province list. The city list only appears after
        // the province result is returned.
        ProvinceActivity provinces = Ui.startNext(add, ProvinceActivity.class);
        // rows waits for at least three rows. Row 1 is asserted to read Isfahan before it is
        // tapped, so a reordered list fails here rather than at the later checks.
        List<View> rows = Ui.rows(provinces, R.id.recyclerData, 3);
        assertTrue(Ui.texts(rows.get(1)), Ui.texts(rows.get(1)).contains("Isfahan"));
        rows.get(1).findViewById(R.id.layoutSelectItem).performClick();
        Ui.returnResult(add, provinces);
        // The add screen starts the city list by itself once it has the province. Row 1 there is
        // the city later expected as Kashan.
        CityActivity cities = Ui.startNext(add, CityActivity.class);
        rows = Ui.rows(cities, R.id.recyclerData, 2);
        rows.get(1).findViewById(R.id.layoutSelectItem).performClick();
        Ui.returnResult(add, cities);
        assertTrue(Ui.texts(add.findViewById(R.id.layoutSelectCity)), Ui.texts(add.findViewById(R.id.layoutSelectCity)).contains("Kashan"));

        Ui.click(add, R.id.layoutSelectUnit, R.id.layoutSelectItem);
        CurrencyActivity currencies = Ui.startNext(add, CurrencyActivity.class);
        // The second currency row is picked; the server record later names its symbol_fa as Toman.
        Ui.rows(currencies, R.id.recyclerData, 2).get(1).findViewById(R.id.layoutSelectItem).performClick();
        Ui.returnResult(add, currencies);
        Ui.click(add, R.id.layoutSelectCompanyType, R.id.layoutSelectItem);
        CompanyTypeActivity types = Ui.startNext(add, CompanyTypeActivity.class);
        // The first company type row is picked; the local project later gives its type name as
        // Company.
        Ui.rows(types, R.id.recyclerData, 3).get(0).findViewById(R.id.layoutSelectItem).performClick();
        Ui.returnResult(add, types);

        Ui.click(add, R.id.layoutSubmit);
        AppTestSupport.waitFor(add::isFinishing);
        // Filtering by both the name and this user's membership means a single match proves
        // exactly one project was created for this account.
        List<Store.Record> made = AppTestSupport.backend().store().find(r -> r.model.equals("Project")
                && "Bridge site".equals(r.data.get("name").getAsString()) && r.userIds.contains(account.userId));
        assertEquals(1, made.size());
        assertEquals("Kashan", made.get(0).data.getAsJsonObject("city").get("name").getAsString());
        assertEquals("Toman", made.get(0).data.getAsJsonObject("currency").get("symbol_fa").getAsString());
        // City and currency are read from the server record, while province and type names come
        // from the local project that the answer was saved into.
        Project project = ProjectRepository.getProject(made.get(0).id);
        assertEquals("Isfahan", project.getProvinceName());
        assertEquals("Company", project.getTypeName());
        // With every field chosen, the local project must not be flagged as having incomplete
        // info.
        assertFalse(project.isInfoIncomplete());

        // The answer told the app what the free plan has left: no room for a third project.
        Ui.click(projects, R.id.addProject);
        // No add screen is started for a third project; a fragment tagged buying_premium appears
        // instead.
        assertNotNull(projects.getSupportFragmentManager().findFragmentByTag("buying_premium"));
    }
}

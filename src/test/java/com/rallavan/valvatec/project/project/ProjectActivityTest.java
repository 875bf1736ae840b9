package com.rallavan.valvatec.project.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.server.project.ProjectService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.project.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    @Test
    public void listsTheProjectsAndArchivesOne() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Project depot = new Project();
        depot.setName("Depot");
        depot.setProvinceId(1L);
        depot.setCityId(1L);
        AppTestSupport.send(new ProjectService(depot, MethodRequest.POST));

        ProjectActivity projects = Ui.start(ProjectActivity.class);
        List<View> rows = Ui.rows(projects, R.id.recyclerData, 2);
        String shown = String.join("", rows.stream().map(Ui::texts).toList());
        assertTrue(shown, shown.contains("Project of " + account.phoneNumber) && shown.contains("Depot"));

        View depotRow = rows.stream().filter(row -> Ui.texts(row).contains("Depot")).findFirst().orElseThrow();
        depotRow.findViewById(R.id.layoutMenu).performClick();
        AppTestSupport.waitFor(() -> true);
        Ui.chooseMenu(projects, projects.getString(R.string.archive_project));
        Ui.accept(projects);
        long depotId = AppTestSupport.backend().store().find(r -> r.model.equals("Project")
                && r.data.get("name").getAsString().equals("Depot") && r.userIds.contains(account.userId)).get(0).id;
        AppTestSupport.waitFor(() -> ProjectRepository.getProject(depotId).isArchive());
        assertTrue(AppTestSupport.backend().store().record("Project", depotId).data.get("is_archived").getAsBoolean());
        assertEquals(1, ProjectRepository.getActiveProjects(account.userId, true).size());
    }
}

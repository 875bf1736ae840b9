package com.rallavan.valvatec.project.select_panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.project.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SelectPanelActivityTest {

    private static Intent selectPanel(long projectId) {
        // As the project list and the main screen start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPanelActivity.class);
        intent.putExtra("project_id", projectId);
        return intent;
    }

    @Test
    public void switchesToTheUsersOtherPanelOfTheProject() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The user is also a manager of the project (a second panel), as the server sends after
        // the owner makes them one.
        Store store = AppTestSupport.backend().store();
        JsonObject manager = new JsonObject();
        long managerId = store.newId();
        manager.addProperty("id", managerId);
        manager.addProperty("project_id", account.projectId);
        manager.addProperty("user_id", account.userId);
        manager.addProperty("state", 1);
        manager.addProperty("user_type", 3);
        store.put("ProjectUser", managerId, manager, Set.of(account.userId), null);
        // The user syncs the project's data again (the project menu's "sync"), from scratch.
        SyncTimeUtils.saveBaseSyncTime(account.userId, null);
        SyncTimeUtils.saveDetailSyncTime(account.userId, account.projectUserId, null);
        AppTestSupport.sync(account.userId, account.projectUserId);

        // A project that is not there: the screen closes.
        SelectPanelActivity none = Ui.start(SelectPanelActivity.class, selectPanel(-5));
        assertTrue(none.isFinishing());

        SelectPanelActivity panels = Ui.start(SelectPanelActivity.class, selectPanel(account.projectId));
        List<View> rows = Ui.rows(panels, R.id.recyclerData, 2);
        assertEquals(2, rows.size());
        assertTrue(Ui.texts(panels.findViewById(R.id.title)).contains("Project of"));
        // Picking the panel in use only closes the screen; the other one switches to it.
        for (View row : rows) {
            SelectPanelActivity screen = Ui.start(SelectPanelActivity.class, selectPanel(account.projectId));
            List<View> again = Ui.rows(screen, R.id.recyclerData, 2);
            again.get(rows.indexOf(row)).findViewById(R.id.layoutProject).performClick();
            AppTestSupport.waitFor(() -> true);
            assertTrue(screen.isFinishing());
        }
        assertEquals(Long.valueOf(managerId), UserUtils.getUserId());
    }
}

/*
 * Checks what SyncActivity does with changes made on the server. Each test signs in and edits the
 * backend Store, and only then builds the start page, which for a signed-in user starts the sync
 * page. The helper waits until sync has started its next screen, and that screen's class tells the
 * outcome.
 */
package com.rallavan.valvatec.login_register.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.main.main.MainActivity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** The sync page, opened by the start page of a signed-in user: changes arrive, a lost panel ends. */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

    private static Activity syncFromTheStartPage() {
        Robolectric.buildActivity(StartPageActivity.class).setup();
        Activity sync = AppTestSupport.startNext();
        assertTrue(sync instanceof SyncActivity);
        AppTestSupport.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        return sync;
    }

    @Test
    public void aProjectRenamedOnTheServerArrivesBeforeTheMainScreen() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        Store.Record project = store.record("Project", account.projectId);
        project.data.addProperty("name", "Head office");
        // Writing the record back with the same user ids keeps it visible to the signed-in owner.
        store.put("Project", project.id, project.data, project.userIds, null);

        syncFromTheStartPage();
        assertTrue(AppTestSupport.startNext() instanceof MainActivity);
        assertEquals("Head office", ProjectRepository.getProject(account.projectId).getName());
    }

    @Test
    public void aPanelRemovedOnTheServerSendsTheUserBackToTheStart() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // Deleting the user's ProjectUser record removes the panel the app is signed in to.
        AppTestSupport.backend().store().delete("ProjectUser", account.projectUserId);

        syncFromTheStartPage();
        assertTrue(AppTestSupport.startNext() instanceof StartPageActivity);
        // Losing the panel also clears the stored user id.
        assertNull(UserUtils.getUserId());
    }
}

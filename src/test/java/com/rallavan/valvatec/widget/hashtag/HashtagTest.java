/*
 * Adds two hashtags through the add screen under Robolectric, choosing a colour for the first from
 * a dialog and leaving the second at the form's own colour. It then checks the names and stored
 * colours in the backend and the names in the list's rows. color reads one hashtag's stored colour
 * string by project and name.
 */
package com.rallavan.valvatec.widget.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.widget.WidgetTests;
import com.rallavan.valvatec.widget.hashtag.add_hashtag.AddHashtagActivity;
import com.rallavan.valvatec.widget.hashtag.add_hashtag.HashtagColorEnum;
import com.rallavan.valvatec.widget.hashtag.list_hashtag.HashtagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HashtagTest {

    /**
     * Takes the first Hashtag record in the project with exactly this name.
     */
    private static String color(long projectId, String name) {
        return AppTestSupport.backend().store().find(r -> r.model.equals("Hashtag") && r.data.get("project_id").getAsLong() == projectId
                && r.data.get("name").getAsString().equals(name)).get(0).data.get("color").getAsString();
    }

    @Test
    public void addsTwoHashtagsOneInAChosenColourAndListsThem() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        HashtagActivity list = Ui.start(HashtagActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyState).getVisibility());

        Ui.click(list, R.id.addElement);
        AddHashtagActivity add = Ui.startNext(list, AddHashtagActivity.class);
        Ui.click(add, R.id.layoutSubmitAndNew);
        // An empty name sets an error on the name field.
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutName)).isErrorEnabled());
        Ui.type(add, R.id.name, "urgent");
        // Clicking layoutSelectItem inside layoutSelectColor opens the colour dialog, found by its
        // tag "hashtag_color_dialog".
        Ui.click(add, R.id.layoutSelectColor, R.id.layoutSelectItem);
        DialogFragment colors = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("hashtag_color_dialog");
        // The dialog lists six colours; the fourth one (index 3) is stored as RED, as the check
        // below confirms.
        List<View> rows = Ui.rows((RecyclerView) colors.requireView().findViewById(R.id.recycler), 6);
        rows.get(3).findViewById(R.id.layoutColor).performClick();
        AppTestSupport.waitFor(() -> true);
        Ui.click(add, R.id.layoutSubmitAndNew);
        Ui.waitForEmpty(add, R.id.name);
        Ui.type(add, R.id.name, "weekly");
        Ui.click(add, R.id.layoutSubmit);
        AppTestSupport.waitFor(add::isFinishing);
        Ui.returnResult(list, add);

        // Order matters: the backend holds the hashtags in the order they were saved.
        assertEquals(List.of("urgent", "weekly"), WidgetTests.names("Hashtag", account.projectId));
        assertEquals(HashtagColorEnum.RED.getColor(), color(account.projectId, "urgent"));
        // The second hashtag had no colour chosen and is stored as GREEN, so submit-and-new did
        // not carry RED over to it.
        assertEquals(HashtagColorEnum.GREEN.getColor(), color(account.projectId, "weekly"));
        rows = Ui.rows(list, R.id.recyclerData, 2);
        String shown = Ui.texts(rows.get(0)) + Ui.texts(rows.get(1));
        assertTrue(shown, shown.contains("urgent") && shown.contains("weekly"));
    }
}

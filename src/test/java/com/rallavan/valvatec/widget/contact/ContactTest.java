package com.rallavan.valvatec.widget.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.widget.WidgetTests;
import com.rallavan.valvatec.widget.contact.add_contact.AddContactActivity;
import com.rallavan.valvatec.widget.contact.list.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void addsTwoContactsAndListsThem() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        ContactActivity list = Ui.start(ContactActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyState).getVisibility());

        Ui.click(list, R.id.addElement);
        AddContactActivity add = Ui.startNext(list, AddContactActivity.class);
        Ui.click(add, R.id.layoutSubmitAndNew);
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutName)).isErrorEnabled());
        Ui.type(add, R.id.name, "Ali Rezaei");
        Ui.type(add, R.id.phoneNumber, "09121112233");
        Ui.click(add, R.id.layoutSubmitAndNew);
        Ui.waitForEmpty(add, R.id.name);
        Ui.type(add, R.id.name, "Hardware shop");
        Ui.click(add, R.id.layoutSubmit);
        AppTestSupport.waitFor(add::isFinishing);
        Ui.returnResult(list, add);

        assertEquals(List.of("Ali Rezaei", "Hardware shop"), WidgetTests.names("Contact", account.projectId));
        assertEquals("09121112233", AppTestSupport.backend().store().find(r -> r.model.equals("Contact")
                && r.data.get("name").getAsString().equals("Ali Rezaei")).get(0).data.get("phone_number").getAsString());
        List<View> rows = Ui.rows(list, R.id.recyclerData, 2);
        String shown = Ui.texts(rows.get(0)) + Ui.texts(rows.get(1));
        assertTrue(shown, shown.contains("Ali Rezaei") && shown.contains("Hardware shop"));
    }
}

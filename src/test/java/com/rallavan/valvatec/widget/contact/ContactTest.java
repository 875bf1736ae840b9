/*
 * Drives the contact list and add/edit screens under Robolectric. Each test signs in, acts through
 * the screens and then checks the backend records through WidgetTests.names or the store, and the
 * local data through ContactRepository. One test adds contacts through the form, checking the
 * empty-name error and submit-and-new. The other seeds contacts with ContactService, renames one
 * after a refused duplicate name and deletes another through the row menu.
 */
package com.rallavan.valvatec.widget.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.widget.ContactService;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.widget.WidgetTests;
import com.rallavan.valvatec.widget.contact.add_contact.AddContactActivity;
import com.rallavan.valvatec.widget.contact.list.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
        // An empty name sets an error on the name field and saves nothing.
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutName)).isErrorEnabled());
        Ui.type(add, R.id.name, "Ali Rezaei");
        Ui.type(add, R.id.phoneNumber, "09121112233");
        Ui.click(add, R.id.layoutSubmitAndNew);
        // The phone number is typed only for the first contact; the second has a name only.
        Ui.waitForEmpty(add, R.id.name);
        Ui.type(add, R.id.name, "Hardware shop");
        Ui.click(add, R.id.layoutSubmit);
        AppTestSupport.waitFor(add::isFinishing);
        Ui.returnResult(list, add);

        // Order matters: the backend holds the contacts in the order they were saved.
        assertEquals(List.of("Ali Rezaei", "Hardware shop"), WidgetTests.names("Contact", account.projectId));
        // The phone number is stored under the phone_number key of the backend record.
        assertEquals("09121112233", AppTestSupport.backend().store().find(r -> r.model.equals("Contact") && r.data.get("project_id").getAsLong() == account.projectId
                && r.data.get("name").getAsString().equals("Ali Rezaei")).get(0).data.get("phone_number").getAsString());
        List<View> rows = Ui.rows(list, R.id.recyclerData, 2);
        String shown = Ui.texts(rows.get(0)) + Ui.texts(rows.get(1));
        assertTrue(shown, shown.contains("Ali Rezaei") && shown.contains("Hardware shop"));
    }

    /**
     * Seeds a contact with a POST. The three other arguments are null and two empty lists. The id
     * is read from the service after the send.
     */
    private static long addContact(long projectId, String name) {
        Contact contact = new Contact();
        contact.setName(name);
        ContactService service = new ContactService(projectId, contact, null, new ArrayList<>(), new ArrayList<>(), MethodRequest.POST);
        AppTestSupport.send(service);
        return service.getContactFull().getContact().getId();
    }

    @Test
    public void renamesOneContactRefusesATakenNameAndDeletesAnother() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long ali = addContact(account.projectId, "Ali");
        addContact(account.projectId, "Shop");
        ContactActivity list = Ui.start(ContactActivity.class);

        // At this point the rows show only "Ali" and "Shop", so the substring match finds the
        // right row.
        rowOf(list, "Ali").findViewById(R.id.layoutMenu).performClick();
        Ui.chooseMenu(list, list.getString(R.string.edit));
        AddContactActivity edit = Ui.startNext(list, AddContactActivity.class);
        Ui.type(edit, R.id.name, "Shop");
        Ui.click(edit, R.id.layoutSubmit);
        // A name already used in the project brings a toast containing "already exists", and the
        // edit screen stays open.
        AppTestSupport.waitFor(() -> Ui.toast().contains("already exists"));
        assertFalse(edit.isFinishing());
        Ui.type(edit, R.id.name, "Ali Rezaei");
        Ui.click(edit, R.id.layoutSubmit);
        AppTestSupport.waitFor(edit::isFinishing);
        Ui.returnResult(list, edit);
        // The rename keeps the record's id, so the same backend record now holds the new name.
        assertEquals("Ali Rezaei", AppTestSupport.backend().store().record("Contact", ali).data.get("name").getAsString());

        rowOf(list, "Shop").findViewById(R.id.layoutMenu).performClick();
        Ui.chooseMenu(list, list.getString(R.string.delete));
        Ui.accept(list);
        // The delete completes asynchronously, so the test waits until the backend and the local
        // repository each hold one contact.
        AppTestSupport.waitFor(() -> WidgetTests.names("Contact", account.projectId).size() == 1
                && ContactRepository.getContacts(account.projectId).size() == 1);
        assertEquals(List.of("Ali Rezaei"), WidgetTests.names("Contact", account.projectId));
    }

    /**
     * Returns the first row whose text contains the name. This is a substring match, so "Ali"
     * would also match "Ali Rezaei"; the throw from orElseThrow fails the test when no row
     * matches.
     */
    private static View rowOf(ContactActivity list, String name) {
        return Ui.rows(list, R.id.recyclerData, 1).stream().filter(row -> Ui.texts(row).contains(name)).findFirst().orElseThrow();
    }
}

/*
 * Reads and writes contacts, their codings and custodian team widget rows through the V2 database
 * DAOs, using the delete-then-insert pattern of AccountTitleRepository but with no sub records.
 * saveContacts applies a batch of deletions and saves in one transaction, while saveContactFull
 * and deleteContact work on one contact without a transaction. Every method catches and prints its
 * exceptions, returning an empty list, null or zero when it returns a value.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.repository;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.ContactFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactRepository {
    /**
     * Both lists must be non-null, and so must each entry's serial coding and widget lists.
     * Deleted contacts lose their codings and widget rows before their own rows are removed. Saved
     * contacts have their old codings and widget rows cleared, so the inserts replace the old
     * children instead of adding to them.
     */
    public static void saveContacts(List<ContactFull> contacts, List<ContactFull> contactFullDeleteds) {
        try {
            MyApplication.getAppDatabaseV2().runInTransaction(() -> {
            List<Long> ids = new ArrayList<>();

            for (ContactFull a : contactFullDeleteds) ids.add(a.getContact().getId());
            CodingRepository.deleteCodings2(ids, ModelCodingEnum.CONTACT);
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.CONTACT);

            deleteContactsByIds(ids);
            // The list is reused for the saved ids once the deletes above have finished with it.
            ids.clear();
            List<Coding> codings = new ArrayList<>();
            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            List<Contact> contact = new ArrayList<>();
            for (ContactFull a : contacts) {
                ids.add(a.getContact().getId());
                contact.add(a.getContact());
                // One contact can contribute both a single coding and serial codings, and the
                // single coding is skipped when it is null.
                if (a.getSingleCoding() != null)
                    codings.add(a.getSingleCoding());
                codings.addAll(a.getSerialCodings());
                custodianTeamWidgets.addAll(a.getCustodianTeamWidgets());
            }
            CodingRepository.deleteCodings2(ids, ModelCodingEnum.CONTACT);
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.CONTACT);

            // Children are inserted before contacts. An exception rolls back the whole save and is
            // only printed.
            MyApplication.getAppDatabaseV2().codingDao().insert(codings);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(custodianTeamWidgets);
            MyApplication.getAppDatabaseV2().contactDao().insert(contact);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes in batches of 200 ids
    private static void deleteContactsByIds(List<Long> ids) {
        try {
            if (ids == null) return;
            // Batches of 200 are handled by recursion, so 650 ids become calls of 200, 200, 200
            // and 50. A null list is skipped. An exception is printed here, the later batches are
            // skipped, and the exception never reaches the caller.
            if (ids.size() <= 200)
                MyApplication.getAppDatabaseV2().contactDao().deleteByIds(ids);
            else {
                MyApplication.getAppDatabaseV2().contactDao().deleteByIds(ids.subList(0, 200));
                deleteContactsByIds(ids.subList(200, ids.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Codings and widget rows are deleted first and the contact row last. Each is a separate call
     * with no transaction here.
     */
    public static void deleteContact(Long id) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.CONTACT.getModel(), id);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.CONTACT.getModel(), id);
            MyApplication.getAppDatabaseV2().contactDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<Contact> getContacts(Long businessId) {
        List<Contact> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().contactDao().getAll(businessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Contact> getContactsByIds(Long businessId, long[] ids) {
        List<Contact> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().contactDao().getAll(businessId, ids, TeamWidgetModelEnum.CONTACT.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns rows for the business and the team widget user, passing the CONTACT model tag to the
     * query. Returns an empty list on failure.
     */
    public static List<WidgetEntity> getContactWidgets(Long businessId, Long teamWidgetUserId) {
        List<WidgetEntity> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().contactDao().getAllWidget(businessId, teamWidgetUserId, TeamWidgetModelEnum.CONTACT.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns 0 if the query throws.
     */
    public static int getContactCount(Long businessId) {
        int count = 0;
        try {
            count = MyApplication.getAppDatabaseV2().contactDao().getCount(businessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static Contact getContact(Long id) {
        Contact contact = null;
        try {
            contact = MyApplication.getAppDatabaseV2().contactDao().getOne(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * Replaces one contact without a transaction. Its codings and widget rows are deleted by id,
     * then the contact, the serial codings, the single coding if present and the widget rows are
     * inserted. Unlike saveContacts, the child rows are inserted after the contact.
     */
    public static void saveContactFull(ContactFull contactFull) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.CONTACT.getModel(), contactFull.getContact().getId());
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.CONTACT.getModel(), contactFull.getContact().getId());
            MyApplication.getAppDatabaseV2().contactDao().insert(contactFull.getContact());
            MyApplication.getAppDatabaseV2().codingDao().insert(contactFull.getSerialCodings());
            if (contactFull.getSingleCoding() != null)
                MyApplication.getAppDatabaseV2().codingDao().insert(contactFull.getSingleCoding());
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(contactFull.getCustodianTeamWidgets());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

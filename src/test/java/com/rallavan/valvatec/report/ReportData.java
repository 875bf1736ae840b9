package com.rallavan.valvatec.report;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.AppDatabaseV2;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

import backend.Store;

/**
 * A user signed in the app's way (AppTestSupport) with their project, a petty cash, two account
 * titles, a contact and a hashtag; payments and receives are saved the way sync saves them (rows
 * through the app's daos) and kept on the server as its payment routes keep them. Ids come from
 * the server's Store. Also the steps the report tests share: texts, rows, the export menus.
 */
final class ReportData {
    static final String DATE = "1405/09/10";
    final long userId, projectId, projectUserId, pettyCashId, titleFood, titleFuel, contactId, hashtagId;
    private final Store store;
    private long currentPettyCash;
    /** The VAT of the next payments' sub-items. */
    long vat;

    ReportData() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        store = AppTestSupport.backend().store();
        userId = account.userId;
        projectId = account.projectId;
        projectUserId = account.projectUserId;
        pettyCashId = pettyCash(1);
        titleFood = title("Food");
        titleFuel = title("Fuel");
        contactId = contact("Bakery");
        hashtagId = hashtag("trip");
    }

    /** A new open petty cash; the transactions made after it go into it. */
    long pettyCash(long number) {
        PettyCash pettyCash = new PettyCash();
        pettyCash.setId(store.newId());
        pettyCash.setNumber(number);
        pettyCash.setProjectUserId(projectUserId);
        pettyCash.setCreatorUserId(userId);
        pettyCash.setStartDate(DATE);
        pettyCash.setState(PettyCashStateEnum.NOT_SENT);
        MyApplication.getAppDatabaseV2().pettyCashDao().insert(pettyCash);
        server("Imprest", pettyCash.getId(), "imprest_number", number, "state", 4);
        return currentPettyCash = pettyCash.getId();
    }

    /** Another project of the user, as sync saves it: their custodian row, and an owner row when owned. */
    long otherProject(String name, boolean owned) {
        AppDatabaseV2 db = MyApplication.getAppDatabaseV2();
        Project project = new Project();
        project.setId(store.newId());
        project.setName(name);
        db.projectDao().insert(project);
        long custodian = 0;
        for (ProjectUserTypeEnum type : owned ? new ProjectUserTypeEnum[]{ProjectUserTypeEnum.CUSTODIAN, ProjectUserTypeEnum.OWNER}
                : new ProjectUserTypeEnum[]{ProjectUserTypeEnum.CUSTODIAN}) {
            ProjectUser projectUser = new ProjectUser();
            projectUser.setId(store.newId());
            projectUser.setProjectId(project.getId());
            projectUser.setUserId(userId);
            projectUser.setUserType(type);
            projectUser.setState(ProjectUserStateEnum.ACTIVE);
            db.projectUserDao().insert(projectUser);
            if (custodian == 0) custodian = projectUser.getId();
        }
        return custodian;
    }

    long contact(String name) {
        Contact contact = new Contact();
        contact.setId(store.newId());
        contact.setProjectId(projectId);
        contact.setName(name);
        MyApplication.getAppDatabaseV2().contactDao().insert(contact);
        server("Contact", contact.getId(), "name", name, "project_id", projectId);
        return contact.getId();
    }

    long hashtag(String name) {
        Hashtag hashtag = new Hashtag();
        hashtag.setId(store.newId());
        hashtag.setProjectId(projectId);
        hashtag.setName(name);
        MyApplication.getAppDatabaseV2().getHashtagDao().insert(hashtag);
        server("Hashtag", hashtag.getId(), "name", name, "project_id", projectId);
        return hashtag.getId();
    }

    /** One more hashtag on a payment, here and on the server. */
    void tag(long paymentId, long hashtagId) {
        HashtagDetail detail = new HashtagDetail();
        detail.setId(store.newId());
        detail.setPaymentId(paymentId);
        detail.setHashtagId(hashtagId);
        MyApplication.getAppDatabaseV2().hashtagDetailDao().insert(List.of(detail));
        JsonObject json = store.record("Payment", paymentId).data.deepCopy();
        json.getAsJsonArray("hashtag_ids").add(hashtagId);
        store.put("Payment", paymentId, json, null, projectUserId);
    }

    private long title(String name) {
        AccountTitle title = new AccountTitle();
        title.setId(store.newId());
        title.setProjectId(projectId);
        title.setName(name);
        MyApplication.getAppDatabaseV2().accountTitleDao().insert(title);
        server("AccountTitle", title.getId(), "name", name, "project_id", projectId);
        return title.getId();
    }

    /** A purchase payment of one sub-item under the account title; contact/hashtag may be null. */
    long payment(long amount, long accountTitleId, Long contact, Long hashtag, String date) {
        Payment payment = new Payment();
        payment.setId(store.newId());
        payment.setPettyCashId(currentPettyCash);
        payment.setProjectUserId(projectUserId);
        payment.setCreatorUserId(userId);
        payment.setSubject(PaymentSubjectEnum.PURCHASE);
        payment.setAmount(amount);
        payment.setContactId(contact);
        payment.setDate(date);
        payment.setTime("10:00");
        payment.setCreateAt(date + " 10:00:00");
        payment.setDescription("payment " + amount);
        AppDatabaseV2 db = MyApplication.getAppDatabaseV2();
        db.paymentDao().insert(payment);
        SubItem subItem = new SubItem();
        subItem.setId(store.newId());
        subItem.setPaymentId(payment.getId());
        subItem.setAmount(amount);
        subItem.setAccountTitleId(accountTitleId);
        subItem.setVatAmount(vat);
        db.subItemDao().insert(List.of(subItem));
        if (hashtag != null) {
            HashtagDetail detail = new HashtagDetail();
            detail.setId(store.newId());
            detail.setPaymentId(payment.getId());
            detail.setHashtagId(hashtag);
            db.hashtagDetailDao().insert(List.of(detail));
        }
        JsonObject json = transaction(payment.getId(), amount, contact, date, "payment_subject", 1);
        JsonObject item = new JsonObject();
        item.addProperty("id", subItem.getId());
        item.addProperty("amount", amount);
        item.addProperty("account_title_id", accountTitleId);
        item.addProperty("vat_amount", vat);
        json.getAsJsonArray("sub_items").add(item);
        if (hashtag != null) json.getAsJsonArray("hashtag_ids").add(hashtag);
        store.put("Payment", payment.getId(), json, null, projectUserId);
        return payment.getId();
    }

    /** A replenishment receive into the petty cash. */
    long receive(long amount, String date) {
        Receive receive = new Receive();
        receive.setId(store.newId());
        receive.setPettyCashId(currentPettyCash);
        receive.setProjectUserId(projectUserId);
        receive.setCreatorUserId(userId);
        receive.setSubject(ReceiveSubjectEnum.REPLENISHMENT);
        receive.setAmount(amount);
        receive.setDate(date);
        receive.setTime("09:00");
        receive.setCreateAt(date + " 09:00:00");
        MyApplication.getAppDatabaseV2().receiveDao().insert(receive);
        store.put("Receive", receive.getId(), transaction(receive.getId(), amount, null, date, "receive_subject", 2), null, projectUserId);
        return receive.getId();
    }

    /** The server's copy, in the shape of the app's *GsonResponse (what its routes keep). */
    private JsonObject transaction(long id, long amount, Long contact, String date, String subjectKey, int subject) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("project_user_id", projectUserId);
        json.addProperty("imprest_id", currentPettyCash);
        json.addProperty("contact_id", contact);
        json.addProperty("amount", amount);
        json.addProperty("date", date);
        json.addProperty("time", "10:00");
        json.addProperty("description", (subject == 1 ? "payment " : "receive ") + amount);
        json.addProperty(subjectKey, subject);
        json.add("sub_items", new JsonArray());
        json.add("hashtag_ids", new JsonArray());
        return json;
    }

    private void server(String model, long id, Object... pairs) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        for (int i = 0; i < pairs.length; i += 2)
            if (pairs[i + 1] instanceof Number) json.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else json.addProperty((String) pairs[i], (String) pairs[i + 1]);
        store.put(model, id, json, model.equals("ProjectUser") ? Set.of(userId) : null, model.equals("ProjectUser") ? null : projectUserId);
    }

    /** The view's text with Persian digits as ASCII and no group separators. */
    static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(android.view.View view) {
        StringBuilder out = new StringBuilder();
        for (char c : ((android.widget.TextView) view).getText().toString().toCharArray())
            out.append(c >= '\u06F0' && c <= '\u06F9' ? (char) ('0' + c - '\u06F0') : c);
        return out.toString().replace(",", "").replace("\u066C", "");
    }

    static int count(android.app.Activity activity, int recyclerId) {
        return ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** Lays the list out and clicks the view (0: the whole row) of the row at the position. */
    static void clickRow(android.view.View parent, int recyclerId, int position, int viewId) {
        androidx.recyclerview.widget.RecyclerView rows = parent.findViewById(recyclerId);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        android.view.View row = rows.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list, laid out so that its rows have views. */
    static androidx.recyclerview.widget.RecyclerView laidOut(android.app.Activity activity, int recyclerId) {
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(recyclerId);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows;
    }

    static void clickRow(android.app.Activity activity, int recyclerId, int position, int viewId) {
        clickRow(activity.getWindow().getDecorView(), recyclerId, position, viewId);
    }

    /**
     * Clicks the screen's export button, picks the row of the file menu and confirms, then waits
     * until the server keeps the new file; returns its text (the PDF's, or the sheet's rows).
     */
    String export(androidx.appcompat.app.AppCompatActivity activity, int exportId, int row) throws Exception {
        return export(activity, exportId, -1, row);
    }

    /** The same, with a menu of file kinds first (its row menuRow) before the file menu. */
    String export(androidx.appcompat.app.AppCompatActivity activity, int exportId, int menuRow, int row) throws Exception {
        int before = store.filesOf(userId).size();
        activity.findViewById(exportId).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        if (menuRow >= 0)
            clickRow(((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("menu")).getView(),
                    com.rallavan.valvatec.R.id.recyclerData, menuRow, com.rallavan.valvatec.R.id.layoutItem);
        com.rallavan.valvatec.dialog.file_menu.FileMenuDialog menu = (com.rallavan.valvatec.dialog.file_menu.FileMenuDialog)
                activity.getSupportFragmentManager().findFragmentByTag("file_menu");
        clickRow(menu.getView(), com.rallavan.valvatec.R.id.recyclerData, row, com.rallavan.valvatec.R.id.getFile);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        if (menu.isAdded()) // rows that need a date are confirmed with the button
            menu.getView().findViewById(com.rallavan.valvatec.R.id.accept).performClick();
        AppTestSupport.waitFor(() -> store.filesOf(userId).size() > before);
        Store.StoredFile file = store.filesOf(userId).get(0);
        if (file.fileName.endsWith(".pdf")) return new String(file.bytes, java.nio.charset.StandardCharsets.UTF_8);
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(file.bytes))) {
            for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; )
                if (entry.getName().endsWith("sheet1.xml")) // the sheet's rows as "cell | cell" lines
                    return new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace("</row>", "\n")
                            .replace("</c><c", " | <c").replaceAll("<[^>]+>", "");
        }
        return "";
    }
}

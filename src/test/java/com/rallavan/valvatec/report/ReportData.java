package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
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
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

/**
 * A user signed in the app's way (AppTestSupport) with their project, a petty cash, two account
 * titles, a contact and a hashtag. Payments and receives are saved as sync saves them (rows through
 * the app's daos) and kept on the server as its payment routes keep them; ids come from the Store.
 * Also the steps the report tests share: texts, lists, the export menus.
 */
final class ReportData {
    static final String DATE = "1405/09/10";
    final long userId, projectId, projectUserId, pettyCashId, titleFood, titleFuel, contactId, hashtagId;
    private final Store store = AppTestSupport.backend().store();
    private final AppDatabaseV2 db;
    private long currentPettyCash;
    /** The VAT of the next payments' sub-items. */
    long vat;

    ReportData() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        db = MyApplication.getAppDatabaseV2();
        userId = account.userId;
        projectId = account.projectId;
        projectUserId = account.projectUserId;
        pettyCashId = pettyCash(1);
        titleFood = named("AccountTitle", "Food");
        titleFuel = named("AccountTitle", "Fuel");
        contactId = named("Contact", "Bakery");
        hashtagId = named("Hashtag", "trip");
    }

    /** A new open petty cash; the transactions made after it go into it. */
    long pettyCash(long number) {
        PettyCash pettyCash = new PettyCash();
        pettyCash.setId(currentPettyCash = store.newId());
        pettyCash.setNumber(number);
        pettyCash.setProjectUserId(projectUserId);
        pettyCash.setStartDate(DATE);
        pettyCash.setState(PettyCashStateEnum.NOT_SENT);
        db.pettyCashDao().insert(pettyCash);
        return currentPettyCash;
    }

    /** Another project of the user as sync saves it: their custodian row, and an owner row when owned. */
    long otherProject(String name, boolean owned) {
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

    /** An account title, contact or hashtag of the project, here and on the server. */
    long named(String model, String name) {
        long id = store.newId();
        if (model.equals("Contact")) {
            Contact contact = new Contact();
            contact.setId(id);
            contact.setProjectId(projectId);
            contact.setName(name);
            db.contactDao().insert(contact);
        } else if (model.equals("Hashtag")) {
            Hashtag hashtag = new Hashtag();
            hashtag.setId(id);
            hashtag.setProjectId(projectId);
            hashtag.setName(name);
            db.getHashtagDao().insert(hashtag);
        } else {
            AccountTitle title = new AccountTitle();
            title.setId(id);
            title.setProjectId(projectId);
            title.setName(name);
            db.accountTitleDao().insert(title);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("project_id", projectId);
        store.put(model, id, json, null, projectUserId);
        return id;
    }

    /** One more hashtag on a payment, here and on the server. */
    void tag(long paymentId, long hashtagId) {
        HashtagDetail detail = new HashtagDetail();
        detail.setId(store.newId());
        detail.setPaymentId(paymentId);
        detail.setHashtagId(hashtagId);
        db.hashtagDetailDao().insert(List.of(detail));
        JsonObject json = store.record("Payment", paymentId).data.deepCopy();
        json.getAsJsonArray("hashtag_ids").add(hashtagId);
        store.put("Payment", paymentId, json, null, projectUserId);
    }

    /** A purchase of one sub-item under the account title; contact and hashtag may be null. */
    long payment(long amount, long accountTitleId, Long contact, Long hashtag, String date) {
        Payment payment = new Payment();
        payment.setId(store.newId());
        payment.setPettyCashId(currentPettyCash);
        payment.setProjectUserId(projectUserId);
        payment.setSubject(PaymentSubjectEnum.PURCHASE);
        payment.setAmount(amount + vat); // as the payment form sums its sub-item and the VAT on it
        payment.setContactId(contact);
        payment.setDate(date);
        payment.setTime("10:00");
        payment.setDescription("payment " + (amount + vat));
        db.paymentDao().insert(payment);
        SubItem subItem = new SubItem();
        subItem.setId(store.newId());
        subItem.setPaymentId(payment.getId());
        subItem.setAmount(amount);
        subItem.setAccountTitleId(accountTitleId);
        subItem.setVatAmount(vat);
        db.subItemDao().insert(List.of(subItem));
        JsonObject json = transaction(payment.getId(), amount + vat, contact, date, "payment_subject");
        JsonObject item = new JsonObject();
        item.addProperty("id", subItem.getId());
        item.addProperty("amount", amount);
        item.addProperty("account_title_id", accountTitleId);
        item.addProperty("vat_amount", vat);
        json.getAsJsonArray("sub_items").add(item);
        store.put("Payment", payment.getId(), json, null, projectUserId);
        if (hashtag != null) tag(payment.getId(), hashtag);
        return payment.getId();
    }

    /** A replenishment into the petty cash. */
    void receive(long amount, String date) {
        Receive receive = new Receive();
        receive.setId(store.newId());
        receive.setPettyCashId(currentPettyCash);
        receive.setProjectUserId(projectUserId);
        receive.setSubject(ReceiveSubjectEnum.REPLENISHMENT);
        receive.setAmount(amount);
        receive.setDate(date);
        receive.setTime("09:00");
        db.receiveDao().insert(receive);
        store.put("Receive", receive.getId(), transaction(receive.getId(), amount, null, date, "receive_subject"), null, projectUserId);
    }

    /** The server's copy, in the shape of the app's Payment/ReceiveGsonResponse. */
    private JsonObject transaction(long id, long amount, Long contact, String date, String subjectKey) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("project_user_id", projectUserId);
        json.addProperty("imprest_id", currentPettyCash);
        json.addProperty("contact_id", contact);
        json.addProperty("amount", amount);
        json.addProperty("date", date);
        json.addProperty("description", subjectKey.substring(0, subjectKey.indexOf('_')) + " " + amount);
        json.addProperty(subjectKey, subjectKey.startsWith("payment") ? 1 : 2);
        json.add("sub_items", new JsonArray());
        json.add("hashtag_ids", new JsonArray());
        return json;
    }

    /** Starts the screen as its caller does, with the caller's intent (its extras). */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The view's text, Persian digits as ASCII, without separators. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        for (char c : ((TextView) view).getText().toString().toCharArray())
            out.append(c >= '\u06F0' && c <= '\u06F9' ? (char) ('0' + c - '\u06F0') : c);
        return out.toString().replace(",", "").replace("\u066C", "");
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text of a view in the list's row at the position. */
    static String text(Activity activity, int recyclerId, int position, int viewId) {
        return text(laidOut(activity, recyclerId).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    static int count(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** The list, laid out so that its rows have views. */
    static RecyclerView laidOut(View parent, int recyclerId) {
        RecyclerView rows = parent.findViewById(recyclerId);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows;
    }

    static RecyclerView laidOut(Activity activity, int recyclerId) {
        return laidOut(activity.getWindow().getDecorView(), recyclerId);
    }

    /** The row of the screen's list (recyclerData) whose textName shows the name. */
    static RecyclerView.ViewHolder rowNamed(Activity activity, String name) {
        RecyclerView rows = laidOut(activity, R.id.recyclerData);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textName)).getText().toString().equals(name))
                return rows.getChildViewHolder(rows.getChildAt(i));
        throw new AssertionError("no row " + name);
    }

    /** Clicks the view (0: the whole row) of the list's row at the position. */
    static void clickRow(View parent, int recyclerId, int position, int viewId) {
        View row = laidOut(parent, recyclerId).findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(Activity activity, int recyclerId, int position, int viewId) {
        clickRow(activity.getWindow().getDecorView(), recyclerId, position, viewId);
    }

    /** Clicks the row of the shown dialog with that tag ("menu" for the app's menus). */
    static void clickDialogRow(AppCompatActivity activity, String tag, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView(), R.id.recyclerData, position, viewId);
    }

    /** Accepts the shown confirm dialog. */
    static void confirm(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog")).getView().findViewById(R.id.accept).performClick();
    }

    String export(AppCompatActivity activity, int exportId, int row) throws Exception {
        return export(activity, exportId, -1, row);
    }

    /**
     * Clicks the export button, picks the row of the menu of file kinds (when menuRow >= 0) and of
     * the file menu, and waits until the server keeps the new file and the screen opens the file
     * history; returns the file's text.
     */
    String export(AppCompatActivity activity, int exportId, int menuRow, int row) throws Exception {
        int before = store.filesOf(userId).size();
        while (shadowOf(activity).getNextStartedActivity() != null) ; // screens started before
        activity.findViewById(exportId).performClick();
        if (menuRow >= 0) clickDialogRow(activity, "menu", menuRow, R.id.layoutItem);
        clickDialogRow(activity, "file_menu", row, R.id.getFile);
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("file_menu");
        if (menu != null && menu.isAdded()) // rows that need a date are confirmed with the button
            menu.getView().findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> store.filesOf(userId).size() > before);
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FileHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return text(store.filesOf(userId).get(0));
    }

    /** A PDF's text, or an XLSX sheet's rows as "cell | cell" lines. */
    static String text(Store.StoredFile file) throws Exception {
        if (file.fileName.endsWith(".pdf")) return new String(file.bytes, StandardCharsets.UTF_8);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.bytes))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
                if (entry.getName().endsWith("sheet1.xml"))
                    return new String(zip.readAllBytes(), StandardCharsets.UTF_8).replace("</row>", "\n")
                            .replace("</c><c", " | <c").replaceAll("<[^>]+>", "");
        }
        return "";
    }
}

package com.rallavan.valvatec.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.confirm.ConfirmDialog;
import com.rallavan.valvatec.dialog.file_menu.FileMenuDialog;
import com.rallavan.valvatec.dialog.menu.MenuDialog;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.Store;

/**
 * Records a manager's screens read, put in the stand-in's Store as the custodians' apps leave them
 * there (sync shapes): custodians of the signed-in owner's project, their petty cashes and
 * transactions, and the project's widgets.
 */
public final class ManagerData {

    public static final int NOT_SENT = 4, SENT = 6;

    public final Store store = AppTestSupport.backend().store();
    public final AppTestSupport.Account owner;

    public ManagerData(AppTestSupport.Account owner) {
        this.owner = owner;
    }

    /** Lays the list out and gives its rows' texts (all TextViews of each row, joined), Latin digits. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(latin(texts(list.getChildAt(i))));
        return rows;
    }

    /** The shown texts of a view and its children, joined by "|". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Clicks the item of the open menu (the newest MenuDialog shown) whose text is the given one. */
    public static void clickMenu(FragmentActivity activity, String text) {
        AppTestSupport.waitFor(() -> open(activity, MenuDialog.class) != null);
        RecyclerView list = open(activity, MenuDialog.class).getView().findViewById(R.id.recyclerData);
        clickRow(list, text + "|", R.id.layoutItem);
    }

    /** Picks the row of the open file menu; gives the text of the file the server then keeps for the owner. */
    public String file(FragmentActivity activity, int row) {
        int before = store.filesOf(owner.userId).size();
        AppTestSupport.waitFor(() -> open(activity, FileMenuDialog.class) != null);
        RecyclerView list = open(activity, FileMenuDialog.class).getView().findViewById(R.id.recyclerData);
        rows(list);
        list.getChildAt(row).findViewById(R.id.getFile).performClick();
        AppTestSupport.waitFor(() -> store.filesOf(owner.userId).size() > before);
        return new String(store.filesOf(owner.userId).get(0).bytes);
    }

    /** Accepts the open confirmation (ConfirmDialog). */
    public static void accept(FragmentActivity activity) {
        AppTestSupport.waitFor(() -> open(activity, ConfirmDialog.class) != null);
        Fragment confirm = open(activity, ConfirmDialog.class);
        confirm.getView().findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> open(activity, ConfirmDialog.class) != confirm);
    }

    /** The text of the open confirmation or message dialog, or "". */
    public static String shownDialogText(FragmentActivity activity) {
        Fragment dialog = open(activity, ConfirmDialog.class);
        return dialog == null ? "" : texts(dialog.getView());
    }

    private static Fragment open(FragmentActivity activity, Class<?> type) {
        Fragment open = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null && !fragment.isRemoving())
                open = fragment;
        return open;
    }

    /** Starts the activity the given one started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it (as Android does). */
    public static void returnResult(Activity to, Activity finished) {
        shadowOf(to).receiveResult(new Intent(to, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits until the list has at least the rows, then gives their texts. */
    public static List<String> rowsWhen(RecyclerView list, int atLeast) {
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= atLeast);
        return rows(list);
    }

    /** Clicks the row holding the text (at the view with the id, or the row itself when 0). */
    public static void clickRow(RecyclerView list, String text, int id) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).contains(text)) {
                View row = list.getChildAt(i);
                (id == 0 ? row : row.findViewById(id)).performClick();
                return;
            }
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /**
     * As the add-actions page does: chooses Ali among the custodians for a payment (type 1) or a
     * receive (2), tries to save the empty form (the amount is asked for), types amount and
     * description, adds a gallery image, crops it (cropper stand-in) and saves. Returns the
     * transaction the server then holds, with its image.
     */
    public Store.Record enterWithCroppedImage(int type, Class<? extends FragmentActivity> screen, long amount, String description) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent choose = new Intent(app, SelectCustodianActivity.class).putExtra("type", type).putExtra("is_budget", false);
        SelectCustodianActivity custodians = Robolectric.buildActivity(SelectCustodianActivity.class, choose).setup().get();
        clickRow(custodians.findViewById(R.id.recyclerData), "Ali", R.id.layoutData);
        FragmentActivity activity = next(custodians, screen);

        activity.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(texts(activity.findViewById(R.id.layoutAmount)).contains(activity.getString(R.string.amount_require)));
        ((EditText) activity.findViewById(R.id.amount)).setText(String.valueOf(amount));
        ((EditText) activity.findViewById(R.id.description)).setText(description);

        File picture = new File(activity.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView images = activity.findViewById(R.id.recyclerImage);
        rows(images);
        images.getChildAt(0).findViewById(R.id.addImage).performClick();
        clickMenu(activity, activity.getString(R.string.gallery));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 2);
        rows(images);
        images.getChildAt(0).findViewById(R.id.cropImage).performClick();
        CropImageActivity cropper = next(activity, CropImageActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        returnResult(activity, cropper);

        activity.findViewById(R.id.layoutSubmit).performClick();
        String model = type == 1 ? "Payment" : "Receive";
        AppTestSupport.waitFor(() -> store.find(r -> r.model.equals(model) && r.projectUserId == ali).size() == 1);
        Store.Record saved = store.find(r -> r.model.equals(model) && r.projectUserId == ali).get(0);
        AppTestSupport.waitFor(() -> store.imagesOf(model.toLowerCase() + "s/" + saved.id).size() == 1);
        return saved;
    }

    /** The text with Persian digits shown as Latin ones. */
    public static String latin(CharSequence text) {
        StringBuilder out = new StringBuilder();
        for (char ch : String.valueOf(text).toCharArray())
            out.append(ch >= '\u06f0' && ch <= '\u06f9' ? (char) ('0' + ch - '\u06f0') : ch);
        return out.toString();
    }

    /** A JSON object of the keys and values given in turn. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            json.add((String) keysAndValues[i], new com.google.gson.Gson().toJsonTree(keysAndValues[i + 1]));
        return json;
    }

    /** A custodian team of the project (the project's "teams"); returns its id. */
    public long team(String name, boolean isDefault) {
        Store.Record project = store.record("Project", owner.projectId);
        JsonObject data = project.data.deepCopy();
        JsonArray teams = data.has("teams") ? data.getAsJsonArray("teams") : new JsonArray();
        long id = store.newId();
        teams.add(obj("id", id, "name", name, "is_default", isDefault, "project_id", owner.projectId));
        data.add("teams", teams);
        store.put("Project", project.id, data, project.userIds, null);
        return id;
    }

    /** A custodian (active) of the owner's project in the team; returns the project user id. */
    public long custodian(String name, String family, long team) {
        Store.User user = store.addUser(AppTestSupport.newPhoneNumber(), "pw");
        user.name = name;
        user.family = family;
        user.state = 1;
        store.put("User", user.id, store.userJson(user), Set.of(user.id, owner.userId), null);
        long id = store.newId();
        JsonArray teams = new JsonArray();
        teams.add(obj("id", store.newId(), "team_id", team));
        JsonObject pu = obj("id", id, "project_id", owner.projectId, "user_id", user.id, "state", 1, "user_type", 4);
        pu.add("project_user_teams", teams);
        store.put("ProjectUser", id, pu, Set.of(user.id, owner.userId), null);
        return id;
    }

    /** A custodian in the project's default team. */
    public long custodian(String name, String family) {
        if (defaultTeam == 0) defaultTeam = team("Default", true);
        return custodian(name, family, defaultTeam);
    }

    private long defaultTeam;

    /** Ids of the report data set. */
    public long ali, sara, fuel, food, site, shell, urgent, travel, aliImprest, saraImprest;

    /**
     * Two custodians (Ali in the default team, Sara in team "North") with a petty cash each, and
     * their transactions: Ali paid 1,000 for fuel (site A, 90 VAT, to Shell, #rush) and 400 for
     * food (#trip) and received 3,000; Sara paid 2,500 for fuel (to Shell, #rush #trip, 200
     * VAT). Then synced into the app.
     */
    public ManagerData reports() {
        ali = custodian("Ali", "Rezaei");
        sara = custodian("Sara", "Karimi", team("North", false));
        fuel = widget("AccountTitle", "Fuel");
        food = widget("AccountTitle", "Food");
        site = widget("CostCenter", "Site A");
        shell = widget("Contact", "Shell station");
        urgent = widget("Hashtag", "rush");
        travel = widget("Hashtag", "trip");
        aliImprest = imprest(ali, 1, SENT);
        saraImprest = imprest(sara, 1, SENT);
        transaction("Payment", ali, aliImprest, 1000, "1403/01/10", fuel, site, 90, shell, urgent);
        transaction("Payment", ali, aliImprest, 400, "1403/01/12", food, null, 0, null, travel);
        transaction("Receive", ali, aliImprest, 3000, "1403/01/05", null, null, 0, null, null);
        long both = transaction("Payment", sara, saraImprest, 2500, "1403/01/11", fuel, null, 200, shell, urgent);
        Store.Record record = store.record("Payment", both);
        record.data.getAsJsonArray("hashtag_ids").add(travel);
        syncOwner();
        return this;
    }

    /** Brings what the Store now holds for the owner into the app's database (as the app's sync does). */
    public void syncOwner() {
        AppTestSupport.sync(owner.userId, owner.projectUserId);
    }

    public long budget(long custodian, int number, long... accountTitleAndAmount) {
        long id = store.newId();
        JsonArray items = new JsonArray();
        for (int i = 0; i < accountTitleAndAmount.length; i += 2)
            items.add(obj("id", store.newId(), "budget_id", id, "account_title_id", accountTitleAndAmount[i], "amount", accountTitleAndAmount[i + 1]));
        JsonObject json = obj("id", id, "number", number, "project_user_id", custodian);
        json.add("items", items);
        store.put("ImprestBudget", id, json, null, custodian);
        return id;
    }

    public long imprest(long custodian, int number, int state) {
        long id = store.newId();
        JsonObject json = obj("id", id, "project_user_id", custodian, "imprest_number", number, "state", state, "start_date", "1403/01/01");
        json.add("logs", new JsonArray());
        store.put("Imprest", id, json, null, custodian);
        return id;
    }

    /** A widget (AccountTitle, CostCenter, Contact, Hashtag) of the project, in the default team. */
    public long widget(String model, String name) {
        long id = store.newId();
        JsonObject json = obj("id", id, "name", name, "project_id", owner.projectId, "color", "#ff0000",
                "team_ids", defaultTeam == 0 ? List.of() : List.of(defaultTeam));
        store.put(model, id, json, null, owner.projectUserId);
        return id;
    }

    /** A payment or receive with one sub-item (account title, cost centre and VAT may be null / 0). */
    public long transaction(String model, long custodian, Long imprest, long amount, String date, Long accountTitle,
                            Long costCenter, long vat, Long contact, Long hashtag) {
        long id = store.newId();
        JsonObject json = obj("id", id, "project_user_id", custodian, "imprest_id", imprest, "contact_id", contact,
                "amount", amount, "description", model + " " + amount, "date", date, "time", "10:00",
                model.equals("Payment") ? "payment_subject" : "receive_subject", 1,
                "hashtag_ids", hashtag == null ? new ArrayList<Long>() : new ArrayList<>(List.of(hashtag)));
        JsonArray subs = new JsonArray();
        subs.add(obj("id", store.newId(), "amount", amount, "vat_amount", vat, "account_title_id", accountTitle, "cost_center_id", costCenter));
        json.add("sub_items", subs);
        store.put(model, id, json, null, custodian);
        return id;
    }
}

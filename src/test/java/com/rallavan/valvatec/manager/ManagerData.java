package com.rallavan.valvatec.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.menu.MenuDialog;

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
        AppTestSupport.waitFor(() -> openMenu(activity) != null);
        RecyclerView list = openMenu(activity).getView().findViewById(R.id.recyclerData);
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.textMenu)).getText().toString().equals(text)) {
                list.getChildAt(i).findViewById(R.id.layoutItem).performClick();
                return;
            }
        throw new AssertionError("no menu item " + text + " in " + rows(list));
    }

    private static DialogFragment openMenu(FragmentActivity activity) {
        DialogFragment open = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof MenuDialog && fragment.isAdded() && fragment.getView() != null)
                open = (DialogFragment) fragment;
        return open;
    }

    /** The text with Persian digits shown as Latin ones. */
    public static String latin(CharSequence text) {
        StringBuilder out = new StringBuilder();
        for (char ch : String.valueOf(text).toCharArray())
            out.append(ch >= '\u06f0' && ch <= '\u06f9' ? (char) ('0' + ch - '\u06f0') : ch);
        return out.toString();
    }

    /** A custodian team of the project (the project's "teams"); returns its id. */
    public long team(String name, boolean isDefault) {
        Store.Record project = store.record("Project", owner.projectId);
        JsonObject data = project.data.deepCopy();
        JsonArray teams = data.has("teams") ? data.getAsJsonArray("teams") : new JsonArray();
        JsonObject team = new JsonObject();
        long id = store.newId();
        team.addProperty("id", id);
        team.addProperty("name", name);
        team.addProperty("is_default", isDefault);
        team.addProperty("project_id", owner.projectId);
        teams.add(team);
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
        JsonObject pu = new JsonObject();
        pu.addProperty("id", id);
        pu.addProperty("project_id", owner.projectId);
        pu.addProperty("user_id", user.id);
        pu.addProperty("state", 1);
        pu.addProperty("user_type", 4);
        JsonArray teams = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("id", store.newId());
        link.addProperty("team_id", team);
        teams.add(link);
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

    /** Brings what the Store now holds for the owner into the app's database (as the app's sync does). */
    public void syncOwner() {
        AppTestSupport.sync(owner.userId, owner.projectUserId);
    }

    public long budget(long custodian, int number, long... accountTitleAndAmount) {
        long id = store.newId();
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("number", number);
        json.addProperty("project_user_id", custodian);
        JsonArray items = new JsonArray();
        for (int i = 0; i < accountTitleAndAmount.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("id", store.newId());
            item.addProperty("budget_id", id);
            item.addProperty("account_title_id", accountTitleAndAmount[i]);
            item.addProperty("amount", accountTitleAndAmount[i + 1]);
            items.add(item);
        }
        json.add("items", items);
        store.put("ImprestBudget", id, json, null, custodian);
        return id;
    }

    public long imprest(long custodian, int number, int state) {
        long id = store.newId();
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("project_user_id", custodian);
        json.addProperty("imprest_number", number);
        json.addProperty("state", state);
        json.addProperty("start_date", "1403/01/01");
        json.add("logs", new JsonArray());
        store.put("Imprest", id, json, null, custodian);
        return id;
    }

    /** A widget (AccountTitle, CostCenter, Contact, Hashtag) of the project. */
    public long widget(String model, String name) {
        long id = store.newId();
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("project_id", owner.projectId);
        if (model.equals("Hashtag")) json.addProperty("color", "#ff0000");
        JsonArray teams = new JsonArray();
        if (defaultTeam != 0) teams.add(defaultTeam);
        json.add("team_ids", teams);
        store.put(model, id, json, null, owner.projectUserId);
        return id;
    }

    /** A payment or receive with one sub-item (account title, cost centre and VAT may be null / 0). */
    public long transaction(String model, long custodian, Long imprest, long amount, String date, Long accountTitle,
                     Long costCenter, long vat, Long contact, Long hashtag) {
        long id = store.newId();
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("project_user_id", custodian);
        json.addProperty("imprest_id", imprest);
        json.addProperty("contact_id", contact);
        json.addProperty("amount", amount);
        json.addProperty("description", model + " " + amount);
        json.addProperty("date", date);
        json.addProperty("time", "10:00");
        json.addProperty(model.equals("Payment") ? "payment_subject" : "receive_subject", 1);
        JsonArray subs = new JsonArray();
        JsonObject sub = new JsonObject();
        sub.addProperty("id", store.newId());
        sub.addProperty("amount", amount);
        sub.addProperty("vat_amount", vat);
        sub.addProperty("account_title_id", accountTitle);
        sub.addProperty("cost_center_id", costCenter);
        subs.add(sub);
        json.add("sub_items", subs);
        JsonArray hashtags = new JsonArray();
        if (hashtag != null) hashtags.add(hashtag);
        json.add("hashtag_ids", hashtags);
        store.put(model, id, json, null, custodian);
        return id;
    }
}

package com.rallavan.valvatec.calendar_event;

import static org.junit.Assert.*;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.dialog.menu.MenuDialog;
import com.rallavan.valvatec.dialog.menu.MenuPresenter;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalDayEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.server.calendar_event.AddReminderService;
import com.rallavan.valvatec.model.server.calendar_event.MemoService;
import com.rallavan.valvatec.model.server.calendar_event.TaskService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import org.robolectric.*;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.ArrayList;
import java.util.List;
import backend.Store;

/** Calendar test steps: a reminder added as the add screen sends it, and the app's menus and confirms. */
public final class CalendarTestSupport {

    private CalendarTestSupport() {
    }

    /** Adds a reminder through the app's AddReminderService; returns the server's record. */
    public static Store.Record addReminder(long userId, String title, IntervalTypeEnum type, String date, long minutes,
                                           IntervalDayEnum... days) {
        Interval interval = new Interval();
        interval.setType(type);
        interval.setTitle(title);
        interval.setStartDate(date);
        interval.setStartTime(minutes);
        IntervalFull intervalFull = new IntervalFull();
        intervalFull.setInterval(interval);
        List<IntervalDay> intervalDays = new ArrayList<>();
        for (IntervalDayEnum day : days) intervalDays.add(new IntervalDay(null, day));
        intervalFull.setIntervalDays(intervalDays);
        ReminderFull reminderFull = new ReminderFull();
        reminderFull.setReminder(new Reminder());
        reminderFull.setIntervalFulls(new ArrayList<>(List.of(intervalFull)));
        AppTestSupport.send(new AddReminderService(MyTimeUtils.generateUuid(), reminderFull));
        List<Store.Record> found = AppTestSupport.backend().store().find(r -> r.model.equals("Reminder")
                && r.userIds.contains(userId) && r.data.toString().contains(title));
        return found.get(found.size() - 1);
    }

    /** Adds a task in the account's project through the app's TaskService, as the add screen sends it. */
    public static Store.Record addTask(AppTestSupport.Account account, String subject, String date) {
        Task task = new Task();
        task.setSubject(subject);
        task.setDate(date);
        task.setProjectId(account.projectId);
        TaskRelation taskRelation = new TaskRelation();
        taskRelation.setTask(task);
        taskRelation.setTaskUsers(new ArrayList<>());
        AppTestSupport.send(new TaskService(RuntimeEnvironment.getApplication(), MyTimeUtils.generateUuid(),
                account.userId, taskRelation, MethodRequest.POST));
        return AppTestSupport.backend().store().find(r -> r.model.equals("Task") && r.userIds.contains(account.userId)
                && r.data.toString().contains(subject)).get(0);
    }

    /** Adds a memo through the app's MemoService, as the add screen sends it. */
    public static Store.Record addMemo(AppTestSupport.Account account, String description, String date) {
        Memo memo = new Memo();
        memo.setDate(date);
        memo.setDescription(description);
        AppTestSupport.send(new MemoService(MyTimeUtils.generateUuid(), memo, MethodRequest.POST));
        List<Store.Record> found = AppTestSupport.backend().store().find(r -> r.model.equals("Memo") && r.userIds.contains(account.userId));
        return found.get(found.size() - 1);
    }

    /** The first interval of a reminder record, as the server holds it. */
    public static long intervalId(Store.Record reminder) {
        return reminder.data.getAsJsonArray("intervals").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /**
     * A second user joins the account's project. Stated plainly: the member is put into the
     * stand-in's Store (no member route here) and reaches the app through its sync.
     */
    public static Store.User addMember(AppTestSupport.Account account, String name, String family) {
        Store store = AppTestSupport.backend().store();
        Store.User user = store.addUser(AppTestSupport.newPhoneNumber(), AppTestSupport.PASSWORD);
        user.name = name;
        user.family = family;
        user.state = 1;
        Set<Long> both = Set.of(account.userId, user.id);
        store.put("User", user.id, store.userJson(user), both, null);
        JsonObject member = new JsonObject();
        long id = store.newId();
        member.addProperty("id", id);
        member.addProperty("project_id", account.projectId);
        member.addProperty("user_id", user.id);
        member.addProperty("state", 1);
        member.addProperty("user_type", 3);
        store.put("ProjectUser", id, member, both, null);
        AppTestSupport.sync(account.userId, account.projectUserId);
        return user;
    }

    /** Lays the list out and gives the row whose title shows the text. */
    public static View row(RecyclerView list, String text) {
        return row(list, R.id.titleItem, text);
    }

    /** Lays the list out and gives the row whose view titleId shows the text. */
    public static View row(RecyclerView list, int titleId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            if (title != null && text.equals(title.getText().toString())) return list.getChildAt(i);
            if (title != null) shown.append(" [").append(title.getText()).append("]");
        }
        fail("no row " + text + " among" + shown);
        return null;
    }

    /** Marks the listed task done through its row's menu, then undone, and sees each state saved here and on the stand-in. */
    public static void markDoneThenUndone(FragmentActivity activity, RecyclerView list, int subjectId, String subject, long taskId) {
        for (boolean done : new boolean[]{true, false}) {
            row(list, subjectId, subject).findViewById(R.id.layoutMore).performClick();
            pickMenu(activity, done ? MenuType.CHANGE_TO_DONE : MenuType.CHANGE_TO_UNDONE);
            // saved locally with the reply, and the list is reloaded after that
            AppTestSupport.waitFor(() -> TaskUtils.getTaskRelation(taskId).getTask().isDone() == done
                    && list.getAdapter().getItemCount() == 1);
            assertEquals(done, AppTestSupport.backend().store().record("Task", taskId).data.get("is_done").getAsBoolean());
        }
    }

    /** Taps the item of the menu now shown. */
    public static void pickMenu(FragmentActivity activity, MenuType type) {
        AppTestSupport.waitFor(() -> menu(activity) != null);
        MenuDialog dialog = menu(activity);
        try {
            Field presenterField = MenuDialog.class.getDeclaredField("menuPresenter");
            presenterField.setAccessible(true);
            Object presenter = presenterField.get(dialog);
            Field listField = presenter.getClass().getDeclaredField("menuEntities");
            listField.setAccessible(true);
            List<MenuEntity> entities = (List<MenuEntity>) listField.get(presenter);
            for (int i = 0; i < entities.size(); i++)
                if (entities.get(i).getMenuType() == type) {
                    ((MenuPresenter) presenter).selectItem(i); // as a tap: the choice, then the menu closes
                    AppTestSupport.waitFor(() -> true);
                    return;
                }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        fail("no menu item " + type);
    }

    private static MenuDialog menu(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof MenuDialog && fragment.isAdded()) return (MenuDialog) fragment;
        return null;
    }

    /** Taps "accept" on the confirm dialog now shown. */
    public static void accept(FragmentActivity activity) {
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);
        Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog");
        assertNotNull(confirm.getView());
        confirm.getView().findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> true);
    }
}

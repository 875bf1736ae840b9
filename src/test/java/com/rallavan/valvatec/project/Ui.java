package com.rallavan.valvatec.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps a user takes on the screens of projects, widgets, account and purchase, for their tests. */
public final class Ui {

    private Ui() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.waitFor(() -> true);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Starts the screen that the parent started for a result, as Android would. */
    public static <T extends Activity> T startNext(Activity parent, Class<T> screen) {
        ShadowActivity.IntentForResult next = shadowOf(parent).peekNextStartedActivityForResult();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return start(screen, next.intent);
    }

    /** Hands the finished child's result to the parent (the request the parent started last). */
    public static void returnResult(Activity parent, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestSupport.waitFor(() -> true);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** Clicks the view with the id inside the parent view with id parentId (included layouts). */
    public static void click(Activity activity, int parentId, int id) {
        activity.findViewById(parentId).findViewById(id).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppTestSupport.waitFor(() -> true);
    }

    /** Waits until the field is empty (a form cleared for the next item once the app has its answer). */
    public static void waitForEmpty(Activity activity, int id) {
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(id)).getText().length() == 0);
    }

    /** Waits until the list shows at least count rows, and gives their views. */
    public static List<View> rows(Activity activity, int listId, int count) {
        return rows((RecyclerView) activity.findViewById(listId), count);
    }

    public static List<View> rows(RecyclerView list, int count) {
        List<View> rows = new ArrayList<>();
        AppTestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
        });
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) rows.add(holder.itemView);
        }
        return rows;
    }

    /** Clicks the item (its layoutSelectItem) of the list row that shows the text. */
    public static void clickRow(Activity activity, int listId, String text) {
        AppTestSupport.waitFor(() -> rows(activity, listId, 1).stream().anyMatch(row -> texts(row).contains(text)));
        rows(activity, listId, 1).stream().filter(row -> texts(row).contains(text)).findFirst().orElseThrow()
                .findViewById(com.rallavan.valvatec.R.id.layoutSelectItem).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** Picks the entry with the text in the menu the screen shows. */
    public static void chooseMenu(androidx.fragment.app.FragmentActivity activity, String text) {
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("menu") != null);
        View menu = activity.getSupportFragmentManager().findFragmentByTag("menu").requireView();
        rows((RecyclerView) menu.findViewById(com.rallavan.valvatec.R.id.recyclerData), 1).stream()
                .filter(row -> texts(row).contains(text)).findFirst().orElseThrow()
                .findViewById(com.rallavan.valvatec.R.id.layoutItem).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** Accepts the confirmation the screen asks for. */
    public static void accept(androidx.fragment.app.FragmentActivity activity) {
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);
        activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog").requireView()
                .findViewById(com.rallavan.valvatec.R.id.accept).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** The text of the last message (toast) the app showed, or "". */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return "";
        return toast.getView() != null ? texts(toast.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** All texts shown in the view and its children, joined by "|". */
    public static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            builder.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), builder);
    }
}

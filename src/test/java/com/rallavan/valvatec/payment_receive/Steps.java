package com.rallavan.valvatec.payment_receive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.server.payment_receive.PaymentService;
import com.rallavan.valvatec.model.server.payment_receive.ReceiveService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** What a user does on the screens of these tests, and the server data they start from. */
public final class Steps {

    private Steps() {
    }

    /** Starts the screen as its callers do, with the intent (or a plain one). */
    public static <T extends FragmentActivity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The live records of the model the server holds for the account's project user. */
    public static List<Store.Record> records(AppTestSupport.Account account, String model) {
        return AppTestSupport.backend().store().find(r -> r.model.equals(model) && r.projectUserId == account.projectUserId);
    }

    /** Clicks a view of the dialog shown with the tag (e.g. R.id.reject of "cancel_dialog"). */
    public static void clickInDialog(FragmentActivity activity, String tag, int id) {
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** Clicks the item with the text in the open menu dialog. */
    public static void clickMenuItem(FragmentActivity activity, int text) {
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("menu") != null);
        RecyclerView list = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("menu"))
                .getDialog().findViewById(R.id.recyclerData);
        row(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.findViewHolderForAdapterPosition(i).itemView.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layoutItem).performClick();
                AppTestSupport.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(text));
    }

    /** The laid-out row view at the position of a list. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A payment made and sent by the app's own service, as the payment screen sends it; its id. */
    public static long payment(AppTestSupport.Account account, long amount, String description, Long accountTitleId) {
        Payment payment = new Payment();
        payment.setAmount(amount);
        payment.setDescription(description);
        payment.setDate(MyConvertFormatDate.formatDate(MyCalenderUtils.getToday()));
        payment.setSubject(PaymentSubjectEnum.PURCHASE);
        payment.setProjectUserId(account.projectUserId);
        payment.setCreatorUserId(account.userId);
        PaymentFull paymentFull = new PaymentFull(payment);
        List<SubItem> subItems = new ArrayList<>();
        if (accountTitleId != null) { // one sub-item of the whole amount under the account title
            SubItem subItem = new SubItem();
            subItem.setAmount(amount);
            subItem.setDescription(description);
            subItem.setAccountTitleId(accountTitleId);
            subItems.add(subItem);
        }
        paymentFull.buildSubItemForms(subItems, null);
        PaymentService service = new PaymentService(MyTimeUtils.generateUuid(), MethodRequest.POST, account.projectUserId,
                null, paymentFull, null, 0, false);
        AppTestSupport.send(service);
        return service.getPaymentFull().getPayment().getId();
    }

    /** A receive made and sent by the app's own service; its id. */
    public static long receive(AppTestSupport.Account account, long amount, String description) {
        Receive receive = new Receive();
        receive.setAmount(amount);
        receive.setDescription(description);
        receive.setDate(MyConvertFormatDate.formatDate(MyCalenderUtils.getToday()));
        receive.setSubject(ReceiveSubjectEnum.REPLENISHMENT);
        receive.setProjectUserId(account.projectUserId);
        receive.setCreatorUserId(account.userId);
        ReceiveService service = new ReceiveService(MyTimeUtils.generateUuid(), MethodRequest.POST, account.projectUserId,
                null, new ReceiveFull(receive), null, 0, false);
        AppTestSupport.send(service);
        return service.getReceiveFull().getReceive().getId();
    }

    /** A picture file, as the gallery gives it. */
    public static Uri photo(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    /** An account title, hashtag or contact of the project, as the server keeps it for the project user. */
    public static long widget(AppTestSupport.Account account, String model, String name) {
        Store store = AppTestSupport.backend().store();
        long id = store.newId();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("name", name);
        data.addProperty("color", "#336699");
        data.addProperty("project_id", account.projectId);
        data.add("team_ids", new JsonArray());
        store.put(model, id, data, null, account.projectUserId);
        return id;
    }
}

/*
 * Exercises the offline path of payments and receives. With no active network, both screens leave
 * their entries as local drafts made by the signed-in user, and the server store holds no Payment.
 * A connectivity broadcast and the NetworkReceiver alarm are then each checked for scheduling a
 * SendToServerService job, and the job's work is run directly. The test waits until the server
 * holds one Payment and one Receive, the payment drafts are gone and the draft screen is empty.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.payment_receive.draft.DraftActivity;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.receive.ReceiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class SendToServerServiceTest {

    /** Offline, a payment and a receive stay drafts; when the network is back both reach the server. */
    @Test
    public void draftsSavedOfflineAreSentWhenTheNetworkIsBack() throws Exception {
        // JobIntentService keeps the job scheduler of the first app it saw; this test's app is new.
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static, so access must be opened and get takes null.
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        AppTestSupport.Account account = AppTestSupport.signIn();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network info is how the test marks the device offline, both for the two
        // screens and for the first broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        PaymentActivity payment = Steps.start(PaymentActivity.class, null);
        ((DCEditText) payment.findViewById(R.id.amount)).setText("4000");
        ((DCEditText) payment.findViewById(R.id.description)).setText("Bus tickets");
        payment.findViewById(R.id.layoutSubmit).performClick();
        Steps.clickInDialog(payment, "cancel_dialog", R.id.accept); // keep transactions offline
        AppTestSupport.waitFor(payment::isFinishing);
        ReceiveActivity receive = Steps.start(ReceiveActivity.class, null);
        ((DCEditText) receive.findViewById(R.id.amount)).setText("90000");
        ((DCEditText) receive.findViewById(R.id.description)).setText("Cash in");
        receive.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(receive::isFinishing);

        // Exactly one payment draft for this user; the receive draft is read below by the same
        // user id.
        assertEquals(1, DraftPaymentUtils.getPaymentDrafts(account.userId).size());
        // Each draft is made by the signed-in user, not by the project user.
        assertEquals(account.userId, (long) DraftPaymentUtils.getPaymentDrafts(account.userId)
                .get(0).getDraftPayment().getCreatorUserId());
        assertEquals(account.userId, (long) DraftReceiveUtils.getReceiveDrafts(account.userId)
                .get(0).getDraftReceive().getCreatorUserId());
        // Nothing reached the server while offline.
        assertTrue(Steps.records(account, "Payment").isEmpty());

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cleared so the pending-job checks below only see jobs that the receivers schedule
        // themselves.
        jobs.cancelAll();
        new CheckConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(jobs.getAllPendingJobs().isEmpty()); // still offline: nothing to do
        // A connected Wi-Fi network turns the next broadcast into one that schedules work.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new CheckConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The first pending job must target SendToServerService.
        assertEquals(SendToServerService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        // Cleared again, so the next check shows that the alarm receiver schedules on its own and
        // does not just see the broadcast's job still pending.
        jobs.cancelAll();
        new NetworkReceiver().onReceive(app, new Intent(app, NetworkReceiver.class)); // its alarm
        assertEquals(SendToServerService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        // The job runs as the system runs it.
        Robolectric.buildService(SendToServerService.class).create().get().onHandleWork(new Intent(app, SendToServerService.class));
        Store store = AppTestSupport.backend().store();
        // Waits on the job's sends until both records exist for the account's project user.
        AppTestSupport.waitFor(() -> Steps.records(account, "Payment").size() == 1
                && Steps.records(account, "Receive").size() == 1);
        // Payment drafts are removed after sending, so the draft screen opened next should list
        // nothing.
        AppTestSupport.waitFor(() -> DraftPaymentUtils.getPaymentDrafts(account.userId).isEmpty());
        DraftActivity drafts = Steps.start(DraftActivity.class, null);
        assertEquals(0, ((RecyclerView) drafts.findViewById(R.id.recyclerData)).getAdapter().getItemCount());
        // The sent payment keeps the description typed while offline.
        assertEquals("Bus tickets", Steps.records(account, "Payment")
                .get(0).data.get("description").getAsString());
    }

}

/*
 * Runs draft sending as background work queued through JobIntentService; each queued intent
 * triggers one full DoSendAllDraft pass on the application context.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send.DoSendAllDraft;

public class SendToServerService extends JobIntentService {

    /**
     * JobIntentService needs the same job id on every enqueueWork call for one service class.
     */
    static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, SendToServerService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        sendAllDrafts();
    }

    void sendAllDrafts(){
        // Locks on the service instance so two sending passes on it cannot overlap; any failure is
        // printed and the work item ends.
        synchronized (this) {
            try {
                DoSendAllDraft doSendAllDraft = DoSendAllDraft.getInstance(getApplicationContext());
                doSendAllDraft.startSending();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}

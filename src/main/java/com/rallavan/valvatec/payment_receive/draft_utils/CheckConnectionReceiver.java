/*
 * Reports connectivity changes to an optional listener and, when the device is online, queues
 * SendToServerService to send stored drafts. The two steps sit in separate try blocks, so a
 * failing listener does not stop the send from being queued.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckConnectionReceiver extends BroadcastReceiver {
    /**
     * Null until setListener is called; without a listener only the send step runs.
     */
    private ConnectivityReceiverListener mConnectivityReceiverListener;
    public void setListener(ConnectivityReceiverListener listener) {
        mConnectivityReceiverListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (mConnectivityReceiverListener != null) {
                mConnectivityReceiverListener.onNetworkConnectionChanged(
                        NetworkUtils.isConnected(context)
                );
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (NetworkUtils.isConnected(context)) {
                SendToServerService.enqueueWork(context, new Intent(context, SendToServerService.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called with the result of NetworkUtils.isConnected for each broadcast received.
     */
    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

}

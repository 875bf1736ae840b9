package com.rallavan.valvatec.dialog.send_data_to_server;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Waiting dialog shown while a request is with the server. The user cannot dismiss it; the
 * caller dismisses it when the answer comes.
 */
public class SendDataToSeverDialog extends Dialog {

    public SendDataToSeverDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
    }
}

/*
 * Plain Dialog subclass that adds no behavior of its own.
 */
package com.rallavan.valvatec.base.base_dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}

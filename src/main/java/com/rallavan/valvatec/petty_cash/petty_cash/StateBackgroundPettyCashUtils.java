/*
 * Loads five drawables once from the given context and maps petty cash states to them. States can
 * come from either the manager enum or the local enum, and budget rows get a fixed drawable of
 * their own. One instance can be kept and queried for every row without loading again.
 */
package com.rallavan.valvatec.petty_cash.petty_cash;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;

public class StateBackgroundPettyCashUtils {
    private final Drawable waitForOther;
    private final Drawable confirmed;
    private final Drawable finalized;
    private final Drawable budgetState;
    private final Drawable waitForMe;

    public StateBackgroundPettyCashUtils(Context context) {
        waitForOther = ContextCompat.getDrawable(context, R.drawable.petty_cash_not_sent);
        confirmed = ContextCompat.getDrawable(context, R.drawable.petty_cash_sent);
        finalized = ContextCompat.getDrawable(context, R.drawable.petty_cash_finalized);
        budgetState = ContextCompat.getDrawable(context, R.drawable.petty_cash_budget);
        waitForMe = ContextCompat.getDrawable(context, R.drawable.petty_cash_waiting);
    }

    public Drawable getBudgetDrawable() {
        return budgetState;
    }

    /**
     * A null state, NOT_SENT and WAIT_FOR_OTHERS all give waitForOther. WAIT_FOR_ME and
     * WAIT_FOR_FINALIZE give waitForMe, and FINALIZED gives finalized. Any other value falls
     * through to confirmed.
     */
    public Drawable getManagerStateDrawable(ManagerPettyCashStateEnum state) {
        if (state == null) {
            return waitForOther;
        }
        else if (state == ManagerPettyCashStateEnum.NOT_SENT || state == ManagerPettyCashStateEnum.WAIT_FOR_OTHERS) {
            return waitForOther;
        }
        else if (state == ManagerPettyCashStateEnum.WAIT_FOR_ME || state == ManagerPettyCashStateEnum.WAIT_FOR_FINALIZE) {
            return waitForMe;
        }
        else if (state == ManagerPettyCashStateEnum.FINALIZED){
            return finalized;
        }
        else {
            return confirmed;
        }
    }

    /**
     * Here a null state and NOT_SENT both give waitForMe, and FINALIZED gives finalized. SENT and
     * any value not listed give confirmed.
     */
    public Drawable getStateDrawable(PettyCashStateEnum state) {
        if (state == null) {
            return waitForMe;
        }
        else if (state == PettyCashStateEnum.SENT) {
            return confirmed;
        }
        else if (state == PettyCashStateEnum.NOT_SENT) {
            return waitForMe;
        }
        else if (state == PettyCashStateEnum.FINALIZED) {
            return finalized;
        }
        else {
            return confirmed;
        }
    }
}

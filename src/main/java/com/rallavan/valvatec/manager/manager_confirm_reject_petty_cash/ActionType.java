/*
 * Enumerates the five actions the confirm/reject screen can perform. Each action has a fixed
 * integer code from 1 to 5, so it can travel as an int intent extra and be restored with
 * fromAction.
 */
package com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash;

public enum ActionType {
    REJECT_PETTY_CASH(1),
    RETURN_PETTY_CASH(2),
    REJECT_LAST_SIGNATURE(3),
    REJECT_FINALIZED_PETTY_CASH(4),
    REQUEST_RETURN_PETTY_CASH(5);

    /**
     * Code carried in the intent. fromAction compares against these values, so they must stay
     * distinct.
     */
    private final int action;

    ActionType(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    // Unknown values fall back to REQUEST_RETURN_PETTY_CASH.
    public static ActionType fromAction(int action) {
        if (action == REJECT_PETTY_CASH.action) {
            return REJECT_PETTY_CASH;
        } else if (action == RETURN_PETTY_CASH.action) {
            return RETURN_PETTY_CASH;
        } else if (action == REJECT_LAST_SIGNATURE.action) {
            return REJECT_LAST_SIGNATURE;
        } else if (action == REJECT_FINALIZED_PETTY_CASH.action) {
            return REJECT_FINALIZED_PETTY_CASH;
        } else {
            return REQUEST_RETURN_PETTY_CASH;
        }
    }
}

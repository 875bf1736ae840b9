/*
 * Lists the workflow states of a petty cash record, each with a fixed int code from 1 to 7, and
 * converts between codes, localized labels and a query string. fromValue turns a stored code back
 * into a constant, while getValue and buildStatesQuery turn constants into codes for requests.
 * getDisplayName reads labels from Android string resources. Two static helpers supply ready-made
 * state lists for filters.
 */
package com.rallavan.valvatec.manager.entity;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum ManagerPettyCashStateEnum implements Cloneable, Serializable {
    WITHOUT_PETTY_CASH(1),
    NOT_SENT(2),
    WAIT_FOR_OTHERS(3),
    WAIT_FOR_ME(4),
    CONFIRMED(5),
    WAIT_FOR_FINALIZE(6),
    FINALIZED(7);
    /**
     * The numeric code used for storage and requests; each constant has its own code, which
     * fromValue relies on.
     */
    private final int state;

    ManagerPettyCashStateEnum(int state) {
        this.state = state;
    }

    public int getValue() {
        return this.state;
    }

    /**
     * Matches this constant's code against each known state in turn; WITHOUT_PETTY_CASH has no
     * branch of its own and gets the final fallback label.
     */
    public String getDisplayName(Context context) {
        if (NOT_SENT.getValue() == state) return context.getString(R.string.not_send_petty_cash_state);
        return WAIT_FOR_OTHERS.getValue() == state ? context.getString(R.string.wait_for_other_petty_cash_state)
                : WAIT_FOR_ME.getValue() == state ? context.getString(R.string.wait_for_me_petty_cash_state)
                : CONFIRMED.getValue() == state ? context.getString(R.string.confirmed_petty_cash_state)
                : WAIT_FOR_FINALIZE.getValue() == state ? context.getString(R.string.wait_for_finalized_petty_cash_state)
                : FINALIZED.getValue() == state ? context.getString(R.string.finalized_petty_cash_state)
                : context.getString(R.string.without_petty_cash);
    }

    /**
     * Any code outside 2 to 7, such as 0, 1 or 8, yields WITHOUT_PETTY_CASH, so this never returns
     * null.
     */
    public static ManagerPettyCashStateEnum fromValue(int value) {
        if (NOT_SENT.getValue() == value) return NOT_SENT;
        if (WAIT_FOR_OTHERS.getValue() == value) return WAIT_FOR_OTHERS;
        if (WAIT_FOR_ME.getValue() == value) return WAIT_FOR_ME;
        if (CONFIRMED.getValue() == value) return CONFIRMED;
        if (WAIT_FOR_FINALIZE.getValue() == value) return WAIT_FOR_FINALIZE;
        if (FINALIZED.getValue() == value) return FINALIZED;
        return WITHOUT_PETTY_CASH;
    }

    /**
     * Builds indexed parameters in list order, so [NOT_SENT, CONFIRMED] gives
     * "states[0]=2&states[1]=5"; a null or empty list gives an empty string with no separator.
     */
    public static String buildStatesQuery(List<ManagerPettyCashStateEnum> managerPettyCashStateEnums) {
        if (managerPettyCashStateEnums == null || managerPettyCashStateEnums.size() == 0) return "";
        StringBuilder text = new StringBuilder();
        for (int index = 0; index < managerPettyCashStateEnums.size(); index++) {
            if (index != 0) text.append("&");
            text.append("states[").append(index).append("]=")
                    .append(managerPettyCashStateEnums.get(index).getValue());
        }
        return text.toString();
    }

    /**
     * Lists all seven states but puts WAIT_FOR_ME before WAIT_FOR_OTHERS, which differs from the
     * declaration order; a new list is built on each call, so callers may change it freely.
     */
    public static List<ManagerPettyCashStateEnum> getAllStates() {
        try {
            List<ManagerPettyCashStateEnum> list = new ArrayList<>();
            list.add(WITHOUT_PETTY_CASH);
            list.add(NOT_SENT);
            list.add(WAIT_FOR_ME);
            list.add(WAIT_FOR_OTHERS);
            list.add(CONFIRMED);
            list.add(WAIT_FOR_FINALIZE);
            list.add(FINALIZED);
            return list;
        } catch (Exception exception) {
            exception.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns four states, WAIT_FOR_ME through FINALIZED, and leaves out WITHOUT_PETTY_CASH,
     * NOT_SENT and WAIT_FOR_OTHERS.
     */
    public static List<ManagerPettyCashStateEnum> getPendingStates() {
        try {
            List<ManagerPettyCashStateEnum> list = new ArrayList<>();
            list.add(WAIT_FOR_ME);
            list.add(CONFIRMED);
            list.add(WAIT_FOR_FINALIZE);
            list.add(FINALIZED);
            return list;
        } catch (Exception exception) {
            exception.printStackTrace();
            return new ArrayList<>();
        }
    }

}

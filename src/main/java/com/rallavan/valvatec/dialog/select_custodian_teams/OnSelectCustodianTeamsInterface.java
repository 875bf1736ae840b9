/*
 * Callback that receives the ids of the custodian teams the user confirmed.
 */
package com.rallavan.valvatec.dialog.select_custodian_teams;

public interface OnSelectCustodianTeamsInterface {
    void onSelect(long[] ids);
}

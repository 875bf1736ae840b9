/*
 * Holds the short form of a petty cash (id, number and numeric state) from a server reply and
 * converts it into a ManagerMiniPettyCash.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerMiniPettyCash;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;

import com.google.gson.annotations.SerializedName;

public class ManagerMiniPettyCashGsonResponse {

    @SerializedName("id")
    private Long id;
    /**
     * Read from the "imprest_number" key. It defaults to 0 when the key is absent.
     */
    @SerializedName("imprest_number")
    private int pettyCashNumber;
    @SerializedName("state")
    private int state;

    /**
     * The numeric state goes through ManagerPettyCashStateEnum.fromValue. Any exception during the
     * build, including one from that lookup, prints a stack trace and returns null.
     */
    public ManagerMiniPettyCash toManagerMiniPettyCash() {
        try {
            ManagerMiniPettyCash managerMiniPettyCash = new ManagerMiniPettyCash();
            managerMiniPettyCash.setId(id);
            managerMiniPettyCash.setPettyCashNumber(pettyCashNumber);
            managerMiniPettyCash.setState(ManagerPettyCashStateEnum.fromValue(state));
            return managerMiniPettyCash;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}

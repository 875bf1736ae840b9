/*
 * Records one signature: its date and time strings, the signing User and a validity flag. Because
 * the class is Serializable, the User stored here must also be serializable for an instance to be
 * written out. Setters store values as given with no checks.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import java.io.Serializable;

public class SignatureEntity implements Serializable {

    private String date;
    private String time;
    private User user;
    private boolean isValid;

    /* region Setter */
    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }
    /* endregion */

    /* region Getter */
    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public User getUser() {
        return user;
    }

    public boolean isValid() {
        return isValid;
    }
    /* endregion */
}

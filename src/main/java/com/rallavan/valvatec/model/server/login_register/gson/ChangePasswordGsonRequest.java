/*
 * Carries the old and new password for a password change; Gson by default writes each field under
 * its own snake_case name, old_password and new_password.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.Expose;

public class ChangePasswordGsonRequest {
    @Expose
    private final String old_password;
    @Expose
    private final String new_password;

    public ChangePasswordGsonRequest(String oldPassword, String newPassword) {
        this.old_password = oldPassword;
        this.new_password = newPassword;
    }
}

/*
 * Builds the profile-edit body from a User, sending its first name as name, its last name as
 * family and its email as email; the User must be non-null.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import com.google.gson.annotations.Expose;

public class EditUserInfoGsonRequest {
    @Expose
    private final String name;
    @Expose
    private final String family;
    @Expose
    private final String email;

    public EditUserInfoGsonRequest(User user) {
        this.name = user.getFirstName();
        this.family = user.getLastName();
        this.email = user.getEmail();
    }
}

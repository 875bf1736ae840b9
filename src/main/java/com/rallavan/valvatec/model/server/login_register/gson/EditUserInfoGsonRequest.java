package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import d8.a_2;

public class EditUserInfoGsonRequest {
    @a_2
    private final String name;
    @a_2
    private final String family;
    @a_2
    private final String email;

    /**
     * The user must be non-null. First and last name are sent as name and family.
     */
    public EditUserInfoGsonRequest(User user) {
        this.name = user.getFirstName();
        this.family = user.getLastName();
        this.email = user.getEmail();
    }
}

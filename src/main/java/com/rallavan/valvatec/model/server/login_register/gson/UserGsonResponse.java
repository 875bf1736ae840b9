package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import d8.c_2;

public class UserGsonResponse {
    @c_2("id")
    private Long id;
    @c_2("name")
    private String firstName;
    @c_2("family")
    private String lastName;
    @c_2("phone_number")
    private String phoneNumber;
    @c_2("email")
    private String email;
    @c_2("state")
    private Integer state;
    @c_2("wallet")
    private Long wallet;
    @c_2("step_by_step")
    private String stepByStep;
    @c_2("reference_link")
    private String referenceLink;

    /**
     * If any step throws, including the state conversion, this returns null instead of a partly
     * filled User.
     */
    public User toUser() {
        try {
            User user = new User();
            user.setId(this.id);
            user.setFirstName(this.firstName);
            user.setLastName(this.lastName);
            user.setPhoneNumber(this.phoneNumber);
            user.setEmail(this.email);
            user.setState(UserStateEnum.fromState(this.state));
            return user;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Wallet, step-by-step and reference link are not copied into User. Callers read them through
     * these getters.
     */
    public Long getWallet() {
        return wallet;
    }

    public String getStepByStep() {
        return stepByStep;
    }

    public String getReferenceLink() {
        return referenceLink;
    }
}

/*
 * Gson target for a user reply that toUser turns into a local User, while the wallet, step-by-step
 * and reference-link values, which User does not hold, are read through their own getters.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import com.google.gson.annotations.SerializedName;

public class UserGsonResponse {
    /**
     * Boxed types let absent keys stay null instead of defaulting to zero.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String firstName;
    @SerializedName("family")
    private String lastName;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("state")
    private Integer state;
    @SerializedName("wallet")
    private Long wallet;
    @SerializedName("step_by_step")
    private String stepByStep;
    @SerializedName("reference_link")
    private String referenceLink;

    /**
     * Copies the six user fields into a new User; any exception, for instance from converting the
     * state code, is printed and becomes a null return, so callers must handle null.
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

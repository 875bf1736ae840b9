/*
 * Reads one signature from JSON and converts it with toEntity into a SignatureEntity. The
 * signed_at timestamp is split into a date part and an hour-minute part with MyTimeUtils.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.SignatureEntity;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SignatureGsonResponse {

    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    @SerializedName("signed_at")
    private String signAt;

    @SerializedName("is_valid")
    private boolean isValid;

    public SignatureEntity toEntity() {
        SignatureEntity signatureEntity = new SignatureEntity();
        // Any exception thrown while parsing the timestamp or converting the user is printed and
        // makes toEntity return null; a null user object counts here. Callers must therefore
        // handle a null entity.
        try {
            signatureEntity.setDate(MyTimeUtils.getDatePart(this.signAt));
            signatureEntity.setTime(MyTimeUtils.getHourMinute(this.signAt));
            signatureEntity.setUser(this.userGsonResponse.toUser());
            signatureEntity.setIsValid(this.isValid);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return signatureEntity;
    }

}

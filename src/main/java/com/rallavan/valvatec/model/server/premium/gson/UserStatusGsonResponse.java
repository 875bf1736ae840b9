/*
 * The parsed status of one user's plan, turned into a PlanUser by toPlanUser. The getters trim the
 * start and end values to their date part. The nested plan supplies the title, color and last
 * flag, and, when it has a duration, the duration title and gift flag.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.purchase.entity.DurationEntity;
import com.rallavan.valvatec.user_account.entity.PlanUser;

public class UserStatusGsonResponse {
    @SerializedName("id")
    private Long id;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("plan")
    private PlanGsonResponse planGsonResponse;

    public UserStatusGsonResponse() {
    }

    // Returns only the date part of the "date time" value
    public String getEndDate() {
        // A null end date throws on split and gives an empty string. A value with no space is
        // returned whole.
        try {
            return endDate.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The plan object is required: without it the call throws and returns null, which
     * PlanUsersGsonResponse adds as it is. The duration is converted to a DurationEntity only to
     * read its text and gift flag. Without a duration, the gift flag is false and the duration
     * title stays unset.
     */
    public PlanUser toPlanUser() {
        try {
            PlanUser planUser = new PlanUser();
            planUser.setId(id);
            planUser.setStartDate(getStartDate());
            planUser.setEndDate(getEndDate());
            planUser.setTitlePlan(planGsonResponse.getTitle());
            if (planGsonResponse.getDurationsGsonResponse() != null) {
                DurationEntity durationEntity = planGsonResponse.getDurationsGsonResponse().toEntity();
                planUser.setTitleDuration(durationEntity.getText());
                planUser.setGift(durationEntity.isGift());
            } else {
                planUser.setGift(false);
            }
            planUser.setColor(planGsonResponse.getColor());
            planUser.setLast(planGsonResponse.isLast());
            return planUser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Returns only the date part of the "date time" value
    public String getStartDate() {
        // Follows the same rule as getEndDate: a missing value gives an empty string.
        try {
            return startDate.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

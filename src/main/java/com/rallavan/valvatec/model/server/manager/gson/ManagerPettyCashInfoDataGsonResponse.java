/*
 * Turns the parsed detail of one petty cash record into a ManagerPettyCashFull. Scalar fields are
 * copied, and the nested user and team are converted through their own response types. The sent
 * timestamp is split into a date part and an hour-minute part, the balance is computed, and the
 * signature and log lists are converted item by item. Any exception during conversion is printed
 * and the method returns null instead of a partial object, so callers must check for null.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerPettyCashInfoDataGsonResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("budget_id")
    private long budgetId;

    @SerializedName("imprest_number")
    private long imprest_number;

    @SerializedName("state")
    private int state;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("opening_balance")
    private long opening_balance;

    @SerializedName("receives_sum")
    private long receives_sum;

    @SerializedName("payments_sum")
    private long payments_sum;

    @SerializedName("description")
    private String description;

    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    @SerializedName("team")
    private CustodianTeamGsonResponse custodianTeamGsonResponse;

    @SerializedName("sent_at")
    private String sentAt;

    @SerializedName("signatures")
    private List<SignatureGsonResponse> signatureGsonResponses;

    @SerializedName("logs")
    private List<ActivityLogGsonResponse> activityLogGsonRespons;

    public ManagerPettyCashFull toPettyCashFull() {
        try {
            ManagerPettyCashFull managerPettyCashFull = new ManagerPettyCashFull();
            managerPettyCashFull.setId(id);
            managerPettyCashFull.setBudgetId(budgetId);
            managerPettyCashFull.setPettyCashNumber(imprest_number);
            managerPettyCashFull.setState(ManagerPettyCashStateEnum.fromValue(state));
            managerPettyCashFull.setStartDate(startDate);
            managerPettyCashFull.setEndDate(endDate);
            // user and team are dereferenced without a null check, so a response missing either
            // key ends in the catch block and the whole method returns null.
            managerPettyCashFull.setCustodian(userGsonResponse.toUser());
            managerPettyCashFull.setSentDate(MyTimeUtils.getDatePart(sentAt));
            managerPettyCashFull.setSentTime(MyTimeUtils.getHourMinute(sentAt));
            managerPettyCashFull.setCustodianTeam(custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam());
            managerPettyCashFull.setDescription(description);
            managerPettyCashFull.setOpeningBalance(opening_balance);
            managerPettyCashFull.setReceivesSum(receives_sum);
            managerPettyCashFull.setPaymentsSum(payments_sum);

            // The balance is derived, not read: an opening balance of 1000 plus receives of 500
            // minus payments of 300 gives 1200. The sum uses plain long arithmetic.
            long balance = opening_balance + receives_sum - payments_sum;

            managerPettyCashFull.setBalance(balance);
            // A missing signatures key leaves the entity's own list as it is. When the key is
            // present, the list is cleared first, so it holds only the server's entries, in server
            // order.
            if (signatureGsonResponses != null) {
                managerPettyCashFull.getSignatures().clear();
                for (SignatureGsonResponse o : signatureGsonResponses) {
                    managerPettyCashFull.getSignatures().add(o.toEntity());
                }
            }

            // Logs follow the same rule: they are skipped when absent and otherwise replaced entry
            // by entry.
            if (activityLogGsonRespons != null) {
                managerPettyCashFull.getLogEntities().clear();
                for (ActivityLogGsonResponse o : activityLogGsonRespons) {
                    managerPettyCashFull.getLogEntities().add(o.toActivityLogEntity());
                }
            }

            return managerPettyCashFull;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Moves the user between panels of one project by storing a project user's id through UserUtils
 * and restarting the app, or by opening the panel selection screen when more than two users could
 * be chosen. switchCustodian toggles between the custodian user and the user's other role, and
 * switchPanelOnAccess picks a user that has access. When the project is neither premium nor on
 * custodian trial, switchPanelOnAccess instead offers a plan purchase or an access-denied dialog
 * whose send action calls sendRequestToManager. All three methods read the same ProjectFull given
 * at construction and report through the same BaseActivity.
 */
package com.rallavan.valvatec.project.project;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.access_denided_share.AccessDeniedShareDialog;
import com.rallavan.valvatec.dialog.access_denided_share.CallBackAccessDeniedShare;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.project.WarnOwnerService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.entity.PurchaseType;

import java.util.List;

public class SwitchPanelUtils {
    private final BaseActivity baseActivity;
    private final ProjectFull projectFull;

    public SwitchPanelUtils(BaseActivity baseActivity, ProjectFull projectFull) {
        this.baseActivity = baseActivity;
        this.projectFull = projectFull;
    }

    /**
     * Switches between the custodian panel and the user's other panel in this project.
     */
    public void switchCustodian(ProjectUser projectUser) {
        // Any exception thrown while choosing a user is printed and swallowed, so callers get no
        // signal that the switch did not happen.
        try {
            boolean isCustodian = projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN;
            if (isCustodian) {
                ProjectUser nonCustodianUser = null;
                // Candidates are tried in a fixed order: trial user, then active manager, then
                // supervisor. The first that applies wins, and if none applies the method returns
                // without switching.
                if (projectFull.isCustodianTrial())
                    nonCustodianUser = projectFull.getCustodianTrialUser();
                else if (projectFull.hasActiveManager())
                    nonCustodianUser = projectFull.getManagerProjectUser();
                else if (projectFull.isSupervisor())
                    nonCustodianUser = projectFull.getSupervisorUser();
                if (nonCustodianUser != null) {
                    UserUtils.storeUserId(nonCustodianUser.getId());
                    baseActivity.restartApp();
                }
            } else {
                // The user count decides the path. With exactly two users, the first of type
                // CUSTODIAN is switched to, and if none is found nothing happens. Above two, the
                // user picks on the selection screen. Below two, nothing happens.
                List<ProjectUser> custodianTeam = projectFull.getProjectUsers();
                if (custodianTeam.size() == 2) {
                    for (ProjectUser item : custodianTeam) {
                        if (item.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                            UserUtils.storeUserId(item.getId());
                            baseActivity.restartApp();
                            break;
                        }
                    }
                } else if (custodianTeam.size() > 2) {
                    baseActivity.startSelectPanelActivity(projectFull.getProject().getId());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Switches to an accessible panel, otherwise offers buying a plan or asking the owner for access.
     */
    public void switchPanelOnAccess() {
        try {
            List<ProjectUser> custodians = projectFull.getProjectUsers();
            boolean isPremium = projectFull.isPremium();
            boolean isCustodianTrial = projectFull.isCustodianTrial();
            // Only premium or custodian-trial projects switch here; otherwise the branch below
            // offers a purchase or an access request.
            if (isPremium || isCustodianTrial) {
                if (custodians != null) {
                    // A single user is switched to without checking hasAccess.
                    if (custodians.size() == 1) {
                        UserUtils.storeUserId(custodians.get(0).getId());
                        baseActivity.restartApp();
                    } else if (custodians.size() == 2) {
                        int countCustodian = 0;
                        for (ProjectUser item : custodians) {
                            if (item.hasAccess())
                                countCustodian++;
                        }
                        // If both users have access, the user must choose. Otherwise the first
                        // user with access is taken: if A lacks access and B has it,
                        // countCustodian is 1 and B's id is stored. If neither has access, nothing
                        // happens.
                        if (countCustodian == 2)
                            baseActivity.startSelectPanelActivity(projectFull.getProject().getId());
                        else {
                            for (ProjectUser item : custodians) {
                                if (item.hasAccess()) {
                                    UserUtils.storeUserId(item.getId());
                                    baseActivity.restartApp();
                                    break;
                                }
                            }
                        }
                    } else if (custodians.size() > 2) {
                        baseActivity.startSelectPanelActivity(projectFull.getProject().getId());
                    }
                }
            } else {
                // The buy-plan dialog is addressed to the owner's id, and its text names the
                // owner's display name.
                if (projectFull.canBuyPlan()) {
                    baseActivity.startBuyPlanDialog(projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN, baseActivity.getString(R.string.text_buy_for_owner, projectFull.getOwner().getDisplayName()), null);
                } else {
                    // With no owner, no dialog is shown and the method ends silently.
                    if (projectFull.getOwner() != null) {
                        AccessDeniedShareDialog dialog = new AccessDeniedShareDialog(projectFull.getProject().getName());
                        dialog.setCallBack(new CallBackAccessDeniedShare() {
                            // Pressing OK does nothing extra here; only the send action triggers a
                            // request.
                            @Override
                            public void clickOk() {

                            }

                            @Override
                            public void clickSendRequestToManager() {
                                sendRequestToManager();
                            }
                        });
                        dialog.show(baseActivity.getSupportFragmentManager(), "access_denied");
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * ارسال درخواست دسترسی به مدیر
     */
    public void sendRequestToManager() {
        // The success message is shown only once the server accepts the request. A failure, such
        // as a server error or no connection, is shown as an error message.
        SendDataHandler service = new WarnOwnerService(projectFull.getProject().getId());
        // The listener is attached before send() is called; state changes and invalid-user reports
        // produce no message.
        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String body) {
                baseActivity.showSuccessMessage(baseActivity.getString(R.string.data_sent_successfully));
            }

            @Override
            public void onChangeState(List listData) {

            }

            @Override
            public void onError(String message) {
                baseActivity.showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                // Server error codes are turned into text through getDisplayMessage, with the
                // activity as context.
                baseActivity.showErrorMessage(errorCodeServer.getDisplayMessage(baseActivity));
            }
        });
        service.send();
    }
}

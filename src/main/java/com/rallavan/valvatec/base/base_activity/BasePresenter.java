/*
 * Backs every view with shared presenter services, chiefly a premium gate: checkPremiumLimit
 * resolves the current user, the child user, the active ProjectFull and the PremiumFlag of
 * whichever user is being checked, then dispatches on PremiumActionType to a per-feature check
 * whose true result means the action may go ahead. When a feature is blocked and shouldShowDialog
 * is set, each check picks a buy-plan, change-plan or plain message dialog from the project's
 * premium state and the caller's role as owner, admin or other member. Exceptions inside a check
 * are printed and turn into true. The remaining helpers build ConfirmDialog, MenuDialog and
 * FileMenuDialog on the view's activity, routing premium-marked menu items through the gate
 * instead of their listener, and start small jobs such as interval scheduling on a worker thread.
 */
package com.rallavan.valvatec.base.base_activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.entity.pin_calendar.ShowPinCalendarUtils;
import com.rallavan.valvatec.dialog.confirm.ConfirmDialog;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.FileMenuDialog;
import com.rallavan.valvatec.dialog.file_menu.OnSelectFileMenuInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuUtils;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.MenuDialog;
import com.rallavan.valvatec.dialog.menu.OnDismissMenuInterface;
import com.rallavan.valvatec.dialog.menu.OnSelectMenuInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.miscellanies.firebase.service.TokenFirebaseUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.UserFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.PremiumFlagUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.VersionUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.List;

/**
 * V is the concrete view type a subclass works with; getView() returns it already typed, so
 * subclasses call their own view's methods without casting.
 */
public class BasePresenter<V extends IBaseView> {

    /**
     * The only state this presenter holds; assigned once in the constructor and read by every
     * string, context, dialog and menu helper through getView().
     */
    private final V mIBaseView;

    /**
     * The cast to V is unchecked: after erasure it compiles to IBaseView, so a view of the wrong
     * concrete type is not caught here but only where getView() is later used as V.
     */
    public BasePresenter(IBaseView iBaseView) {
        this.mIBaseView = (V) iBaseView;

        // Hands this presenter to the view while the constructor is still running, so for a
        // subclass the view receives the reference before the subclass's own fields have been
        // assigned.
        getView().setBasePresenter(this);
    }


    /**
     * Resolves a string through the view's activity; any exception, for example a null activity,
     * is printed and an empty string is returned, so dialog-building callers never receive null
     * from this method.
     */
    protected String getStringResource(int resource) {
        try {
            // Goes through getActivity() each time instead of caching a Context, so it always
            // reflects the view's current activity.
            return getView().getActivity().getString(resource);
        } catch (Exception error) {
            error.printStackTrace();
        }

        // Fallback for the failure path only; a successful lookup returns above.
        return "";
    }

    /**
     * Returns the text produced by MyTimeUtils.generateUuid() unchanged; no formatting is added
     * here.
     */
    public String getCurrentTimeText() {
        String timeText = MyTimeUtils.generateUuid();
        return timeText;
    }

    /**
     * Builds file-menu state from four silent premium checks, in the order PDF count, Excel count,
     * accountant report and transaction print. Each checkPremiumAction call repeats the full user,
     * project and flag lookup, and with shouldShowDialog false it only returns the boolean, so no
     * dialog can open while the menu is prepared; a lookup failure yields true for that slot.
     */
    protected FileMenuUtils createFileMenuUtils() {
        return new FileMenuUtils(
                checkPremiumAction(PremiumActionType.PDF_COUNT, false),
                checkPremiumAction(PremiumActionType.EXCEL_COUNT, false),
                checkPremiumAction(PremiumActionType.ACCOUNTANT_REPORT, false),
                checkPremiumAction(PremiumActionType.TRANSACTION_PRINT, false)
        );
    }

    /**
     * Returns the view captured at construction; it cannot change afterwards because the field is
     * final.
     */
    public V getView() {
        return mIBaseView;
    }

    /**
     * Reads the per-transaction image limit from the premium flag of the active project's owner.
     * The default of 4 is returned whenever any step throws, for example if getProjectFull returns
     * null and getOwner() is called on it; the exception is printed and never rethrown.
     */
    protected int getImageLimitValue() {
        int imageLimit = 4;

        try {
            // Retrieve necessary user and project details
            Long currentUserId = UserUtils.getCurrentUserId();
            // The current and child user ids form the same pair that checkPremiumLimit passes to
            // ProjectRepository.getProjectFull when no project id is given, so both see the same
            // project.
            Long childUserId = UserUtils.getUserId();
            ProjectFull projectFull =
                    ProjectRepository.getProjectFull(currentUserId, childUserId);
            // Limits come from the owner's flag rather than the viewing user's, so a shared member
            // is measured against the owner's allowance.
            long ownerId = projectFull.getOwner().getId();

            // A null flag here fails on the next line and leaves the default of 4 in place through
            // the catch.
            PremiumFlag premiumFlag =
                    PremiumFlagUtils.getPremiumFlag(ownerId);

            // Retrieve the "image per transaction limit" condition
            imageLimit = premiumFlag.getTransactionImageCountLimit();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Either the owner's configured value or the default 4; there is no clamping, so a zero or
        // negative stored limit is returned as is.
        return imageLimit;
    }

    /**
     * Returns true only when the owner still has images remaining in total and the per-transaction
     * limit is strictly greater than imageLimit. Example: per-transaction limit 4 with imageLimit
     * 3 passes; imageLimit 4 fails and takes the per-transaction dialog branch. IMAGE_COUNT_LIMIT
     * calls this with 0, so it passes when images remain and the per-transaction limit is
     * positive. A blocked call with shouldShowDialog false returns false without UI; any exception
     * returns true.
     */
    protected boolean checkImageLimit(
            ProjectFull projectFull,
            PremiumFlag premiumFlag,
            boolean shouldShowDialog,
            int imageLimit
    ) {
        try {
            // Load the owner's premium flag if it's not provided
            if (premiumFlag == null) {
                premiumFlag = PremiumFlagUtils.getPremiumFlag(projectFull.getOwner().getId());
            }

            // Check the image count flag and the per-transaction image limit
            if (premiumFlag.getImageCountRemain() > 0 && premiumFlag.getTransactionImageCountLimit() > imageLimit) {
                return true;
            }

            // Without shouldShowDialog a blocked check skips all UI and reaches the final return
            // false.
            if (shouldShowDialog) {
                // Case where the per-transaction image limit is reached
                if (premiumFlag.getTransactionImageCountLimit() <= imageLimit) {
                    // In this branch the per-transaction limit is the reason for blocking;
                    // branches that open the buy-plan dialog return immediately, while the
                    // last-plan and other-member branches set dialogMessage and share the
                    // showMessageDialog call further down.
                    String dialogMessage;
                    Long ownerId = projectFull.getOwner().getId();

                    // Premium projects offer owners and admins a CHANGE_PLAN dialog unless
                    // isLastPlan() is true, in which case premium_last_plan_alert is shown as a
                    // plain message; members who are neither owner nor admin always get a message.
                    if (projectFull.getProject().isPremium()) {
                        if (projectFull.isOwner()) {
                            if (projectFull.getProject().isLastPlan()) {
                                dialogMessage =
                                        getContext().getString(
                                                R.string.premium_last_plan_alert,
                                                ShowNumberUtils.formatNumber(premiumFlag.getTransactionImageCountLimit()) + " " +
                                                        getContext().getString(R.string.add_image_to_transaction_premium1)
                                        );
                            } else {
                                // The first template argument is the formatted per-transaction
                                // limit followed by a space and its label, for example "4 " plus
                                // add_image_to_transaction_premium1; the second is
                                // add_image_to_transaction_premium2. The limit text of
                                // IMAGE_PER_TRANSACTION_LIMIT is passed along, although that type
                                // has no case of its own in checkPremiumLimit.
                                getView().startBuyPlanDialog(
                                        ownerId, false, PurchaseType.CHANGE_PLAN,
                                        getContext().getString(
                                                R.string.premium_upgrade_owner_type_1,
                                                ShowNumberUtils.formatNumber(premiumFlag.getTransactionImageCountLimit()) + " " +
                                                        getContext().getString(R.string.add_image_to_transaction_premium1),
                                                getContext().getString(R.string.add_image_to_transaction_premium2)
                                        ), PremiumActionType.IMAGE_PER_TRANSACTION_LIMIT.getLimitText()
                                );
                                return false;
                            }
                        } else if (projectFull.getIsAdmin()) {
                            if (projectFull.getProject().isLastPlan()) {
                                dialogMessage =
                                        getContext().getString(
                                                R.string.premium_last_plan_alert,
                                                ShowNumberUtils.formatNumber(premiumFlag.getTransactionImageCountLimit()) + " " +
                                                        getContext().getString(R.string.add_image_to_transaction_premium1)
                                        );
                            } else {
                                getView().startBuyPlanDialog(
                                        ownerId, false, PurchaseType.CHANGE_PLAN,
                                        getContext().getString(
                                                R.string.premium_upgrade_admin_type_1,
                                                ShowNumberUtils.formatNumber(premiumFlag.getTransactionImageCountLimit()) + " " +
                                                        getContext().getString(R.string.add_image_to_transaction_premium1),
                                                getContext().getString(R.string.add_image_to_transaction_premium2)
                                        ), PremiumActionType.IMAGE_PER_TRANSACTION_LIMIT.getLimitText()
                                );
                                return false;
                            }
                        } else {
                            // Members without owner or admin role get only the explanatory
                            // message, with no purchase dialog.
                            dialogMessage =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_1,
                                            ShowNumberUtils.formatNumber(premiumFlag.getTransactionImageCountLimit()) + " " +
                                                    getContext().getString(R.string.add_image_to_transaction_premium1),
                                            getContext().getString(R.string.add_image_to_transaction_premium2)
                                    );
                        }
                        // Reached from the last-plan and other-member branches; every path inside
                        // this premium block returns false.
                        showMessageDialog(dialogMessage);
                        return false;
                    } else {
                        // Free project: a BUY_PLAN dialog for the owner id whatever the caller's
                        // role, using add_image_to_transaction_premium3 inside the buy-owner
                        // template.
                        getView().startBuyPlanDialog(
                                ownerId, false, PurchaseType.BUY_PLAN,
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.add_image_to_transaction_premium3)
                                ), PremiumActionType.IMAGE_PER_TRANSACTION_LIMIT.getLimitText()
                        );
                        return false;
                    }
                } else {
                    // Case where the total image count is used up
                    // Return false if image count is still allowed, otherwise show a dialog
                    if (premiumFlag.getImageCountRemain() > 0) {
                        return false;
                    }

                    // In this branch the per-transaction limit was above imageLimit, so the block
                    // comes from the total image allowance; the structure mirrors the branch above
                    // but quotes getImageCountLimit() with the image_consumption strings and
                    // reports IMAGE_COUNT_LIMIT's limit text.
                    String dialogMessage;
                    Long ownerId = projectFull.getOwner().getId();

                    // Same role and last-plan split as the per-transaction case: message for last
                    // plan or other members, CHANGE_PLAN for owner and admin otherwise.
                    if (projectFull.getProject().isPremium()) {
                        if (projectFull.isOwner()) {
                            if (projectFull.getProject().isLastPlan()) {
                                // Quotes the plan's total image limit, for example "50 " plus
                                // image_consumption_premium1, not the remaining count.
                                dialogMessage =
                                        getContext().getString(
                                                R.string.premium_last_plan_alert,
                                                ShowNumberUtils.formatNumber(premiumFlag.getImageCountLimit()) + " " +
                                                        getContext().getString(R.string.image_consumption_premium1)
                                        );
                            } else {
                                // Owner purchase path returns immediately, so showMessageDialog
                                // below is not also called.
                                getView().startBuyPlanDialog(
                                        ownerId, false, PurchaseType.CHANGE_PLAN,
                                        getContext().getString(
                                                R.string.premium_upgrade_owner_type_1,
                                                ShowNumberUtils.formatNumber(premiumFlag.getImageCountLimit()) + " " +
                                                        getContext().getString(R.string.image_consumption_premium1),
                                                getContext().getString(R.string.image_consumption_premium2)
                                        ), PremiumActionType.IMAGE_COUNT_LIMIT.getLimitText()
                                );
                                return false;
                            }
                        } else if (projectFull.getIsAdmin()) {
                            if (projectFull.getProject().isLastPlan()) {
                                dialogMessage =
                                        getContext().getString(
                                                R.string.premium_last_plan_alert,
                                                ShowNumberUtils.formatNumber(premiumFlag.getImageCountLimit()) + " " +
                                                        getContext().getString(R.string.image_consumption_premium1)
                                        );
                            } else {
                                getView().startBuyPlanDialog(
                                        ownerId, false, PurchaseType.CHANGE_PLAN,
                                        getContext().getString(
                                                R.string.premium_upgrade_admin_type_1,
                                                ShowNumberUtils.formatNumber(premiumFlag.getImageCountLimit()) + " " +
                                                        getContext().getString(R.string.image_consumption_premium1),
                                                getContext().getString(R.string.image_consumption_premium2)
                                        ), PremiumActionType.IMAGE_COUNT_LIMIT.getLimitText()
                                );
                                return false;
                            }
                        } else {
                            dialogMessage =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_1,
                                            ShowNumberUtils.formatNumber(premiumFlag.getImageCountLimit()) + " " +
                                                    getContext().getString(R.string.image_consumption_premium1),
                                            getContext().getString(R.string.image_consumption_premium2)
                                    );
                        }
                        // Only last-plan and other-member cases arrive here; both purchase
                        // branches above have already returned.
                        showMessageDialog(dialogMessage);
                        return false;
                    } else {
                        // Free project: BUY_PLAN for the owner id with image_consumption_premium3
                        // as the feature text.
                        getView().startBuyPlanDialog(
                                ownerId, false, PurchaseType.BUY_PLAN,
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.image_consumption_premium3)
                                ), PremiumActionType.IMAGE_COUNT_LIMIT.getLimitText()
                        );
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a null projectFull or a failing flag lookup, is printed and
            // the image action is allowed.
            e.printStackTrace();
            return true;
        }
        // Reached only when the check is blocked and shouldShowDialog is false, because every
        // dialog path returns earlier.
        return false;
    }

    /**
     * Public gate for the admin panel: projectOwnerId names the account whose project and flag are
     * read, currentUserId the viewer. Returns true when getAdminPanelLimit() is positive;
     * otherwise false, after an optional dialog chosen from the owner project's premium state and
     * whether the viewer is the owner, an active admin in the owner's space, or neither.
     * Exceptions return true.
     */
    public boolean checkAdminPanel(long projectOwnerId, long currentUserId, boolean shouldShowDialog) {
        // True when the viewer is the owner; for example owner 12 and viewer 12 give true and skip
        // the admin lookup below.
        boolean showUserFirst =
                projectOwnerId == currentUserId;
        try {
            boolean currentUserIsAdmin = showUserFirst;
            // Only non-owners need the repository lookup; for an owner currentUserIsAdmin simply
            // copies true, although the owner branch is tested first anyway.
            if (!showUserFirst)
                currentUserIsAdmin = ProjectRepository.hasActiveAdminInOwnerSpace(projectOwnerId, currentUserId);
            // Project and flag are loaded before the limit test, so these lookups run even when
            // the panel turns out to be allowed; a null ownerProject is only dereferenced in the
            // dialog branch, where a throw ends in the catch and true.
            Project ownerProject = ProjectRepository.getOwnerProject(projectOwnerId);
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(projectOwnerId);
            // A positive limit allows access; zero or a negative value falls through to the dialog
            // logic.
            if (premiumFlag.getAdminPanelLimit() > 0) return true;

            if (shouldShowDialog) {
                // Premium owner space: the owner gets CHANGE_PLAN with the owner template, an
                // admin CHANGE_PLAN with the admin template, anyone else a plain message; all use
                // admin_panel_premium1 as the feature text.
                if (ownerProject.isPremium()) {
                    if (showUserFirst) {
                        getView().startBuyPlanDialog(
                                projectOwnerId, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.admin_panel_premium1)
                                ), PremiumActionType.ADMIN_PANEL.getLimitText()
                        );

                    } else if (currentUserIsAdmin) {
                        getView().startBuyPlanDialog(
                                projectOwnerId, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.admin_panel_premium1)
                                ), PremiumActionType.ADMIN_PANEL.getLimitText()
                        );

                    } else {
                        showMessageDialog(
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.admin_panel_premium1)
                                )
                        );

                    }

                } else {
                    // Free owner space: BUY_PLAN for the owner id with admin_panel_premium2,
                    // whatever the viewer's role.
                    getView().startBuyPlanDialog(
                            projectOwnerId, false, PurchaseType.BUY_PLAN,
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.admin_panel_premium2)
                            ), PremiumActionType.ADMIN_PANEL.getLimitText()
                    );

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Blocked result, returned whether or not a dialog was shown.
        return false;
    }

    /**
     * Gate on the owner's remaining transaction count, using the flag checkPremiumLimit already
     * loaded. A positive remainder passes; zero or below blocks. The dialog quotes
     * getTransactionCountLimit(), the total, not the remainder: a remainder of 0 with limit 100
     * shows "100 " plus add_transaction_premium1. There is no last-plan branch, so premium owners
     * and admins always get CHANGE_PLAN.
     */
    private boolean checkTransactionCount(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // A null premiumFlag throws here and the catch allows the action.
            int transactionFlag = premiumFlag.getTransactionCountRemain();

            // Allowed while the transaction flag is set
            if (transactionFlag > 0) return true;

            // Show error dialog if necessary
            if (shouldShowDialog) {
                String message;
                // The owner id comes from projectFull and is read only on the dialog path, so a
                // null project only matters when a dialog is requested, and then the catch returns
                // true.
                Long ownerId = projectFull.getOwner().getId();
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getTransactionCountLimit()) + " " +
                                                getContext().getString(R.string.add_transaction_premium1),
                                        getContext().getString(R.string.add_transaction_premium2)
                                );
                        // Owner and admin branches differ only in the template; both pass the
                        // owner id and TRANSACTION_COUNT's limit text.
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.TRANSACTION_COUNT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getTransactionCountLimit()) + " " +
                                                getContext().getString(R.string.add_transaction_premium1),
                                        getContext().getString(R.string.add_transaction_premium2)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.TRANSACTION_COUNT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getTransactionCountLimit()) + " " +
                                                getContext().getString(R.string.add_transaction_premium1),
                                        getContext().getString(R.string.add_transaction_premium2)
                                );
                        // Other members get the message only, with no purchase dialog.
                        showMessageDialog(message);
                    }
                } else {
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.add_transaction_premium3)
                            );
                    // Free project: BUY_PLAN with add_transaction_premium3, whatever the caller's
                    // role.
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.TRANSACTION_COUNT.getLimitText());

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Allow the action when the check fails
            return true;
        }
        // Blocked result; the dialog, if any, was opened above.
        return false;
    }

    /**
     * Same shape as the transaction-count gate: getPettyCashRemain() decides and
     * getPettyCashLimit() words the dialog, so a remainder of 0 under a limit of 20 blocks and
     * quotes 20.
     */
    private boolean checkPettyCashCount(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Remaining petty cash entries for the owner; a positive value allows the action.
            int pettyCashCount = premiumFlag.getPettyCashRemain();

            // Allowed while the petty cash flag is set
            if (pettyCashCount > 0) return true;

            // Show error dialog if necessary
            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Premium project: owner and admin get CHANGE_PLAN, others a message; free
                // project: BUY_PLAN for the owner id.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getPettyCashLimit()) + " " +
                                                getContext().getString(R.string.add_petty_cash_premium1),
                                        getContext().getString(R.string.add_petty_cash_premium2)
                                );
                        // Both purchase branches pass the owner id and PETTY_CASH_COUNT's limit
                        // text; only the template differs.
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PETTY_CASH_COUNT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getPettyCashLimit()) + " " +
                                                getContext().getString(R.string.add_petty_cash_premium1),
                                        getContext().getString(R.string.add_petty_cash_premium2)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PETTY_CASH_COUNT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getPettyCashLimit()) + " " +
                                                getContext().getString(R.string.add_petty_cash_premium1),
                                        getContext().getString(R.string.add_petty_cash_premium2)
                                );
                        // Non-owner, non-admin members see the upgrade text without a purchase
                        // path.
                        showMessageDialog(message);
                    }
                } else {
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.add_petty_cash_premium3)
                            );
                    // Free projects always open BUY_PLAN with add_petty_cash_premium3.
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.PETTY_CASH_COUNT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Allow the action when the check fails
            return true;
        }
        return false;
    }


    /**
     * Passes when getAdminTransactionLimit() is positive. Blocked dialogs use the one-argument
     * _type_2 templates with admin_transaction_premium1, so unlike the count gates no number is
     * formatted into the text; free projects get BUY_PLAN with admin_transaction_premium2.
     */
    private boolean checkAdminTransaction(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Fetch the admin transaction flag
            int adminTransactionFlag = premiumFlag.getAdminTransactionLimit();

            // Allowed while the admin transaction flag is set
            if (adminTransactionFlag > 0) return true;

            // Show error dialog if necessary
            if (shouldShowDialog) {
                // The message is assigned in every branch before it is used, so it needs no
                // initial value.
                String message;
                Long ownerId = projectFull.getOwner().getId();
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        // Owner branch: CHANGE_PLAN against the owner id tagged with
                        // ADMIN_TRANSACTION's limit text.
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.admin_transaction_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.ADMIN_TRANSACTION.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.admin_transaction_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.ADMIN_TRANSACTION.getLimitText());
                    } else {
                        // Other members: plain message, no purchase.
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.admin_transaction_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN regardless of role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.admin_transaction_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.ADMIN_TRANSACTION.getLimitText());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Allow the action when the check fails
            return true;
        }
        return false;
    }

    /**
     * Passes when getTransactionDuplicateLimit() is positive. Blocked premium projects word the
     * dialog with transaction_duplicate_premium1 inside the role template; free projects use
     * transaction_duplicate_premium2 with BUY_PLAN for the owner id. A null projectFull on the
     * dialog path ends in the catch, which allows.
     */
    private boolean checkTransactionDuplicate(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Fetch the transaction duplicate flag
            int transactionDuplicateFlag = premiumFlag.getTransactionDuplicateLimit();

            // Allowed while the transaction duplicate flag is set
            if (transactionDuplicateFlag > 0) return true;

            // Show error dialog if necessary
            if (shouldShowDialog) {
                // Assigned in each of the four branches below before use.
                String message;
                Long ownerId = projectFull.getOwner().getId();
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.transaction_duplicate_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.TRANSACTION_DUPLICATE.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.transaction_duplicate_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.TRANSACTION_DUPLICATE.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.transaction_duplicate_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: the duplicate feature is offered through BUY_PLAN whatever the
                    // caller's role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.transaction_duplicate_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.TRANSACTION_DUPLICATE.getLimitText());

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Allow the action when the check fails
            return true;
        }
        return false;
    }

    /**
     * Gates project creation on the current user's own flag and premium state rather than a
     * project owner's. A last plan gets a message quoting getProjectCountLimit(); another active
     * premium gets CHANGE_PLAN; no active premium gets BUY_PLAN. Purchase dialogs target
     * currentUserId. Exceptions return true.
     */
    private boolean checkProjectCount(long currentUserId, boolean shouldShowDialog) {
        try {
            // Loaded before the remainder test, so the user lookup runs even when creation is
            // allowed.
            UserFull currentUser = UserUtils.getCurrentUserFull();
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(currentUserId);
            // Integer rather than int: a null value throws on unboxing in the comparison and the
            // catch returns true.
            Integer projectCount = premiumFlag.getProjectCountRemain();
            if (projectCount > 0) return true;

            if (shouldShowDialog) {
                String message;
                // Premium state and last-plan status are read from the user via hasActivePremium()
                // and getPremiumState(), not from a project.
                if (currentUser.hasActivePremium()) {
                    // Last plan: the message quotes the total project limit, for example "3 " plus
                    // add_project_premium1, with no purchase option.
                    if (currentUser.getPremiumState().isLastPlan()) {
                        message =
                                getContext().getString(
                                        R.string.premium_last_plan_alert,
                                        ShowNumberUtils.formatNumber(premiumFlag.getProjectCountLimit()) + " " +
                                                getContext().getString(R.string.add_project_premium1)
                                );
                        showMessageDialog(message);
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getProjectCountLimit()) + " " +
                                                getContext().getString(R.string.add_project_premium1),
                                        getContext().getString(R.string.add_project_premium2)
                                );
                        getView().startBuyPlanDialog(currentUserId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PROJECT_COUNT.getLimitText());

                    }
                } else {
                    // No active premium: BUY_PLAN for the current user with add_project_premium2.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.add_project_premium2)
                            );
                    getView().startBuyPlanDialog(currentUserId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.PROJECT_COUNT.getLimitText());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Gate on adding users, read from the flag of isUser, which checkPremiumLimit sets to the
     * project owner when no explicit user is given. A positive getUserCountRemain() passes.
     * Otherwise the dialog depends on the premium state, taken from the owner project when there
     * is one and from the user's active premium when there is none, and on whether the viewer is
     * the owner, an admin in that space, or neither. Exceptions return true.
     */
    private boolean checkUserCount(long isUser, long currentUserId, boolean shouldShowDialog) {
        // True when the viewer is the account being checked; for example isUser 7 and
        // currentUserId 7 give true.
        boolean showUserFirst =
                isUser == currentUserId;
        try {

            // Starts as the owner test; only a non-owner triggers the admin lookup.
            boolean currentUserIsAdmin = showUserFirst;
            if (!showUserFirst)
                currentUserIsAdmin = ProjectRepository.hasActiveAdminInOwnerSpace(isUser, currentUserId);

            // ownerProject may be null here; the premium test below handles that case and falls
            // back to the user record.
            Project ownerProject = ProjectRepository.getOwnerProject(isUser);
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(isUser);
            // Loaded up front even when the remainder passes; it is only read when ownerProject is
            // null.
            UserFull user = UserUtils.getUserFullById(isUser);

            // Integer unboxed in the comparison; a null remainder throws and ends in true.
            Integer userCount = premiumFlag.getUserCountRemain();
            if (userCount > 0) return true;

            if (shouldShowDialog) {
                String message;
                // && binds tighter than ||, so this reads: the owner project exists and is
                // premium, or it is absent and the user has active premium. Example: a null
                // project with an active user premium takes the premium branch; an existing free
                // project takes the else branch even if the user has premium.
                if (ownerProject != null && ownerProject.isPremium()
                        || ownerProject == null && user.hasActivePremium()
                ) {
                    // Owner on a last plan gets a message, otherwise CHANGE_PLAN;
                    // share_user_premium1 is itself formatted with the limit number and then
                    // becomes the first argument of the outer template.
                    if (showUserFirst) {
                        if (ownerProject != null && ownerProject.isLastPlan()) {
                            message =
                                    getContext().getString(
                                            R.string.premium_last_plan_alert,
                                            getContext().getString(
                                                    R.string.share_user_premium1,
                                                    ShowNumberUtils.formatNumber(premiumFlag.getUserCountLimit())
                                            )
                                    );
                            showMessageDialog(message);
                        } else {
                            // The last-plan test requires a project, so a premium user without an
                            // owner project always reaches this CHANGE_PLAN path.
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_owner_type_1,
                                            getContext().getString(
                                                    R.string.share_user_premium1,
                                                    ShowNumberUtils.formatNumber(premiumFlag.getUserCountLimit())
                                            ),
                                            getContext().getString(R.string.share_user_premium2)
                                    );
                            getView().startBuyPlanDialog(isUser, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.USER_COUNT.getLimitText());
                        }

                    } else if (currentUserIsAdmin) {
                        // Admins follow the same last-plan rule as the owner, with the
                        // admin-worded template.
                        if (ownerProject != null && ownerProject.isLastPlan()) {
                            message =
                                    getContext().getString(
                                            R.string.premium_last_plan_alert,
                                            getContext().getString(
                                                    R.string.share_user_premium1,
                                                    ShowNumberUtils.formatNumber(premiumFlag.getUserCountLimit())
                                            )
                                    );
                            showMessageDialog(message);
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_admin_type_1,
                                            getContext().getString(
                                                    R.string.share_user_premium1,
                                                    ShowNumberUtils.formatNumber(premiumFlag.getUserCountLimit())
                                            ),
                                            getContext().getString(R.string.share_user_premium2)
                                    );
                            // Passes true as the second argument, where the owner branch passes
                            // false; the call is otherwise the same.
                            getView().startBuyPlanDialog(isUser, true, PurchaseType.CHANGE_PLAN, message, PremiumActionType.USER_COUNT.getLimitText());

                        }
                    } else {
                        // Members who are neither owner nor admin only see the upgrade message.
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_1,
                                        getContext().getString(
                                                R.string.share_user_premium1,
                                                ShowNumberUtils.formatNumber(premiumFlag.getUserCountLimit())
                                        ),
                                        getContext().getString(R.string.share_user_premium2)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free space: the owner gets BUY_PLAN with the owner template and false, an
                    // admin BUY_PLAN with the admin template and true, both targeting isUser.
                    if (showUserFirst) {
                        message =
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.share_user_premium3)
                                );
                        getView().startBuyPlanDialog(isUser, false, PurchaseType.BUY_PLAN, message, PremiumActionType.USER_COUNT.getLimitText());

                    } else if (currentUserIsAdmin) {
                        // premium_buy_admin_type is used here, in contrast to the owner's
                        // premium_buy_owner_type.
                        message =
                                getContext().getString(
                                        R.string.premium_buy_admin_type,
                                        getContext().getString(R.string.share_user_premium3)
                                );
                        getView().startBuyPlanDialog(isUser, true, PurchaseType.BUY_PLAN, message, PremiumActionType.USER_COUNT.getLimitText());

                    } else {
                        // Other members in a free space get a message built from the limit number
                        // and share_user_premium1, with share_user_premium2 as the second
                        // argument.
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getUserCountLimit()) + " " +
                                                getContext().getString(R.string.share_user_premium1),
                                        getContext().getString(R.string.share_user_premium2)
                                );
                        showMessageDialog(message);

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Decides on getPdfCountRemain() and quotes getPdfCountLimit(): a remainder of 0 under a limit
     * of 10 blocks and the message starts with "10 " and the get_pdf label. Reached silently from
     * createFileMenuUtils and with a dialog from handleFileMenuSelect through checkPremium.
     */
    private boolean checkPdfCount(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Get the PDF flag
            int pdfCount = premiumFlag.getPdfCountRemain();

            // Any remaining PDF export allows the action.
            if (pdfCount > 0) return true;

            // Error dialog
            if (shouldShowDialog) {
                // Assigned on every branch before use.
                String message;
                Long ownerId = projectFull.getOwner().getId();
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getPdfCountLimit()) + " " +
                                                getContext().getString(R.string.get_pdf_premium1),
                                        getContext().getString(R.string.get_pdf_premium2)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PDF_COUNT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getPdfCountLimit()) + " " +
                                                getContext().getString(R.string.get_pdf_premium1),
                                        getContext().getString(R.string.get_pdf_premium2)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PDF_COUNT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_1,
                                        ShowNumberUtils.formatNumber(premiumFlag.getPdfCountLimit()) + " " +
                                                getContext().getString(R.string.get_pdf_premium1),
                                        getContext().getString(R.string.get_pdf_premium2)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.get_pdf_premium3)
                            );
                    // Free project: BUY_PLAN with get_pdf_premium3 for the owner id, whatever the
                    // role.
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.PDF_COUNT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }
        return false;
    }


    /**
     * Passes while getExcelCountLimit() is positive. Blocked dialogs use the one-argument _type_2
     * templates with get_excel_premium1, so no count is quoted; free projects get BUY_PLAN with
     * get_excel_premium2. Reached silently from createFileMenuUtils and with a dialog from
     * handleFileMenuSelect.
     */
    private boolean checkExcelCount(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // The value compared below; zero or negative blocks.
            int excelCount = premiumFlag.getExcelCountLimit();

            if (excelCount > 0) return true;

            // Without shouldShowDialog, the silent menu-building path lands directly on return
            // false.
            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.get_excel_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.EXCEL_COUNT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.get_excel_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.EXCEL_COUNT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.get_excel_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id, whatever the caller's role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.get_excel_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.EXCEL_COUNT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }
        return false;
    }


    /**
     * Monthly report gate: passes on a positive getMonthlyReportLimit(). Blocked premium projects
     * get the role template around monthly_report_premium1; free projects get BUY_PLAN with
     * monthly_report_premium2, tagged with MONTHLY_REPORT's limit text. A null projectFull on the
     * dialog path is caught and allows.
     */
    private boolean checkAcceptMonthlyReport(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Read from the flag passed in by checkPremiumLimit, which belongs to isUser or the
            // project owner.
            int monthlyReportFlag = premiumFlag.getMonthlyReportLimit();

            if (monthlyReportFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Premium state comes from the project, not from the user record, so an owner's
                // personal premium does not matter here.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.monthly_report_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.MONTHLY_REPORT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.monthly_report_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.MONTHLY_REPORT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.monthly_report_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN regardless of role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.monthly_report_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.MONTHLY_REPORT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }


    /**
     * Hashtag report gate: passes on a positive getHashtagReportLimit(). Blocked, owners and
     * admins of premium projects get CHANGE_PLAN with hashtag_report_premium1, other members a
     * message, and free projects BUY_PLAN with hashtag_report_premium2. Failures return true.
     */
    private boolean checkAcceptHashtagReport(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Zero or negative blocks; any positive value allows.
            int hashtagReportFlag = premiumFlag.getHashtagReportLimit();

            if (hashtagReportFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Owner and admin are distinguished by isOwner() and getIsAdmin() on the
                // ProjectFull, tested in that order, so a user flagged as both takes the owner
                // wording.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.hashtag_report_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.HASHTAG_REPORT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.hashtag_report_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.HASHTAG_REPORT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.hashtag_report_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: the purchase dialog goes to the owner id whatever the caller's
                    // role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.hashtag_report_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.HASHTAG_REPORT.getLimitText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }
        return false;
    }


    /**
     * Monthly budget gate: decides on getMonthlyBudgetLimit() and reports MONTHLY_BUDGET's limit
     * text. Premium projects word the dialog with add_monthly_budget_premium1 inside the role
     * template; free projects use add_monthly_budget_premium2 with BUY_PLAN. Exceptions allow the
     * action.
     */
    private boolean checkAcceptMonthlyTarget(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Read from the flag passed in; no lookup of its own.
            int monthlyBudgetFlag = premiumFlag.getMonthlyBudgetLimit();

            if (monthlyBudgetFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                // Read only on the dialog path, so a silent check never touches projectFull.
                Long ownerId = projectFull.getOwner().getId();
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.add_monthly_budget_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.MONTHLY_BUDGET.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.add_monthly_budget_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.MONTHLY_BUDGET.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.add_monthly_budget_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.add_monthly_budget_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.MONTHLY_BUDGET.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Petty cash budget gate: a positive getPettyCashBudgetLimit() passes. Blocked, the dialog
     * follows the shared role split with add_petty_cash_budget_premium1 for premium projects and
     * add_petty_cash_budget_premium2 for free ones, tagged PETTY_CASH_BUDGET. Failures return
     * true.
     */
    private boolean checkAcceptPettyCashBudget(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Any positive value allows the action.
            int pettyCashBudgetFlag = premiumFlag.getPettyCashBudgetLimit();

            if (pettyCashBudgetFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Premium project: CHANGE_PLAN for owner and admin, a plain message for other
                // members.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.add_petty_cash_budget_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PETTY_CASH_BUDGET.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.add_petty_cash_budget_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.PETTY_CASH_BUDGET.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.add_petty_cash_budget_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.add_petty_cash_budget_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.PETTY_CASH_BUDGET.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Offline transaction gate: passes on a positive getOfflineTransactionLimit(). Blocked premium
     * projects use offline_premium1 inside the role template, free projects offline_premium2 with
     * BUY_PLAN, tagged OFFLINE_TRANSACTION. A throw anywhere, such as a null projectFull on the
     * dialog path, allows.
     */
    private boolean checkOfflineInternet(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Read from the flag handed in by checkPremiumLimit.
            int offlineInternetFlag = premiumFlag.getOfflineTransactionLimit();

            if (offlineInternetFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Same three-way split as the other gates: owner and admin CHANGE_PLAN, others a
                // message.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.offline_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.OFFLINE_TRANSACTION.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.offline_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.OFFLINE_TRANSACTION.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.offline_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN with offline_premium2, whatever the role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.offline_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.OFFLINE_TRANSACTION.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }


    /**
     * Print gate for receipts and payments: passes on a positive getTransactionPrintLimit().
     * Reached silently from createFileMenuUtils and with a dialog from handleFileMenuSelect for
     * the print file types. Blocked dialogs use print_payment_receive_premium1 or premium2 and
     * TRANSACTION_PRINT's limit text.
     */
    private boolean checkPrintPaymentReceive(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Zero or negative blocks.
            int printPaymentReceiveFlag = premiumFlag.getTransactionPrintLimit();

            if (printPaymentReceiveFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Premium project: owner and admin CHANGE_PLAN, others only a message.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.print_payment_receive_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.TRANSACTION_PRINT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.print_payment_receive_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.TRANSACTION_PRINT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.print_payment_receive_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.print_payment_receive_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.TRANSACTION_PRINT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Accountant report gate: passes on a positive getAccountantReportLimit(). Reached silently
     * from createFileMenuUtils and with a dialog from handleFileMenuSelect for the accountant
     * format. Blocked dialogs use get_accountant_premium1 inside the role template or
     * get_accountant_premium2 with BUY_PLAN. Failures return true.
     */
    private boolean checkAccountantReport(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Read from the flag passed in.
            int accountantReportFlag = premiumFlag.getAccountantReportLimit();

            if (accountantReportFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Role split as elsewhere: owner, then admin, then everyone else.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.get_accountant_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.ACCOUNTANT_REPORT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.get_accountant_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.ACCOUNTANT_REPORT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.get_accountant_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN, whatever the role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.get_accountant_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.ACCOUNTANT_REPORT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * SMS gate: a positive getReadSmsLimit() passes. Blocked premium projects word the dialog with
     * save_sms_transaction_premium1, free ones with save_sms_transaction_premium2 and BUY_PLAN,
     * tagged READ_SMS. Exceptions allow.
     */
    private boolean checkAcceptReadSms(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Any positive value allows the action.
            int readSmsFlag = premiumFlag.getReadSmsLimit();

            if (readSmsFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Premium project: CHANGE_PLAN for owner and admin, message for other members.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.save_sms_transaction_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.READ_SMS.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.save_sms_transaction_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.READ_SMS.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.save_sms_transaction_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.save_sms_transaction_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.READ_SMS.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Contact report gate: a positive getContactReportLimit() passes. Blocked, the dialog uses
     * contact_report_premium1 inside the role template for premium projects and
     * contact_report_premium2 with BUY_PLAN for free ones, tagged CONTACT_REPORT. Failures return
     * true.
     */
    private boolean checkContactReport(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Read from the flag passed in by checkPremiumLimit.
            int contactReportFlag = premiumFlag.getContactReportLimit();

            if (contactReportFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Owner, admin, other: same order and outcomes as the other report gates.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.contact_report_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.CONTACT_REPORT.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.contact_report_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.CONTACT_REPORT.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.contact_report_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id, whatever the role.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.contact_report_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.CONTACT_REPORT.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Decides through PremiumFlagUtils.hasPremiumForAction for isUser, which checkPremiumLimit
     * sets to the current user, so the flag loaded by the caller is not used. projectFull may be
     * null: then CHANGE_PLAN or BUY_PLAN is chosen from the user's own active premium and targets
     * isUser. With a project, even a free one, owners and admins are told apart, admins getting
     * premium_buy_admin_type. Exceptions return true.
     */
    private boolean checkMemoCount(Long isUser, ProjectFull projectFull, boolean shouldShowDialog) {

        try {
            // Asked for the user, not for the project owner.
            boolean isAccept = PremiumFlagUtils.hasPremiumForAction(isUser, PremiumActionType.MEMO_COUNT);
            // Loaded before the accept test but read only in the null-project branch; a null user
            // there throws and the catch returns true.
            UserFull currentUser = UserUtils.getUserFullById(isUser);

            if (isAccept) return true;

            if (shouldShowDialog) {
                String message;
                // With a project, purchase dialogs target the project owner, not the caller.
                if (projectFull != null) {
                    if (projectFull.getProject().isPremium()) {
                        if (projectFull.isOwner()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.CHANGE_PLAN,
                                    getContext().getString(
                                            R.string.premium_upgrade_owner_type_2,
                                            getContext().getString(R.string.add_memo_premium1)
                                    ), PremiumActionType.MEMO_COUNT.getLimitText()
                            );
                        } else if (projectFull.getIsAdmin()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.CHANGE_PLAN,
                                    getContext().getString(
                                            R.string.premium_upgrade_admin_type_2,
                                            getContext().getString(R.string.add_memo_premium1)
                                    ), PremiumActionType.MEMO_COUNT.getLimitText()
                            );
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_2,
                                            getContext().getString(R.string.add_memo_premium1)
                                    );
                            showMessageDialog(message);
                        }
                    } else {
                        // Free project: owner and admin each get BUY_PLAN with their own template;
                        // other members get the same add_memo_premium1 message as in the premium
                        // case.
                        if (projectFull.isOwner()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN,
                                    getContext().getString(
                                            R.string.premium_buy_owner_type,
                                            getContext().getString(R.string.add_memo_premium2)
                                    ), PremiumActionType.MEMO_COUNT.getLimitText()
                            );
                        } else if (projectFull.getIsAdmin()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN,
                                    getContext().getString(R.string.premium_buy_admin_type,
                                            getContext().getString(R.string.add_memo_premium2)
                                    ), PremiumActionType.MEMO_COUNT.getLimitText()
                            );
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_2,
                                            getContext().getString(R.string.add_memo_premium1)
                                    );
                            showMessageDialog(message);
                        }
                    }
                } else {
                    // No project: the user is the target of the purchase, with CHANGE_PLAN if
                    // already premium and BUY_PLAN otherwise.
                    if (currentUser.hasActivePremium()) {
                        getView().startBuyPlanDialog(isUser, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.add_memo_premium1)
                                ), PremiumActionType.MEMO_COUNT.getLimitText()
                        );


                    } else {
                        getView().startBuyPlanDialog(
                                isUser, false, PurchaseType.BUY_PLAN,
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.add_memo_premium2)
                                ), PremiumActionType.MEMO_COUNT.getLimitText()
                        );

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Public counterpart of the memo gate for TASK_COUNT, worded with the add_note strings;
     * callers may pass a null projectFull to gate on the user's own premium only. Acceptance comes
     * from hasPremiumForAction for currentUserId; exceptions return true.
     */
    public boolean checkAcceptTaskCount(Long currentUserId, ProjectFull projectFull, boolean shouldShowDialog) {
        try {
            // Ignores any flag the caller loaded and asks for currentUserId directly.
            boolean isAccept = PremiumFlagUtils.hasPremiumForAction(currentUserId, PremiumActionType.TASK_COUNT);
            // Used only when projectFull is null.
            UserFull currentUser = UserUtils.getUserFullById(currentUserId);

            if (isAccept) return true;

            if (shouldShowDialog) {
                String message;
                // With a project, the dialogs target the project owner and split by role.
                if (projectFull != null) {
                    if (projectFull.getProject().isPremium()) {
                        if (projectFull.isOwner()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.CHANGE_PLAN,
                                    getContext().getString(
                                            R.string.premium_upgrade_owner_type_2,
                                            getContext().getString(R.string.add_note_premium1)
                                    ), PremiumActionType.TASK_COUNT.getLimitText()
                            );
                        } else if (projectFull.getIsAdmin()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.CHANGE_PLAN,
                                    getContext().getString(
                                            R.string.premium_upgrade_admin_type_2,
                                            getContext().getString(R.string.add_note_premium1)
                                    ), PremiumActionType.TASK_COUNT.getLimitText()
                            );
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_2,
                                            getContext().getString(R.string.add_note_premium1)
                                    );
                            showMessageDialog(message);
                        }
                    } else {
                        // Free project: owner BUY_PLAN with the owner template, admin BUY_PLAN
                        // with the admin template, others a message.
                        if (projectFull.isOwner()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN,
                                    getContext().getString(
                                            R.string.premium_buy_owner_type,
                                            getContext().getString(R.string.add_note_premium2)
                                    ), PremiumActionType.TASK_COUNT.getLimitText()
                            );
                        } else if (projectFull.getIsAdmin()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN,
                                    getContext().getString(R.string.premium_buy_admin_type,
                                            getContext().getString(R.string.add_note_premium2)
                                    ), PremiumActionType.TASK_COUNT.getLimitText()
                            );
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_2,
                                            getContext().getString(R.string.add_note_premium1)
                                    );
                            showMessageDialog(message);
                        }
                    }
                } else {
                    // No project: CHANGE_PLAN if the user already has active premium, otherwise
                    // BUY_PLAN, both for currentUserId.
                    if (currentUser.hasActivePremium()) {
                        getView().startBuyPlanDialog(currentUserId, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.add_note_premium1)
                                ), PremiumActionType.TASK_COUNT.getLimitText()
                        );


                    } else {
                        getView().startBuyPlanDialog(
                                currentUserId, false, PurchaseType.BUY_PLAN,
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.add_note_premium2)
                                ), PremiumActionType.TASK_COUNT.getLimitText()
                        );

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Reminder gate with the same structure as the memo and task gates, deciding through
     * hasPremiumForAction for REMINDER_COUNT and wording dialogs with the add_reminder strings. A
     * null projectFull falls back to the user's own premium state.
     */
    private boolean checkAcceptReminderCount(Long currentUserId, ProjectFull projectFull, boolean shouldShowDialog) {
        try {
            // Checked for the current user, not the owner.
            boolean isAccept = PremiumFlagUtils.hasPremiumForAction(currentUserId, PremiumActionType.REMINDER_COUNT);
            UserFull currentUser = UserUtils.getUserFullById(currentUserId);

            if (isAccept) return true;

            if (shouldShowDialog) {
                String message;
                // Project present: purchase dialogs go to its owner.
                if (projectFull != null) {
                    if (projectFull.getProject().isPremium()) {
                        if (projectFull.isOwner()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.CHANGE_PLAN,
                                    getContext().getString(
                                            R.string.premium_upgrade_owner_type_2,
                                            getContext().getString(R.string.add_reminder_premium1)
                                    ), PremiumActionType.REMINDER_COUNT.getLimitText()
                            );
                        } else if (projectFull.getIsAdmin()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.CHANGE_PLAN,
                                    getContext().getString(
                                            R.string.premium_upgrade_admin_type_2,
                                            getContext().getString(R.string.add_reminder_premium1)
                                    ), PremiumActionType.REMINDER_COUNT.getLimitText()
                            );
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_2,
                                            getContext().getString(R.string.add_reminder_premium1)
                                    );
                            showMessageDialog(message);
                        }
                    } else {
                        // Free project: owners and admins get BUY_PLAN, others the
                        // add_reminder_premium1 message.
                        if (projectFull.isOwner()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN,
                                    getContext().getString(
                                            R.string.premium_buy_owner_type,
                                            getContext().getString(R.string.add_reminder_premium2)
                                    ), PremiumActionType.REMINDER_COUNT.getLimitText()
                            );
                        } else if (projectFull.getIsAdmin()) {
                            getView().startBuyPlanDialog(
                                    projectFull.getOwner().getId(), false, PurchaseType.BUY_PLAN,
                                    getContext().getString(R.string.premium_buy_admin_type,
                                            getContext().getString(R.string.add_reminder_premium2)
                                    ), PremiumActionType.REMINDER_COUNT.getLimitText()
                            );
                        } else {
                            message =
                                    getContext().getString(
                                            R.string.premium_upgrade_other_type_2,
                                            getContext().getString(R.string.add_reminder_premium1)
                                    );
                            showMessageDialog(message);
                        }
                    }
                } else {
                    // No project: the current user is the purchase target.
                    if (currentUser.hasActivePremium()) {
                        getView().startBuyPlanDialog(currentUserId, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.add_reminder_premium1)
                                ), PremiumActionType.REMINDER_COUNT.getLimitText()
                        );


                    } else {
                        getView().startBuyPlanDialog(
                                currentUserId, false, PurchaseType.BUY_PLAN,
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.add_reminder_premium2)
                                ), PremiumActionType.REMINDER_COUNT.getLimitText()
                        );

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Public and self-contained: reloads the ProjectFull for the current user and childUserId and
     * reads getTransactionCopyLimit() from that owner's flag, so nothing loaded by
     * checkPremiumLimit is used. Blocked premium projects give owners and admins CHANGE_PLAN;
     * blocked free projects give owners BUY_PLAN with the owner template and admins BUY_PLAN with
     * the admin template; other members get a message either way. Exceptions return true.
     */
    public boolean checkCopyTransaction(Long childUserId, boolean shouldShowDialog) {
        try {
            // The same lookup checkPremiumLimit performs without a project id, repeated here so
            // the method also works on its own.
            ProjectFull projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), childUserId);
            final Long ownerId = projectFull.getOwner().getId();
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(ownerId);

            // Integer unboxed in the comparison; a null value throws and the catch allows.
            Integer copyTransactionFlag = premiumFlag.getTransactionCopyLimit();
            if (copyTransactionFlag > 0) return true;

            if (shouldShowDialog) {
                String message;
                // Premium project: CHANGE_PLAN for owner and admin, message for others.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.copy_transactions_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.COPY_TRANSACTION.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.copy_transactions_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.COPY_TRANSACTION.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.copy_transactions_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: unlike most flag gates, admins get their own BUY_PLAN wording
                    // here instead of the owner's.
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_buy_owner_type,
                                        getContext().getString(R.string.copy_transactions_premium2)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.COPY_TRANSACTION.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_buy_admin_type,
                                        getContext().getString(R.string.copy_transactions_premium2)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.COPY_TRANSACTION.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.copy_transactions_premium1)
                                );
                        showMessageDialog(message);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }
        return false;
    }

    /**
     * Same owner/admin/other split as checkAdminPanel, reading getTeamLimit() from isUser's flag;
     * free spaces always get BUY_PLAN for isUser with custodian_team_premium2. ownerProject is
     * dereferenced only in the dialog branch; a throw there returns true.
     */
    private boolean checkCustodianTeam(long isUser, long currentUserId, boolean shouldShowDialog) {
        boolean showUserFirst =
                isUser == currentUserId;
        try {
            // Owner counts as admin for the branching below; only non-owners trigger the
            // repository lookup.
            boolean currentUserIsAdmin = showUserFirst;
            if (!showUserFirst)
                currentUserIsAdmin = ProjectRepository.hasActiveAdminInOwnerSpace(isUser, currentUserId);
            // Loaded before the limit test, so it is fetched even when the team feature is
            // allowed.
            Project ownerProject = ProjectRepository.getOwnerProject(isUser);
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(isUser);
            Integer custodianTeam = premiumFlag.getTeamLimit();
            if (custodianTeam > 0) return true;


            if (shouldShowDialog) {
                String message;
                // Premium owner space: owner CHANGE_PLAN with the owner template, admin with the
                // admin template, others a message.
                if (ownerProject.isPremium()) {
                    if (showUserFirst) {
                        getView().startBuyPlanDialog(
                                isUser, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.custodian_team_premium1)
                                ), PremiumActionType.CUSTODIAN_TEAM.getLimitText()
                        );
                    } else if (currentUserIsAdmin) {
                        getView().startBuyPlanDialog(
                                isUser, false, PurchaseType.CHANGE_PLAN,
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.custodian_team_premium1)
                                ), PremiumActionType.CUSTODIAN_TEAM.getLimitText()
                        );
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.custodian_team_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free owner space: BUY_PLAN for isUser, whatever the viewer's role.
                    getView().startBuyPlanDialog(
                            isUser, false, PurchaseType.BUY_PLAN,
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.custodian_team_premium2)
                            ), PremiumActionType.CUSTODIAN_TEAM.getLimitText()
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Team level gate: passes on a positive getTeamLevelLimit(). Blocked premium projects use
     * custodian_team_level_premium1 inside the role template; free ones BUY_PLAN with
     * custodian_team_level_premium2, tagged CUSTODIAN_TEAM_LEVEL. Failures allow.
     */
    private boolean checkAcceptCustodianTeamLevel(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Read from the flag passed in.
            int custodianTeamLevel = premiumFlag.getTeamLevelLimit();

            if (custodianTeamLevel > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Owner, admin, other: same split and outcomes as the other flag gates.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.custodian_team_level_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.CUSTODIAN_TEAM_LEVEL.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.custodian_team_level_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.CUSTODIAN_TEAM_LEVEL.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.custodian_team_level_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.custodian_team_level_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.CUSTODIAN_TEAM_LEVEL.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Account title level gate: passes on a positive getAccountTitleLevelLimit(). Blocked premium
     * projects use account_title_level_premium1 inside the role template; free ones BUY_PLAN with
     * account_title_level_premium2, tagged ACCOUNT_TITLE_LEVEL. Exceptions return true.
     */
    private boolean checkAcceptAccountTitleLevel(ProjectFull projectFull, PremiumFlag premiumFlag, boolean shouldShowDialog) {
        try {
            // Any positive value allows.
            int accountTitleLevel = premiumFlag.getAccountTitleLevelLimit();

            if (accountTitleLevel > 0) return true;

            if (shouldShowDialog) {
                String message;
                Long ownerId = projectFull.getOwner().getId();
                // Premium project: CHANGE_PLAN for owner and admin, message for others.
                if (projectFull.getProject().isPremium()) {
                    if (projectFull.isOwner()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_owner_type_2,
                                        getContext().getString(R.string.account_title_level_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.ACCOUNT_TITLE_LEVEL.getLimitText());
                    } else if (projectFull.getIsAdmin()) {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_admin_type_2,
                                        getContext().getString(R.string.account_title_level_premium1)
                                );
                        getView().startBuyPlanDialog(ownerId, false, PurchaseType.CHANGE_PLAN, message, PremiumActionType.ACCOUNT_TITLE_LEVEL.getLimitText());
                    } else {
                        message =
                                getContext().getString(
                                        R.string.premium_upgrade_other_type_2,
                                        getContext().getString(R.string.account_title_level_premium1)
                                );
                        showMessageDialog(message);
                    }
                } else {
                    // Free project: BUY_PLAN for the owner id.
                    message =
                            getContext().getString(
                                    R.string.premium_buy_owner_type,
                                    getContext().getString(R.string.account_title_level_premium2)
                            );
                    getView().startBuyPlanDialog(ownerId, false, PurchaseType.BUY_PLAN, message, PremiumActionType.ACCOUNT_TITLE_LEVEL.getLimitText());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }

        return false;
    }

    /**
     * Shortcut with the dialog on: active project, its owner's flag. handleFileMenuSelect uses it
     * and ignores the result.
     */
    public boolean checkPremium(PremiumActionType premiumActionType) {
        return checkPremiumLimit(null, null, premiumActionType, true);
    }

    /**
     * Loads isUser's flag instead of the project owner's and forwards shouldShowDialog;
     * handleMenuSelect calls it with a menu item's owner id.
     */
    public boolean checkPremiumForUser(Long isUser, PremiumActionType premiumActionType, boolean shouldShowDialog) {
        return checkPremiumLimit(isUser, null, premiumActionType, shouldShowDialog);
    }

    /**
     * Active-project variant with the dialog optional; createFileMenuUtils passes false to get a
     * silent boolean.
     */
    public boolean checkPremiumAction(PremiumActionType premiumActionType, boolean shouldShowDialog) {
        return checkPremiumLimit(null, null, premiumActionType, shouldShowDialog);
    }


    /**
     * Central dispatcher. isUser overrides whose flag is loaded and, for USER_COUNT,
     * CUSTODIAN_TEAM and ADMIN_PANEL, whose space is checked; projectId overrides which project is
     * used. Returns true when allowed or when a shared lookup throws; false means blocked, after a
     * dialog only if shouldShowDialog is set.
     */
    public boolean checkPremiumLimit(Long isUser, Long projectId, PremiumActionType premiumActionType, boolean shouldShowDialog) {
        try {
            // Get necessary data
            final Long currentUserId = UserUtils.getCurrentUserId();
            final Long childUserId = UserUtils.getUserId();
            final ProjectFull projectFull;
            // No project id: use the project resolved from the current and child users, the same
            // pair getImageLimitValue uses.
            if (projectId == null)
                projectFull = ProjectRepository.getProjectFull(currentUserId, childUserId);
            else {
                // With an id, the Project row is loaded and wrapped in a new ProjectFull together
                // with the current user id.
                Project project = ProjectRepository.getProject(projectId);
                projectFull = new ProjectFull(currentUserId, project);
            }
            final long loadUserId;
            // Flag owner precedence: explicit isUser, else the project owner, else the current
            // user when no project resolved. Example: isUser null in owner 7's project loads flag
            // 7; isUser 9 loads flag 9 even inside owner 7's project.
            if (isUser != null) loadUserId = isUser;
            else loadUserId = projectFull == null ? currentUserId : projectFull.getOwner().getId();

            // Loaded once and handed to the flag-based checks; PROJECT_COUNT, USER_COUNT,
            // MEMO_COUNT, REMINDER_COUNT, TASK_COUNT, COPY_TRANSACTION, CUSTODIAN_TEAM and
            // ADMIN_PANEL do their own lookups instead.
            final PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(loadUserId);
            final boolean isAccept;

            // Check and validate the conditions for each case
            switch (premiumActionType) {
                // Each case assigns isAccept once; the final local forces every case to either
                // assign it or return.
                case TRANSACTION_COUNT:
                    isAccept = checkTransactionCount(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case PETTY_CASH_COUNT:
                    isAccept = checkPettyCashCount(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case PROJECT_COUNT:
                    // Project count is always the current user's, even when isUser is given.
                    isAccept = checkProjectCount(currentUserId, shouldShowDialog);
                    break;
                case USER_COUNT:
                    // Without isUser the project owner is checked; a null projectFull here throws
                    // and the outer catch returns true.
                    isAccept = checkUserCount(isUser == null ? projectFull.getOwner().getId() : isUser, currentUserId, shouldShowDialog);
                    break;
                case PDF_COUNT:
                    isAccept = checkPdfCount(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case EXCEL_COUNT:
                    isAccept = checkExcelCount(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case TRANSACTION_DUPLICATE:
                    isAccept = checkTransactionDuplicate(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case TRANSACTION_PRINT:
                    isAccept = checkPrintPaymentReceive(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case MEMO_COUNT:
                    // Memo, reminder and task gates ask hasPremiumForAction for the current user,
                    // not for loadUserId.
                    isAccept = checkMemoCount(currentUserId, projectFull, shouldShowDialog);
                    break;
                case REMINDER_COUNT:
                    isAccept = checkAcceptReminderCount(currentUserId, projectFull, shouldShowDialog);
                    break;
                case TASK_COUNT:
                    isAccept = checkAcceptTaskCount(currentUserId, projectFull, shouldShowDialog);
                    break;

                case CONTACT_REPORT:
                    isAccept = checkContactReport(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case READ_SMS:
                    isAccept = checkAcceptReadSms(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case ACCOUNTANT_REPORT:
                    isAccept = checkAccountantReport(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case HASHTAG_REPORT:
                    isAccept = checkAcceptHashtagReport(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case MONTHLY_BUDGET:
                    isAccept = checkAcceptMonthlyTarget(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case PETTY_CASH_BUDGET:
                    isAccept = checkAcceptPettyCashBudget(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case OFFLINE_TRANSACTION:
                    isAccept = checkOfflineInternet(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case MONTHLY_REPORT:
                    isAccept = checkAcceptMonthlyReport(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case ADMIN_TRANSACTION:
                    isAccept = checkAdminTransaction(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case COPY_TRANSACTION:
                    // The copy gate resolves its own project from childUserId, so a given
                    // projectId or isUser has no effect on it.
                    isAccept = checkCopyTransaction(childUserId, shouldShowDialog);
                    break;
                case CUSTODIAN_TEAM:
                    // Same owner selection as USER_COUNT: explicit isUser, else the project owner.
                    isAccept = checkCustodianTeam(isUser == null ? projectFull.getOwner().getId() : isUser, currentUserId, shouldShowDialog);
                    break;
                case ADMIN_PANEL:
                    // Calls the public admin-panel gate with the resolved owner and the current
                    // user as viewer.
                    isAccept = checkAdminPanel(isUser == null ? projectFull.getOwner().getId() : isUser, currentUserId, shouldShowDialog);
                    break;
                case CUSTODIAN_TEAM_LEVEL:
                    isAccept = checkAcceptCustodianTeamLevel(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case ACCOUNT_TITLE_LEVEL:
                    isAccept = checkAcceptAccountTitleLevel(projectFull, premiumFlag, shouldShowDialog);
                    break;
                case IMAGE_COUNT_LIMIT:
                    // Returns directly with 0 as the threshold, so it passes when the owner has
                    // images left and a positive per-transaction limit.
                    return checkImageLimit(projectFull, premiumFlag, shouldShowDialog, 0);

                default:
                    // Any action type without a case of its own, such as
                    // IMAGE_PER_TRANSACTION_LIMIT, is allowed.
                    isAccept = true;
                    break;
            }

            // False only when the chosen check blocked.
            return isAccept;

        } catch (Exception e) {
            // Covers failures in the shared lookups above; the per-feature checks catch their own
            // exceptions before this point.
            e.printStackTrace();
            // Allow the action when the check fails
            return true;
        }
    }


    /**
     * Runs the interval notification scheduling on a new thread and returns at once; nothing waits
     * for the result and each call starts another thread.
     */
    protected void syncIntervals() {
        // A plain Thread, not an executor, so repeated calls can overlap if scheduling is slow.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The current user is read on the worker thread when it runs, not when
                    // syncIntervals was called.
                    Long currentUserId = UserUtils.getCurrentUserId();
                    IntervalUtils.scheduleIntervalNotifications(currentUserId);
                } catch (Exception error) {
                    error.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Runs on the caller's thread; any exception from fetchAndSendToken is printed and not
     * propagated.
     */
    protected void updateFirebaseToken() {
        try {
            TokenFirebaseUtils.fetchAndSendToken();
        } catch (Exception error) {
            error.printStackTrace();
        }

    }


    /**
     * Builds a new ShowPinCalendarUtils on the view's activity for each call and refreshes the pin
     * calendar; failures are printed.
     */
    public void showPinCalendar() {
        try {
            new ShowPinCalendarUtils(getView().getActivity()).refreshPinCalendar();
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    /**
     * Reads the build through VersionUtils with the view's activity; there is no catch here, so a
     * failure reaches the caller.
     */
    protected String getAppBuild() {
        String build = VersionUtils.getBuild(getView().getActivity());
        return build;
    }

    /**
     * Same as getAppBuild but for the version; failures also propagate.
     */
    protected String getAppVersion() {
        String version = VersionUtils.getVersion(getView().getActivity());
        return version;
    }

    /**
     * The view's activity serves as the Context, so it is only as valid as that activity; every
     * premium dialog resolves its strings through it.
     */
    public Context getContext() {
        Context context = getView().getActivity();

        return context;
    }

    /**
     * Spanned-text counterpart of showConfirmDialog, letting the caller pass formatted text and
     * choose isDismissable.
     */
    public void showSpannedConfirmDialog(Spanned spanned, boolean showDismissIcon, String positiveButtonText, String negativeButtonText,
                                         Drawable drawable, Integer id, boolean isDismissable, ConfirmInterface dialogInterface) {
        ConfirmDialog confirmDialog = new ConfirmDialog(spanned, showDismissIcon, positiveButtonText, negativeButtonText, drawable, id, isDismissable);
        confirmDialog.setConfirmInterface(dialogInterface);

        // Uses the "cancel_dialog" tag shared by every confirm variant here.
        confirmDialog.show(getView().getActivity().getSupportFragmentManager(), "cancel_dialog");
    }

    /**
     * Message dialog with an icon: the understood label goes in the negative-button slot, the
     * positive text is null, isDismissable is false and both callbacks do nothing.
     */
    public void showIconMessageDialog(String message, Drawable drawable, Integer id) {
        showConfirmDialog(message, true, null,
                getStringResource(R.string.understood),
                drawable,
                id,
                false,
                new ConfirmInterface() {
                    @Override
                    public void onReject() {

                    }

                    @Override
                    public void onAccept() {

                    }


                });

    }

    /**
     * Passes null for both button texts, icon and id, with the dismiss icon shown and
     * isDismissable true; the caller's interface receives the callbacks.
     */
    public void showConfirm(String message, ConfirmInterface dialogInterface) {
        showConfirmDialog(message, true, null, null, null, null, true, dialogInterface);
    }

    /**
     * Forwards to showConfirmDialog with no icon and isDismissable true.
     */
    public void showSimpleConfirmDialog(String message, boolean showDismissIcon, String positiveButtonText, String negativeButtonText, ConfirmInterface dialogInterface) {
        showConfirmDialog(message, showDismissIcon, positiveButtonText, negativeButtonText, null, null, true, dialogInterface);
    }

    /**
     * Builds its own dialog instead of delegating, always dismissable, with the caller's icon
     * drawable and id.
     */
    public void showIconConfirmDialog(String message, boolean showDismissIcon, String positiveButtonText, String negativeButtonText, Drawable iconDrawable, Integer iconId, ConfirmInterface dialogInterface) {
        ConfirmDialog confirmDialog = new ConfirmDialog(message, showDismissIcon, positiveButtonText,
                negativeButtonText, iconDrawable, iconId, true
        );
        confirmDialog.setConfirmInterface(dialogInterface);

        confirmDialog.show(getView().getActivity().getSupportFragmentManager(), "cancel_dialog");
    }

    /**
     * Used by the premium gates for last-plan alerts and for members without a purchase path. The
     * understood label is passed as the negative text with a null positive text, isDismissable
     * false and no-op callbacks, so closing it triggers nothing in the presenter.
     */
    public void showMessageDialog(String message) {
        showConfirmDialog(message, true, null,
                getStringResource(R.string.understood),
                null,
                null,
                false,
                new ConfirmInterface() {
                    @Override
                    public void onReject() {

                    }

                    @Override
                    public void onAccept() {

                    }


                });

    }

    /**
     * Shared builder for string-based confirm dialogs: constructs the ConfirmDialog with all
     * options and shows it on the activity's support fragment manager.
     */
    public void showConfirmDialog(String message,
                                  boolean showDismissIcon,
                                  String positiveButtonText,
                                  String negativeButtonText,
                                  Drawable iconDrawable,
                                  Integer iconId,
                                  boolean isDismissable,
                                  ConfirmInterface dialogInterface) {
        ConfirmDialog confirmDialog = new ConfirmDialog(message, showDismissIcon, positiveButtonText,
                negativeButtonText, iconDrawable, iconId, isDismissable
        );
        // The interface is set before show(), so callbacks are attached before the dialog is
        // displayed.
        confirmDialog.setConfirmInterface(dialogInterface);

        confirmDialog.show(getView().getActivity().getSupportFragmentManager(), "cancel_dialog");
    }

    /**
     * Untitled menu without a dismiss listener.
     */
    public void showMenu2(List<MenuEntity> items, OnSelectMenuInterface itemSelectListener) {
        showTitledMenu(items, null, itemSelectListener);
    }

    /**
     * Selections go through handleFileMenuSelect rather than straight to the caller's listener.
     */
    public void showFileMenu(List<FileMenuEntity> items, OnSelectFileMenuInterface itemSelectListener) {

        FileMenuDialog dialog = new FileMenuDialog(items);
        // The lambda captures the caller's listener so the premium routing can still hand unlocked
        // items back to it.
        dialog.setOnSelectFileMenuInterface(item -> handleFileMenuSelect(itemSelectListener, item));
        dialog.show(getView().getActivity().getSupportFragmentManager(), "file_menu");
    }

    /**
     * Titled menu with no dismiss listener.
     */
    public void showTitledMenu(List<MenuEntity> items, String menuTitle, OnSelectMenuInterface itemSelectListener) {
        showDismissableMenu(items, menuTitle, itemSelectListener, null);
    }

    /**
     * Wraps the caller's select listener in handleMenuSelect; the optional dismiss listener is
     * attached inside a try, so a failure there is printed and the menu still shows.
     */
    public void showDismissableMenu(List<MenuEntity> items,
                                    String menuTitle,
                                    OnSelectMenuInterface itemSelectListener,
                                    OnDismissMenuInterface dismissListener) {
        MenuDialog menuDialog = new MenuDialog(items, menuTitle);
        // Every selection passes through the premium routing before the caller sees it.
        menuDialog.setOnSelectListener(item -> handleMenuSelect(itemSelectListener, item));

        if (dismissListener != null) {
            // Only reached when a dismiss listener was supplied.
            try {
                menuDialog.setOnDismissListener(dismissListener);
            } catch (Exception error) {
                error.printStackTrace();
            }

        }

        // Shown with the "menu" tag on the activity's support fragment manager.
        menuDialog.show(getView().getActivity().getSupportFragmentManager(), "menu");
    }

    /**
     * Items with a premium action type whose premium icon is not hidden run the gate with a dialog
     * and the result is ignored, so the caller's listener is not called for them; all other items
     * go straight to the listener.
     */
    private void handleMenuSelect(OnSelectMenuInterface itemSelectListener, MenuEntity item) {
        if (item.getPremiumActionType() != null && !item.isHidePremiumIc()) {
            // Checks against the item's owner id rather than the active project's owner.
            checkPremiumForUser(item.getOwnerId(), item.getPremiumActionType(), true);
        } else {
            itemSelectListener.selectItem(item);
        }
    }

    /**
     * Items with the premium icon hidden go to the caller's listener; the others only run premium
     * gates with dialogs and never reach the listener.
     */
    private void handleFileMenuSelect(OnSelectFileMenuInterface itemSelectListener, FileMenuEntity item) {
        if (item.isHidePremiumIc()) {
            itemSelectListener.onSelect(item);
        } else {
            // Print receive and payment types, with or without detail, first run the
            // TRANSACTION_PRINT gate.
            if (item.getFileType() == FileType.PRINT_RECEIVE ||
                    item.getFileType() == FileType.PRINT_RECEIVE_DETAIL ||
                    item.getFileType() == FileType.PRINT_PAYMENT ||
                    item.getFileType() == FileType.PRINT_PAYMENT_DETAIL)
                checkPremium(PremiumActionType.TRANSACTION_PRINT);

            PremiumActionType premiumActionType;
            // The file format then picks the export gate: PDF to PDF_COUNT, EXCEL to EXCEL_COUNT,
            // ACCOUNTANT to ACCOUNTANT_REPORT.
            switch (item.getFileType().getFileFormat()) {
                case PDF:
                    premiumActionType = PremiumActionType.PDF_COUNT;
                    break;
                case EXCEL:
                    premiumActionType = PremiumActionType.EXCEL_COUNT;
                    break;
                case ACCOUNTANT:
                    premiumActionType = PremiumActionType.ACCOUNTANT_REPORT;
                    break;
                default:
                    // Any other format ends here with no format gate.
                    return;
            }
            // Opens a dialog if blocked; the boolean result is discarded.
            checkPremium(premiumActionType);
        }
    }

}

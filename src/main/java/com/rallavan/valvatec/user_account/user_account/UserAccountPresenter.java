/*
 * Presenter for the user account screen. It reads the profile and current project from local
 * storage and the wallet from shared preferences. It also starts three independent server
 * requests, for the active plan, the paged payment history and the promo codes. Each request's
 * callbacks fill a list and switch its section between loading, error, empty and content states.
 * Adapters then read the lists back through the count and bind methods. loadUserInfo must run
 * before the plan and consumption loads, and the item views must be set before any bind method is
 * called.
 */
package com.rallavan.valvatec.user_account.user_account;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.UserFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.premium.GetActivePlanService;
import com.rallavan.valvatec.model.server.premium.GetPremiumTransactionsService;
import com.rallavan.valvatec.model.server.premium.GetPromoCodeService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.user_account.entity.ConsumptionEntity;
import com.rallavan.valvatec.user_account.entity.ConsumptionStateUtils;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;
import com.rallavan.valvatec.user_account.entity.PlanUser;
import com.rallavan.valvatec.user_account.entity.PromoCode;
import com.rallavan.valvatec.user_account.entity.TypeStateLogPayment;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list field is replaced or refilled by one load method and read back by its matching count
 * and bind pair. The section's adapter must be notified after every change so that its row count
 * matches the list.
 */
public class UserAccountPresenter extends BasePresenter<UserAccountInterface.MainView> {
    /**
     * Set by loadUserInfo and read later by the consumption load, the plan request and plan row
     * binding. It stays null if loading the user info threw.
     */
    private UserFull userFull;
    private List<PromoCode> promoCodes = new ArrayList<>();
    /**
     * Becomes true only through the show-all click, and no reload resets it, so the expanded
     * history stays expanded for the presenter's lifetime.
     */
    private boolean showAllPurchaseHistories = false;
    /**
     * Kept as one final instance that is cleared and appended in place, because successive history
     * pages are accumulated into it across callbacks.
     */
    private final List<LogPaymentPremium> logPaymentPremiums = new ArrayList<>();
    private List<PlanUser> planUsers = new ArrayList<>();
    /**
     * Each bind method writes into the single row view registered last, so the adapter must
     * register the row's view before asking the presenter to bind that position.
     */
    private UserAccountInterface.ItemConsumptionView itemConsumptionView;
    private UserAccountInterface.ItemDiscountCodeView itemDiscountCodeView;
    private UserAccountInterface.ItemPurchaseHistoryView itemPurchaseHistoryView;
    private UserAccountInterface.ItemPlanUser itemPlanUser;
    private List<ConsumptionEntity> consumptionEntities = new ArrayList<>();
    /**
     * When this is null, the owner checks below do not hide the plan and consumption sections, so
     * the user is treated like an owner.
     */
    private ProjectFull currentProjectFull;

    public UserAccountPresenter(UserAccountInterface.MainView view) {
        super(view);
    }

    private void loadUserWallet() {
        try {
            // The wallet is read fresh from preferences on every load, so reloading the screen
            // shows the latest stored value.
            long wallet = SharedPreferencesUser.getWalletUser(getView().getActivity());
            // stored amounts are divided by 10 for display
            if (wallet > 0)
                getView().setUserWallet(ShowNumberUtils.formatWithSeparators(wallet / 10));
            else
                getView().setUserWallet(ShowNumberUtils.toPersianNumber(0L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUserInfo() {
        try {
            // Both values are cached here because the plan request, the consumption list and the
            // plan row rules all read them after this method returns.
            userFull = UserUtils.getCurrentUserFull();
            currentProjectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
            getView().setUserName(userFull.getUser().getDisplayName());
            getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(userFull.getUser().getPhoneNumber()));
            // Only a null email hides the field. An empty string still shows the email row with
            // empty text.
            if (userFull.getUser().getEmail() != null) {
                getView().showEmail();
                getView().setEmail(userFull.getUser().getEmail());
            } else
                getView().hideEmail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadConsumption() {
        // Members who do not own the current project get no consumption section, and the list is
        // left as it was.
        if (currentProjectFull != null && !currentProjectFull.isOwner()) {
            getView().hideConsumptionView();
            return;
        }
        getView().showConsumptionView();
        try {
            // Replaces the whole list, so getConsumptionCount reflects the new entries once the
            // adapter is notified.
            consumptionEntities = ConsumptionStateUtils.getConsumptionList(getView().getActivity(), userFull.getUser().getId());
            getView().notifyAdapterConsumption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDiscountCodes() {
        // Resets the section to its loading state and empties the list before the request, so
        // stale codes from an earlier load or retry are not shown while waiting.
        getView().showGettingDataDiscountCode();
        getView().hideEmptyDiscountCode();
        getView().hideErrorDataDiscountCode();
        promoCodes.clear();
        getView().notifyAdapterDiscountCode();

        GetPromoCodeService service = new GetPromoCodeService();
        service.setOnResult(new OnResult() {
            // This callback and onInvalidUser do nothing, so for those outcomes the section keeps
            // the loading state set above.
            @Override
            public void onChangeState(List errorResultList) {

            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onError(String errorResult) {
                try {
                    // On a failed request the list is emptied and the error view replaces the
                    // loading view, so the adapter shows no rows beside the message.
                    getView().showErrorDataDiscountCode(errorResult);
                    getView().hideEmptyDiscountCode();
                    getView().hideGettingDataDiscountCode();
                    promoCodes.clear();
                    getView().notifyAdapterDiscountCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                try {
                    // Server error codes are turned into display text through the activity, which
                    // is why this needs a live view.
                    getView().showErrorDataDiscountCode(errorCode.getDisplayMessage(getView().getActivity()));
                    getView().hideEmptyDiscountCode();
                    getView().hideGettingDataDiscountCode();
                    promoCodes.clear();
                    getView().notifyAdapterDiscountCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String successResult) {
                try {
                    promoCodes.clear();
                    // The field now points at the service's list, and later count and bind calls
                    // read that list.
                    promoCodes = service.getPromoCodes();
                    getView().hideGettingDataDiscountCode();
                    // An empty result shows the empty placeholder instead of an empty adapter with
                    // no explanation.
                    if (promoCodes.size() == 0)
                        getView().showEmptyDiscountCode();
                    else
                        getView().hideEmptyDiscountCode();

                    getView().notifyAdapterDiscountCode();
                    getView().hideErrorDataDiscountCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        service.send();
    }

    private void loadPaymentHistory() {
        // The list is cleared and the show-all button hidden before page 1 is requested. Otherwise
        // entries from an earlier load would be mixed into the new pages.
        logPaymentPremiums.clear();
        getView().notifyAdapterHistoryPayment();
        getView().showGettingDataHistoryPayment();
        getView().hideErrorDataHistoryPayment();
        getView().hideEmptyHistoryPayment();
        updateShowAllButton(true);

        fetchPaymentHistoryPage(1);
    }

    private void loadActivePlan() {
        if (currentProjectFull != null && !currentProjectFull.isOwner()) {
            getView().hideMyPlanView();
            return;
        }
        getView().showMyPlanView();
        getView().showGettingDataPlan();
        getView().hideErrorDataPlan();
        getView().hidePlanUsers();

        // The plan is requested for the cached user's id, which loadUserInfo must already have
        // set.
        GetActivePlanService service = new GetActivePlanService(userFull.getUser().getId());
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List errorResultList) {

            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onError(String errorResult) {
                try {
                    getView().showErrorDataPlan(errorResult);
                    getView().hidePlanUsers();
                    getView().hideGettingDataPlan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                try {
                    getView().showErrorDataPlan(errorCode.getDisplayMessage(getView().getActivity()));
                    getView().hidePlanUsers();
                    getView().hideGettingDataPlan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String successResult) {
                try {
                    // The list is replaced even when it comes back empty. getPlanUserCount then
                    // reports one row, and that row is bound as the free plan.
                    planUsers = service.getPlanUsers();
                    getView().showPlanUsers();
                    getView().notifyAdapterPlanUser();
                    getView().hideGettingDataPlan();
                    getView().hideErrorDataPlan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        service.send();
    }

    private void updateShowAllButton(boolean showProgress) {
        // The button shows only after a finished load that is still collapsed and has more than
        // three entries. For example, five entries collapsed show it, while three entries, an
        // expanded list or a load in progress hide it.
        if (showProgress || showAllPurchaseHistories || logPaymentPremiums.size() <= 3) {
            getView().hideShowAllPaymentHistories();
            return;
        }
        getView().showShowAllPaymentHistories();
    }

    // loads pages one after another until the last page has been fetched
    private void fetchPaymentHistoryPage(int page) {
        // A new service object is built per page. The next page is requested only from this page's
        // onSuccess, so pages are appended strictly in order.
        GetPremiumTransactionsService service = new GetPremiumTransactionsService(page);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List errorResultList) {

            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onError(String errorResult) {
                try {
                    // A failure on any page discards every page already collected, so the section
                    // never shows a partial history.
                    getView().showErrorDataHistoryPayment(errorResult);
                    getView().hideEmptyHistoryPayment();
                    getView().hideGettingDataHistoryPayment();
                    logPaymentPremiums.clear();
                    updateShowAllButton(true);
                    getView().notifyAdapterHistoryPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                try {
                    getView().showErrorDataHistoryPayment(errorCode.getDisplayMessage(getView().getActivity()));
                    getView().hideEmptyHistoryPayment();
                    getView().hideGettingDataHistoryPayment();
                    logPaymentPremiums.clear();
                    updateShowAllButton(true);
                    getView().notifyAdapterHistoryPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String successResult) {
                try {
                    logPaymentPremiums.addAll(service.getLogPaymentPremiums());
                    // Stops when the server's last page is not beyond the current one. For
                    // example, with lastPage 3 the chain is 1, 2, 3 and finishes at 3. A reported
                    // lastPage of 0 or 1 finishes after the first page.
                    if (service.getLastPage() <= page) {
                        getView().hideGettingDataHistoryPayment();
                        getView().hideErrorDataHistoryPayment();
                        if (logPaymentPremiums.size() == 0)
                            getView().showEmptyHistoryPayment();
                        else
                            getView().hideEmptyHistoryPayment();
                        updateShowAllButton(false);
                        getView().notifyAdapterHistoryPayment();
                        return;
                    }
                    // Recursion through the callback: this request is sent only after the previous
                    // page has been appended.
                    fetchPaymentHistoryPage(page + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        service.send();
    }

    public int getConsumptionCount() {
        return consumptionEntities.size();
    }

    public int getPromoCodeCount() {
        return promoCodes.size();
    }

    public int getPaymentHistoryCount() {
        // While collapsed, at most three rows are shown. Seven entries give three rows until the
        // show-all click makes all seven visible.
        if (showAllPurchaseHistories)
            return logPaymentPremiums.size();
        return Math.min(logPaymentPremiums.size(), 3);
    }

    public int getPlanUserCount() {
        // With no plans, one row is still reported so that the free plan row can be bound.
        if (planUsers.size() == 0)
            return 1;
        return planUsers.size();
    }

    public void bindConsumptionItem(int position) {
        try {
            ConsumptionEntity consumptionEntity = consumptionEntities.get(position);
            itemConsumptionView.setTitle(consumptionEntity.getTitle());
            itemConsumptionView.setTextConsumption(consumptionEntity.getTextConsumption());
            itemConsumptionView.setTextTotal(consumptionEntity.getTextTotal());
            itemConsumptionView.setWeight(consumptionEntity.getPercent());
            itemConsumptionView.setDrawable(consumptionEntity.getBackground());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPromoCodeItem(int position) {
        PromoCode promoCode = promoCodes.get(position);
        itemDiscountCodeView.setCode(promoCode.getCode());
        itemDiscountCodeView.setNameCode(promoCode.formatDescription(getContext()));
        // A null or empty expiry date hides the date field, and any other value is shown with
        // converted digits.
        if (promoCode.getExpireDate() == null || promoCode.getExpireDate().equals("")) {
            itemDiscountCodeView.hideDate();
        } else {
            itemDiscountCodeView.showDate();
            itemDiscountCodeView.setDate(ShowNumberUtils.toPersianDigits(promoCode.getExpireDate()));
        }
    }

    public void bindPaymentHistoryItem(int position) {
        try {
            LogPaymentPremium transaction = logPaymentPremiums.get(position);
            itemPurchaseHistoryView.setDate(ShowNumberUtils.toPersianDigits(transaction.getPayDate()));
            // Only successful payments show their amount, divided by 10 like the wallet. Any other
            // state shows zero with the failure style.
            if (transaction.getTypeStateLogPayment() == TypeStateLogPayment.SUCCESS) {
                itemPurchaseHistoryView.setAmount(ShowNumberUtils.formatWithSeparators(transaction.getPayableAmount() / 10));
                itemPurchaseHistoryView.setPaymentStatusText(getStringResource(R.string.successful));
                itemPurchaseHistoryView.setSuccessStyle();
            } else {
                itemPurchaseHistoryView.setAmount(ShowNumberUtils.formatWithSeparators(0L));
                itemPurchaseHistoryView.setPaymentStatusText(getStringResource(R.string.unsuccessful));
                itemPurchaseHistoryView.setFailureStyle();
            }
            // The separator is hidden only under the row that is last in the full list.
            if (position == logPaymentPremiums.size() - 1)
                itemPurchaseHistoryView.hideDash();
            else
                itemPurchaseHistoryView.showDash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPlanUserItem(int position) {
        try {
            // The single row reported for an empty list is drawn as the free plan, with only the
            // buy action offered.
            if (planUsers.size() == 0) {
                itemPlanUser.setViewBackgroundAndIcFree();
                itemPlanUser.setNameFree();
                itemPlanUser.setExpireDateFree();
                itemPlanUser.hideUpgrade();
                itemPlanUser.showBuy();
                itemPlanUser.hideExtend();
                itemPlanUser.hideDash();
                itemPlanUser.hideStartDate();
            } else {
                PlanUser planUser = planUsers.get(position);
                itemPlanUser.setViewBackgroundAndIcPremium();
                itemPlanUser.setExpireDate(ShowNumberUtils.toPersianDigits(planUser.getEndDate()));
                itemPlanUser.setStartDate(ShowNumberUtils.toPersianDigits(planUser.getStartDate()));
                itemPlanUser.showStartDate();
                // Position 0 is treated as the current plan, and every later position is drawn as
                // a reserved plan with no actions.
                if (position == 0) {
                    // A gift plan offers buying only when it is the only plan, since a later
                    // position would already hold a reserved plan.
                    if (planUser.isGift()) {
                        itemPlanUser.setTypeCurrentTrialPlan(planUser.getTitlePlan(), planUser.getTitleDuration());
                        itemPlanUser.hideUpgrade();
                        if (planUsers.size() == 1)
                            itemPlanUser.showBuy();
                        else
                            itemPlanUser.hideBuy();
                        itemPlanUser.hideExtend();
                    } else {
                        itemPlanUser.setTypeCurrentPlan(planUser.getTitlePlan(), planUser.getTitleDuration());
                        // Extend appears only for a single plan that is near ending. Owners are
                        // judged by the project's premium state, and everyone else by the user's
                        // own premium state.
                        if (planUsers.size() == 1 && (
                                ((currentProjectFull.isOwner() && currentProjectFull.getProject().getPremiumState() == PremiumStateEnum.NEAR_ENDING_PREMIUM) ||
                                        (!currentProjectFull.isOwner() && userFull.getPremiumState().getPremiumState() == PremiumStateEnum.NEAR_ENDING_PREMIUM)))
                        )
                            itemPlanUser.showExtend();
                        else
                            itemPlanUser.hideExtend();
                        // A paid current plan always offers upgrading and never buying, whether or
                        // not extend is shown.
                        itemPlanUser.showUpgrade();
                        itemPlanUser.hideBuy();
                    }
                } else {
                    itemPlanUser.setTypeReserve(planUser.getTitlePlan(), planUser.getTitleDuration());
                    itemPlanUser.hideUpgrade();
                    itemPlanUser.hideExtend();
                    itemPlanUser.hideBuy();
                }

                // The separator is dropped under the last plan row so that the list ends cleanly.
                if (position == planUsers.size() - 1)
                    itemPlanUser.hideDash();
                else
                    itemPlanUser.showDash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAllData() {
        // Order matters: loadUserInfo runs first because the plan and consumption loads read the
        // user and project it caches. The three server requests then run concurrently and may
        // finish in any order.
        getView().setTitle();
        loadUserInfo();
        loadActivePlan();
        loadConsumption();
        loadPaymentHistory();
        loadUserWallet();
        loadDiscountCodes();
    }

    public void setItemConsumptionView(UserAccountInterface.ItemConsumptionView itemConsumptionView) {
        this.itemConsumptionView = itemConsumptionView;
    }

    public void setItemDiscountCodeView(UserAccountInterface.ItemDiscountCodeView itemDiscountCodeView) {
        this.itemDiscountCodeView = itemDiscountCodeView;
    }

    public void setItemPurchaseHistoryView(UserAccountInterface.ItemPurchaseHistoryView itemPurchaseHistoryView) {
        this.itemPurchaseHistoryView = itemPurchaseHistoryView;
    }

    public void setItemPlanUser(UserAccountInterface.ItemPlanUser itemPlanUser) {
        this.itemPlanUser = itemPlanUser;
    }

    public void reloadUserInfo() {
        // Only the profile fields and the cached user and project are refreshed here. Plan,
        // history, wallet and codes keep their current data.
        loadUserInfo();
    }

    public void onFinishClicked() {
        getView().finishActivity();
    }

    public void onBuyPlanClicked() {
        getView().startPerches(PurchaseType.BUY_PLAN, null);
    }

    public void onChangePasswordClicked() {
        getView().startChangePassword();
    }

    public void onEditUserClicked() {
        getView().startEditUser();
    }

    public void logout() {
        // Local logout happens before the restart, so the restarted app starts without the current
        // user.
        UserUtils.logout();
        getView().restartApp();
    }

    public void onExtendPlanClicked() {
        getView().startPerches(PurchaseType.EXTEND_PLAN, null);
    }

    public void onInviteClicked() {
        getView().startInviteToApplication();
    }

    public void copyPromoCode(int position) {
        PromoCode promoCode = promoCodes.get(position);
        getView().copyToClipboard(promoCode.getCode());
    }

    public void openPurchaseHistory(int position) {
        try {
            // An out-of-range position is caught here, so a stale click opens nothing.
            LogPaymentPremium transaction = logPaymentPremiums.get(position);
            getView().startPurchaseHistory(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRetryDiscountCodes() {
        loadDiscountCodes();
    }

    public void onRetryPaymentHistory() {
        loadPaymentHistory();
    }

    public void onRetryActivePlan() {
        loadActivePlan();
    }

    public void onShowAllPaymentHistoriesClicked() {
        // The flag is set before updateShowAllButton, which then hides the button. The notify lets
        // the adapter pick up the larger count from getPaymentHistoryCount.
        showAllPurchaseHistories = true;
        updateShowAllButton(false);
        getView().notifyAdapterHistoryPayment();
    }

    public void onChangePlanClicked() {
        getView().startPerches(PurchaseType.CHANGE_PLAN, null);
    }
}

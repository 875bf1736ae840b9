/*
 * Drives the premium purchase screen through three steps (INIT, SELECT_PLAN and CONFIRM_PLAN),
 * held in stepPurchase. refreshStep redraws the title, the step indicator and the visible view for
 * the current step, and being in INIT sends the init request. The init response fills
 * initPurchaseEntity, which backs the plan pager. Selecting a plan builds a fresh
 * premiumCostEntity and then either asks the server for a price, whose invoice moves the screen to
 * CONFIRM_PLAN, or confirms the purchase directly. Confirmation ends in a CafeBazaar purchase, an
 * external payment URL or an app restart. init must run first, because it sets the ids, purchase
 * type and step that every other call reads.
 */
package com.rallavan.valvatec.purchase.purchase_page;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.premium.CalculatePricePremiumService;
import com.rallavan.valvatec.model.server.premium.ConfirmBuyPremiumService;
import com.rallavan.valvatec.model.server.premium.InitPremiumService;
import com.rallavan.valvatec.model.server.premium.SubmitPayPremiumCafeBazaarService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarConsumeInterface;
import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarPurchaseInterface;
import com.rallavan.valvatec.purchase.entity.InitPurchaseEntity;
import com.rallavan.valvatec.purchase.entity.ItemInitPurchaseEntity;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;
import com.rallavan.valvatec.purchase.entity.PremiumInvoiceEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.entity.StepPurchase;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

import billing.PurchaseInfo;
import cafebazaar.CafeBazaarUtils;

/**
 * مدیریت منطق ارتقای پلن — انتخاب پلن، کدتخفیف، کیف پول و خرید
 * از طریق CafeBazaar یا لینک پرداخت
 * <p>
 * مراحل: INIT → SELECT_PLAN → CONFIRM_PLAN
 */
public class PurchasePresenter extends BasePresenter<PurchaseInterface.MainView> {

    /** اطلاعات اولیه دریافت‌شده از سرور (لیست پلن‌ها، قیمت‌ها) */
    private InitPurchaseEntity initPurchaseEntity;

    /** هزینه نهایی محاسبه‌شده (شامل کد تخفیف، کیف پول، پلن انتخابی) */
    private PremiumCostEntity premiumCostEntity = new PremiumCostEntity();

    /** فاکتور نهایی ارتقا */
    private PremiumInvoiceEntity premiumInvoiceEntity = new PremiumInvoiceEntity();

    /** نوع پرداخت (CafeBazaar، Server) */
    private boolean isCafeBazaar = false;
    /** آیا اتصال CafeBazaar SDK برقرار شده است */
    private boolean isCafeBazaarConnection = false;

    /** شناسه کاربر لاگین شده */
    private long userId;
    /** کاربری که فیچر به نام او تمدید می‌شود */
    private User owner;
    /** شناسه کاربر صاحب فیچر */
    private long ownerId;

    /** محدودیت اعمال‌شده که به سرور ارسال می‌شود */
    private String appliedLimit;
    /** نوع خرید (خرید جدید / تمدید / ارتقا) */
    private PurchaseType purchaseType;

    /** مرحله فعلی خرید */
    private StepPurchase stepPurchase;

    /** ماژول اتصال CafeBazaar SDK */
    private CafeBazaarUtils cafeBazaarUtils;

    public PurchasePresenter(PurchaseInterface.MainView view) {
        super(view);
    }

    /**
     * These static setters let the connection callback object write the private CafeBazaar flags.
     * Both flags are read together in selectPlan and calculatePrice to decide setBazaar.
     */
    static void setCafeBazaar(PurchasePresenter presenter, boolean isCafeBazaar) {
        presenter.isCafeBazaar = isCafeBazaar;
    }

    static void setCafeBazaarConnection(PurchasePresenter presenter, boolean isCafeBazaarConnection) {
        presenter.isCafeBazaarConnection = isCafeBazaarConnection;
    }

    /** نمایش اطلاعات افزایش مقدار (درصد و مبلغ) */
    private void showAddedAmount() {
        // The ratio is shown unchanged in Persian digits. The amount, like every money value on
        // this screen, is divided by 10 before formatting, so a stored 125000 is formatted from
        // 12500.
        getView().setTitleAddedAmount(ShowNumberUtils.toPersianDigits(String.valueOf(premiumInvoiceEntity.getAddedValueRatio())));
        getView().setAddedAmount(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getAddedValueAmount() / 10));
    }

    /** به‌روزرسانی کامل صفحه تأیید: پلن، تخفیف، کیف پول، اعتبار، مبلغ نهایی */
    private void refreshConfirmPlanView() {
        // This runs only from showStepView in CONFIRM_PLAN, after an invoice has been stored.
        // updateWalletLayout also reads initPurchaseEntity, so the init data must already be
        // loaded.
        updateOwnerName();
        showPlanInfo();
        showAddedAmount();
        showDiscountUsage();
        showWalletUsage();
        showCreditConfirmPlan();
        updateTotalPayable();
        updateWalletLayout();
        updateDiscountLayout();
    }

    /** نمایش لایوات اعتبار مصرف‌شده (اگر مقدار بزرگتر از صفر باشد) */
    private void showCreditConfirmPlan() {
        // The check is strictly greater than zero, so a zero credit hides the row instead of
        // showing a zero line.
        if (premiumInvoiceEntity.getCreditAmount() > 0) {
            getView().showLayoutCreditConfirmPlan();
            getView().showAmountCreditConfirmPlan(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getCreditAmount() / 10));
        } else
            getView().hideLayoutCreditConfirmPlan();
    }

    /** به‌روزرسانی عنوان، نشانگر مرحله و نمایش View مرتبط */
    private void refreshStep() {
        // The title and indicator are set first. showStepView then swaps views and may start a
        // network request (INIT) or redraw the whole confirm page (CONFIRM_PLAN).
        updatePageTitle();
        updateStepIndicator();
        showStepView();
    }

    /** درخواست اطلاعات اولیه خرید از سرور */
    private void requestInitPremium() {
        // The loading view is shown and any earlier error is hidden before sending, so a retry
        // through reloadInitData clears a stale error message.
        getView().showViewLoadingInit();
        getView().hideViewErrorInit();
        //creation service all data from server
        InitPremiumService initPremiumService = new InitPremiumService(ownerId, appliedLimit, purchaseType);
        initPremiumService.setOnResult(new OnResult() {
            //success
            @Override
            public void onSuccess(String response) {
                try {
                    // The entity comes from this service instance. reverseEntities runs before the
                    // step moves to SELECT_PLAN, so every index later handed to the pager, getItem
                    // and getSelectedPlanIndex refers to the entity after that call.
                    initPurchaseEntity = initPremiumService.getInitPurchaseEntity();
                    initPurchaseEntity.reverseEntities();
                    stepPurchase = StepPurchase.SELECT_PLAN;
                    refreshStep();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    getView().hideViewLoadingInit();
                    getView().showViewErrorInit(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //error server
            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideViewLoadingInit();
                    // A server error code is turned into a display message using the activity as
                    // context. It then goes into the same init error view as plain error messages.
                    getView().showViewErrorInit(errorCodeServer.getDisplayMessage(getView().getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //user unauthorized
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List disableIdList) {

            }
        });
        initPremiumService.send();
    }

    /** به‌روزرسانی بخش کیف پول در صفحه تأیید (نمایش موجودی و سوئیچ استفاده) */
    private void updateWalletLayout() {
        // The wallet switch is offered only when the wallet balance is positive and the credit
        // does not already cover the total. For example, credit 50000 against a total of 80000
        // with wallet 10000 shows it, while credit 80000 hides it.
        if (initPurchaseEntity.getUserWallet() > 0 && premiumInvoiceEntity.getCreditAmount() < premiumInvoiceEntity.getTotalAmount()) {
            getView().showLayoutChoseWallet();
            getView().setAmountWalletConfirmPlan(ShowNumberUtils.formatWithSeparators(initPurchaseEntity.getUserWallet() / 10));
            getView().setValueSwitchUserWallet(premiumCostEntity.isUseWallet());
        } else
            getView().hideLayoutChoseWallet();
    }

    /** به‌روزرسانی بخش کد تخفیف در صفحه تأیید */
    private void updateDiscountLayout() {
        // When the credit covers the whole total, the discount area is hidden entirely. Otherwise,
        // a positive discount amount shows the applied code title in place of the input field.
        if (premiumInvoiceEntity.getCreditAmount() >= premiumInvoiceEntity.getTotalAmount())
            getView().hideParentDiscount();
        else {
            getView().showParentDiscount();
            if (premiumInvoiceEntity.getDiscountAmount() > 0) {
                getView().showSuccessDiscountCode();
                getView().hideInsertDiscountCode();
                getView().setTextDiscountCode(premiumInvoiceEntity.getTitleDiscount());
            } else {
                getView().showInsertDiscountCode();
                getView().hideSuccessDiscountCode();
            }
        }
    }

    /** به‌روزرسانی مبلغ قابل پرداخت در دکمه و متن صفحه تأیید */
    private void updateTotalPayable() {
        // The same payable value, divided by 10, goes to both the summary text and the confirm
        // button, so the two always match.
        getView().setAmountPayableAmountConfirmPlan(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getPayableAmount() / 10));
        getView().setAmountPayableAmountButtonConfirmPlan(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getPayableAmount() / 10));
    }

    /** اطلاع رسانی تغییر به ViewPager برای بازرسم فهرست پلن‌ها */
    private void notifyPager() {
        getView().notifyViewPager();
    }

    /** به‌روزرسانی دایره‌ها و خطوط نشانگر مرحله فعلی */
    private void updateStepIndicator() {
        // INIT shares SELECT_PLAN's look, so the plan step appears active while the data loads.
        // CONFIRM_PLAN marks both steps and the dashes between them as done.
        switch (stepPurchase) {
            case INIT:
            case SELECT_PLAN:
                getView().setTextColorActiveSelectPlan();
                getView().setCircleColorDoneSelectPlan();
                getView().setLeftDashColorUndoneSelectPlan();
                getView().setTextColorInactiveConfirmPlan();
                getView().setRightDashColorUndoneConfirmPlan();
                getView().setCircleColorUndoneConfirmPlan();
                break;
            case CONFIRM_PLAN:
                getView().setTextColorInactiveSelectPlan();
                getView().setCircleColorDoneSelectPlan();
                getView().setLeftDashColorDoneSelectPlan();
                getView().setTextColorActiveConfirmPlan();
                getView().setRightDashColorDoneConfirmPlan();
                getView().setCircleColorDoneConfirmPlan();
                break;
        }
    }

    /** نمایش View مربوط به مرحله فعلی و مخفی‌سازی بقیه */
    private void showStepView() {
        // Each case shows exactly one of the three views. INIT also sends the init request, so
        // every refreshStep made while the step is still INIT starts another request.
        switch (stepPurchase) {
            case INIT:
                getView().showViewInit();
                getView().hideViewSelectPlan();
                getView().hideViewConfirmPlan();
                requestInitPremium();
                break;
            case SELECT_PLAN:
                getView().hideViewInit();
                getView().showViewSelectPlan();
                getView().hideViewConfirmPlan();
                // The pager is told to re-read its items, which come from getItemCount and getItem
                // over the loaded init data.
                notifyPager();
                break;
            case CONFIRM_PLAN:
                getView().hideViewInit();
                getView().hideViewSelectPlan();
                getView().showViewConfirmPlan();
                // The confirm page is rebuilt in full on every refresh, so it always reflects the
                // invoice stored last, whether it came from calculatePrice or from updateInvoice.
                refreshConfirmPlanView();
                break;
        }
    }

    /** نمایش یا مخفی کردن نام صاحب فیچر (در صورت خرید برای دیگری) */
    private void updateOwnerName() {
        getView().setTitleUpgradeConfirmPlan();
        try {
            // When buying for oneself, the owner line is hidden. Otherwise, the owner's name and
            // phone are appended to a localized prefix. owner comes from init; if building this
            // text throws, the exception is caught after the title has already been set.
            if (ownerId == userId)
                getView().hideOwnerName();
            else {
                getView().showOwnerName(getStringResource(R.string.buy_by_admin_for_owner_account) + " " + owner.getFullNameWithPhone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** به‌روزرسانی عنوان صفحه خرید (ارتقا / خرید / تمدید) */
    private void updatePageTitle() {
        // Any purchase type other than these three leaves the page title as it was.
        if (purchaseType == PurchaseType.CHANGE_PLAN)//upgrade feature
            getView().setTitlePageDataUpgradeFeature();
        else if (purchaseType == PurchaseType.BUY_PLAN)//buy
            getView().setTitlePageDataUpgrade();
        else if (purchaseType == PurchaseType.EXTEND_PLAN)//extend
            getView().setTitlePageDataExtend();
    }

    /** نمایش اطلاعات پلن در صفحه تأیید (نام، بازه، مبلغ کل) */
    private void showPlanInfo() {
        getView().setPlanName(premiumInvoiceEntity.getPlanTitle(), premiumInvoiceEntity.getDurationTitle());
        // The start and end dates from the invoice are converted to Persian digits as-is. The
        // total amount is divided by 10 like every other money value.
        getView().setDateConfirmPlan(ShowNumberUtils.toPersianDigits(premiumInvoiceEntity.getStartDate()), ShowNumberUtils.toPersianDigits(premiumInvoiceEntity.getEndDate()));
        getView().setTotalAmount(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getTotalAmount() / 10));
    }

    /** نمایش بخش استفاده از کد تخفیف در صفحه تأیید */
    private void showDiscountUsage() {
        // The discount row appears only for a positive discount amount, and it shows both the
        // code's title and the deducted amount.
        if (premiumInvoiceEntity.getDiscountAmount() > 0) {
            getView().showLayoutUseDiscountConfirmPlan();
            getView().setTitleDiscountCode(premiumInvoiceEntity.getTitleDiscount());
            getView().showAmountUseDiscountConfirmPlan(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getDiscountAmount() / 10));
        } else
            getView().hideLayoutUseDiscountConfirmPlan();
    }

    /** نمایش بخش کاهش موجودی کیف پول در صفحه تأیید */
    private void showWalletUsage() {
        // This shows the amount the invoice actually takes from the wallet. It is not the balance
        // shown by updateWalletLayout, and it is hidden when the amount is zero or less.
        if (premiumInvoiceEntity.getWalletAmount() > 0) {
            getView().showLayoutUseWalletConfirmPlan();
            getView().showAmountUseWalletConfirmPlan(ShowNumberUtils.formatWithSeparators(premiumInvoiceEntity.getWalletAmount() / 10));
        } else
            getView().hideLayoutUseWalletConfirmPlan();
    }

    /** تنظیم پرداخت به مسیر عادی سرور */
    private void resetCafeBazaarFlag() {
        try {
            // init calls this, so each purchase session starts with isCafeBazaar false. The
            // connection callback's failure path sets the same flag to false.
            isCafeBazaar = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** شروع خرید از CafeBazaar با SKU، توکن JWT و payload */
    private void purchaseWithCafeBazaar(String skuProductId, String jwtCafeBazaar, String payload) {
        try {
            // Without an established connection, no purchase is attempted and the same error
            // dialog as a failed purchase is shown. On success, the purchase info is sent to the
            // server before it is consumed.
            if (isCafeBazaarConnection)
                cafeBazaarUtils.purchase(
                        skuProductId, jwtCafeBazaar,
                        payload,
                        new CafeBazaarPurchaseInterface() {
                            @Override
                            public void onSuccess(PurchaseInfo purchaseInfo) {
                                submitCafeBazaarPurchaseToServer(purchaseInfo);
                            }

                            @Override
                            public void onFailure() {
                                showMessageDialog(getView().getActivity().getString(R.string.info_error_cafe_bazaar));
                            }
                        }
                );
            else
                showMessageDialog(getView().getActivity().getString(R.string.info_error_cafe_bazaar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** تأیید مصرف خرید در CafeBazaar پس از پاسخ موفق از سرور */
    private void consumePurchaseOnCafeBazaar(PurchaseInfo purchaseInfo) {
        try {
            // Consume runs only after the server has accepted the token, so both outcomes end the
            // same way: the dialog is closed and the app is restarted.
            cafeBazaarUtils.consume(purchaseInfo.getPurchaseToken(), new CafeBazaarConsumeInterface() {
                @Override
                public void onSuccess() {
                    getView().hideDialogSendToServer();
                    getView().restartApp();
                }

                @Override
                public void onFailure() {
                    getView().hideDialogSendToServer();
                    getView().restartApp();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** تبدیل نوع خرید از تغییر پلن به خرید پلن بر اساس وضعیت کاربر فعلی */
    private void resolvePurchaseType() {
        try {
            // A change-plan request is sent as a plain purchase when the current logged-in user,
            // not the owner, has no active premium. If reading that user throws, the type is left
            // unchanged.
            if (purchaseType == PurchaseType.CHANGE_PLAN && !UserUtils.getCurrentUserFull().hasActivePremium()) {
                purchaseType = PurchaseType.BUY_PLAN;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** ارسال توکن خرید CafeBazaar به سرور برای تأیید نهایی */
    private void submitCafeBazaarPurchaseToServer(PurchaseInfo purchaseInfo) {
        // The progress dialog stays open across both the server call and the consume call. It is
        // closed in consumePurchaseOnCafeBazaar or in this handler's error branches, which also
        // restart the app after showing the message.
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new SubmitPayPremiumCafeBazaarService(purchaseInfo.getPurchaseToken(), purchaseInfo.getProductId());
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String successMessage) {
                consumePurchaseOnCafeBazaar(purchaseInfo);
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
                getView().restartApp();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
                getView().restartApp();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List disableIdList) {

            }
        });
        sendDataHandler.send();
    }

    /** محاسبه هزینه ارتقا با کد تخفیف و/یا کیف پول از سرور */
    private void calculatePrice(String oldPromoCode, boolean oldUseWallet) {
        getView().showDialogSendToServer();
        // The bazaar flag is recomputed from the current connection state on every price request,
        // because the callback can change either flag after selectPlan has run.
        premiumCostEntity.setBazaar(isCafeBazaar && isCafeBazaarConnection);
        //creation service all data from server
        CalculatePricePremiumService calculatePricePremiumService = new CalculatePricePremiumService(ownerId, appliedLimit, premiumCostEntity);
        calculatePricePremiumService.setOnResult(new OnResult() {
            //success
            @Override
            public void onSuccess(String response) {
                getView().hideDialogSendToServer();
                // Success replaces the invoice. It advances SELECT_PLAN to CONFIRM_PLAN; when
                // already in CONFIRM_PLAN (after a wallet toggle or discount removal), the step
                // stays and the page is redrawn.
                premiumInvoiceEntity = calculatePricePremiumService.getPremiumInvoiceEntity();
                if (stepPurchase == StepPurchase.SELECT_PLAN)
                    stepPurchase = StepPurchase.CONFIRM_PLAN;
                refreshStep();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
                // On failure, the cost entity gets back the wallet flag and promo code passed in,
                // so the redrawn page matches the last invoice. For example, toggleUseWallet sets
                // true, the request fails, and the flag returns to false.
                premiumCostEntity.setUseWallet(oldUseWallet);
                premiumCostEntity.setPromoCode(oldPromoCode);
                refreshStep();
            }

            //error server
            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
                premiumCostEntity.setUseWallet(oldUseWallet);
                premiumCostEntity.setPromoCode(oldPromoCode);
                refreshStep();
            }


            //user unauthorized
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List disableIdList) {

            }
        });
        calculatePricePremiumService.send();
    }

    /** باز کردن صفحه شرایط استفاده */

    public void openTermsUrl() {
        // Hands a fixed terms-of-use address to the view to open.
        getView().startUrl("https://company.example/terms/");
    }

    /** بارگذاری مجدد اطلاعات اولیه از سرور */
    public void reloadInitData() {
        // Re-sends the init request without changing the step. Only that request's success
        // callback moves the step to SELECT_PLAN.
        requestInitPremium();
    }

    /** تعداد گزینه‌های مدت زمان دریافتی از سرور */
    public int getItemCount() {
        try {
            // Returns 0 while initPurchaseEntity is not yet loaded, because the resulting
            // exception is caught here.
            return initPurchaseEntity.getEntities().size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /** شناسه پیش‌فرض مدت زمان انتخاب‌شده در سرور */
    public Long getDefaultItemId() {

        // Unlike the other readers, this has no guard, so it must only be called after the init
        // response has arrived.
        return initPurchaseEntity.getIdSelectDuration();
    }

    /** دریافت یک آیتم پلن/مدت زمان با ایندکس مشخص */
    public ItemInitPurchaseEntity getItem(int position) {
        try {
            // A position out of range, or data not yet loaded, yields an empty item instead of an
            // exception.
            return initPurchaseEntity.getEntities().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ItemInitPurchaseEntity();
    }

    /** وضعیت فلگ آزمایشی دریافتی از سرور */
    public boolean isPurchaseEnabled() {
        return initPurchaseEntity.isTrialFlag();
    }

    /** ایندکس پلن انتخاب‌شده فعلی برای پیش‌انتخاب در ViewPager */
    public int getSelectedPlanIndex() {
        try {
            // First choice is the plan already held in premiumCostEntity, found by matching its id
            // in the loaded list. An id of zero or less skips this step.
            if (premiumCostEntity != null && premiumCostEntity.getPlanId() > 0) {

                for (int i = 0; i < initPurchaseEntity.getEntities().size(); i++) {
                    if (initPurchaseEntity.getEntities().get(i).getId() == premiumCostEntity.getPlanId())
                        return i;
                }
            }
            // Second choice applies when the server reports a previous plan. The code finds that
            // plan's index, then scans from the end for the first buyable entry at or below it for
            // EXTEND_PLAN, or strictly below it otherwise. For example, with the previous plan at
            // 2 and buyable flags [true,false,true,false], extend returns 2 and change returns 0.
            if (initPurchaseEntity.getPreviousPlanId() != null) {

                int plan_flag = -1;
                for (int i = 0; i < initPurchaseEntity.getEntities().size(); i++) {
                    if (initPurchaseEntity.getEntities().get(i).getId() == initPurchaseEntity.getPreviousPlanId()) {
                        plan_flag = i;
                        break;
                    }

                }
                if (plan_flag != -1) {
                    for (int i = initPurchaseEntity.getEntities().size() - 1; i >= 0; i--) {
                        if (purchaseType == PurchaseType.EXTEND_PLAN) {
                            if (i <= plan_flag && initPurchaseEntity.getEntities().get(i).isBuyFlag())
                                return i;

                        } else {
                            if (i < plan_flag && initPurchaseEntity.getEntities().get(i).isBuyFlag())
                                return i;

                        }

                    }

                    // When no buyable entry qualifies, the previous plan's own index is returned
                    // even though it may not be buyable.
                    return plan_flag;
                }
            }
            // The fallback is the highest buyable index, or 0 when nothing is buyable or the list
            // is empty. Any exception also yields 0.
            int position = 0;
            for (int i = initPurchaseEntity.getEntities().size() - 1; i >= 0; i--) {
                if (initPurchaseEntity.getEntities().get(i).isBuyFlag()) {
                    position = i;
                    break;

                }
            }

            return position;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    /** قطع اتصال CafeBazaar هنگام بستن صفحه */
    public void disposeCafeBazaarConnection() {
        try {
            // The null check lets this run when no CafeBazaar connection object was ever set.
            if (cafeBazaarUtils != null)
                cafeBazaarUtils.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** مقداردهی اولیه با شناسه مالک، محدودیت اعمال‌شده و نوع خرید */
    public void init(long ownerId, String appliedLimit, int typePurchase) {
        purchaseType = PurchaseType.fromType(typePurchase);
        // An empty applied limit is stored as null before it is sent to the server. An ownerId of
        // zero or less means the logged-in user, so init(0, "", t) makes ownerId equal userId and
        // later hides the owner name.
        this.appliedLimit = (appliedLimit == null || appliedLimit.isEmpty()) ? null : appliedLimit;
        this.userId = UserUtils.getCurrentUserId();
        this.ownerId = ownerId > 0 ? ownerId : userId;
        owner = UserUtils.getUserById(this.ownerId);
        // This must follow the user lookups and come before refreshStep, because the page title
        // and the init request both read purchaseType.
        resolvePurchaseType();
        stepPurchase = StepPurchase.INIT;
        resetCafeBazaarFlag();
        refreshStep();
    }

    /** به‌روزرسانی فاکتور و کد تخفیف از صفحه درج کد تخفیف */
    public void updateInvoice(PremiumInvoiceEntity premiumInvoiceEntity, String promoCodeSuccess) {
        // This takes an invoice already computed by the discount screen instead of asking the
        // server again. It stores the accepted code so that later price requests and confirmBuy
        // keep it.
        premiumCostEntity.setPromoCode(promoCodeSuccess);
        this.premiumInvoiceEntity = premiumInvoiceEntity;
        refreshStep();
    }

    /** مدیریت دکمه بازگشت — نمایش تأیید در صفحه تأیید پلن */
    public void onBackPressed() {
        // Leaving before the confirm step closes the page at once. On the confirm page, the user
        // must accept a dialog first, and rejecting it leaves everything as it was.
        if (stepPurchase == StepPurchase.INIT || stepPurchase == StepPurchase.SELECT_PLAN)
            getView().finishActivity();
        else
            showConfirm(getStringResource(R.string.cancel_purchase_confirm_text), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    closePage();
                }

                @Override
                public void onReject() {

                }
            });
    }

    /** انتخاب پلن و مدت زمان — محاسبه قیمت یا خرید مستقیم بر اساس buyNow */
    public void selectPlan(Long idPlan, Long idDuration, boolean buyNow) {
        // A new cost entity drops any promo code and wallet choice from an earlier selection.
        // Those defaults are also the values calculatePrice restores on failure.
        premiumCostEntity = new PremiumCostEntity();
        premiumCostEntity.setPurchaseType(purchaseType);
        premiumCostEntity.setPlanId(idPlan);
        premiumCostEntity.setDurationId(idDuration);
        premiumCostEntity.setBazaar(isCafeBazaar && isCafeBazaarConnection);
        // buyNow skips the price step and confirms using whatever invoice is currently stored.
        // That invoice's discount amount decides whether confirmBuy clears the promo code.
        if (buyNow)
            confirmBuy();
        else
            calculatePrice(premiumCostEntity.getPromoCode(), premiumCostEntity.isUseWallet());
    }

    /** ریست انتخاب‌ها و برگشت به مرحله انتخاب پلن */
    public void resetToSelectPlan() {
        // This clears the promo code and wallet choice but keeps the plan and duration. The stored
        // invoice stays unchanged until the next price request.
        premiumCostEntity.setPromoCode(null);
        premiumCostEntity.setUseWallet(false);

        stepPurchase = StepPurchase.SELECT_PLAN;
        refreshStep();
    }

    /** بستن صفحه خرید و بازگشت به مقصد قبلی */
    public void closePage() {
        getView().finishActivity();
    }

    /** تأیید نهایی خرید و ارسال به سرور */
    public void confirmBuy() {
        // A promo code whose discount in the current invoice is zero or less is sent as an empty
        // string.
        if (premiumInvoiceEntity.getDiscountAmount() <= 0)
            premiumCostEntity.setPromoCode("");
        getView().showDialogSendToServer();
        ConfirmBuyPremiumService confirmBuyPremiumService = new ConfirmBuyPremiumService(ownerId, appliedLimit, premiumCostEntity);
        confirmBuyPremiumService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String successMessage) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(successMessage);
                // The success message is shown first, then the response is routed. A non-empty
                // CafeBazaar JWT starts an in-app purchase; otherwise a redirect URL that is
                // non-empty and not the text "null" opens in the view; otherwise the app restarts.
                if (confirmBuyPremiumService.getJwtCafeBazaar() != null && !confirmBuyPremiumService.getJwtCafeBazaar().isEmpty()) {
                    purchaseWithCafeBazaar(confirmBuyPremiumService.getProductId(), confirmBuyPremiumService.getJwtCafeBazaar(), confirmBuyPremiumService.getPayload());
                } else if (confirmBuyPremiumService.getRedirectUrl() != null && !confirmBuyPremiumService.getRedirectUrl().isEmpty() && !confirmBuyPremiumService.getRedirectUrl().equals("null"))
                    getView().startUrl(confirmBuyPremiumService.getRedirectUrl());
                else
                    getView().restartApp();
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();

                getView().showErrorCode(errorCode);

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List disableIdList) {

            }
        });
        confirmBuyPremiumService.send();
    }

    /** حذف کد تخفیف فعلی و محاسبه مجدد قیمت */
    public void removeDiscountCode() {
        // The old code is kept so calculatePrice can put it back if the recalculation fails.
        String oldPromoCode = premiumCostEntity.getPromoCode();
        premiumCostEntity.setPromoCode("");
        calculatePrice(oldPromoCode, premiumCostEntity.isUseWallet());
    }

    /** باز کردن صفحه درج کد تخفیف */
    public void insertDiscountCode() {
        getView().startInsertDiscountCode(premiumCostEntity, appliedLimit, ownerId);
    }

    /** تغییر وضعیت استفاده از کیف پول کاربر برای کاهش مبلغ */
    public void toggleUseWallet() {
        // The flag is flipped before the request, and the negation of the new value (the previous
        // value) is passed as the one to restore on failure. For example, false becomes true, the
        // request is sent with true, and the restore value is false.
        premiumCostEntity.setUseWallet(!premiumCostEntity.isUseWallet());
        calculatePrice(premiumCostEntity.getPromoCode(),!premiumCostEntity.isUseWallet());
    }
}

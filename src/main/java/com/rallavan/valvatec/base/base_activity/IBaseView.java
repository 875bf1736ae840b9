package com.rallavan.valvatec.base.base_activity;

import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.StateSendingEnum;
import com.rallavan.valvatec.purchase.entity.PurchaseType;

import java.util.List;

/**
 * View contract a presenter drives on its activity. setBasePresenter connects the two sides. The
 * two startPerches overloads differ only by whether a project id is passed. restartApp has a plain
 * form and a form taking a needfullSync flag.
 */
public interface IBaseView {

    /**
     * @return activity base
     */
    BaseActivity getActivity();

    /**
     * hide keyboard show
     */
    void hideKeyboard();

    /**
     * register broadcast receiver one-time password
     */
    void registerOTPReceiver();

    /**
     * open calendar dialog
     *
     * @param date             default date
     * @param selectDayInteger lister interface
     */
    void startCalendarDialog(String date, SelectDayInterface selectDayInteger);

    /**
     * stat buy plan dialog
     *
     * @param projectId project id
     * @param isIfModel if is model (personal,business)
     * @param purchaseType purchase type
     */
    void startBuyPlanDialog(long projectId, boolean isIfModel, PurchaseType purchaseType,String utmSource,String referrer);

    /**
     * start perches for project
     *
     * @param projectId project id
     */
    void startPerches(PurchaseType purchaseType, long projectId,String referrer);

    /**
     * start perches app
     */
    void startPerches(PurchaseType purchaseType,String referrer);

    /**
     * start app market
     */
    void lunchMarket();

    /**
     * finish activity
     */
    void finishActivity();

    /**
     * close all activity
     */
    void finishAllActivity();

    /**
     * restart application without restart activity
     */
    void restartApp();

    /**
     * restart application without restart activity
     */
    void restartApp(boolean needfullSync);

    /**
     * show dialog sending to server
     */
    void showDialogSendToServer();

    /**
     * hide dialog sending to server
     */
    void hideDialogSendToServer();

    /**
     * set activity presenter base
     */
    void setBasePresenter(BasePresenter basePresenter);

    /**
     * @return has permission sms
     */
    boolean checkSMSPermission();

    /**
     * request permission sms
     */
    void requestSMSPermission();

    /**
     * show error message
     *
     * @param message error to show
     */
    void showErrorMessage(String message);

    /**
     * show success message
     *
     * @param message success message
     */
    void showSuccessMessage(String message);

    /**
     * show info message
     *
     * @param message message
     */
    void showInfoMessage(String message);

    /**
     * show action bar dialog
     */
    void showActionBarDialog(int infoType);

    /**
     * update state action bar dialog
     */
    void updateStateActionBarDialog(List<StateSendingEnum> operationsState);

    /**
     * dismiss action bar dialog
     */
    void dismissActionBarDialog();

    /**
     * check has permission read write storage
     *
     * @return has permission
     */
    boolean checkReadWritePermission();

    /**
     * request permission read write storage
     */
    void requestReadWritePermission();

    /**
     * launch gallery select image
     *
     * @param countImageToSelect count image to select
     * @param type               number type
     */
    void launchGallery(int countImageToSelect, int type);

    /**
     * @return has permission push notifications
     */
    boolean checkPoshNotificationsPermission();

    /**
     * request permission push notifications
     */
    void requestPoshNotificationsPermission();

    /**
     * request camera permission
     */
    void requestCameraPermission();
    
    /**
     * show error code
     *
     * @param errorCodeServer server error
     */
    void showErrorCode(ErrorCodeServer errorCodeServer);

    /**
     * start user telephone
     *
     * @param phone phone number
     */
    void startUriTelephone(String phone);

    /**
     * set color status bar gray
     */
    void setStatusBarGray();

    /**
     * finish all activity and start login activity when logout
     */
    void finishAllActivityAndStartLoginActivity();

    /**
     * open activity history file
     */
    void startFileHistory();

    /**
     * set user as invalid and start login activity if auth finger print or pass come valid
     */
    void onInvalidUser();

    /**
     * open url
     */
    void startUrl(String url);
}

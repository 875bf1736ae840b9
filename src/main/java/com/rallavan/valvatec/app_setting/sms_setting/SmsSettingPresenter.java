/*
 * Holds the screen's state and logic: bank accounts loaded from the local database, a parallel
 * list with one icon download state per account, and the ItemView of the row being bound. init
 * sets the title, registers permission callbacks, loads data, shows the supported-bank count and
 * then chooses a layout from the SMS permission. The adapter calls loadItem for each row, and it
 * shows a stored icon, starts a download or falls back to the default icon. The state list keeps a
 * failed download from being retried on every rebind. Permission answers and a return from account
 * settings rerun checkPermissions, which switches between the normal and access-denied layouts.
 */
package com.rallavan.valvatec.app_setting.sms_setting;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.entity.DownloadStateIcon;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.base.base_activity.OnPermissionSms;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.SettingSMSEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.SettingSMS;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.SettingSmsUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsBankPatternUtils;
import com.rallavan.valvatec.model.server.image_download.ImageDownloadBankService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SmsSettingPresenter extends BasePresenter<SmsSettingInterface.MainView> {
    private List<BankAccountFull> data;
    /**
     * Indexed like data; loadData rebuilds both lists together so a row position is valid in both.
     */
    private List<DownloadStateIcon> stateImages;
    /**
     * Replaced by the adapter before each loadItem call.
     */
    private SmsSettingInterface.ItemView itemView;

    public SmsSettingPresenter(SmsSettingInterface.MainView view) {
        super(view);
    }

    private BankAccountFull getBankAccount(int position) {
        return data.get(position);
    }

    private void loadData() {
        // Replaces both lists and resets every icon state to PENDING. For example, three accounts
        // give [PENDING, PENDING, PENDING], so an earlier ERROR is forgotten and the download is
        // tried again after a refresh.
        data = BankAccountUtils.getAllBankAccounts();
        // one image download state per bank account
        stateImages = new ArrayList<>();
        for (BankAccountFull item : data) {
            stateImages.add(DownloadStateIcon.PENDING);
        }
    }

    private void showSupportedBanksHint() {
        try {
            // The hint shows the number of supported banks in Persian digits; on any exception the
            // hint text stays unchanged.
            int bankCount = SmsBankPatternUtils.getSortedBanks().size();
            getView().setHintBankSMS(getContext().getString(R.string.support_banks_text,
                    ShowNumberUtils.toPersianNumber(bankCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermissions() {
        // With SMS permission, the normal layout is shown and storage permission is requested;
        // that answer redraws the list through the callback from requestPermissions. Without SMS
        // permission, only the access-denied layout is shown.
        if (getView().checkSMSPermission()) { // you have permission
            // show normal state
            showNormalState();
            // request storage permission
            getView().requestReadWritePermission();
        } else { // you dont have permission
            showAccessDeniedState();
        }
    }

    private void requestPermissions() {
        // These callbacks are registered on the hosting activity and must be in place before any
        // permission request so the answers reach this presenter. Both storage answers only redraw
        // the list, because loadItem rechecks storage permission for each row.
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                getView().notifyAdapter();
            }

            @Override
            public void rejectPermissionReadWrite() {
                getView().notifyAdapter();
            }

            @Override
            public void selectImages(ArrayList<String> images) {

            }
        });
        getView().getActivity().setOnPermissionSms(new OnPermissionSms() {
            @Override
            public void acceptPermissionSMS() {
                // Both outcomes rerun the check, which reads the current permission, so the layout
                // follows whatever the user chose.
                checkPermissions();
            }

            @Override
            public void rejectPermissionSMS() {
                checkPermissions();
            }
        });
    }

    //region Event
    public void onBackClick() {
        getView().finishActivity();
    }

    public void onBankListClick() {
        getView().startBankList();
    }

    public void onBankItemClick(int position) {
        BankAccountFull account = getBankAccount(position);
        // The id of the account's BankAccount record identifies which account the settings screen
        // opens.
        getView().startBankSetting(account.getBankAccount().getId());
    }

    public void onSmsPermissionClick() {
        getView().requestSMSPermission();
    }

    public void onAddTicketClick() {
        getView().startAddTicket();
    }
    //endregion

    //region method
    public void refresh() {
        // Reloads accounts and reruns the permission check; the title and the supported-bank hint
        // are not redone.
        loadData();
        checkPermissions();
    }

    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void showNormalState() {
        getView().hideAccessDenied();
        getView().showNormalLayout();
        // bank list
        if (data == null || data.size() == 0) {
            getView().hideBankList();
            getView().showEmptyState();
        } else {
            getView().showBankList();
            getView().hideEmptyState();
            getView().notifyAdapter();
        }
        // Each time the normal layout is shown, the stored SMS setting gets type WANT. A new
        // setting object is saved when none exists yet.
        SettingSMS model = SettingSmsUtils.getSetting();
        if (model == null)
            model = new SettingSMS();
        model.setType(SettingSMSEnum.WANT);
        SettingSmsUtils.saveSetting(model);
    }

    public void showAccessDeniedState() {
        getView().showAccessDenied();
        getView().hideNormalLayout();
    }

    public void loadItem(int position) {
        // Fills the current itemView for the row at position. Without storage permission the
        // default icon is shown. With it, the file name from getFileNameFromPath is checked on
        // disk. A present file is shown and marked SUCCESS. A missing file in a non-ERROR state
        // shows the default icon and starts a download. A missing file after an ERROR shows the
        // default icon without retrying.
        try {
            BankAccountFull item = getBankAccount(position);
            if (getView().checkReadWritePermission()) {
                String path = BankAccountUtils.getFileNameFromPath(item.getBank().getIconPath());
                boolean pngExist = false;
                try {
                    pngExist = new File(path).exists();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pngExist) { // image exist
                    try {
                        itemView.showBankImage(path);
                        stateImages.set(position, DownloadStateIcon.SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (stateImages.get(position) != DownloadStateIcon.ERROR) {
                    itemView.showDefaultImage();
                    // Each callback records the outcome and rebinds the row, so loadItem runs
                    // again and rechecks the file. Example: row 2 fails, stateImages[2] becomes
                    // ERROR, and the rebind reaches the last branch and shows the default icon.
                    DownloadImageHandler downloadImageHandler = new ImageDownloadBankService(item.getBank().getIconPath());
                    downloadImageHandler.setOnResultImageDownload(new OnResultImageDownload() {
                        @Override
                        public void onErrorCode(ErrorCodeServer code) {
                            try {
                                stateImages.set(position, DownloadStateIcon.ERROR);
                                getView().notifyAdapter(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(String path) {
                            try {
                                stateImages.set(position, DownloadStateIcon.SUCCESS);
                                getView().notifyAdapter(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onInvalidUser() {

                        }
                    });
                    downloadImageHandler.load();
                } else { // not exist image
                    try {
                        itemView.showDefaultImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else
                itemView.showDefaultImage();
            // Name, active state and account number are set for every row, whichever icon branch
            // ran; the account number is shown in Persian digits.
            itemView.setBankName(item.getBank().getName());
            if (item.getBankAccount().isActive())
                itemView.setActiveState();
            else
                itemView.setInactiveState();
            itemView.setAccountNumber(ShowNumberUtils.toPersianDigits(item.getBankAccount().getAccountNumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        // requestPermissions must precede checkPermissions so the storage request made there has
        // its callback in place. loadData must also precede it, because showNormalState reads
        // data.
        getView().setTitle(getStringResource(R.string.sms_setting));
        // request permission
        requestPermissions();
        // load data
        loadData();
        // show banks hint
        showSupportedBanksHint();
        // state
        checkPermissions();
    }
    //endregion

    public void setItemView(SmsSettingInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

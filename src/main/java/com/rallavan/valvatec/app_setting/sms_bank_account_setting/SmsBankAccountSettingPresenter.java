/*
 * Holds the state of the bank-account settings screen and keeps it in step with local storage.
 * init sets the title, registers the storage-permission callback and loads the account with its
 * active custodian project rows for the current user. It then pushes the account details and
 * switch states to the view and refreshes the list. Each toggle flips one flag on the in-memory
 * account or row, updates the view and persists the change; account toggles also mark the activity
 * result OK. The bank icon starts as the default image and is replaced by a downloaded one only
 * after the read/write permission is accepted and the download succeeds.
 */
package com.rallavan.valvatec.app_setting.sms_bank_account_setting;

import com.rallavan.valvatec.app_setting.entity.ProjectUserSmsEntity;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountProjectUserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.model.server.image_download.ImageDownloadBankService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SmsBankAccountSettingPresenter extends BasePresenter<SmsBankAccountSettingInterface.MainView> {
    /**
     * Item interface
     */
    private SmsBankAccountSettingInterface.ItemProjectView itemProjectView;
    /**
     * Null until loadBankAccount runs; refreshView leaves the bank details unset while it stays
     * null.
     */
    private BankAccountFull bankAccountFull;
    /**
     * Starts empty, so getDataCount returns 0 before init; loadBankAccount replaces the whole
     * list, and row positions index into it.
     */
    private List<ProjectUserSmsEntity> data = new ArrayList<>();

    public SmsBankAccountSettingPresenter(SmsBankAccountSettingInterface.MainView view) {
        super(view);
    }

    /**
     * درخواست مجوز از کاربر جهت خواندن و نوشتن در حافظه داخلی دستگاه
     */
    private void requestReadWritePermission() {
        // Registered in init before refreshView asks the view for the permission, so an accept
        // reaches loadBankImage and a reject shows the default icon.
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                loadBankImage();
            }

            @Override
            public void rejectPermissionReadWrite() {
                showDefaultBankIcon();
            }

            @Override
            public void selectImages(ArrayList arrayList) {
                // ignore
            }
        });
    }


    /**
     * بارگذاری تصویر بانک
     */
    private void loadBankImage() {
        try {
            // Downloads the icon from the bank's icon path. On success the returned path is shown,
            // on an error code the default icon is shown, and an invalid-user result does nothing.
            DownloadImageHandler downloadImageHandler = new ImageDownloadBankService(
                    bankAccountFull.getBank().getIconPath());
            downloadImageHandler.setOnResultImageDownload(new OnResultImageDownload() {
                @Override
                public void onSuccess(String path) {
                    try {
                        getView().showImageIcon(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try {
                        getView().showDefaultBankIcon();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {

                }
            });
            downloadImageHandler.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * نمایش تصویر پیش‌فرض بانک
     */
    private void showDefaultBankIcon() {
        getView().showDefaultBankIcon();
    }

    /**
     * بارگذاری حساب بانکی و پروژه‌ها
     */
    private void loadBankAccount(Long bankAccountId) {
        bankAccountFull = BankAccountUtils.getBankAccountById(bankAccountId);
        // Rows are fetched for the current user and this account; each row carries the mapping id,
        // project user id and showSms flag that toggles use.
        data = BankAccountProjectUserUtils.getActiveCustodianProjectUsers(UserUtils.getCurrentUserId(), bankAccountId);
    }

    /**
     * بروزرسانی وضعیت اعلان
     */
    private void updateNotificationState() {
        try {
            if (bankAccountFull.getBankAccount().isShowNotification()) {
                getView().activeNotificationState();
            } else {
                getView().inactiveNotificationState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * بروزرسانی وضعیت صدای اعلان
     */
    private void updateNotificationSoundState() {
        try {
            if (bankAccountFull.getBankAccount().isPlaySound()) {
                getView().activeNotificationSoundState();
            } else {
                getView().inactiveNotificationSoundState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * بروزرسانی وضعیت پیام بانکی
     */
    private void updateSmsBankState() {
        try {
            if (bankAccountFull.getBankAccount().isActive()) {
                getView().activeSmsBankState();
            } else {
                getView().inactiveSmsBankState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * بروزرسانی ظاهر صفحه
     */
    private void refreshView() {
        try {
            if (bankAccountFull != null) {
                getView().setBankName(bankAccountFull.getBank().getName());
                getView().setAccountNumber(ShowNumberUtils.toPersianDigits(
                        bankAccountFull.getBankAccount().getAccountNumber()));
                updateSmsBankState();
                updateNotificationState();
                updateNotificationSoundState();
                // The default icon is shown first, so something is visible while the permission
                // prompt and any download are pending.
                getView().showDefaultBankIcon();
                getView().requestReadWritePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * کلیک دکمه بازگشت
     */
    public void onBackClick() {
        getView().finishActivity();
    }

    /**
     * تغییر نمایش در پیامک برای پروژه
     */
    public void onProjectToggled(int position) {
        try {
            ProjectUserSmsEntity item = data.get(position);
            // Flips the row in memory, then builds a full mapping row from the existing mapping
            // id, the account id, the project user id and the new flag.
            item.setShowSms(!item.isShowSms());
            BankAccountProjectUser bankAccountProjectUser = new BankAccountProjectUser();
            bankAccountProjectUser.setId(item.getBankAccountProjectUserId());
            bankAccountProjectUser.setBankAccountId(bankAccountFull.getBankAccount().getId());
            bankAccountProjectUser.setProjectUserId(item.getProjectUserId());
            bankAccountProjectUser.setShow(item.isShowSms());
            long mappingId = BankAccountProjectUserUtils.insertBankAccountProjectUser(bankAccountProjectUser);
            // The id returned by the insert is stored on the row, so the next toggle of this
            // project sends that id.
            item.setBankAccountProjectUserId(mappingId);
            getView().notifyListProject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * تغییر صدای اعلان
     */
    public void onNotificationSoundToggled() {
        try {
            // Example: playSound true becomes false, the sound switch is unchecked, the whole
            // account row is saved and the result is marked OK.
            bankAccountFull.getBankAccount().setPlaySound(!bankAccountFull.getBankAccount().isPlaySound());
            updateNotificationSoundState();
            BankAccountUtils.insertBankAccount(bankAccountFull.getBankAccount());
            getView().setResultOK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * تغییر وضعیت اعلان
     */
    public void onNotificationToggled() {
        try {
            // Same flip, redraw, save and mark-OK sequence, applied to the notification flag.
            bankAccountFull.getBankAccount().setShowNotification(!bankAccountFull.getBankAccount().isShowNotification());
            updateNotificationState();
            BankAccountUtils.insertBankAccount(bankAccountFull.getBankAccount());
            getView().setResultOK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * تغییر وضعیت شناسایی پیام بانکی
     */
    public void onSmsBankToggled() {
        try {
            // Same sequence again, applied to the active flag that controls SMS detection.
            bankAccountFull.getBankAccount().setActive(!bankAccountFull.getBankAccount().isActive());
            updateSmsBankState();
            BankAccountUtils.insertBankAccount(bankAccountFull.getBankAccount());
            getView().setResultOK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * تعداد آیتم‌های لیست
     *
     * @return int
     */
    public int getDataCount() {
        try {
            // Returns 0 if the size cannot be read, for example when the loader returned null.
            return data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * اتصال داده به ظاهر آیتم لیست
     *
     * @param position موقعیت آیتم
     */

    public void bindProjectItem(int position) {
        try {
            ProjectUserSmsEntity item = data.get(position);
            itemProjectView.setCheckValue(item.isShowSms());
            // Default-team rows show only the project name; others append the team name, so
            // project Tower and team North give "Tower - North".
            if (item.isCustodianTeamDefault()) {
                itemProjectView.setName(item.getProjectName());
            } else {
                itemProjectView.setName(item.getProjectName() + " - " + item.getCustodianTeamName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Long bankAccountId) {
        // Order matters: the permission callback is registered before refreshView triggers the
        // request, and the data is loaded before the view and list are refreshed.
        getView().setTitle();
        requestReadWritePermission();
        loadBankAccount(bankAccountId);
        refreshView();
        getView().notifyListProject();
    }

    public void setItemProjectView(SmsBankAccountSettingInterface.ItemProjectView itemProjectView) {
        // The adapter overwrites this before every bindProjectItem call, so only one row view is
        // referenced at a time.
        this.itemProjectView = itemProjectView;
    }
}

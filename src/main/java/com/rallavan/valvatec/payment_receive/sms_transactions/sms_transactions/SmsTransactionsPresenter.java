/*
 * Drives a screen listing bank SMS transactions for the current user. It loads them through
 * TransactionUtils with a SmsTransactionFilter, picks a plain-empty or filter-empty state, and
 * feeds rows and filter chips to the view through position-based bind calls. The adapter side must
 * set the item and chip views before any bind call, because bindItem and bindFilterEvent write
 * into whichever single view object was set last. A copy/delete mode shares the selectIds list
 * between the toolbar and row binding, and reloadData always resets that mode. Bank icons download
 * lazily when a pending row is bound, and filter removal, permission answers, state restore and
 * bulk deletion each end in a reload.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.entity.DownloadStateIcon;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.login_register.sync.ManagePatternEntities;
import com.rallavan.valvatec.login_register.sync.OnResultPatternBank;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsTransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.server.image_download.ImageDownloadBankService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionEntity;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BasePresenter typed to MainView, so getView() returns the main screen view used
 * throughout. getContext, getStringResource, checkPremium and showConfirm are inherited from that
 * base.
 */
public class SmsTransactionsPresenter extends BasePresenter<SmsTransactionsInterface.MainView> {

    /**
     * Set from outside through setFilterEventView and read by bindFilterEvent, so it must be
     * assigned before the chip adapter binds.
     */
    private SmsTransactionsInterface.FilterEventView filterEventView;
    // بايد حتماً مقداردهي شود توسط ITEM
    private SmsTransactionsInterface.ItemView itemView;

    /**
     * Null until initScreen or restoreState assigns it. reloadData, updateFilterLayout, openFilter
     * and removeFilterEvent all read it, so one of those two must run first.
     */
    private SmsTransactionFilter filter;
    /**
     * Decides in handleBack whether leaving restarts the app or just finishes the activity.
     */
    private boolean fromNotification;
    /**
     * Chips derived from the filter by updateFilterLayout; positions given to bindFilterEvent and
     * removeFilterEvent index into this list.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Replaced wholesale on every reloadData; adapter positions index into it, and deleteEntity
     * removes from it in place.
     */
    private List<SmsTransactionEntity> data = new ArrayList<>();

    // Copy/Delete Mode
    private boolean modeCopyDelete = false;
    /**
     * Holds entity ids rather than positions, so a selection stays tied to its transaction when
     * other rows are removed. Its size is compared with data.size() to decide whether everything
     * is selected.
     */
    private final List<Long> selectIds = new ArrayList<>();

    public SmsTransactionsPresenter(SmsTransactionsInterface.MainView view) {
        super(view);
    }

    /**
     * Rebuilds the chip list from the filter each time. With no chips the clear-filter strip is
     * hidden; otherwise it is shown and its adapter refreshed. If getEvents throws, the assignment
     * never happens and the previous chip list stays.
     */
    private void updateFilterLayout() {
        try {
            // Filter
            filterEventEntities = filter.getEvents(getContext());
            if (filterEventEntities.size() == 0) {
                getView().hideLayoutClearFilter();
            } else {
                getView().showLayoutClearFilter();
                getView().notifyAdapterClearFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps toolbars by mode and sets the select-all label: with 4 rows and 4 ids selected the
     * button reads deselect, with 3 of 4 it reads select. Leaving the mode clears selectIds, so
     * the next entry starts with nothing selected. It ends by refreshing the whole list so
     * checkboxes follow the mode.
     */
    private void updateToolbar() {
        // Toolbar
        if (modeCopyDelete) {
            getView().hideNormalToolbar();
            getView().showCopyDeleteToolbar();
            if (data.size() == selectIds.size()) {
                getView().setTextSelectDeselect(getView().getActivity().getString(R.string.deselect_all_transactions));
            } else {
                getView().setTextSelectDeselect(getView().getActivity().getString(R.string.select_all_transactions));
            }
        } else {
            getView().showNormalToolbar();
            getView().hideCopyDeleteToolbar();
            selectIds.clear();
        }
        getView().notifyAdapter();

    }

    /**
     * بارگيري آيکن بانک
     *
     * @param transactionEntity entity اشاره شده
     */
    private void loadEntityImage(SmsTransactionEntity transactionEntity) {
        try {
            // The download is built from the entity's remote icon path, and its results arrive
            // later through the listener set below.
            DownloadImageHandler imageDownloadBankService = new ImageDownloadBankService(transactionEntity.getIconPath());
            imageDownloadBankService.setOnResultImageDownload(new OnResultImageDownload() {
                @Override
                public void onSuccess(String path) {
                    try {
                        transactionEntity.setDownloadStateIcon(DownloadStateIcon.SUCCESS);
                        transactionEntity.setIconLocalPath(path);
                        // The callback looks the entity up again and refreshes the row where it
                        // now sits, if it is still in the list.
                        int currentPosition = data.indexOf(transactionEntity);
                        // The position is found again with indexOf rather than reusing the bound
                        // position, because deletions or reloads can move or drop the row before
                        // the download answers.
                        if (currentPosition >= 0) {
                            getView().notifyAdapter(currentPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try {
                        // Marking ERROR moves the entity off PENDING, so bindItem no longer starts
                        // a download for it; no row refresh is requested on this path.
                        transactionEntity.setDownloadStateIcon(DownloadStateIcon.ERROR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {
                }
            });
            imageDownloadBankService.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No bounds check here: a position outside 0 to size minus one throws
     * IndexOutOfBoundsException from the list.
     */
    private SmsTransactionEntity getEntity(int position) {
        return data.get(position);
    }

    /**
     * Asks for storage access and installs a listener whose accept and reject branches both
     * reload, so the list is rebuilt whichever answer the user gives; image selection results are
     * ignored here.
     */
    private void requestStoragePermission() {
        // تنظيم پکيج Permission
        getView().requestReadWritePermission();
        // گوش دادن به Listener ديريافت/قبول مجوز
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                reloadData();
            }

            @Override
            public void rejectPermissionReadWrite() {
                reloadData();
            }

            @Override
            public void selectImages(ArrayList images) {
            }
        });
    }

    // ليست فيلتر بالا صفحه
    // bind a single filter event chip
    public void bindFilterEvent(int position) {
        // Positions come from the chip adapter and must be below getFilterEventCount().
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);
        filterEventView.setText(filterEventEntity.getText());
    }

    // bind a single item row
    public void bindItem(int position) {
        try {
            SmsTransactionEntity entity = getEntityAt(position);

            // icon
            if (entity.needsIconDownload()) {
                itemView.showDefaultIcon();
            } else {
                itemView.showImageIcon(entity.getIconLocalPath());
            }
            // Checked separately from the icon branch: only PENDING entities start a download, and
            // the callbacks then set SUCCESS or ERROR.
            if (entity.getDownloadStateIcon() == DownloadStateIcon.PENDING) {
                loadEntityImage(entity);
            }

            // Amount +/-
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(entity.getAmount()));
            // Payments show the negative marker and everything else the positive one, so exactly
            // one of the two is visible.
            if (entity.isPayment()) {
                itemView.showNegativeIcon();
                itemView.hidePositiveIcon();
            } else {
                itemView.hideNegativeIcon();
                itemView.showPositiveIcon();
            }

            // Bank Account
            itemView.setBankName(entity.getBankName() + " - " + ShowNumberUtils.toPersianDigits(entity.getBankAccount()));

            // Date Time
            itemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));

            // In copy/delete mode the per-row add and delete buttons give way to a checkbox, and
            // the selection is looked up by entity id, so a selected row is gray and checked.
            // Outside the mode the background is always set back to white.
            if (modeCopyDelete) {
                itemView.showCheckBox();
                itemView.hideAddAndDelete();

                if (selectIds.contains(entity.getId())) {
                    itemView.setBackgroundGray();
                    itemView.setValueCheckBox(true);
                } else {
                    itemView.setBackgroundWhite();
                    itemView.setValueCheckBox(false);
                }
            } else {
                itemView.showAddAndDelete();
                itemView.hideCheckBox();
                itemView.setBackgroundWhite();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ****************************** Initialize ******************************
    /**
     * شروع صفحه
     *
     * @param fromNotification کارمند از صفحه notification وارد شده يا لا
     */
    public void initScreen(boolean fromNotification) {
        // Starts from a fresh default filter, requests permission and loads at once; the
        // permission listener reloads again when the user answers.
        filter = new SmsTransactionFilter();
        getView().setTitle(getStringResource(R.string.sms_searchable));
        this.fromNotification = fromNotification;
        requestStoragePermission();
        reloadData();
    }

    public void reloadData() {
        // reset mode
        modeCopyDelete = false;
        selectIds.clear();

        // get data
        data = TransactionUtils.getSmsTransactions(UserUtils.getUserId(), filter);

        // update UI
        if (data.size() == 0 && filter.isDefault()) {
            getView().showEmptyState();
            getView().hideFilterEmptyState();
        } else if (data.size() == 0 && (!filter.isDefault())) {
            getView().hideEmptySate();
            getView().showFilterEmptyState();
        } else {
            getView().hideEmptySate();
            getView().hideFilterEmptyState();
        }
        // The list is refreshed before chips and toolbar are rebuilt, and updateToolbar refreshes
        // it once more after setting the normal mode.
        getView().notifyAdapter();
        updateFilterLayout();
        updateToolbar();
    }


    // بايد حتماً مقداردهي شود توسط Item ها
    public void setFilterEventView(SmsTransactionsInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    public void setItemView(SmsTransactionsInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Reads the filter saved under the key "data". If the read or cast throws, the earlier filter
     * is kept, and the list is reloaded either way.
     */
    public void restoreState(Bundle savedInstanceState) {
        try {
            filter = (SmsTransactionFilter) savedInstanceState.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        reloadData();
    }

    // ******************************  Back Button ******************************
    public void handleBack() {
        // A screen opened from a notification restarts the app on back; otherwise the activity is
        // just finished.
        if (fromNotification) {
            getView().restartApp();
        } else {
            getView().finishActivity();
        }
    }

    // ****************************** Toolbar ******************************

    /**
     * خروج از حالت چند انتخابي
     */
    public void exitCopyDeleteMode() {
        // Clearing the flag first makes updateToolbar take the normal branch, which also clears
        // selectIds.
        modeCopyDelete = false;
        updateToolbar();
        getView().notifyAdapter();
    }

    // ****************************** FilterEvent ******************************

    /**
     * لغو يک فيلتر
     *
     * @param position ايندکس
     */
    public void removeFilterEvent(int position) {
        // The chip at this position is removed from the filter, then reloadData rebuilds the
        // chips, so positions shift after the call.
        filter.removeEvent(filterEventEntities.get(position));
        reloadData();
    }

    // ****************************** Item ******************************

    public SmsTransactionEntity getEntityAt(int position) {
        return getEntity(position);
    }

    /**
     * Follows data, so it changes after reloadData or deleteEntity.
     */
    public int getItemCount() {
        return data.size();
    }

    // ****************************** ItemFilterEvent ******************************
    /**
     * تعداد ليست فيلتر بالا صفحه
     *
     * @return تعداد
     */
    public int getFilterEventCount() {
        // Follows filterEventEntities, which only updateFilterLayout reassigns.
        return filterEventEntities.size();
    }


    // ****************************** Button Filter ******************************
    /**
     * رفتن به صفحه فيلترينگ
     */
    void openFilter() {
        // Passes the current filter object to the filter screen.
        getView().startFilterActivity(filter);
    }

    // ****************************** Button Row ******************************

    /**
     * باز کردن صفحه فرم پرداخت يا دريافت پرداخت‌/دريافتي
     *
     * @param position ايندکس از ليست
     */
    public void openDetail(int position) {
        try {
            SmsTransactionEntity entity = getEntityAt(position);
            // The entity lookup runs before the premium check, so a bad position ends in the catch
            // before any premium prompt; if the READ_SMS check fails, nothing opens.
            if (!super.checkPremium(PremiumActionType.READ_SMS)) {
                return;
            }
            // Payments open the payment form and other entities the receive form, each given the
            // entity id.
            if (entity.isPayment()) {
                getView().startPaymentActivity(entity.getId());
            } else {
                getView().startReceiveActivity(entity.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ****************************** Button Copy/Delete ******************************

    /**
     * فعال کردن حالت چند انتخابي
     * نشان دادن چک باکس و دکمه‌ها
     */
    public void enterCopyDeleteMode() {
        // With an empty list an error is shown instead. Calling again while already in the mode
        // does nothing, so the current selection is kept.
        if (data.size() != 0) {
            if (!modeCopyDelete) {
                modeCopyDelete = true;
                updateToolbar();
            }
        } else {
            getView().showErrorMessage(getView().getActivity().getString(R.string.no_transactions_for_selected));
        }
    }

    /**
     * انتخاب يک تراکنش پيامکي (دليٽ اشتراکي)
     *
     * @param position ايندکس
     */

    public void toggleSelection(int position) {
        // Outside copy/delete mode a tap changes nothing. Inside it, the id is added or removed,
        // the toolbar label is recomputed, and the row is rebound, although updateToolbar has
        // already refreshed the whole list.
        SmsTransactionEntity entity = data.get(position);
        if (modeCopyDelete) {
            if (selectIds.contains(entity.getId())) {
                selectIds.remove(entity.getId());
            } else {
                selectIds.add(entity.getId());
            }
            updateToolbar();
            getView().notifyAdapter(position);
        }
    }


    /**
     * انتخاب يا لغو انتخاب همه
     */
    public void toggleSelectAll() {
        // Example: with 5 rows and 5 ids selected, everything is cleared. With 2 of 5 selected,
        // the missing 3 ids are added and ones already present are skipped, so there are no
        // duplicates and the sizes can match.
        if (data.size() == selectIds.size()) {
            selectIds.clear();
        } else {
            for (SmsTransactionEntity smsTransactionEntity : data) {
                if (!selectIds.contains(smsTransactionEntity.getId())) {
                    selectIds.add(smsTransactionEntity.getId());
                }
            }
        }
        updateToolbar();
        getView().notifyAdapter();
    }

    /**
     * حذف پيامک يک تراکنش
     *
     * @param position - ايندکس يک تراکنش
     */
    public void deleteEntity(int position) {
        try {
            // Deletes from storage first, then drops the row at the same position from the
            // in-memory list. If that empties the list, reloadData shows the right empty state;
            // otherwise the list is only refreshed.
            SmsTransactionUtils.deleteSmsTransactionById(getEntityAt(position).getId());
            data.remove(position);
            if (this.data.size() == 0) {
                reloadData();
            } else {
                getView().notifyAdapter();
            }
            // Reached only if the delete and removal did not throw, since an exception skips to
            // the catch.
            getView().showSuccessMessage(getStringResource(R.string.sms_deleted));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * حذف پيامک انتخابي ها
     */
    public void deleteSelected() {
        try {
            // With nothing selected, an error is shown and no dialog opens.
            if (selectIds.size() != 0) {
                super.showConfirm(getView().getActivity().getString(R.string.bulk_sms_delete_alert), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        // Runs only on accept and deletes each selected id in turn; reloadData
                        // then rebuilds the list and clears the selection.
                        for (int i = 0; i < selectIds.size(); i++) {
                            SmsTransactionUtils.deleteSmsTransactionById(selectIds.get(i));
                        }
                        modeCopyDelete = false;
                        reloadData();
                        getView().showSuccessMessage(getStringResource(R.string.multi_sms_deleted));
                    }

                    @Override
                    public void onReject() {
                    }
                });
            } else {
                getView().showErrorMessage(getStringResource(R.string.no_transactions_selected));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ****************************** Tab Other ******************************

    /**
     * دريافت مجدد الگوهاي بانکي از سرور
     */
    public void sendPatternsToServer() {
        // The stored SMS pattern sync time is overwritten before the fetch starts, and a progress
        // dialog is shown.
        SyncTimeUtils.saveSmsPatternSyncTime("");
        getView().showDialogSendToServer();

        // ManagePatternEntities performs the fetch. Both outcomes close the dialog: success shows
        // a fixed message, and error shows the message it supplies.
        ManagePatternEntities managePatternEntities = new ManagePatternEntities(getContext());
        managePatternEntities.setOnResultPatternBank(new OnResultPatternBank() {
            @Override
            public void onSuccess() {
                getView().showSuccessMessage(getStringResource(R.string.pattern_syn_success));
                getView().hideDialogSendToServer();
            }

            @Override
            public void onError(String message) {
                getView().showErrorMessage(message);
                getView().hideDialogSendToServer();
            }
        });
        managePatternEntities.fetchPatterns();
    }
}

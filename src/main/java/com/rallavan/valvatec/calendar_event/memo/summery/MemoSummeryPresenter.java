/*
 * Loads one memo from the local database by id and pushes its subject, body and date to the
 * details view, closing the screen if the memo is missing. The menu routes edit to AddMemoActivity
 * and delete to a confirmation dialog followed by a DELETE request through MemoService. After an
 * edit returns, the memo is reloaded and RESULT_OK is set. After a successful delete, RESULT_OK is
 * set and the screen is closed, so the screen that started this one can refresh its list.
 */
package com.rallavan.valvatec.calendar_event.memo.summery;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
import com.rallavan.valvatec.model.server.calendar_event.MemoService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

/**
 * Presenter for Memo Summary screen.
 * Responsible for loading memo details, handling menu actions,
 * and communicating with server and local database.
 */
public class MemoSummeryPresenter extends BasePresenter<MemoSummeryInterface.MainView> {

    // --------------------------------------------------
    // Fields
    // --------------------------------------------------

    /** Memo ID received from previous screen */
    private long memoId;

    /** Memo entity loaded from local database */
    private Memo memo;

    // --------------------------------------------------
    // Constructor
    // --------------------------------------------------

    public MemoSummeryPresenter(MemoSummeryInterface.MainView view) {
        super(view);
    }

    // --------------------------------------------------
    // Dialogs & Navigation
    // --------------------------------------------------

    /** Show confirmation dialog before deleting memo */
    private void confirmDelete() {
        // The delete runs only when the user accepts; rejecting leaves the memo and the screen
        // unchanged.
        super.showSimpleConfirmDialog(
                getStringResource(R.string.delete_memo_confirm),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        deleteMemo();
                    }

                    @Override
                    public void onReject() {
                        // no-op
                    }
                }
        );
    }

    /** Open add/edit memo screen */
    private void openEditMemo() {
        getView().startAddMemoActivity(memo.getId());
    }

    // --------------------------------------------------
    // UI State
    // --------------------------------------------------

    /** Load memo details into UI components */
    private void loadMemoDetails() {

        // Re-read from the database on every call, so a reload after editing shows the saved
        // values rather than the old object.
        memo = MemoUtils.getMemo(memoId);

        if (memo != null) {
            // The memo's first line serves as the subject, and the remaining body is shown
            // separately only when present.
            getView().setSubject(memo.getFirstLine());

            if (memo.hasDescriptionBody()) {
                getView().showDescription(memo.getDescriptionBody());
            } else {
                getView().hideDescription();
            }

            getView().setMemoDate(
                    ShowNumberUtils.toPersianDigits(memo.getDate())
            );

        } else {
            // Memo not found → close screen
            getView().finishActivity();
        }
    }

    // --------------------------------------------------
    // User Actions
    // --------------------------------------------------

    /** Handle back button click */
    public void onBackClick() {
        getView().finishActivity();
    }

    /** Show options menu (edit / delete) */
    public void showMenu() {
        // The edit/delete menu reports the chosen entry back to onMenuItemSelected.
        super.showMenu2(
                MenuUtils.buildEditDeleteMenu(getView().getActivity()),
                this::onMenuItemSelected
        );
    }

    // --------------------------------------------------
    // Server Operations
    // --------------------------------------------------

    /** Send delete request to server */
    public void deleteMemo() {
        getView().showDialogSendToServer();

        // Each delete attempt builds its request identifier from the current time.
        SendDataHandler sendDataHandler =
                new MemoService(
                        getCurrentTimeText(),
                        memo,
                        MethodRequest.DELETE
                );

        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
                // not used
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(
                        errorCode.getDisplayMessage(getContext())
                );
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);

                // RESULT_OK is set before finishing so the caller knows the memo is gone.
                getView().setResultOK();
                getView().finishActivity();
            }
        });

        sendDataHandler.send();
    }

    // --------------------------------------------------
    // Events from Child Screens
    // --------------------------------------------------

    /**
     * Called when memo is edited from add/edit screen.
     * Reloads memo data and updates UI.
     */
    public void refreshAfterEdit() {
        // RESULT_OK is set even though this screen stays open, so its caller refreshes after an
        // edit when the user later leaves.
        getView().setResultOK();
        loadMemoDetails();
    }

    // --------------------------------------------------
    // Public Entry Point
    // --------------------------------------------------

    /**
     * Load memo details using memo ID.
     */
    public void loadMemoById(Long id) {
        // The id is kept so that refreshAfterEdit can reload the same memo later.
        this.memoId = id;

        getView().setTitle();
        loadMemoDetails();
    }

    // --------------------------------------------------
    // Menu Handling
    // --------------------------------------------------

    /** Handle selected popup menu item */
    public void onMenuItemSelected(MenuEntity menuEntity) {

        // Only edit and delete have actions; any other menu type is ignored.
        switch (menuEntity.getMenuType()) {
            case EDIT:
                openEditMemo();
                break;

            case DELETE:
                confirmDelete();
                break;

            default:
                break;
        }
    }
}

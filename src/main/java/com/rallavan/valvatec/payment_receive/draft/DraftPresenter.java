/*
 * Shows the signed-in user's offline payment and receive drafts in one list and drives their
 * sending. Each reload rebuilds the list from both local draft stores, sorts it, updates the empty
 * state, then starts DoSendAllDraft; its state callbacks update the matching row in place. Rows
 * are drawn one at a time through bindItemView with the item view set by setItemView. Drafts that
 * are pending or failed get a show/delete menu: show opens the summary only for drafts of the
 * current project, and delete asks for confirmation, removes the draft, then reloads.
 */
package com.rallavan.valvatec.payment_receive.draft;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.payment_receive.draft_utils.DraftEntity;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.payment_receive.draft_utils.SendingDraftInterface;
import com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send.DoSendAllDraft;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraftPresenter extends BasePresenter<DraftInterface.MainView> {

    /**
     * Receive drafts are added first and payment drafts after them, then the whole list is sorted;
     * row positions used by the view and by updateItem are indexes into this list.
     */
    private final List<DraftEntity> data = new ArrayList<>();
    /**
     * Set by setItemView before bindItemView runs; if it is null, bindItemView throws, and the
     * error is caught and printed.
     */
    private DraftInterface.ItemView itemView;
    /**
     * Starts as true until onNetworkChanged reports otherwise; syncDrafts reads it to choose its
     * message.
     */
    private boolean isNetwork = true;
    /**
     * Both are read in initialize: userId selects which drafts load, and projectUserId is compared
     * with each draft's own project user id in openSummary.
     */
    private long userId, projectUserId;

    public DraftPresenter(DraftInterface.MainView view) {
        super(view);
    }
    /**
     * Clears the list first, so every reload gives a fresh snapshot of the stored drafts and never
     * a duplicate.
     */
    private void loadDrafts(){
        data.clear();
        List receiveFulls = DraftReceiveUtils.getReceiveDrafts(userId);
        data.addAll(DraftReceiveUtils.toReceiveDraftEntities(userId,receiveFulls));

        List paymentFulls = DraftPaymentUtils.getPaymentDrafts(userId);
        data.addAll(DraftPaymentUtils.toPaymentDraftEntities(userId,paymentFulls));
    }

    private DraftEntity getItem(int position){
        return data.get(position);
    }

    public int getItemCount() {
        return data.size();
    }
    /**
     * Fills one row from the entity at that position; any failure, such as a bad position, is
     * printed and the row stays partly filled.
     */
    public void bindItemView(int position){
        try {
            DraftEntity entity = getItem(position);
            // The row type reads like "<payment or receive label> - <project title>"; the title is
            // empty when the project lookup fails.
            itemView.setType(entity.getModel().getLabel(getContext()) + " - " + entity.getProjectTitle());
            itemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(),entity.getTime()));
            if(entity.canRetry()){
                itemView.showMoreOption();
            }else{
                itemView.hideMoreOption();
            }
            itemView.setUnit(entity.getUnit());
            // A failed draft whose server message is not empty shows that message; any other draft
            // shows the label of its state.
            if(entity.hasErrorMessage()){
                itemView.setTextState(entity.getServerMessage());
            }else{
                itemView.setTextState(entity.getState().getLabel(getContext()));
            }
            itemView.setDescription(entity.getDescription());
            itemView.setColorState(entity.getState().getColor(getContext()));
            // The tick shows only for SUCCESS and the loader only for SENDING; PENDING and ERROR
            // hide both.
            if(entity.getState() == DraftStateEnum.SUCCESS){
                itemView.showTickIcon();
                itemView.hideLoading();
            }else if(entity.getState() == DraftStateEnum.PENDING){
                itemView.hideTickIcon();
                itemView.hideLoading();
            }else if(entity.getState() == DraftStateEnum.SENDING){
                itemView.hideTickIcon();
                itemView.showLoading();
            }else if(entity.getState() == DraftStateEnum.ERROR){
                itemView.hideTickIcon();
                itemView.hideLoading();
            }
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(entity.getAmount()));
            // Payments get the negative icon; receives, and any other model, get the positive
            // icon.
            if(entity.getModel() == OfflineModel.PAYMENT){
                itemView.hidePositiveIcon();
                itemView.showNegativeIcon();
            }else{
                itemView.showPositiveIcon();
                itemView.hideNegativeIcon();
            }
            // The attachment count is passed through ShowNumberUtils.toPersianNumber before it is
            // shown; zero attachments hide the icon.
            if(entity.hasAttachment()){
                itemView.showAttachIcon(
                        ShowNumberUtils.toPersianNumber(entity.getAttachmentCount())
                );
            }else{
                itemView.hideAttachIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the stored draft from the store that matches its model; true means no exception was
     * thrown, and deleteItem then reloads the list.
     */
    private boolean removeDraft(int position){
        try {
            DraftEntity entity = getItem(position);
            if(entity.getModel() == OfflineModel.RECEIVE){
                DraftReceiveUtils.deleteReceiveDraft(entity.getId());
            }else if(entity.getModel() == OfflineModel.PAYMENT) {
                DraftPaymentUtils.deletePaymentDraft(entity.getId());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private boolean canRetry(int position){
        return getItem(position).getState() == DraftStateEnum.PENDING || getItem(position).getState() == DraftStateEnum.ERROR;
    }

    /**
     * Sorts by project title in descending order: "Beta" comes before "Alpha", and an empty title
     * (from a failed lookup) goes after both because any non-empty string compares greater than
     * "". An exception counts as equal.
     */
    private static int compareByProjectName(DraftEntity entity1, DraftEntity entity2) {
        try {
            String key1 = entity1.getProjectTitle();
            String key2 = entity2.getProjectTitle();
            return key2.compareTo(key1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Collections.sort is stable, so drafts with the same title keep their load order, receives
     * before payments.
     */
    private void sortData() {
        Collections.sort(data, (first, second) -> compareByProjectName(first,second));
    }

    /**
     * Finds the first row with the same model and draft id, sets its state and server message and
     * redraws only that row; if no row matches, for example after a reload that dropped the draft,
     * nothing happens.
     */
    private void updateItem(OfflineModel model, Long id, DraftStateEnum state, String serverMessage){
        try {
        for(int i = 0 ; i < data.size() ; i++){
            DraftEntity entity = getItem(i);
            if(entity.getModel() == model){
                // The ids are boxed Longs, so equals is used to compare values rather than
                // references.
                if(entity.getId().equals(id)){
                    entity.setState(state);
                    entity.setServerMessage(serverMessage);
                    getView().notifyItemChanged(i);
                    return;
                }
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onMenuSelected(int position, MenuEntity menu) {
        handleMenuAction(menu,position);
    }
    /**
     * Opens the summary only for a pending or failed draft; success and sending drafts are left
     * alone.
     */
    private void openSummary(int position) {
        try {
            DraftEntity entity = getItem(position);
            if(position < data.size() && canRetry(position)){
                boolean isOpenedCorrectly = false;
                // The draft opens only if it belongs to the project the user is in now, which is
                // found by comparing the draft's project user id with projectUserId; otherwise a
                // message dialog is shown.
                if(entity.getModel() == OfflineModel.RECEIVE && entity.getDraftReceiveFull().getDraftReceive().getProjectUserId() == projectUserId){
                    isOpenedCorrectly = true;
                }else if(entity.getModel() == OfflineModel.PAYMENT && entity.getDraftPaymentFull().getDraftPayment().getProjectUserId() == projectUserId){
                    isOpenedCorrectly = true;
                }

                if(isOpenedCorrectly){
                    // Passes the transaction type value, payment or receive, together with the
                    // local draft id.
                    getView().startSummary(
                            getItem(position).getModel() == OfflineModel.PAYMENT ?
                                    TransactionTypeEnum.PAYMENT.getValue() :
                                    TransactionTypeEnum.RECEIVE.getValue()
                            ,getItem(position).getId()
                    );
                }else{
                    showMessageDialog(getView().getActivity().getString(R.string.show_offline_other_project));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletion happens only on accept; reject does nothing and keeps the draft.
     */
    private void confirmDelete(int position) {
        super.showConfirm(getStringResource(R.string.delete_transaction_confirm), new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                deleteItem(position);
                            }

                            @Override
                            public void onReject() {
                            }
                        }
        );
    }

    private void registerNetworkReceiver(){
        try {
            getView().registerNetworkConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the queued drafts from this screen so that the rows follow the progress of each draft.
     */
    private void sendAllDrafts(){
        try {
        DoSendAllDraft doSendAllDraft = DoSendAllDraft.getInstance(getView().getActivity());
        // The listener is set before startSending so that even the first state change reaches this
        // list; both change and finish callbacks go to updateItem.
        doSendAllDraft.setSendingDraftInterface(new SendingDraftInterface() {
            @Override
            public void changeState(OfflineModel model, Long draftId,
                                    Long extraId, DraftStateEnum state, String serverMessage) {
                updateItem(model,draftId,state,serverMessage);
            }

            @Override
            public void finish(OfflineModel model, Long draftId,
                               Long extraId, DraftStateEnum state, String serverMessage) {
                updateItem(model,draftId,state,serverMessage);
            }
        });
        doSendAllDraft.startSending();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The offline info dialog opens unless the help flag NOT_SHOW_DIALOG_INFO_OFFLINE reports it
     * visible.
     */
    private void showInfoDialogIfNeeded() {
        if (!LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_OFFLINE)) {
            getView().startDialogInfoOffline();
        }
    }

    /**
     * With no drafts, the banner is hidden and the empty state shown; either way, the whole list
     * is redrawn.
     */
    private void updateEmptyState() {
        if (data.size() == 0) {
            getView().hideBanner();
            getView().showEmptyState();
        } else {
            getView().showBanner();
            getView().hideEmptyState();
        }
        getView().notifyChangeData();
    }

    /**
     * Sending goes last because its callbacks find rows by index in data, so the list must already
     * be rebuilt and sorted.
     */
    private void reloadAll() {
        loadDrafts();
        sortData();
        updateEmptyState();
        sendAllDrafts();
    }


    //////////////////////////////////////Public Function//////////////////////////////////////////////
    public void setItemView(DraftInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void refresh() {
        reloadAll();
    }

    /**
     * Only positions below the list size go on; a reload follows only when removeDraft reports
     * success.
     */
    public void deleteItem(int position) {
        if(position < data.size()){
            if(removeDraft(position)){
                reloadAll();
            }
        }
    }


    /**
     * The user ids must be read before reloadAll because loadDrafts filters by userId and
     * openSummary later compares with projectUserId.
     */
    public void initialize() {
        userId = UserUtils.getCurrentUserId();
        projectUserId = UserUtils.getUserId();
        getView().setTitle();
        getView().startServiceSending();
        reloadAll();
        showInfoDialogIfNeeded();
        registerNetworkReceiver();
    }

    /**
     * Only SHOW and DELETE do anything; other menu types fall through the switch unhandled.
     */
    public void handleMenuAction(MenuEntity menuEntity,int position) {
        try {
            switch (menuEntity.getMenuType()){
                case SHOW:
                    openSummary(position);
                    break;
                case DELETE:
                    confirmDelete(position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the new state for syncDrafts and switches the screen's connection indicator.
     */
    public void onNetworkChanged(boolean state) {
        try {
            isNetwork = state;
            if(state){
                getView().internetAvailable();
            }else{
                getView().internetNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    /**
     * Only ERROR and PENDING drafts open the show/delete menu; SUCCESS and SENDING rows ignore the
     * tap.
     */
    public void showItemMenu(int position) {
        try {
            DraftEntity entity = getItem(position);
            switch (entity.getState()){
                case ERROR :
                case PENDING:
                    showMenu2(
                            MenuUtils.buildShowDeleteMenu(getContext()),
                            it -> onMenuSelected(position,it)
                    );
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag becomes true as soon as one draft is not SUCCESS, and the scan stops there.
     */
    public void syncDrafts() {
        try {
            boolean isNeedQue = false;
            for(DraftEntity entity : data){
                if(entity.getState() != DraftStateEnum.SUCCESS){
                    isNeedQue = true;
                    break;
                }
            }
            // Example: with the network on and three drafts, one in ERROR, the message is
            // sending_data; with all three SUCCESS it is sync_success; with no network it is the
            // no-connection error.
            if(!isNetwork){
                getView().showErrorMessage(getStringResource(R.string.no_internet_connection));
            }else{
                if(isNeedQue){
                    getView().showSuccessMessage(getStringResource(R.string.sending_data));
                }else{
                    getView().showSuccessMessage(getStringResource(R.string.sync_success));
                }

            }
            // The service start and the reload run whatever message was chosen, including when
            // offline.
            getView().startServiceSending();
            reloadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

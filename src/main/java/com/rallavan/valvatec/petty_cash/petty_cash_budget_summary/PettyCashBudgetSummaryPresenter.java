/*
 * Loads one petty cash budget and its items by id and feeds a list whose row 0 is a summary header
 * and whose rows 1 to n are the items. load must come first: it stores the id and reads the
 * project currency name. Then refresh fetches the budget and items, sets the title and notifies
 * the view. The adapter binds rows by calling setInfoView or setItemView and then bindInfoView or
 * bindItemView. onSendClick opens a PDF and Excel menu, and the chosen entry goes to sendFile,
 * which uploads through a file service while the view shows a progress dialog.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_budget_summary;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetItemFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetItemUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.model.server.petty_cash.PettyCashBudgetFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PettyCashBudgetSummaryPresenter extends BasePresenter<PettyCashBudgetSummaryInterface.MainView> {
    private PettyCashBudgetFull pettyCashBudgetFull;
    private List<PettyCashBudgetItemFull> items = new ArrayList<>();
    private long pettyCashBudgetId;
    private PettyCashBudgetSummaryInterface.ItemView itemView;
    private PettyCashBudgetSummaryInterface.InfoView infoView;
    /**
     * This stays null if loadUserInfo fails, and rows then receive null as their unit text.
     */
    private String unitAmount;

    public PettyCashBudgetSummaryPresenter(PettyCashBudgetSummaryInterface.MainView view) {
        super(view);
    }

    private void loadUserInfo() {
        try {
            final long userId = UserUtils.getCurrentUserId();
            final long projectId = UserUtils.getUserId();
            // Any exception here, such as a failed project lookup, is caught and printed, and
            // unitAmount keeps its earlier value.
            unitAmount = ProjectRepository.getProjectFull(userId, projectId).getProject().getCurrencyName();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PettyCashBudgetItemFull getItem(int index) {
        // The adapter index is shifted past the header. Index 1 maps to items[0], and index 3 maps
        // to items[2].
        final int position = index - 1; // first row is the info header
        return items.get(position);
    }

    private void refresh() {
        pettyCashBudgetFull = PettyCashBudgetUtils.getBudgetFull(pettyCashBudgetId);
        items = PettyCashBudgetItemUtils.getBudgetItems(pettyCashBudgetId);
        // The title is built from two string resources and the budget number written in Persian
        // digits.
        getView().setTitle(getStringResource(R.string.petty_cash_budget_report) + " " + getStringResource(R.string.number) + " " + ShowNumberUtils.toPersianNumber(pettyCashBudgetFull.getPettyCashBudget().getNumber()));
        getView().notifyAdapter();
    }

    public void onCloseClick() {
        getView().finishActivity();
    }

    public void onSendClick() {
        super.showFileMenu(super.createFileMenuUtils().buildPdfAndExcelItems(), this::sendFile);
    }

    // Adapter

    public int getItemCount() {
        try {
            // The extra row is the header. An empty item list still gives one row, and the sum
            // shown in it comes from the empty list.
            return items.size() + 1;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getViewType(int position) {
        if (position == 0)
            return ViewHolderTypeEnum.INFO.getType(); // Type info
        else
            return ViewHolderTypeEnum.ITEM.getType();
    }

    public void bindInfoView() {
        try {
            // The total is summed again over all items each time the header is bound.
            infoView.setBudgetSum(ShowNumberUtils.formatNumber(PettyCashBudgetItemUtils.sumItemAmounts(items)));
            infoView.setUnitAmount(unitAmount);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindItemView(int position) {
        // If lookup or formatting throws, the exception is printed, and the holder keeps whatever
        // text it showed before.
        try {
            PettyCashBudgetItemFull budgetItem = getItem(position);
            itemView.setName(budgetItem.getAccountTitle().getName());
            itemView.setAmount(ShowNumberUtils.formatNumber(budgetItem.getPettyCashBudgetItem().getAmount()));
            itemView.setUnitAmount(unitAmount);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Export

    public void sendFile(FileMenuEntity fileMenuEntity) {
        // The dialog opened here is closed in onError, onErrorCode and onSuccess. onInvalidUser
        // hands off to the view without closing it, and onChangeState does nothing.
        getView().showDialogSendToServer();
        SendDataHandler sendData = new PettyCashBudgetFileService(pettyCashBudgetFull.getPettyCashBudget(), fileMenuEntity.getFileType());
        sendData.setOnResult(new OnResult() {

            @Override
            public void onChangeState(List entityList) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                // After a successful upload, the file history screen is opened.
                getView().startFileHistory();
            }
        });
        sendData.send();
    }

    // Utils

    public void setInfoView(PettyCashBudgetSummaryInterface.InfoView infoView) {
        this.infoView = infoView;
    }

    public void setItemView(PettyCashBudgetSummaryInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void load(long id) {
        // The id is stored before refresh runs, because both of its queries look up by this id.
        pettyCashBudgetId = id;
        loadUserInfo();
        refresh();
    }
}

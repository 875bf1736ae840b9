/*
 * Loads a petty cash budget comparison from the server and drives one screen showing it: a header
 * with totals, then one row per comparison item. `loadBudget` must run first, because it stores
 * the budget id and reads the project user id and currency name that every later request and row
 * binding uses. Each load puts the main view into a loading state, and the response switches it to
 * the normal or the error state. The fetched comparison is shared by the list callbacks
 * (`getItemCount`, `bindInfoView`, `bindItemView`), by the review launch and by the show, edit and
 * delete menu. The file menu requests the same comparison as a PDF or Excel export.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget_summary;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetCompareItem;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetComparison;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.manager.PettyCashBudgetComparisonService;
import com.rallavan.valvatec.model.server.manager.PettyCashBudgetService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerPettyCashBudgetSummaryPresenter extends BasePresenter<ManagerPettyCashBudgetSummaryInterface.MainView> {
    /**
     * Target of `bindInfoView`; the adapter must supply it through `setInfoView` before the header
     * row is bound.
     */
    private ManagerPettyCashBudgetSummaryInterface.InfoView infoView;
    private ManagerPettyCashBudgetSummaryInterface.ItemView itemView;
    /**
     * Null until the first successful fetch; list methods that read it before then fall into their
     * catch blocks.
     */
    private PettyCashBudgetComparison pettyCashBudgetComparison;
    /**
     * Set by `loadUserInfo` and passed to every service request this presenter sends.
     */
    private long projectUserId;
    private long pettyCashBudgetId;
    /**
     * Currency name of the current project, shown beside every amount in the header and rows.
     */
    private String unitAmount;

    public ManagerPettyCashBudgetSummaryPresenter(ManagerPettyCashBudgetSummaryInterface.MainView view) {
        super(view);
    }

    /**
     * Shared entry for the first load, `refresh` and `onEditFinished`: it hides stale content,
     * resets the plain title and then starts the fetch.
     */
    private void showLoadingView() {
        getView().showGetView();
        getView().hideErrorView();
        getView().hideNormalView();
        getView().hideMenuView();
        getView().setTitle(getStringResource(R.string.petty_cash_budget_report));
        getView().notifyAdapter();
        loadComparison();
    }

    /**
     * Uses `FileType.WEB` so the response fills the on-screen comparison; `sendFileToServer`
     * builds the same service with an export file type instead.
     */
    private void loadComparison() {
        PettyCashBudgetComparisonService service = new PettyCashBudgetComparisonService(projectUserId, pettyCashBudgetId, FileType.WEB);
        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Read only inside `onSuccess`, so the field is replaced only by a completed
                    // response; a failed reload keeps the previous comparison.
                    pettyCashBudgetComparison = service.getPettyCashBudgetComparison();
                    showComparisonView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    showErrorView(errorCodeServer.getDisplayMessage(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    showErrorView(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List objectList) {

            }
        });
        service.send();
    }

    /**
     * The menu view is left as it was; only the loading and normal views are hidden.
     */
    private void showErrorView(String message) {
        getView().hideGetView();
        getView().hideNormalView();
        getView().showErrorView(message);
    }

    private void showComparisonView() {
        try {
            // The title gains the budget number in Persian digits, for example the report title,
            // then the word for number, then the Persian form of 12 for budget 12.
            getView().setTitle(
                    getStringResource(R.string.petty_cash_budget_report) + " " + getStringResource(R.string.number) + " " + ShowNumberUtils.toPersianNumber(pettyCashBudgetComparison.getNumber()));
            getView().hideGetView();
            getView().hideErrorView();
            getView().showNormalView();
            getView().showMenuView();
            getView().notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInfoView(ManagerPettyCashBudgetSummaryInterface.InfoView infoView) {
        this.infoView = infoView;
    }

    public void setItemView(ManagerPettyCashBudgetSummaryInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * User info is loaded before the loading view because `loadComparison` needs `projectUserId`
     * when it builds its request.
     */
    public void loadBudget(long pettyCashBudgetId) {
        this.pettyCashBudgetId = pettyCashBudgetId;
        loadUserInfo();
        showLoadingView();
    }

    /**
     * Two ids are read: the current app user id is used only to look up the project, and
     * `projectUserId` is kept for requests. If any step throws, the fields keep their earlier
     * values.
     */
    private void loadUserInfo() {
        try {
            long appId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();
            unitAmount = ProjectRepository.getProjectFull(appId, projectUserId).getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after the user confirms in `confirmDeleteBudget`. It deletes by the budget id
     * from the loaded comparison, not by the `pettyCashBudgetId` field.
     */
    public void deleteBudget() {
        getView().showDialogSendToServer();
        SendDataHandler service = new PettyCashBudgetService(projectUserId, MethodRequest.DELETE, pettyCashBudgetComparison.getBudgetId());
        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String s) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(s);
                // The OK result lets the calling screen know the budget changed before this one
                // closes.
                getView().setResultOK();
                getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List objectList) {

            }
        });
        service.send();
    }

    /**
     * Marks the result OK so the caller reloads too, then refetches so the edits show here.
     */
    public void onEditFinished() {
        getView().setResultOK();
        showLoadingView();
    }

    public void closeView() {
        getView().finishActivity();
    }

    /**
     * `position` is an adapter position, with 0 being the header. Nothing opens unless a petty
     * cash is attached. Both branches scope the report to the comparison's user, its team and its
     * one petty cash.
     */
    public void openItemReview(int position) {
        try {
            if (isPettyCashAttached()) {
                PettyCashBudgetCompareItem item = getCompareItem(position);
                // An account-title id of -3 opens the value-added review; any other id opens the
                // classified expenditures review for that title.
                if (item.getAccountTitle().getId() == -3) {
                    // start report value added
                    ManagerReportFilter filter = new ManagerReportFilter(
                            ManagerReportFilterTypeEnum.VALUE_ADDED_REVIEW
                    );
                    filter.setUser(pettyCashBudgetComparison.getUser());
                    // A default custodian team leaves the filter's team unset.
                    if (!pettyCashBudgetComparison.getCustodianTeam().isDefault()) {
                        filter.setCustodianTeam(pettyCashBudgetComparison.getCustodianTeam());
                    }
                    PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                            pettyCashBudgetComparison.getPettyCashId(),
                            pettyCashBudgetComparison.getNumber(),
                            getStringResource(R.string.petty_cash_number) + " " + ShowNumberUtils.toPersianNumber(pettyCashBudgetComparison.getNumber())
                    );
                    // Labelled with the petty cash number in Persian digits, matching the title
                    // style.
                    filter.getPettyCashes().add(pettyCashReportFilter);
                    getView().startValueAddedReview(filter);
                } else {
                    // start report account title
                    ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
                    route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
                    route.setId(item.getAccountTitle().getId());
                    route.setName(item.getAccountTitle().getName());
                    List<ClassifiedExpendituresRoute> routeList = new ArrayList<>();
                    routeList.add(route);

                    ManagerReportFilter filter = new ManagerReportFilter(
                            ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW
                    );
                    filter.setClassifiedExpendituresRoutes(routeList);
                    filter.setUser(pettyCashBudgetComparison.getUser());
                    if (!pettyCashBudgetComparison.getCustodianTeam().isDefault()) {
                        filter.setCustodianTeam(pettyCashBudgetComparison.getCustodianTeam());
                    }
                    PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                            pettyCashBudgetComparison.getPettyCashId(),
                            pettyCashBudgetComparison.getNumber(),
                            getStringResource(R.string.petty_cash_number) + " " + ShowNumberUtils.toPersianNumber(pettyCashBudgetComparison.getNumber())
                    );
                    filter.getPettyCashes().add(pettyCashReportFilter);
                    getView().startClassifiedExpendituresReview(filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag tells the menu builder whether a petty cash is attached; the chosen item comes back
     * to `onMenuItemSelected`.
     */
    public void showMenu() {
        super.showMenu2(MenuUtils.buildBudgetMenu(
                        getView().getActivity(),
                        pettyCashBudgetComparison.getPettyCashId() != null
                ),
                this::onMenuItemSelected
        );
    }

    /**
     * SHOW opens the attached petty cash, EDIT opens the budget editor and DELETE asks for
     * confirmation. Other menu types do nothing.
     */
    public void onMenuItemSelected(MenuEntity menuItem) {
        switch (menuItem.getMenuType()) {
            case SHOW:
                getView().startPettyCashSummary(pettyCashBudgetComparison.getPettyCashId());
                break;
            case EDIT:
                startEditBudget2();
                break;
            case DELETE:
                confirmDeleteBudget();
                break;
        }
    }

    private void startEditBudget2() {
        getView().startEditBudget(pettyCashBudgetComparison.getBudgetId());
    }

    /**
     * Deletion runs only from `onAccept`; rejecting leaves everything unchanged.
     */
    private void confirmDeleteBudget() {
        super.showConfirm(getStringResource(R.string.delete_petty_cash_budget_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                deleteBudget();
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Offers PDF and Excel entries; the picked entry is passed to `sendFileToServer`.
     */
    public void showFileMenu() {
        super.showFileMenu(createFileMenuUtils().buildPdfAndExcelItems(), this::sendFileToServer);
    }

    /**
     * The export uses the picked file type. On success it opens the file history instead of
     * reading the response, and the loaded comparison is not touched.
     */
    public void sendFileToServer(FileMenuEntity fileMenuEntity) {
        getView().showDialogSendToServer();
        final SendDataHandler service = new PettyCashBudgetComparisonService(projectUserId, pettyCashBudgetId, fileMenuEntity.getFileType());
        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String s) {
                getView().hideDialogSendToServer();
                getView().startFileHistory();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List objectList) {

            }
        });
        service.send();
    }

    /**
     * Refetches with the ids stored by `loadBudget`; user info is not reloaded.
     */
    public void refresh() {
        showLoadingView();
    }

    public int getItemCount() {
        try {
            // One extra row for the header; for example 3 compare items give 4 rows. Before a
            // comparison is loaded the exception path returns 0.
            return pettyCashBudgetComparison.getPettyCashBudgetCompareItems().size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position maps to a compare item.
        return position == 0 ? ViewHolderTypeEnum.INFO.getType() : ViewHolderTypeEnum.ITEM.getType();
    }

    private PettyCashBudgetCompareItem getCompareItem(int position) {
        // Shifts past the header, so adapter position 1 reads item index 0.
        return pettyCashBudgetComparison.getPettyCashBudgetCompareItems().get(position - 1);
    }

    public boolean isPettyCashAttached() {
        try {
            // A non-null petty cash id means actual spending exists to compare against the budget.
            // If nothing is loaded yet, the catch returns false.
            return pettyCashBudgetComparison.getPettyCashId() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The budget sum is always shown. The total expense and the deviation appear only when a petty
     * cash is attached, because there is nothing spent to report otherwise.
     */
    public void bindInfoView() {
        try {
            infoView.setUserName(pettyCashBudgetComparison.getUser().getFullName());

            // A default custodian team has no name worth showing, so the row is hidden.
            if (pettyCashBudgetComparison.getCustodianTeam().isDefault()) {
                infoView.hideCustodianTeam();
            } else {
                infoView.showCustodianTeam(pettyCashBudgetComparison.getCustodianTeam().getName());
            }

            infoView.setBudgetSum(ShowNumberUtils.formatNumber(pettyCashBudgetComparison.getBudgetSum()));
            if (isPettyCashAttached()) {
                infoView.showAllExpenseSum(ShowNumberUtils.formatNumber(pettyCashBudgetComparison.getPettyCashSum()));
                infoView.showDeviation(ShowNumberUtils.formatNumber(pettyCashBudgetComparison.getDeviationSum()));
            } else {
                infoView.hideAllExpenseSum();
                infoView.hideDeviation();
            }
            infoView.setUnitAmount(unitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a petty cash attached, the main amount is what was spent; without one, it is the
     * budgeted amount and the comparison fields are hidden.
     */
    public void bindItemView(int position) {
        try {
            PettyCashBudgetCompareItem item = getCompareItem(position);
            itemView.setName(item.getAccountTitle().getName());
            if (isPettyCashAttached()) {
                itemView.setAmount(ShowNumberUtils.formatNumber(item.getCostAmount()));
                // the value added row (id -3) has no budget or deviation
                if (item.getAccountTitle().getId() != -3) {
                    itemView.showBudgetAmount(ShowNumberUtils.formatNumber(item.getBudgetAmount()));
                    // Deviation is budget minus cost: a budget of 500 and a cost of 320 show 180,
                    // and a cost of 650 shows -150.
                    itemView.showDeviationAmount(ShowNumberUtils.formatNumber(item.getBudgetAmount() - item.getCostAmount()));
                } else {
                    itemView.hideBudgetAmount();
                    itemView.hideDeviationAmount();
                }
            } else {
                itemView.setAmount(ShowNumberUtils.formatNumber(item.getBudgetAmount()));
                itemView.hideBudgetAmount();
                itemView.hideDeviationAmount();
            }
            itemView.setUnitAmount(unitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

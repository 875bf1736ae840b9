/*
 * Holds the cost center list state and all screen logic, driving the activity and each row through
 * the interfaces. initPage stores the mode and custodian id, sets the title, then loads
 * permissions before data, because loadData reads the project loaded first. data holds every cost
 * center loaded for the mode and role, and dataSearch holds the subset matching the current query.
 * The adapter's positions and count refer to dataSearch. Every change to either list goes through
 * applyFilter, which refreshes the view and its empty states. Deleting sends a request to the
 * server and reloads on success. Returning from the editor either reloads the list or, in select
 * mode, returns the id.
 */
package com.rallavan.valvatec.widget.cost_center.list;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.CostCenterService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class CostCenterPresenter extends BasePresenter<CostCenterInterface.MainView> {
    /**
     * Replaced on every adapter bind, so it always points at the most recently bound row.
     */
    private CostCenterInterface.ItemView itemView;
    /**
     * Not final, because loadData replaces it with the list returned by the repository.
     */
    private List<CostCenter> data = new ArrayList<>();
    /**
     * Rebuilt by applyFilter. Row positions from the adapter and the menu index into this list.
     */
    private final List<CostCenter> dataSearch = new ArrayList<>();
    /**
     * An empty string means no filter, so all of data is shown.
     */
    private String search = "";
    /**
     * Starts true. It is set from the project's COST_CENTER permission and becomes false if
     * loading the permission throws.
     */
    private boolean isAccessToManage = true;
    private ProjectFull currentProjectFull;
    private ActivityPageModeEnum mode;
    /**
     * Holds -1 when the caller gave no custodian.
     */
    private Long custodianProjectUserId;

    public CostCenterPresenter(CostCenterInterface.MainView view) {
        super(view);
    }

    public void initPage(int pageMode, long custodianProjectUserId) {
        this.mode = ActivityPageModeEnum.fromMode(pageMode);
        this.custodianProjectUserId = custodianProjectUserId;

        CostCenterInterface.MainView view = getView();
        // NORMAL gets the list title; every other mode gets the selection title.
        view.setTitle(getStringResource(mode == ActivityPageModeEnum.NORMAL ? R.string.cost_centers_list : R.string.select_cost_center));

        loadProjectPermission();
        loadData();
    }

    private void loadProjectPermission() {
        try {
            currentProjectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(),
                    UserUtils.getUserId()
            );

            if (currentProjectFull != null) {
                isAccessToManage = currentProjectFull.hasPermission(PermissionType.COST_CENTER);
            } else {
                // With no project the view is asked to finish. initPage still calls loadData,
                // where the null project throws, so the catch there shows an empty list.
                getView().finishActivity();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            isAccessToManage = false;
        }
    }

    private void loadData() {
        try {
            // A reload always returns the UI to the normal toolbar with an empty search field.
            getView().hideSearchBar();
            getView().showToolbar();
            getView().setTextSearch("");

            data.clear();
            dataSearch.clear();

            List<CostCenter> costCenters;
            if (mode == ActivityPageModeEnum.SELECT) {
                // In select mode only the custodian's own team is listed
                long[] teamId = new long[]{CustodianTeamRepository.getTeamByProjectUserId(custodianProjectUserId).getId()};
                costCenters = CostCenterRepository.getCostCentersByWidgetIds(currentProjectFull.getProject().getId(), teamId);
            } else if (currentProjectFull.isOwnerOrAdmin()) {
                costCenters = CostCenterRepository.getCostCenters(currentProjectFull.getProject().getId());
            } else {
                long[] teamIds = currentProjectFull.getActiveTeamIds();
                costCenters = CostCenterRepository.getCostCentersByWidgetIds(currentProjectFull.getProject().getId(), teamIds);
            }

            data = costCenters;
            applyFilter();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the list is emptied but still filtered, so the view refreshes and
            // shows the empty state.
            data = new ArrayList<>();
            applyFilter();
        }
    }

    private void applyFilter() {
        dataSearch.clear();

        if (search.equals("")) {
            dataSearch.addAll(data);
        } else {
            for (CostCenter costCenter : data) {
                // Matching uses the display text, which may differ from the name shown in the row.
                String searchText = costCenter.getDisplayText();
                if (SearchUtils.isSearchMatch(searchText, search)) {
                    dataSearch.add(costCenter);
                }
            }
        }

        // The adapter is notified before the empty states change, so both reflect the same
        // dataSearch.
        getView().notifyChangeData();
        updateEmptyState();
    }

    private void updateEmptyState() {
        // With no cost centers at all, the main empty state shows a message that depends on manage
        // access. Otherwise, only the search empty state can appear. For example, 5 cost centers
        // with a query matching none shows the search empty state and hides the main one.
        if (data.size() == 0) {
            getView().hideEmptySearch();
            getView().showEmptyState(
                    isAccessToManage
                            ? getStringResource(R.string.cost_center_empty_state)
                            : getStringResource(R.string.cost_center_not_access)
            );
        } else {
            if (dataSearch.size() == 0) {
                getView().showEmptySearch();
            } else {
                getView().hideEmptySearch();
            }
            getView().hideEmptyState();
        }
    }

    public void openSearch() {
        // Search is refused when there are no cost centers to search.
        if (data.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            // The toolbar and search bar are swapped, and the keyboard is raised for typing.
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    public void closeSearch() {
        // The query is cleared before applyFilter, so the full list is restored.
        search = "";
        (getView()).hideKeyboard();
        applyFilter();
        (getView()).hideSearchBar();
        (getView()).showToolbar();
        getView().setTextSearch("");
    }

    public void applySearchQuery(String query) {
        // Each query filters the full data again from scratch, not the previous results.
        this.search = query;
        applyFilter();
    }

    void onAddClick() {
        try {
            // An empty error string means the add is allowed.
            String error = "";
            if (!isAccessToManage) {
                error = getView().getActivity().getString(R.string.cost_center_not_access);
            } else {
                // In select mode the user also needs cost center permission for the custodian's
                // own team.
                if (mode == ActivityPageModeEnum.SELECT) {
                    long teamId = CustodianTeamRepository.getTeamByProjectUserId(custodianProjectUserId).getId();
                    if (!currentProjectFull.hasTeamPermission(PermissionType.COST_CENTER, teamId)) {
                        error = getStringResource(R.string.cost_center_not_access_in_one_team);
                    }
                }
            }

            if (!error.isEmpty()) {
                showMessageDialog(error);
                return;
            }

            // Passing id 0 marks a new cost center, whereas editCostCenter passes the existing id.
            getView().startAddCostCenter(0, custodianProjectUserId, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onItemClick(int position) {
        // In NORMAL mode a row tap does nothing; only the menu acts.
        if (mode == ActivityPageModeEnum.SELECT) {
            getView().selectCostCenter(dataSearch.get(position).getId());
        }
    }

    void onItemMenuClick(int position) {
        // The menu works only in NORMAL mode, matching bindItemView, which hides it in select
        // mode.
        if (mode != ActivityPageModeEnum.NORMAL) {
            return;
        }

        if (!isAccessToManage) {
            showMessageDialog(getView().getActivity().getString(R.string.cost_center_not_access));
            return;
        }

        // The chosen menu entry comes back with the row position captured here.
        super.showMenu2(
                MenuUtils.buildEditDeleteMenu(getView().getActivity()),
                entity -> onMenuEntitySelected(position, entity)
        );
    }

    private void onMenuEntitySelected(int position, MenuEntity entity) {
        onMenuAction(position, entity);
    }

    public void onMenuAction(int position, MenuEntity entity) {
        try {
            // The cost center is resolved from the current filtered list when the action is
            // chosen. The confirm callback keeps that object, so a later list change can't shift
            // the deletion target.
            CostCenter costCenter = dataSearch.get(position);

            // Any menu type other than EDIT or DELETE falls through and does nothing.
            switch (entity.getMenuType()) {
                case EDIT:
                    editCostCenter(costCenter);
                    return;
                case DELETE:
                    super.showConfirm(getStringResource(R.string.cost_center_delete_confirm), new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            deleteCostCenter(costCenter);
                        }

                        @Override
                        public void onReject() {
                        }
                    });
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteCostCenter(CostCenter costCenter) {
        // The progress dialog opens before sending; the success, error and error-code callbacks
        // each close it.
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new CostCenterService(
                currentProjectFull.getProject().getId(),
                costCenter,
                null,
                new ArrayList<>(),
                MethodRequest.DELETE
        );
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // Reloading after success drops the deleted row and resets the search UI.
                loadData();
            }

            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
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
        });
        sendDataHandler.send();
    }

    void editCostCenter(CostCenter costCenter) {
        getView().startAddCostCenter(costCenter.getId(), custodianProjectUserId, mode);
    }

    /**
     * Supplies the adapter's item count.
     */
    public int getFilteredCount() {
        return dataSearch.size();
    }

    public void bindItemView(int position) {
        try {
            // Uses the ItemView that the adapter registered just before this call. An exception,
            // such as a position outside dataSearch, is printed and the row is left as bound.
            CostCenter costCenter = dataSearch.get(position);
            itemView.setName(costCenter.getName());

            if (mode == ActivityPageModeEnum.NORMAL) {
                itemView.showMenu();
            } else if (mode == ActivityPageModeEnum.SELECT) {
                itemView.hideMenu();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Scrolling the list down hides the keyboard
    void onListScrolled(int dy) {
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    void onEditResult(long costCenterId) {
        // Example: in select mode, returning id 12 that exists in the repository hands 12 straight
        // to the caller. In NORMAL mode, or when nothing matches the id (such as the 0 default),
        // the list is reloaded instead.
        CostCenter costCenter = CostCenterRepository.getCostCenter(costCenterId);
        if (mode == ActivityPageModeEnum.SELECT && costCenter != null) {
            getView().selectCostCenter(costCenter.getId());
        } else {
            loadData();
        }
    }

    /**
     * Called by the adapter on every bind, before bindItemView.
     */
    public void setItemView(CostCenterInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

/*
 * Keeps the state and rules of the child-account-title list. It loads the children of one parent
 * title from the local repository, keeps the full list in data and a filtered copy in dataSearch
 * for the adapter, and decides which toolbar, search bar and empty-state views are visible.
 * initialize must be called first: it sets the mode, parent and custodian id, checks the project
 * permission, then loads and filters the list. Add, edit, delete and select are gated by mode and
 * by the manage permission. A delete is sent to the server before the list is reloaded.
 */
package com.rallavan.valvatec.widget.account_title.sub_account_title_list;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.SubAccountTitleService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class SubAccountTitlePresenter extends BasePresenter<SubAccountTitleInterface.MainView> {

    /**
     * NORMAL shows row menus for edit and delete; SELECT hides them and returns a tapped row to
     * the caller.
     */
    private ActivityPageModeEnum mode;
    /**
     * Null when no title exists for the parent id; loadProjectPermission then asks the view to
     * finish.
     */
    private AccountTitle parentAccountTitle;
    private ProjectFull currentProjectFull;
    private Long custodianProjectUserId;
    /**
     * Full list of children. dataSearch is the subset that matches search, and it is the only list
     * indexed by adapter positions.
     */
    private List<AccountTitle> data = new ArrayList<>();
    private final List<AccountTitle> dataSearch = new ArrayList<>();
    /**
     * Writer for the row currently being bound; the adapter replaces it before each bindItem.
     */
    private SubAccountTitleInterface.ItemView itemView;
    /**
     * Starts as true and is set by loadProjectPermission; an exception there sets it to false.
     */
    private boolean isAccessToManage = true;
    private String search = "";

    public SubAccountTitlePresenter(SubAccountTitleInterface.MainView view) {
        super(view);
    }

    /**
     * Looks up the project for the current user ids. A missing project or parent title ends the
     * screen and leaves isAccessToManage unchanged.
     */
    private void loadProjectPermission() {
        try {
            currentProjectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(),
                    UserUtils.getUserId()
            );
            if (currentProjectFull == null || parentAccountTitle == null) {
                getView().finishActivity();
                return;
            }
            isAccessToManage = currentProjectFull.hasPermission(PermissionType.ACCOUNT_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
            isAccessToManage = false;
        }
    }

    private void onMenuEntitySelected(int position, MenuEntity menuEntity) {
        handleMenuAction(position, menuEntity);
    }

    /**
     * An empty full list shows the main empty state, with a message that depends on access.
     * Otherwise the search-empty view shows only when the filter matched nothing. For example, 3
     * children and a search that matches none show the search-empty view and hide the main one.
     */
    private void updateEmptyState() {
        if (data.size() == 0) {
            getView().hideEmptySearch();
            getView().showEmptyState(isAccessToManage ?
                    getStringResource(R.string.sub_account_title_empty_state_list) :
                    getStringResource(R.string.sub_account_title_not_access));
        } else {
            if (dataSearch.size() == 0) {
                getView().showEmptySearch();
            } else {
                getView().hideEmptySearch();
            }
            getView().hideEmptyState();
        }
    }

    private void handleMenuAction(int position, MenuEntity menuEntity) {
        try {
            // position indexes the filtered list, matching the tapped adapter row; an out-of-range
            // position throws and is caught below.
            AccountTitle accountTitle = dataSearch.get(position);
            switch (menuEntity.getMenuType()) {
                case EDIT:
                    editAccountTitle(accountTitle);
                    break;
                case DELETE:
                    // Deletion starts only after the user accepts; rejecting does nothing.
                    showConfirm(
                            getStringResource(R.string.sub_account_title_delete_confirm),
                            new ConfirmInterface() {
                                @Override
                                public void onAccept() {
                                    deleteAccountTitle(accountTitle);
                                }

                                @Override
                                public void onReject() {

                                }
                            }
                    );
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the search UI to the toolbar, replaces data with the repository's children of the
     * parent, and runs the filter again. If the lookup throws, for example when parentAccountTitle
     * is null, the list becomes empty.
     */
    private void loadData() {
        try {
            getView().hideSearchBar();
            getView().showToolbar();
            getView().setTextSearch("");
            data.clear();
            dataSearch.clear();
            data = AccountTitleRepository.getSubAccountTitles(parentAccountTitle.getId());
            filterData();
        } catch (Exception e) {
            e.printStackTrace();
            data = new ArrayList<>();
            filterData();
        }
    }

    /**
     * Matching uses getDisplayText, while rows show getName. An empty search copies the whole
     * list. The adapter is notified and the empty state recomputed after every filter.
     */
    private void filterData() {
        dataSearch.clear();
        if (search.equals("")) {
            dataSearch.addAll(data);
        } else {
            for (AccountTitle accountTitle : data) {
                if (SearchUtils.isSearchMatch(
                        accountTitle.getDisplayText(),
                        search
                )) {
                    dataSearch.add(accountTitle);
                }
            }
        }
        getView().notifyChangeData();
        updateEmptyState();
    }

    /**
     * Returns to the unfiltered list and swaps the search bar back for the toolbar.
     */
    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        filterData();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    public void applySearch(String search) {
        this.search = search;
        filterData();
    }

    /**
     * Checks run in order. First the manage permission is checked. Then, in SELECT mode, the
     * custodian's team is checked for the account-title permission. Then the premium check runs.
     * The add screen opens with id 0 only if all of them pass. The team is looked up from
     * custodianProjectUserId, which the screen sets to -1 when the caller gave none. Any exception
     * is printed and nothing opens.
     */
    void onAddClick() {
        try {
            if (!isAccessToManage) {
                showMessageDialog(
                        getView().getActivity().getString(R.string.sub_account_title_not_access)
                );
            } else if (mode == ActivityPageModeEnum.SELECT
                    &&
                    !currentProjectFull.hasTeamPermission(
                            PermissionType.ACCOUNT_TITLE,
                            CustodianTeamRepository
                                    .getTeamByProjectUserId(custodianProjectUserId)
                                    .getId()
                    )) {
                showMessageDialog(
                        getStringResource(R.string.sub_account_title_not_access_in_one_team)
                );
            } else if (checkPremium(PremiumActionType.ACCOUNT_TITLE_LEVEL)) {
                getView().startAddSubAccountTitle(
                        parentAccountTitle.getId(),
                        0L,
                        mode
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only SELECT mode responds; the chosen row's id is returned through the view, which closes
     * the screen.
     */
    void onItemSelected(int position) {
        if (mode == ActivityPageModeEnum.SELECT) {
            getView().selectSubAccountTitle(dataSearch.get(position).getId());
        }
    }

    /**
     * Row menus act only in NORMAL mode; without manage access a message is shown instead of the
     * edit and delete menu.
     */
    void onMenuClick(int position) {
        if (mode == ActivityPageModeEnum.NORMAL) {
            if (!isAccessToManage) {
                showMessageDialog(
                        getView().getActivity().getString(R.string.sub_account_title_not_access)
                );
            } else {
                showMenu2(MenuUtils.buildEditDeleteMenu(getView().getActivity()),
                        menuEntity -> onMenuEntitySelected(position, menuEntity));
            }
        }
    }

    /**
     * Search opens only when the full list has items, whatever the filtered list holds.
     */
    void onSearchClick() {
        if (data.size() != 0) {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        } else {
            getView().showErrorMessage(
                    getStringResource(R.string.no_data_for_searching)
            );
        }
    }

    /**
     * Shows a progress dialog and sends a DELETE for this title in the current project. The list
     * is reloaded only on success. Both the message and the error-code paths hide the dialog
     * before reporting.
     */
    public void deleteAccountTitle(AccountTitle accountTitle) {
        getView().showDialogSendToServer();

        SendDataHandler sendDataToServer = new SubAccountTitleService(
                currentProjectFull.getProject().getId(),
                accountTitle,
                null,
                MethodRequest.DELETE
        );
        sendDataToServer.setOnResult(new OnResult() {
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

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // The reload reads the repository again instead of removing the item from data.
                loadData();
            }
        });
        sendDataToServer.send();
    }

    /**
     * Opens the add screen in edit form, with the item's id, under the same parent.
     */
    void editAccountTitle(AccountTitle accountTitle) {
        getView().startAddSubAccountTitle(
                parentAccountTitle.getId(),
                accountTitle.getId(),
                mode
        );
    }

    /**
     * Counts the filtered list, so the adapter shows only matching rows.
     */
    public int getItemCount() {
        return dataSearch.size();
    }

    /**
     * Writes through itemView, which the adapter has just pointed at this row. NORMAL shows the
     * menu and SELECT hides it. Exceptions, such as a stale position, are printed and the row
     * keeps what bindViewHolder set.
     */
    public void bindItem(int position) {
        try {
            AccountTitle accountTitle = dataSearch.get(position);
            itemView.setName(accountTitle.getName());
            if (mode == ActivityPageModeEnum.NORMAL) {
                itemView.showMenu();
            } else if (mode == ActivityPageModeEnum.SELECT) {
                itemView.hideMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In SELECT mode, a newly saved title found locally is returned at once as the selection. In
     * every other case, including NORMAL mode or an id with no title, the list is reloaded.
     */
    void handleSubmittedAccountTitle(long idSubmit) {
        AccountTitle accountTitle = AccountTitleRepository.getAccountTitle(idSubmit);
        if (mode == ActivityPageModeEnum.SELECT && accountTitle != null) {
            getView().selectSubAccountTitle(idSubmit);
        } else {
            loadData();
        }
    }

    // Hides the keyboard while the list is scrolled down.
    void hideKeyboardIfNotEmpty(int dy) {
        // Zero or negative dy, such as the zero-distance callback RecyclerView sends after a
        // layout, leaves the keyboard as it is.
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    public void setItemView(SubAccountTitleInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Must run before any other call. The title uses the list text in NORMAL mode and the select
     * text otherwise. Permission is loaded before the data so that the empty-state message
     * reflects access.
     */
    public void initialize(int pageMode, long parentId, long custodianProjectUserId) {
        mode = ActivityPageModeEnum.fromMode(pageMode);
        parentAccountTitle = AccountTitleRepository.getAccountTitle(parentId);
        this.custodianProjectUserId = custodianProjectUserId;

        getView().setTitle(
                mode == ActivityPageModeEnum.NORMAL ?
                        getStringResource(R.string.sub_account_titles_list) :
                        getStringResource(R.string.select_sub_account_title)
        );
        loadProjectPermission();
        loadData();
    }
}

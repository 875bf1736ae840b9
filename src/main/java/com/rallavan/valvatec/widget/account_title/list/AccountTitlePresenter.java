/*
 * Presenter for a screen that lists a project's account titles. It loads the current project and
 * the user's permission, then fetches titles from the local repository according to page mode and
 * the user's role. It filters them by a search string into a second list that the adapter reads,
 * and drives the view's empty states, item menus, and the add, edit and delete flows. initWithMode
 * must run before the list is used, because it sets the mode and custodian user, loads the
 * project, then reloads. setItemView must be called before bindItem, and deletion goes through a
 * server request that reloads the list on success.
 */
package com.rallavan.valvatec.widget.account_title.list;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.OnSelectMenuInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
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
import com.rallavan.valvatec.model.server.widget.AccountTitleService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountTitlePresenter extends BasePresenter<AccountTitleInterface.MainView> {
    /**
     * Full unfiltered result of the last load; reloadData replaces the reference with repository
     * results, which is why it is not final like dataSearch.
     */
    private List<AccountTitle> data = new ArrayList<>();
    /**
     * Filtered view of data; getItemCount, bindItem and the menu and selection handlers all index
     * into this list, so adapter positions refer to it and not to data.
     */
    private final List<AccountTitle> dataSearch = new ArrayList<>();
    /**
     * An empty string means no filter is applied.
     */
    private String search = "";
    /**
     * Starts true and is overwritten by loadProjectAndPermission, which sets it false if loading
     * throws.
     */
    private boolean isAccessToManage = true;

    private ActivityPageModeEnum mode;
    /**
     * In SELECT mode this user id is used to look up the single team whose titles are listed and
     * whose permission onAddClick checks.
     */
    private Long custodianProjectUserId;
    /**
     * Null until loadProjectAndPermission succeeds; reloadData, editProject, onAddClick and
     * onItemLongClick read it without a null check, so the project must be loaded first.
     */
    private ProjectFull currentProjectFull;
    /**
     * One item view shared by all rows; each bindItem call writes the bound row's values into it.
     */
    private AccountTitleInterface.ItemView itemView;

    public AccountTitlePresenter(AccountTitleInterface.MainView view) {
        super(view);
    }

    /**
     * حذف عنوان حساب انتخاب شده
     *
     * @param accountTitle عنوان انتخاب شده
     */
    public void deleteAccountTitle(AccountTitle accountTitle) {
        // The progress dialog is hidden again in onError, onErrorCode and onSuccess; onInvalidUser
        // only forwards to the view.
        getView().showDialogSendToServer();

        // Builds a DELETE request scoped to the current project's id and the chosen title, passing
        // two empty lists.
        SendDataHandler accountTitleService =
                new AccountTitleService(currentProjectFull.getProject().getId(),
                        accountTitle,
                        new ArrayList<>(),
                        new ArrayList<>(),
                        MethodRequest.DELETE);
        accountTitleService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List failedRecords) {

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

                // On success the list is rebuilt from the repository so the removed title
                // disappears from both data and dataSearch.
                refreshList(AccountTitlePresenter.this);
            }
        });
        // Starts the request; its outcome arrives only through the callbacks registered above.
        accountTitleService.send();
    }

    void editAccountTitle(AccountTitle accountTitle) {
        // Passes the title's own id, where onAddClick passes 0L, together with the current
        // custodian user and mode.
        getView().startAddAccountTitle(accountTitle.getId(), custodianProjectUserId, mode);
    }

    public int getItemCount() {
        return dataSearch.size();
    }

    public void bindItem(int position) {
        // A stale position or an unset itemView throws here and is only logged, so the row is left
        // unbound.
        try {
            AccountTitle accountTitle = dataSearch.get(position);

            itemView.setName(accountTitle.getName());

            // Menu visibility follows the mode; a null mode or any other mode changes neither.
            if (mode == ActivityPageModeEnum.NORMAL) {
                itemView.showMenu();
            } else if (mode == ActivityPageModeEnum.SELECT) {
                itemView.hideMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void selectById(long accountTitleId) {
        // The id is returned to the caller only in SELECT mode and only if the title exists
        // locally; every other case, such as returning from an add in NORMAL mode, just reloads
        // the list.
        AccountTitle accountTitle = AccountTitleRepository.getAccountTitle(accountTitleId);
        if (mode == ActivityPageModeEnum.SELECT && accountTitle != null) {
            getView().selectAccountTitle(accountTitleId);
        } else {
            reloadData();
        }
    }

    void reloadOnResume() {
        reloadData();
    }

    private void reloadData() {
        try {
            getView().hideSearchBar();
            getView().showToolbar();
            getView().setTextSearch("");

            data.clear();
            dataSearch.clear();

            // Three sources: SELECT mode lists only the titles of the custodian user's team, an
            // owner or admin sees every title in the project, and any other user sees the titles
            // of their active teams.
            if (mode == ActivityPageModeEnum.SELECT) {
                long[] activeTeamIds = {CustodianTeamRepository.getTeamByProjectUserId(custodianProjectUserId).getId()};
                data = AccountTitleRepository.getAccountTitlesByIds(
                        currentProjectFull.getProject().getId(),
                        activeTeamIds
                );
            } else if (currentProjectFull.isOwnerOrAdmin()) {
                data = AccountTitleRepository.getAccountTitles(currentProjectFull.getProject().getId());
            } else {
                long[] activeTeamIds = currentProjectFull.getActiveTeamIds();
                data = AccountTitleRepository.getAccountTitlesByIds(
                        currentProjectFull.getProject().getId(),
                        activeTeamIds
                );
            }

            applySearchFilter();
        } catch (Exception e) {
            e.printStackTrace();
            data = new ArrayList<>();
            applySearchFilter();
        }
    }


    /**
     * اعمال جستجو بر روی داده‌ها.
     */
    private void applySearchFilter() {
        dataSearch.clear();

        // With an empty search data is copied as is; otherwise each item's display text is
        // matched, so a search that matches nothing leaves dataSearch empty while data stays full.
        if (search.equals("")) {
            dataSearch.addAll(data);
        } else {
            for (AccountTitle item : data) {
                if (SearchUtils.isSearchMatch(item.getDisplayText(), search)) {
                    dataSearch.add(item);
                }
            }
        }

        // The adapter is notified before the empty-state views are updated, so both reflect the
        // same dataSearch.
        getView().notifyChangeData();
        updateEmptyState();
    }

    /**
     * Static entry point used by the anonymous OnResult in deleteAccountTitle, which passes the
     * enclosing presenter explicitly.
     */
    static void refreshList(AccountTitlePresenter presenter) {
        presenter.reloadData();
    }

    /**
     * بارگذاری اطلاعات پروژه فعلی و بررسی دسترسی.
     */
    private void loadProjectAndPermission() {
        try {
            // When no project is found the activity is finished and isAccessToManage keeps its
            // previous value.
            currentProjectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(),
                    UserUtils.getUserId()
            );

            if (currentProjectFull != null) {
                isAccessToManage = currentProjectFull.hasPermission(PermissionType.ACCOUNT_TITLE);
            } else {
                getView().finishActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isAccessToManage = false;
        }
    }

    /**
     * Both menu callbacks end in handleItemMenu; they differ only in which menu list
     * onItemLongClick built.
     */
    private void onOwnerMenuSelected(int position, MenuEntity menuEntity) {
        handleItemMenu(position, menuEntity);
    }

    private void onMemberMenuSelected(int position, MenuEntity menuEntity) {
        handleItemMenu(position, menuEntity);
    }


    /**
     * مدیریت انتخاب از منوی آیتم‌ها.
     *
     * @param position   موقعیت آیتم در لیست.
     * @param menuEntity آیتم منوی انتخاب‌شده.
     */
    private void handleItemMenu(int position, MenuEntity menuEntity) {
        try {
            // The position is resolved against the filtered list, so it matches the row the user
            // long-pressed while a search is active.
            AccountTitle accountTitle = dataSearch.get(position);

            switch (menuEntity.getMenuType()) {
                case SHOW:
                    getView().startAccountTitleSummary(accountTitle.getId());
                    break;
                case EDIT:
                    editAccountTitle(accountTitle);
                    break;
                case DELETE:
                    // Delete asks for confirmation first and runs deleteAccountTitle only on
                    // accept; rejecting does nothing.
                    super.showConfirm(getStringResource(R.string.account_title_delete_confirm),
                            new ConfirmInterface() {
                                @Override
                                public void onAccept() {
                                    deleteAccountTitle(accountTitle);
                                }

                                @Override
                                public void onReject() {
                                    // No action needed
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * مدیریت به‌روزرسانی وضعیت داده‌های خالی.
     */
    private void updateEmptyState() {
        // The decision keys on the unfiltered data. With no titles at all, a manager gets the
        // empty message with an add button, and anyone else gets the no-access message without
        // one. With titles present but none matching the search, only the empty-search view shows.
        if (data.size() == 0) {
            getView().hideEmptySearch();

            if (isAccessToManage) {
                getView().showEmptyState(getStringResource(R.string.account_title_empty_state));
                getView().showEmptyButton();
            } else {
                getView().showEmptyState(getStringResource(R.string.account_title_not_access));
                getView().hideEmptyButton();
            }
        } else {
            if (dataSearch.size() == 0) {
                getView().showEmptySearch();
            } else {
                getView().hideEmptySearch();
            }

            getView().hideEmptyState();
        }
    }

    /**
     * بارگذاری مجدد اطلاعات پروژه و دسترسی.
     */
    public void prepare() {
        try {
            loadProjectAndPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * مخفی کردن کیبورد هنگام اسکرول.
     */
    void onScrolled(int dy) {
        // Only a positive dy hides the keyboard.
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    public void addDefaultTitle(long[] filteredTeamIds) {
        getView().startAddDefault(filteredTeamIds);
    }

    public void setItemView(AccountTitleInterface.ItemView view) {
        this.itemView = view;
    }

    public void initWithMode(int mode, long custodianProjectUserId) {
        // Converts the integer mode passed by the caller into the enum that every later mode check
        // compares against.
        this.mode = ActivityPageModeEnum.fromMode(mode);
        this.custodianProjectUserId = custodianProjectUserId;

        if (this.mode == ActivityPageModeEnum.NORMAL) {
            getView().setTitle(getStringResource(R.string.account_titles_list));
        } else {
            getView().setTitle(getStringResource(R.string.select_account_title));
        }

        // The project must load before reloadData, which reads currentProjectFull for the project
        // id and the owner check.
        loadProjectAndPermission();
        reloadData();
    }

    public void editProject() {
        getView().startEditProject(currentProjectFull.getProject().getId());
    }

    public void clearSearch() {
        // The search is reset before the filter runs, so dataSearch is refilled with all of data.
        this.search = "";
        getView().hideKeyboard();
        applySearchFilter();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    public void onSearchChanged(String search) {
        // Each keystroke refilters the data already in memory without querying the repository
        // again.
        this.search = search;
        applySearchFilter();
    }

    public void reload() {
        reloadData();
    }

    void onAddClick() {
        try {
            // Without manage permission a message is shown. In SELECT mode the custodian's team
            // must also hold the account title permission. In NORMAL mode the editor opens
            // directly, with 0L as the id.
            if (isAccessToManage) {
                if (mode == ActivityPageModeEnum.SELECT) {
                    if (currentProjectFull.hasTeamPermission(PermissionType.ACCOUNT_TITLE,
                            CustodianTeamRepository
                                    .getTeamByProjectUserId(custodianProjectUserId)
                                    .getId())) {
                        getView().startAddAccountTitle(0L, custodianProjectUserId, mode);
                    } else {
                        String msg = getStringResource(R.string.account_title_not_access_in_one_team);
                        showMessageDialog(msg);
                    }
                } else {
                    getView().startAddAccountTitle(0L, custodianProjectUserId, mode);
                }
            } else {
                String msg = getView().getActivity().getString(R.string.account_title_not_access);
                showMessageDialog(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onAddDefaultRequested() {
        // An incomplete project blocks adding defaults and offers to open the project editor; the
        // method returns whether or not the user accepts.
        if (currentProjectFull != null && currentProjectFull.getProject().isInfoIncomplete()) {
            showSimpleConfirmDialog(
                    getStringResource(R.string.fill_project_information),
                    false,
                    getStringResource(R.string.later),
                    getStringResource(R.string.info_completion),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            editProject();
                        }

                        @Override
                        public void onReject() {
                        }
                    }
            );
            return;
        }

        List<CustodianTeam> teams = currentProjectFull.getCustodianTeamsByAccess(
                true,
                null,
                null,
                null
        );

        // With exactly one accessible team the team picker is skipped and its id goes into a
        // one-element long array, for example team 7 becomes {7}; with zero or several teams the
        // picker receives the list.
        if (teams.size() == 1) {
            List<Long> teamIds = new ArrayList<>();
            teamIds.add(teams.get(0).getId());

            long[] teamIdsArray = new long[teamIds.size()];
            for (int i = 0; i < teamIds.size(); i++) {
                teamIdsArray[i] = teamIds.get(i);
            }

            getView().startAddDefault(teamIdsArray);
        } else {
            getView().startSelectTeams(teams);
        }
    }

    void onItemSelected(int position) {
        // Only SELECT mode reacts to a tap, returning the id of the title at that position in
        // dataSearch; in NORMAL mode taps do nothing.
        if (mode == ActivityPageModeEnum.SELECT) {
            AccountTitle accountTitle = dataSearch.get(position);
            getView().selectAccountTitle(accountTitle.getId());
        }
    }

    void onItemLongClick(int position) {
        if (mode == ActivityPageModeEnum.NORMAL) {
            if (!isAccessToManage) {
                String msg = getView().getActivity().getString(R.string.account_title_not_access);
                showMessageDialog(msg);
                return;
            }

            List<MenuEntity> menuList;
            OnSelectMenuInterface menuListener;

            // Projects with multiple users get the summary menu, and others get the edit and
            // delete menu; handleItemMenu processes SHOW, EDIT and DELETE for either.
            if (currentProjectFull.hasMultipleUsers()) {
                menuList = MenuUtils.buildSummaryMenu(getView().getActivity());
                menuListener = menuEntity -> onOwnerMenuSelected(position, menuEntity);
            } else {
                menuList = MenuUtils.buildEditDeleteMenu(getView().getActivity());
                menuListener = menuEntity -> onMemberMenuSelected(position, menuEntity);
            }

            showMenu2(menuList, menuListener);
        }
    }

    void onSearchClick() {
        // Search is offered only when the unfiltered list has items; otherwise an error message is
        // shown instead of the search bar.
        if (data.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }
}

/*
 * Backs the account-title summary screen: it loads one account title with its codings, its
 * selected custodian teams and its sub account titles from local repositories, then drives the
 * view and three list adapters from that cached state. reloadAccountTitle is the entry point:
 * loadData fills the fields, and refreshView then shows or hides sections from them. The adapters
 * read counts and bind rows through the get*Count and bind* methods, after registering a per-row
 * item view just before each bind call. Edit and delete actions on the title or a sub title are
 * gated by the permission flag, and deletes go to the server services, reloading or closing the
 * screen on success.
 */
package com.rallavan.valvatec.widget.account_title.account_title_summary;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.widget.AccountTitleService;
import com.rallavan.valvatec.model.server.widget.SubAccountTitleService;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.widget.account_title.account_title_summary.AccountTitleSummaryInterface.MainView;

import java.util.ArrayList;
import java.util.List;

public class AccountTitleSummaryPresenter extends BasePresenter<AccountTitleSummaryInterface.MainView> {

    /**
     * Serial codings of this account title; empty means the coding section is hidden.
     */
    private List<Coding> codingList = new ArrayList<>();
    /**
     * Custodian teams linked to this account title, filtered from the teams the user can access.
     */
    private List<CustodianTeam> selectCustodianTeams = new ArrayList<>();
    private List<AccountTitle> subAccountTitles = new ArrayList<>();

    /**
     * The title being shown; null after loading if the repository found nothing, in which case
     * refreshView is skipped.
     */
    private AccountTitle accountTitle;

    /**
     * Target for the next bindCustodianItem call; the custodian adapter replaces it before every
     * bind, so it only ever points at the row being bound.
     */
    private AccountTitleSummaryInterface.CustodianItemView custodianItemView;

    private AccountTitleSummaryInterface.SubAccountTitleItemView subAccountTitleItemView;

    private AccountTitleSummaryInterface.TemplateItemView templateItemView;

    /**
     * Starts true and is replaced on each load by the project's ACCOUNT_TITLE permission; every
     * edit, delete and add action checks it first.
     */
    private boolean isAccessToManage = true;
    private ProjectFull projectFull;

    public AccountTitleSummaryPresenter(AccountTitleSummaryInterface.MainView view) {
        super(view);
    }

    /**
     * The order matters: projectFull and accountTitle must be set before loadCustodianTeams, which
     * reads both, and the permission flag is taken from the same project snapshot.
     */
    private void loadData(Long accountTitleId) {
        ProjectFull cacheProjectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        ProjectFull loadProjectFull = cacheProjectFull;
        projectFull = loadProjectFull;
        accountTitle = AccountTitleRepository.getAccountTitle(accountTitleId);
        // Only serial codings of the ACCOUNT_TITLE model that belong to this id are loaded.
        codingList = CodingRepository.getCodings2(ModelCodingEnum.ACCOUNT_TITLE
                , accountTitleId
                , StorageTypeEnum.SERIAL);
        loadCustodianTeams();
        subAccountTitles = AccountTitleRepository.getSubAccountTitles(accountTitleId);
        isAccessToManage = loadProjectFull.hasPermission(PermissionType.ACCOUNT_TITLE);
    }

    /**
     * Any exception here is printed and swallowed, leaving selectCustodianTeams at its previous
     * value, so a failed load does not stop the rest of loadData.
     */
    private void loadCustodianTeams() {
        try {
            // The true argument and three nulls come from getCustodianTeamsByAccess's own
            // signature; the result is the pool that the widget link filter narrows.
            List<CustodianTeam> teamList = projectFull.getCustodianTeamsByAccess(true, null, null, null);

            selectCustodianTeams = CustodianTeamWidgetRepository.filterTeamsByWidget(accountTitle.getId()
                    , TeamWidgetModelEnum.ACCOUNT_TITLE
                    , teamList);

            // The section is hidden when there is only one accessible team: always for a title
            // without an id, and for a saved title only if that one team is the default. Two
            // accessible teams, or one non-default team on a saved title, keep it shown.
            // refreshView may change this again from the filtered list.
            if ((accountTitle.getId() == null && teamList.size() == 1) ||
                    (accountTitle.getId() != null && teamList.size() == 1 && teamList.get(0).isDefault())) {
                getView().hideCustodianTeam();
            } else {
                getView().showCustodianTeam();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run only after loadData has set accountTitle, since it reads its name without a null
     * check.
     */
    private void refreshView() {
        getView().setTitle(accountTitle.getName());
        updateTeamAndCodingView();
        updateSubAccountTitleView();
    }

    /**
     * Both sections are hidden together only when there are no codings and the sole selected team
     * is the default one. For example, zero codings with one default team hides everything, while
     * zero codings with two teams shows the block with the coding part hidden.
     */
    private void updateTeamAndCodingView() {

        boolean isHideTeamAndCoding =
                codingList.size() == 0 && selectCustodianTeams.size() == 1 && selectCustodianTeams.get(0).isDefault();

        if (isHideTeamAndCoding) {
            getView().hideTeamAndCoding();
        } else {
            getView().showTeamAndCoding();
            updateCodingView();
            updateCustodianTeamView();
        }
    }

    private void updateCodingView() {
        if (codingList.size() == 0) {
            getView().hideCoding();
        } else {
            getView().showCoding();
            getView().notifyCodingAdapter();
        }
    }

    /**
     * A single default team counts as "no custodian" and hides the section; zero teams keeps it
     * visible but with the empty-state message; anything else lists the teams.
     */
    private void updateCustodianTeamView() {
        boolean isHideCustodianTeam = selectCustodianTeams.size() == 1 && selectCustodianTeams.get(0).isDefault();

        if (isHideCustodianTeam) {
            getView().hideCustodianTeam();
        } else {
            getView().showCustodianTeam();

            if (selectCustodianTeams.size() == 0) {
                getView().showTeamEmptyState();
            } else {
                getView().hideTeamEmptyState();
            }
            getView().notifyTeamAdapter();
        }

    }

    /**
     * The adapter is notified in both branches so its rows always match the current list, even
     * when the list has become empty.
     */
    private void updateSubAccountTitleView() {
        if (subAccountTitles.size() == 0) {
            getView().showSubAccountTitleEmptyState();
        } else {
            getView().hideSubAccountTitleEmptyState();
        }
        getView().notifySubAccountTitleAdapter();
    }

    /**
     * Any exception while reading the size yields 0, so the adapter renders no rows instead of
     * crashing; the same pattern is used by the other count methods.
     */
    public int getCustodianTeamCount() {
        try {
            return selectCustodianTeams.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Relies on the adapter having called setCustodianItemView for this row just before; the name
     * is written to whichever item view was set last.
     */
    public void bindCustodianItem(int position) {
        CustodianTeam custodianTeam = selectCustodianTeams.get(position);
        custodianItemView.setName(custodianTeam.getName());
    }

    public int getSubAccountTitleCount() {
        try {
            return subAccountTitles.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void bindSubAccountTitleItem(int position) {
        try {
            AccountTitle accountTitle = subAccountTitles.get(position);
            subAccountTitleItemView.setName(accountTitle.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCodingCount() {
        try {
            return codingList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the row label as the code word, a level label, a colon and the code value. Levels 1
     * and 2 use dedicated level strings; any other level uses the generic level word followed by
     * the level number through toPersianNumber. A non-CONSTANT coding shows the code its type
     * derives from the activity, while a CONSTANT coding shows its own stored code, each passed
     * through toPersianDigits.
     */
    public void bindCoding(int position) {
        try {
            Coding coding = codingList.get(position);

            String title;
            if (coding.getLevel() == 1) {
                if (coding.getType() != AccountingCodeTypeEnum.CONSTANT)
                    title = getStringResource(R.string.code) + " " + getStringResource(R.string.level_1_code_title) + ": " + ShowNumberUtils.toPersianDigits(coding.getType().getCode(getView().getActivity()));
                else
                    title = getStringResource(R.string.code) + " " + getStringResource(R.string.level_1_code_title) + ": " + ShowNumberUtils.toPersianDigits(coding.getCode());
            } else if (coding.getLevel() == 2) {
                if (coding.getType() != AccountingCodeTypeEnum.CONSTANT)
                    title = getStringResource(R.string.code) + " " + getStringResource(R.string.level_2_code_title) + ": " + ShowNumberUtils.toPersianDigits(coding.getType().getCode(getView().getActivity()));
                else
                    title = getStringResource(R.string.code) + " " + getStringResource(R.string.level_2_code_title) + ": " + ShowNumberUtils.toPersianDigits(coding.getCode());
            } else {
                if (coding.getType() != AccountingCodeTypeEnum.CONSTANT)
                    title = getStringResource(R.string.code) + " " +
                            getStringResource(R.string.level) + " " +
                            ShowNumberUtils.toPersianNumber(coding.getLevel()) + ": " +
                            ShowNumberUtils.toPersianDigits(coding.getType().getCode(getView().getActivity()));
                else
                    title = getStringResource(R.string.code) + " " +
                            getStringResource(R.string.level) + " " +
                            ShowNumberUtils.toPersianNumber(coding.getLevel()) + ": " +
                            ShowNumberUtils.toPersianDigits(coding.getCode());
            }

            // Written to the template item view that was registered just before this bind call.
            this.templateItemView.setName(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for loading; refreshView runs only if a title was found, so an unknown id
     * leaves the view untouched.
     */
    public void reloadAccountTitle(Long accountTitleId) {
        this.loadData(accountTitleId);
        if (hasAccountTitle())
            refreshView();
    }

    /**
     * Without manage access the user gets a message dialog instead of the edit/delete menu.
     */
    public void showAccountTitleMenu() {
        if (checkManageAccess())
            super.showMenu2(MenuUtils.buildEditDeleteMenu(getView().getActivity()), this::onAccountTitleMenuItem);
    }

    private boolean checkManageAccess() {
        if (!isAccessToManage) {
            showMessageDialog(getView().getActivity().getString(R.string.account_title_not_access));
            return false;
        }

        return true;
    }

    private boolean hasAccountTitle() {
        return this.accountTitle != null;
    }

    /**
     * Delete is not sent right away: the server request starts only when the confirm dialog is
     * accepted, and rejecting does nothing.
     */
    public void onAccountTitleMenuItem(MenuEntity menuEntity) {
        try {
            switch (menuEntity.getMenuType()) {
                case EDIT:
                    openEditAccountTitle();
                    break;
                case DELETE:
                    super.showConfirm(getStringResource(R.string.account_title_delete_confirm)
                            , new ConfirmInterface() {
                                @Override
                                public void onAccept() {
                                    deleteAccountTitle();
                                }

                                @Override
                                public void onReject() {
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openEditAccountTitle() {
        getView().startEditAccountTitle(accountTitle.getId());
    }

    public void setCustodianItemView(AccountTitleSummaryInterface.CustodianItemView custodianItemView) {
        this.custodianItemView = custodianItemView;
    }

    public void setSubAccountTitleItemView(AccountTitleSummaryInterface.SubAccountTitleItemView subAccountTitleItemView) {
        this.subAccountTitleItemView = subAccountTitleItemView;
    }

    public void setTemplateItemView(AccountTitleSummaryInterface.TemplateItemView templateItemView) {
        this.templateItemView = templateItemView;
    }

    /**
     * Reloads the same title so the screen shows the edited data, then marks the result OK so the
     * calling screen knows something changed.
     */
    public void onEditResult() {
        reloadAccountTitle(accountTitle.getId());
        getView().setOkResult();
    }

    /**
     * && short-circuits, so the premium check runs only after manage access passes. 0L goes in the
     * second slot, where the edit path passes the chosen sub title's id.
     */
    public void addSubAccountTitle() {
        if (checkManageAccess() &&
                super.checkPremium(PremiumActionType.ACCOUNT_TITLE_LEVEL)) {
            getView().startAddSubAccountTitle(accountTitle.getId(), 0L);
        }
    }

    /**
     * Position is captured in the menu callback, so the item chosen is looked up by that index
     * when the menu item is picked.
     */
    void showSubAccountTitleMenu(int position) {
        if (!isAccessToManage) {
            showMessageDialog(getView().getActivity().getString(R.string.sub_account_title_not_access));
        } else {
            super.showMenu2(MenuUtils.buildEditDeleteMenu(getView().getActivity()),
                    itemSelected -> onSubAccountTitleMenuSelected(position, itemSelected));
        }
    }

    private void onSubAccountTitleMenuSelected(int position, MenuEntity menuEntity) {
        onSubAccountTitleMenuItem(position, menuEntity);
    }

    /**
     * The local accountTitle is the chosen sub title and shadows the field; the confirm callback
     * deletes that sub title, not the parent.
     */
    public void onSubAccountTitleMenuItem(int position, MenuEntity menuEntity) {
        try {
            AccountTitle accountTitle = subAccountTitles.get(position);

            switch (menuEntity.getMenuType()) {
                case EDIT:
                    openAddSubAccountTitle(accountTitle);
                    break;
                case DELETE:
                    super.showConfirm(getStringResource(R.string.sub_account_title_delete_confirm)
                            , new ConfirmInterface() {
                                @Override
                                public void onAccept() {
                                    sendDeleteSubAccountTitle(accountTitle);
                                }

                                @Override
                                public void onReject() {
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this.accountTitle is the parent, so the screen gets the parent id plus the id of the sub
     * title to edit.
     */
    private void openAddSubAccountTitle(AccountTitle accountTitle) {
        getView().startAddSubAccountTitle(this.accountTitle.getId(), accountTitle.getId());
    }

    /**
     * The parameter receives the sub title chosen in the menu; the project id comes from the
     * parent field. On success the parent is reloaded so the sub title list drops the deleted
     * entry.
     */
    private void sendDeleteSubAccountTitle(AccountTitle parentAccountTitle){
        getView().showDialogSendToServer();
        SubAccountTitleService subAccountTitleService = new SubAccountTitleService(accountTitle.getProjectId()
                ,parentAccountTitle
                ,null
                , MethodRequest.DELETE);

        subAccountTitleService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List listResponse) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                // Server error codes are turned into text with the context here, while the parent
                // delete passes the code object to showErrorCode.
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                reloadAccountTitle(accountTitle.getId());

                getView().setOkResult();
            }
        });

        subAccountTitleService.send();
    }

    /**
     * Sends a DELETE for the shown title with empty lists for the two list arguments. On success
     * the screen is marked OK and closed, so no reload is needed.
     */
    public void deleteAccountTitle(){
        getView().showDialogSendToServer();

        AccountTitleService accountTitleService = new AccountTitleService(projectFull.getProject().getId()
                ,accountTitle
                ,new ArrayList<>()
                ,new ArrayList<>()
                , MethodRequest.DELETE);

        accountTitleService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List listResponse) {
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
                getView().showSuccessMessage(message);
                getView().setOkResult();
                getView().finishActivity();
            }
        });

        accountTitleService.send();
    }

    public void closeActivity() {
        getView().finishActivity();
    }
}

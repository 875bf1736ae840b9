/*
 * Backs a screen for editing a manager report filter. It holds one ManagerReportFilter, shows or
 * hides each section of the view according to the filter's own type checks, and changes the filter
 * in response to view callbacks. `init` must run first: it loads or builds the filter, pushes
 * every section to the view, then snapshots a clone that `confirmExit` compares against. Each edit
 * method changes the filter in place and then redraws only the section it affects. `submitFilter`
 * checks the states, the date order and the subjects before handing the filter back to the view.
 */
package com.rallavan.valvatec.manager.manager_report_filter;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.List;

public class ManagerReportFilterPresenter extends BasePresenter<ManagerReportFilterInterface.MainView> {

    /**
     * Derived from the int passed to `init`; it is used only to build a default filter when the
     * bundle holds none.
     */
    private ManagerReportFilterTypeEnum managerReportFilterType;
    /**
     * The filter being edited. Every setter below changes this object in place, and `submitFilter`
     * returns this same instance to the view.
     */
    private ManagerReportFilter filter;
    /**
     * Snapshot taken at the end of `init`. If `clone` throws, it keeps its previous value, which
     * is null on the first `init`.
     */
    private ManagerReportFilter filterClone;
    /**
     * Whether the state checkbox body is expanded. It starts collapsed, so the first
     * `updateAllViews` hides the body even when the states section is visible.
     */
    private boolean showStateBody = false;
    /**
     * Set in `initFilter`. It stays null if that load throws, and then the custodian team section
     * is always hidden.
     */
    private ProjectFull projectFull;


    public ManagerReportFilterPresenter(ManagerReportFilterInterface.MainView view) {
        super(view);
    }

    /**
     * Order matters: the type is set before `initFilter` because the fallback filter needs it, and
     * the clone is taken after loading so an untouched filter equals its snapshot. For example,
     * opening the screen and changing nothing lets `confirmExit` finish without asking.
     */
    public void init(Bundle bundle, int type) {
        managerReportFilterType = ManagerReportFilterTypeEnum.fromType(type);
        initFilter(bundle);
        updateAllViews();
        cloneFilter();
    }

    /**
     * A failed clone is only logged; `confirmExit` then compares against whatever `filterClone`
     * already held.
     */
    private void cloneFilter() {
        try {
            filterClone = (ManagerReportFilter) this.filter.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loads share one try block. The bundle is read first, so a failing `getProjectFull` does
     * not discard it; without a filter in the bundle the default filter for `type` is used. `type`
     * only matters for that fallback; a filter from the bundle keeps its own type.
     */
    private void initFilter(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("data");
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new ManagerReportFilter(managerReportFilterType);
        }
    }

    /**
     * Resets the existing filter object instead of replacing it, so `filterClone` still holds the
     * opening state. `showStateBody` is not touched.
     */
    public void resetFilter() {
        filter.resetDefaults();
        updateAllViews();
    }

    /**
     * Each update reads only `filter` and `projectFull`, so the order of the calls does not change
     * what is shown. This runs on `init` and on reset.
     */
    private void updateAllViews() {
        updateTitle();
        updateStatesLayout();
        updateSearchLayout();
        updateSortLayout();
        updateSubjectLayout();
        updateDateLayout();
        updateAttachmentLayout();
        updateUserLayout();
        updateCustodianTeamLayout();
    }

    private void updateTitle() {
        getView().setTitle(filter.getFilterTitle(getContext()));
    }

    private void updateStatesLayout() {
        // Budget filters hide the states section, and `submitFilter` likewise exempts
        // PETTY_CASH_BUDGET from needing at least one state.
        if (filter.isNotBudgetType()) {
            getView().showLayoutStates();
            updateStateCheckboxes();
        } else {
            getView().hideLayoutStates();
        }
    }

    private void updateSearchLayout() {
        if (filter.isReviewOrReportType()) {
            getView().showLayoutSearch();

            // A null search and an empty search both show as empty text.
            getView().setTextSearch(
                    filter.getSearch() != null && !filter.getSearch().isEmpty()
                            ? filter.getSearch()
                            : ""
            );
        } else {
            getView().hideLayoutSearch();
        }
    }

    private void updateSortLayout() {
        if (filter.isReviewOrReportCheck()) {
            getView().showLayoutSort();
            getView().setTextSortField(filter.getSortField().getLabel(getContext()));

            // Any sort type other than DESCENDING, including null, shows ascending as active.
            if (filter.getSortType() == SortTypeEnum.DESCENDING) {
                getView().inactiveAscending();
                getView().activeDescending();
            } else {
                getView().activeAscending();
                getView().inactiveDescending();
            }
        } else {
            getView().hideLayoutSort();
        }
    }

    private void updateSubjectLayout() {
        if (filter.isSubjectReview()) {
            getView().showLayoutSubject();
            getView().setSubjectTitle(filter.getSubjectTitle(getContext()));
            getView().setSubject1Text(filter.getFirstSubjectLabel(getContext()));
            getView().setSubject2Text(filter.getSecondSubjectLabel(getContext()));
            // The checkbox values come from the filter's subject queries, not from the labels set
            // above.
            getView().setSubject1Value(filter.hasReplenishmentSubject());
            getView().setSubject2Value(filter.hasPurchaseReturnSubject());
        } else {
            getView().hideLayoutSubject();
        }
    }

    private void updateDateLayout() {
        if (filter.isSortable()) {
            getView().showDateLayout();
            getView().setFromDateText(ShowNumberUtils.toPersianDigits(filter.getFromDate()));
            getView().setToDateText(ShowNumberUtils.toPersianDigits(filter.getToDate()));
        } else {
            getView().hideDateLayout();
        }
    }

    private void updateAttachmentLayout() {
        if (filter.isReviewType()) {
            getView().showAttachmentLayout();
            getView().setAttachmentText(filter.getAttachmentLabel(getContext()));
        } else {
            getView().hideAttachmentLayout();
        }
    }

    private void updateUserLayout() {
        if (filter.isKnownType()) {
            getView().showUserLayout();
            getView().setUserText(filter.getUserLabel(getContext()));
        } else {
            getView().hideUserLayout();
        }
    }

    private void updateCustodianTeamLayout() {
        // Without a loaded project there are no teams to count, so the section is hidden whatever
        // the filter says.
        if (projectFull == null) {
            getView().hideCustodianTeamLayout();
            return;
        }
        List<CustodianTeam> teams = projectFull.getCustodianTeams();
        // The number of the project's custodian teams decides visibility through `isCountValid`.
        if (filter.isCountValid(teams.size())) {
            getView().showCustodianTeamLayout();
            getView().setCustodianTeamName(filter.getCustodianTeamLabel(getContext()));
        } else {
            getView().hideCustodianTeamLayout();
        }
    }

    /**
     * All checkboxes are cleared first, so any state missing from the filter ends unchecked. Then
     * each state in the filter checks its own box; for example, states {CONFIRMED, NOT_SENT} leave
     * exactly those two checked. Whether the "without state" box is visible is decided separately
     * from whether it is checked. An exception is only logged and can leave the checkboxes partly
     * updated.
     */
    private void updateStateCheckboxes() {
        try {
            if (showStateBody) {
                getView().showStateBody();

                if (filter.isReviewOrReportTypeEnabled()) {
                    getView().showWithoutState();
                } else {
                    getView().hideWithoutState();
                }

                getView().setWithoutStateCheck(false);
                getView().setWaitForMeCheck(false);
                getView().setWaitForFinalizedCheck(false);
                getView().setConfirmedCheck(false);
                getView().setFinalizedCheck(false);
                getView().setWaitForOtherCheck(false);
                getView().setNotSendCheck(false);

                for (ManagerPettyCashStateEnum state : filter.getStates()) {
                    switch (state) {
                        case WAIT_FOR_ME:
                            getView().setWaitForMeCheck(true);
                            break;
                        case WAIT_FOR_FINALIZE:
                            getView().setWaitForFinalizedCheck(true);
                            break;
                        case CONFIRMED:
                            getView().setConfirmedCheck(true);
                            break;
                        case FINALIZED:
                            getView().setFinalizedCheck(true);
                            break;
                        case WAIT_FOR_OTHERS:
                            getView().setWaitForOtherCheck(true);
                            break;
                        case NOT_SENT:
                            getView().setNotSendCheck(true);
                            break;
                        case WITHOUT_PETTY_CASH:
                            getView().setWithoutStateCheck(true);
                            break;
                    }
                }
            } else {
                getView().hideStateBody();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog opens on the current to-date, and the picked date returns through `setToDate`,
     * which calls `setDate(date, false)`.
     */
    public void showToDateDialog() {
        getView().startCalendarDialog(filter.getToDate(), this::setToDate);
    }

    public void showFromDateDialog() {
        getView().startCalendarDialog(filter.getFromDate(), this::setFromDate);
    }

    private void setFromDate(PersianDate date) {
        setDate(date, true);
    }

    private void setToDate(PersianDate date) {
        setDate(date, false);
    }

    /**
     * `updateStatesLayout` checks the filter type before the body flag, so the body only appears
     * when the states section itself is visible.
     */
    public void toggleStateBody() {
        showStateBody = !showStateBody;
        updateStatesLayout();
    }

    // Adds the state to the filter if absent, removes it if present, and updates its checkbox
    private void toggleStateFilter(ManagerPettyCashStateEnum state) {
        // The loop breaks right after `remove`, so iteration never continues over the collection
        // it just changed. `found` drives both the list change and the checkbox. For example, if
        // CONFIRMED is present it is removed and `setConfirmedCheck(false)` runs; if it is absent
        // it is added and the box is checked.
        try {
            boolean found = false;

            for (ManagerPettyCashStateEnum s : filter.getStates()) {
                if (s == state) {
                    filter.getStates().remove(s);
                    found = true;
                    break;
                }
            }

            if (!found) {
                filter.getStates().add(state);
            }

            switch (state) {
                case FINALIZED:
                    getView().setFinalizedCheck(!found);
                    break;
                case CONFIRMED:
                    getView().setConfirmedCheck(!found);
                    break;
                case WAIT_FOR_FINALIZE:
                    getView().setWaitForFinalizedCheck(!found);
                    break;
                case WAIT_FOR_OTHERS:
                    getView().setWaitForOtherCheck(!found);
                    break;
                case NOT_SENT:
                    getView().setNotSendCheck(!found);
                    break;
                case WITHOUT_PETTY_CASH:
                    getView().setWithoutStateCheck(!found);
                    break;
                case WAIT_FOR_ME:
                    getView().setWaitForMeCheck(!found);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleWithoutPettyCash() {
        toggleStateFilter(ManagerPettyCashStateEnum.WITHOUT_PETTY_CASH);
    }

    public void toggleWaitForMe() {
        toggleStateFilter(ManagerPettyCashStateEnum.WAIT_FOR_ME);
    }

    public void toggleWaitForFinalize() {
        toggleStateFilter(ManagerPettyCashStateEnum.WAIT_FOR_FINALIZE);
    }

    public void toggleConfirmed() {
        toggleStateFilter(ManagerPettyCashStateEnum.CONFIRMED);
    }

    public void toggleFinalized() {
        toggleStateFilter(ManagerPettyCashStateEnum.FINALIZED);
    }

    public void toggleWaitForOthers() {
        toggleStateFilter(ManagerPettyCashStateEnum.WAIT_FOR_OTHERS);
    }

    public void toggleNotSent() {
        toggleStateFilter(ManagerPettyCashStateEnum.NOT_SENT);
    }

    /**
     * Flips the first subject and then shows whatever `hasReplenishmentSubject` reports
     * afterwards. `clearSubject2` does the same for the second subject with
     * `hasPurchaseReturnSubject`.
     */
    public void clearSubject1() {
        filter.toggleFirstSubject();
        getView().setSubject1Value(filter.hasReplenishmentSubject());
    }

    public void clearSubject2() {
        filter.toggleSecondSubject();
        getView().setSubject2Value(filter.hasPurchaseReturnSubject());
    }

    /**
     * With a null date, `submitFilter` skips its date order check.
     */
    public void clearFromDate() {
        filter.setFromDate(null);
        updateDateLayout();
    }

    public void clearToDate() {
        filter.setToDate(null);
        updateDateLayout();
    }

    /**
     * Dates are stored as strings produced by `MyConvertFormatDate.formatDate`, and `submitFilter`
     * compares those strings directly.
     */
    public void setDate(PersianDate date, boolean isFromDate) {
        if (isFromDate) {
            filter.setFromDate(MyConvertFormatDate.formatDate(date));
        } else {
            filter.setToDate(MyConvertFormatDate.formatDate(date));
        }
        updateDateLayout();
    }

    /**
     * The view is not refreshed here because the text already comes from the view's own search
     * field.
     */
    public void setTextSearch(String search) {
        filter.setSearch(search);
    }

    public void showAttachmentMenu() {
        super.showMenu2(MenuUtils.buildAttachmentFilterMenu(getContext()), this::onAttachmentSelected);
    }

    /**
     * ALL, WITH and WITHOUT store null, true and false respectively. Any other menu type leaves
     * the value unchanged, but the section is still redrawn.
     */
    public void onAttachmentSelected(MenuEntity entity) {
        switch (entity.getMenuType()) {
            case ATTACH_ALL:
                filter.setHasAttachment(null);
                break;
            case ATTACH_WITH:
                filter.setHasAttachment(true);
                break;
            case ATTACH_WITHOUT:
                filter.setHasAttachment(false);
                break;
        }
        updateAttachmentLayout();
    }

    public void setSortAscending() {
        filter.setSortType(SortTypeEnum.ASCENDING);
        updateSortLayout();
    }

    public void setSortDescending() {
        filter.setSortType(SortTypeEnum.DESCENDING);
        updateSortLayout();
    }

    /**
     * The user is looked up by id, stored in the filter, and the user section is redrawn from the
     * filter's label.
     */
    public void setUser(long userId) {
        User user = UserUtils.getUserById(userId);
        filter.setUser(user);
        updateUserLayout();
    }

    public void selectCustodianUser() {
        getView().startSelectCustodianUser();
    }

    public void selectCustodianTeam() {
        getView().startSelectCustodianTeam();
    }

    /**
     * Same pattern as `setUser`: load the team by id, store it, and redraw the team section.
     */
    public void setCustodianTeam(long teamId) {
        CustodianTeam team = CustodianTeamRepository.getTeam(teamId);
        filter.setCustodianTeam(team);
        updateCustodianTeamLayout();
    }


    /**
     * The checks run in order, and the first failure shows its message and returns, so neither
     * `finishFilter` nor `finishActivity` runs.
     */
    public void submitFilter() {
        if (filter.getStates().size() == 0 && filter.getManagerReportFilterType() != ManagerReportFilterTypeEnum.PETTY_CASH_BUDGET) {
            getView().showErrorMessage(getStringResource(R.string.select_at_least_one_state));
            return;
        }

        // The order check runs only when both dates are non-null and non-empty.
        if (filter.getFromDate() != null
                && !filter.getFromDate().equals("")
                && filter.getToDate() != null
                && !filter.getToDate().equals("")) {

            // The strings are compared lexicographically with `compareTo`, so correct results
            // depend on the stored format sorting the same way as the dates. For example, from
            // "1402/05/10" and to "1402/04/30" compare above zero and produce the error.
            if (filter.getFromDate().compareTo(filter.getToDate()) > 0) {
                getView().showErrorMessage(getStringResource(R.string.compare_date));
                return;
            }
        }


        // A RECEIVE review needs at least one receive subject and a PAYMENT review needs at least
        // one payment subject. Other review types skip both checks.
        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.RECEIVE) {
            if (filter.getReceiveSubjects().size() == 0) {
                getView().showErrorMessage(getStringResource(R.string.select_receive_subject_required));
                return;
            }
        }

        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.PAYMENT) {
            if (filter.getPaymentSubjects().size() == 0) {
                getView().showErrorMessage(getStringResource(R.string.select_payment_subject_required));
                return;
            }
        }

        // The view receives the filter before the activity is closed.
        getView().finishFilter(filter);
        getView().finishActivity();
    }

    /**
     * An unchanged filter closes at once, and a changed one asks for confirmation first. Accepting
     * closes without submitting, while rejecting keeps the screen open. Any exception, for example
     * from the comparison, is logged and the screen closes anyway.
     */
    public void confirmExit() {
        try {
            if (filter.equalsFilter(filterClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(getStringResource(R.string.text_confirm_filter), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        closeScreen();
                    }

                    @Override
                    public void onReject() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    /**
     * The filter supplies the sort menu items. The chosen item is applied by `setSortFromMenu` in
     * `onMenuEntitySelected`, which then redraws the sort section.
     */
    public void showSortMenu() {
        super.showMenu2(
                filter.getMenuItems(getContext()),
                this::onMenuEntitySelected);
    }

    private void onMenuEntitySelected(MenuEntity entity) {
        filter.setSortFromMenu(entity);
        updateSortLayout();
    }
}

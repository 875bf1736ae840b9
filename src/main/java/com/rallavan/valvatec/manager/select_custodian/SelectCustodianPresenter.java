/*
 * Loads the project's pending custodians and the project's permissions once in init, and keeps a
 * filtered copy for the list. data holds everything loaded. dataSearch is what the adapter shows,
 * and filterData rebuilds it on every search change or clear, then refreshes the rows and the
 * empty state. A tap uses the filtered position. In budget mode it opens the budget screen
 * directly. Otherwise it checks the add-transaction permission for the custodian's team, then
 * opens the payment or receive screen according to the transaction type. init must run before the
 * other calls, since it sets the colors, projectFull and transactionType.
 */
package com.rallavan.valvatec.manager.select_custodian;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianEntity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCustodianPresenter extends BasePresenter<SelectCustodianInterface.MainView> {

    private TransactionTypeEnum transactionType;
    private boolean isBudget;

    //Data From Database
    private ProjectFull projectFull;
    /**
     * Full list, replaced once in init; searching never changes it.
     */
    private List<CustodianEntity> data = new ArrayList<>();

    //Data Used in Adapter
    private final List<CustodianEntity> dataSearch = new ArrayList<>();
    /**
     * An empty string means no filter.
     */
    private String search = "";

    //Colors
    private int activeColor;
    private int inactiveColor;

    //State
    private boolean searchMode;

    //ItemView
    private SelectCustodianInterface.ItemView itemView;


    public SelectCustodianPresenter(SelectCustodianInterface.MainView view) {
        super(view);
    }

    /**
     * The keyboard is hidden and the full list restored before the normal toolbar returns and the
     * field is emptied.
     */
    public void clearSearch() {
        search = "";

        getView().hideKeyboard();

        filterData();

        getView().hideSearchLayout();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    public void onSearchChanged(String textInSearchEditText) {
        search = textInSearchEditText;
        filterData();
    }

    private void updateSearchEmptyState() {
        // Checks the filtered list, so a search with no matches shows the empty state while the
        // full list is still loaded.
        if (dataSearch.size() == 0) {
            getView().showSearchEmptyState();
        } else {
            getView().hideSearchEmptyState();
        }
    }

    private void filterData() {
        dataSearch.clear();
        // For example, with five loaded custodians an empty search copies all five, while a search
        // of "ali" keeps only those whose display name SearchUtils matches.
        if (search.equals("")) {
            dataSearch.addAll(data);
        } else {
            for (CustodianEntity entity : data) {
                if (SearchUtils.isSearchMatch(entity.getDisplayName(), search)) {
                    dataSearch.add(entity);
                }
            }
        }

        // The rows are refreshed before the empty-state check, so both reflect the same filtered
        // list.
        getView().notifyChangeData();
        updateSearchEmptyState();
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    public void onItemClick(int position) {

        try {
            // The position indexes the filtered list, matching what the adapter shows.
            CustodianEntity entity = dataSearch.get(position);

            if (isBudget) {//Open the petty cash budget screen
                // Budget mode skips the permission check; the result is set and this screen closes
                // once the budget screen starts.
                getView().startPettyCashBudget(entity.getProjectUserId());
                getView().setResults();
                getView().finishActivity();
                return;
            }

            // Permission is checked against the custodian's team; without it a dialog appears and
            // this screen stays open.
            if (!projectFull.hasTeamPermission(PermissionType.ADMIN_TRANSACTION_ADD, entity.getCustodianTeamId())) {
                showMessageDialog(getStringResource(R.string.admin_transaction_add_permission_alert));
                return;
            }
            // Any transaction type other than PAYMENT opens the receive screen.
            if (transactionType == TransactionTypeEnum.PAYMENT)
                getView().startPayment(entity.getProjectUserId());
            else
                getView().startReceive(entity.getProjectUserId());

            getView().finishActivity();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSearchClick() {
        // Search opens only when the unfiltered list has entries; otherwise an error message is
        // shown.
        if (data.size() != 0) {
            getView().hideToolbar();
            getView().showSearchLayout();
            getView().upKeyboardForSearch();
        } else {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        }
    }

    public int getItemCount() {
        try {
            // With the list declared final and non-null, this simply returns the filtered size.
            return dataSearch.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void bindItem(int position) {
        try {
            CustodianEntity entity = dataSearch.get(position);

            // The full name and the initials both come from the same converted user.
            itemView.setUserName(entity.toUser().getFullName());
            itemView.setCustodianTeam(entity.getCustodianTeamName());
            itemView.setSummaryName(entity.toUser().getInitials());

            // Rows whose state equals ACTIVE's state value get the active color; every other state
            // gets gray.
            itemView.setBackgroundColor(entity.getState() == ProjectUserStateEnum.ACTIVE.getState() ? activeColor : inactiveColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setItemView(SelectCustodianInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void init(int transactionType, boolean isBudget) {
        getView().setTitle();

        // The colors are resolved once here, so rows bound before init would get 0.
        activeColor = ContextCompat.getColor(getView().getActivity(), R.color.primary_300);
        inactiveColor = ContextCompat.getColor(getView().getActivity(), R.color.gray_300);

        // The value from UserUtils.getUserId serves as the project id for both lookups below.
        Long projectId = UserUtils.getUserId();

        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectId);

        // The int from the TYPE extra is converted back to the enum that onItemClick compares
        // against PAYMENT.
        this.transactionType = TransactionTypeEnum.fromValue(transactionType, false);
        this.isBudget = isBudget;
        // Only pending custodian entities of this project are loaded into the full list.
        data = ProjectUserRepository.getPendingCustodianEntities(projectId);

        // Fills dataSearch and sets the empty state; with search still empty, this copies the
        // whole list.
        filterData();

        getView().notifyAdapter();
    }

}

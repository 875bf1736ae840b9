/*
 * Holds the state for choosing which widgets of one kind (account titles, contacts, cost centers
 * or hashtags) are assigned to a custodian team, and sends that choice to the server. initialize
 * must be called first: it fixes the team id and kind, loads the widgets for the current project
 * and team into allData, seeds selectData from the already checked items, then filters into
 * searchData. searchData is what the list shows, and view positions index into it; selectData
 * keeps the picks across searches. Submit posts selectData through UpdateWidgetsService and
 * finishes the screen on success.
 */
package com.rallavan.valvatec.custodian_team.manage_custodian_team_widget;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.UpdateWidgetsService;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageCustodianTeamWidgetPresenter extends BasePresenter<ManageCustodianTeamWidgetInterface.MainView> {
    /**
     * Current search text; null or empty means no filter.
     */
    private String search = "";
    private CustodianTeam custodianTeam;
    /**
     * Not final because loadData replaces it with the list the repository returns.
     */
    private List<WidgetEntity> allData = new ArrayList<>();
    private final List<WidgetEntity> searchData = new ArrayList<>();
    /**
     * Selected items, matched with contains and remove, so matching uses WidgetEntity equality;
     * filtering never drops entries here.
     */
    private final List<WidgetEntity> selectData = new ArrayList<>();
    private TeamWidgetModelEnum model;
    private long custodianTeamId;
    /**
     * Single row view, replaced by the adapter before each bindItem call.
     */
    private ManageCustodianTeamWidgetInterface.ItemView itemView;
    private ProjectFull currentProjectFull;
    /**
     * Set by any toggle so that back asks for confirmation; nothing resets it, even if the user
     * restores the original selection.
     */
    private boolean isChanged = false;

    public ManageCustodianTeamWidgetPresenter(ManageCustodianTeamWidgetInterface.MainView view) {
        super(view);
    }

    /**
     * Reloads from scratch; if the project or team is not found it returns with all three lists
     * empty, and refreshView then finishes the screen.
     */
    private void loadData() {
        allData.clear();
        selectData.clear();
        searchData.clear();
        currentProjectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        custodianTeam = CustodianTeamRepository.getTeam(custodianTeamId);
        if (currentProjectFull == null || custodianTeam == null)
            return;
        switch (model) {
            case ACCOUNT_TITLE -> allData = AccountTitleRepository.getAccountTitleWidgets(currentProjectFull.getProject().getId(), custodianTeam.getId());
            case CONTACT -> allData = ContactRepository.getContactWidgets(currentProjectFull.getProject().getId(), custodianTeam.getId());
            case COST_CENTER -> allData = CostCenterRepository.getCostCentersByWidget(currentProjectFull.getProject().getId(), custodianTeam.getId());
            case HASHTAG -> allData = HashtagRepository.getHashtagsByWidget(currentProjectFull.getProject().getId(), custodianTeam.getId());
        }
        // Items already assigned to the team start out selected
        for (WidgetEntity data : allData) {
            if (data.isChecked())
                selectData.add(data);
        }

    }

    /**
     * Rebuilds searchData from allData, then updates the counter, empty state and list in that
     * order, so each reads the new filtered list.
     */
    private void filterData() {
        searchData.clear();
        if (isSearchEmpty()) {
            searchData.addAll(allData);
        } else {
            for (WidgetEntity data : allData) {
                // Matching is delegated to SearchUtils.containsText against each item's name.
                if (SearchUtils.containsText(data.getName(), search))
                    searchData.add(data);
            }
        }
        updateSelectionInfo();
        updateEmptyState();
        getView().notifyData();
    }

    private boolean isSearchEmpty() {
        return search == null || search.isEmpty();
    }

    private void updateEmptyState() {
        // The empty state shows only when there is no search text and nothing was loaded; a search
        // with no hits keeps the search box visible.
        if (!isSearchEmpty() || allData.size() != 0) {
            getView().showSearchBox();
            getView().hideEmptyStateView();
            return;
        }
        getView().hideSearchBox();
        switch (model) {
            case ACCOUNT_TITLE ->
                    getView().showEmptyStateView(getStringResource(R.string.team_account_title_empty_state));
            case COST_CENTER ->
                    getView().showEmptyStateView(getStringResource(R.string.team_cost_center_empty_state));
            case CONTACT ->
                    getView().showEmptyStateView(getStringResource(R.string.team_contact_empty_state));
            case HASHTAG ->
                    getView().showEmptyStateView(getStringResource(R.string.team_hashtag_empty_state));
        }

    }

    /**
     * Finishes the screen instead of drawing it when the project or team is missing, since the
     * title and the list both depend on them.
     */
    private void refreshView() {
        loadData();
        if (currentProjectFull == null || custodianTeam == null) {
            getView().finishActivity();
            return;
        }
        updateTitle();
        filterData();
    }

    private void updateTitle() {
        switch (model) {
            case ACCOUNT_TITLE ->
                    getView().setTitle(getContext().getString(R.string.custodian_team_account_title_with, custodianTeam.getName()));
            case COST_CENTER ->
                    getView().setTitle(getContext().getString(R.string.custodian_team_cost_center_with, custodianTeam.getName()));
            case CONTACT ->
                    getView().setTitle(getContext().getString(R.string.custodian_team_contact_with, custodianTeam.getName()));
            case HASHTAG ->
                    getView().setTitle(getContext().getString(R.string.custodian_team_hashtag_with, custodianTeam.getName()));
        }
    }

    private void updateSelectionInfo() {
        try {
            switch (model) {
                case ACCOUNT_TITLE ->
                        getView().setSectionTitle(getStringResource(R.string.account_titles));
                case COST_CENTER ->
                        getView().setSectionTitle(getStringResource(R.string.cost_centers));
                case CONTACT ->
                        getView().setSectionTitle(getStringResource(R.string.contacts));
                case HASHTAG ->
                        getView().setSectionTitle(getStringResource(R.string.hashtags));
            }
            // Shows selected over total, each converted with toPersianNumber; the total is
            // allData, not the filtered list, so 3 picked of 10 loaded reads as 3/10 even while a
            // search shows 4.
            getView().setSelectOfAll(ShowNumberUtils.toPersianNumber(selectData.size()) + "/" + ShowNumberUtils.toPersianNumber(allData.size()));
            // The select-all box reflects only the currently listed items.
            getView().setCheckBox(isAllSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True when every currently listed (filtered) item is selected
    private boolean isAllSelected() {
        try {
            if (isSearchEmpty()) {
                // Without a search, comparing sizes is enough: selectData only receives items from
                // allData and never a duplicate, and searchData then equals allData.
                return selectData.size() == searchData.size();
            }
            // With a search, for example 4 hits of which 3 are selected, this returns false and
            // the box stays unchecked.
            for (WidgetEntity data : searchData) {
                if (!selectData.contains(data))
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Without a search the selection becomes every item; with a search only the missing hits are
     * added, and picks outside the filter are kept.
     */
    private void selectSearchResults() {
        try {
            if (isSearchEmpty()) {
                selectData.clear();
                selectData.addAll(searchData);
            } else {
                for (WidgetEntity data : searchData) {
                    if (!selectData.contains(data))
                        selectData.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a search the whole selection is cleared; with a search only the current hits are
     * removed, and picks hidden by the filter stay.
     */
    private void unselectSearchResults() {
        try {
            if (isSearchEmpty()) {
                selectData.clear();
            } else {
                // Iterates backwards so that removing an entry does not shift entries that have
                // not been checked yet.
                for (int i = selectData.size() - 1; i >= 0; i--) {
                    WidgetEntity data = selectData.get(i);
                    if (searchData.contains(data))
                        selectData.remove(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSearchChanged(String search) {
        try {
            // Search changes do not set isChanged, because they alter only what is shown, not the
            // selection.
            this.search = search;
            filterData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBack() {
        // With unsaved toggles a confirm dialog appears; only accepting it closes the screen, and
        // rejecting it does nothing.
        if (isChanged) {
            showIconConfirmDialog(getStringResource(R.string.back_confirm_text), true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), null, null, new ConfirmInterface() {
                @Override
                public void onAccept() {
                    getView().finishActivity();
                }

                @Override
                public void onReject() {

                }
            });
        } else {
            getView().finishActivity();
        }
    }

    public void submitSelection() {
        // The sending dialog is shown first; onError, onErrorCode and onSuccess hide it again.
        getView().showDialogSendToServer();
        // The whole selectData list is passed, not just the items toggled in this session.
        SendDataHandler sendDataHandler =new UpdateWidgetsService(currentProjectFull.getProject().getId(), custodianTeam.getId(), model, selectData);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List sentRecordsId) {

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
            public void onSuccess(String successText) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(successText);
                // setResults runs before finishActivity so the OK result is already set when the
                // screen closes.
                getView().setResults();
                getView().finishActivity();
            }
        });
        sendDataHandler.send();
    }

    public void toggleItem(int position) {
        try {
            isChanged = true;
            // position indexes the filtered list, so the item toggled is the one shown at that
            // row.
            WidgetEntity data = getSearchItem(position);
            if (selectData.contains(data))
                selectData.remove(data);
            else
                selectData.add(data);
            // Only this row is redrawn; the counter and select-all box are updated by the next
            // call.
            getView().notifyData(position);
            updateSelectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WidgetEntity getSearchItem(int position) {
        return searchData.get(position);
    }

    public void showSearchHint() {
        String message = "";
        switch (model) {
            case ACCOUNT_TITLE -> message = getStringResource(R.string.hint_team_account_titles);
            case COST_CENTER -> message = getStringResource(R.string.hint_team_cost_centers);
            case CONTACT -> message = getStringResource(R.string.hint_team_contacts);
            case HASHTAG -> message = getStringResource(R.string.hint_team_hashtags);
        }
        showMessageDialog(message);
    }

    /**
     * Example: a search shows 5 items with 2 selected, so the 3 missing ones are added; a second
     * tap removes all 5, while picks outside the search stay.
     */
    public void toggleSelectAll() {
        try {
            isChanged = true;
            if (isAllSelected()) {
                unselectSearchResults();
            } else {
                selectSearchResults();
            }
            // filterData redraws the whole list and updates the counter and checkbox for the new
            // selection.
            filterData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public int getSearchItemCount() {
        return searchData.size();
    }

    /**
     * Writes through the ItemView the adapter set just before; errors such as an out-of-range
     * position are printed and ignored.
     */
    public void bindItem(int position) {
        try {
            WidgetEntity data = getSearchItem(position);
            if (selectData.contains(data))
                itemView.setCheckBox();
            else
                itemView.setUnCheckBox();
            itemView.setName(data.getName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setItemView(ManageCustodianTeamWidgetInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void initialize(long custodianTeamId, int widgetModelInt) {
        this.custodianTeamId = custodianTeamId;
        // The kind must be set before refreshView, because loading, the title, the section label
        // and the empty-state message all switch on it.
        this.model = TeamWidgetModelEnum.fromModel(widgetModelInt);
        refreshView();
    }
}

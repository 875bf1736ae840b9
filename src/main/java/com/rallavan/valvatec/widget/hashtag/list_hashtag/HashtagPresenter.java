/*
 * Holds the hashtag list state and decides what the screen shows. init resolves the page mode,
 * loads the user's project and hashtag permission, then loads hashtags from the local repository.
 * data keeps the full result and dataSearch keeps the subset matching the current query, and every
 * adapter position refers to dataSearch. Each reload or query change goes through filterData,
 * which refreshes the rows and the empty states. NORMAL mode offers an edit/delete menu per row,
 * where delete goes to the server and reloads on success; SELECT mode returns the id of the tapped
 * or newly created hashtag.
 */
package com.rallavan.valvatec.widget.hashtag.list_hashtag;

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
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.HashtagService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class HashtagPresenter extends BasePresenter<HashtagInterface.MainView> {
    /**
     * Full result of the last load; loadData replaces it rather than only clearing it, which is
     * why it is not final like dataSearch.
     */
    private List<Hashtag> data = new ArrayList<>();
    private final List<Hashtag> dataSearch = new ArrayList<>();
    /**
     * Starts true and turns false when the permission check denies access or throws. It selects
     * the empty-state message and gates adding and the row menu.
     */
    private boolean isAccessToManage = true;
    /**
     * Current query; the empty string means no filter.
     */
    private String search = "";
    private ProjectFull currentProjectFull;
    private ActivityPageModeEnum mode;
    /**
     * Single slot for the row being bound, set by the adapter just before bindItemView.
     */
    private HashtagInterface.ItemView itemView;
    private Long custodianProjectUserId;

    public HashtagPresenter(HashtagInterface.MainView mainView) {
        super(mainView);
    }

    private void loadProjectAccess() {
        try {
            currentProjectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(),
                    UserUtils.getUserId()
            );
            // A null project ends the activity. loadData, which init calls next, then throws
            // inside its try block on the null project and falls back to an empty list.
            if (currentProjectFull != null) {
                isAccessToManage = currentProjectFull.hasPermission(
                        PermissionType.HASHTAG
                );
            } else {
                getView().finishActivity();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failure while loading is treated as no permission, so the empty state shows the
            // no-access text.
            isAccessToManage = false;
        }
    }

    private void loadData() {
        try {
            // Each load resets the screen to the plain toolbar with an empty search field before
            // the lists are refilled.
            getView().hideSearchBar();
            getView().showToolbar();
            getView().setTextSearch("");
            data.clear();
            dataSearch.clear();
            if (mode == ActivityPageModeEnum.SELECT) {
                // In select mode only the custodian's own team hashtags are listed
                long[] widgetIds = new long[]{CustodianTeamRepository.getTeamByProjectUserId(custodianProjectUserId).getId()};
                data = HashtagRepository.getHashtagsByWidgetIds(currentProjectFull.getProject().getId(), widgetIds);
            } else {
                // Owners and admins see every hashtag of the project; other members see only those
                // of their active teams.
                if (currentProjectFull.isOwnerOrAdmin()) {
                    data = HashtagRepository.getHashtags(
                            currentProjectFull.getProject().getId()
                    );
                } else {
                    long[] widgetIds = currentProjectFull.getActiveTeamIds();
                    data = HashtagRepository.getHashtagsByWidgetIds(
                            currentProjectFull.getProject().getId(),
                            widgetIds
                    );
                }
            }
            filterData();
        } catch (Exception exception) {
            exception.printStackTrace();
            // A repository failure shows as an empty list rather than an error, and the empty
            // state is still updated.
            data = new ArrayList<>();
            filterData();
        }
    }

    /**
     * Static entry used by the delete callback in deleteHashtag to rerun loadData on this
     * presenter.
     */
    static void reload(HashtagPresenter presenter) {
        presenter.loadData();
    }

    private void filterData() {
        dataSearch.clear();

        // Example: with three hashtags and a query matching one display text, dataSearch holds
        // that one and the adapter shows a single row; an empty query copies all three.
        if (search.equals("")) {
            dataSearch.addAll(data);
        } else {
            for (Hashtag hashtag : data) {
                if (SearchUtils.isSearchMatch(
                        hashtag.getDisplayText(),
                        search
                )) {
                    dataSearch.add(hashtag);
                }
            }
        }
        getView().notifyChangeData();
        updateEmptyState();
    }

    /**
     * Example: if data is empty, only the main empty state shows, with the no-access text when
     * isAccessToManage is false. If data holds three items and none match, the search-empty view
     * shows and the main one is hidden.
     */
    private void updateEmptyState() {
        if (data.size() == 0) {
            getView().hideEmptySearch();
            getView().showEmptyState(isAccessToManage ? getStringResource(R.string.hashtag_empty_state) : getStringResource(R.string.hashtag_not_access));
            return;
        }
        if (dataSearch.size() == 0) {
            getView().showEmptySearch();
        } else {
            getView().hideEmptySearch();
        }
        getView().hideEmptyState();
    }

    /**
     * The query is reset before refiltering so the full list returns, then the screen switches
     * back from the search bar to the toolbar.
     */
    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        filterData();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    public void applySearch(String query) {
        this.search = query;
        filterData();
    }

    void addHashtag() {
        try {
            // Checks run in order: first the overall permission, then, in SELECT mode, the
            // permission for the custodian's team. An id of 0 opens the form for a new hashtag.
            // Exceptions, such as a failed team lookup, are only printed.
            if (!isAccessToManage) {
                showMessageDialog(getView().getActivity().getString(R.string.hashtag_not_access));
            } else if (mode == ActivityPageModeEnum.SELECT && !currentProjectFull.hasTeamPermission(PermissionType.HASHTAG, CustodianTeamRepository.getTeamByProjectUserId(custodianProjectUserId).getId())) {
                showMessageDialog(getStringResource(R.string.hashtag_not_access_in_one_team));
            } else {
                getView().startAddHashtag(0L, custodianProjectUserId, mode);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void onItemSelected(int position) {
        // Taps pick a hashtag only in SELECT mode; in NORMAL mode they do nothing and the row menu
        // is the only action.
        if (mode == ActivityPageModeEnum.SELECT) {
            getView().selectHashtag(dataSearch.get(position).getId());
        }
    }

    void onItemMenuClick(int position) {
        // The menu is offered only in NORMAL mode, matching bindItemView, which shows the menu
        // icon only in that mode.
        if (mode == ActivityPageModeEnum.NORMAL) {
            if (!isAccessToManage) {
                showMessageDialog(getView().getActivity().getString(R.string.hashtag_not_access));
            } else {
                List<MenuEntity> items = MenuUtils.buildEditDeleteMenu(getView().getActivity());
                showMenu2(items, item -> onMenuItemSelected(position, item));
            }
        }
    }

    private void onMenuItemSelected(int position, MenuEntity item) {
        onMenuAction(position, item);
    }

    void onSearchRequested() {
        // Searching is refused while the unfiltered list is empty, with an error message shown
        // instead of the search bar.
        if (data.size() != 0) {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        } else {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        }
    }

    public void deleteHashtag(Hashtag hashtag) {
        // The progress dialog stays up until a result callback hides it. The request carries the
        // project id, the hashtag and an empty list with the DELETE method, and on success the
        // list is reloaded from the repository.
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new HashtagService(currentProjectFull.getProject().getId(), hashtag, new ArrayList<>(), MethodRequest.DELETE);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                reload(HashtagPresenter.this);
            }
        });
        sendDataHandler.send();
    }

    void editHashtag(Hashtag hashtag) {
        getView().startAddHashtag(hashtag.getId(), custodianProjectUserId, mode);
    }

    public int getDataSize() {
        return dataSearch.size();
    }

    public void bindItemView(int position) {
        // Reads the filtered list, so position must be a valid index there, and writes into
        // whichever row the adapter last registered with setItemView.
        Hashtag data = dataSearch.get(position);
        itemView.setTextName(data.getName());
        if (mode == ActivityPageModeEnum.NORMAL) {
            itemView.showMenu();
        } else if (mode == ActivityPageModeEnum.SELECT) {
            itemView.hideMenu();
        }
        itemView.setColor(data.getColorInt());
    }

    void onHashtagResult(long hashtagId) {
        // Example: in SELECT mode, a newly created hashtag found in the repository is returned at
        // once. In NORMAL mode, or when the id is not found, the list is reloaded to show the
        // change.
        Hashtag hashtag = HashtagRepository.getHashtag(hashtagId);
        if (mode == ActivityPageModeEnum.SELECT && hashtag != null) {
            getView().selectHashtag(hashtag.getId());
        } else {
            loadData();
        }
    }

    public void onMenuAction(int position, MenuEntity item) {
        // The hashtag is taken from the filtered list when the menu item is picked and held by the
        // confirm callback, so the delete targets that object even if the list changes before the
        // user accepts.
        Hashtag hashtag = dataSearch.get(position);
        switch (item.getMenuType()) {
            case EDIT -> editHashtag(hashtag);
            case DELETE -> showConfirm(getStringResource(R.string.hashtag_delete_confirm), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    deleteHashtag(hashtag);
                }

                @Override
                public void onReject() {
                }
            });
            default -> {

            }
        }
    }

    // Hides the keyboard when the list is scrolled down
    void onScrolled(int dy) {
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    public void setItemView(HashtagInterface.ItemView itemViewInterface) {
        this.itemView = itemViewInterface;
    }

    public void init(int pageMode, long custodianProjectUserId) {
        // Mode and custodian id must be set before loading, because the title and loadData depend
        // on them. Access is loaded before data so the empty state uses the right message.
        mode = ActivityPageModeEnum.fromMode(pageMode);
        this.custodianProjectUserId = custodianProjectUserId;
        getView().setTitle(mode == ActivityPageModeEnum.NORMAL ? getStringResource(R.string.hashtags_list) : getStringResource(R.string.select_hashtag));
        loadProjectAccess();
        loadData();
    }
}

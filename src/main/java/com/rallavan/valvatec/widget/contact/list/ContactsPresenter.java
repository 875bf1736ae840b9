/*
 * Loads the current project's contacts from the local repository, keeps a filtered copy for the
 * search box, and drives the list screen through MainView and a per-row ItemView. init must run
 * first: it fixes the page mode and custodian id, reads the project and its contact permission,
 * then loads the list. Loading, searching and clearing all rebuild dataSearch in filterContacts,
 * which notifies the adapter and picks the empty-state view. In NORMAL mode rows show a phone
 * number and an edit/delete menu. In SELECT mode tapping a row, or saving a new contact, returns
 * its id to the caller.
 */
package com.rallavan.valvatec.widget.contact.list;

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
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.ContactService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsPresenter extends BasePresenter<ContactsInterface.MainView> {

    /**
     * All contacts loaded for the project. Each load replaces the list rather than only clearing
     * it.
     */
    private List<Contact> data = new ArrayList<>();
    /**
     * The contacts that match search. The adapter's item count and positions refer to this list.
     */
    private final List<Contact> dataSearch = new ArrayList<>();
    /**
     * Starts true. It becomes false when the project lacks the CONTACT permission or when loading
     * the project throws.
     */
    private boolean isAccessToManage = true;
    /**
     * An empty string means no filter.
     */
    private String search = "";
    private ActivityPageModeEnum mode;
    private ProjectFull currentProjectFull;
    /**
     * Project user id of the custodian whose team limits the list in SELECT mode. It is -1 when
     * the launch extra was absent.
     */
    private Long custodianProjectUserId;
    /**
     * Points at the row the adapter is binding. setItemView sets it just before each bindItemView.
     */
    private ContactsInterface.ItemView itemView;

    public ContactsPresenter(ContactsInterface.MainView view) {
        super(view);
    }

    /**
     * Permissions load before contacts because loadContacts reads currentProjectFull.
     */
    public void init(int pageMode, long custodianProjectUserId) {
        mode = ActivityPageModeEnum.fromMode(pageMode);
        this.custodianProjectUserId = custodianProjectUserId;
        getView().setTitle(getStringResource(mode == ActivityPageModeEnum.NORMAL ?
                R.string.contacts_list : R.string.select_contact));
        loadProjectPermissions();
        loadContacts();
    }

    void showItemMenu(int position) {
        // Row menus exist only in NORMAL mode, where bindItemView also shows them. In SELECT mode
        // a menu tap does nothing.
        if (mode == ActivityPageModeEnum.NORMAL) {
            if (isAccessToManage) {
                showMenu2(MenuUtils.buildEditDeleteMenu(getView().getActivity()),
                        entity -> onMenuEntitySelected(position, entity));
            } else {
                showMessageDialog(getView().getActivity().getString(R.string.contact_not_access));
            }
        }
    }

    private void onMenuEntitySelected(int position, MenuEntity entity) {
        handleMenuEntity(position, entity);
    }

    private void loadProjectPermissions() {
        try {
            // Looks up the project for the current user. Its CONTACT permission decides
            // isAccessToManage.
            ProjectFull p = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
            currentProjectFull = p;
            if (p != null) {
                isAccessToManage = p.hasPermission(PermissionType.CONTACT);
            } else {
                getView().finishActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isAccessToManage = false;
        }
    }

    private void loadContacts() {
        try {
            // The screen goes back to the plain toolbar with an empty search box before reloading.
            getView().hideSearchBar();
            getView().showToolbar();
            getView().setTextSearch("");
            data.clear();
            dataSearch.clear();
            // In select mode only the contacts of the custodian's team are listed
            data = mode == ActivityPageModeEnum.SELECT ?
                    ContactRepository.getContactsByIds(currentProjectFull.getProject().getId(),
                            new long[]{CustodianTeamRepository.getTeamByProjectUserId(this.custodianProjectUserId).getId()}) :
                    (currentProjectFull.isOwnerOrAdmin() ?
                            ContactRepository.getContacts(currentProjectFull.getProject().getId()) :
                            ContactRepository.getContactsByIds(currentProjectFull.getProject().getId(),
                                    currentProjectFull.getActiveTeamIds()));
            // Any exception while loading is printed, and the adapter and empty states are then
            // refreshed from whatever the lists hold.
            filterContacts();
        } catch (Exception e) {
            e.printStackTrace();
            getView().notifyChangeData();
            updateEmptyState();
        }
    }

    private void filterContacts() {
        dataSearch.clear();
        // An empty query copies every contact. Otherwise each contact's display text is matched
        // against the query by SearchUtils.
        if (search.equals("")) {
            dataSearch.addAll(data);
        } else {
            for (Contact contact : data) {
                if (SearchUtils.isSearchMatch(contact.getDisplayText(), search)) {
                    dataSearch.add(contact);
                }
            }
        }
        // The adapter is notified before the empty-state views are chosen.
        getView().notifyChangeData();
        updateEmptyState();
    }

    private void updateEmptyState() {
        // With no contacts at all, the general empty state shows; its text reports no access when
        // isAccessToManage is false. Example: with 5 contacts and a query matching none, the
        // search empty state shows and the general one hides.
        if (data.size() == 0) {
            getView().hideEmptySearch();
            getView().showEmptyState(getStringResource(isAccessToManage ?
                    R.string.contact_empty_state : R.string.contact_not_access));
        } else {
            if (dataSearch.size() == 0) {
                getView().showEmptySearch();
            } else {
                getView().hideEmptySearch();
            }
            getView().hideEmptyState();
        }
    }

    public void clearSearch() {
        // The filter is reset and re-run before the search bar is swapped back for the toolbar.
        search = "";
        getView().hideKeyboard();
        filterContacts();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    public void searchContacts(String s) {
        search = s;
        filterContacts();
    }

    void addContact() {
        try {
            String msg = null;
            // The checks run in order. First, no contact permission at all. Then, in SELECT mode
            // only, no permission for the custodian's team. On the first failure its message is
            // shown and the add screen does not open.
            if (!isAccessToManage) {
                msg = getView().getActivity().getString(R.string.contact_not_access);
            } else {
                if (mode == ActivityPageModeEnum.SELECT &&
                        !currentProjectFull.hasTeamPermission(PermissionType.CONTACT,
                                CustodianTeamRepository.getTeamByProjectUserId(
                                        custodianProjectUserId).getId())) {
                    msg = getStringResource(R.string.contact_not_access_in_one_team);
                }
            }
            if (msg != null) {
                showMessageDialog(msg);
            } else {
                // 0 asks for a new contact; editContact passes a real id instead.
                getView().startAddContact(0, custodianProjectUserId, mode);
            }
        } catch (Exception e) {
            // Any exception is only printed, and no screen opens.
            e.printStackTrace();
        }
    }

    void selectItem(int position) {
        // In NORMAL mode a row tap does nothing. The position indexes the filtered list.
        if (mode == ActivityPageModeEnum.SELECT) {
            getView().selectContact(dataSearch.get(position).getId());
        }
    }

    void startSearch() {
        // Search opens only when contacts were loaded. Otherwise an error message says there is no
        // data to search.
        if (data.size() != 0) {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        } else {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        }
    }

    public void deleteContact(Contact contact) {
        // The sending dialog stays up until the server answers. On success the list is reloaded.
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new ContactService(currentProjectFull.getProject().getId(), contact,
                null, new ArrayList<>(), new ArrayList<>(),
                MethodRequest.DELETE);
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
                loadContacts();
            }
        });
        // Sending starts only after the result callbacks are attached.
        sendDataHandler.send();
    }

    void editContact(Contact contact) {
        getView().startAddContact(contact.getId(), custodianProjectUserId, mode);
    }

    public int getSearchCount() {
        return dataSearch.size();
    }

    /**
     * setItemView must be called for the same row first. NORMAL rows show the menu and, when
     * present, the phone number in Persian digits. SELECT rows show only the name.
     */
    public void bindItemView(int position) {
        try {
            Contact contact = dataSearch.get(position);
            itemView.setName(contact.getName());
            switch (mode) {
                case NORMAL:
                    itemView.showMenu();
                    if (contact.hasPhoneNumber()) {
                        itemView.setDetail(ShowNumberUtils.toPersianDigits(contact.getPhoneNumber()));
                    } else {
                        itemView.hideDetail();
                    }
                    break;
                case SELECT:
                    itemView.hideMenu();
                    itemView.hideDetail();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onContactSaved(long idContact) {
        // In SELECT mode a saved contact that can be found is returned to the caller at once. In
        // all other cases the list is reloaded.
        Contact newContact = ContactRepository.getContact(idContact);
        if (mode == ActivityPageModeEnum.SELECT && newContact != null) {
            getView().selectContact(newContact.getId());
        } else {
            loadContacts();
        }
    }

    public void handleMenuEntity(int position, MenuEntity entity) {
        try {
            // The position indexes dataSearch, the list the rows are built from.
            Contact contact = dataSearch.get(position);
            switch (entity.getMenuType()) {
                case EDIT:
                    editContact(contact);
                    break;
                case DELETE:
                    // Deletion waits until the user accepts the confirm dialog. Rejecting does
                    // nothing.
                    showConfirm(getStringResource(R.string.contact_delete_confirm), new ConfirmInterface() {
                        @Override
                        public void onReject() {
                        }

                        @Override
                        public void onAccept() {
                            deleteContact(contact);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideKeyboardOnScroll(int dy) {
        // Positive dy means the list moved toward its end. Scrolling back leaves the keyboard
        // open.
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    /**
     * The adapter calls this on each bind. bindItemView writes into whatever was set last.
     */
    public void setItemView(ContactsInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

/*
 * Holds the editable contact state for the add or edit screen and drives the view through
 * MainView. loadContact fetches the project and the contact, or starts a new one, then pushes
 * values to the view and loads the custodian teams. It finishes by snapshotting everything into
 * the clone fields. Name and phone are updated as typed, while codings and teams are read back
 * from the view only when checking for changes or saving. Back compares against the snapshot and
 * asks before discarding; save validates, then sends to the server and either finishes or reloads
 * a blank form.
 */
package com.rallavan.valvatec.widget.contact.add_contact;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.widget.ContactService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class AddContactPresenter extends BasePresenter<AddContactInterface.MainView> {
    /**
     * contact is edited in place as the user types. The Clone fields are the snapshot taken at the
     * end of loadContact and are used to detect unsaved changes.
     */
    private   Contact contact;
    private   Contact contactClone;
    private   Coding singleCoding = null;
    private   Coding singleCodingClone = null;
    private   List<Coding> serialCoding = new ArrayList<>();
    private   final List<Coding> serialCodingClone = new ArrayList<>();
    private   List<CustodianTeam> selectCustodianTeams = new ArrayList<>();
    private   final List<CustodianTeam> selectCustodianTeamsClone = new ArrayList<>();
    private   ProjectFull projectFull;
    /**
     * Passed to the team picker; null unless a new contact was opened with a positive custodian
     * user id.
     */
    private   Long currentCustodianProjectUserId;

    public AddContactPresenter(
        AddContactInterface.MainView view
    ) {
        super(view);
    }

    /**
     * Each item is copied through clone so later edits to the working objects leave the snapshot
     * alone. singleCodingClone is assigned only when a single coding exists. An exception is
     * printed, and any copies after it are skipped.
     */
    private void cloneEditableData() {
        try {
            contactClone = (Contact) contact.clone();
            serialCodingClone.clear();
            for (Coding c : serialCoding) {
                serialCodingClone.add((Coding) c.clone());
            }
            if (singleCoding != null) {
                singleCodingClone = (Coding) singleCoding.clone();
            }

            selectCustodianTeamsClone.clear();
            for (CustodianTeam t : selectCustodianTeams) {
                selectCustodianTeamsClone.add((CustodianTeam) t.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false as soon as the contact's own fields differ, without reading the widgets.
     * Otherwise it refreshes the coding and team fields from the view, and all three must match
     * their snapshots.
     */
    private boolean isDataUnchanged() {
        if(!contact.isSameAs(contactClone)) {
            return false;
        }

        singleCoding = getView().getSingleCoding();
        serialCoding = getView().getSerialCoding();
        selectCustodianTeams = getView().getSelectCustodianTeams();
        return CodingRepository.areCodingListsEqual(serialCoding, serialCodingClone) &&
                CodingRepository.isSameCoding(singleCoding, singleCodingClone) &&
                CustodianTeamWidgetRepository.sameTeams(selectCustodianTeams, selectCustodianTeamsClone);
    }

    private void loadCustodianTeams() {
        try {
            // All teams the user can access; filterTeamsByWidget then picks, using this contact's
            // id, which of them start out selected.
            List<CustodianTeam> teams = projectFull.getCustodianTeamsByAccess(
                null,
                null,
                null,
                true
            );
            selectCustodianTeams =  CustodianTeamWidgetRepository.filterTeamsByWidget(
                contact.getId(),
                TeamWidgetModelEnum.CONTACT,
                teams
            );

            // The picker is hidden when there is nothing to choose: a new contact with exactly one
            // team, or an existing contact whose only team is the default. An existing contact
            // with one non-default team still sees it, and two or more teams always show it.
            if (
                (contact.getId() == null && teams.size() == 1) ||
                    (
                        contact.getId() != null &&
                            teams.size() == 1 &&
                            teams.get(0).isDefault()
                    )
            ) {
                getView().hideSelectCustodianTeams();
            } else {
                getView().showSelectCustodianTeams();
            }

            getView().startSelectCustodianTeams(
                teams,
                selectCustodianTeams,
                currentCustodianProjectUserId
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBackPressed() {
        try {
            // Unchanged data closes at once. Otherwise only accepting the dialog closes the
            // screen, and rejecting leaves the user editing. If the comparison throws, the screen
            // is closed anyway.
            if (isDataUnchanged()) {
                getView().finishActivity();
            } else {
                super.showConfirm(
                    getStringResource(R.string.back_confirm_text),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            getView().finishActivity();
                        }

                        @Override
                        public void onReject() {

                        }
                    }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void updateContactName(
        String name
    ) {
        contact.setName(name);
        // Typing clears the name-required error that saveContact may have shown.
        getView().hideErrorName();
    }

    public void updateContactPhoneNumber(
        String phoneNumber
    ) {
        contact.setPhoneNumber(phoneNumber);
    }

    public void loadContact(
        Long idContact,
        Long currentCustodianProjectUserId,
        int pageMode
    ) {
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        // The custodian user is only kept for a new contact and a positive id
        this.currentCustodianProjectUserId = currentCustodianProjectUserId == null || currentCustodianProjectUserId <= 0 || idContact > 0 ? null :currentCustodianProjectUserId;

        contact = ContactRepository.getContact(idContact);
        // Submit-and-new is offered only for a new contact outside select mode.
        if (pageMode != ActivityPageModeEnum.SELECT.getMode() && contact == null) {
            getView().showAddAndNew();
        } else {
            getView().hideAddAndNew();
        }

        // With no stored contact a blank one with no codings is used, so this method also resets
        // the form after submit-and-new.
        if (contact == null) {
            contact = new Contact();
            serialCoding = new ArrayList<>();
            singleCoding = null;
            getView().setTitleAdd();
            getView().upKeyboard();
        } else {
            serialCoding = CodingRepository.getCodings2(ModelCodingEnum.CONTACT, idContact, StorageTypeEnum.SERIAL);
            singleCoding = CodingRepository.getCoding2(ModelCodingEnum.CONTACT, idContact, StorageTypeEnum.SINGLE);
            getView().setTitleEdit();
        }

        getView().updateName(contact.getName() != null ? contact.getName() : "");

        // Stored digits are shown after toPersianDigits; a contact without a phone number gets an
        // empty field.
        getView().updatePhoneNumber(contact.hasPhoneNumber() ? ShowNumberUtils.toPersianDigits(contact.getPhoneNumber()) : "");
        loadCustodianTeams();
        getView().updateSingleCoding(singleCoding);
        getView().updateSerialCoding(serialCoding);
        // The snapshot is taken last, after the view is filled and the teams are filtered, so the
        // loaded state counts as unchanged.
        cloneEditableData();
    }

    private void sendContactToServer(
        boolean andNew
    ) {
        getView().showDialogSendToServer();

        // The current choices are read from the view right before building the request, because
        // the presenter's own copies may be out of date.
        singleCoding = getView().getSingleCoding();
        serialCoding = getView().getSerialCoding();
        selectCustodianTeams = getView().getSelectCustodianTeams();

        // A contact without an id has not been saved yet and is created with POST; one with an id
        // is updated with PUT.
        ContactService service = new ContactService(
            projectFull.getProject().getId(),
            contact,
            singleCoding,
            serialCoding,
            selectCustodianTeams,
            contact.getId() == null ? MethodRequest.POST : MethodRequest.PUT
        );

        service.setOnResult(
            new OnResult() {
                @Override
                public void onChangeState(List changeState) {

                }

                @Override
                public void onError(String error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(error);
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
                public void onSuccess(String successMessage) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(successMessage);
                    try {
                        // The result id is set before finishing or reloading. If the saved contact
                        // can't be read back, the error is printed and the flow continues without
                        // a result.
                        getView().setResults(service.getContactFull().getContact().getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Submit-and-new reloads with id 0 and normal mode, which gives a blank add
                    // form and a fresh snapshot while keeping the custodian user.
                    if (andNew) {
                        loadContact(
                            0L,
                            currentCustodianProjectUserId,
                            ActivityPageModeEnum.NORMAL.getMode()
                        );
                    } else {
                        getView().finishActivity();
                    }
                }
            }
        );

        service.send();
    }


    public void saveContact(
        boolean andNew
    ) {
        // The name check comes first, so its error appears even when coding validation also fails.
        boolean add = false;

        if (contact.getName() != null && !"".equals(contact.getName())) {
            add = true;
        } else {
            getView().showErrorName(getStringResource(R.string.contact_name_required));
        }


        // Single coding is validated first, and serial coding only if that passes, because &&
        // short-circuits. The request is sent only when both pass and the name is non-empty.
        if (
            getView().validSingleCoding() &&
                getView().validSerialCoding() &&
                add
        ) {
            sendContactToServer(andNew);
        }
    }
}

/*
 * Holds the hashtag being added or edited and drives the view. loadData fetches the project and
 * hashtag, configures the view, loads teams and takes a snapshot. Name and color edits change the
 * hashtag directly, and onClose compares it with the snapshot to decide whether to confirm.
 * onSubmit checks the name and sends through HashtagService. loadData must run before any other
 * public method, since it sets hashtag and projectFull.
 */
package com.rallavan.valvatec.widget.hashtag.add_hashtag;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.widget.HashtagService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

import java.util.ArrayList;
import java.util.List;

public class AddHashtagPresenter extends BasePresenter<AddHashtagInterface.MainView> {
    /**
     * hashtagClone is the snapshot taken at the end of loadData that isUnchanged compares against.
     */
    private Hashtag hashtag, hashtagClone;
    /**
     * Starts as the teams already linked to the hashtag and is replaced from the view before each
     * compare or send.
     */
    private List<CustodianTeam> selectCustodianTeams = new ArrayList<>();
    private final List<CustodianTeam> selectCustodianTeamsClone = new ArrayList<>();
    private Long currentCustodianProjectUserId;
    private ProjectFull projectFull;

    public AddHashtagPresenter(AddHashtagInterface.MainView v) {
        super(v);
    }

    // clone hashtag data
    private void cloneHashtagData() {
        // Each team is cloned too, so the snapshot holds its own copies rather than the objects
        // the widget is given.
        try {
            hashtagClone = (Hashtag) hashtag.clone();
            selectCustodianTeamsClone.clear();
            for (CustodianTeam custodianTeam : selectCustodianTeams) {
                selectCustodianTeamsClone.add((CustodianTeam) custodianTeam.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // check that the data has not changed since it was first loaded
    private boolean isUnchanged() {
        // Compares the hashtag fields first, then the teams; as a side effect it refreshes
        // selectCustodianTeams from the view.
        if (!hashtag.isSameAs(hashtagClone))
            return false;

        selectCustodianTeams = getView().getSelectCustodianTeams();
        return CustodianTeamWidgetRepository.sameTeams(selectCustodianTeams, selectCustodianTeamsClone);
    }

    // on close click
    public void onClose() {
        // If the comparison throws, the screen finishes without asking; rejecting the confirmation
        // leaves it open.
        try {
            if (isUnchanged())
                getView().finishActivity();
            else
                super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void onSelectColor() {
        getView().startSelectColor();
    }

    /**
     * The color is stored as a string; refreshColor renders it via getColorInt.
     */
    public void changeColor(String color) {
        hashtag.setColor(color);
        refreshColor();
    }

    public void changeName(String name) {
        hashtag.setName(name);
        getView().hideErrorName();
    }

    public void loadData(Long hashtagId, Long currentCustodianProjectUserId, int pageMode) {
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        // Kept only for a new hashtag with a positive id. Examples: hashtagId 5 with user 12 gives
        // null; hashtagId 0 with user -1 gives null; hashtagId 0 with user 12 keeps 12.
        this.currentCustodianProjectUserId = (currentCustodianProjectUserId == null || currentCustodianProjectUserId <= 0 || hashtagId > 0) ? null : currentCustodianProjectUserId;

        hashtag = HashtagRepository.getHashtag(hashtagId);

        // Submit-and-new is offered only when no hashtag was found and the mode is not SELECT.
        if (pageMode == ActivityPageModeEnum.SELECT.getMode() || hashtag != null)
            getView().hideAddAndNew();
        else
            getView().showAddAndNew();

        if (hashtag == null) {
            hashtag = new Hashtag();
            // New hashtags start as GREEN, and that default is part of the snapshot, so it does
            // not count as a change.
            hashtag.setColor(HashtagColorEnum.GREEN.getColor());

            getView().setTitleAdd();
            getView().upKeyboard();
        } else
            getView().setTitleEdit();

        // A null name is shown as an empty field.
        getView().updateName(hashtag.getName() != null ? hashtag.getName() : "");

        refreshColor();
        loadCustodianTeams();

        // Taken last, so the snapshot includes the default color and preselected teams, and
        // isUnchanged is true straight after loading.
        cloneHashtagData();
    }

    public void onSubmit(boolean isNewSubmit) {
        //name
        boolean validate = true;

        // Only null or exactly empty fails; a name of spaces passes.
        if (hashtag.getName() == null || hashtag.getName().equals("")) {
            validate = false;
            getView().showErrorName(getStringResource(R.string.hashtag_name_required));
        }

        if (validate)
            sendToServer(isNewSubmit);
    }

    private void sendToServer(boolean isNewSubmit) {
        getView().showDialogSendToServer();

        selectCustodianTeams = getView().getSelectCustodianTeams();

        // No id means a new hashtag sent with POST; an existing id uses PUT.
        HashtagService hashtagService = new HashtagService(projectFull.getProject().getId(), hashtag, selectCustodianTeams, hashtag.getId() != null ? MethodRequest.PUT : MethodRequest.POST);
        hashtagService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List stateList) {

            }

            @Override
            public void onSuccess(String text) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(text);
                try {
                    // The id comes from the server response; if reading it throws, no result is
                    // set and the flow still goes on.
                    getView().setResults(hashtagService.getHashtagFull().getHashtag().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Submit-and-new calls loadData with id 0, NORMAL mode and the same custodian
                // user, which rebuilds the form and the snapshot.
                if (isNewSubmit)
                    loadData(0L, currentCustodianProjectUserId, ActivityPageModeEnum.NORMAL.getMode());
                else
                    getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onError(String text) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(text);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        hashtagService.send();
    }

    private void refreshColor() {
        getView().setColorHashtag(hashtag.getColorInt());
    }

    private void loadCustodianTeams() {
        try {
            List<CustodianTeam> allCustodianTeams = projectFull.getCustodianTeamsByAccess(null, null, true, null);
            // Preselects the teams already linked to this hashtag id, which is null for a new one.
            selectCustodianTeams = CustodianTeamWidgetRepository.filterTeamsByWidget(hashtag.getId(), TeamWidgetModelEnum.HASHTAG, allCustodianTeams);

            // The selector is hidden when there is a single team for a new hashtag, or a single
            // default team when editing. Example: one non-default team while editing still shows
            // it.
            if ((hashtag.getId() == null && allCustodianTeams.size() == 1) || (hashtag.getId() != null && allCustodianTeams.size() == 1 && allCustodianTeams.get(0).isDefault()))
                getView().hideSelectCustodianTeams();
            else
                getView().showSelectCustodianTeams();

            getView().startSelectCustodianTeams(allCustodianTeams, selectCustodianTeams, currentCustodianProjectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads the current project's account titles from the server, keeps them as a full list plus a
 * selected subset, and submits the selection together with the custodian team ids. initialize
 * stores the ids and starts the load, and a successful load fills both lists, so every title
 * starts out selected. The adapter reads counts and binds rows through this class, and row taps
 * toggle membership in the selected list. Submit sends that list only when it is non-empty, and
 * closes the screen once the server accepts it.
 */
package com.rallavan.valvatec.widget.account_title.default_account_title;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.DefaultAccountTitleService;
import com.rallavan.valvatec.model.server.widget.GetDefaultAccountTitleService;

import java.util.ArrayList;
import java.util.List;

public class DefaultAccountTitlePresenter extends BasePresenter<DefaultAccountTitleInterface.MainView> {
    private ProjectFull currentProjectFull;
    /**
     * Every title received from the server, in display order; row positions index into this list.
     */
    private final List<DefaultAccountTitleEntity> allEntity = new ArrayList<>();
    /**
     * Titles currently checked; contains and remove compare by reference because the entity does
     * not override equals, so this works only with the same instances that were put into the full
     * list.
     */
    private final List<DefaultAccountTitleEntity> selectEntity = new ArrayList<>();
    private long[] custodianTeamIds;
    /**
     * A single slot that the adapter sets just before each bindItem call; every bind overwrites
     * it.
     */
    private DefaultAccountTitleInterface.ItemView itemView;

    public DefaultAccountTitlePresenter(DefaultAccountTitleInterface.MainView view) {
        super(view);
    }


    private void loadAccountTitles() {
        // The project found here is kept and reused for the project id when the selection is
        // submitted.
        currentProjectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        // With no project, no request is sent and the screen is closed.
        if (currentProjectFull == null) {
            getView().finishActivity();
            return;
        }
        GetDefaultAccountTitleService service = new GetDefaultAccountTitleService(currentProjectFull.getProject().getId());
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                try {
                    getView().hideNormalView();
                    getView().hideSendingView();
                    getView().showErrorView(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideNormalView();
                    getView().hideSendingView();
                    getView().showErrorView(errorCodeServer.getDisplayMessage(getView().getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                try {
                    getView().showNormalView();
                    getView().hideSendingView();
                    getView().hideErrorView();
                    // Both lists receive the same instances, so all titles start checked; for
                    // three returned titles each list holds three items, and submitting unchanged
                    // sends all three.
                    allEntity.addAll(service.getAccountTitles());
                    selectEntity.addAll(service.getAccountTitles());
                    getView().notifyData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        service.send();
    }

    private void showLoadingAndLoad() {
        getView().hideNormalView();
        getView().showSendingView();
        getView().hideErrorView();
        loadAccountTitles();
    }

    private void sendSelection() {
        getView().showDialogSendToServer();
        // Relies on currentProjectFull from a completed load; the request carries its project id,
        // the custodian ids exactly as received from the intent, and the selected titles.
        SendDataHandler sendDataHandler = new DefaultAccountTitleService(currentProjectFull.getProject().getId(), custodianTeamIds, selectEntity);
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
                // The OK result is set before finishing so the caller receives it.
                getView().setResults();
                getView().finishActivity();
            }
        });
        sendDataHandler.send();
    }

    public void onSubmitClicked() {
        // An empty selection only shows an error; no request is built or sent.
        if (selectEntity.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.select_at_least_one_item_required));
        } else {
            sendSelection();

        }
    }

    /**
     * Example: with titles A, B, C all selected, toggling position 1 removes B, and toggling it
     * again appends B at the end, so the submitted order follows toggle order rather than list
     * order.
     */
    public void toggleSelection(int position) {
        DefaultAccountTitleEntity entity = allEntity.get(position);
        if (selectEntity.contains(entity)) {
            selectEntity.remove(entity);
        } else {
            selectEntity.add(entity);
        }
        getView().notifyData(position);
    }

    public void onRefreshClicked() {
        showLoadingAndLoad();
    }

    public int getItemCount() {
        return allEntity.size();
    }

    public void bindItem(int position) {
        DefaultAccountTitleEntity entity = allEntity.get(position);
        if (selectEntity.contains(entity)) {
            // Check state is set before the label, both through the item view the adapter
            // installed most recently.
            itemView.setCheckBox();
        } else {
            itemView.setUnCheckBox();
        }
        itemView.setName(entity.getName());
    }

    public void setItemView(DefaultAccountTitleInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void initialize(long[] ids) {
        custodianTeamIds = ids;
        getView().setTitle();
        showLoadingAndLoad();
    }
}

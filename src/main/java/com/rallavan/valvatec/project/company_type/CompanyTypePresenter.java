/*
 * Holds the list of company types and runs its download. reload empties the list, resets the title
 * and error state, shows the loading layout and starts a GetCompanyTypeService request; refresh
 * only delegates to reload. On success the list is replaced by the service's entities and the view
 * redraws. On an error message or an error code, the loading layout is hidden and the error layout
 * is shown. The adapter reads rows through getEntityCount and bindEntityName, and selectItem
 * returns the picked type.
 */
package com.rallavan.valvatec.project.company_type;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CompanyTypeEntity;
import com.rallavan.valvatec.model.server.project.GetCompanyTypeService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class CompanyTypePresenter extends BasePresenter<CompanyTypeInterface.MainView> {

    private List<CompanyTypeEntity> entities;
    private CompanyTypeInterface.ItemView itemView;

    public CompanyTypePresenter(CompanyTypeInterface.MainView view) {
        super(view);
        this.entities = new ArrayList<>();
    }

    public int getEntityCount() {
        return entities.size();
    }

    /**
     * The name goes to whichever row callback setItemView registered last, so the adapter sets
     * that callback before each call.
     */
    public void bindEntityName(int position) {
        final CompanyTypeEntity entity = entities.get(position);
        itemView.setName(entity.getName());
    }

    public void refresh() {
        reload();
    }

    /**
     * Package-private and called from the adapter's row tap; the result is set before finishTask
     * closes the screen.
     */
    void selectItem(int position) {
        final CompanyTypeEntity entity = entities.get(position);
        getView().setOutput(entity.getId() , entity.getName());
        getView().finishTask();
    }

    public void setItemView(CompanyTypeInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void reload() {
        entities.clear();
        getView().setTitle();
        getView().hideLayoutError();
        getView().showSendingToServer();
        loadCompanyTypes();
    }

    private void loadCompanyTypes() {
        final GetCompanyTypeService getCompanyTypeService = new GetCompanyTypeService();
        getCompanyTypeService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List lists) {
            }

            @Override
            public void onError(String message) {
                getView().hideSendingToServer();
                getView().showLayoutError(message);
            }

            @Override
            public void onSuccess(String response) {
                getView().hideSendingToServer();
                getView().hideLayoutError();
                // Empties the old list, after which the service's list becomes the one the adapter
                // reads.
                entities.clear();
                entities = getCompanyTypeService.getEntities();
                getView().notifyData();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideSendingToServer();
                getView().showLayoutError(errorCodeServer.getDisplayMessage(getView().getActivity()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        getCompanyTypeService.send();
    }

}

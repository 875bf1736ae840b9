/*
 * Loads the currency list from GetCurrencyService and exposes it by position to the adapter,
 * steering the activity through loading, error and selection states. The list is replaced
 * wholesale on each successful fetch. Row binding depends on setItemView being called before
 * bindItemAt.
 */
package com.rallavan.valvatec.project.currency;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CurrencyEntity;
import com.rallavan.valvatec.model.server.project.GetCurrencyService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class CurrencyPresenter extends BasePresenter<CurrencyInterface.MainView> {
    private CurrencyInterface.ItemView itemView;
    private List<CurrencyEntity> currencyEntities = new ArrayList<>();

    public CurrencyPresenter(CurrencyInterface.MainView view) {
        super(view);
    }

    /**
     * Clears the list and notifies first so no stale rows stay visible while the new request runs,
     * then resets the error layout and shows progress.
     */
    public void loadData() {
        currencyEntities.clear();
        getView().notifyData();
        getView().setTitle();
        getView().hideLayoutError();
        getView().showSendingToServer();
        fetchCurrencies();
    }

    private void fetchCurrencies() {
        GetCurrencyService service = new GetCurrencyService();
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }


            @Override
            public void onSuccess(String successMessage) {
                getView().hideSendingToServer();
                getView().hideLayoutError();
                currencyEntities.clear();
                currencyEntities = service.getCurrencyEntities();
                getView().notifyData();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideSendingToServer();
                getView().showLayoutError(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideSendingToServer();
                getView().showLayoutError(errorCodeServer.getDisplayMessage(getView().getActivity()));
            }
        });
        service.send();
    }

    public int getCurrencyCount() {
        return currencyEntities.size();
    }

    /**
     * Writes to whichever item view was registered last; the adapter registers one just before
     * calling this.
     */
    public void bindItemAt(int position) {
        CurrencyEntity currencyEntity = currencyEntities.get(position);
        itemView.setName(currencyEntity.getName());
    }

    public void refresh() {
        loadData();
    }

    /**
     * Returns the chosen id and name as the activity result, then closes the screen.
     */
    void selectItem(int position) {
        CurrencyEntity currencyEntity = currencyEntities.get(position);
        getView().setOutput(currencyEntity.getId(), currencyEntity.getName());
        getView().finishTask();
    }

    public void setItemView(CurrencyInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

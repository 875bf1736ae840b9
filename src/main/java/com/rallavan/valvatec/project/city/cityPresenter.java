/*
 * Holds the city list for one province and runs its download. loadProvinceCities stores the
 * province id and calls reload, which empties the list, resets the title and error state, shows
 * the loading layout and starts a GetCityService request for that id. On success the list is
 * replaced by the service's entities and the view is told to redraw; on failure the loading layout
 * is hidden and an error message is shown. The adapter reads rows through getEntityCount and
 * bindEntityName, and selectItem sends the picked city back as the result.
 */
package com.rallavan.valvatec.project.city;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CityEntity;
import com.rallavan.valvatec.model.server.project.GetCityService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class cityPresenter extends BasePresenter<CityInterface.MainView> {

    private List<CityEntity> entities;
    private long provinceId;
    private CityInterface.ItemView itemView;

    public cityPresenter(CityInterface.MainView view) {
        super(view);
        this.entities = new ArrayList<>();
    }

    public int getEntityCount() {
        return entities.size();
    }

    /**
     * Needs setItemView to have been called first, because the name is delivered through the most
     * recently registered row callback.
     */
    public void bindEntityName(int position) {
        final CityEntity entity = entities.get(position);
        itemView.setName(entity.getName());
    }

    public void reload() {
        entities.clear();
        getView().setTitle();
        getView().hideLayoutError();
        getView().showSendingToServer();
        loadCities();
    }

    public void selectItem(int position) {
        final CityEntity entity = entities.get(position);
        getView().setResults(entity.getId() , entity.getName());
        getView().finishTask();
    }

    public void setItemView(CityInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The id is kept so that the refresh button reloads the same province.
     */
    public void loadProvinceCities(long id){
        this.provinceId = id;
        reload();
    }

    private void loadCities() {
        final GetCityService getCityService = new GetCityService(provinceId);
        getCityService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List lists) {
            }

            @Override
            public void onError(String message) {
                try {
                    getView().hideSendingToServer();
                    getView().showLayoutError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    getView().hideSendingToServer();
                    getView().hideLayoutError();
                    // Empties the old list before swapping in the service's list, which then
                    // becomes the one the adapter reads.
                    entities.clear();
                    entities = getCityService.getEntities();
                    getView().notifyData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideSendingToServer();
                    getView().showLayoutError(errorCodeServer.getDisplayMessage(getView().getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                // Unlike the other callbacks, this one is not wrapped in a try/catch.
                getView().onInvalidUser();
            }
        });
        getCityService.send();
    }

}

/*
 * Loads the province list from the server and backs both the province screen and its adapter.
 * refresh resets the list and view state, then loadProvinces sends a GetProvinceService request.
 * Its callbacks either swap in the returned entities and notify the view, or show an error. The
 * adapter reads the count, binds names through one stored ItemView, and reports taps to
 * selectProvince, which returns the chosen entry and finishes the screen.
 */
package com.rallavan.valvatec.project.province;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProvinceEntity;
import com.rallavan.valvatec.model.server.project.GetProvinceService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class ProvincePresenter extends BasePresenter<ProvinceInterface.MainView> {

    private ProvinceInterface.ItemView itemView;
    /**
     * On success this is replaced wholesale by the service's list; until then it is empty, so the
     * adapter shows no rows.
     */
    private List<ProvinceEntity> provinceEntities = new ArrayList<>();

    public ProvincePresenter(ProvinceInterface.MainView view) {
        super(view);
    }

    public void refresh() {
        // Emptying the list first makes getProvinceCount report zero until the new response
        // arrives.
        provinceEntities.clear();

        getView().setTitle();
        getView().hideLayoutError();
        getView().showSendingToServer();
        loadProvinces();
    }

    private void loadProvinces() {
        GetProvinceService service = new GetProvinceService();
        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String response) {
                // Each callback wraps its view calls in try/catch, so an exception from a view
                // update is printed instead of propagating into the service.
                try {
                    getView().hideSendingToServer();
                    getView().hideLayoutError();

                    // The old list is emptied before the field is pointed at the service's list.
                    // notifyData then makes the adapter reread the count and names.
                    provinceEntities.clear();
                    provinceEntities = service.getProvinceEntities();

                    getView().notifyData();

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                try {
                    getView().hideSendingToServer();
                    getView().showLayoutError(errorMessage);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                try {
                    getView().hideSendingToServer();
                    // Server error codes are turned into display text using the activity obtained
                    // from the view.
                    getView().showLayoutError(errorCode.getDisplayMessage(getView().getActivity()));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                // Invalid-user handling is delegated to the view, with no change to the loading or
                // error layout here.
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List list) {

            }
        });
        service.send();
    }

    public int getProvinceCount() {
        return provinceEntities.size();
    }

    /**
     * setItemView must have been called first, otherwise itemView is null. The position must lie
     * between 0 and getProvinceCount minus 1, otherwise get throws.
     */
    public void bindItemName(int position) {
        ProvinceEntity provinceEntity = provinceEntities.get(position);

        itemView.setName(provinceEntity.getName());
    }

    public void setItemView(ProvinceInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The result is set before finishTask so the caller receives the id and name along with
     * RESULT_OK.
     */
    public void selectProvince(int position) {
        ProvinceEntity provinceEntity = provinceEntities.get(position);

        getView().setResults(provinceEntity.getId(), provinceEntity.getName());
        getView().finishTask();
    }

    /**
     * Behaves exactly like refresh: it clears the list, resets the error and loading layouts and
     * sends a new request.
     */
    public void reload() {
        refresh();
    }
}

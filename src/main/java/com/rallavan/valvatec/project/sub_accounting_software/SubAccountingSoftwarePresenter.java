/*
 * Fetches the sub-systems for one software id from the server and keeps them as the list model.
 * loadSoftware stores the id, sets the title and calls reload. reload switches the view to sending
 * and starts a GetSubSystemAccountingSoftwareService request, whose callbacks switch the view to
 * the error or the normal state. List positions map onto data, plus one add row at the end.
 */
package com.rallavan.valvatec.project.sub_accounting_software;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.server.project.GetSubSystemAccountingSoftwareService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

import java.util.ArrayList;
import java.util.List;

public class SubAccountingSoftwarePresenter extends BasePresenter<SubAccountingSoftwareInterface.MainView> {

    /**
     * Set by loadSoftware and reused by every reload.
     */
    private long softwareId;

    private SubAccountingSoftwareInterface.ItemView itemView;

    public void setItemView(SubAccountingSoftwareInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    private List<SubAccountingSoftwareEntity> data = new ArrayList<>();

    public SubAccountingSoftwarePresenter(SubAccountingSoftwareInterface.MainView mainView) {
        super(mainView);
    }

    private void notifyDataChanged() {
        getView().notifyData();
    }

    public void openTicket() {
        getView().startTicket();
    }

    private void loadData() {

        // A new service object is built on each load, so one request's callbacks are tied to that
        // service's entities.
        GetSubSystemAccountingSoftwareService service = new GetSubSystemAccountingSoftwareService(softwareId);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                // View calls inside the callbacks are wrapped, so a failure there is printed and
                // not thrown from the callback.
                try {
                    getView().hideLayoutSending();
                    getView().showLayoutError(message);
                    getView().hideLayoutNormal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer codeServer) {
                try {
                    getView().hideLayoutSending();
                    // The server error code is turned into display text using the activity as
                    // context.
                    getView().showLayoutError(codeServer.getDisplayMessage(getView().getActivity()));
                    getView().hideLayoutNormal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String message) {
                try {
                    getView().hideLayoutSending();
                    getView().hideLayoutError();
                    getView().showLayoutNormal();

                    // The old list is emptied and then replaced by the service's entities; the
                    // view is notified afterwards, so the adapter reads the new size.
                    data.clear();
                    data = service.getEntities();

                    notifyDataChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                // Unlike the other callbacks, this one is not wrapped in try/catch.
                getView().onInvalidUser();
            }
        });
        service.send();

    }

    public void onItemSelected(int position) {
        // The result is set before the screen finishes, so it goes back to the caller.
        getView().setResults(data.get(position));
        getView().finishActivity();
    }

    // One extra row for the "add" item after the list
    public int getItemCount() {
        return data.size() + 1;
    }

    public int getItemViewType(int position) {
        // With 2 entries, positions 0 and 1 give ITEM and position 2 gives ADD.
        return position < data.size()
                ? TypeViewHolderEnum.ITEM.getValue()
                : TypeViewHolderEnum.ADD.getValue();
    }

    public void bindItem(int position) {
        SubAccountingSoftwareEntity entity = data.get(position);
        // Writes into the ItemView set last, so the adapter must call setItemView for the same row
        // just before.
        itemView.setName(entity.getName());
    }

    public void reload() {
        getView().showLayoutSending();
        getView().hideLayoutNormal();
        getView().hideLayoutError();

        // Until a fetch succeeds, the count reads 1, which is the add row alone.
        data.clear();

        loadData();
    }

    public void loadSoftware(long softwareId) {
        this.softwareId = softwareId;

        getView().setTitle();

        reload();
    }

}

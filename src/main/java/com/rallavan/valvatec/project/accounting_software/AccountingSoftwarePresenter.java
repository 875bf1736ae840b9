/*
 * Loads the accounting software list from the server and drives the screen through MainView while
 * also serving as the adapter's data source. reloadData puts the screen in the loading state and
 * starts a GetAccountingSoftwareService request, whose callbacks then show either the error text
 * or the list. The entries list is read by the adapter for the count and row types, and bindItem
 * writes each name through the ItemView most recently registered by setItemView. Tapping an entry
 * returns it as the activity result and closes the screen.
 */
package com.rallavan.valvatec.project.accounting_software;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.server.project.GetAccountingSoftwareService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.project.entity.AccountingSoftwareEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountingSoftwarePresenter extends BasePresenter<AccountingSoftwareInterface.MainView> {

    private List<AccountingSoftwareEntity> data = new ArrayList<>();
    private AccountingSoftwareInterface.ItemView itemView;

    public AccountingSoftwarePresenter(AccountingSoftwareInterface.MainView view) {
        super(view);
    }

    private void notifyViewDataChanged() {
        getView().notifyData();
    }

    private void loadAccountingSoftware() {
        final GetAccountingSoftwareService getAccountingSoftwareService = new GetAccountingSoftwareService();
        getAccountingSoftwareService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List entities) {

            }

            @Override
            public void onError(String msg) {
                // Both error callbacks leave only the error area visible; exceptions while
                // updating the view are printed and swallowed.
                try {
                    getView().hideLayoutSending();
                    getView().showLayoutError(msg);
                    getView().hideLayoutNormal();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideLayoutSending();
                    getView().showLayoutError(errorCodeServer.getDisplayMessage(getView().getActivity()));
                    getView().hideLayoutNormal();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    getView().hideLayoutSending();
                    getView().hideLayoutError();
                    getView().showLayoutNormal();
                    // The old list is cleared and the field then points at the service's entity
                    // list, which the adapter reads through this presenter.
                    data.clear();
                    data = getAccountingSoftwareService.getEntities();
                    notifyViewDataChanged();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        getAccountingSoftwareService.send();
    }

    public void onAddClicked() {
        getView().startTicket();
    }

    public void onItemClicked(int position) {
        // The result is set before finishing so the launching activity receives the chosen entry.
        getView().setResults(data.get(position));
        getView().finishActivity();
    }

    // One extra row at the end for the "add" item.
    public int getItemCount() {
        return data.size() + 1;
    }

    /**
     * Example with three entries: positions 0 to 2 are ITEM, and position 3, the extra row, is
     * ADD.
     */
    public int getItemViewType(int position) {
        return position < data.size() ? TypeViewHolderEnum.ITEM.getType() : TypeViewHolderEnum.ADD.getType();
    }

    public void bindItem(int position) {
        AccountingSoftwareEntity item = data.get(position);
        itemView.setName(item.getName());
    }

    public void reloadData() {
        // Shows only the loading area and empties the entries before sending a new request.
        getView().showLayoutSending();
        getView().hideLayoutNormal();
        getView().hideLayoutError();
        data.clear();
        loadAccountingSoftware();
    }

    public void setItemView(AccountingSoftwareInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void start() {
        getView().setTitle();
        reloadData();
    }
}

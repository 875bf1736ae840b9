/*
 * Holds the hashtag list fetched by GetHashtagListService for the current user, the hashtags the
 * user has chosen, and the use-and flag. start9 sets the title, starts a load and shows the flag.
 * refreshData clears the list and the selection and loads again. The adapter reads rows through
 * getItemCount and bindItem and reports taps through toggleSelect. bindItem writes to the one
 * itemView field, so setItemView must be called just before each bindItem.
 */
package com.rallavan.valvatec.manager.report.hashtag.select_hashtag;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.server.manager.GetHashtagListService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class ManagerSelectHashtagPresenter extends BasePresenter<ManagerSelectHashtagInterface.MainView> {
    /**
     * Not final, because a successful load replaces it with the list returned by the service.
     */
    private List<Hashtag> data = new ArrayList<>();
    /**
     * Membership is checked with Hashtag.equals through contains/remove, so equal hashtags count
     * as one entry.
     */
    private final List<Hashtag> select = new ArrayList<>();
    private boolean useAnd = false;

    /**
     * Only one row writer exists at a time; each bind overwrites it.
     */
    private ManagerSelectHashtagInterface.ItemView itemView;

    public ManagerSelectHashtagPresenter(ManagerSelectHashtagInterface.MainView view) {
        super(view);
    }

    public void start9() {
        getView().setTitle();
        refreshData();
        getView().setValueUseAnd(useAnd);
    }

    private void loadHashtags() {
        // The list is requested for the id of the logged-in user.
        GetHashtagListService service = new GetHashtagListService(UserUtils.getUserId());
        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                try {
                    getView().hideSendingToServer();
                    getView().hideLayoutError();
                    // Loading and error layouts are cleared first, and the use-and option appears
                    // only once data has arrived.
                    getView().showLayoutUseAnd();

                    data.clear();

                    // The clear empties the old list object; the field then points at the
                    // service's list.
                    data = service.getEntities();

                    getView().notifyData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                try {
                    getView().hideSendingToServer();
                    getView().showLayoutError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideSendingToServer();

                    // The error code is turned into text using the activity context.
                    String displayMessage = errorCodeServer.getDisplayMessage(getView().getActivity());
                    getView().showLayoutError(displayMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List entities) {

            }

        });
        // The outcome arrives later through one of the OnResult callbacks above.
        service.send();
    }

    public void close() {
        getView().finishActivity();
    }

    public void toggleSelect(int position) {
        // Tapping row 2 once adds data[2] to the selection; tapping it again removes it.
        // notifyData then redraws the checkboxes.
        Hashtag h = data.get(position);
        if (select.contains(h))
            select.remove(h);
        else
            select.add(h);

        getView().notifyData();
    }

    public void submitSelection() {
        if (select.size() == 0) {
            // With nothing selected no filter is built, and only an error message is shown.
            getView().showErrorMessage(getView().getActivity().getString(R.string.select_at_least_one_hashtag_required));
        } else {
            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.HASHTAG_REPORT_REVIEW);
            // The selection is copied into the filter's own list in tap order, together with the
            // current flag.
            filter.getHashtags().addAll(select);
            filter.setAndHashtags(useAnd);
            getView().startManagerHashtagReview(filter);
        }
    }

    public void toggleUseAnd() {
        useAnd = !useAnd;
        getView().setValueUseAnd(useAnd);
    }

    public int getItemCount() {
        return data.size();
    }

    /**
     * Relies on setItemView having just been called for this row's holder; otherwise the name and
     * checked state land on another row.
     */
    public void bindItem(int position) {
        Hashtag h = data.get(position);

        itemView.setName(h.getName());
        itemView.setValueCheckBox(select.contains(h));
    }

    public void refreshData() {
        data.clear();
        // The selection is dropped together with the list, so no choice survives a reload.
        select.clear();
        getView().hideLayoutError();
        getView().showSendingToServer();
        loadHashtags();
    }

    public void setItemView(ManagerSelectHashtagInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

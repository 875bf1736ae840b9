/*
 * Keeps the hashtag list, the chosen hashtags and the and/or flag for the selection screen, and
 * turns the choice into a ReportFilter. initView loads the data and pushes the initial state, row
 * clicks toggle membership in select, and confirm checks that something is chosen before asking
 * the view to open the review.
 */
package com.rallavan.valvatec.report.hashtag.select_hashtags;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.widget.hashtag.add_hashtag.HashtagColorEnum;

import java.util.ArrayList;
import java.util.List;

public class SelectHashtagsPresenter extends BasePresenter<SelectHashtagsInterface.MainView> {

    /**
     * Row order for the adapter; index 0 is always the added no-hashtag entry.
     */
    private List<Hashtag> data = new ArrayList<>();
    /**
     * Chosen hashtags in click order; lookups use contains, so they depend on how Hashtag defines
     * equality.
     */
    private final List<Hashtag> select = new ArrayList<>();
    private boolean useAnd = false;
    /**
     * Holds only the most recently bound row; setItemView must be called just before bindItem.
     */
    private SelectHashtagsInterface.ItemView itemView;

    public SelectHashtagsPresenter(SelectHashtagsInterface.MainView view) {
        super(view);
    }

    private void loadData() {
        try {
            data = TransactionUtils.getUserHashtags(UserUtils.getUserId());
            // Leading entry (null id) for transactions without any hashtag
            Hashtag hashtag = new Hashtag();
            hashtag.setId(null);
            hashtag.setName(getStringResource(R.string.no_hashtag));
            hashtag.setColor(HashtagColorEnum.getDefaultColor());
            data.add(0, hashtag);
            // Reloading discards earlier choices, so after returning from the review the user
            // starts with nothing selected.
            select.clear();
            getView().notifyAdapter();
        } catch (Exception ex) {
            // If loading fails the error is only printed and the view is not told to refresh.
            ex.printStackTrace();
        }
    }

    public void onReturnFromReview() {
        getView().setResults();
        loadData();
    }

    public void showUseAndInfo() {
        showMessageDialog(getView().getActivity().getString(R.string.use_and_text));
    }

    public void toggleSelect(int position) {
        Hashtag item = data.get(position);
        // A chosen row is removed and an unchosen one added; clicking row 2 twice leaves select as
        // it was.
        if (select.contains(item)) {
            select.remove(item);
        } else {
            select.add(item);
        }
        getView().notifyAdapter(position);
    }

    public void onConfirmSelection() {
        // With nothing chosen an error is shown and no filter is built.
        if (select.size() == 0) {
            getView().showErrorMessage(getView().getActivity()
                    .getString(R.string.select_at_least_one_hashtag_required));
            return;
        }
        ReportFilter rf = new ReportFilter(ReportFilterTypeEnum.HASHTAG_REVIEW);
        // Adds the selected hashtags in the order they were clicked, together with the current
        // and/or flag.
        rf.getHashtags().addAll(select);
        rf.setAndHashtags(useAnd);
        getView().startHashtagReview(rf);
    }

    public void toggleUseAnd() {
        useAnd = !useAnd;
        getView().setValueUseAnd(useAnd);
    }

    public int getItemCount() {
        return data.size();
    }

    public void bindItem(int position) {
        Hashtag item = data.get(position);
        this.itemView.setName(item.getName());
        this.itemView.setValueCheckBox(select.contains(item));
    }

    public void setItemView(SelectHashtagsInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void initView() {
        getView().setTitle();
        loadData();
        getView().setValueUseAnd(useAnd);
    }
}

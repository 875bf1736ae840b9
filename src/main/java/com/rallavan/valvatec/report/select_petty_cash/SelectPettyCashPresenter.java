/*
 * Builds the list of petty cash choices and hands the picked one to the view. loadEntities fills
 * the list and refreshes the view. It adds two fixed entries first, then one entry for each petty
 * cash returned for the user id from UserUtils. The adapter then reads entries by position through
 * bindItemView and selectItem.
 */
package com.rallavan.valvatec.report.select_petty_cash;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPettyCashPresenter extends BasePresenter<SelectPettyCashInterface.MainView> {

    private final List<PettyCashReportFilter> entities = new ArrayList<>();
    private SelectPettyCashInterface.ItemView itemView;

    public SelectPettyCashPresenter(SelectPettyCashInterface.MainView view) {
        super(view);
    }

    public void loadEntities() {
        // Clearing first keeps repeated loads from duplicating entries.
        entities.clear();
        getView().setTitle();
        loadPettyCashes();
        getView().notifyData();
    }

    private void loadPettyCashes() {
        List<PettyCash> pettyCashes = PettyCashUtils.getPettyCashes(UserUtils.getUserId());
        // Fixed entries: id 0 stands for all petty cashes and id -1 for none, both with number -1.
        // A user with three petty cashes gets five entries, with the real ones starting at index
        // 2.
        entities.add(new PettyCashReportFilter(0L, -1L, getStringResource(R.string.all)));
        entities.add(new PettyCashReportFilter(-1L, -1L, getStringResource(R.string.without_petty_cash)));

        for (PettyCash pettyCash : pettyCashes) {
            entities.add(new PettyCashReportFilter(pettyCash.getId(), pettyCash.getNumber(),
                    getStringResource(R.string.petty_cash_number) + " " + ShowNumberUtils.toPersianNumber(pettyCash.getNumber())));
        }
    }

    public int getEntityCount() {
        return entities.size();
    }

    public void bindItemView(int position) {
        PettyCashReportFilter pettyCash = entities.get(position);
        // Writes through whichever itemView was set last, so setItemView must run first for the
        // row being bound.
        itemView.setName(pettyCash.getName());
    }

    void selectItem(int position) {
        PettyCashReportFilter selected = entities.get(position);
        // The output is set before finishing so the result is in place when the activity closes.
        getView().setOutput(selected);
        getView().finishActivity();
    }

    public void setItemView(SelectPettyCashInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}

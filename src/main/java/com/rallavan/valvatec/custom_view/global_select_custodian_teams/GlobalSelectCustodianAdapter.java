/*
 * Lists custodian teams as checkboxes in a RecyclerView and keeps the chosen ones in a shared
 * selection list. A tap on a row adds its team to the selection or removes it, then rebinds that
 * row so the checkbox follows the list. When a current team is given, it cannot be removed this
 * way: tapping it while it is selected only shows a notice dialog. Both lists are held by
 * reference, so changes made here are seen by whoever passed the selection list in.
 */
package com.rallavan.valvatec.custom_view.global_select_custodian_teams;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.confirm.ConfirmDialog;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;

import ir.valvatec.dcfontview.DCCheckBox;

import java.util.List;

public class GlobalSelectCustodianAdapter extends RecyclerView.Adapter {
    private final BaseActivity baseActivity;
    private final List<CustodianTeam> custodianTeams;
    /**
     * toggleSelection edits this list in place, and getSelectCustodianTeams hands back this same
     * object.
     */
    private final List<CustodianTeam> selectCustodianTeams;
    /**
     * May be null, in which case every selected team can be unselected.
     */
    private final CustodianTeam currentCustodianTeam;

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCCheckBox checkBox;
        LinearLayout layoutData;

        public ViewHolderItem(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkBox);
            layoutData = view.findViewById(R.id.layoutData);
        }
    }

    public GlobalSelectCustodianAdapter(BaseActivity baseActivity, List custodianTeams, List selectCustodianTeams,
                                        CustodianTeam currentCustodianTeam) {
        this.baseActivity = baseActivity;
        this.custodianTeams = custodianTeams;
        this.selectCustodianTeams = selectCustodianTeams;
        this.currentCustodianTeam = currentCustodianTeam;
    }

    private void toggleSelection(int position) {
        try {
            CustodianTeam selectedCustodianTeam = custodianTeams.get(position);

            // Membership is tested with contains, which relies on CustodianTeam's equality, while
            // the current-team check compares ids.
            if (selectCustodianTeams.contains(selectedCustodianTeam)) {
                if (currentCustodianTeam != null && currentCustodianTeam.getId().equals(selectedCustodianTeam.getId())) {
                    // Both callbacks below are empty, so dismissing the notice changes nothing and
                    // the team stays selected.
                    ConfirmDialog confirmDialog = new ConfirmDialog(
                            baseActivity.getString(R.string.unselect_current_custodian_team),
                            true, null,
                            baseActivity.getString(R.string.ok),
                            null,
                            null,
                            false
                    );
                    confirmDialog.setConfirmInterface(new ConfirmInterface() {
                        @Override
                        public void onAccept() {

                        }

                        @Override
                        public void onReject() {

                        }
                    });
                    confirmDialog.show(baseActivity.getSupportFragmentManager(), "cancel_dialog");
                } else {
                    selectCustodianTeams.remove(selectedCustodianTeam);
                }
            } else
                selectCustodianTeams.add(selectedCustodianTeam);

            // Runs on every path, including the notice case, so the row is redrawn from the list
            // and its check matches the selection.
            notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(int position, View view) {
        toggleSelection(position);
    }

    private void bindClick(ViewHolderItem viewHolder, int position) {
        // The lambda keeps the position passed to this bind.
        viewHolder.layoutData.setOnClickListener(v -> onItemClick(position, v));
    }

    private void bindData(ViewHolderItem viewHolder, int position) {
        try {
            CustodianTeam custodianTeam = custodianTeams.get(position);
            viewHolder.checkBox.setText(custodianTeam.getName());
            // The checked state comes only from the selection list, not from the previous state of
            // the recycled view.
            viewHolder.checkBox.setChecked(selectCustodianTeams.contains(custodianTeam));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getSelectCustodianTeams() {
        return selectCustodianTeams;
    }

    @Override
    public int getItemCount() {
        try {
            // The list is stored as given; a null list throws here, and the count falls back to 0.
            return custodianTeams.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        bindClick(viewHolder, position);
        bindData(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(
                LayoutInflater.from(baseActivity).inflate(R.layout.global_check_box_item, parent, false)
        );
    }

}

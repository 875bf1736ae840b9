/*
 * Bottom-sheet dialog that lets the user tick custodian teams and return their ids through a
 * listener. It owns a presenter built from the given list, registers itself as the presenter's
 * main view, and feeds an adapter that draws rows from the same presenter. Accept asks the
 * presenter to check and report the selection, and reject just dismisses. The presenter calls back
 * to refresh the list, warn on an empty selection, deliver ids and close.
 */
package com.rallavan.valvatec.dialog.select_custodian_teams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectCustodianTeamsDialog extends BaseBottomSheetDialogFragment implements SelectCustodianTeamsInterface.MainView {

    public static final String TAG = "select_custodian_teams";

    private final SelectCustodianTeamsPresenter presenter;
    private View view;
    private RecyclerView recyclerData;
    private SelectCustodianTeamsAdapter adapter;
    private OnSelectCustodianTeamsInterface onSelectCustodianTeamsInterface;
    private MaterialCardView accept, reject;

    /**
     * The presenter is created here, before any view exists, and starts with every team in the
     * list selected.
     */
    public SelectCustodianTeamsDialog(List custodianTeams) {
        presenter = new SelectCustodianTeamsPresenter(custodianTeams);
    }

    /**
     * Without arguments the list is empty, so the dialog shows no rows and accept only shows the
     * no-selection warning.
     */
    public SelectCustodianTeamsDialog() {
        this(new ArrayList());
    }

    private void setupRecyclerView() {
        adapter = new SelectCustodianTeamsAdapter(getContext(), presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerData.setAdapter(adapter);

        accept.setOnClickListener(this::onAcceptClick);
        reject.setOnClickListener(this::onRejectClick);
    }

    private void bindViews() {
        recyclerData = view.findViewById(R.id.recyclerData);
        recyclerData.setNestedScrollingEnabled(false);
        recyclerData.setFocusable(false);
        accept = view.findViewById(R.id.accept);
        reject = view.findViewById(R.id.reject);
    }

    private void onAcceptClick(View view) {
        presenter.confirmSelection();
    }

    private void onRejectClick(View view) {
        presenter.cancelSelection();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must be set before accept is pressed with a selection, since onSelectCustodianTeams calls it
     * directly.
     */
    public void setOnSelectCustodianTeamsInterface(OnSelectCustodianTeamsInterface onSelectCustodianTeamsInterface) {
        this.onSelectCustodianTeamsInterface = onSelectCustodianTeamsInterface;
    }

    @Override
    public void onSelectCustodianTeams(long[] longArray) {
        onSelectCustodianTeamsInterface.onSelect(longArray);
    }

    @Override
    public void showMessageNoSelect() {
        showErrorToast(getContext().getString(R.string.no_select_custodian_teams_alert));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_custodian_teams, container, false);
        super.configureDialogWindow();

        // The main view is set first because refreshView calls it, and bindViews must run before
        // setupRecyclerView, which uses the recycler and buttons it finds.
        presenter.setMainView(this);
        bindViews();
        setupRecyclerView();
        presenter.refreshView();

        return view;
    }


}

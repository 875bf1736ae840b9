/*
 * Non-cancellable bottom-sheet dialog that shows the progress of sending data and images to the
 * server, one row per state plus a header text. Callers push new state lists through setStates.
 * The presenter stores each list, refreshes the rows and picks the header from the first sending
 * entry. Neither the back key nor an outside touch closes it, and nothing in this class dismisses
 * it.
 */
package com.rallavan.valvatec.dialog.send_action_to_server;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;
import java.util.Objects;

public class SendActionToServerDialog extends BaseBottomSheetDialogFragment implements SendActionToServerInterface.MainView {

    public static final String TAG = "send_action_to_server";

    private final SendActionToServerPresenter presenter;
    private View view;
    private RecyclerView recyclerViewData;
    private SendActionToServerAdapter adapter;
    private DCTextView stateText;

    /**
     * Counts back-key releases only, so the warning toast can alternate.
     */
    private int counter = 0;

    /**
     * Starts with just the data row; the int constructor adds that many pending image rows after
     * it.
     */
    public SendActionToServerDialog() {
        presenter = new SendActionToServerPresenter(this, 0);
    }

    public SendActionToServerDialog(int index) {
        presenter = new SendActionToServerPresenter(this, index);
    }

    private void setupDialog() {
        // getDialog is expected to be non-null here, which holds when this is called from
        // onCreateView.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        setCancelable(false);

        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onKeyPressed(dialogInterface, keyCode, keyEvent));

        adapter = new SendActionToServerAdapter(getContext(), presenter);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewData.setAdapter(adapter);
    }

    private void bindViews() {
        recyclerViewData = view.findViewById(R.id.recyclerViewData);
        stateText = view.findViewById(R.id.stateText);
    }

    // Consumes every key; the back key shows the alert on every other press.
    private boolean onKeyPressed(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Checking ACTION_UP keeps one press from counting twice; counter becomes 1, 2, 3 on
            // successive releases, and the toast shows at 1 and 3.
            if (event.getAction() == KeyEvent.ACTION_UP && ++counter % 2 == 1) {
                showInfoToast(getString(R.string.send_to_server_dialog_back_alert));
            }
            return true;
        } else
            return true;
    }

    public void setStates(List states) {
        try {
            // Calls that arrive before onCreateView has set the view are dropped, not queued, so
            // the dialog shows its constructor rows until the next call.
            if (view != null && presenter != null) {
                presenter.setStates(states);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setStateText(String stateText) {
        this.stateText.setText(stateText);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.send_action_to_server, container, false);
        super.configureDialogWindow();

        bindViews();
        setupDialog();
        presenter.refresh();

        return view;
    }

}

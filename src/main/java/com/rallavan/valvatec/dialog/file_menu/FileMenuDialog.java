/*
 * Bottom sheet listing file menu entries as radio rows, driven by FileMenuPresenter, for which it
 * implements MainView. The constructor builds the presenter from the entry list. onCreateView
 * registers this dialog as the presenter's view, binds the views, attaches the adapter and button
 * listeners, then asks the presenter to refresh. When some entry needs a date, a confirm bar is
 * shown and a calendar dialog feeds the chosen date back to the presenter; otherwise the bar is
 * hidden and tapping a row confirms at once. The confirmed entry goes to
 * OnSelectFileMenuInterface.
 */
package com.rallavan.valvatec.dialog.file_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.dialog.calender.CalenderDialog;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class FileMenuDialog extends BaseBottomSheetDialogFragment implements FileMenuInterface.MainView {

    public static final String TAG = "file_menu";
    private View view;
    private FileMenuAdapter adapter;
    private RecyclerView recyclerData;
    private final FileMenuPresenter presenter;
    private MaterialCardView accept;
    private MaterialCardView reject;
    private OnSelectFileMenuInterface onSelectFileMenuInterface;
    private CalenderDialog calenderDialog;
    private View layoutBtn;
    private View viewDash;

    public FileMenuDialog(List<FileMenuEntity> fileMenuEntities) {
        presenter = new FileMenuPresenter(fileMenuEntities);
    }

    /**
     * An empty list gives a presenter with no selection and date mode off.
     */
    public FileMenuDialog() {
        this(new ArrayList<>());
    }

    private void setupRecycler() {
        adapter = new FileMenuAdapter(getContext(), presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerData.setAdapter(adapter);

        accept.setOnClickListener(this::onAcceptClick);

        reject.setOnClickListener(this::onRejectClick);
    }


    private void bindViews() {
        recyclerData = view.findViewById(R.id.recyclerData);
        accept = view.findViewById(R.id.accept);
        reject = view.findViewById(R.id.reject);
        layoutBtn = view.findViewById(R.id.layoutBtn);
        viewDash = view.findViewById(R.id.viewDash);
    }

    private void onAcceptClick(View view) {
        presenter.onConfirmClick();
    }

    private void onRejectClick(View view) {
        presenter.onCancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.file_menu_dialog, container, false);
        super.configureDialogWindow();
        // The presenter calls back into mainView during refreshView, so it must be registered
        // first.
        presenter.setMainView(this);

        bindViews();

        setupRecycler();

        presenter.refreshView();

        return view;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void setEntitySelect(FileMenuEntity fileMenuEntity) {
        // setOnSelectFileMenuInterface must be called before any entry can be confirmed, since the
        // listener is called without a null check.
        onSelectFileMenuInterface.onSelect(fileMenuEntity);
    }

    @Override
    public void startSelectDate(String date) {
        // Only one calendar is kept open: an earlier one is closed before a new one opens on the
        // current date.
        if (calenderDialog != null) {
            calenderDialog.dismissDialog();
        }
        calenderDialog = new CalenderDialog(date);
        // The picked date goes straight to the presenter, which stores it on the selected entry
        // and refreshes the list.
        calenderDialog.setSelectDayInterface(presenter::onDateSelected);
        calenderDialog.show(getChildFragmentManager(), "calender_dialog");
    }

    @Override
    public void showMessageSelectDate() {
        showErrorToast(getContext().getString(R.string.accounting_file_date_required));
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnSelectFileMenuInterface(OnSelectFileMenuInterface onSelectFileMenuInterface) {
        this.onSelectFileMenuInterface = onSelectFileMenuInterface;
    }

    @Override
    public void showConfirmBtn() {
        layoutBtn.setVisibility(View.VISIBLE);
        viewDash.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConfirmBtn() {
        layoutBtn.setVisibility(View.GONE);
        viewDash.setVisibility(View.GONE);
    }
}

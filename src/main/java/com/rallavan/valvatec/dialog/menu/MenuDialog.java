/*
 * Bottom sheet that shows a list of MenuEntity items with an optional title. MenuPresenter decides
 * what to show and calls back through the MainView methods implemented here. onCreateView binds
 * the views, creates the adapter and then asks the presenter to refresh, which sets the title and
 * notifies the adapter. Choosing an item reports it to the select listener and then dismisses the
 * sheet. Any dismissal, whatever its cause, is reported to the dismiss listener.
 */
package com.rallavan.valvatec.dialog.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends BaseBottomSheetDialogFragment implements MenuInterface.MainView {
    public static final String TAG = "menu";
    private MenuAdapter menuAdapter;
    private final MenuPresenter menuPresenter;
    private View view;
    private RecyclerView recyclerData;
    private DCTextView textTitle;
    private OnDismissMenuInterface onDismissMenuInterface;
    private OnSelectMenuInterface onSelectMenuInterface;

    /**
     * The presenter is created here and keeps the given list and title; a null or empty title
     * hides the title view.
     */
    public MenuDialog(List<MenuEntity> menuEntities, String title) {
        this.menuPresenter = new MenuPresenter(this, menuEntities, title);
    }

    /**
     * The no-argument form gives an empty menu with no title.
     */
    public MenuDialog() {
        this(new ArrayList<>(), null);
    }

    private void setupAdapter() {
        menuAdapter = new MenuAdapter(menuPresenter, getContext());
        recyclerData.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerData.setAdapter(menuAdapter);
    }

    private void bindViews() {
        recyclerData = view.findViewById(R.id.recyclerData);
        textTitle = view.findViewById(R.id.textTitle);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void hideTitle() {
        textTitle.setVisibility(View.GONE);
    }

    public void setOnDismissListener(OnDismissMenuInterface onDismissMenuInterface) {
        this.onDismissMenuInterface = onDismissMenuInterface;
    }

    public void setOnSelectListener(OnSelectMenuInterface onSelectMenuInterface) {
        this.onSelectMenuInterface = onSelectMenuInterface;
    }

    /**
     * Any exception here, including one from a null adapter if this is called before onCreateView,
     * is printed and then ignored.
     */
    @Override
    public void notifyChangeData() {
        try {
            menuAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The callback runs before the framework's own dismissal handling.
        if (onDismissMenuInterface != null) onDismissMenuInterface.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void selectMenu(MenuEntity menuEntity) {
        if (onSelectMenuInterface != null) onSelectMenuInterface.selectItem(menuEntity);
    }

    @Override
    public void setTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void showTitle() {
        textTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menu_dialog, container, false);
        super.configureDialogWindow();

        bindViews();

        setupAdapter();
        // This must come after setupAdapter, since refreshView ends by notifying menuAdapter.
        menuPresenter.refreshView();

        return view;
    }
}

/*
 * Drives a card where the user switches a list of accounting coding rows on or off and edits them.
 * The views are looked up once and click listeners attached. refreshList then syncs the switch,
 * title and list visibility and builds a fresh GlobalCodingAdapter over the shared codings list.
 * Tapping the switch card seeds rows for the CodingMode or drops them all. The adapter edits the
 * same Coding objects in place and calls back into refreshList when its last row is removed.
 * validate checks the rows and makes the adapter flag required fields.
 */
package com.rallavan.valvatec.custom_view.global_coding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.confirm.ConfirmDialog;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

public class GlobalCoding {

    private final View view;
    private final BaseActivity activity;
    private final String textTitle, textHint;
    private final CodingMode codingMode;
    /**
     * Forwarded to each adapter, which passes it to AccountingCodeTypeEnum.getCodeLabels when
     * filling the type dropdown.
     */
    private boolean isShowSubAccountTitle;

    private MaterialCardView layoutSwitch, infoCode;
    private SwitchCompat switchCode;
    private DCTextView title;
    private RecyclerView recyclerCode;


    private GlobalCodingAdapter adapter;

    /**
     * The rows being edited; the adapter holds this same list and changes it in place. An empty
     * list means the switch is off.
     */
    private List<Coding> codings = new ArrayList<>();

    public GlobalCoding(
            BaseActivity activity,
            View view,
            String textTitle,
            String textHint,
            CodingMode codingMode
    ) {
        this(activity, view, textTitle, textHint, codingMode, false);
    }

    public GlobalCoding(
            BaseActivity activity,
            View view,
            String textTitle,
            String textHint,
            CodingMode codingMode,
            boolean isShowSubAccountTitle
    ) {
        this.activity = activity;
        this.view = view;
        this.textTitle = textTitle;
        this.textHint = textHint;
        this.codingMode = codingMode;
        this.isShowSubAccountTitle = isShowSubAccountTitle;

        // bindViews must run first because setupListeners and refreshList both use the views it
        // looks up.
        bindViews();
        setupListeners();
        refreshList();
    }

    private void setupListeners() {
        try {
            recyclerCode.setNestedScrollingEnabled(false);
            recyclerCode.setFocusable(false);

            // The surrounding card takes the click, not the switch itself; the switch's checked
            // state is then set from the list in refreshList.
            layoutSwitch.setOnClickListener(this::onSwitchToggled);
            infoCode.setOnClickListener(this::onInfoClicked);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void refreshList() {
        // The switch mirrors whether any rows exist rather than tracking taps.
        switchCode.setChecked(codings.size() > 0);
        title.setText(textTitle);
        if (codings.size() > 0) {
            recyclerCode.setVisibility(View.VISIBLE);
        } else {
            recyclerCode.setVisibility(View.GONE);
        }
        // A new adapter is built on every refresh so it holds the current codings reference. Its
        // callback re-enters refreshList, so removing the last row in the adapter unchecks the
        // switch and hides the list.
        adapter = new GlobalCodingAdapter(activity, codingMode, codings, isShowSubAccountTitle, () -> refreshList());
        recyclerCode.setLayoutManager(new LinearLayoutManager(activity));
        recyclerCode.setAdapter(adapter);
    }

    private void bindViews() {
        layoutSwitch = view.findViewById(R.id.layoutSwitch);
        switchCode = view.findViewById(R.id.switchCode);
        title = view.findViewById(R.id.title);
        infoCode = view.findViewById(R.id.infoCode);
        recyclerCode = view.findViewById(R.id.recyclerCode);
    }

    private void onSwitchToggled(View view) {
        // An empty list means the switch is being turned on, so rows are seeded; otherwise it is
        // being turned off.
        if (codings.size() == 0) {
            switch (codingMode) {
                case FULL: {
                    // FULL starts from the current user's project codings, fetched with SERIAL
                    // storage because toStorageType maps FULL to SERIAL.
                    ProjectUser projectUser = ProjectUserRepository.getProjectUser(UserUtils.getUserId());
                    List<Coding> projectCodings = CodingRepository.getCodings2(
                            ModelCodingEnum.PROJECT,
                            projectUser.getProjectId(),
                            codingMode.toStorageType()
                    );
                    if (projectCodings.size() > 0) {
                        // Each copy keeps the project row's type and level but has no code. For
                        // example, project levels 1 and 2 give two blank-code rows at levels 1 and
                        // 2.
                        for (Coding projectCoding : projectCodings) {
                            Coding coding = new Coding();
                            coding.setType(projectCoding.getType());
                            coding.setCode(null);
                            coding.setLevel(projectCoding.getLevel());
                            codings.add(coding);
                        }
                    } else {
                        // When the project has no codings, a single untyped level-1 row is offered
                        // instead.
                        Coding coding = new Coding();
                        coding.setType(null);
                        coding.setCode(null);
                        coding.setLevel(1);
                        codings.add(coding);
                    }
                }
                break;
                case ALWAYS_CONSTANT: {
                    Coding coding = new Coding();
                    coding.setType(AccountingCodeTypeEnum.CONSTANT);
                    coding.setCode(null);
                    coding.setLevel(1);
                    codings.add(coding);
                }
                break;

                // SINGLE seeds the same CONSTANT level-1 row as ALWAYS_CONSTANT; the adapter hides
                // its type field, so only the code is entered.
                case SINGLE: {
                    Coding coding = new Coding();
                    coding.setType(AccountingCodeTypeEnum.CONSTANT);
                    coding.setCode(null);
                    coding.setLevel(1);
                    codings.add(coding);
                }
                break;

                case TEMPLATE: {
                    Coding coding = new Coding();
                    coding.setType(null);
                    coding.setCode(null);
                    coding.setLevel(1);
                    codings.add(coding);
                }
                break;
            }
        } else {
            // A new list is assigned instead of clearing, so a list returned earlier by getCodings
            // or passed to setCodings keeps its rows.
            codings = new ArrayList<>();
        }

        refreshList();
    }

    private void onInfoClicked(View view) {
        showInfoDialog();
    }

    private void showInfoDialog() {
        // Shows the hint text as the dialog message with a single understood button; both
        // callbacks do nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog(
                textHint,
                true,
                "",
                activity.getString(R.string.understood),
                null, null,
                false
        );

        confirmDialog.setConfirmInterface(new ConfirmInterface() {
            @Override
            public void onAccept() {
                // No action needed
            }

            @Override
            public void onReject() {
                // No action needed
            }
        });
        confirmDialog.show(activity.getSupportFragmentManager(), "cancel_dialog");
    }


    public Coding getFirstCoding() {
        // Returns null while the switch is off; in SINGLE mode this is the only row the adapter
        // shows.
        return codings.size() > 0 ? codings.get(0) : null;
    }

    public List getCodings() {
        // Returns the live list, so later edits made through the adapter appear in it.
        return codings;
    }

    public void setCoding(Coding coding) {
        // Clears in place, so a list obtained earlier from getCodings is emptied too; a null
        // argument leaves the switch off.
        codings.clear();
        if (coding != null)
            codings.add(coding);

        refreshList();
    }

    public void setCodings(List codings) {
        // The caller's list is kept as is, and the adapter's add and delete change it in place.
        this.codings = codings;
        refreshList();
    }

    public boolean validate() {
        try {
            boolean result = true;

            // Stops at the first bad row. A missing type always fails. A CONSTANT row with no code
            // fails unless the mode is TEMPLATE or ALWAYS_CONSTANT, where the code isn't required.
            // An empty list passes.
            for (int index = 0; index < codings.size(); index++) {
                Coding coding = codings.get(index);
                if (coding.getType() == null) {
                    result = false;
                    break;
                } else {
                    if (coding.getType() == AccountingCodeTypeEnum.CONSTANT) {
                        if (codingMode != CodingMode.TEMPLATE && codingMode != CodingMode.ALWAYS_CONSTANT && (coding.getCode() == null || coding.getCode().isEmpty())) {
                            result = false;
                            break;
                        }
                    }
                }
            }

            if (!result) {
                // The adapter keeps checkError on afterwards, so later binds go on flagging empty
                // fields until refreshList builds a new adapter.
                adapter.setCheckError(true);
                adapter.notifyDataSetChanged();
            }

            return result;
        } catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }
}

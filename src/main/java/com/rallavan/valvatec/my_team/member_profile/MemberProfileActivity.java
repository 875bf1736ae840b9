/*
 * Shows one team member's profile screen: a colored header card with name, status, phone and
 * initials, an add button, and a list of that member's projects grouped by status. The activity
 * only wires views and forwards clicks and lifecycle events to MemberProfilePresenter, which
 * decides what to show and calls back through the MainView methods. Both child screens are started
 * for a result under one request code. When a child screen returns OK, the presenter reloads and
 * marks this screen's own result OK so its caller can refresh too.
 */
package com.rallavan.valvatec.my_team.member_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.my_team.select_project.SelectProjectActivity;

import ir.valvatec.dcfontview.DCTextView;

public class MemberProfileActivity extends BaseActivity implements MemberProfileInterface.MainView {

    /**
     * Intent extra holding the member's id; when it is absent, getLongExtra yields 0 and that id
     * is passed to init.
     */
    public static final String USER_ID_KEY = "user_id_key";
    /**
     * Shared request code for both child screens, so onActivityResult cannot tell which one
     * returned; either one returning OK triggers the same reload.
     */
    private static final int CODE_CHANGE = 43;
    private MaterialCardView layoutBackButton;
    private DCTextView title, summeryName, name, phoneNumber;
    private RecyclerView recyclerData;
    private FloatingActionButton layoutAdd;
    private MaterialCardView background;

    private MemberProfilePresenter presenter;
    private ProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_profile_activity);

        // The presenter must exist before setupListeners, because the adapter built there keeps a
        // reference to it.
        presenter = new MemberProfilePresenter(this);
        bindViews();
        setupListeners();
        // Runs last because loading calls setTitle, setUserName and notifyAdapter, which need the
        // bound views and the adapter to exist.
        presenter.init(getIntent().getLongExtra(USER_ID_KEY, 0));
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        layoutAdd.setOnClickListener(this::onAddClick);

        adapter = new ProjectAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        background = findViewById(R.id.background);
        summeryName = findViewById(R.id.summeryName);
        name = findViewById(R.id.name);
        phoneNumber = findViewById(R.id.phoneNumber);
        layoutAdd = findViewById(R.id.layoutAddElement);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackClick(View v) {
        presenter.onBackClick();
    }

    private void onAddClick(View v) {
        presenter.onAddClick();
    }

    @Override
    public void hideAddElement() {
        layoutAdd.setVisibility(View.GONE);
    }

    @Override
    public void hidePhoneNumber() {
        phoneNumber.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        // Exceptions from the refresh are printed and swallowed, so a failed refresh leaves the
        // list showing its previous contents.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            // A cancelled child screen or a foreign request code causes no reload.
            presenter.onResultReturned();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the presenter, just like the on-screen back card, instead of
        // the default handling.
        presenter.onBackClick();
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setCardBackgroundColor(color);
    }

    @Override
    public void setPhoneNumber(String phone) {
        // Made visible again here because hidePhoneNumber may have set it to GONE earlier.
        phoneNumber.setVisibility(View.VISIBLE);
        phoneNumber.setText(phone);
    }

    @Override
    public void setResultActivity() {
        // Only sets the result code and does not finish; the presenter calls this before the child
        // screen returns and also after a successful reload.
        setResult(RESULT_OK);
    }

    @Override
    public void setSummaryName(String value) {
        summeryName.setText(value);
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }

    @Override
    public void setUserName(String value) {
        name.setText(value);
    }

    @Override
    public void showAddElement() {
        layoutAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void startMemberProject(Long userId, Long projectId) {
        Intent intent = new Intent(this, MemberProjectProfileActivity.class);
        // These extra keys are separate from USER_ID_KEY; the project screen reads user_id and
        // project_id.
        intent.putExtra("user_id", userId);
        intent.putExtra("project_id", projectId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startSelectProject(User user, Long userId) {
        Intent intent = new Intent(this, SelectProjectActivity.class);
        // The user object goes in as a Serializable inside a nested bundle stored under
        // user_bundle, not as a direct extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra("owner_id", userId);
        startActivityForResult(intent, CODE_CHANGE);
    }
}

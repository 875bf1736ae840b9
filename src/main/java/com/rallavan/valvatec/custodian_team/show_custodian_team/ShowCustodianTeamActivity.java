/*
 * Screen for one custodian team. It reads the team id from the launching intent, passes it to the
 * presenter, and shows what the presenter sends back through the MainView callbacks: the title,
 * the premium badges and navigation to other screens. Five sections share one included layout, and
 * their titles, descriptions and button labels are filled in code; only the four widget sections
 * have a premium badge. Each click goes to the presenter, which decides whether to start the edit,
 * levels or widget manager screen for a result. An OK result makes the presenter set this screen's
 * own result to OK and reload the team.
 */
package com.rallavan.valvatec.custodian_team.show_custodian_team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custodian_team.add_custodian_team.AddCustodianTeamActivity;
import com.rallavan.valvatec.custodian_team.manage_custodian_team_widget.ManageCustodianTeamWidgetActivity;
import com.rallavan.valvatec.custodian_team.manage_levels.ManageCustodianTeamLevelActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ShowCustodianTeamActivity extends BaseActivity implements ShowCustodianTeamInterface.MainView {

    /**
     * Intent extra key for the team id; it is also reused when starting the level manager, so the
     * same key carries the id onward.
     */
    public static final String TEAM_ID_KEY = "team_id_key";
    /**
     * Request code for the edit screen, kept distinct from CODE_CHANGE so onActivityResult can
     * route to the presenter's edit or manage handler.
     */
    private static final int CODE_EDIT_TITLE = 77;
    /**
     * Shared by the level manager and the widget manager; results from either screen are handled
     * identically.
     */
    private static final int CODE_CHANGE = 85;

    private ShowCustodianTeamPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutBackButton, layoutThreeDot;
    /**
     * Setting buttons, each found inside its own section view through the repeated btnSetting id.
     */
    private MaterialCardView levelButton,
            accountTitleButton,
            costCenterButton,
            contactButton,
            hashtagButton;
    /**
     * One premium badge per widget section; the levels section has none, so the show and hide
     * methods leave it alone.
     */
    private ImageView accountTitlePremium,
            costCenterPremium,
            contactPremium,
            hashtagPremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_custodian_team_activity);
        // The presenter must exist before the click listeners can fire and before loadTeam is
        // called below.
        presenter = new ShowCustodianTeamPresenter(this);
        // initViews must run before setupClickListeners, because the listeners are attached to
        // fields it assigns.
        initViews();
        setupClickListeners();
        // getLongExtra yields 0 when the extra is absent, and that 0 is passed on as the team id.
        long teamId = getIntent().getLongExtra(TEAM_ID_KEY, 0);
        // Loading must follow initViews, since it pushes the title and the badge state into views
        // assigned there.
        presenter.loadTeam(teamId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled return leaves the screen as it is.
        if (requestCode == CODE_EDIT_TITLE && resultCode == RESULT_OK) {
            presenter.onEditResult();
        } else if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onManageResult();
        }
    }

    private void setupClickListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        layoutThreeDot.setOnClickListener(this::onThreeDotClick);
        levelButton.setOnClickListener(this::onLevelClick);
        accountTitleButton.setOnClickListener(this::onAccountTitleClick);
        costCenterButton.setOnClickListener(this::onCostCenterClick);
        contactButton.setOnClickListener(this::onContactClick);
        hashtagButton.setOnClickListener(this::onHashtagClick);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutThreeDot = findViewById(R.id.layoutThreeDot);
        layoutThreeDot.setVisibility(View.VISIBLE);
        // Section ids such as sectionTitle repeat across the included layouts, so each child is
        // looked up inside its section root rather than through the activity.
        View levelsView = findViewById(R.id.levelsView);
        ((DCTextView) levelsView.findViewById(R.id.sectionTitle)).setText(
                getString(R.string.custodian_team_level)
        );
        ((DCTextView) levelsView.findViewById(R.id.sectionDescription)).setText(
                getString(R.string.text_hint_show_custodian_team)
        );
        // The levels section looks up no premium badge, unlike the four widget sections below.
        levelButton = levelsView.findViewById(R.id.btnSetting);
        ((DCTextView) levelsView.findViewById(R.id.textBtnSetting)).setText(
                getString(R.string.level_managements)
        );
        View accountTitlesView = findViewById(R.id.accountTitlesView);
        ((DCTextView) accountTitlesView.findViewById(R.id.sectionTitle)).setText(
                getString(R.string.custodian_team_account_title)
        );
        ((DCTextView) accountTitlesView.findViewById(R.id.sectionDescription)).setText(
                getString(R.string.custodian_team_account_title_description)
        );
        accountTitleButton = accountTitlesView.findViewById(R.id.btnSetting);
        ((DCTextView) accountTitlesView.findViewById(R.id.textBtnSetting)).setText(
                getString(R.string.custodian_team_account_title_managements)
        );
        accountTitlePremium = accountTitlesView.findViewById(R.id.icPremiumBtnSetting);

        View costCentersView = findViewById(R.id.costCentersView);
        ((DCTextView) costCentersView.findViewById(R.id.sectionTitle)).setText(
                getString(R.string.custodian_team_cost_center)
        );
        ((DCTextView) costCentersView.findViewById(R.id.sectionDescription)).setText(
                getString(R.string.custodian_team_cost_center_description)
        );
        costCenterButton = costCentersView.findViewById(R.id.btnSetting);
        ((DCTextView) costCentersView.findViewById(R.id.textBtnSetting)).setText(
                getString(R.string.custodian_team_cost_center_managements)
        );
        costCenterPremium = costCentersView.findViewById(R.id.icPremiumBtnSetting);
        View contactsView = findViewById(R.id.contactsView);

        ((DCTextView) contactsView.findViewById(R.id.sectionTitle)).setText(
                getString(R.string.custodian_team_contact)
        );
        ((DCTextView) contactsView.findViewById(R.id.sectionDescription)).setText(
                getString(R.string.custodian_team_contact_description)
        );
        contactButton = contactsView.findViewById(R.id.btnSetting);
        ((DCTextView) contactsView.findViewById(R.id.textBtnSetting)).setText(
                getString(R.string.custodian_team_contact_managements)
        );
        contactPremium = contactsView.findViewById(R.id.icPremiumBtnSetting);
        View hashtagsView = findViewById(R.id.hashtagsView);
        ((DCTextView) hashtagsView.findViewById(R.id.sectionTitle)).setText(
                getString(R.string.custodian_team_hashtag)
        );
        ((DCTextView) hashtagsView.findViewById(R.id.sectionDescription)).setText(
                getString(R.string.custodian_team_hashtag_description)
        );
        hashtagButton = hashtagsView.findViewById(R.id.btnSetting);
        ((DCTextView) hashtagsView.findViewById(R.id.textBtnSetting)).setText(
                getString(R.string.custodian_team_hashtag_managements)
        );
        hashtagPremium = hashtagsView.findViewById(R.id.icPremiumBtnSetting);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onThreeDotClick(View v) {
        presenter.showOptionsMenu();
    }

    private void onLevelClick(View v) {
        presenter.openLevels();
    }

    private void onAccountTitleClick(View v) {
        presenter.openAccountTitleWidgets();
    }

    private void onCostCenterClick(View v) {
        presenter.openCostCenterWidgets();
    }

    private void onContactClick(View v) {
        presenter.openContactWidgets();
    }

    private void onHashtagClick(View v) {
        presenter.openHashtagWidgets();
    }

    /**
     * Implements the interface method by writing into the header text view; it is a String
     * overload, separate from Activity.setTitle(CharSequence), so the window title is untouched.
     */
    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showPremiumIc() {
        accountTitlePremium.setVisibility(View.VISIBLE);
        costCenterPremium.setVisibility(View.VISIBLE);
        contactPremium.setVisibility(View.VISIBLE);
        hashtagPremium.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePremiumIc() {
        accountTitlePremium.setVisibility(View.GONE);
        costCenterPremium.setVisibility(View.GONE);
        contactPremium.setVisibility(View.GONE);
        hashtagPremium.setVisibility(View.GONE);
    }

    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void startEditCustodianTeam(Long projectId, Long teamId) {
        Intent i = new Intent(this, AddCustodianTeamActivity.class);
        i.putExtra("id_project", projectId);
        i.putExtra("id_edit", teamId);
        startActivityForResult(i, CODE_EDIT_TITLE);
    }

    @Override
    public void startManageCustodianTeamLevels(long id) {
        Intent i = new Intent(this, ManageCustodianTeamLevelActivity.class);
        i.putExtra(TEAM_ID_KEY, id);
        startActivityForResult(i, CODE_CHANGE);
    }

    @Override
    public void startManageCustodianTeamWidgets(long id, int code) {
        Intent i = new Intent(this, ManageCustodianTeamWidgetActivity.class);
        i.putExtra("custodian_team_id", id);
        i.putExtra("widget_type", code);
        startActivityForResult(i, CODE_CHANGE);
    }
}

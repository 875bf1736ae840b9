package com.rallavan.valvatec.main.setting;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.app_setting.AppSettingActivity;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.miscellanies.check_version.CheckVersionActivity;
import com.rallavan.valvatec.my_team.my_team.MyTeamActivity;
import com.rallavan.valvatec.my_team.project_members.ProjectMembersActivity;
import com.rallavan.valvatec.my_team.shared_projects.SharedProjectActivity;
import com.rallavan.valvatec.project.project.ProjectActivity;
import com.rallavan.valvatec.project.project_setting.ProjectSettingActivity;
import com.rallavan.valvatec.report.backup.BackupActivity;
import com.rallavan.valvatec.user_account.user_account.UserAccountActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.widget.account_title.list.AccountTitleActivity;
import com.rallavan.valvatec.widget.contact.list.ContactActivity;
import com.rallavan.valvatec.widget.cost_center.list.CostCenterActivity;
import com.rallavan.valvatec.widget.hashtag.list_hashtag.HashtagActivity;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Passive view: it holds no project state and only does what the presenter's callbacks ask.
 */
public class SettingFragment extends BaseFragment implements SettingInterface.MainView {

    /**
     * Root of the inflated layout; bindViews looks up every row and icon in it, so it must be set
     * first.
     */
    private View view;
    private SettingPresenter presenter;

    private LinearLayout layoutUserAccount;
    private ImageView icUserAccount;

    private LinearLayout layoutTeamManagement;
    private ImageView icTeamManagement;

    private ImageView icProjectSettings;
    private LinearLayout layoutProjectSettings;

    /**
     * Label for the current project's settings row; the presenter fills it with a localized prefix
     * followed by the project name.
     */
    private DCTextView projectSettingName;
    private LinearLayout layoutProjectSetting;
    private ImageView icProjectSetting;

    private LinearLayout layoutProjectTeamManagement;
    private ImageView icProjectTeamManagement;

    /**
     * Row for switching panels. The presenter shows it or hides it, and switches its text and icon
     * between the manager and custodian variants.
     */
    private LinearLayout layoutSwitchPanel;
    private DCTextView textChangePanel;
    private ImageView icSwitchPanel;

    private LinearLayout layoutAccountTitle;
    private ImageView icAccountTitle;

    private LinearLayout layoutCostCenters;
    private ImageView icCostCenter;

    private LinearLayout layoutContact;
    private ImageView icContact;

    private LinearLayout layoutHashtag;
    private ImageView icHashtag;

    private LinearLayout layoutSoftwareSetting;
    private ImageView icSoftwareSetting;

    private LinearLayout layoutBackup;
    private ImageView icBackup;

    private LinearLayout layoutUpdate;
    private ImageView icUpdate;

    /**
     * Loaded once in loadResources and swapped into icSwitchPanel by setTextGoToManagerPanel and
     * setTextGoToCustodianPanel.
     */
    private Drawable icManager, icCustodian;

    /**
     * Tint applied to every row icon; custodianColor is used for custodians and adminColor for
     * every other user type.
     */
    private int custodianColor, adminColor;

    // View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.setting_fragment, container, false);
        presenter = new SettingPresenter(this);
        bindViews();
        // The drawables and colors must be ready before the presenter's callbacks run; those
        // callbacks start from onResume, which comes after onCreateView.
        loadResources();
        // Listeners are set after bindViews, since they are attached to the fields it fills.
        setClickListeners();
        return view;
    }

    private void setClickListeners() {
        // Each listener is a method reference matching View.OnClickListener; the handlers ignore
        // the clicked View and only forward to the presenter.
        layoutUserAccount.setOnClickListener(this::openUserAccount);
        layoutTeamManagement.setOnClickListener(this::openTeamManagement);
        layoutProjectSettings.setOnClickListener(this::openProjectSettings);
        layoutProjectSetting.setOnClickListener(this::openProjectSetting);
        layoutProjectTeamManagement.setOnClickListener(this::openProjectTeamManagement);
        layoutSwitchPanel.setOnClickListener(this::openSwitchPanel);
        layoutAccountTitle.setOnClickListener(this::openAccountTitle);
        layoutCostCenters.setOnClickListener(this::openCostCenters);
        layoutContact.setOnClickListener(this::openContact);
        layoutHashtag.setOnClickListener(this::openHashtag);
        layoutSoftwareSetting.setOnClickListener(this::openSoftwareSetting);
        layoutBackup.setOnClickListener(this::openBackup);
        layoutUpdate.setOnClickListener(this::openUpdate);
    }

    /**
     * Uses getContext(), so it must be called while the fragment is attached, as it is inside
     * onCreateView.
     */
    private void loadResources() {
        icManager = ContextCompat.getDrawable(getContext(), R.drawable.ic_manager);
        icCustodian = ContextCompat.getDrawable(getContext(), R.drawable.ic_custodian);
        custodianColor = ContextCompat.getColor(getContext(), R.color.primary_600);
        adminColor = ContextCompat.getColor(getContext(), R.color.admin_primary_500);
    }

    private void bindViews() {
        layoutUserAccount = view.findViewById(R.id.layoutUserAccount);
        icUserAccount = view.findViewById(R.id.icUserAccount);

        layoutTeamManagement = view.findViewById(R.id.layoutTeamManagement);
        icTeamManagement = view.findViewById(R.id.icTeamManagement);

        layoutProjectSettings = view.findViewById(R.id.layoutProjectSettings);
        icProjectSettings = view.findViewById(R.id.icProjectSettings);

        projectSettingName = view.findViewById(R.id.projectSettingName);
        layoutProjectSetting = view.findViewById(R.id.layoutProjectSetting);
        icProjectSetting = view.findViewById(R.id.icProjectSetting);

        layoutProjectTeamManagement = view.findViewById(R.id.layoutProjectTeamManagement);
        icProjectTeamManagement = view.findViewById(R.id.icProjectTeamManagement);

        layoutSwitchPanel = view.findViewById(R.id.layoutSwitchPanel);
        textChangePanel = view.findViewById(R.id.textChangePanel);
        icSwitchPanel = view.findViewById(R.id.icSwitchPanel);

        layoutAccountTitle = view.findViewById(R.id.layoutAccountTitle);
        icAccountTitle = view.findViewById(R.id.icAccountTitle);

        layoutCostCenters = view.findViewById(R.id.layoutCostCenters);
        icCostCenter = view.findViewById(R.id.icCostCenter);

        layoutContact = view.findViewById(R.id.layoutContact);
        icContact = view.findViewById(R.id.icContact);

        layoutHashtag = view.findViewById(R.id.layoutHashtag);
        icHashtag = view.findViewById(R.id.icHashtag);

        layoutSoftwareSetting = view.findViewById(R.id.layoutSoftwareSetting);
        icSoftwareSetting = view.findViewById(R.id.icSoftwareSetting);

        layoutBackup = view.findViewById(R.id.layoutBackup);
        icBackup = view.findViewById(R.id.icBackup);

        layoutUpdate = view.findViewById(R.id.layoutUpdate);
        icUpdate = view.findViewById(R.id.icUpdate);
    }

    private void openUserAccount(View view) {
        presenter.openUserAccount();
    }

    private void openTeamManagement(View view) {
        presenter.openTeamManagement();
    }

    private void openSoftwareSetting(View view) {
        presenter.openAppSetting();
    }

    private void openBackup(View view) {
        presenter.openBackup();
    }

    private void openUpdate(View view) {
        presenter.openCheckUpdate();
    }

    /**
     * The plural project-settings row opens the project list, while openProjectSetting below opens
     * the settings of the current project.
     */
    private void openProjectSettings(View view) {
        presenter.openProjectList();
    }

    private void openProjectSetting(View view) {
        presenter.openProjectSetting();
    }

    /**
     * The presenter reads the current project's id for this; if no project is loaded yet, the
     * failure is caught there and nothing opens.
     */
    private void openProjectTeamManagement(View view) {
        presenter.openProjectMembers();
    }

    private void openSwitchPanel(View view) {
        presenter.openSwitchPanel();
    }

    private void openAccountTitle(View view) {
        presenter.openAccountTitle();
    }

    private void openCostCenters(View view) {
        presenter.openCostCenters();
    }

    private void openContact(View view) {
        presenter.openContact();
    }

    private void openHashtag(View view) {
        presenter.openHashtag();
    }

    @Override
    public void showLayoutSwitch() {
        layoutSwitchPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutBackUp() {
        layoutBackup.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutProjectManager() {
        layoutProjectTeamManagement.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutSwitch() {
        layoutSwitchPanel.setVisibility(View.GONE);
    }

    /**
     * Shown to custodians: the row offers a move to the manager panel and shows the manager icon.
     */
    @Override
    public void setTextGoToManagerPanel() {
        textChangePanel.setText(R.string.go_to_manager_panel);
        icSwitchPanel.setImageDrawable(icManager);
    }

    @Override
    public void setCustodianColor() {
        // SRC_IN keeps each icon's shape and alpha but paints all its visible pixels in the given
        // color, so the same drawables serve both roles.
        icUserAccount.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icTeamManagement.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icProjectSettings.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icProjectSetting.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icProjectTeamManagement.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icSwitchPanel.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icAccountTitle.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icCostCenter.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icContact.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icHashtag.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icSoftwareSetting.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icBackup.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
        icUpdate.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setManagerColor() {
        // Same set of thirteen icons as setCustodianColor, tinted with the admin color instead.
        icUserAccount.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icTeamManagement.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icProjectSettings.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icProjectSetting.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icProjectTeamManagement.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icSwitchPanel.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icAccountTitle.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icCostCenter.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icContact.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icHashtag.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icSoftwareSetting.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icBackup.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
        icUpdate.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void showLayoutBackUp() {
        layoutBackup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutProjectManager() {
        layoutProjectTeamManagement.setVisibility(View.VISIBLE);
    }

    @Override
    public void startUserAccount() {
        startActivity(new Intent(getBaseActivity(), UserAccountActivity.class));
    }

    @Override
    public void startMyTeamMemberManagement() {
        startActivity(new Intent(getBaseActivity(), MyTeamActivity.class));
    }

    @Override
    public void startSharedProjectWithMe() {
        startActivity(new Intent(getBaseActivity(), SharedProjectActivity.class));
    }

    @Override
    public void startAppSetting() {
        startActivity(new Intent(getBaseActivity(), AppSettingActivity.class));
    }

    @Override
    public void startBackup() {
        // Uses the fragment's context, while the other start methods use getBaseActivity() as the
        // Intent's context.
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    @Override
    public void startCheckUpdate() {
        startActivity(new Intent(getBaseActivity(), CheckVersionActivity.class));
    }

    @Override
    public void startProjectListActivity() {
        Intent intent = new Intent(getBaseActivity(), ProjectActivity.class);
        // Opens the project list in NORMAL mode; the receiving activity reads this under the key
        // mode_key.
        intent.putExtra("mode_key", ActivityPageModeEnum.NORMAL.getMode());
        startActivity(intent);
    }

    @Override
    public void startProjectMemberActivity(Long project_id_key) {
        // Passes the boxed project id under project_id_key; the value comes from the loaded
        // project in the presenter.
        Intent intent = new Intent(getActivity(), ProjectMembersActivity.class);
        intent.putExtra("project_id_key", project_id_key);
        startActivity(intent);
    }

    @Override
    public void startProjectSetting() {
        startActivity(new Intent(getBaseActivity(), ProjectSettingActivity.class));
    }

    @Override
    public void startAccountTitle() {
        startActivity(new Intent(getBaseActivity(), AccountTitleActivity.class));
    }

    @Override
    public void startCostCenter() {
        startActivity(new Intent(getBaseActivity(), CostCenterActivity.class));
    }

    @Override
    public void startContact() {
        startActivity(new Intent(getBaseActivity(), ContactActivity.class));
    }

    @Override
    public void startHashtag() {
        startActivity(new Intent(getBaseActivity(), HashtagActivity.class));
    }

    @Override
    public void onResume() {
        // Reloading on every resume means changes made in an opened screen, such as a renamed
        // project or a switched panel, show up on return. Any failure is only printed, so the
        // screen keeps its previous state.
        super.onResume();
        try {
            presenter.loadProject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProjectSettingName(String projectName) {
        // Called with the already combined text, for example the localized project-settings label,
        // a space, and then the project name.
        projectSettingName.setText(projectName);
    }

    @Override
    public void setTextGoToCustodianPanel() {
        // Shown to non-custodians: the row offers a move to the custodian panel and shows the
        // custodian icon.
        textChangePanel.setText(R.string.go_to_custodian_panel);
        icSwitchPanel.setImageDrawable(icCustodian);
    }
}

/*
 * Shows a project's contacts in a list with a search bar. Each user action is passed to
 * ContactsPresenter, and the presenter's commands come back through the ContactsInterface.MainView
 * methods implemented here. The screen is launched with a page mode and a custodian project user
 * id as extras. In select mode it finishes with the chosen contact's id under CONTACT_ID_KEY.
 * Adding or editing opens AddContactActivity for a result, and the saved id it returns goes back
 * to the presenter.
 */
package com.rallavan.valvatec.widget.contact.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.contact.add_contact.AddContactActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class ContactActivity extends BaseActivity implements ContactsInterface.MainView {

    /**
     * Keys read from the launch intent in onCreate. startAddContact writes the same literal
     * strings for AddContactActivity.
     */
    public static final String PAGE_MODE_KEY = "page_mode";
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";
    /**
     * Key of the contact id that selectContact puts in the result intent.
     */
    public static final String CONTACT_ID_KEY = "contact_id";
    /**
     * Request code for AddContactActivity. onActivityResult acts only on results that carry it.
     */
    private static final int CODE_CONTACT = 66;
    private ContactsPresenter presenter;
    private DCTextView title;
    private MaterialCardView layoutSearch;
    private MaterialCardView layoutBackButton;
    private MaterialCardView backToolbarSearch;
    private DCEditText searchToolbar;
    private RecyclerView recyclerData;
    private FloatingActionButton addButton;
    private View toolbarLayout;
    private View toolbarSearchLayout;
    private View emptyState;
    private DCTextView emptyStateText;
    private View searchEmptyState;
    private ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_activity);
        // The presenter must exist before initListeners, because the adapter and the listeners
        // hold it. init runs last because its first view calls need every view already found.
        presenter = new ContactsPresenter(this);
        initViews();
        initListeners();
        // Missing extras fall back to NORMAL mode and a custodian id of -1.
        presenter.init(getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode()),
                getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1L));
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search button is always made visible on this screen.
        layoutSearch.setVisibility(View.VISIBLE);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        backToolbarSearch = findViewById(R.id.backToolbarLayout);
        searchToolbar = findViewById(R.id.searchToolbar);
        recyclerData = findViewById(R.id.recyclerData);
        addButton = findViewById(R.id.addElement);
        emptyState = findViewById(R.id.emptyState);
        searchEmptyState = findViewById(R.id.searchEmptyState);
        emptyStateText = findViewById(R.id.emptyStateText);
    }

    private void initListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        layoutSearch.setOnClickListener(this::onSearchClicked);
        searchToolbar.setOnChangeText(this::onSearchTextChanged);
        backToolbarSearch.setOnClickListener(this::onSearchBackClicked);
        adapter = new ContactsAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        // A scroll with positive dy closes the soft keyboard through the presenter.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                presenter.hideKeyboardOnScroll(dy);
            }
        });
        addButton.setOnClickListener(this::onAddClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSearchClicked(View view) {
        presenter.startSearch();
    }

    /**
     * Every text change re-filters the list with the full current text of the search box.
     */
    private void onSearchTextChanged() {
        //noinspection DataFlowIssue
        presenter.searchContacts(searchToolbar.getText().toString());
    }

    private void onSearchBackClicked(View view) {
        presenter.clearSearch();
    }

    private void onAddClicked(View view) {
        presenter.addContact();
    }

    @Override
    public void selectContact(Long contactId) {
        Intent intent = new Intent();
        intent.putExtra(CONTACT_ID_KEY, contactId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setTextSearch(String s) {
        searchToolbar.setText(s);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideEmptySearch() {
        searchEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState(String message) {
        emptyState.setVisibility(View.VISIBLE);
        emptyStateText.setText(message);
    }

    @Override
    public void showEmptySearch() {
        searchEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyChangeData() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(String t) {
        title.setText(t);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchToolbar);
    }

    @Override
    public void startAddContact(long id, Long custodianProjectId, ActivityPageModeEnum pageModeEnum) {
        Intent intent = new Intent(this, AddContactActivity.class);
        intent.putExtra("id_edit", id);
        intent.putExtra("page_mode", pageModeEnum.getMode());
        intent.putExtra("custodian_project_user", custodianProjectId);
        startActivityForResult(intent, CODE_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is cancelled, carries another code or has no data is ignored. If the
        // id_submit extra is missing, the presenter receives 0.
        if (requestCode == CODE_CONTACT && resultCode == RESULT_OK && data != null) {
            long idContact = data.getLongExtra("id_submit", 0L);
            presenter.onContactSaved(idContact);
        }
    }
}

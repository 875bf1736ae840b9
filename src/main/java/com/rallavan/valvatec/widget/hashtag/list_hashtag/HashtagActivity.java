/*
 * Shows a project's hashtags as a searchable list, either for managing them or for picking one and
 * handing its id back to the caller. The activity is a passive view. onCreate builds the presenter
 * and wires the widgets, then passes the page mode and custodian project-user id from the intent
 * to the presenter. The presenter decides what to show and calls back through the MainView methods
 * here. Rows are drawn by HashtagAdapter, which reads counts and item data from the same
 * presenter, and adding or editing opens AddHashtagActivity for a result that is routed back to
 * the presenter.
 */
package com.rallavan.valvatec.widget.hashtag.list_hashtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.hashtag.add_hashtag.AddHashtagActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class HashtagActivity extends BaseActivity implements HashtagInterface.MainView {
    /**
     * PAGE_MODE_KEY and CUSTODIAN_PROJECT_USER_KEY are read from the starting intent, while
     * HASHTAG_ID_KEY names the extra under which a picked hashtag id is returned.
     */
    public static final String PAGE_MODE_KEY = "page_mode";
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";
    public static final String HASHTAG_ID_KEY = "hashtag_id";
    private DCTextView title;
    private MaterialCardView layoutSearch;
    private MaterialCardView layoutBackButton;
    private DCEditText searchToolbar;
    private MaterialCardView backToolbarSearch;
    private View toolbarLayout;
    private View toolbarSearchLayout;
    private RecyclerView recyclerData;
    private FloatingActionButton addButton;
    private View emptyState;
    private View searchEmptyState;

    private HashtagPresenter presenter;
    private HashtagAdapter adapter;
    /**
     * Request code for the add/edit screen; onActivityResult acts only on results that carry it.
     */
    private static final int CODE_HASHTAG = 66;
    private DCTextView emptyStateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hashtag_activity);

        // The presenter must exist before setupListeners, because the adapter and the scroll
        // listener are handed this same instance.
        this.presenter = new HashtagPresenter(this);

        findViews();
        setupListeners();

        // Missing extras fall back to NORMAL mode and a custodian id of -1. This call must come
        // after findViews, since init immediately sets the title and loads the list through this
        // view.
        presenter.init(getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode()), getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1));
    }

    private void onAddButtonClick(View view) {
        presenter.addHashtag();
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search button is made visible here whatever the layout's default is.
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

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        layoutSearch.setOnClickListener(this::onSearchClick);
        // Every text change refilters the list in the presenter, so typing searches live.
        searchToolbar.setOnChangeText(this::onSearchTextChanged);
        backToolbarSearch.setOnClickListener(this::onCloseSearchClick);

        adapter = new HashtagAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical delta is forwarded; horizontal scrolling is ignored.
                presenter.onScrolled(dy);
            }
        });
        addButton.setOnClickListener(this::onAddButtonClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSearchClick(View v) {
        presenter.onSearchRequested();
    }

    private void onSearchTextChanged() {
        // requireNonNull turns a null editor text into a NullPointerException rather than passing
        // null to the presenter, whose filter compares the query with equals.
        presenter.applySearch(Objects.requireNonNull(searchToolbar.getText()).toString());
    }

    private void onCloseSearchClick(View v) {
        presenter.clearSearch();
    }

    @Override
    public void hideEmptySearch() {
        searchEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyChangeData() {
        try {
            // Any exception from the refresh is printed and swallowed, so it does not propagate to
            // the presenter that asked for it.
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add/edit result with data is handled; a missing id_submit extra
        // reaches the presenter as 0.
        if (requestCode == CODE_HASHTAG && resultCode == RESULT_OK && data != null) {
            presenter.onHashtagResult(data.getLongExtra("id_submit", 0));
        }
    }

    @Override
    public void selectHashtag(Long hashtaId) {
        // Returns the picked id to the caller with RESULT_OK under HASHTAG_ID_KEY and closes the
        // list.
        Intent intent=new Intent();
        intent.putExtra(HASHTAG_ID_KEY, hashtaId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setTextSearch(String text) {
        searchToolbar.setText(text);
    }

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    @Override
    public void showEmptySearch() {
        searchEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState(String message) {
        // The message depends on the caller: the presenter passes either the empty-list text or
        // the no-access text.
        emptyState.setVisibility(View.VISIBLE);
        emptyStateText.setText(message);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAddHashtag(long hashtagId, Long custodianProjectUserId, ActivityPageModeEnum mode) {
        Intent intent = new Intent(this, AddHashtagActivity.class);
        // These extra names match the values of CUSTODIAN_PROJECT_USER_KEY and PAGE_MODE_KEY. An
        // id_edit of 0 is what addHashtag passes for a new hashtag, while editHashtag passes the
        // existing id.
        intent.putExtra("id_edit", hashtagId);
        intent.putExtra("custodian_project_user", custodianProjectUserId);
        intent.putExtra("page_mode", mode.getMode());
        startActivityForResult(intent, CODE_HASHTAG);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchToolbar);
    }
}

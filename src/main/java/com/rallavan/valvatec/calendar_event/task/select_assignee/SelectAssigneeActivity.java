/*
 * Lists a project's active users and returns the tapped user's id. The project id and page type
 * arrive as intent extras. The presenter loads the data and drives the title, hint and list. A tap
 * stores USER_SELECTED_ID with RESULT_OK and finishes; the back button finishes without setting a
 * result.
 */
package com.rallavan.valvatec.calendar_event.task.select_assignee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectAssigneeActivity extends BaseActivity implements SelectAssigneeInterface.MainView {

  /**
   * Intent extra keys: the first two are read in onCreate, and USER_SELECTED_ID carries the result
   * back.
   */
  public static final String PROJECT_ID = "project_id";
  public static final String TYPE_PAGE = "type_page";
  public static final String USER_SELECTED_ID = "user_selected_id";
  private RecyclerView recyclerData;
  private MaterialCardView layoutBackButton;
  private DCTextView textHint;
  private SelectAssigneePresenter presenter;
  private SelectAssigneeAdapter adapter;
  private DCTextView title;


  /**
   * The adapter reads everything from the presenter, so the presenter must exist before this runs.
   */
  private void initAdapter() {
    adapter = new SelectAssigneeAdapter(SelectAssigneeActivity.this, presenter);
    recyclerData.setLayoutManager(new LinearLayoutManager(SelectAssigneeActivity.this));
    recyclerData.setAdapter(adapter);

    layoutBackButton.setOnClickListener(this::onBackClick);
  }

  private void bindViews() {
    title = findViewById(R.id.title);
    textHint = findViewById(R.id.textHint);
    recyclerData = findViewById(R.id.recyclerData);
    layoutBackButton = findViewById(R.id.layoutBackButton);
  }

  private void onBackClick(View v) {
    presenter.onBackClick();
  }

  @Override
  public void hideHint() {
    textHint.setVisibility(View.GONE);
  }

  @Override
  public void notifyAdapter() {
    // Exceptions from the refresh are printed and swallowed.
    try {
      adapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_assignee_activity);

    // Order matters: the presenter feeds the adapter, bindViews supplies the views initAdapter
    // uses, and loadProject goes last because updateView touches the title, hint and adapter.
    presenter = new SelectAssigneePresenter(this);

    bindViews();

    initAdapter();

    // Missing extras default to project id 0 and type 1, which is SELECT_NEW_ASSIGNEE.
    presenter.loadProject(
        getIntent().getLongExtra(PROJECT_ID, 0),
        getIntent().getIntExtra(SelectAssigneeActivity.TYPE_PAGE, 1)
    );
  }

  @Override
  public void setResults(Long id) {
    // Only records the result; the presenter calls finishActivity right afterwards.
    Intent intent = new Intent();

    intent.putExtra(USER_SELECTED_ID, id);

    setResult(Activity.RESULT_OK, intent);
  }

  @Override
  public void setTitle(String string) {
    title.setText(string);
  }

  @Override
  public void showHint(String message) {
    textHint.setVisibility(View.VISIBLE);
    textHint.setText(message);
  }

}

/*
 * Shows one card per project on the team screen, taking the row count and the row content from
 * MyTeamPresenter. Each bind first installs a click listener and a ProjectItemView that writes
 * into that holder's text views, then asks the presenter to bind the position, so the presenter's
 * values land in the holder just set. A tap sends the bound position back to the presenter to open
 * that project's members.
 */
package com.rallavan.valvatec.my_team.my_team;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Uses the raw adapter type, so onBindViewHolder casts holders; the cast holds because
 * onCreateViewHolder only ever creates ItemViewHolder.
 */
public class MyTeamProjectAdapter
        extends RecyclerView.Adapter {

    private final Activity activity;
    private final MyTeamPresenter presenter;

    MyTeamProjectAdapter(Activity activity, MyTeamPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public class ItemViewHolder
            extends RecyclerView.ViewHolder {
        MaterialCardView layoutData;
        DCTextView projectName;
        DCTextView activeCount;
        DCTextView pendingCount;
        DCTextView inactiveCount;

        ItemViewHolder(View
                               view) {
            super(view);

            layoutData = view
                    .findViewById(
                            R.id
                                    .layoutData
                    );

            // In this layout the project name goes into the view with id userName.
            projectName = view
                    .findViewById(
                            R.id
                                    .userName
                    );

            activeCount = view
                    .findViewById(
                            R.id
                                    .activeCount
                    );

            pendingCount = view
                    .findViewById(
                            R.id
                                    .pendingCount
                    );

            inactiveCount = view
                    .findViewById(
                            R.id
                                    .inactiveCount
                    );
        }
    }


    /**
     * Delegates to the presenter, so the count follows its latest reload.
     */
    @Override
    public int getItemCount() {
        return presenter
                .getProjectCount();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView
                    .ViewHolder
                    holder, int pos) {

        // Must run before bindProject, which writes through the ProjectItemView installed here;
        // swapping the two calls would write into the holder bound before this one.
        bindViewHolder((MyTeamProjectAdapter.ItemViewHolder) holder, pos);

        presenter
                .bindProject(
                        pos
                );
    }

    private void bindViewHolder(ItemViewHolder holder, int pos) {
        // The listener keeps the position passed to this bind and hands it to the presenter on
        // each tap.
        holder
                .layoutData
                .setOnClickListener(
                        view ->
                                onItemClick(
                                        pos,
                                        view
                                )
                );

        // Replaces the presenter's single shared projectItemView with one that writes only into
        // this holder.
        presenter
                .setProjectItemView(
                        new MyTeamInterface.ProjectItemView() {
                            @Override
                            public void setProjectName(String s) {
                                holder
                                        .projectName
                                        .setText(
                                                s
                                        );
                            }

                            @Override
                            public void setActiveCount(String s) {
                                holder
                                        .activeCount
                                        .setText(
                                                s
                                        );
                            }

                            @Override
                            public void setPendingCount(String s) {
                                holder
                                        .pendingCount
                                        .setText(
                                                s
                                        );
                            }

                            @Override
                            public void setInactiveCount(String s) {
                                holder
                                        .inactiveCount
                                        .setText(
                                                s
                                        );
                            }
                        }
                );
    }

    private void onItemClick(
            int pos,
            View
                    id) {
        presenter
                .openProjectMembers(
                        pos
                );
    }


    @Override
    public RecyclerView
            .ViewHolder
    onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the view itself;
        // viewType is ignored since this list has only one row kind.
        return new ItemViewHolder(
                LayoutInflater
                        .from(
                                activity
                        ).inflate(
                                R.layout
                                        .member_my_project_team_item
                                ,
                                parent
                                ,
                                false
                        )
        );
    }
}

/*
 * Feeds the project list in the main screen from MainPresenter, which owns the data and the count.
 * When a row is bound, the adapter wraps that row's holder in an anonymous ItemView, passes it to
 * presenter.setItemView, and then calls presenter.bindProjectItem with only the position. That
 * ordering is required: the ItemView set just before is the presenter's only way to reach the
 * row's views. A click on a row reports its bound position back through onProjectSelected.
 */
package com.rallavan.valvatec.main.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.entity.ProjectBackgroundUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ProjectsAdapter extends RecyclerView.Adapter {

    private final Activity activity;

    private final MainPresenter presenter;
    /**
     * Created once for each adapter and shared by all rows, to turn a project id into its
     * background drawable.
     */
    private final ProjectBackgroundUtils projectBackgroundUtils;

    ProjectsAdapter(Activity activity, MainPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        projectBackgroundUtils = new ProjectBackgroundUtils(activity);
    }

    /**
     * A fresh ItemView is built on every bind, so it always points at the holder being bound now,
     * even when RecyclerView reuses holders.
     */
    private void bindProjectItem(final ProjectsAdapter.ItemViewHolder holder, final int position) {
        // The lambda captures the position passed to this bind, and the click forwards that number
        // to the presenter.
        holder.layoutProject.setOnClickListener(view -> onProjectClick(position, view));
        presenter.setItemView(new MainInterface.ItemView() {
            @Override
            public void setBackground(long projectId) {
                holder.backgroundItem.setBackground(projectBackgroundUtils.getColorDrawable(projectId));
            }

            @Override
            public void setTextName(String projectName) {
                holder.name.setText(projectName);

            }

            @Override
            public void showLabelShare(String projectOwner) {
                holder.ownerLayout.setVisibility(View.VISIBLE);
                // The text is the project_owner_with_colon string, then one space, then the owner
                // name.
                holder.ownerName.setText(activity.getString(R.string.project_owner_with_colon)+" "+projectOwner);
            }

            @Override
            public void hideLabelShare() {
                // GONE rather than INVISIBLE, so the row shrinks. Both show and hide set
                // visibility explicitly, because a recycled holder keeps the last row's state.
                holder.ownerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onProjectClick(int position, View view) {
        presenter.onProjectSelected(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter, so its list and this adapter cannot
        // disagree on size.
        return presenter.getProjectCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProjectItem((ProjectsAdapter.ItemViewHolder) holder, position);
        // Must follow bindProjectItem above; calling it first would let the presenter write into
        // whatever ItemView it held before.
        presenter.bindProjectItem(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout; attachToRoot is false because RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.project_item_main, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The child views are looked up once when the holder is created, so binds reuse them and skip
     * repeated findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout backgroundItem;
        MaterialCardView layoutProject;
        DCTextView ownerName;
        DCTextView name;
        LinearLayout ownerLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutProject = itemView.findViewById(R.id.layoutProject);
            name = itemView.findViewById(R.id.name);
            ownerLayout = itemView.findViewById(R.id.ownerLayout);
            backgroundItem = itemView.findViewById(R.id.backgroundItem);
            ownerName = itemView.findViewById(R.id.ownerName);
        }
    }
}

/*
 * Turns the presenter's project list into RecyclerView rows: the current project, section headers
 * for invitations, active and archived projects, and rows for pending, active and archived
 * projects. The presenter owns the data and reports the item count and each position's type. On
 * bind, the adapter first wires click listeners and registers a small view object for the holder
 * with the presenter, then calls the presenter's bind method for that position. Clicks go straight
 * back to presenter calls carrying the bound position. Colours are resolved once in the
 * constructor and reused by every row.
 */
package com.rallavan.valvatec.project.project;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.entity.ProjectBackgroundUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the context for inflating layouts, resolving colours and formatting strings.
     */
    private final Activity activity;
    /**
     * Card fill for the selected row. colorStrokeCurrent is that row's outline and also the text
     * colour of the current-project label.
     */
    private final int colorCurrent;
    private final int colorStrokeCurrent;
    /**
     * Used for both the fill and the outline of unselected rows, so their outline blends into the
     * card.
     */
    private final int colorOther;
    private final ProjectBackgroundUtils projectBackgroundUtils;
    /**
     * Text colour of the open-project label set in setOpenProject.
     */
    private final int colorBlue;
    private final ProjectPresenter presenter;

    ProjectAdapter(Activity activity, ProjectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        projectBackgroundUtils = new ProjectBackgroundUtils(activity);
        colorCurrent = ContextCompat.getColor(activity, R.color.primary_100);
        colorStrokeCurrent = ContextCompat.getColor(activity, R.color.primary_800);
        colorOther = ContextCompat.getColor(activity, R.color.gray_050);
        colorBlue = ContextCompat.getColor(activity, R.color.secondary_600);
    }

    /**
     * The presenter decides each row's type, so adding a row kind means changing the presenter,
     * onCreateViewHolder and onBindViewHolder together.
     */
    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    /**
     * Current and active rows share the project_item layout and ActiveViewHolder, and all three
     * header types share header_section and HeaderViewHolder. Any type not matched above, ARCHIVE
     * included, falls through to the archive layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TypeViewHolderEnum.CURRENT.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.project_item, parent, false);
            return new ActiveViewHolder(v);
        }
        if (viewType == TypeViewHolderEnum.HEADER_PENDING.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.header_section, parent, false);
            return new HeaderViewHolder(v);
        }
        if (viewType == TypeViewHolderEnum.PENDING.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.pending_project_item, parent, false);
            return new PendingViewHolder(v);
        }
        if (viewType == TypeViewHolderEnum.HEADER_ACTIVE.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.header_section, parent, false);
            return new HeaderViewHolder(v);
        }
        if (viewType == TypeViewHolderEnum.ACTIVE.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.project_item, parent, false);
            return new ActiveViewHolder(v);
        }
        if (viewType == TypeViewHolderEnum.HEADER_ARCHIVE.getType()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.header_section, parent, false);
            return new HeaderViewHolder(v);
        }

        View v = LayoutInflater.from(activity).inflate(R.layout.archive_project_item, parent, false);
        return new ArchiveViewHolder(v);
    }

    /**
     * Each item branch registers the holder's view object with the presenter before calling the
     * presenter's bind method for that position, so a bind that writes through the registered view
     * reaches this holder. Header rows have no presenter bind call, and their text comes from
     * resources here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = presenter.getItemViewType(position);

        if (type == TypeViewHolderEnum.CURRENT.getType()) {
            bindCurrentProject((ActiveViewHolder) holder);
            presenter.bindCurrentProject();

        } else if (type == TypeViewHolderEnum.HEADER_PENDING.getType()) {
            bindInvitationsHeader((HeaderViewHolder) holder);
        } else if (type == TypeViewHolderEnum.PENDING.getType()) {
            bindPendingProject((PendingViewHolder) holder, position);
            presenter.bindPendingItem(position);

        } else if (type == TypeViewHolderEnum.HEADER_ACTIVE.getType()) {
            bindActiveHeader((HeaderViewHolder) holder);
        } else if (type == TypeViewHolderEnum.ACTIVE.getType()) {
            bindActiveProject((ActiveViewHolder) holder, position);
            presenter.bindActiveItem(position);

        } else if (type == TypeViewHolderEnum.HEADER_ARCHIVE.getType()) {
            bindArchiveHeader((HeaderViewHolder) holder);
        } else if (type == TypeViewHolderEnum.ARCHIVE.getType()) {
            bindArchiveProject((ArchiveViewHolder) holder, position);
            presenter.bindArchiveItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /**
     * Listeners capture the position at bind time. A tap opens the switch panel, while the menu
     * button and a long press both open the project menu for that position.
     */
    private void bindActiveProject(ActiveViewHolder holder, int position) {
        holder.layoutProject.setOnClickListener(v -> onProjectClick(position, v));
        holder.layoutMenu.setOnClickListener(v -> onMenuClick(position, v));
        holder.layoutProject.setOnLongClickListener(v -> onProjectLongClick(position, v));

        bindItemView(holder);
    }

    private void onProjectClick(int position, View v) {
        presenter.openSwitchPanel(position);
    }

    private void onMenuClick(int position, View v) {
        presenter.showProjectMenu(position);
    }

    /**
     * Returning true consumes the long press, so the click listener does not also fire after the
     * menu is requested.
     */
    private boolean onProjectLongClick(int position, View v) {
        presenter.showProjectMenu(position);
        return true;
    }

    /**
     * Unlike active rows, the current row wires the switch-panel button, and its menu acts on the
     * current project, so no position is passed.
     */
    private void bindCurrentProject(ActiveViewHolder holder) {
        holder.switchPanel.setOnClickListener(this::onSwitchPanelClick);
        holder.layoutMenu.setOnClickListener(this::onCurrentMenuClick);
        holder.layoutProject.setOnLongClickListener(this::onCurrentProjectLongClick);
        bindItemView(holder);
    }

    private void onSwitchPanelClick(View v) {
        presenter.selectTeamProject();
    }

    private void onCurrentMenuClick(View v) {
        presenter.showCurrentProjectMenu();
    }

    /**
     * Returning false leaves the long press unconsumed, unlike onProjectLongClick, so a click on
     * the card may still be delivered after the menu request.
     */
    private boolean onCurrentProjectLongClick(View v) {
        presenter.showCurrentProjectMenu();
        return false;
    }

    /**
     * Header holders are recycled across all three header types, so each header bind sets the
     * description visibility explicitly; this one hides it. The title depends on whether the
     * presenter is in select mode.
     */
    private void bindActiveHeader(HeaderViewHolder holder) {
        holder.title.setText(presenter.isSelectMode() ? activity.getString(R.string.active_projects) : activity.getString(R.string.other_active_projects));
        holder.description.setVisibility(View.GONE);
    }

    /**
     * The archive view is handed over as a lambda that writes the name into this holder, so only
     * the row being bound is updated.
     */
    private void bindArchiveProject(ArchiveViewHolder holder, int position) {
        holder.layoutMenu.setOnClickListener(v -> onArchiveMenuClick(position, v));
        presenter.setArchiveView(name -> setArchiveName(holder, name));
    }

    private void onArchiveMenuClick(int position, View v) {
        presenter.showArchiveMenu(position);
    }

    private static void setArchiveName(ArchiveViewHolder holder, String name) {
        holder.name.setText(name);
    }

    /**
     * The archive header is the only header that shows a description, which is why it sets VISIBLE
     * after recycling.
     */
    private void bindArchiveHeader(HeaderViewHolder holder) {
        holder.title.setText(activity.getString(R.string.archive_projects));
        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(activity.getString(R.string.archive_projects_information));
    }

    /**
     * An anonymous PendingView bound to this holder formats the invitation text from the inviter
     * email and project name, and prefixes the owner name with a label and a single space.
     */
    private void bindPendingProject(PendingViewHolder holder, int position) {
        holder.accept.setOnClickListener(v -> onAcceptClick(position, v));

        holder.reject.setOnClickListener(v -> onRejectClick(position, v));

        presenter.setPendingView(new ProjectInterface.PendingView() {
            @Override
            public void setText(String inviterEmail, String projectName) {
                holder.text.setText(activity.getString(R.string.text_invite, inviterEmail, projectName));
            }

            @Override
            public void setOwnerName(String ownerName) {
                holder.ownerName.setText(activity.getString(R.string.project_owner_with_colon) + " " + ownerName);
            }
        });
    }

    private void onAcceptClick(int position, View v) {
        presenter.acceptInvitation(position);
    }

    private void onRejectClick(int position, View v) {
        presenter.confirmRejectInvitation(position);
    }

    private void bindInvitationsHeader(HeaderViewHolder holder) {
        holder.title.setText(activity.getString(R.string.invitations));
        holder.description.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh ItemView for each bind that closes over this holder, so the presenter's calls
     * style only the row currently being bound.
     */
    private void bindItemView(ActiveViewHolder holder) {
        presenter.setActiveView(new ProjectInterface.ItemView() {
            @Override
            public void setBackgroundUnselect() {
                // Fill and outline are reset together, so a recycled card that was selected loses
                // both parts of the selected look.
                holder.layoutProject.setCardBackgroundColor(colorOther);
                holder.layoutProject.setStrokeColor(colorOther);
            }

            @Override
            public void setProjectName(String name) {
                holder.name.setText(name);
            }

            @Override
            public void setTeamName(String teamName) {
                holder.teamName.setText(teamName);
            }

            @Override
            public void setBackgroundSelect() {
                holder.layoutProject.setCardBackgroundColor(colorCurrent);
                holder.layoutProject.setStrokeColor(colorStrokeCurrent);

            }

            @Override
            public void setTextCurrentProject() {
                // The label text and its colour are set together, so switching a recycled row
                // between current and open states never leaves a mismatched colour.
                holder.textOpen.setText(activity.getText(R.string.current_project));
                holder.textOpen.setTextColor(colorStrokeCurrent);
            }

            @Override
            public void setOpenProject() {
                holder.textOpen.setText(activity.getText(R.string.go_to_company));
                holder.textOpen.setTextColor(colorBlue);
            }

            @Override
            public void hideIcOpen() {
                // INVISIBLE keeps the icon's space so the row layout does not shift, unlike the
                // GONE used for the owner label and the team switch.
                holder.icOpen.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showIcOpen() {
                holder.icOpen.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLabelShare() {
                holder.ownerLayout.setVisibility(View.GONE);
            }

            @Override
            public void showLabelShare(String ownerName) {
                holder.ownerLayout.setVisibility(View.VISIBLE);
                // Shows the owner line only for a shared project, formatted as the label, a space
                // and the owner name.
                holder.ownerName.setText(activity.getString(R.string.project_owner_with_colon) + " " + ownerName);
            }

            @Override
            public void hideLayoutTeam() {
                holder.switchPanel.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutTeam() {
                holder.switchPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void setBackground(long projectId) {
                // The background drawable is chosen by ProjectBackgroundUtils from the project id.
                holder.backgroundItem.setBackground(projectBackgroundUtils.getColorDrawable(projectId));
            }

            @Override
            public void falseClick() {
                // falseClick and trueClick only toggle whether the card reacts to taps; the
                // listeners set in bindActiveProject stay attached.
                holder.layoutProject.setClickable(false);
            }

            @Override
            public void trueClick() {
                holder.layoutProject.setClickable(true);
            }
        });
    }

    /**
     * Holds views for both current and active rows. switchPanel gets a listener only when the row
     * is bound as the current project.
     */
    class ActiveViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutProject, layoutMenu, switchPanel;
        DCTextView name, textOpen, teamName, ownerName;
        LinearLayout ownerLayout, layoutOpen;
        RelativeLayout backgroundItem;
        ImageView icOpen;

        ActiveViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutProject = itemView.findViewById(R.id.layoutProject);
            name = itemView.findViewById(R.id.name);
            layoutMenu = itemView.findViewById(R.id.layoutMenu);
            ownerLayout = itemView.findViewById(R.id.ownerLayout);
            backgroundItem = itemView.findViewById(R.id.backgroundItem);
            layoutOpen = itemView.findViewById(R.id.layoutOpen);
            ownerName = itemView.findViewById(R.id.ownerName);
            icOpen = itemView.findViewById(R.id.icOpen);
            textOpen = itemView.findViewById(R.id.textOpen);
            switchPanel = itemView.findViewById(R.id.switchPanel);
            teamName = itemView.findViewById(R.id.teamName);
        }
    }

    /**
     * Row for an archived project: just its name and a menu button.
     */
    class ArchiveViewHolder extends RecyclerView.ViewHolder {
        DCTextView name;
        MaterialCardView layoutMenu;

        ArchiveViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            layoutMenu = itemView.findViewById(R.id.layoutMenu);
        }
    }

    /**
     * Row for a pending invitation, with the invitation text, owner line, and accept and reject
     * buttons.
     */
    class PendingViewHolder extends RecyclerView.ViewHolder {
        DCTextView text, ownerName;
        MaterialCardView accept, reject;

        PendingViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            ownerName = itemView.findViewById(R.id.ownerName);
            accept = itemView.findViewById(R.id.accept);
            reject = itemView.findViewById(R.id.reject);
        }
    }

    /**
     * Shared by all three header types; description is shown only for the archive header.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView title, description;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }
}

/*
 * Shows a project's members as one flat adapter list of sections: the logged-in user, an
 * optionally separated owner, then active, pending and inactive members, each section being a
 * header row followed by its member rows. reloadMembers reads the current user and the project
 * from the repositories, groups project-user rows into members, files them into sections, sorts
 * them and tells the view to refresh. The adapter then calls getItemCount, getItemViewType and the
 * bind, show and open methods by position, and these map a flat position back into a section using
 * the same offsets. initWithProjectId must run first, because it stores the project id and the row
 * colors the bind methods use. The position-based methods catch and log exceptions rather than
 * throwing.
 */
package com.rallavan.valvatec.my_team.project_members;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectMember;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectMembersPresenter extends BasePresenter<ProjectMembersInterface.MainView> {

    /**
     * Header row written by the show*Header methods; each call writes into whichever header view
     * was set last.
     */
    private ProjectMembersInterface.HeaderView headerView;
    /**
     * Row filled by bindMemberItem; it must be set to the row being bound before any bind method
     * is called.
     */
    private ProjectMembersInterface.ItemView itemView;
    /**
     * When non-null, owner and me each take two rows (header and item), which is what
     * getOwnerCount and getMeCount return.
     */
    private ProjectMember owner = null;
    private ProjectMember me = null;
    /**
     * The three section lists are cleared and refilled on every reloadMembers call and sorted
     * afterwards, and positions index into them in that sorted order.
     */
    private final List<ProjectMember> activeMembers = new ArrayList<>();
    private final List<ProjectMember> pendingMembers = new ArrayList<>();
    private final List<ProjectMember> inactiveMembers = new ArrayList<>();
    private ProjectFull projectFull;
    /**
     * Background colors resolved once in initWithProjectId; they stay 0 if a member is bound
     * before that call.
     */
    private int activeColor;
    private int pendingColor;
    private int inactiveColor;
    private Long projectId;
    private User loginUser;

    public ProjectMembersPresenter(ProjectMembersInterface.MainView view) {
        super(view);
    }

    public void setRoles(List<BadgeRoleEntity> roleList) {
        // Clears first so that badges from an earlier bind on this item view do not remain.
        this.itemView.clearRoles();

        for (BadgeRoleEntity role : roleList) {
            this.itemView.setRole(role);
        }
    }

    public void setHeaderView(ProjectMembersInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    public void setItemView(ProjectMembersInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Must run before any binding: stores the id that reloadMembers reads and resolves the three
     * state colors from the activity's resources.
     */
    public void initWithProjectId(Long pId) {
        this.projectId = pId;
        this.activeColor = ContextCompat.getColor(getView().getActivity(), R.color.primary_300);
        this.pendingColor = ContextCompat.getColor(getView().getActivity(), R.color.secondary_300);
        this.inactiveColor = ContextCompat.getColor(getView().getActivity(), R.color.gray_300);

        reloadMembers();
    }

    public void onReturnedFromEdit() {
        // The result is set before reloading, so it is already set if the reload closes the
        // screen.
        getView().setResultActivity();

        reloadMembers();
    }

    public void onResumeRefresh() {
        // Reload comes first because checkProjectPrerequisites reads loginUser and projectFull,
        // and reloadMembers sets both.
        reloadMembers();

        checkProjectPrerequisites();

        getView().setResultActivity();
    }

    public void openActiveMemberProfile(int position) {
        try {
            // If no active member is at this position, getActiveMember returns null and the
            // exception that follows is caught and logged, so no profile opens.
            ProjectMember mem = getActiveMember(position);

            getView().startMemberProjectProfile(mem.getUser().getId(), this.projectId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of three paths in order: a user without a full name is asked to edit their user
     * info, an owner whose project info is incomplete is asked to edit the project, and otherwise
     * the phone-number check starts for the project owner and project. A null loginUser or
     * projectFull ends in a caught, logged exception.
     */
    public void checkProjectPrerequisites() {
        try {
            if (!this.loginUser.hasFullName())
                showConfirm(getStringResource(R.string.fill_user_information_for_add_member), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().startEditUser();
                    }

                    @Override
                    public void onReject() {

                    }
                });
            else if (this.projectFull.isOwner() && this.projectFull.getProject().isInfoIncomplete())
                showFillProjectInfoDialog(this.projectFull);
            else
                getView().startCheckPhoneNumber(this.projectFull.getOwner().getId(), this.projectFull.getProject().getId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClose() {
        getView().finishActivity();
    }

    public void openInactiveMemberProfile(int position) {
        try {
            ProjectMember mem = getInactiveMember(position);

            getView().startMemberProjectProfile(mem.getUser().getId(), this.projectId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMeProfile() {
        try {
            // me is null when the login user is not among the loaded members, and the exception is
            // then caught.
            getView().startMemberProjectProfile(this.me.getUser().getId(), this.projectId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openOwnerProfile() {
        try {
            // owner is null unless the project shows the owner separately and an owner-role member
            // other than the login user was loaded.
            getView().startMemberProjectProfile(this.owner.getUser().getId(), this.projectId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPendingMemberProfile(int position) {
        try {
            ProjectMember mem = getPendingMember(position);

            getView().startMemberProjectProfile(mem.getUser().getId(), this.projectId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindActiveItem(int position) {
        try {
            bindMemberItem(getActiveMember(position));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showActiveHeader() {
        try {
            // The text is the label, then in parentheses the count formatted by
            // ShowNumberUtils.formatNumber and the member word.
            headerView.setHeader(getStringResource(R.string.active_members) + " (" + ShowNumberUtils.formatNumber(activeMembers.size()) + " " + getStringResource(R.string.member) + ")");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindInactiveItem(int position) {
        try {
            bindMemberItem(getInactiveMember(position));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInactiveHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.inactive_members));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindMeItem() {
        try {
            bindMemberItem(this.me);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMyselfHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.myself));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindOwnerItem() {
        try {
            bindMemberItem(this.owner);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOwnerHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.owner));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPendingItem(int position) {
        try {
            bindMemberItem(getPendingMember(position));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPendingHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.pending_members) + " (" + ShowNumberUtils.formatNumber(pendingMembers.size()) + " " + getStringResource(R.string.member) + ")");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each non-empty section adds a header row plus its members, and me and owner add two rows
     * each. Example: me present, no separate owner, 2 active, 1 pending, 1 inactive gives 2 + 3 +
     * 2 + 2 = 9 rows.
     */
    public int getItemCount() {
        try {
            int size = 0;

            if (this.me != null) size += 2;
            if (this.owner != null) size += 2;

            if (this.activeMembers.size() > 0) size += 1 + this.activeMembers.size();
            if (this.pendingMembers.size() > 0) size += 1 + this.pendingMembers.size();
            if (this.inactiveMembers.size() > 0) size += 1 + this.inactiveMembers.size();

            return size;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Walks the sections in display order. With the example above headerOffset is 2, and positions
     * map as 0 HEADER_ME, 1 ME, 2 HEADER_ACTIVE, 3 and 4 ACTIVE, 5 HEADER_PENDING, 6 PENDING, 7
     * HEADER_INACTIVE, 8 INACTIVE.
     */
    public int getItemViewType(int position) {

        try {
            int headerOffset = getHeaderOffset();

            if (this.me != null && position == 0)
                return TypeViewHolderEnum.HEADER_ME.getType();
            if (this.me != null && position == 1)
                return TypeViewHolderEnum.ME.getType();
            // Owner rows follow the me rows, so getMeCount (0 or 2) is the owner header's
            // position.
            if (this.owner != null && position == this.getMeCount())
                return TypeViewHolderEnum.HEADER_OWNER.getType();
            if (this.owner != null && position == this.getMeCount() + 1)
                return TypeViewHolderEnum.OWNER.getType();

            // Each branch tests the section's header position, then whether the position falls
            // before the next header; any later position belongs to a following section.
            if (this.activeMembers.size() > 0) {
                if (position == headerOffset) return TypeViewHolderEnum.HEADER_ACTIVE.getType();
                else if (position < headerOffset + 1 + this.activeMembers.size())
                    return TypeViewHolderEnum.ACTIVE.getType();

                if (this.pendingMembers.size() > 0) {
                    if (position == headerOffset + 1 + this.activeMembers.size())
                        return TypeViewHolderEnum.HEADER_PENDING.getType();
                    else if (position < headerOffset + 1 + this.activeMembers.size() + 1 + this.pendingMembers.size())
                        return TypeViewHolderEnum.PENDING.getType();

                    if (position == headerOffset + 1 + this.activeMembers.size() + 1 + this.pendingMembers.size())
                        return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                    else
                        return TypeViewHolderEnum.INACTIVE.getType();
                } else if (position == headerOffset + 1 + this.activeMembers.size())
                    return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                else return TypeViewHolderEnum.INACTIVE.getType();
            } else if (this.pendingMembers.size() > 0) {
                if (position == headerOffset) return TypeViewHolderEnum.HEADER_PENDING.getType();
                else if (position < headerOffset + 1 + this.pendingMembers.size())
                    return TypeViewHolderEnum.PENDING.getType();

                if (position == headerOffset + 1 + this.pendingMembers.size())
                    return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                else return TypeViewHolderEnum.INACTIVE.getType();
            } else if (position == headerOffset) return TypeViewHolderEnum.HEADER_INACTIVE.getType();
            else return TypeViewHolderEnum.INACTIVE.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type returned after a caught exception.
        return TypeViewHolderEnum.ACTIVE.getType();
    }

    /**
     * Skips the me and owner rows and the active header: with headerOffset 2, position 3 gives
     * index 0. An out-of-range position returns null after the exception is logged.
     */
    private ProjectMember getActiveMember(int position) {
        try {
            position = position - 1 - getHeaderOffset();

            return this.activeMembers.get(position);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * ACTIVE and PENDING rows show role badges and INACTIVE rows hide them, and each state gets
     * its own background color from initWithProjectId.
     */
    private void bindMemberItem(ProjectMember mem) {
        try {
            switch (mem.getState()) {
                case ACTIVE:
                    itemView.setBackgroundColor(this.activeColor);
                    itemView.showRole();
                    break;
                case PENDING:
                    itemView.setBackgroundColor(this.pendingColor);
                    itemView.showRole();
                    break;
                case INACTIVE:
                    itemView.setBackgroundColor(this.inactiveColor);
                    itemView.hideRole();
                    break;
            }

            itemView.setName(mem.getUser().getFullName());
            // Badges are rebuilt on every bind through setRoles.
            setRoles(mem.getRoleBadges(this.getContext()));
            itemView.setSummaryName(mem.getUser().getInitials());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The login user goes to me whatever their state. Otherwise an owner-role member goes to the
     * owner slot only when the project shows the owner separately, and every other member goes to
     * a list by state. The me and owner slots hold one member each, so a later match replaces an
     * earlier one. A null member, as passed on the first grouping step, is ignored.
     */
    private void addToList(ProjectMember mem) {
        if (mem != null) {

            ProjectUserStateEnum puse = mem.getState();

            if (mem.getUser().getId().equals(this.loginUser.getId()))
                this.me = mem;
            else if (mem.hasOwnerRole() && this.projectFull.showOwnerSeparately())
                this.owner = mem;
            else {
                switch (puse) {
                    case ACTIVE: {
                        this.activeMembers.add(mem);
                        break;
                    }
                    case PENDING: {
                        this.pendingMembers.add(mem);
                        break;
                    }
                    case INACTIVE: {
                        this.inactiveMembers.add(mem);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Subtracts every row before the first inactive item. With active and pending both present,
     * that is the me and owner rows, the active header and items, the pending header and items,
     * and the inactive header: in the example, position 8 becomes 8 - 1 - 2 - 2 - 1 - 1 - 1 = 0.
     */
    private ProjectMember getInactiveMember(int position) {
        try {
            if (this.activeMembers.size() > 0) {
                if (this.pendingMembers.size() > 0) {
                    position = position - 1 - getHeaderOffset() - this.activeMembers.size() - 1 - this.pendingMembers.size() - 1;

                    return  this.inactiveMembers.get(position);
                } else {
                    position = position - 1 - getHeaderOffset() - this.activeMembers.size() - 1;

                    return  this.inactiveMembers.get(position);
                }
            }

            // With no active section, only the pending header and items come before the inactive
            // header.
            if (this.pendingMembers.size() > 0) {
                position = position - 1 - getHeaderOffset() - this.pendingMembers.size() - 1;

                return  this.inactiveMembers.get(position);
            }

            // Inactive is the only member section, so its header comes directly after the me and
            // owner rows.
            position = position - 1 - getHeaderOffset();

            return  this.inactiveMembers.get(position);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Rows taken by the "me" and "owner" sections (header + item each) before the member lists
    private int getHeaderOffset() {
        return getOwnerCount() + getMeCount();
    }

    /**
     * Counts members, not rows. A total of one or fewer counts as empty, so a project that lists
     * only the login user shows the empty state.
     */
    private void updateEmptyState() {
        int totalItems = (this.owner != null ? 1 : 0)
                + (this.me != null ? 1 : 0)
                + (this.activeMembers.size() + this.pendingMembers.size() + this.inactiveMembers.size());
        if (totalItems <= 1) {
            getView().showEmptyState();
        } else {
            getView().hideEmptyState();
        }
    }

    /**
     * Subtracts the me and owner rows, the pending header and, when present, the whole active
     * section with its header; returns null for an out-of-range position.
     */
    private ProjectMember getPendingMember(int position) {
        try {
            if (this.activeMembers.size() > 0) {
                position = position - 1 - getHeaderOffset() - this.activeMembers.size() - 1;

                return this.pendingMembers.get(position);
            }

            position = position - 1 - getHeaderOffset();

            return this.pendingMembers.get(position);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private int getOwnerCount() {
        if (this.owner == null) return 0;

        return 2;
    }

    private int getMeCount() {
        if (this.me == null) return 0;

        return 2;
    }

    /**
     * Orders by the highest role's type value ascending, then by display name; a tie on both
     * returns 0.
     */
    private static int compareActiveMembers(ProjectMember p1, ProjectMember p2) {
        if (p1.getHighestRole().getType() > p2.getHighestRole().getType()) return 1;
        if (p1.getHighestRole().getType() < p2.getHighestRole().getType()) return -1;

        return p1.getUser().getDisplayName().compareTo(p2.getUser().getDisplayName());
    }

    private void sortActiveMembers() {
        Collections.sort(this.activeMembers, (p1, p2) -> compareActiveMembers(p1, p2));
    }

    /**
     * Inactive members ignore roles and sort by display name only.
     */
    private static int compareInactiveByName(ProjectMember p1, ProjectMember p2) {
        return p1.getUser().getDisplayName().compareTo(p2.getUser().getDisplayName());
    }

    private void sortInactiveMembers() {
        Collections.sort(this.inactiveMembers, (p1, p2) -> compareInactiveByName(p1, p2));
    }

    /**
     * Same ordering as compareActiveMembers, applied to pending members.
     */
    private static int compareByRankThenName(ProjectMember u1, ProjectMember u2) {
        if (u1.getHighestRole().getType() > u2.getHighestRole().getType()) return 1;
        if (u1.getHighestRole().getType() < u2.getHighestRole().getType()) return -1;

        return u1.getUser().getDisplayName().compareTo(u2.getUser().getDisplayName());
    }

    private void sortPendingMembers() {
        Collections.sort(this.pendingMembers, (p1, p2) -> compareByRankThenName(p1, p2));
    }

    /**
     * Accepting opens the project editor for this project; rejecting does nothing.
     */
    private void showFillProjectInfoDialog(ProjectFull projectFull) {
        showSimpleConfirmDialog(getStringResource(R.string.fill_project_information_for_invitation), true,
                getStringResource(R.string.cancel), getStringResource(R.string.edit_info), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().startEditProject(projectFull.getProject().getId());
                    }

                    @Override
                    public void onReject() {

                    }
                });
    }

    public void reloadMembers()  {
        try {
            // Every list and slot is reset first, so members from an earlier load are not listed
            // twice.
            this.activeMembers.clear();
            this.pendingMembers.clear();
            this.inactiveMembers.clear();
            this.me = null;
            this.owner = null;

            Project project ;

            this.loginUser = UserUtils.getCurrentUser();
            project= ProjectRepository.getProject(this.projectId);
            this.projectFull = new ProjectFull(this.loginUser.getId(), project);

            List<ProjectUser> items;
            // The owner sees every project user; other users see only those within their access
            // scope from ProjectFull.
            if (this.projectFull.isOwner()) items = ProjectRepository.getAllProjectUsers(this.projectId);
            else items = ProjectRepository.getProjectUsersByScope(this.projectId, this.projectFull.getAccessScope());

            // Consecutive rows of the same user are merged into one member
            Long userId = null;
            ProjectMember mem = null;
            for (ProjectUser item : items) {
                if (userId == null || !userId.equals(item.getUserId())) {
                    // On the first row mem is still null, which addToList ignores, and each later
                    // change of user id files the finished member. Rows of one user separated by
                    // another user's row become separate members.
                    addToList(mem);

                    mem = new ProjectMember(item.getUserId());
                }

                mem.addProjectUser(item);

                userId = item.getUserId();
            }

            // Files the last member, which is never followed by a change of user id.
            addToList(mem);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a caught exception; with no ProjectFull there is no project to show, so
        // the screen closes.
        if (this.projectFull == null) {
            getView().finishActivity();

            return;
        }

        getView().setTitle(getStringResource(R.string.project) + " " + this.projectFull.getProject().getName());

        // Sorting runs after all members are filed and before notifyAdapter, so the position
        // lookups see the final order.
        sortActiveMembers();
        sortInactiveMembers();
        sortPendingMembers();

        getView().notifyAdapter();
        updateEmptyState();
    }

    /**
     * Refreshes only loginUser before checking; projectFull keeps whatever the last reloadMembers
     * call built.
     */
    void loadLoginUserAndCheck() {
        loginUser = UserUtils.getCurrentUser();
        checkProjectPrerequisites();
    }
}

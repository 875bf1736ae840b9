/*
 * Loads one member's projects shared with the current user and splits them into active, pending
 * and inactive lists. The profile header is derived from those lists, and the lists also back the
 * RecyclerView as up to three sections, each a header followed by its items. The adapter asks this
 * class for the item count, the row type and the bound content by flat position, so getItemCount,
 * getItemType and the get*Project helpers must agree on one layout. That layout is active first,
 * then pending, then inactive, and any empty section is left out along with its header.
 */
package com.rallavan.valvatec.my_team.member_profile;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberProfilePresenter extends BasePresenter<MemberProfileInterface.MainView> {
    /**
     * The three lists are disjoint. A project that fails all three status checks in loadData goes
     * in none of them and is not shown.
     */
    private final List<ProjectFull> activeProjects = new ArrayList<>();
    private final List<ProjectFull> pendingProjects = new ArrayList<>();
    private final List<ProjectFull> inactiveProjects = new ArrayList<>();
    /**
     * Replaced by the adapter just before each header or item bind, so each bind call writes into
     * the row being bound at that moment.
     */
    private MemberProfileInterface.HeaderView headerView;
    private MemberProfileInterface.ProjectItemView projectItemView;
    private User user, owner;
    private Long userId;
    /**
     * Resolved once in init; loadData only reuses them.
     */
    private int activeColor, pendingColor, inactiveColor;

    public MemberProfilePresenter(MemberProfileInterface.MainView view) {
        super(view);
    }

    public void setHeaderView(MemberProfileInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    public void setProjectItemView(MemberProfileInterface.ProjectItemView projectItemView) {
        this.projectItemView = projectItemView;
    }

    /**
     * Must run before loadData, because loadData needs the stored userId and the resolved colors.
     */
    public void init(Long userId) {
        this.userId = userId;
        activeColor = ContextCompat.getColor(getView().getActivity(), R.color.primary_300);
        pendingColor = ContextCompat.getColor(getView().getActivity(), R.color.secondary_300);
        inactiveColor = ContextCompat.getColor(getView().getActivity(), R.color.gray_300);
        getView().setTitle(getStringResource(R.string.profile));
        loadData();
    }

    public void loadData() {
        owner = UserUtils.getCurrentUser();
        user = UserUtils.getUserById(userId);

        // The lists are cleared before the early exits, so a failed load leaves the adapter with
        // zero items.
        activeProjects.clear();
        pendingProjects.clear();
        inactiveProjects.clear();

        // Either the signed-in owner or the member is missing, so the screen closes.
        if (owner == null || user == null) {
            getView().finishActivity();
            return;
        }

        List<ProjectFull> projects = ProjectRepository.getProjectFullsForUser(owner.getId(), userId);

        // The member shares no projects with the owner, so there is nothing to show and the screen
        // closes.
        if (projects.size() == 0) {
            getView().finishActivity();
            return;
        }

        // The checks run in priority order: a project with any active user counts as active even
        // if it also has pending users.
        for (ProjectFull p : projects) {
            if (p.hasActiveUsers()) {
                activeProjects.add(p);
            } else if (p.hasOnlyPendingUsers()) {
                pendingProjects.add(p);
            } else if (p.hasOnlyInactiveUsers()) {
                inactiveProjects.add(p);
            }
        }

        final String name = user.getDisplayName();

        // The header shows the best status found: active if any project is active, else pending,
        // else inactive, even when every project was dropped by the status checks.
        if (activeProjects.size() > 0) {
            getView().setUserName(name + " (" + getStringResource(R.string.active_member) + ")");
            getView().setBackgroundColor(activeColor);
        } else if (pendingProjects.size() > 0) {
            getView().setUserName(name + " (" + getStringResource(R.string.pending_member) + ")");
            getView().setBackgroundColor(pendingColor);
        } else {
            getView().setUserName(name + " (" + getStringResource(R.string.inactive_member) + ")");
            getView().setBackgroundColor(inactiveColor);
        }

        getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(user.getPhoneNumber()));
        getView().setSummaryName(user.getInitials());
        updateAddButtonVisibility();
        getView().notifyAdapter();
    }

    /**
     * Marks the screen as changed before reloading, so the caller refreshes even if this screen
     * closes during loadData.
     */
    public void onResultReturned() {
        getView().setResultActivity();
        loadData();
    }

    public void onActiveItemClick(int position) {
        try {
            // If the position does not map to an active project, the helper returns null and the
            // exception that follows is caught and printed, so the click does nothing.
            getView().startMemberProject(user.getId(), getActiveProject(position).getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAddClick() {
        try {
            // Adding is allowed without the premium check when the member already has an active or
            // pending project; for example, 1 active and 0 pending gives isFree true.
            final boolean isFree = (activeProjects.size() + pendingProjects.size()) > 0;
            openSelectProjectIfAllowed(isFree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    public void onInactiveItemClick(int position) {
        try {
            getView().startMemberProject(user.getId(), getInactiveProject(position).getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPendingItemClick(int position) {
        try {
            getView().startMemberProject(user.getId(), getPendingProject(position).getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each non-empty section adds its items plus one header row; with 2 active, 0 pending and 3
     * inactive this gives (2+1)+(3+1)=7.
     */
    public int getItemCount() {
        try {
            int size = 0;
            if (activeProjects.size() > 0)
                size += activeProjects.size() + 1;
            if (pendingProjects.size() > 0)
                size += pendingProjects.size() + 1;
            if (inactiveProjects.size() > 0)
                size += inactiveProjects.size() + 1;
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * With 2 active, 1 pending and 1 inactive, positions map to: 0 active header, 1–2 active, 3
     * pending header, 4 pending, 5 inactive header, 6 inactive.
     */
    public int getItemType(int position) {
        try {
            if (activeProjects.size() > 0) {
                if (position == 0)
                    return TypeViewHolderEnum.HEADER_ACTIVE.getType();
                else if (position < activeProjects.size() + 1)
                    return TypeViewHolderEnum.ACTIVE.getType();
                else if (pendingProjects.size() > 0) {
                    if (position == activeProjects.size() + 1)
                        return TypeViewHolderEnum.HEADER_PENDING.getType();
                    else if (position < activeProjects.size() + 1 + 1 + pendingProjects.size())
                        return TypeViewHolderEnum.PENDING.getType();
                    else if (position == activeProjects.size() + 1 + 1 + pendingProjects.size())
                        return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                    else
                        return TypeViewHolderEnum.INACTIVE.getType();
                } else {
                    if (position == activeProjects.size() + 1)
                        return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                    else
                        return TypeViewHolderEnum.INACTIVE.getType();

                }
            } else if (pendingProjects.size() > 0) {
                if (position == 0)
                    return TypeViewHolderEnum.HEADER_PENDING.getType();
                else if (position < pendingProjects.size() + 1)
                    return TypeViewHolderEnum.PENDING.getType();
                else if (position == pendingProjects.size() + 1)
                    return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                else
                    return TypeViewHolderEnum.INACTIVE.getType();
            } else {
                if (position == 0)
                    return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                else
                    return TypeViewHolderEnum.INACTIVE.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the row is treated as an active item, so the adapter still gets a known
            // type.
            return TypeViewHolderEnum.ACTIVE.getType();
        }
    }

    public void bindRoles(List<BadgeRoleEntity> items) {
        // Clearing first stops a reused row from keeping chips from the project it showed before.
        projectItemView.clearRoles();
        for (BadgeRoleEntity item : items)
            projectItemView.setProjectRole(item);
    }

    public void bindActiveItem(int position) {
        try {
            bindProjectItem(getActiveProject(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindActiveHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.active_projects));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindInactiveItem(int position) {
        try {
            bindProjectItem(getInactiveProject(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindInactiveHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.inactive_projects));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPendingItem(int position) {
        try {
            bindProjectItem(getPendingProject(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPendingHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.pending_projects));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ProjectFull getActiveProject(int position) {
        try {
            // Subtracting one skips the active header, so position 1 maps to index 0.
            return activeProjects.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Skips each preceding section (its header and items) and this section's own header
    private ProjectFull getInactiveProject(int position) {
        try {
            // With 2 active, 1 pending and 1 inactive, position 6 maps to 6-1-2-1-1-1=0, the first
            // inactive project.
            if (activeProjects.size() > 0) {
                if (pendingProjects.size() > 0)
                    return inactiveProjects.get(position - 1 - activeProjects.size() - 1 - pendingProjects.size() - 1);
                else
                    return inactiveProjects.get(position - 1 - activeProjects.size() - 1);
            } else {
                if (pendingProjects.size() > 0)
                    return inactiveProjects.get(position - 1 - pendingProjects.size() - 1);
                else
                    return inactiveProjects.get(position - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ProjectFull getPendingProject(int position) {
        try {
            // With 2 active projects, position 4 maps to 4-1-2-1=0, the first pending project.
            if (activeProjects.size() > 0)
                return pendingProjects.get(position - 1 - activeProjects.size() - 1);
            else
                return pendingProjects.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void bindProjectItem(ProjectFull p) {
        projectItemView.setProjectName(p.getProject().getName());

        // A project whose users are all inactive shows no role chips; any other project shows its
        // badges, which are rebuilt from scratch.
        if (p.hasOnlyInactiveUsers())
            projectItemView.hideRole();
        else {
            projectItemView.showRole();
            List<BadgeRoleEntity> items = p.getRoleBadges(getContext());
            bindRoles(items);
        }
    }

    private void openSelectProjectIfAllowed(boolean isFree) {
        // owner is only dereferenced when isFree is false, because the || operator short-circuits.
        if (isFree ||
                checkPremiumForUser(owner.getId(), PremiumActionType.USER_COUNT, true))
            openSelectProject();
    }

    private void openSelectProject() {
        try {
            getView().startSelectProject(user, owner.getId());
            // The result is set to OK as soon as the select screen is launched, before that screen
            // reports anything back.
            getView().setResultActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAddButtonVisibility() {
        // The add button is hidden when the profile shown belongs to the signed-in user.
        if (owner.getId().equals(user.getId()))
            getView().hideAddElement();
        else
            getView().showAddElement();
    }
}

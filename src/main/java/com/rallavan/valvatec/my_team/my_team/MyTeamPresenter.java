/*
 * Drives a team screen that switches between a member list and a project list for the signed-in
 * user. reloadData takes the current user as owner, fills active, pending and inactive member
 * lists plus per-project counts, then refreshView sets section visibility, empty states and
 * adapter binding for the section isShowMember selects. Adapters size and lay out member rows
 * through getItemCount and getItemViewType, and before each bind call they install a row view
 * through a setter, so every bind method writes into the row view set last. Click handlers map
 * adapter positions back to users or projects and ask the view to open the next screen.
 */
package com.rallavan.valvatec.my_team.my_team;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.entity.ProjectMembersEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTeamPresenter extends BasePresenter<MyTeamInterface.MainView> {
    /**
     * Selects the visible section: true for members, false for projects; because it starts false,
     * the projects section is the one shown first.
     */
    private boolean isShowMember = false;

    private User owner;

    /**
     * Member lists for the three sections, each replaced as a whole by reloadData; getItemCount,
     * getItemViewType and the position lookups all derive row positions from their sizes.
     */
    private List<User> activeUsers = new ArrayList<>();

    private List<User> pendingUsers = new ArrayList<>();

    private List<User> inactiveUsers = new ArrayList<>();

    /**
     * Row view targets are set by the adapters just before each bind call; the bind methods write
     * into whichever one was set last, so a setter call must precede each bind.
     */
    private MyTeamInterface.MemberHeaderView memberHeaderView;

    /**
     * Row background colours, resolved once in initView and 0 until then; owner and active rows
     * use the same colour resource.
     */
    private int ownerColor;
    private int activeColor;
    private int pendingColor;
    private int inactiveColor;

    /**
     * Per-project member counts for the projects section, replaced on each reload; positions in
     * the project list index it directly.
     */
    private List<ProjectMembersEntity> projectMembers = new ArrayList<>();
    /**
     * Like memberHeaderView, these are swapped per row by the adapters, so they hold only the last
     * row being bound.
     */
    private MyTeamInterface.MemberItemView memberItemView;
    private MyTeamInterface.ProjectItemView projectItemView;

    public MyTeamPresenter(MyTeamInterface.MainView mainView) {
        super(mainView);
    }

    public void setMemberHeaderView(MyTeamInterface.MemberHeaderView memberHeaderView) {
        this.memberHeaderView = memberHeaderView;
    }

    public void setMemberItemView(MyTeamInterface.MemberItemView memberItemView) {
        this.memberItemView = memberItemView;
    }

    public void setProjectItemView(MyTeamInterface.ProjectItemView projectItemView) {
        this.projectItemView = projectItemView;
    }

    /**
     * Colours must be resolved before the first reload, because reloadData ends in refreshView,
     * which binds the adapter whose rows read these colours.
     */
    public void initView() {
        getView().setTitle();

        ownerColor = ContextCompat.getColor(getView().getActivity(), R.color.primary_300);
        activeColor = ContextCompat.getColor(getView().getActivity(), R.color.primary_300);
        pendingColor = ContextCompat.getColor(getView().getActivity(), R.color.secondary_300);
        inactiveColor = ContextCompat.getColor(getView().getActivity(), R.color.gray_300);

        reloadData();
    }

    /**
     * Refreshes only the owner field, without reloading any member list, and then starts the
     * add-member flow.
     */
    void loadOwner() {
        owner = UserUtils.getCurrentUser();
        addMember();
    }

    /**
     * The two sections are always switched as a pair, one activated and the other deactivated,
     * according to isShowMember.
     */
    private void updateSectionVisibility() {
        if (isShowMember) {
            getView().activeShowMember();
            getView().inactiveShowProject();
        } else {
            getView().inactiveShowMember();
            getView().activeShowProject();
        }
    }

    /**
     * Each branch also hides the other section's empty state, so at most one empty-state view
     * stays visible. The member section counts as empty only when all three lists are empty; the
     * owner row is not counted.
     */
    private void updateEmptyState() {
        if (isShowMember) {
            boolean emptyMembers = activeUsers.size() + pendingUsers.size() + inactiveUsers.size() == 0;
            if (emptyMembers) {
                getView().showViewEmptyState();
            } else {
                getView().hideViewEmptyState();
            }
            getView().hideViewProjectsEmptyState();
        } else {
            boolean emptyProjects = projectMembers.size() == 0;
            if (emptyProjects) {
                getView().showViewProjectsEmptyState();
            } else {
                getView().hideViewProjectsEmptyState();
            }
            getView().hideViewEmptyState();
        }
    }

    private void bindAdapter() {
        if (isShowMember) {
            getView().bindMemberAdapter();
        } else {
            getView().bindProjectAdapter();
        }
    }

    /**
     * Order: section visibility first, then the empty state, then binding the adapter of the
     * section now shown.
     */
    private void refreshView() {
        updateSectionVisibility();
        updateEmptyState();
        bindAdapter();
    }

    /**
     * With no current user the screen is closed and nothing is loaded, so the lists from any
     * earlier load stay as they were.
     */
    public void reloadData() {
        owner = UserUtils.getCurrentUser();

        if (owner == null) {
            getView().finishActivity();
            return;
        }

        activeUsers = UserUtils.getActiveOwnerMembers(owner.getId());
        // The pending query is given the active list, and the inactive query both earlier lists,
        // so these three loads must stay in this order.
        pendingUsers = UserUtils.getPendingMembersExcluding(owner.getId(), activeUsers);
        inactiveUsers = UserUtils.getInactiveMembersExcluding(owner.getId(), activeUsers, pendingUsers);

        projectMembers = ProjectRepository.getProjectMembers2(owner.getId());

        refreshView();
    }


    /**
     * Refreshes only when the section actually changes; asking for the section already shown does
     * nothing.
     */
    public void showMembers() {

        if (!isShowMember) {
            isShowMember = true;
            refreshView();
        }
    }

    public void showProjects() {

        if (isShowMember) {
            isShowMember = false;
            refreshView();
        }
    }

    /**
     * Counts rows for the member list: always the owner row, then a header plus its members for
     * each non-empty section. Example: 2 active, 1 pending, 3 inactive gives 2+1+1 = 4, then +2 =
     * 6, then +4 = 10. If an exception is thrown it reports 0 rows.
     */
    public int getItemCount() {
        try {
            int count;

            if (activeUsers.size() > 0) {
                // owner + header + members
                count = activeUsers.size() + 1 + 1;
            } else {
                // owner
                count = 1;
            }

            if (pendingUsers.size() > 0) {
                // header + members
                count += pendingUsers.size() + 1;
            }

            if (inactiveUsers.size() > 0) {
                // header + members
                count += inactiveUsers.size() + 1;
            }

            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The project list has no owner or header rows, so its count is just the list size.
     */
    public int getProjectCount() {
        return projectMembers.size();
    }


    // Layout: owner first, then each non-empty section as a header followed by its members
    public int getItemViewType(int pos) {
        try {
            if (pos == 0) {
                return TypeViewHolderEnum.OWNER.getType();
            }

            // With 2 active, 1 pending and 3 inactive members, rows are: 0 owner, 1 active header,
            // 2–3 active, 4 pending header, 5 pending, 6 inactive header, 7–9 inactive. Boundaries
            // are tested section by section, so each earlier range is ruled out before the next is
            // tested.
            if (activeUsers.size() > 0) {
                if (pos == 1) {
                    return TypeViewHolderEnum.HEADER_ACTIVE.getType();
                }

                if (pos < 2 + activeUsers.size()) {
                    return TypeViewHolderEnum.ACTIVE.getType();
                }

                // The inactive list size is not checked here; positions past the pending rows
                // exist only when getItemCount added an inactive section.
                if (pendingUsers.size() > 0) {
                    if (pos == activeUsers.size() + 2) {
                        return TypeViewHolderEnum.HEADER_PENDING.getType();
                    }

                    if (pos < 2 + 1 + activeUsers.size() + pendingUsers.size()) {
                        return TypeViewHolderEnum.PENDING.getType();
                    }

                    if (pos == 2 + 1 + activeUsers.size() + pendingUsers.size()) {
                        return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                    }

                    return TypeViewHolderEnum.INACTIVE.getType();
                }

                if (pos == activeUsers.size() + 2) {
                    return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                }

                return TypeViewHolderEnum.INACTIVE.getType();
            }

            // With no active section, the pending header sits at 1 and pending rows run from 2 to
            // size+1; for example, 3 pending members put the inactive header at 5.
            if (pendingUsers.size() > 0) {
                if (pos == 1) {
                    return TypeViewHolderEnum.HEADER_PENDING.getType();
                }

                if (pos <= pendingUsers.size() + 1) {
                    return TypeViewHolderEnum.PENDING.getType();
                }

                if (pos == pendingUsers.size() + 2) {
                    return TypeViewHolderEnum.HEADER_INACTIVE.getType();
                }

                return TypeViewHolderEnum.INACTIVE.getType();
            }

            // Only inactive members, or none at all: the header is at 1 and members start at 2.
            if (pos == 1) {
                return TypeViewHolderEnum.HEADER_INACTIVE.getType();
            }

            return TypeViewHolderEnum.INACTIVE.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when an exception was thrown above; the fallback type is ACTIVE.
        return TypeViewHolderEnum.ACTIVE.getType();
    }

    /**
     * Writes through the current memberItemView, so the adapter must set it for the owner row
     * before calling this.
     */
    public void bindOwner() {
        try {
            bindMemberItem(owner, ownerColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos is the adapter position, not a list index; getActiveUser converts it.
     */
    public void bindActiveMember(int pos) {
        try {
            bindMemberItem(getActiveUser(pos), activeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindPendingMember(int pos) {
        try {
            bindMemberItem(getPendingUser(pos), pendingColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindInactiveMember(int pos) {
        try {
            bindMemberItem(getInactiveUser(pos), inactiveColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the row with the user's full-name text, the phone number in Persian digits, the
     * initials and the section colour. A null user, as returned by a failed position lookup,
     * throws here and is caught by the calling bind method.
     */
    private void bindMemberItem(
            User user,
            int backgroundGradientColor) {
        memberItemView.setUserName(
                user
                        .getFullNameOrDashes()
        );

        memberItemView.setPhoneNumber(
                ShowNumberUtils
                        .toPersianDigits(
                                user.getPhoneNumber()
                        )
        );

        memberItemView.setSummaryName(
                user
                        .getInitials()
        );

        memberItemView.setBackgroundColor(
                backgroundGradientColor
        );
    }

    /**
     * An out-of-range position or an unset projectItemView is caught and printed, leaving any
     * fields not yet written unchanged.
     */
    public void bindProject(int pos) {
        ProjectMembersEntity projectMembers;

        try {
            projectMembers = this.projectMembers.get(pos);

            projectItemView.setProjectName(
                    projectMembers
                            .getProjectName()
            );

            // Each of the three counts is converted with toPersianNumber, in the same way as the
            // header counts.
            projectItemView.setActiveCount(
                    ShowNumberUtils
                            .toPersianNumber(
                                    projectMembers
                                            .getActiveCount()
                            )
            );

            projectItemView.setPendingCount(
                    ShowNumberUtils
                            .toPersianNumber(
                                    projectMembers
                                            .getPendingCount()
                            )
            );

            projectItemView.setInactiveCount(
                    ShowNumberUtils
                            .toPersianNumber(
                                    projectMembers
                                            .getInactiveCount()
                            )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Header text is the label, a space, an opening bracket, the active count converted with
     * toPersianNumber, a space, the member word and a closing bracket.
     */
    public void showActiveHeader() {
        try {
            memberHeaderView
                    .setHeader(
                            getStringResource(
                                    R.string.active_members
                            ) +
                                    " (" +
                                    ShowNumberUtils
                                            .toPersianNumber(
                                                    activeUsers.size()
                                            ) +
                                    " " +
                                    getStringResource(
                                            R.string.member
                                    ) +
                                    ")"
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPendingHeader() {
        try {
            memberHeaderView
                    .setHeader(
                            getStringResource(
                                    R.string.pending_members
                            ) +
                                    " (" +
                                    ShowNumberUtils
                                            .toPersianNumber(
                                                    pendingUsers.size()
                                            ) +
                                    " " +
                                    getStringResource(
                                            R.string.member
                                    ) +
                                    ")"
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the active and pending headers, this one shows no count.
     */
    public void showInactiveHeader() {
        try {
            memberHeaderView
                    .setHeader(
                            getStringResource(
                                    R.string.inactive_members
                            )
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions, such as a null owner, are caught and printed, so the tap then opens nothing.
     */
    public void openOwnerProfile() {
        try {
            getView()
                    .startMemberProfile(
                            owner.getId()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openActiveMemberProfile(int pos) {
        try {
            getView()
                    .startMemberProfile(
                            getActiveUser(
                                    pos
                            ).getId()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPendingMemberProfile(int pos) {
        try {
            getView()
                    .startMemberProfile(
                            getPendingUser(
                                    pos
                            ).getId()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openInactiveMemberProfile(int pos) {
        try {
            getView()
                    .startMemberProfile(
                            getInactiveUser(
                                    pos
                            ).getId()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subtracts the rows before the first inactive member: owner and active header (2) plus active
     * members, or just the owner when there are none, then the pending header and members when
     * present, then the inactive header. Example: 2 active, 1 pending, position 7 gives
     * 7-2-2-1-1-1 = 0, the first inactive user. Returns null if the index is out of range.
     */
    private User getInactiveUser(int pos) {
        try {
            if (activeUsers.size() > 0) {
                if (pendingUsers.size() > 0) {
                    return inactiveUsers
                            .get
                                    (
                                            pos -
                                                    2 -
                                                    activeUsers.size() -
                                                    1 -
                                                    pendingUsers.size() -
                                                    1
                                    );
                }

                return inactiveUsers
                        .get
                                (
                                        pos -
                                                2 -
                                                activeUsers.size() -
                                                1
                                );
            }

            if (pendingUsers.size() > 0) {
                return inactiveUsers
                        .get
                                (
                                        pos -
                                                2 -
                                                pendingUsers.size() -
                                                1
                                );
            }

            return inactiveUsers
                    .get
                            (
                                    pos -
                                            2
                            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Positions map one-to-one to projectMembers, because the project list has no header or owner
     * row.
     */
    public void openProjectMembers(int pos) {
        try {
            getView()
                    .startMembersProject(
                            projectMembers
                                    .get(
                                            pos
                                    ).getProjectId()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Active members start at position 2, after the owner and the active header, so position 2
     * maps to index 0.
     */
    private User getActiveUser(int pos) {
        try {
            return activeUsers
                    .get(
                            pos -
                                    2
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * With active members, pending rows follow the owner, active header, active members and
     * pending header: with 2 active, position 5 gives 5-2-2-1 = 0. Without active members, pending
     * rows start at 2.
     */
    private User getPendingUser(int pos) {
        try {
            if (activeUsers.size() > 0) {
                return pendingUsers
                        .get(
                                pos -
                                        2 -
                                        activeUsers.size() -
                                        1
                        );
            }

            return pendingUsers
                    .get(
                            pos -
                                    2
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Adding a member needs the owner's full name: with it, the phone-number check screen opens
     * for the owner's id; without it, a confirm dialog offers to open user editing, and rejecting
     * does nothing.
     */
    public void addMember() {
        try {
            if (owner.hasFullName()) {
                getView()
                        .startCheckPhoneNumber(
                                owner
                                        .getId()
                        );
            } else {
                super
                        .showConfirm(
                                getStringResource(
                                        R.string.fill_user_information_for_add_member
                                ),
                                new ConfirmInterface() {
                                    @Override
                                    public void onAccept() {
                                        getView()
                                                .startEditUser();
                                    }

                                    @Override
                                    public void onReject() {

                                    }
                                }
                        );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        getView()
                .finishActivity();
    }

    /**
     * Reloads all lists and counts, while the shown section stays as isShowMember left it.
     */
    public void onRefresh() {
        reloadData();
    }
}

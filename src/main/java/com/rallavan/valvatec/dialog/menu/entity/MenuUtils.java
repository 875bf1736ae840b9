/*
 * Builds the item lists for the app's option menus, with one static method per menu. Each method
 * creates a new ArrayList and appends MenuEntity items, then returns the list. Labels come from
 * string resources, or from IntervalTypeEnum for the interval menu. Colors and drawables are
 * resolved through the given Context, so every call needs a live Context that can reach the app's
 * resources. Boolean parameters decide which items go in and, with the order of the add calls, fix
 * the list's order. No state is kept between calls, so each call returns a fresh list the caller
 * may change; buildSummaryMenu builds on buildEditDeleteMenu by copying its items in.
 */
package com.rallavan.valvatec.dialog.menu.entity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders and no fields, so the methods may be called in any order and from any
 * place that holds a Context.
 */
public class MenuUtils {
    /**
     * Returns a list of exactly one DELETE item, built with the six-argument constructor: a null
     * drawable, the caller's isPremium flag and PremiumActionType.CUSTODIAN_TEAM_LEVEL. Unlike
     * most DELETE items in this class, its color is gray_800 rather than error_450.
     */
    public static List<MenuEntity> buildDeleteUserTeamLevelMenu(Context context, boolean isPremium) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.delete_user_team_level),
                null, ContextCompat.getColor(context, R.color.gray_800), MenuType.DELETE,
                isPremium, PremiumActionType.CUSTODIAN_TEAM_LEVEL));

        return list;
    }

    /**
     * Returns two icon-less items in a fixed order, the subject edit (EDIT) first and the repeat
     * edit (EDIT_REMINDER_TIME) second, so callers tell the two choices apart by MenuType.
     */
    public static List<MenuEntity> buildReminderEditMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.edit_reminder_subject),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));

        list.add(new MenuEntity(
                context.getString(R.string.edit_reminder_repeat),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT_REMINDER_TIME));

        return list;
    }

    /**
     * Each flag adds at most one item, and each is tested on its own, so any mix is possible. The
     * order is edit, done, undone, stop, delete, and all false gives an empty list. For example,
     * isEdit=true, isShowDone=true and isDelete=true with the rest false gives [EDIT,
     * CHANGE_TO_DONE, DELETE]. isShowDone and isShowUndone are not mutually exclusive here; if
     * both are true, both items appear.
     */
    public static List<MenuEntity> buildReminderActionMenu(Context context, boolean isEdit, boolean isActive, boolean isDelete,
                                                           boolean isShowDone, boolean isShowUndone) {
        List<MenuEntity> list = new ArrayList<>();

        if (isEdit) {
            list.add(new MenuEntity(
                    context.getString(R.string.edit),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));
        }

        if (isShowDone) {
            list.add(new MenuEntity(
                    context.getString(R.string.change_to_done),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_TO_DONE));
        }

        if (isShowUndone) {
            list.add(new MenuEntity(
                    context.getString(R.string.change_to_undone),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_TO_UNDONE));
        }

        if (isActive) {
            list.add(new MenuEntity(
                    context.getString(R.string.stop_reminder),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.STOP_REMINDER));
        }


        // The delete item is the only one in this menu colored error_450; the others use gray_800.
        if (isDelete) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete_reminder),
                    ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE));
        }
        return list;
    }

    /**
     * Builds six items, one per recurrence option, in the order daily, weekly, monthly, end of
     * month, yearly, once. Each label comes from IntervalTypeEnum.getDisplayName rather than a
     * string resource read here, so a label change in the enum shows up in this menu. Each item is
     * paired with the MenuType of the same name. Adding an interval needs both a new enum label
     * and a new add call here.
     */
    public static List<MenuEntity> buildIntervalMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                IntervalTypeEnum.DAILY.getDisplayName(context),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.DAILY));

        list.add(new MenuEntity(
                IntervalTypeEnum.WEEKLY.getDisplayName(context),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.WEEKLY));

        list.add(new MenuEntity(
                IntervalTypeEnum.MONTHLY.getDisplayName(context),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MONTHLY));

        list.add(new MenuEntity(
                IntervalTypeEnum.END_OF_MONTH.getDisplayName(context),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.END_OF_MONTH));

        list.add(new MenuEntity(
                IntervalTypeEnum.YEARLY.getDisplayName(context),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.YEARLY));

        list.add(new MenuEntity(
                IntervalTypeEnum.ONCE.getDisplayName(context),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.ONCE));

        return list;
    }

    /**
     * Returns two items: EDIT_ALL (change all) first and EDIT_FROM_HERE (change only future)
     * second.
     */
    public static List<MenuEntity> buildEditScopeMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.change_all),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT_ALL));

        list.add(new MenuEntity(
                context.getString(R.string.change_only_future),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT_FROM_HERE));

        return list;
    }

    /**
     * Returns three items in order: SHOW with the ic_show icon, then the EDIT and DELETE items
     * produced by buildEditDeleteMenu.
     */
    public static List<MenuEntity> buildSummaryMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.show_summary),
                ContextCompat.getDrawable(context, R.drawable.ic_show),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.SHOW));

        // addAll copies the two item references from the helper's fresh list into this one. The
        // helper's list is dropped, and the DELETE item keeps the error_300 second color that the
        // helper set.
        list.addAll(MenuUtils.buildEditDeleteMenu(context));

        return list;
    }

    /**
     * Returns two items, name then amount, typed NAME_SORT and AMOUNT_SORT. buildContactSortMenu
     * uses the same two labels with different MenuTypes, so the handler must switch on MenuType
     * and not on the label.
     */
    public static List<MenuEntity> buildNameAmountSortMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.name),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.NAME_SORT));

        list.add(new MenuEntity(
                context.getString(R.string.amount),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.AMOUNT_SORT));
        return list;
    }

    /**
     * Same labels as buildNameAmountSortMenu, but typed CONTACT_NAME_SORT and AMOUNT_CONTACT_SORT,
     * so a contact list can react to sorting apart from the other lists.
     */
    public static List<MenuEntity> buildContactSortMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.name),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.CONTACT_NAME_SORT));

        list.add(new MenuEntity(
                context.getString(R.string.amount),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.AMOUNT_CONTACT_SORT));
        return list;
    }

    /**
     * Returns three sort items in order: color (COLOR_SORT), name (NAME_SORT), amount
     * (AMOUNT_SORT). The last two share their MenuTypes with buildNameAmountSortMenu.
     */
    public static List<MenuEntity> buildColorNameAmountSortMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.hashtag_color),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.COLOR_SORT));

        list.add(new MenuEntity(
                context.getString(R.string.name),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.NAME_SORT));


        list.add(new MenuEntity(
                context.getString(R.string.amount),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.AMOUNT_SORT));
        return list;
    }

    /**
     * Returns two sort items, date then amount, typed DATE_SORT and AMOUNT_SORT.
     */
    public static List<MenuEntity> buildDateAmountSortMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.date),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.DATE_SORT));

        list.add(new MenuEntity(
                context.getString(R.string.amount),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.AMOUNT_SORT));
        return list;
    }

    /**
     * Always holds date, description and amount, typed DATE_SORT, INVOICE_DESCRIPTION_SORT and
     * AMOUNT_SORT. containCreatedAt appends a fourth item, so the list has 3 or 4 entries with
     * CREATED_AT_SORT last.
     */
    public static List<MenuEntity> buildDateDescriptionAmountSortMenu(Context context, boolean containCreatedAt) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.date),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.DATE_SORT));

        list.add(new MenuEntity(
                context.getString(R.string.description),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.INVOICE_DESCRIPTION_SORT));

        list.add(new MenuEntity(
                context.getString(R.string.amount),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.AMOUNT_SORT));

        // The created-at option is appended last, so the first three positions stay the same
        // whether or not it is present.
        if (containCreatedAt) {
            list.add(new MenuEntity(
                    context.getString(R.string.created_at),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CREATED_AT_SORT));
        }
        return list;
    }

    /**
     * The done/undone items come first and depend on their own flags. EDIT is added on every call,
     * while DELETE is added only when isEdit is true. For example, isShowDone=true and
     * isEdit=false gives [CHANGE_TO_DONE, EDIT], and all three false still gives [EDIT].
     */
    public static List<MenuEntity> buildTransactionActionMenu(Context context, boolean isEdit, boolean isShowDone, boolean isShowUndone) {
        List<MenuEntity> list = new ArrayList<>();

        if (isShowDone) {
            list.add(new MenuEntity(
                    context.getString(R.string.change_to_done),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_TO_DONE));
        }

        if (isShowUndone) {
            list.add(new MenuEntity(
                    context.getString(R.string.change_to_undone),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_TO_UNDONE));
        }

        // Added without a condition, so this menu always has at least one item.
        list.add(new MenuEntity(
                context.getString(R.string.edit),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));

        if (isEdit) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete),
                    ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE));
        }
        return list;
    }

    /**
     * Returns the three attachment filters in order: all, with attachment, without attachment
     * (ATTACH_ALL, ATTACH_WITH, ATTACH_WITHOUT).
     */
    public static List<MenuEntity> buildAttachmentFilterMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.all),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.ATTACH_ALL));

        list.add(new MenuEntity(
                context.getString(R.string.with_attachment),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.ATTACH_WITH));

        list.add(new MenuEntity(
                context.getString(R.string.without_attachment),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.ATTACH_WITHOUT));
        return list;
    }

    /**
     * isDone picks exactly one of the two toggle items. The move-to-tomorrow item sits inside the
     * not-done branch, so isShowMoveToTomorrow has no effect when isDone is true. EDIT follows on
     * every call, and DELETE only when isEdit is true, so the list holds 2 to 4 items. For
     * example, isDone=false, isShowMoveToTomorrow=true and isEdit=true gives [CHANGE_TO_DONE,
     * MOVE_TO_TOMORROW, EDIT, DELETE]. isDone=true with isEdit=false gives [CHANGE_TO_UNDONE,
     * EDIT].
     */
    public static List<MenuEntity> buildDoneToggleMenu(Context context, boolean isDone, boolean isEdit, boolean isShowMoveToTomorrow) {
        List<MenuEntity> list = new ArrayList<>();

        if (isDone) {
            list.add(new MenuEntity(
                    context.getString(R.string.change_to_undone),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_TO_UNDONE));
        } else {
            list.add(new MenuEntity(
                    context.getString(R.string.change_to_done),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_TO_DONE));
            // Only reached when the entry is not done, so moving to tomorrow is offered only
            // alongside the change-to-done item.
            if (isShowMoveToTomorrow) {
                list.add(new MenuEntity(
                        context.getString(R.string.move_to_tomorrow),
                        ContextCompat.getColor(context, R.color.gray_800), MenuType.MOVE_TO_TOMORROW));
            }
        }

        list.add(new MenuEntity(
                context.getString(R.string.edit),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));

        if (isEdit) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete),
                    ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE));
        }
        return list;

    }


    /**
     * Returns two icon items, SHOW with ic_show and DELETE with ic_delete.
     */
    public static List<MenuEntity> buildShowDeleteMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.show),
                ContextCompat.getDrawable(context, R.drawable.ic_show),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.SHOW));

        // The delete item is held in a local variable so that a second color can be set on it
        // before it is added.
        MenuEntity deleteItem = new MenuEntity(
                context.getString(R.string.delete),
                ContextCompat.getDrawable(context, R.drawable.ic_delete),
                ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE);
        // Sets error_300 through setColorIc, next to the error_450 passed to the constructor. The
        // same two-step pattern is repeated in buildEditDeleteMenu, buildArchivedProjectMenu and
        // buildBudgetMenu.
        deleteItem.setColorIc(ContextCompat.getColor(context, R.color.error_300));
        list.add(deleteItem);
        return list;
    }

    /**
     * Returns EDIT with ic_edit, then DELETE with ic_delete and the error_300 second color.
     * buildSummaryMenu also uses this list, so changing it changes that menu too.
     */
    public static List<MenuEntity> buildEditDeleteMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.edit),
                ContextCompat.getDrawable(context, R.drawable.ic_edit),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));

        MenuEntity deleteItem = new MenuEntity(
                context.getString(R.string.delete),
                ContextCompat.getDrawable(context, R.drawable.ic_delete),
                ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE);
        deleteItem.setColorIc(ContextCompat.getColor(context, R.color.error_300));
        list.add(deleteItem);
        return list;
    }

    /**
     * Each of the three items has its own condition, and the list may be empty. SYNC needs
     * isShowRestore, EDIT needs isCreator or isEdit, and ARCHIVE needs isCreator alone. For
     * example, isCreator=false and isEdit=true gives [EDIT], while isCreator=true gives EDIT and
     * ARCHIVE whatever isEdit is.
     */
    public static List<MenuEntity> buildProjectMenu(Context context, boolean isShowRestore, boolean isCreator, boolean isEdit) {
        List<MenuEntity> list = new ArrayList<>();

        if (isShowRestore)
            list.add(new MenuEntity(
                    context.getString(R.string.sync_project_data),
                    ContextCompat.getDrawable(context, R.drawable.ic_sync),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.SYNC));

        // A creator gets the edit item even when isEdit is false, because of the OR.
        if (isCreator || isEdit)
            list.add(new MenuEntity(
                    context.getString(R.string.edit_project_property),
                    ContextCompat.getDrawable(context, R.drawable.ic_edit),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));

        if (isCreator)
            list.add(new MenuEntity(
                    context.getString(R.string.archive_project),
                    ContextCompat.getDrawable(context, R.drawable.ic_archive),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.ARCHIVE));

        return list;
    }

    /**
     * Up to four optional items in order: deactivate, delete invitation, reactivate, change to
     * manager. All false gives an empty list. The reactivate item is the only one built with the
     * premium arguments and the only one that receives userId.
     */
    public static List<MenuEntity> buildMemberActionMenu(Context context, boolean isPremium, boolean isShowDeactivateAdministrator,
                                                         boolean isShowDeleteInvitation, boolean isShowReactivate, boolean isShowChangeToManagerMenu, Long userId) {
        List<MenuEntity> list = new ArrayList<>();
        if (isShowDeactivateAdministrator) {
            list.add(new MenuEntity(
                    context.getString(R.string.inactivation_admin),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.DEACTIVATE_MEMBER));

        }
        if (isShowDeleteInvitation) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete_invitation),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.DELETE_INVITATION));
        }
        // The reactivate item uses the six-argument constructor with a null drawable, isPremium
        // and PremiumActionType.USER_COUNT. It is kept in a local so that setOwnerId can attach
        // the member's userId before it is added.
        if (isShowReactivate) {
            MenuEntity menuEntity = new MenuEntity(
                    context.getString(R.string.activation_admin),
                    null, ContextCompat.getColor(context, R.color.gray_800),
                    MenuType.REACTIVATE_MEMBER, isPremium, PremiumActionType.USER_COUNT);
            menuEntity.setOwnerId(userId);
            list.add(menuEntity);
        }
        if (isShowChangeToManagerMenu) {
            list.add(new MenuEntity(
                    context.getString(R.string.change_access_to_manager),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_ADMIN_TO_MANAGER));
        }
        return list;
    }

    /**
     * Returns UNARCHIVE with ic_unarchive, then DELETE with ic_delete and the error_300 second
     * color.
     */
    public static List<MenuEntity> buildArchivedProjectMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.return_to_active_project),
                ContextCompat.getDrawable(context, R.drawable.ic_unarchive),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.UNARCHIVE));

        MenuEntity deleteItem = new MenuEntity(
                context.getString(R.string.delete),
                ContextCompat.getDrawable(context, R.drawable.ic_delete),
                ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE);
        deleteItem.setColorIc(ContextCompat.getColor(context, R.color.error_300));
        list.add(deleteItem);
        return list;
    }

    /**
     * Returns three icon items on every call: task, reminder, memo. Each is passed its own flag
     * paired with its own PremiumActionType (TASK_COUNT, REMINDER_COUNT, MEMO_COUNT), so the three
     * flags are not mixed up between items.
     */
    public static List<MenuEntity> buildCreateItemMenu(Context context, boolean isPremiumTask,
                                                       boolean isPremiumReminder, boolean isPremiumMemo) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.record_new_task),
                ContextCompat.getDrawable(context, R.drawable.ic_task),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.TASK, isPremiumTask, PremiumActionType.TASK_COUNT));

        list.add(new MenuEntity(
                context.getString(R.string.record_reminder),
                ContextCompat.getDrawable(context, R.drawable.ic_reminder),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.REMINDER, isPremiumReminder, PremiumActionType.REMINDER_COUNT));

        list.add(new MenuEntity(
                context.getString(R.string.new_memo),
                ContextCompat.getDrawable(context, R.drawable.ic_memo),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MEMO, isPremiumMemo, PremiumActionType.MEMO_COUNT));

        return list;
    }

    /**
     * Returns two icon items, GALLERY then CAMERA.
     */
    public static List<MenuEntity> buildMediaSourceMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.gallery),
                ContextCompat.getDrawable(context, R.drawable.ic_gallery),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.GALLERY));
        list.add(new MenuEntity(
                context.getString(R.string.camera),
                ContextCompat.getDrawable(context, R.drawable.ic_camera),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.CAMERA));
        return list;
    }

    /**
     * Returns two icon-less items: COPY_FROM_PREVIOUS_BUDGET first, CREATE_NEW_BUDGET second.
     */
    public static List<MenuEntity> buildBudgetCreationMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.copy_budget_from_previous),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.COPY_FROM_PREVIOUS_BUDGET));
        list.add(new MenuEntity(
                context.getString(R.string.create_new_budget),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.CREATE_NEW_BUDGET));

        return list;
    }

    /**
     * Three optional items come first, in order deactivate, delete invitation, reactivate. The
     * change-accounting-code item is then appended on every call, so the list holds 1 to 4 items
     * and is never empty. The reactivate item carries isPremium, PremiumActionType.USER_COUNT and
     * the given userId.
     */
    public static List<MenuEntity> buildCustodianMemberMenu(Context context, boolean isPremium, boolean isShowDeactivate,
                                                            boolean isShowDeleteInvitation, boolean isShowReactivate, Long userId) {
        List<MenuEntity> list = new ArrayList<>();

        if (isShowDeactivate) {
            list.add(new MenuEntity(
                    context.getString(R.string.inactivation_custodian),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.DEACTIVATE_MEMBER));
        }

        if (isShowDeleteInvitation) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete_invitation),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.DELETE_INVITATION));
        }

        // Built like the reactivate item in buildMemberActionMenu, but with the custodian label.
        if (isShowReactivate) {
            MenuEntity menuEntity = new MenuEntity(
                    context.getString(R.string.activation_custodian),
                    null, ContextCompat.getColor(context, R.color.gray_800),
                    MenuType.REACTIVATE_MEMBER, isPremium, PremiumActionType.USER_COUNT);
            menuEntity.setOwnerId(userId);
            list.add(menuEntity);
        }

        // Added without a condition, so EDIT_CUSTODIAN_ACCOUNTING_CODE is always the last item.
        list.add(new MenuEntity(
                context.getString(R.string.change_accounting_code),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT_CUSTODIAN_ACCOUNTING_CODE));
        return list;
    }

    /**
     * Returns EDIT then DELETE. Both have a null drawable, gray_800, the same isPremium flag and
     * PremiumActionType.CUSTODIAN_TEAM_LEVEL.
     */
    public static List<MenuEntity> buildTeamLevelMenu(Context context, boolean isPremium) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.edit_level_name),
                null, ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT,
                isPremium, PremiumActionType.CUSTODIAN_TEAM_LEVEL));

        list.add(new MenuEntity(
                context.getString(R.string.delete_custodian_team_level),
                null, ContextCompat.getColor(context, R.color.gray_800), MenuType.DELETE,
                isPremium, PremiumActionType.CUSTODIAN_TEAM_LEVEL));

        return list;
    }

    /**
     * isCash adds a leading SHOW item with ic_show. Edit and delete follow on every call, so the
     * list has 2 or 3 items, and DELETE is always last with the error_300 second color.
     */
    public static List<MenuEntity> buildBudgetMenu(Context context, boolean isCash) {
        List<MenuEntity> list = new ArrayList<>();
        if (isCash) {
            list.add(new MenuEntity(
                    context.getString(R.string.show_petty_cash_report),
                    ContextCompat.getDrawable(context, R.drawable.ic_show),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.SHOW));
        }

        list.add(new MenuEntity(
                context.getString(R.string.edit_budget),
                ContextCompat.getDrawable(context, R.drawable.ic_edit),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));
        MenuEntity menuEntity = new MenuEntity(
                context.getString(R.string.delete_budget),
                ContextCompat.getDrawable(context, R.drawable.ic_delete),
                ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE);
        menuEntity.setColorIc(ContextCompat.getColor(context, R.color.error_300));
        list.add(menuEntity);

        return list;
    }

    /**
     * Matches buildMemberActionMenu in order and rules, but uses the manager labels and ends with
     * CHANGE_MANAGER_TO_ADMIN instead of CHANGE_ADMIN_TO_MANAGER. All flags false gives an empty
     * list.
     */
    public static List<MenuEntity> buildManagerMemberMenu(Context context, boolean isPremium, boolean isShowDeactivateManager,
                                                          boolean isShowDeleteInvitation, boolean isShowReactivateManager,
                                                          boolean isShowChangeToAdminMenu, Long userId) {
        List<MenuEntity> list = new ArrayList<>();
        if (isShowDeactivateManager) {
            list.add(new MenuEntity(
                    context.getString(R.string.inactivation_manager),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.DEACTIVATE_MEMBER));
        }
        if (isShowDeleteInvitation) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete_invitation),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.DELETE_INVITATION));
        }
        // The reactivate item gets isPremium, PremiumActionType.USER_COUNT and the userId through
        // setOwnerId, the same way as in the other member menus.
        if (isShowReactivateManager) {

            MenuEntity menuEntity = new MenuEntity(
                    context.getString(R.string.activation_manager),
                    null, ContextCompat.getColor(context, R.color.gray_800),
                    MenuType.REACTIVATE_MEMBER, isPremium, PremiumActionType.USER_COUNT);
            menuEntity.setOwnerId(userId);
            list.add(menuEntity);

        }
        if (isShowChangeToAdminMenu) {
            list.add(new MenuEntity(context.getString(R.string.change_access_to_admin),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.CHANGE_MANAGER_TO_ADMIN));
        }
        return list;
    }

    /**
     * Returns two items: REMOVE_MANAGER_TEAM first, EDIT_MANAGER_ACCESS second.
     */
    public static List<MenuEntity> buildManagerTeamMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(
                context.getString(R.string.remove_manager_from_team),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.REMOVE_MANAGER_TEAM));
        list.add(new MenuEntity(
                context.getString(R.string.edit_access),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT_MANAGER_ACCESS));

        return list;
    }

    /**
     * Both report items share the ic_monthly icon, the isPremium flag and
     * PremiumActionType.MONTHLY_REPORT. They differ only in label and in MenuType (MONTHLY_REPORT
     * or MONTHLY_BUDGET).
     */
    public static List<MenuEntity> buildMonthlyReportMenu(Context context, boolean isPremium) {
        List<MenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new MenuEntity(
                context.getString(R.string.monthly_net_review),
                ContextCompat.getDrawable(context, R.drawable.ic_monthly),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MONTHLY_REPORT, isPremium, PremiumActionType.MONTHLY_REPORT));

        menuEntities.add(new MenuEntity(
                context.getString(R.string.monthly_budget_report),
                ContextCompat.getDrawable(context, R.drawable.ic_monthly),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MONTHLY_BUDGET, isPremium, PremiumActionType.MONTHLY_REPORT));
        return menuEntities;
    }

    /**
     * Returns two items: MONTHLY_DETAIL (by detail) first, MONTHLY_ACCOUNT_TITLE (by account
     * title) second.
     */
    public static List<MenuEntity> buildMonthlyFileMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.file_by_detail),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MONTHLY_DETAIL));

        list.add(new MenuEntity(
                context.getString(R.string.file_by_account_title),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MONTHLY_ACCOUNT_TITLE));
        return list;
    }

    /**
     * Four independent optional items in order: invoice number, contact, hashtag, attachment. All
     * false gives an empty list, and all true gives four items.
     */
    public static List<MenuEntity> buildAddItemMenu(Context context, boolean isShowInvoiceNumber,
                                                    boolean isShowContact, boolean isShowHashtag, boolean isShowAttachment) {
        List<MenuEntity> menuEntities = new ArrayList<>();

        if (isShowInvoiceNumber) {
            menuEntities.add(new MenuEntity(
                    context.getString(R.string.add_invoice_number),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.ADD_INVOICE_NUMBER));
        }

        if (isShowContact) {
            menuEntities.add(new MenuEntity(
                    context.getString(R.string.select_contact),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.ADD_CONTACT));
        }

        if (isShowHashtag) {
            menuEntities.add(new MenuEntity(
                    context.getString(R.string.select_hashtag),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.ADD_HASHTAG));
        }

        if (isShowAttachment) {
            menuEntities.add(new MenuEntity(
                    context.getString(R.string.add_attachment),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.ADD_IMAGE));
        }

        return menuEntities;
    }

    /**
     * Seven independent flags add up to seven items in a fixed order: approve, finalize, reject,
     * reject-by-last-signer, return to custodian, reject finalized, show budget. lastSigner is
     * used only when isReject or isRejectByLastSigner is true. If both of those are true, two
     * items with identical text appear, told apart only by MenuType.
     */
    public static List<MenuEntity> buildPettyCashApprovalMenu(Context context, boolean isPettyCashManager,
                                                              boolean isReject, boolean isReturned, boolean isRejectByLastSigner,
                                                              boolean finalizePettyCash, boolean isRejectFinalizePettyCash, boolean showBudgetItem, String lastSigner) {
        List<MenuEntity> list = new ArrayList<>();

        if (isPettyCashManager) {
            list.add(new MenuEntity(
                    context.getString(R.string.approve_petty_cash),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.APPROVE_PETTY_CASH));
        }

        if (finalizePettyCash) {
            list.add(new MenuEntity(
                    context.getString(R.string.finalized_petty_cash),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.FINALIZED_PETTY_CASH));
        }

        // getString with a format argument puts lastSigner into the return_petty_cash_to text. The
        // same formatted text is reused for the REJECT_LAST_SIGNATURE item below.
        if (isReject)
            list.add(new MenuEntity(context.getString(R.string.return_petty_cash_to, lastSigner),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.REJECT_PETTY_CASH));

        if (isRejectByLastSigner) {
            list.add(new MenuEntity(
                    context.getString(R.string.return_petty_cash_to, lastSigner),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.REJECT_LAST_SIGNATURE));
        }

        if (isReturned) {
            list.add(new MenuEntity(
                    context.getString(R.string.return_petty_cash_to_custodian),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.RETURN_PETTY_CASH));
        }

        if (isRejectFinalizePettyCash) {
            list.add(new MenuEntity(
                    context.getString(R.string.reject_finalized_petty_cash),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.REJECT_FINALIZED_PETTY_CASH));
        }

        // This item uses MenuType.SHOW, the same type as the show items in other menus, so the
        // handler for this menu decides what SHOW means here.
        if (showBudgetItem) {
            list.add(new MenuEntity(
                    context.getString(R.string.show_petty_cash_budget),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.SHOW));
        }

        return list;
    }

    /**
     * Three optional items come first: send (isCustodian), return (isLatestReturnPrintedCash) and
     * request return (isFinalSigner). Edit, print settings and delete follow on every call, so the
     * list holds 3 to 6 items with DELETE always last.
     */
    public static List<MenuEntity> buildPettyCashMenu(Context context, boolean isCustodian,
                                                      boolean isLatestReturnPrintedCash, boolean isFinalSigner) {
        List<MenuEntity> list = new ArrayList<>();
        if (isCustodian) {
            list.add(new MenuEntity(
                    context.getString(R.string.send_petty_cash),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.SEND_PETTY_CASH));
        }

        if (isLatestReturnPrintedCash) {
            list.add(new MenuEntity(
                    context.getString(R.string.return_petty_cash),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.RETURN_PETTY_CASH));
        }

        if (isFinalSigner) {
            list.add(new MenuEntity(
                    context.getString(R.string.request_to_return_petty_cash),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.REQUEST_RETURN_PETTY_CASH));
        }

        // From here on the items are added without conditions, so every caller gets edit,
        // print-setting edit and delete.
        list.add(new MenuEntity(
                context.getString(R.string.edit_petty_cash),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));

        list.add(new MenuEntity(
                context.getString(R.string.edit_petty_cash_print_setting),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.PRINT_SETTING_EDIT));

        list.add(new MenuEntity(
                context.getString(R.string.delete_petty_cash),
                ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE));
        return list;
    }

    /**
     * Both items share the ic_hashtag icon, isPremium and PremiumActionType.HASHTAG_REPORT. They
     * differ only in label and in MenuType (HASHTAG_SUMMARY or HASHTAG_REVIEW).
     */
    public static List<MenuEntity> buildHashtagReportMenu(Context context, boolean isPremium) {
        List<MenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new MenuEntity(
                context.getString(R.string.hashtag_summary),
                ContextCompat.getDrawable(context, R.drawable.ic_hashtag),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.HASHTAG_SUMMARY, isPremium, PremiumActionType.HASHTAG_REPORT));

        menuEntities.add(new MenuEntity(
                context.getString(R.string.hashtag_review),
                ContextCompat.getDrawable(context, R.drawable.ic_hashtag),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.HASHTAG_REVIEW, isPremium, PremiumActionType.HASHTAG_REPORT));
        return menuEntities;
    }

    /**
     * Returns two items. The EDIT item is built with the six-argument constructor, with isEdit in
     * the flag position and PremiumActionType.CUSTODIAN_TEAM. The DELETE item uses the plain
     * three-argument constructor with gray_800.
     */
    public static List<MenuEntity> buildCustodianTeamMenu(Context context, boolean isEdit) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.edit_custodian_team_name),
                null, ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT,
                isEdit, PremiumActionType.CUSTODIAN_TEAM));

        list.add(new MenuEntity(
                context.getString(R.string.delete_custodian_team),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.DELETE));

        return list;
    }

    /**
     * Returns either an empty list (isEdit false) or one EDIT_SORT_LEVEL item that carries
     * isPremium and PremiumActionType.CUSTODIAN_TEAM_LEVEL. Callers must handle the empty case.
     */
    public static List<MenuEntity> buildTeamLevelSortMenu(Context context, boolean isEdit, boolean isPremium) {
        List<MenuEntity> list = new ArrayList<>();

        if (isEdit)
            list.add(new MenuEntity(
                    context.getString(R.string.sort_priority),
                    null, ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT_SORT_LEVEL,
                    isPremium, PremiumActionType.CUSTODIAN_TEAM_LEVEL));

        return list;
    }

    /**
     * Returns two items: MY_TEAM_MEMBER_IN_MY_PROJECT first, MY_TEAM_MEMBER_IN_OTHER_PROJECT
     * second.
     */
    public static List<MenuEntity> buildMyTeamMemberMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.manage_my_team_member_in_my_project),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MY_TEAM_MEMBER_IN_MY_PROJECT));

        list.add(new MenuEntity(
                context.getString(R.string.manage_my_team_member_in_other_project),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.MY_TEAM_MEMBER_IN_OTHER_PROJECT));
        return list;
    }

    /**
     * The order is send data, send images, then the edit/delete pair, then delete unsent images.
     * isSyncInfo adds both EDIT and DELETE together or neither. For example, all four flags true
     * gives [SEND_DATA, SEND_IMAGE, EDIT, DELETE, DELETE_IMAGE_NOT_SENT], and all false gives an
     * empty list.
     */
    public static List<MenuEntity> buildSyncDataMenu(Context context, boolean isSyncInfo, boolean showSendData, boolean showSendImage, boolean showDeleteImage) {
        List<MenuEntity> list = new ArrayList<>();

        if (showSendData) {
            list.add(new MenuEntity(
                    context.getString(R.string.send_data_to_server),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.SEND_DATA));
        }

        if (showSendImage) {
            list.add(new MenuEntity(
                    context.getString(R.string.send_images),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.SEND_IMAGE));
        }

        if (isSyncInfo) {
            list.add(new MenuEntity(
                    context.getString(R.string.edit),
                    ContextCompat.getColor(context, R.color.gray_800), MenuType.EDIT));
            list.add(new MenuEntity(
                    context.getString(R.string.delete),
                    ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE));
        }

        // Colored error_450 like the delete item, but with its own MenuType, so it is handled
        // apart from DELETE.
        if (showDeleteImage) {
            list.add(new MenuEntity(
                    context.getString(R.string.delete_image_not_sent),
                    ContextCompat.getColor(context, R.color.error_450), MenuType.DELETE_IMAGE_NOT_SENT));
        }

        return list;
    }

    /**
     * Returns PDF, Excel and accounting export items in that order. The last two share the
     * ic_excel icon and differ only in label and MenuType (EXCEL_FILE or ACCOUNTANT_FILE).
     */
    public static List<MenuEntity> buildExportFormatMenu(Context context) {
        List<MenuEntity> list = new ArrayList<>();

        list.add(new MenuEntity(
                context.getString(R.string.get_pdf_format),
                ContextCompat.getDrawable(context, R.drawable.ic_pdf),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.PDF_FILE));

        list.add(new MenuEntity(
                context.getString(R.string.get_excel_format),
                ContextCompat.getDrawable(context, R.drawable.ic_excel),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.EXCEL_FILE));

        list.add(new MenuEntity(
                context.getString(R.string.get_accounting_format),
                ContextCompat.getDrawable(context, R.drawable.ic_excel),
                ContextCompat.getColor(context, R.color.gray_800), MenuType.ACCOUNTANT_FILE));
        return list;
    }


}

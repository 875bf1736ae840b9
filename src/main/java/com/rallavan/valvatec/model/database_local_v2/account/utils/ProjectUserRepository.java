package com.rallavan.valvatec.model.database_local_v2.account.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.MyProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the project user DAO. Reads swallow exceptions, print the stack trace and
 * return an empty list, null, 0, false or "", so a failure looks the same as an empty result.
 */
public class ProjectUserRepository {

    /**
     * حذف کاربر پروژه از کش بر اساس شناسه
     *
     * @param projectUserId شناسه کاربر پروژه
     */
    public static void deleteProjectUser(Long projectUserId) {
        try {
            MyApplication.getAppDatabaseV2().projectUserDao().delete(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * حذف کامل کاربران پروژه از کش
     */
    public static void deleteAllProjectUsers() {
        try {
            MyApplication.getAppDatabaseV2().projectUserDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * حذف درخواست‌های در انتظار کاربر پروژه
     *
     * @param projectId   شناسه پروژه
     * @param ownerUserId شناسه کاربر مالک
     */
    public static void deletePendingProjectUsers(Long projectId, Long ownerUserId) {
        try {
            // Only rows in PENDING state for this project and owner are removed. Active and
            // inactive rows stay.
            MyApplication.getAppDatabaseV2().projectUserDao().deletePending(projectId, ownerUserId, ProjectUserStateEnum.PENDING.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * دریافت کاربران فعال پروژه
     *
     * @param projectId   شناسه پروژه
     * @param ownerUserId شناسه کاربر مالک
     * @return لیست کاربران فعال پروژه
     */
    public static List<ProjectUser> getActiveProjectUsers(Long projectId, Long ownerUserId) {
        try {
            // The active, inactive and pending lists share one DAO query and differ only in the
            // state value passed.
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUsers(projectId, ownerUserId, ProjectUserStateEnum.ACTIVE.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * دریافت واحد پولی پروژه بر اساس شناسه پروژه
     *
     * @param projectId شناسه پروژه
     * @return واحد پولی پروژه
     */
    public static String getProjectCurrency(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getCurrency(projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. A normal query result, including null, is returned as
        // is.
        return "";
    }

    /**
     * دریافت کاربران در انتظار استوار پروژه
     *
     * @param projectId شناسه پروژه
     * @return لیست کاربران استوار در انتظار
     */
    public static List getPendingCustodianEntities(Long projectId) {
        try {
            // Both CUSTODIAN and MANAGER types are passed, so pending managers come back alongside
            // custodians. The list is raw-typed, and its element type comes from the DAO.
            return MyApplication.getAppDatabaseV2().projectUserDao().getCustodianEntities(projectId, ProjectUserTypeEnum.CUSTODIAN.getType(), ProjectUserTypeEnum.MANAGER.getType(), ProjectUserStateEnum.PENDING.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * دریافت کاربران استوار در انتظار پروژه
     *
     * @param projectId شناسه پروژه
     * @return لیست کاربران استوار در انتظار
     */
    public static List<User> getPendingCustodianUsers(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getCustodianUsers(projectId, ProjectUserTypeEnum.CUSTODIAN.getType(), ProjectUserTypeEnum.MANAGER.getType(), ProjectUserStateEnum.PENDING.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * دریافت کاربران غیرفعال پروژه
     *
     * @param projectId   شناسه پروژه
     * @param ownerUserId شناسه کاربر مالک
     * @return لیست کاربران غیرفعال پروژه
     */
    public static List<ProjectUser> getInactiveProjectUsers(Long projectId, Long ownerUserId) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUsers(projectId, ownerUserId, ProjectUserStateEnum.INACTIVE.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * دریافت پروژه‌های مربوط به کاربر
     *
     * @param userId شناسه کاربر
     * @return لیست پروژه‌های کاربر
     */
    public static List<MyProjectUser> getMyProjectUsers(Long userId) {
        try {
            // Only the CUSTODIAN, MANAGER and OWNER types are passed, and only the ACTIVE state.
            return MyApplication.getAppDatabaseV2().projectUserDao().getMyProjectUser(userId, ProjectUserTypeEnum.CUSTODIAN.getType(), ProjectUserTypeEnum.MANAGER.getType(), ProjectUserTypeEnum.OWNER.getType(), ProjectUserStateEnum.ACTIVE.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * دریافت جزئیات کاربر پروژه بر اساس شناسه
     *
     * @param userId شناسه کاربر
     * @return شیء `ProjectUser` یا `null`
     */
    public static ProjectUser getProjectUser(Long userId) {
        try {
            // Null is returned on failure, so callers must handle null.
            return MyApplication.getAppDatabaseV2().projectUserDao().getOne(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * دریافت پروژه‌های در انتظار کاربر در یک پروژه خاص
     *
     * @param projectId   شناسه پروژه
     * @param ownerUserId شناسه کاربر مالک
     * @return لیست پروژه‌های در انتظار
     */
    public static List<ProjectUser> getPendingProjectUsers(Long projectId, Long ownerUserId) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUsers(projectId, ownerUserId, ProjectUserStateEnum.PENDING.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * شمارش کاربران پروژه بر اساس وضعیت کاربر
     *
     * @param projectId شناسه پروژه
     * @param state     وضعیت کاربر (فعال، غیرفعال و ...)
     * @return تعداد کاربران پروژه در وضعیت مشخص
     */
    public static int countProjectUsers(Long projectId, UserStateEnum state) {
        try {
            // A null state throws inside the try and yields 0, the same as a project with no users
            // in that state.
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUserCount(projectId, state.getState());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * دریافت تیم‌های کاربران از پایگاه‌داده
     *
     * @param projectUserId شناسه کاربر پروژه
     * @param teamId        شناسه تیم
     * @return شیء `ProjectUserTeam` یا `null`
     */
    public static ProjectUserTeam getProjectUserTeam2(Long projectUserId, Long teamId) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUserTeam(projectUserId, teamId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * دریافت تمام تیم‌های یک پروژه
     *
     * @param projectId شناسه پروژه
     * @return لیست تیم‌های مربوط به پروژه
     */
    public static List getProjectTeams(Long projectId) {
        try {
            // Unlike the other list reads, the fallback list is built after the catch and is
            // reached only on an exception.
            return MyApplication.getAppDatabaseV2().projectUserDao().getTeams(projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * بررسی وجود کاربران فعال با نقش ادمین یا مدیر در پروژه
     *
     * @param projectId شناسه پروژه
     * @return true در صورت وجود کاربر فعال با نقش ادمین یا مدیر
     */
    public static boolean hasActiveAdminManager(Long projectId) {
        try {
            // True when the query returns at least one row for an active ADMIN or MANAGER. Also
            // false on failure.
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUserActiveAdminManager(projectId, ProjectUserStateEnum.ACTIVE.getState(), new int[]{ProjectUserTypeEnum.ADMIN.getType(), ProjectUserTypeEnum.MANAGER.getType()}).size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * ذخیره یا بروزرسانی جزئیات کاربر پروژه
     *
     * @param cacheProjectUserFull شیء `ProjectUserFull` شامل اطلاعات کاربر پروژه و کدینگ‌ها
     */
    public static void saveProjectUserFull(ProjectUserFull cacheProjectUserFull) {
        // There is no try here, so any failure propagates to the caller. Earlier writes are not
        // rolled back because this method opens no transaction.
        MyApplication.getAppDatabaseV2().projectUserDao().insert(cacheProjectUserFull.getProjectUser());

        // Codings for this project user are deleted before inserting, so the stored set ends up
        // equal to the incoming list instead of keeping stale entries.
        MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.PROJECT_USER.getModel(), cacheProjectUserFull.getProjectUser().getId());
        MyApplication.getAppDatabaseV2().codingDao().insert(cacheProjectUserFull.getCodings());

        if (cacheProjectUserFull.getCoding() != null) {
            MyApplication.getAppDatabaseV2().codingDao().insert(cacheProjectUserFull.getCoding());
        }

        // Team links are replaced the same way: delete all for this project user, then insert the
        // new ones.
        MyApplication.getAppDatabaseV2().projectUserTeamDao().deleteProjectUserTeams(cacheProjectUserFull.getProjectUser().getId());
        MyApplication.getAppDatabaseV2().projectUserTeamDao().insert(cacheProjectUserFull.getProjectUserTeams());
    }

    /**
     * ذخیره یا بروزرسانی اطلاعات کاربران پروژه در پایگاه داده
     *
     * @param cacheProjectUserFulls لیست کاربران پروژه شامل اطلاعات کامل آنها
     */
    public static void saveProjectUserFullList(List<ProjectUserFull> cacheProjectUserFulls) {
        try {
            // One failing item stops the loop. Items already saved stay saved and the rest are
            // skipped. A null list also lands in the catch.
            for (ProjectUserFull projectUserFull : cacheProjectUserFulls)
                saveProjectUserFull(projectUserFull);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

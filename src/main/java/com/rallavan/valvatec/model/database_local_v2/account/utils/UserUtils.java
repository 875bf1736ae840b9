package com.rallavan.valvatec.model.database_local_v2.account.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.miscellanies.firebase.service.TokenFirebaseUtils;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.StateLoginEnum;
import com.rallavan.valvatec.model.database_local_v2.account.relation.UserFull;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the signed-in user, combining SharedPreferencesUser values with the user DAO.
 */
public class UserUtils {

    /**
     * خروج کاربر: پاکسازی اطلاعات SharedPreferences و ارسال دوباره توکن فایربیس.
     */
    static public void logout() {
        // Preferences are cleared first, so a failure while sending the token still leaves the
        // user logged out.
        SharedPreferencesUser.clearUser();
        try {
            TokenFirebaseUtils.fetchAndSendToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * دریافت توکن کاربر از SharedPreferences.
     *
     * @return توکن کاربر یا null در صورت عدم وجود.
     */
    static public String getUserToken() {
        return SharedPreferencesUser.getAuthHeader();
    }

    // ==========================================================================================
    // 🔹 متدهای مربوط به دریافت کاربران بر اساس وضعیت برای یک پروژه
    // ==========================================================================================

    /**
     * دریافت کاربران با وضعیت فعال (ACTIVE) از دیتابیس.
     *
     * @param projectId شناسه پروژه
     * @return لیست کاربران با وضعیت ACTIVE یا لیست خالی در صورت عدم وجود یا خطا.
     */
    static public List<User> getActiveOwnerMembers(Long projectId) {
        try {
            // An empty exclude list means no member is filtered out by id. Failures return an
            // empty list without printing the stack trace.
            return MyApplication.getAppDatabaseV2().userDao().getMembersByState(
                    projectId,
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserStateEnum.ACTIVE.getState(),
                    new ArrayList<>()
            );
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * دریافت کاربران غیرفعال پروژه به‌جز کاربران داده‌شده.
     *
     * @param projectId شناسه پروژه.
     * @param pendingExclude لیست کاربران در حالت PENDING که حذف می‌شوند.
     * @param activeExclude لیست کاربران در حالت ACTIVE که حذف می‌شوند.
     * @return لیست کاربران غیرفعال، یا لیست خالی در صورت خطا.
     */
    static public List<User> getInactiveMembersExcluding(Long projectId, List<User> pendingExclude, List<User> activeExclude) {
        try {
            // Ids from both exclude lists are merged into pendingIds and duplicates are kept, e.g.
            // pending [3, 5] and active [5, 9] give [3, 5, 5, 9]. A null list throws here and
            // yields an empty result.
            List<Long> pendingIds = new ArrayList<>();
            for (User project : pendingExclude) {
                pendingIds.add(project.getId());
            }
            List<Long> activeIds = new ArrayList<>();
            for (User project : activeExclude) {
                activeIds.add(project.getId());
            }

            pendingIds.addAll(activeIds);
            return MyApplication.getAppDatabaseV2().userDao().getInactiveMember(
                    projectId,
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserStateEnum.INACTIVE.getState(),
                    pendingIds
            );
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * دریافت کاربران با وضعیت در انتظار (PENDING) از دیتابیس.
     *
     * @return لیست کاربران با وضعیت PENDING یا لیست خالی در صورت عدم وجود یا خطا.
     */
    static public List<User> getPendingMembersExcluding(Long projectId, List<User> allUser) {
        try {
            List<Long> excludeIds = new ArrayList<>();
            // Every user in allUser is excluded by id. A null list or a null element gives an
            // empty result.
            for (User user : allUser) excludeIds.add(user.getId());
            return MyApplication.getAppDatabaseV2().userDao().getMembersByState(
                    projectId,
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserStateEnum.PENDING.getState(),
                    excludeIds
            );
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    // ==========================================================================================
    // 🔹 متدهای مربوط به اطلاعات شخصی کاربر (ID، نام، ورود)
    // ==========================================================================================

    /**
     * دریافت ID کاربر پروژه از SharedPreferences.
     *
     * @return ID کاربر پروژه یا null در صورت عدم وجود.
     */
    static public Long getUserId() {
        // Returns the project user id, not the user id. getCurrentUserId reads the user id.
        return SharedPreferencesUser.getProjectUserId();
    }

    /**
     * بررسی وضعیت ورود کاربر و بازگرداندن StateLoginEnum.
     *
     * @return وضعیت ورود کاربر.
     */
    static public StateLoginEnum getLoginState() {
        try {
            String authHeader = SharedPreferencesUser.getAuthHeader();
            Long projectUserId = SharedPreferencesUser.getProjectUserId();
            UserStateEnum userState = SharedPreferencesUser.getUserState();
            boolean hasProjectUser = projectUserId != null;
            boolean hasAuthHeader = authHeader != null && !authHeader.equals("");
            // The user state is checked before the credentials. Any state other than ACTIVE,
            // including null, logs out even when a header is present.
            if (userState != UserStateEnum.ACTIVE) {
                logout();
                return StateLoginEnum.EXIT;
            }
            // Header plus project user id gives LOGIN. A header alone gives NOT_PROJECT_USER. No
            // header, or an empty one, logs out. A null project user id never ends the session on
            // its own.
            if (hasProjectUser && hasAuthHeader) {
                return StateLoginEnum.LOGIN;
            } else if (hasAuthHeader) {
                return StateLoginEnum.NOT_PROJECT_USER;
            } else {
                logout();
                return StateLoginEnum.EXIT;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception returns EXIT without calling logout, so stored preferences are left as
            // they were.
            return StateLoginEnum.EXIT;
        }
    }

    // ==========================================================================================
    // 🔹 متدهای مربوط به اطلاعات کاربر و پروژه
    // ==========================================================================================

    /**
     * دریافت اطلاعات کاربر با استفاده از SharedPreferences.
     *
     * @return شیء User یا null.
     */
    static public User getCurrentUser() {
        try {
            Long userId = SharedPreferencesUser.getUserId();
            // With no stored user id this returns null without touching the database.
            if (userId == null) return null;
            return MyApplication.getAppDatabaseV2().userDao().getOne(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * دریافت اطلاعات کاربر از دیتابیس با استفاده از ID.
     *
     * @param userId شناسه کاربر.
     * @return شیء User یا null.
     */
    static public User getUserById(Long userId) {
        try {
            return MyApplication.getAppDatabaseV2().userDao().getOne(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * دریافت اطلاعات کامل کاربر با استفاده از SharedPreferences.
     *
     * @return شیء UserFull یا null.
     */
    static public UserFull getCurrentUserFull() {
        try {
            Long userId = SharedPreferencesUser.getUserId();
            if (userId == null) return null;
            return MyApplication.getAppDatabaseV2().userDao().getOneFull(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * دریافت اطلاعات کامل کاربر از دیتابیس با استفاده از ID.
     *
     * @param userId شناسه کاربر.
     * @return شیء UserFull یا null.
     */
    static public UserFull getUserFullById(Long userId) {
        try {
            return MyApplication.getAppDatabaseV2().userDao().getOneFull(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * دریافت ID کاربر فعلی با استفاده از SharedPreferences.
     *
     * @return ID کاربر فعلی.
     */
    static public Long getCurrentUserId() {
        return SharedPreferencesUser.getUserId();
    }

    /**
     * تولید نام نمایشی برای کاربر.
     *
     * @param user کاربر مورد نظر.
     * @return نام کامل کاربر یا شماره تلفن در صورت عدم وجود نام‌ها، یا رشته خالی در صورت خطا.
     */
    static public String getUserDisplayName(User user) {
        try {
            String name = "";
            // Parts are joined with one space after the first name, e.g. first "A" and last "B"
            // give "A B". A first name alone keeps its trailing space, giving "A ".
            if (user.getFirstName() != null && !user.getFirstName().equals(""))
                name += user.getFirstName() + " ";

            if (user.getLastName() != null && !user.getLastName().equals(""))
                name += user.getLastName();

            // The phone number, converted to Persian digits, is used only when both names are null
            // or empty. A null user gives "".
            if (name.equals("")) name = ShowNumberUtils.toPersianDigits(user.getPhoneNumber());

            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ==========================================================================================
    // 🔹 متدهای مربوط به ذخیره‌سازی و بروزرسانی اطلاعات کاربر
    // ==========================================================================================

    /**
     * ذخیره یا بروزرسانی کاربر در کش.
     *
     * @param user شیء User.
     */
    static public void saveUser(User user) {
        try {
            MyApplication.getAppDatabaseV2().userDao().insert(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ذخیره لیست کاربران
     *
     * @param user لیست کاربران
     */
    static public void saveUsers(List<User> user) {
        try {
            MyApplication.getAppDatabaseV2().userDao().insert(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ذخیره یا بروزرسانی کاربر در SharedPreferences و کش دیتابیس.
     *
     * @param user شیء User.
     */
    static public void saveUserAndPreferences(User user) {
        try {
            // The database write comes first. If it throws, preferences are not updated.
            MyApplication.getAppDatabaseV2().userDao().insert(user);
            SharedPreferencesUser.saveUser(user.getId(), user.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==========================================================================================
    // 🔹 متدهای دیگر برای مدیریت داده‌های User
    // ==========================================================================================

    /**
     * ذخیره ID کاربر پروژه در SharedPreferences.
     *
     * @param storeId ID کاربر پروژه که باید ذخیره شود.
     */
    static public void storeUserId(Long storeId) {
        // Despite the parameter name, this writes the project user id that getUserId reads back.
        SharedPreferencesUser.saveProjectUserId(storeId);
    }

}

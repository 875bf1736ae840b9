package com.rallavan.valvatec.my_team.member_project_profile;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.my_team.entity.BadgeStateEntity;

/**
 * رابط‌ها و قراردادهای مربوط به نمای پروفایل عضو پروژه.
 * <p>
 * این کلاس شامل چندین رابط فرعی است که نماهای مختلف مرتبط با پروفایل عضو در پروژه را تعریف می‌کنند.
 *
 * <p>{@link MemberProjectProfileInterface.MainView}  </p>
 * رابط اصلی برای نمایش اطلاعات کلی پروفایل، نقش‌ها، شروع اکتیویتی‌های مرتبط و مدیریت بخش‌های مختلف.
 *
 * <p>{@link MemberProjectProfileInterface.ManagerTeamView}  </p>
 * رابط نمایش تیم مدیر و منو و وضعیت دسترسی‌های آن.
 *
 * <p>{@link MemberProjectProfileInterface.CustodianTeamView}  </p>
 * رابط نمایش تیم سرپرست، کد سرپرست و کدینگ‌ها.
 */
public interface MemberProjectProfileInterface {

    /**
     * Every show/hide pair below toggles one part of the profile screen. The presenter is expected
     * to call exactly one of each pair so that no part keeps the state from an earlier call.
     */
    interface MainView extends IBaseView {

        /**
         * نمایش عنوان صفحه.
         */
        void setTitle();

        /**
         * تنظیم نام کاربر در پروفایل.
         * 
         * @param name نام کاربر.
         */
        void setUserName(String name);

        /**
         * تنظیم شماره تلفن کاربر در پروفایل.
         * 
         * @param phoneNumber شماره تلفن کاربر.
         */
        void setPhoneNumber(String phoneNumber);

        /**
         * پاک‌سازی نقش‌های کاربر.
         */
        void clearRoles();

        /**
         * تنظیم نام پروژه.
         */
        void setProjectName(String projectName);

        /**
         * نمایش بخش نقش.
         */
        void showRole();

        /**
         * پنهان کردن بخش نقش.
         */
        void hideRole();

        /**
         * تنظیم نقش کاربر در پروفایل.
         * 
         * @param role نقش کاربر.
         */
        void setRole(BadgeRoleEntity role);

        /**
         * تنظیم وضعیت مدیر پروفایل.
         * 
         * @param step وضعیت فعلی مدیر.
         */
        void setManagerState(BadgeStateEntity step);

        /**
         * تنظیم وضعیت ادمین پروفایل.
         * 
         * @param step وضعیت فعلی ادمین.
         */
        void setAdminState(BadgeStateEntity step);

        /**
         * نمایش باکس مدیران پروفایل.
         */
        void showManagerBox();

        /**
         * پنهان کردن باکس مدیران پروفایل.
         */
        void hideManagerBox();

        /**
         * نمایش باکس ادمین پروفایل.
         */
        void showAdminBox();

        /**
         * پنهان کردن باکس ادمین پروفایل.
         */
        void hideAdminBox();

        /**
         * نمایش باکس تیم سرپرست‌ها.
         */
        void showCustodianBox();

        /**
         * پنهان کردن باکس تیم سرپرست‌ها.
         */
        void hideCustodianBox();

        /**
         * Paired with hideBtnAddNewTeamToManager. It controls only the button for adding a new
         * manager team, not the manager box around it.
         */
        void showBtnAddNewTeamToManager();

        void hideBtnAddNewTeamToManager();

        /**
         * نمایش ایتم خالی برای باکس مدیر پروژه.
         */
        void showEmptyManagerBox();

        /**
         * پنهان کردن ایتم خالی برای باکس مدیر پروژه.
         */
        void hideEmptyManagerBox();

        /**
         * نمایش ایتم خالی برای باکس ادمین.
         */
        void showEmptyAdminBox();

        /**
         * پنهان کردن ایتم خالی برای باکس ادمین.
         */
        void hideEmptyAdminBox();

        /**
         * نمایش ایتم خالی برای باکس سرپرست.
         */
        void showEmptyCustodianBox();

        /**
         * پنهان کردن ایتم خالی برای باکس سرپرست.
         */
        void hideEmptyCustodianBox();

        /**
         * نمایش ایتم خالی پریمیوم برای باکس مدیر پروژه.
         */
        void showEmptyManagerPremium();

        /**
         * پنهان کردن ایتم خالی پریمیوم برای باکس مدیر پروژه.
         */
        void hideEmptyManagerPremium();

        /**
         * نمایش ایتم خالی پریمیوم برای باکس سرپرست.
         */
        void showEmptyCustodianPremium();

        /**
         * پنهان کردن ایتم خالی پریمیوم برای باکس سرپرست.
         */
        void hideEmptyCustodianPremium();

        /**
         * نمایش ایتم خالی پریمیوم برای باکس ادمین.
         */
        void showEmptyAdminPremium();

        /**
         * پنهان کردن ایتم خالی پریمیوم برای باکس ادمین.
         */
        void hideEmptyAdminPremium();

        /**
         * اطلاع‌رسانی تغییرات لیست تیم‌های سرپرست.
         */
        void notifyCustodianTeams();

        /**
         * Paired with hideAddNewCustodianTeamPremium. This is the premium variant of adding a
         * custodian team, kept separate from the empty custodian premium item.
         */
        void showAddNewCustodianTeamPremium();

        void hideAddNewCustodianTeamPremium();

        /**
         * The admin and manager menus are toggled independently of their boxes. A hidden box and a
         * shown menu are not prevented here.
         */
        void showAdminMenu();

        void hideAdminMenu();

        void showManagerMenu();

        void hideManagerMenu();

        /**
         * اطلاع‌رسانی تغییرات لیست تیم‌های مدیر.
         */
        void notifyManagerTeams();

        /**
         * @param projecetId شناسه پروژه.
         * @param members شناسه کاربران انتخاب شده.
         * @param requestCode کد درخواست که در بازگشت نتیجه دریافت می‌شود.
         */
        void startManageAccessAddManager(Long projecetId, long[] members, int requestCode);

        /**
         * @param user کاربر.
         * @param projectId شناسه پروژه.
         * @param members شناسه کاربران انتخاب شده.
         * @param requestCode کد درخواست که در بازگشت نتیجه دریافت می‌شود.
         */
        void startManageAccessAddManager(User user, Long projectId, long[] members, int requestCode);

        /**
         * @param projecetId شناسه پروژه.
         * @param members شناسه کاربران انتخاب شده.
         * @param requestCode کد درخواست که در بازگشت نتیجه دریافت می‌شود.
         */
        void startManageAccessConvertToManager(Long projecetId, long[] members, int requestCode);

        /**
         * Unlike the other start methods, this one takes no request code, so its result cannot be
         * matched to a request code on return.
         */
        void startCustodianAccountingCode(Long projecetId);

        /**
         * An overload that also passes the User. The overload without a user takes only the
         * project id and request code.
         */
        void startSelectCustodianTeams(User user, Long projectId, int requestCode);

        /**
         * @param projecetId شناسه پروژه.
         * @param requestCode کد درخواست که در بازگشت نتیجه دریافت می‌شود.
         */
        void startSelectCustodianTeams(Long projecetId, int requestCode);

        /**
         * تنظیم نتیجه اکتیویتی.
         */
        void setResultActivity();


    }

    /**
     * The view for one manager team row. Each access area (transaction, finalized petty cash,
     * basic info) has an active and an inactive call. One call from each pair should be made per
     * bind so the row reflects this team and not an earlier one.
     */
    interface ManagerTeamView {
        void setTeamName(String teamName);

        void showMenu();
        void hideMenu();
        void showInactiveTransaction();
        void showActiveTransaction();
        void showInactiveFinalizedPettyCash();
        void showActiveFinalizedPettyCash();
        void showActiveBasicInf();
        void showInactiveBasicInf();
    }

    /**
     * The view for one custodian team row. The custodian code and codings each have a show/hide
     * pair. Note that showCodings takes the codings text in a parameter named code.
     */
    interface CustodianTeamView {
        void setCustodianTeamName(String teamName);
        void setState(BadgeStateEntity state);
        void hideCustodianCode();
        void showCustodianCode(String name);
        void showCodings(String code);
        void hideCodings();
    }
}

/*
 * Holds the server's endpoint paths as static fields, with a few paging and request values. Two
 * kinds of path sit side by side: full URLs that already carry the domain through BASE_URL or
 * BASE_URL_ADMIN, and bare fragments that start with a slash, have no domain and cannot be
 * requested on their own. DOMAIN_URL is read at run time, so every field built from it is computed
 * while the class initializes. The bare string fragments and the int values are compile-time
 * constants.
 */
package com.rallavan.valvatec.model.server.utils;

public class RouteServer {
    /**
     * Every complete URL below derives from this domain, so changing it moves all endpoints at
     * once. The system property "server.url" (read once, when this class loads) points the app at
     * another server; without it the given domain is used.
     */
    private static final String DOMAIN_URL = System.getProperty("server.url", "https://server.example");
    /**
     * Static fields initialize from top to bottom. A field that reads this one as
     * RouteServer.BASE_URL and is moved above this line would see null and build a URL that starts
     * with "null". For example, URL_LOGIN resolves to DOMAIN_URL followed by "/api/v2/login".
     */
    public static final String BASE_URL = DOMAIN_URL + "/api/v2";
    /**
     * In this class only URL_ADMIN_PROJECT_USERS builds on this base, so it resolves to DOMAIN_URL
     * + "/api/admin/v2/projectUsers" rather than to the regular v2 tree.
     */
    private static final String BASE_URL_ADMIN = DOMAIN_URL + "/api/admin/v2";

    public final static int PLATFORM = 1;

    public static final String KEY_DATA = "data";

    public final static String URL_LOGIN = BASE_URL + "/login";
    public final static String URL_REGISTER = BASE_URL + "/register";
    public final static String URL_VERIFICATION_REGISTER = BASE_URL + "/verify";

    public final static String URL_PROJECT = BASE_URL + "/projects";
    /**
     * A count, not a path. Every PER_PAGE_ field in this class holds either 50 or 100.
     */
    public static final int PER_PAGE_VALUE_ADDED_REVIEW = 50;
    /**
     * A bare fragment with no domain. This field, like every slash-prefixed field not built from
     * BASE_URL, must be joined to a base before it forms a request URL.
     */
    public static final String URL_VALUE_ADDED_REVIEW = "/valueAdded";
    public static final String URL_EDIT_ACCOUNTING_CODES = BASE_URL + "/userManagement/editAccountingCodes";
    public static final String URL_SEND_REFERENCE_LINK = BASE_URL + "/sendReferenceLink";
    public static final String URL_CHECK_REFERENCE_CODE = BASE_URL + "/checkReferenceCode";

    /**
     * Also forms the middle segment of URL_PROVINCE, so changing it moves that endpoint too:
     * URL_PROVINCE resolves to BASE_URL + "/location/provinces".
     */
    public static final String URL_LOCATION = "/location";
    public static final String URL_PROVINCE = BASE_URL + URL_LOCATION + "/provinces";
    /**
     * Unlike URL_PROVINCE, this is a bare fragment with neither the location segment nor BASE_URL
     * in front.
     */
    public static final String URL_CITY = "/cities";

    public final static String URL_FORGET = BASE_URL + "/resetPassword/init";
    public final static String URL_VERIFICATION_FORGET = BASE_URL + "/resetPassword/check";
    public final static String URL_RESET_PASSWORD = BASE_URL + "/resetPassword/reset";
    public final static String URL_USER_INFO = BASE_URL + "/users/updateInfo";
    public final static String URL_CHANGE_PASSWORD = BASE_URL + "/users/changePassword";

    public final static String URL_DEFAULT_ACCOUNT_TITLE = "/defaultAccountTitles";

    public final static String URL_AD_SYNC = BASE_URL + "/banners";
    public final static String URL_ANNOUNCEMENT = BASE_URL + "/announcements";
    public final static String URL_NOTIFICATION = BASE_URL + "/notifications";

    public final static String URL_SOFTWARE_SETTING = "/softwareSettings";
    public static final String URL_EXPORT = "/export";

    public static final String URL_BACKUP = "/backup";

    public static final String URL_ACCOUNT_TITLE = "/accountTitles";

    public static final String URL_SUB_ACCOUNT_TITLE = "/subAccountTitles";

    public static final String URL_COST_CENTER = "/costCenters";

    public static final String URL_CONTACTS = "/contacts";

    public static final String URL_HASHTAG = "/hashtags";
    public static final String URL_ARCHIVE = "/archive";

    public static final String URL_IMAGE = "/images";

    public static final String URL_PAYMENT = "/payments";

    public static final String URL_TRANSACTION_REVIEW = "/transactionsReview";
    public static final int PER_PAGE_MANAGER_TRANSACTIONS_REVIEW = 50;
    public static final String URL_BULK_DELETE = "/bulkDelete";

    public static final String URL_COPY_TRANSACTION = "/copyTransaction";
    public static final String URL_ITEMS = "/items";

    public static final String URL_RECEIVE = "/receives";

    public static final String URL_REPORT = "/reports";
    public static final String URL_MONTHLY = "/monthly";
    public static final String URL_HASHTAG_List = "/hashtagList";
    public static final String URL_HASHTAG_SUMMARY = "/hashtagSummary";
    public static final String URL_MONTHLY_REVIEW = "/monthlyReview";
    public static final String URL_HASHTAG_REVIEW = "/hashtagReview";
    public static final String URL_CLASSIFIED_EXPENDITURES_REVIEW = "/classifiedExpendituresReview";
    public static final int PER_PAGE_MANAGER_CLASSIFIED_EXPENDITURES_REVIEW = 50;


    public static final String URL_MONTHLY_BUDGET_LIST = "/monthlyBudgetList";
    /**
     * URL_MONTHLY_BUDGET and URL_MONTHLY_BUDGETS differ only by the trailing s, and so do the
     * imprestBudget and imprestBudgets fragments further down, so choose by the exact string.
     */
    public static final String URL_MONTHLY_BUDGET = "/monthlyBudget";
    public static final String URL_MONTHLY_BUDGETS = "/monthlyBudgets";
    public static final String URL_CLASSIFIED_EXPENDITURES = "/classifiedExpenditures";
    public static final String URL_MONTHLY_BY_ACCOUNT_TITLE = "/monthlyByAccountTitles";
    public static final int PER_PAGE_MANAGER_CLASSIFIED_EXPENDITURES = 100;

    public static final String URL_TASK = "/tasks";
    public static final String URL_REMINDER = "/reminders";
    /**
     * A full URL although it sits among bare fragments, so it must not be given a base a second
     * time.
     */
    public static final String URL_CALENDAR_EVENT = BASE_URL + "/calendar";
    public static final int PER_PAGE_MANAGER_CONTACT_REPORTS = 100;
    public static final String URL_CONTACT_REPORT = "/contact";
    public static final String URL_CONTACT_REVIEW = "/contactReview";

    public static final String URL_WARN_OWNER = "/warnOwner";
    /**
     * These userManagement routes each spell out "/userManagement" themselves rather than building
     * on URL_USER_MANAGEMENT, so changing that field does not move them.
     */
    public final static String URL_DEACTIVATE = BASE_URL + "/userManagement/deactivate";
    public final static String URL_REACTIVATE = BASE_URL + "/userManagement/reactivate";
    public final static String URL_CONVERT_TO_ADMIN = BASE_URL + "/userManagement/convertToAdmin";
    public final static String URL_CONVERT_TO_MANAGER = BASE_URL + "/userManagement/convertToManager";
    public final static String URL_CHANGE_TEAM_PERMISSIONS = BASE_URL + "/userManagement/changeTeamPermissions";
    public final static String URL_REMOVE_MANAGER_FROM_TEAM = BASE_URL + "/userManagement/removeFromTeam";

    //Projects
    public static final String URL_PROJECT_USERS = BASE_URL + "/projectUsers";
    public static final String URL_CUSTODIAN_TEAM = "/teams";
    public static final String URL_CUSTODIAN_TEAM_LEVELS = "/teamLevels";
    /**
     * Repeats "/teamLevels" literally instead of building on URL_CUSTODIAN_TEAM_LEVELS, so
     * renaming that fragment leaves this one unchanged.
     */
    public static final String URL_CUSTODIAN_TEAM_LEVELS_REORDER = "/teamLevels/reorder";
    public static final String URL_CUSTODIAN_TEAM_LEVELS_USERS = "/teamLevelUsers";
    public static final String URL_ACCEPT_INVITATION = "/invitation/accept";
    public static final String URL_REJECT_INVITATION = "/invitation/reject";
    public static final String URL_CHECK_USER_CONSUMPTION = BASE_URL + "/userManagement/users";
    public static final String URL_DELETE_INVITATION = BASE_URL + "/userManagement/deleteInvitation";
    public static final String URL_CHECK_PHONE_NUMBER = BASE_URL + "/userManagement/checkPhoneNumber";
    public static final String URL_INVITE_TO_OTHER_TEAMS = BASE_URL + "/userManagement/inviteToOtherTeams";
    public static final String URL_INVITE = BASE_URL + "/userManagement/invite";
    public final static String URL_ADMIN_PROJECT_USERS = BASE_URL_ADMIN + "/projectUsers";
    public final static String URL_USER_MANAGEMENT = BASE_URL + "/userManagement";

    /**
     * Qualified through RouteServer.BASE_URL and declared below it, so it resolves to DOMAIN_URL +
     * "/api/v2/bankPatterns".
     */
    public final static String PATTERN_BANK_URL = RouteServer.BASE_URL + "/bankPatterns";

    //Petty Cash
    public static final String URL_PETTY_CASH = "/imprests";
    public static final String URL_FORM_SETTING = "/formSettings";
    public static final String URL_PETTY_CASH_SEND = "/send";
    public static final String URL_PETTY_CASH_UPDATE_INFO = "/updateInfo";
    public static final String URL_APPROVE_PETTY_CASH = "/approve";
    public static final String URL_REJECT_FINALIZE_PETTY_CASH = "/rejectFinalize";
    public static final String URL_REJECT_PETTY_CASH = "/reject";
    public static final String URL_FINALIZE_PETTY_CASH = "/finalize";
    public static final String URL_RETURN_PETTY_CASH = "/return";
    public static final String URL_REQUEST_RETURN = "/requestReturn";

    public static final String URL_PETTY_CASH_BUDGET_FILE = "/imprestBudget";
    public static final String URL_PETTY_CASH_BUDGET = "/imprestBudgets";
    public static final String URL_PETTY_CASH_BUDGET_INIT = "/imprestBudgets/init";
    public static final String URL_PETTY_CASH_BUDGET_BY_ACCOUNT_TITLE = "/imprestBudgetByAccountTitle";
    public static final String URL_PETTY_CASH_BUDGET_COMPARISON = "/imprestBudgetComparison";
    public static final String URL_PETTY_CASH_ACCOUNT_TITLE = "/imprestByAccountTitles";
    public static final int PER_PAGE_MANAGER_PETTY_CASH_BUDGET = 100;
    public static final int PER_PAGE_MANAGER_PETTY_CASH = 100;

    //Premium
    private final static String URL_PREMIUM = "/premium";
    /**
     * URL_PREMIUM is private, so only these composed fragments are visible outside the class. Each
     * one is still relative, for example "/premium/calculatePrice", with no BASE_URL in front.
     */
    public final static String URL_PRICE_PREMIUM = URL_PREMIUM + "/calculatePrice";
    public final static String URL_INIT_PREMIUM = URL_PREMIUM + "/init";
    public final static String URL_SUBMIT_PREMIUM_CAFE_BAZAAR = URL_PREMIUM + "/submit";
    public final static String URL_PREMIUM_TRANSACTIONS = URL_PREMIUM + "/transactions";
    public final static String URL_PAY_PREMIUM = URL_PREMIUM + "/pay";
    /**
     * Unlike the other premium fields, this is a full URL: BASE_URL + "/premium" + "/activePlans"
     * gives DOMAIN_URL + "/api/v2/premium/activePlans".
     */
    public static final String URL_ACTIVE_PLAN = BASE_URL + URL_PREMIUM + "/activePlans";
    public static final String URL_PROMO_CODE_PREMIUM = URL_PREMIUM + "/promoCodes";

    public static final int PER_PAGE_MANAGER_HASHTAG_REPORTS = 100;
    public static final String URL_INTERVALS = "/intervals";
    public static final String URL_END_INTERVAL = "/endInterval";
    public static final String URL_DELETE_INTERVALS = "/deleteInterval";
    public static final String URL_CHECK_NEW_VERSION = BASE_URL + "/checkNewVersion";
    public final static String URL_TICKETS = BASE_URL + "/tickets";
    public static final String URL_TICKET_MESSAGES = "/ticketMessages";
    public final static String URL_CURRENCY = BASE_URL + "/currencies";
    /**
     * Each ok route derives from its parent, so URL_SYNC_BASE_OK resolves to DOMAIN_URL +
     * "/api/v2/sync/base/ok" and moves whenever URL_SYNC_BASE does.
     */
    public final static String URL_SYNC_BASE = BASE_URL + "/sync/base";
    public final static String URL_SYNC_BASE_OK = URL_SYNC_BASE + "/ok";
    /**
     * SyncDetailOnePage posts its page requests to this route. URL_SYNC_DETAIL_OK appends "/ok" to
     * it in the same way.
     */
    public final static String URL_SYNC_DETAIL = BASE_URL + "/sync/detail";
    public final static String URL_SYNC_DETAIL_OK = URL_SYNC_DETAIL + "/ok";

    public static final String URL_COMPANY_TYPE = RouteServer.BASE_URL + "/projectTypes";
    public static final String URL_FILE_HISTORY = RouteServer.BASE_URL + "/files";
    public static final String URL_MEMO = "/memos";
    public static final String URL_ACCOUNTING_SOFTWARE = RouteServer.BASE_URL + "/accountingSoftwares";
    /**
     * Each dashboard fragment packs two segments, such as "/dashboard/getPendingList", into one
     * constant and, like the other bare fragments, carries no base.
     */
    public static final String URL_DASHBOARD_CUSTODIANS_BALANCE = "/dashboard/getCustodianBalance";
    public static final String URL_DASHBOARD_PENDING_LIST = "/dashboard/getPendingList";
    public static final String URL_DASHBOARD_CLASSIFIED_EXPENDITURES = "/dashboard/getClassifiedExpenditures";
    public static final String URL_UPDATE_WIDGET = "/updateWidgets";
    public static final String URL_INTERVAL_UNDONE = "/undone";
    public static final String URL_INTERVAL_DONE = "/done";
    public static final String URL_UPDATE_INTERVAL_TITLE = "/updateTitle";
    public static final String URL_UPDATE_INTERVAL = "/updateInterval";
    public static final String URL_UPDATE_ACCOUNT_TITLE_LEVEL = "/updateAccountTitleLevel";
    /**
     * Another full URL qualified through RouteServer.BASE_URL, so it likewise relies on BASE_URL
     * being initialized above it.
     */
    public static final String URL_DEVICE = RouteServer.BASE_URL + "/devices";
}

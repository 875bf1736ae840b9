/*
 * Static helpers that read and write one private SharedPreferences file holding the signed-in
 * user's session: the access token and type, user id and active flag, wallet and onboarding
 * values, project user id, offline-mode choice, calendar pin flag, device UUID, petty cash limit
 * and reference charge amount. Writers open an editor, put values and call apply(). Readers return
 * a fixed default when a key is missing. Every method catches every exception: writers and
 * getAuthHeader print the stack trace, and the other readers silently return their default.
 * getAuthHeader yields a header only after saveUser has stored an ACTIVE state and saveToken a
 * non-empty token, and clearUser resets both so it returns null again.
 */
package com.rallavan.valvatec.model.shared_preference;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.entity.UseOfflineMode;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SharedPreferencesUser {

    /**
     * Every accessor opens the same file by this name, so renaming it makes all previously stored
     * values unreachable.
     */
    private static final String NAME_SHARED = "RallaVanUser";

    /**
     * Each key must be read with the same type it was written with (putLong with getLong, for
     * example). A mismatch makes the getter throw ClassCastException, which the readers swallow
     * and turn into their default value.
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String TOKEN_TYPE = "token_type";
    private static final String USER_ID = "user_id";
    private static final String VALID_USER = "valid_user";
    private static final String WALLET_USER = "wallet_user";
    private static final String STEP_BY_STEP_USER = "step_by_step_user";
    private static final String REFERENCE_LINK_USER = "reference_link_user";
    private static final String PROJECT_USER_ID = "project_user_id";
    private static final String USE_OFFLINE = "use_offline";
    private static final String SHOW_PIN_CALENDAR = "show_pin_calendar";
    private static final String DEVICE_UUID = "device_uuid";
    private static final String PETTY_CASH_TRANSACTION_LIMIT = "petty_cash_transaction_limit";
    private static final String REFERENCE_CHARGE_AMOUNT="reference_charge_amount";

    public static void saveToken(@NotNull String token,
                                 @NotNull String tokenType) {
        try {
            // Reaches the preferences through the application context, so this can be called
            // without a Context from any caller.
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putString(ACCESS_TOKEN, token);
            sharedPreferencesEditor.putString(TOKEN_TYPE, tokenType);
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a read right after this call in the same process already sees the new token.
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUserDetails(@Nullable Long walletUser,
                                       @Nullable String stepByStepUser,
                                       @Nullable String referenceLinkUser) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            // Only non-null arguments are written. A null leaves the earlier stored value in place
            // instead of clearing it, so saveUserDetails(null, "x", null) changes only the
            // step-by-step value.
            if (walletUser != null)
                sharedPreferencesEditor.putLong(WALLET_USER, walletUser);
            if (stepByStepUser != null)
                sharedPreferencesEditor.putString(STEP_BY_STEP_USER, stepByStepUser);
            if (referenceLinkUser != null)
                sharedPreferencesEditor.putString(REFERENCE_LINK_USER, referenceLinkUser);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void saveReferenceChargeAmount(@Nullable Long amount) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            // A null amount still reaches apply() with an empty edit, which keeps the previously
            // stored amount.
            if (amount != null)
                sharedPreferencesEditor.putLong(REFERENCE_CHARGE_AMOUNT, amount);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setShowPinCalendar(@NotNull Context context, boolean show) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putBoolean(SHOW_PIN_CALENDAR, show);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUseOfflineMode(@NotNull Context context,
                                          @NotNull UseOfflineMode use_offline) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            // Stores the enum's int type code rather than its name. getUseOfflineMode turns it
            // back with UseOfflineMode.fromType.
            sharedPreferencesEditor.putInt(USE_OFFLINE, use_offline.getType());
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets user id, active flag, wallet, onboarding strings, project user id and token to zero,
     * false or empty, which the getters treat as absent. Offline mode, pin calendar, device UUID,
     * petty cash limit and reference charge amount are left untouched, so they survive sign-out.
     */
    public static void clearUser() {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putLong(USER_ID, 0L);
            sharedPreferencesEditor.putBoolean(VALID_USER, false);
            sharedPreferencesEditor.putLong(WALLET_USER, 0L);
            sharedPreferencesEditor.putString(STEP_BY_STEP_USER, "");
            sharedPreferencesEditor.putString(REFERENCE_LINK_USER, "");
            sharedPreferencesEditor.putLong(PROJECT_USER_ID, 0L);
            sharedPreferencesEditor.putString(ACCESS_TOKEN, "");
            sharedPreferencesEditor.putString(TOKEN_TYPE, "");
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUser(@Nullable Long user_id,
                                @NotNull UserStateEnum use) {
        try {
            // A null id is stored as 0, which getUserId reports back as null.
            if (user_id == null)
                user_id = 0L;
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putLong(USER_ID, user_id);
            // Only ACTIVE marks the user as valid. Any other state makes getAuthHeader return null
            // even while a token is stored.
            sharedPreferencesEditor.putBoolean(VALID_USER, use == UserStateEnum.ACTIVE);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDeviceUuid(@NotNull String deviceUuid) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putString(DEVICE_UUID, deviceUuid);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void savePettyCashTransactionLimit(int limit) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putInt(PETTY_CASH_TRANSACTION_LIMIT, limit);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveProjectUserId(@Nullable Long project_user_id) {
        try {
            if (project_user_id == null)
                project_user_id = 0L;
            SharedPreferences.Editor sharedPreferencesEditor = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE).edit();
            sharedPreferencesEditor.putLong(PROJECT_USER_ID, project_user_id);
            sharedPreferencesEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins token type and token with one space, for example "Bearer" and "abc" give "Bearer abc".
     * The token type is not checked, so an empty type gives " abc".
     */
    public static String getAuthHeader() {
        try {
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            String tokenType = sharedPreferences.getString(TOKEN_TYPE, "");
            String accessToken = sharedPreferences.getString(ACCESS_TOKEN, "");
            boolean activeUser = sharedPreferences.getBoolean(VALID_USER, false);
            // Returns null when the user is inactive or the token is missing or empty. Callers
            // must handle null rather than expect an empty string.
            if (!activeUser)
                return null;
            else if (accessToken == null || accessToken.equals(""))
                return null;
            return tokenType + " " + accessToken;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Long getUserId() {
        try {
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            long userId = sharedPreferences.getLong(USER_ID, 0L);
            // Zero is both the missing-key default and the value clearUser writes, so any id below
            // 1 is reported as "no user".
            if (userId < 1)
                return null;
            return userId;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Any failure while reading is reported as INACTIVE, the same as a signed-out user.
     */
    public static UserStateEnum getUserState() {
        try {
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            boolean activeUser = sharedPreferences.getBoolean(VALID_USER, false);
            if (activeUser)
                return UserStateEnum.ACTIVE;
            return UserStateEnum.INACTIVE;
        } catch (Exception e) {
        }
        return UserStateEnum.INACTIVE;
    }

    public static boolean isShowPinCalendar(@NotNull Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            // Defaults to true, so the pin calendar shows until setShowPinCalendar(false) is
            // stored.
            return sharedPreferences.getBoolean(SHOW_PIN_CALENDAR, true);
        } catch (Exception e) {
        }
        return true;
    }

    public static UseOfflineMode getUseOfflineMode(@NotNull Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            // When nothing is stored, NOT_ASKED's own type code is used as the default, so
            // fromType maps it back to NOT_ASKED.
            int mode = sharedPreferences.getInt(USE_OFFLINE, UseOfflineMode.NOT_ASKED.getType());
            return UseOfflineMode.fromType(mode);
        } catch (Exception e) {
        }
        return UseOfflineMode.NOT_ASKED;
    }

    /**
     * Returns the stored device UUID, creating and saving one on the first call or whenever the
     * stored value is empty. clearUser does not touch it, so the id stays the same across
     * sign-outs.
     */
    public static String getSerialId() {
        try {
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            String deviceUuid = sharedPreferences.getString(DEVICE_UUID, null);
            // Generate and save device UUID if not exists
            if (deviceUuid == null || deviceUuid.isEmpty()) {
                deviceUuid = MyTimeUtils.generateUuid();
                // The save is asynchronous, but the generated value is returned directly, so this
                // caller does not wait on the disk write.
                saveDeviceUuid(deviceUuid);
            }
            return deviceUuid;
        } catch (Exception e) {
        }
        // Reached only when an exception was thrown, in which case callers get an empty string
        // instead of an id.
        return "";
    }

    public static int getPettyCashTransactionLimit() {
        // 500 is the limit both when nothing has been stored and when reading fails.
        int value = 500;
        try {
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            value = sharedPreferences.getInt(PETTY_CASH_TRANSACTION_LIMIT, 500);
        } catch (Exception e) {
        }
        return value;
    }

    public static Long getProjectUserId() {
        try {
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            long userProjectId = sharedPreferences.getLong(PROJECT_USER_ID, 0L);
            // Same rule as getUserId: a stored 0 from saveProjectUserId(null) or clearUser comes
            // back as null.
            if (userProjectId < 1)
                return null;
            return userProjectId;
        } catch (Exception e) {
        }
        return null;
    }

    public static long getWalletUser(@NotNull Context context) {
        // Returns 0 both when no wallet value has been stored and after clearUser.
        long wallet_user = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            wallet_user = sharedPreferences.getLong(WALLET_USER, 0L);
        } catch (Exception e) {
        }
        return wallet_user;
    }

    public static String getStepByStepUser(@NotNull Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            // Returns an empty string when the value is missing, which is also what clearUser
            // writes.
            return sharedPreferences.getString(STEP_BY_STEP_USER, "");
        } catch (Exception e) {
        }
        return "";
    }

    public static long getReferenceChargeAmount(@NotNull Context context) {
        long amount = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            amount = sharedPreferences.getLong(REFERENCE_CHARGE_AMOUNT, 0L);
        } catch (Exception e) {
        }
        return amount;
    }

    public static String getReferenceLinkUser(@NotNull Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SHARED, MODE_PRIVATE);
            return sharedPreferences.getString(REFERENCE_LINK_USER, "");
        } catch (Exception e) {
        }
        return "";
    }
}

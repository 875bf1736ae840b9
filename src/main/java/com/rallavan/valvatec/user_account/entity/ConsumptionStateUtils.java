/*
 * Builds the per-resource usage rows shown for a signed-in account, and formats storage sizes as
 * text. getConsumptionList loads the account's PremiumFlag and three bar drawables once, then
 * calls one create method per resource. Each create method reads a limit and a remaining count,
 * derives the used amount, and fills the title and localized texts. It then hands off to
 * buildConsumptionEntity, which turns the numbers into a capped percent and picks a bar drawable.
 */
package com.rallavan.valvatec.user_account.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag;
import com.rallavan.valvatec.model.database_local_v2.account.utils.PremiumFlagUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionStateUtils {

    /**
     * Used is limit minus remaining: a limit of 10 with 3 remaining gives 7 created. A limit of
     * exactly 1000000 is treated as unlimited, which replaces the total text and leaves the
     * percent at 0.
     */
    private static ConsumptionEntity createProjectConsumption(Context context, PremiumFlag premiumFlag,
                                                              Drawable red, Drawable blue, Drawable green) {
        long total = premiumFlag.getProjectCountLimit();
        boolean isUnlimited = total == 1000000;
        long consumption = total - premiumFlag.getProjectCountRemain();

        ConsumptionEntity consumptionEntity = new ConsumptionEntity();
        consumptionEntity.setTitle(context.getString(R.string.project_total_count));
        consumptionEntity.setTextTotal(isUnlimited ?
                context.getString(R.string.unlimited) :
                ShowNumberUtils.toPersianNumber(total) + " " + context.getString(R.string.project));
        consumptionEntity.setTextConsumption(context.getString(R.string.created_with_colon) + " " +
                ShowNumberUtils.toPersianNumber(consumption) + " " + context.getString(R.string.project));

        return buildConsumptionEntity(red, blue, green, total, isUnlimited, consumption, consumptionEntity);
    }

    /**
     * Image row, built the same way as the project row but with image limits and the recorded
     * label.
     */
    private static ConsumptionEntity createImageConsumption(Context context, PremiumFlag premiumFlag,
                                                            Drawable red, Drawable blue, Drawable green) {
        long total = premiumFlag.getImageCountLimit();
        boolean isUnlimited = total == 1000000;
        long consumption = total - premiumFlag.getImageCountRemain();

        ConsumptionEntity consumptionEntity = new ConsumptionEntity();
        consumptionEntity.setTitle(context.getString(R.string.image_total_count));
        consumptionEntity.setTextTotal(isUnlimited ?
                context.getString(R.string.unlimited) :
                ShowNumberUtils.toPersianNumber(total) + " " + context.getString(R.string.image));
        consumptionEntity.setTextConsumption(context.getString(R.string.recorded_with_colon) + " " +
                ShowNumberUtils.toPersianNumber(consumption) + " " + context.getString(R.string.image));

        return buildConsumptionEntity(red, blue, green, total, isUnlimited, consumption, consumptionEntity);
    }

    /**
     * Shared tail of every create method: sets the percent and the background on the already
     * titled entity and returns that same instance.
     */
    private static ConsumptionEntity buildConsumptionEntity(Drawable red, Drawable blue, Drawable green,
                                                            long total, boolean isUnlimited, long consumption,
                                                            ConsumptionEntity consumptionEntity) {
        long percent = 0;
        if (!isUnlimited) {
            // Integer division truncates, so 7 of 10 gives 70 and 2 of 3 gives 66. A zero limit is
            // shown as full (100) instead of dividing by zero. If remaining exceeds the limit,
            // consumption and percent go negative and the row gets the green bar.
            percent = total == 0 ? 100 : (consumption * 100 / total);
        }
        // Caps use beyond the limit at 100; negative values pass through unchanged.
        percent = percent > 100 ? 100 : percent;
        consumptionEntity.setPercent(percent);

        // Thresholds are strict: 81 to 100 is red, 51 to 80 is blue, and everything else is green,
        // including exactly 50 and unlimited rows.
        if (percent > 80) {
            consumptionEntity.setBackground(red);
        } else if (percent > 50) {
            consumptionEntity.setBackground(blue);
        } else {
            consumptionEntity.setBackground(green);
        }
        return consumptionEntity;
    }

    /**
     * Petty cash row, same pattern with the petty cash limits and the created label.
     */
    private static ConsumptionEntity createPettyCashConsumption(Context context, PremiumFlag premiumFlag,
                                                                Drawable red, Drawable blue, Drawable green) {
        long total = premiumFlag.getPettyCashLimit();
        boolean isUnlimited = total == 1000000;
        long consumption = total - premiumFlag.getPettyCashRemain();

        ConsumptionEntity consumptionEntity = new ConsumptionEntity();
        consumptionEntity.setTitle(context.getString(R.string.petty_cash_total_count));
        consumptionEntity.setTextTotal(isUnlimited ?
                context.getString(R.string.unlimited) :
                ShowNumberUtils.toPersianNumber(total) + " " + context.getString(R.string.petty_cash));
        consumptionEntity.setTextConsumption(context.getString(R.string.created_with_colon) + " " +
                ShowNumberUtils.toPersianNumber(consumption) + " " + context.getString(R.string.petty_cash));

        return buildConsumptionEntity(red, blue, green, total, isUnlimited, consumption, consumptionEntity);
    }

    /**
     * Transaction row, same pattern with the transaction limits and the recorded label.
     */
    private static ConsumptionEntity createTransactionConsumption(Context context, PremiumFlag premiumFlag,
                                                                  Drawable red, Drawable blue, Drawable green) {
        long total = premiumFlag.getTransactionCountLimit();
        boolean isUnlimited = total == 1000000;
        long consumption = total - premiumFlag.getTransactionCountRemain();

        ConsumptionEntity consumptionEntity = new ConsumptionEntity();
        consumptionEntity.setTitle(context.getString(R.string.transactions_total_count));
        consumptionEntity.setTextTotal(isUnlimited ?
                context.getString(R.string.unlimited) :
                ShowNumberUtils.toPersianNumber(total) + " " + context.getString(R.string.transaction));
        consumptionEntity.setTextConsumption(context.getString(R.string.recorded_with_colon) + " " +
                ShowNumberUtils.toPersianNumber(consumption) + " " + context.getString(R.string.transaction));

        return buildConsumptionEntity(red, blue, green, total, isUnlimited, consumption, consumptionEntity);
    }

    /**
     * User row, same pattern with the user limits and the invited label.
     */
    private static ConsumptionEntity createUserConsumption(Context context, PremiumFlag premiumFlag,
                                                           Drawable red, Drawable blue, Drawable green) {
        long total = premiumFlag.getUserCountLimit();
        boolean isUnlimited = total == 1000000;
        long consumption = total - premiumFlag.getUserCountRemain();

        ConsumptionEntity consumptionEntity = new ConsumptionEntity();
        consumptionEntity.setTitle(context.getString(R.string.user_total_count));
        consumptionEntity.setTextTotal(isUnlimited ?
                context.getString(R.string.unlimited) :
                ShowNumberUtils.toPersianNumber(total) + " " + context.getString(R.string.user));
        consumptionEntity.setTextConsumption(context.getString(R.string.invited_with_colon) + " " +
                ShowNumberUtils.toPersianNumber(consumption) + " " + context.getString(R.string.user));

        return buildConsumptionEntity(red, blue, green, total, isUnlimited, consumption, consumptionEntity);
    }

    /**
     * Returns a raw List whose elements are ConsumptionEntity, so callers must cast. An exception
     * while loading resources, reading the PremiumFlag or building a row is printed, and an empty
     * list is returned in place of the exception. The list is returned only after all five rows
     * are added, so a partial list is never returned.
     */
    public static List getConsumptionList(Context context, Long signInUserId) {
        try {
            // Each drawable is loaded once, and the same instance is handed to every row that
            // picks it.
            Drawable progressBarRed = ContextCompat.getDrawable(context, R.drawable.consumption_red_bar);
            Drawable progressBarBlue = ContextCompat.getDrawable(context, R.drawable.consumption_blue_bar);
            Drawable progressBarGreen = ContextCompat.getDrawable(context, R.drawable.consumption_green_bar);

            List<ConsumptionEntity> listConsumption = new ArrayList<>();
            // If this returns null, the first create call throws, and the whole result becomes an
            // empty list.
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(signInUserId);


            // The order of these adds sets the order of the returned list: transactions, petty
            // cash, images, users, projects.
            listConsumption.add(createTransactionConsumption(context, premiumFlag, progressBarRed, progressBarBlue, progressBarGreen));
            listConsumption.add(createPettyCashConsumption(context, premiumFlag, progressBarRed, progressBarBlue, progressBarGreen));
            listConsumption.add(createImageConsumption(context, premiumFlag, progressBarRed, progressBarBlue, progressBarGreen));
            listConsumption.add(createUserConsumption(context, premiumFlag, progressBarRed, progressBarBlue, progressBarGreen));
            listConsumption.add(createProjectConsumption(context, premiumFlag, progressBarRed, progressBarBlue, progressBarGreen));

            return listConsumption;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Splits a megabyte count into whole thousands and a remainder, using decimal units. 3000
     * gives 3 with gig_bit; 2500 gives 2 with gig, then 500 with mega_bit. Text comes from string
     * resources read through MyApplication.getContext(), not from a passed Context.
     */
    public static String formatVolumeSize(long sizeInMb) {
        String sizeText;
        if (sizeInMb >= 1000) {
            // Holds the megabytes left after the whole thousands are removed; zero means the size
            // is an exact multiple of 1000.
            long gb = sizeInMb % 1000;
            if (gb == 0)
                sizeText = ShowNumberUtils.toPersianNumber(sizeInMb / 1000) + " " + MyApplication.getContext().getString(R.string.gig_bit);
            else
                sizeText = ShowNumberUtils.toPersianNumber(sizeInMb / 1000) + " " + MyApplication.getContext().getString(R.string.gig) + " " +
                        ShowNumberUtils.toPersianNumber(gb) + " " + MyApplication.getContext().getString(R.string.mega_bit);
        } else {
            // Values below 1000, including zero and negatives, take this branch, e.g. 999 gives
            // 999 with mega_bit.
            sizeText = ShowNumberUtils.toPersianNumber(sizeInMb) + " " + MyApplication.getContext().getString(R.string.mega_bit);
        }
        return sizeText;
    }
}

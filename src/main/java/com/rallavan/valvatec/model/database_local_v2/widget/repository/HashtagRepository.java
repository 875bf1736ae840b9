/*
 * Keeps hashtag rows in the local database in step with their team-widget link rows, which refer
 * to a hashtag by its id and the HASHTAG model value. It also builds a readable joined label from
 * hashtag names. The write methods remove the links before the hashtag rows, and a bulk save
 * clears all old hashtags before inserting the new set inside one database transaction. Reads go
 * straight to the hashtag DAO, and unlike cost centers, hashtags carry no coding rows. Each method
 * catches and prints its own exceptions, returning an empty list, zero, null or an empty string
 * where it has a result.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.repository;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.HashtagFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.ArrayList;
import java.util.List;

public class HashtagRepository {

    /**
     * oldHashtagFulls lists the hashtags to remove and hashtagFulls the ones to write. Exceptions
     * inside the batch delete helpers are caught there, while one escaping the lambda leaves
     * runInTransaction and is printed here.
     */
    public static void saveHashtags(List<HashtagFull> hashtagFulls, List<HashtagFull> oldHashtagFulls) {
        try {
            MyApplication.getAppDatabaseV2().runInTransaction(() -> {
            List<Long> ids = new ArrayList<>();
            for (HashtagFull hashtagFull : oldHashtagFulls) {
                ids.add(hashtagFull.getHashtag().getId());
            }
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.HASHTAG);
            deleteHashtagIdsInBatches(ids);
            // ids is reused for the new hashtag ids after every delete by the old ids has
            // finished.
            ids.clear();
            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            List<Hashtag> hashtags = new ArrayList<>();
            for (HashtagFull hashtagFull : hashtagFulls) {
                ids.add(hashtagFull.getHashtag().getId());
                hashtags.add(hashtagFull.getHashtag());
                // getCustodianTeamWidgets must return a list, because addAll throws on null.
                custodianTeamWidgets.addAll(hashtagFull.getCustodianTeamWidgets());
            }
            // Links of incoming hashtags are cleared by their new ids before reinsertion, so a
            // hashtag that was not in the old list does not keep its earlier links next to the new
            // ones.
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.HASHTAG);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(custodianTeamWidgets);
            MyApplication.getAppDatabaseV2().getHashtagDao().insert(hashtags);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same 200-id chunking as the other batch deletes, so 401 ids give calls of 200, 200
     * and 1. A null list does nothing, and an exception skips the chunks after it.
     */
    private static void deleteHashtagIdsInBatches(List<Long> ids) {
        if (ids == null) return;
        try {
            if (ids.size() <= 200) {
                MyApplication.getAppDatabaseV2().getHashtagDao().deleteByIds(ids);
            } else {
                MyApplication.getAppDatabaseV2().getHashtagDao().deleteByIds(ids.subList(0, 200));
                deleteHashtagIdsInBatches(ids.subList(200, ids.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links go first, then the hashtag row. With no transaction, an exception after the first step
     * leaves the links deleted and the hashtag in place.
     */
    public static void deleteHashtag(Long id) {
        try {
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.HASHTAG.getModel(), id);
            MyApplication.getAppDatabaseV2().getHashtagDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<Hashtag> getHashtags(Long accountId) {
        try {
            return MyApplication.getAppDatabaseV2().getHashtagDao().getAll(accountId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Passes the HASHTAG model value, so the DAO is given which kind of team-widget rows to match
     * for the widget ids.
     */
    public static List<Hashtag> getHashtagsByWidgetIds(Long accountId, long[] widgetIds) {
        try {
            return MyApplication.getAppDatabaseV2().getHashtagDao().getAll(accountId, widgetIds, TeamWidgetModelEnum.HASHTAG.getModel());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<WidgetEntity> getHashtagsByWidget(Long widgetId, Long accountId) {
        try {
            return MyApplication.getAppDatabaseV2().getHashtagDao().getAllWidget(widgetId, accountId, TeamWidgetModelEnum.HASHTAG.getModel());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static int countHashtags(Long accountId) {
        try {
            return MyApplication.getAppDatabaseV2().getHashtagDao().getCount(accountId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Hashtag getHashtag(Long hashtagId) {
        try {
            return MyApplication.getAppDatabaseV2().getHashtagDao().getOne(hashtagId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the hashtag's links, reinserts the hashtag, then inserts its links. There is no
     * coding step and no transaction around the three calls.
     */
    public static void updateHashtag(HashtagFull hashtagFull) {
        try {
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.HASHTAG.getModel(), hashtagFull.getHashtag().getId());
            MyApplication.getAppDatabaseV2().getHashtagDao().insert(hashtagFull.getHashtag());
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(hashtagFull.getCustodianTeamWidgets());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins names with a space, the and or or string resource, and another space. Names x, y, z
     * with concatenate true give x, the R.string.and text, y, that text again, then z, each piece
     * separated by single spaces. An empty list gives an empty string, as does any exception.
     */
    public static String joinHashtagNames(Context context,boolean concatenate, List<Hashtag> hashtags) {
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hashtags.size(); i++) {
                if (i > 0) {
                    if (concatenate) {
                        builder.append(" ");
                        builder.append(context.getString(R.string.and));
                    } else {
                        builder.append(" ");
                        builder.append(context.getString(R.string.or));
                    }
                    builder.append(" ");
                }
                builder.append(hashtags.get(i).getName());
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

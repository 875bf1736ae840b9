/*
 * Contracts between the notifications presenter and its views: one screen-level view plus one
 * small view per kind of list row. The presenter drives the screen through MainView and fills each
 * row through the matching row view, which the adapter hands over before each bind.
 */
package com.rallavan.valvatec.miscellanies.notification.notification;

import android.app.ActivityManager;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;

import java.util.List;

public interface NotificationInterface {

    /**
     * Host screen: switches among the loading, error, normal and empty states, refreshes the list,
     * and opens the screens a row leads to.
     */
    interface MainView extends IBaseView {

        void setResults();

        void setTitle();

        void showSendingView();

        void hideSendingView();

        void showErrorView(String message);

        void hideErrorView();

        void hideNormalView();

        void showNormalView();

        void showEmptyStateView();

        void hideEmptyStateView();

        void showViewData();

        void hideViewData();

        void notifyAdapter();

        void copyToClipboard(String text);

        void notifyItemAdapter(int position);

        void startAnnouncementActivity(long id);

        void startShowTicket(long id);

        void startApplication(FirebaseEntity f);

        /**
         * The presenter reads the first entry's activity count to decide between restarting the
         * app and finishing.
         */
        List<ActivityManager.RunningTaskInfo> getListRunningTask();

    }

    /**
     * Row for a pending project invitation.
     */
    interface PendingView {

        void setText(String projectTitle, String postHtml);

        void setOwnerName(String ownerName);

    }

    /**
     * Row for a support ticket, with an optional unread badge.
     */
    interface TicketView {

        void setTitle(String title);

        void setState(String text);

        void setDateTime(String dataTime);

        void showUnread(String count);

        void hideUnread();

    }

    /**
     * Row for a promo code; the date is shown only when one exists.
     */
    interface PromoCodeView {

        void setNameCode(String text);

        void setCode(String text);

        void showDate();

        void hideDate();

        void setDate(String date);

    }

    /**
     * Row shared by announcements and notifications; only notifications show the remove control.
     */
    interface NotificationView {

        void setUnreadBackground();

        void setReadBackground();

        void setTitle(String text);

        void setDescription(String text);

        void hideRemove();

        void showRemove();

        void setDateTime(String dateTime);


    }

    /**
     * Footer row shown when loading a later page failed.
     */
    interface ErrorView {
        void setMessage(String message);
    }

}

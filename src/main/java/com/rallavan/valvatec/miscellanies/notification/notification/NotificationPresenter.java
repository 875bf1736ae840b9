/*
 * Builds one scrolling list from five server-fed groups: pending project invitations, tickets,
 * announcements, promo codes and paged notifications, in that order, and optionally one footer
 * row. Every adapter position is turned back into a group index by subtracting the sizes of the
 * groups before it, so getItemCount, getViewType and the get*Entity helpers must agree on that
 * order. reloadNotifications resets paging and stamps the request with a fresh uuid; responses
 * whose uuid no longer matches are dropped. Scrolling to the end calls loadNextPage, and only
 * notifications are appended across pages. Each bind method writes into the row view last passed
 * to the matching setter.
 */
package com.rallavan.valvatec.miscellanies.notification.notification;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionPushNotification;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.miscellanies.notification.entity.ActionType;
import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementEntity;
import com.rallavan.valvatec.miscellanies.notification.entity.LinkTypeEnum;
import com.rallavan.valvatec.miscellanies.notification.entity.NotificationEntity;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationInterface.ErrorView;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationInterface.MainView;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationInterface.NotificationView;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationInterface.PendingView;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationInterface.PromoCodeView;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationInterface.TicketView;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketEntity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.AcceptInvitationService;
import com.rallavan.valvatec.model.server.invite.RejectInvitationService;
import com.rallavan.valvatec.model.server.miscellanies.AnnouncementActionService;
import com.rallavan.valvatec.model.server.miscellanies.GetNotificationService;
import com.rallavan.valvatec.model.server.miscellanies.NotificationActionService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.user_account.entity.PromoCode;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter extends BasePresenter<MainView> {

    /**
     * The first four groups are replaced wholesale on every successful page, so they are
     * reassigned rather than final.
     */
    private List<ProjectFull> projectFulls = new ArrayList<>();
    private List<TicketEntity> ticketEntities = new ArrayList<>();
    private List<PromoCode> promoCodes = new ArrayList<>();
    private List<AnnouncementEntity> announcementEntities = new ArrayList<>();
    /**
     * Final because it is only cleared or appended to: each page adds its notifications here.
     */
    private final List<NotificationEntity> notificationEntities = new ArrayList<>();

    /**
     * Single slots per row kind; the adapter must call the matching setter with the holder's view
     * right before calling a bind method.
     */
    private PendingView pendingView;
    private TicketView ticketView;
    private PromoCodeView promoCodeView;
    private NotificationView notificationView;
    private ErrorView errorView;


    private long userId;
    /**
     * Stamp of the current load; a response is applied only if the uuid captured with its request
     * still equals this field.
     */
    private String uuid;
    /**
     * currentPage is 1 after a reload; totalPage stays 0 until the first page arrives, so the
     * footer row is counted until currentPage reaches totalPage.
     */
    private int currentPage, totalPage;
    /**
     * isGetting blocks overlapping page loads; isError makes the footer render as an error row
     * instead of a loading row.
     */
    private boolean isGetting, isError;
    private String errorMessage;

    public NotificationPresenter(MainView view) {
        super(view);
    }

    /**
     * userId must be set before reloadNotifications, because the services built there read it.
     */
    public void init() {
        super.getView().setTitle();
        userId = UserUtils.getCurrentUserId();
        reloadNotifications();
        checkPushNotificationPermission();
    }

    /**
     * Lets the view apply its results first, then discards everything and loads again from page 1.
     */
    public void onResultsChanged() {
        super.getView().setResults();
        reloadNotifications();
    }

    public void onRefresh() {
        reloadNotifications();
    }

    /**
     * Counts all five groups, so the empty state appears only when none of them has a row; the
     * footer row is not counted.
     */
    private void updateEmptyState() {
        if (projectFulls.size() + ticketEntities.size() + announcementEntities.size() + promoCodes.size() + notificationEntities.size() == 0) {
            super.getView().hideViewData();
            super.getView().showEmptyStateView();
        } else {
            super.getView().showViewData();
            super.getView().hideEmptyStateView();
        }
    }

    /**
     * The permission callback is registered on the activity before the dialog opens, so a grant
     * obtained through the dialog is delivered to it. Nothing happens when permission is already
     * granted.
     */
    private void checkPushNotificationPermission() {
        try {
            if (!super.getView().checkPoshNotificationsPermission()) {
                super.getView().getActivity().setOnPermissionPushNotification(new OnPermissionPushNotification() {
                    @Override
                    public void acceptPermissionPushNotification() {
                        try {
                            showPinCalendar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void rejectPermissionPushNotification() {
                    }
                });
                showSimpleConfirmDialog(getStringResource(R.string.push_notifications_access_text), true, getStringResource(R.string.later), getStringResource(R.string.activation), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        try {
                            getView().requestPoshNotificationsPermission();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReject() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Announcements follow projects and tickets. For example, with 2 projects and 1 ticket,
     * position 3 maps to announcement 0.
     */
    private AnnouncementEntity getAnnouncementEntity(int position) {
        return announcementEntities.get(position - projectFulls.size() - ticketEntities.size());
    }

    /**
     * Notifications come after all four other groups. With 2 projects, 1 ticket, 3 announcements
     * and 0 promo codes, position 7 maps to notification 1.
     */
    private NotificationEntity getNotificationEntity(int position) {
        return notificationEntities.get(position - projectFulls.size() - ticketEntities.size() - announcementEntities.size() - promoCodes.size());
    }


    /**
     * Updates the local read flag and redraws the row before the request is sent. The server reply
     * is ignored except for an invalid user, so a failed request leaves the local state changed.
     */
    private void updateAnnouncementState(int position, ActionType actionType) {
        try {
            AnnouncementEntity announcementEntity = getAnnouncementEntity(position);
            if (actionType == ActionType.READ) {
                announcementEntity.setRead(true);
            } else if (actionType == ActionType.UNREAD) {
                announcementEntity.setRead(false);
            }
            super.getView().notifyItemAdapter(position);

            SendDataHandler sendDataHandler = new AnnouncementActionService(userId, actionType, announcementEntity.getId());
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {

                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List viewList) {

                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ProjectFull getProjectFull(int position) {
        return projectFulls.get(position);
    }

    /**
     * Promo codes follow announcements. With 2 projects, 1 ticket and 3 announcements, position 6
     * maps to promo code 0.
     */
    private PromoCode getPromoCode(int position) {
        return promoCodes.get(position - projectFulls.size() - ticketEntities.size() - announcementEntities.size());
    }

    private TicketEntity getTicketEntity(int position) {
        return ticketEntities.get(position - projectFulls.size());
    }

    /**
     * currentPage is incremented before loadNotifications because the service takes the page
     * number when it is built. If the footer was showing an error, clearing isError and notifying
     * makes it render as a loading row again.
     */
    private void loadNextPage() {
        if (!isGetting && currentPage < totalPage) {
            currentPage++;
            isGetting = true;
            loadNotifications(uuid);
            if (isError) {
                isError = false;
                super.getView().notifyAdapter();
            }
        }
    }

    private void refreshAdapter() {
        updateEmptyState();
        super.getView().notifyAdapter();
    }

    /**
     * Only the first page swaps the full-screen loading view for the list; later pages just
     * refresh the rows and the footer.
     */
    private void onLoadSuccess() {
        isGetting = false;
        isError = false;
        if (currentPage == 1) {
            super.getView().showNormalView();
            super.getView().hideErrorView();
            super.getView().hideSendingView();
        }
        refreshAdapter();
    }

    /**
     * The project is captured before the request and later removed by object, so rows shifting
     * while the request is in flight do not remove the wrong invitation.
     */
    public void acceptInvitation(int position) {
        super.getView().showDialogSendToServer();
        try {
            ProjectFull temp = getProjectFull(position);
            SendDataHandler sendDataHandler = new AcceptInvitationService(userId, temp.getProject());
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    try {
                        getView().hideDialogSendToServer();
                        getView().showSuccessMessage(message);
                        projectFulls.remove(temp);
                        refreshAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List viewList) {

                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as acceptInvitation, but through the reject service. It is reached only after the
     * confirmation dialog in rejectInvitation.
     */
    private void sendRejectInvitation(int position) {
        super.getView().showDialogSendToServer();
        try {
            ProjectFull temp = getProjectFull(position);
            SendDataHandler sendDataHandler = new RejectInvitationService(userId, temp.getProject());
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    try {
                        getView().hideDialogSendToServer();
                        getView().showSuccessMessage(message);
                        projectFulls.remove(temp);
                        refreshAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List viewList) {

                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first-page failure replaces the whole list with the error view. A later failure keeps the
     * rows and turns the footer into an error row carrying errorMessage. currentPage is stepped
     * back so the next scroll retries the same page; for example, a failed page 3 leaves
     * currentPage at 2.
     */
    private void onLoadError(String error) {
        isGetting = false;
        isError = true;
        errorMessage = error;
        if (currentPage == 1) {
            super.getView().hideNormalView();
            super.getView().showErrorView(error);
            super.getView().hideSendingView();
        } else {
            refreshAdapter();
        }
        if (currentPage != 1) {
            currentPage--;
        }
    }

    /**
     * The uuid parameter shadows the field; comparing the two discards replies that belong to an
     * earlier reload.
     */
    private void loadNotifications(String uuid) {
        GetNotificationService getNotificationService = new GetNotificationService(userId, currentPage);
        getNotificationService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                if (uuid.equals(NotificationPresenter.this.uuid)) {
                    try {
                        // Pending projects come from the local repository instead of the response.
                        // These four groups are overwritten with each page's data, while
                        // notifications are appended below.
                        projectFulls = ProjectRepository.getPendingProjects(userId);
                        ticketEntities = getNotificationService.getTicketEntities();
                        announcementEntities = getNotificationService.getAnnouncementEntities();
                        promoCodes = getNotificationService.getPromoCodes();
                        notificationEntities.addAll(getNotificationService.getNotificationEntities());
                        totalPage = getNotificationService.getTotalPage();
                        onLoadSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String message) {

                if (uuid.equals(NotificationPresenter.this.uuid)) {
                    onLoadError(message);
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                if (uuid.equals(NotificationPresenter.this.uuid)) {
                    onLoadError(errorCodeServer.getDisplayMessage(getView().getActivity()));
                }
            }

            // Invalid-user replies are forwarded even when the uuid is stale.
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List viewList) {

            }
        });
        getNotificationService.send();
    }

    public void openTicket(int position) {
        try {
            TicketEntity ticketEntity = getTicketEntity(position);
            super.getView().startShowTicket(ticketEntity.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * READ and UNREAD change the local flag and redraw the row before the request is sent. DELETE
     * removes the row only after the request has been issued and does not wait for the reply.
     * Other action types are just sent.
     */
    public void updateNotificationState(int position, ActionType actionType) {
        try {
            NotificationEntity notificationEntity = getNotificationEntity(position);
            if (actionType == ActionType.READ) {
                notificationEntity.setRead(true);
                getView().notifyItemAdapter(position);
            } else if (actionType == ActionType.UNREAD) {
                notificationEntity.setRead(false);
                getView().notifyItemAdapter(position);
            }


            SendDataHandler sendDataHandler = new NotificationActionService(userId, actionType, notificationEntity.getId());
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {

                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List viewList) {

                }
            });
            sendDataHandler.send();
            if (actionType == ActionType.DELETE) {
                notificationEntities.remove(notificationEntity);
                refreshAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging, flags and all groups, and shows only the loading view. The new uuid makes any
     * reply still in flight from an older load be ignored.
     */
    public void reloadNotifications() {
        uuid = super.getCurrentTimeText();
        currentPage = 1;
        totalPage = 0;
        isGetting = true;
        isError = false;
        projectFulls.clear();
        ticketEntities.clear();
        announcementEntities.clear();
        promoCodes.clear();
        notificationEntities.clear();
        super.getView().hideNormalView();
        super.getView().hideErrorView();
        super.getView().showSendingView();
        loadNotifications(uuid);
    }

    /**
     * Adds one footer row while pages remain. For example, 2 + 1 + 3 + 0 + 4 rows with currentPage
     * 1 and totalPage 3 gives 11, and position 10 becomes the footer. The footer also counts when
     * totalPage is still 0.
     */
    public int getItemCount() {
        try {
            int size = projectFulls.size() + ticketEntities.size() + announcementEntities.size() + promoCodes.size() + notificationEntities.size();
            if (currentPage != totalPage) {
                size++;
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The cumulative size bounds mirror the offsets in the get*Entity helpers. Any position past
     * all groups is the footer: an ERROR row after a failed page, otherwise a GET row. On an
     * exception it falls back to NOTIFICATION.
     */
    public ViewHolderTypeEnum getViewType(int position) {
        try {
            if (position < projectFulls.size()) {
                return ViewHolderTypeEnum.PENDING_PROJECT;
            } else if (position < projectFulls.size() + ticketEntities.size()) {
                return ViewHolderTypeEnum.TICKET;
            } else if (position < projectFulls.size() + ticketEntities.size() + announcementEntities.size()) {
                return ViewHolderTypeEnum.ANNOUNCEMENT;
            } else if (position < projectFulls.size() + ticketEntities.size() + announcementEntities.size() + promoCodes.size()) {
                return ViewHolderTypeEnum.PROMO_CODE;
            } else if (position < projectFulls.size() + ticketEntities.size() + announcementEntities.size() + promoCodes.size() + notificationEntities.size()) {
                return ViewHolderTypeEnum.NOTIFICATION;
            } else {
                if (isError) {
                    return ViewHolderTypeEnum.ERROR;
                } else {
                    return ViewHolderTypeEnum.GET;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ViewHolderTypeEnum.NOTIFICATION;
        }

    }

    /**
     * Announcements reuse the notification row but hide the remove control.
     */
    public void bindAnnouncement(int position) {
        try {
            AnnouncementEntity entity = getAnnouncementEntity(position);
            if (entity.isRead()) {
                notificationView.setReadBackground();
            } else {
                notificationView.setUnreadBackground();
            }

            notificationView.setDateTime(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));
            notificationView.hideRemove();
            notificationView.setTitle(entity.getTitle());
            notificationView.setDescription(entity.getSummary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindError() {
        errorView.setMessage(errorMessage);
    }

    public void bindNotification(int position) {
        try {
            NotificationEntity entity = getNotificationEntity(position);

            if (entity.isRead()) {
                notificationView.setReadBackground();
            } else {
                notificationView.setUnreadBackground();
            }

            notificationView.showRemove();
            notificationView.setDateTime(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));
            notificationView.setTitle(entity.getTitle());
            notificationView.setDescription(entity.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindPending(int position) {
        try {
            ProjectFull projectFull = getProjectFull(position);
            pendingView.setText(projectFull.getProject().getName(), projectFull.getRolesText(getContext(), true));
            pendingView.setOwnerName(projectFull.getOwner().getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The expiry date is hidden when it is null or empty; otherwise its digits are converted with
     * ShowNumberUtils before display.
     */
    public void bindPromoCode(int position) {
        try {
            PromoCode promoCode = getPromoCode(position);
            promoCodeView.setCode(promoCode.getCode());
            promoCodeView.setNameCode(promoCode.formatDescription(getContext()));
            if (promoCode.getExpireDate() == null || promoCode.getExpireDate().equals("")) {
                promoCodeView.hideDate();
            } else {
                promoCodeView.showDate();
                promoCodeView.setDate(ShowNumberUtils.toPersianDigits(promoCode.getExpireDate()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unread badge appears only for a positive count; zero or a negative count hides it.
     */
    public void bindTicket(int position) {
        try {
            TicketEntity ticketEntity = getTicketEntity(position);
            ticketView.setDateTime(MyCalenderUtils.getDateRange(ticketEntity.getDate(), ticketEntity.getTime()));
            ticketView.setState(ticketEntity.getState());
            ticketView.setTitle(ticketEntity.getTitle());
            if (ticketEntity.getUnreadTicketMessages() > 0) {
                ticketView.showUnread(ShowNumberUtils.toPersianNumber(ticketEntity.getUnreadTicketMessages()));
            } else {
                ticketView.hideUnread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires once the last visible row reaches the total count. For example, 5 visible rows
     * starting at 6 against 11 items triggers loadNextPage, which guards against repeat loads
     * itself.
     */
    public void onScroll(int visibleItemCount, int totalItemCount,
                         int firstVisibleItem) {
        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
            if (firstVisibleItem >= 0) {
                loadNextPage();
            }
        }
    }

    public void setNotificationView(NotificationView notificationView) {
        this.notificationView = notificationView;
    }

    public void setPendingView(PendingView pendingView) {
        this.pendingView = pendingView;
    }

    public void setPromoCodeView(PromoCodeView promoCodeView) {
        this.promoCodeView = promoCodeView;
    }

    public void setTicketView(TicketView ticketView) {
        this.ticketView = ticketView;
    }

    public void setErrorView(ErrorView errorView) {
        this.errorView = errorView;
    }

    /**
     * The request is sent only if the user confirms the dialog.
     */
    public void rejectInvitation(int position) {
        super.showSimpleConfirmDialog(getStringResource(R.string.confirm_reject_invitation),
                true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        sendRejectInvitation(position);
                    }

                    @Override
                    public void onReject() {

                    }
                });
    }

    public void copyPromoCode(int position) {
        try {
            PromoCode promoCode = getPromoCode(position);
            getView().copyToClipboard(promoCode.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unread announcement is marked read first; then an EXTERNAL link opens in the browser and
     * any other link type opens the announcement screen.
     */
    public void onAnnouncementClick(int position) {
        try {
            AnnouncementEntity entity = getAnnouncementEntity(position);
            if (!entity.isRead()) {
                updateAnnouncementState(position, ActionType.READ);
            }
            if (entity.getLinkType() == LinkTypeEnum.EXTERNAL) {
                getView().startUrl(entity.getExternalLink());
            } else {
                getView().startAnnouncementActivity(entity.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleAnnouncementRead(int position) {
        try {
            AnnouncementEntity entity = getAnnouncementEntity(position);
            ActionType actionType = entity.isRead() ? ActionType.UNREAD : ActionType.READ;
            updateAnnouncementState(position, actionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If the first running task holds only one activity, the app is restarted instead of simply
     * finishing this screen.
     */
    public void onClose() {
        try {
            if (getView().getListRunningTask().get(0).numActivities == 1) {
                getView().restartApp();
            } else {
                getView().finishActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always marks an unread notification as read. Only the listed types build a FirebaseEntity
     * and open the related screen; any other type does nothing more.
     */
    public void onNotificationClick(int position) {
        try {
            NotificationEntity entity = getNotificationEntity(position);
            if (!entity.isRead()) {
                updateNotificationState(position, ActionType.READ);
            }
            switch (entity.getFirebaseType()) {
                case SEND_PETTY_CASH:
                case REQUEST_RETURN_PETTY_CASH:
                case REJECT_PETTY_CASH:
                case APPROVE_PETTY_CASH:
                case RETURN_PETTY_CASH:
                case ASSIGN_TASK:
                case EDIT_TASK:
                    FirebaseEntity firebaseEntity = new FirebaseEntity();
                    firebaseEntity.setFirebaseType(entity.getFirebaseType());
                    firebaseEntity.setProjectUserId(entity.getProjectUserId());
                    firebaseEntity.setModelId(entity.getModelId());
                    getView().startApplication(firebaseEntity);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the current read state and sends the opposite action.
     */
    public void toggleNotificationRead(int position) {
        try {
            NotificationEntity entity = getNotificationEntity(position);
            ActionType actionType = entity.isRead() ? ActionType.UNREAD : ActionType.READ;
            updateNotificationState(position, actionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteNotification(int position) {
        try {
            updateNotificationState(position, ActionType.DELETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guarded path as scrolling; called from the footer, for example when retrying after an
     * error.
     */
    public void loadMore() {
        loadNextPage();
    }

}

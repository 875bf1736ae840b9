/*
 * Fills the notification list's rows and leaves every decision about content and type to
 * NotificationPresenter. For each position the presenter names a ViewHolderTypeEnum, and the
 * adapter turns it into an int view type and inflates the matching layout. At bind time the
 * adapter gives the presenter a small view interface wrapping the holder, then asks it to bind
 * that position. Clicks on row widgets go to presenter methods together with the row's position.
 * Announcement and plain notification rows share one layout and holder, and any type not checked
 * for falls back to a loading row.
 */
package com.rallavan.valvatec.miscellanies.notification.notification;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * The presenter supplies counts, types and content; the activity is the context for inflation,
     * colours and strings.
     */
    private final NotificationPresenter presenter;
    private final Activity activity;
    private final int circleUnread;
    private final int circleRead;

    NotificationAdapter(NotificationPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
        // The read-dot colours are resolved once here rather than on every bind.
        circleUnread = ContextCompat.getColor(activity, R.color.primary_600);
        circleRead = ContextCompat.getColor(activity, R.color.white);
    }

    /**
     * Compares viewType with each enum's getType in turn and inflates that layout unattached,
     * since RecyclerView attaches rows itself. ANNOUNCEMENT and NOTIFICATION both yield a
     * NotificationViewHolder over item_notification. If two types ever shared an int, the earlier
     * branch would win.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ViewHolderTypeEnum.PENDING_PROJECT.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.pending_project_item, parent, false);
            return new PendingViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.TICKET.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.ticket_item, parent, false);
            return new TicketViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ANNOUNCEMENT.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_notification, parent, false);
            return new NotificationViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.PROMO_CODE.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.promo_code_item, parent, false);
            return new PromoCodeViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.NOTIFICATION.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_notification, parent, false);
            return new NotificationViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(view);
        } else {
            // Every view type not matched above gets the sending layout in a GetViewHolder, which
            // has no widgets and which onBindViewHolder leaves untouched.
            view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
            return new GetViewHolder(view);
        }
    }

    /**
     * Asks the presenter for the type again instead of reading the holder's class, then casts the
     * holder to match. Each branch first wires the holder's listeners and gives the presenter a
     * view wrapping the holder, then calls the presenter's bind method for that position. Those
     * bind methods take only a position, so the wrapped holder is how their output reaches this
     * row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ViewHolderTypeEnum type = presenter.getViewType(position);
            if (type == ViewHolderTypeEnum.PENDING_PROJECT) {
                bindPendingHolder((PendingViewHolder) holder, position);
                presenter.bindPending(position);
            } else if (type == ViewHolderTypeEnum.TICKET) {
                bindTicketHolder((TicketViewHolder) holder, position);
                presenter.bindTicket(position);
            } else if (type == ViewHolderTypeEnum.ANNOUNCEMENT) {
                bindAnnouncementHolder((NotificationViewHolder) holder, position);
                presenter.bindAnnouncement(position);
            } else if (type == ViewHolderTypeEnum.PROMO_CODE) {
                bindPromoCodeHolder((PromoCodeViewHolder) holder, position);
                presenter.bindPromoCode(position);
            } else if (type == ViewHolderTypeEnum.NOTIFICATION) {
                bindNotificationHolder((NotificationViewHolder) holder, position);
                presenter.bindNotification(position);
            } else if (type == ViewHolderTypeEnum.ERROR) {
                bindErrorHolder((ErrorViewHolder) holder);
                presenter.bindError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindAnnouncementHolder(NotificationViewHolder holder, int position) {
        // The lambda captures position as it is at bind time. A tap sends that number to the
        // presenter even after rows are inserted or removed, until this holder is bound again.
        holder.layoutData.setOnClickListener(view -> onAnnouncementClick(position, view));
        holder.circleReadUnread.setOnClickListener(view -> onAnnouncementReadToggle(position, view));
        bindNotificationView(holder);
    }

    private void bindErrorHolder(ErrorViewHolder holder) {
        holder.refreshButton.setOnClickListener(this::onErrorRefresh);
        // The error text arrives through a callback: the presenter calls it with a string, and
        // setErrorText writes that string into this holder's message view.
        presenter.setErrorView(str -> setErrorText(holder, str));
    }

    private void bindNotificationHolder(NotificationViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(view -> onNotificationClick(position, view));
        holder.circleReadUnread.setOnClickListener(view -> onNotificationReadToggle(position, view));
        holder.remove.setOnClickListener(view -> onNotificationRemove(position, view));
        bindNotificationView(holder);
    }

    private void bindPendingHolder(PendingViewHolder holder, int position) {

        holder.accept.setOnClickListener(view -> onPendingAccept(position, view));
        holder.reject.setOnClickListener(view -> onPendingReject(position, view));
        // A new anonymous PendingView is built on every bind. It puts the localized label and a
        // space before the owner name, and formats the invite text from the project and permission
        // names.
        presenter.setPendingView(new NotificationInterface.PendingView() {
            @Override
            public void setOwnerName(String str) {
                holder.ownerName.setText(activity.getString(R.string.project_owner_with_colon) + " " + str);
            }

            @Override
            public void setText(String projectName, String permissionName) {
                holder.text.setText(activity.getString(R.string.text_invite, projectName, permissionName));
            }
        });
    }

    private void bindPromoCodeHolder(PromoCodeViewHolder holder, int position) {
        holder.layoutCode.setOnClickListener(view -> onPromoCodeClick(position, view));
        // setDate puts a localized label and a space before the date; showDate and hideDate only
        // toggle the date view, so the presenter decides whether a code shows one.
        presenter.setPromoCodeView(new NotificationInterface.PromoCodeView() {
            @Override
            public void hideDate() {
                holder.date.setVisibility(View.GONE);
            }

            @Override
            public void setCode(String str) {
                holder.code.setText(str);
            }

            @Override
            public void setDate(String str) {
                holder.date.setText(activity.getString(R.string.credit_up_to) + " " + str);
            }

            @Override
            public void setNameCode(String str) {
                holder.nameCode.setText(str);
            }

            @Override
            public void showDate() {
                holder.date.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindTicketHolder(TicketViewHolder holder, int position) {

        holder.layoutData.setOnClickListener(view -> onTicketClick(position, view));
        // showUnread both reveals the unread badge and sets its count, while hideUnread only hides
        // the badge and leaves the old count text in place.
        presenter.setTicketView(new NotificationInterface.TicketView() {
            @Override
            public void hideUnread() {
                holder.layoutUnreadCount.setVisibility(View.GONE);
            }

            @Override
            public void setDateTime(String dateTime) {
                holder.date.setText(dateTime);
            }

            @Override
            public void setState(String str) {
                holder.state.setText(str);
            }

            @Override
            public void setTitle(String str) {
                holder.title.setText(str);
            }

            @Override
            public void showUnread(String str) {
                holder.layoutUnreadCount.setVisibility(View.VISIBLE);
                holder.countUnread.setText(str);
            }
        });
    }

    /**
     * The count comes straight from the presenter. getViewType must accept every position
     * below it.
     */
    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Passes on the int of the presenter's enum, which onCreateViewHolder then compares with
        // the same getType values.
        return presenter.getViewType(position).getType();
    }

    /**
     * Each holder looks up its widgets once at creation, so later binds reuse those references
     * instead of calling findViewById for every row.
     */
    class PendingViewHolder extends RecyclerView.ViewHolder {
        DCTextView text, ownerName;
        MaterialCardView accept, reject;

        PendingViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            ownerName = itemView.findViewById(R.id.ownerName);
            accept = itemView.findViewById(R.id.accept);
            reject = itemView.findViewById(R.id.reject);
        }
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutData, layoutUnreadCount;
        DCTextView date, state, countUnread, title;

        public TicketViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            layoutUnreadCount = itemView.findViewById(R.id.layoutUnreadCount);
            date = itemView.findViewById(R.id.date);
            state = itemView.findViewById(R.id.state);
            countUnread = itemView.findViewById(R.id.countUnread);
            title = itemView.findViewById(R.id.title);
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutData, circleReadUnread;
        DCTextView date, title, description;
        MaterialCardView remove;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            circleReadUnread = itemView.findViewById(R.id.circleReadUnread);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            remove = itemView.findViewById(R.id.remove);
        }
    }

    class PromoCodeViewHolder extends RecyclerView.ViewHolder {
        DCTextView code, nameCode, date;
        MaterialCardView layoutCode;

        PromoCodeViewHolder(View itemView) {
            super(itemView);
            layoutCode = itemView.findViewById(R.id.layoutCode);
            code = itemView.findViewById(R.id.code);
            nameCode = itemView.findViewById(R.id.codeName);
            date = itemView.findViewById(R.id.codeDate);
        }
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {
        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    public class GetViewHolder extends RecyclerView.ViewHolder {
        public GetViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void onAnnouncementClick(int position, View view) {
        presenter.onAnnouncementClick(position);
    }

    private void onAnnouncementReadToggle(int position, View view) {
        presenter.toggleAnnouncementRead(position);
    }

    /**
     * The error row's button calls presenter.loadMore, unlike the activity's refresh button, which
     * calls onRefresh.
     */
    private void onErrorRefresh(View view) {
        presenter.loadMore();
    }

    /**
     * Static because it needs only the holder passed in; it is the body of the callback given to
     * setErrorView.
     */
    private static void setErrorText(ErrorViewHolder holder, String str) {
        holder.textErrorGetData.setText(str);
    }

    private void onNotificationClick(int position, View view) {
        presenter.onNotificationClick(position);
    }


    private void onNotificationReadToggle(int position, View view) {
        presenter.toggleNotificationRead(position);
    }

    /**
     * The adapter does not drop the row itself; removal and any later refresh of the list are left
     * to the presenter.
     */
    private void onNotificationRemove(int position, View view) {
        presenter.deleteNotification(position);
    }

    private void onPendingReject(int position, View view) {
        presenter.rejectInvitation(position);
    }

    /**
     * Accept and reject pass only the position, and the presenter resolves which invitation that
     * is.
     */
    private void onPendingAccept(int position, View view) {
        presenter.acceptInvitation(position);
    }

    private void onPromoCodeClick(int position, View view) {
        presenter.copyPromoCode(position);
    }

    private void onTicketClick(int position, View view) {
        presenter.openTicket(position);
    }

    /**
     * Used by both announcement and notification rows. The presenter picks the read dot's colour
     * from the two resolved in the constructor and decides whether the remove button shows.
     */
    private void bindNotificationView(NotificationViewHolder holder) {
        presenter.setNotificationView(new NotificationInterface.NotificationView() {
            @Override
            public void hideRemove() {
                holder.remove.setVisibility(View.GONE);
            }

            @Override
            public void setDateTime(String dateTime) {
                holder.date.setText(dateTime);
            }

            @Override
            public void setDescription(String message) {
                holder.description.setText(message);
            }

            @Override
            public void setReadBackground() {
                holder.circleReadUnread.setCardBackgroundColor(circleRead);
            }

            @Override
            public void setTitle(String title) {
                holder.title.setText(title);

            }

            @Override
            public void setUnreadBackground() {
                holder.circleReadUnread.setCardBackgroundColor(circleUnread);
            }

            @Override
            public void showRemove() {
                holder.remove.setVisibility(View.VISIBLE);
            }
        });
    }
}

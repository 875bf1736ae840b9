/*
 * Holds one user's counters, keyed by userId, in five categories: general, ticket, announcement,
 * promo code and pending project. It has plain getters and setters and no logic of its own.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

public class NotificationCount {
    private Long userId;
    /**
     * Primitive ints start at 0, so a new object reports zero in every category until a setter
     * runs. The setters store any int, including a negative one.
     */
    private int generalCount, ticketCount, announcementCount, promoCodeCount, pendingProjectCount;

    public int getAnnouncementCount() {
        return announcementCount;
    }

    public int getGeneralCount() {
        return generalCount;
    }

    public int getPendingProjectCount() {
        return pendingProjectCount;
    }

    public int getPromoCodeCount() {
        return promoCodeCount;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAnnouncementCount(int announcementCount) {
        this.announcementCount = announcementCount;
    }

    public void setGeneralCount(int generalCount) {
        this.generalCount = generalCount;
    }

    public void setPendingProjectCount(int pendingProjectCount) {
        this.pendingProjectCount = pendingProjectCount;
    }

    public void setPromoCodeCount(int promoCodeCount) {
        this.promoCodeCount = promoCodeCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

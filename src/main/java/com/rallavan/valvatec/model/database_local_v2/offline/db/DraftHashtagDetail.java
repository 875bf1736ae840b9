/*
 * Plain data row tying a hashtag id to a draft through paymentId or receiveId; DraftPaymentFull
 * and DraftReceiveFull read these rows by draft id, and the class itself only stores and returns
 * the four boxed ids.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.db;

public class DraftHashtagDetail {

    private Long id;

    private Long paymentId;

    private Long receiveId;

    private Long hashtagId;

    public Long getHashtagId() {
        return hashtagId;
    }

    public Long getId() {
        return id;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public Long getReceiveId() {
        return receiveId;
    }

    public void setHashtagId(Long hashtagId) {
        this.hashtagId = hashtagId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public void setReceiveId(Long receiveId) {
        this.receiveId = receiveId;
    }
}

/*
 * Links one hashtagId to a payment or receive through paymentId and receiveId, and carries its own
 * id. isSameHashtag compares only hashtagId through CompareUtils and ignores the id and both
 * transaction links. clone gives a field-by-field copy.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.db;

import com.rallavan.valvatec.utils.CompareUtils;

/**
 * Holds the mapping between a payment/receive transaction and a hashtag.
 */
public class HashtagDetail implements Cloneable {
    private Long id;

    private Long paymentId;
    private Long receiveId;
    private Long hashtagId;

    /**
     * Returns false instead of throwing when the comparison fails. For example, a null
     * otherHashtagDetail makes its getter throw NullPointerException, which is caught here.
     */
    public boolean isSameHashtag(HashtagDetail otherHashtagDetail) {
        try {
            boolean result = CompareUtils.isDifferentLong(getHashtagId(), otherHashtagDetail.getHashtagId()) == false;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public HashtagDetail() {
    }

    public Long getHashtagId() {
        return hashtagId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Shallow copy through Object.clone. Every field is a Long, which is immutable, so the copy
     * shares no mutable state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

/*
 * Contract for hashtag-link rows, each tying a hashtag id to a payment or a receive: batch insert,
 * and lookup or bulk delete by either parent id.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;

import java.util.List;

public interface HashtagDetailDao {

    void insert(List<HashtagDetail> hashtagDetail);

    List<HashtagDetail> getHashtagPayment(Long paymentId);

    List<HashtagDetail> getHashtagReceive(Long receiveId);

    void deleteHashtagDetailsPayment(Long paymentId);

    void deleteHashtagDetailsReceive(Long receiveId);
}

/*
 * Contract for image records tied to a payment or a receive: single or batch insert, and lookup or
 * bulk delete by either parent id.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;

import java.util.List;

public interface ImageDao {

    void insert(Image image);

    void insert(List<Image> image);

    List<Image> getImagePayment(Long paymentId);

    List<Image> getImageReceive(Long receiveId);

    void deleteImagesPayment(Long paymentId);

    void deleteImagesReceive(Long receiveId);
}

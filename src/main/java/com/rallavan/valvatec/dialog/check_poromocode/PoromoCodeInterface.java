/*
 * Callback receiving the recalculated premium invoice and the promo code that produced it.
 */
package com.rallavan.valvatec.dialog.check_poromocode;

import com.rallavan.valvatec.purchase.entity.PremiumInvoiceEntity;

public interface PoromoCodeInterface {

    void success(PremiumInvoiceEntity entity, String code);
}

package com.rallavan.valvatec.manager.manager_payment_activity;

import static org.junit.Assert.assertEquals;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.manager.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerPaymentActivityTest {

    @Test
    public void theManagerPaysACustodianWithACroppedImage() throws Exception {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        data.ali = data.custodian("Ali", "Rezaei");
        data.custodian("Sara", "Karimi");
        long open = data.imprest(data.ali, 2, ManagerData.NOT_SENT);
        data.syncOwner();

        Store.Record saved = data.enterWithCroppedImage(1, ManagerPaymentActivity.class, 1200, "Fuel for the site car");
        assertEquals(1200, saved.data.get("amount").getAsLong());
        assertEquals("Fuel for the site car", saved.data.get("description").getAsString());
        // Kept in the custodian's open petty cash.
        assertEquals(open, saved.data.get("imprest_id").getAsLong());
    }
}

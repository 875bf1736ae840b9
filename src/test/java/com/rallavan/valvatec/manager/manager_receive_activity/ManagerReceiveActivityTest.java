/*
 * Checks that a manager can record a receive for a custodian with a cropped image attached. The
 * saved record must keep the amount, the description and the id of that custodian's open petty
 * cash. A second custodian is present, so the entry has more than one custodian to choose from.
 */
package com.rallavan.valvatec.manager.manager_receive_activity;

import static org.junit.Assert.assertEquals;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.manager.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerReceiveActivityTest {

    @Test
    public void theManagerRecordsAReceiveOfACustodianWithACroppedImage() throws Exception {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        data.ali = data.custodian("Ali", "Rezaei");
        data.custodian("Sara", "Karimi");
        long open = data.imprest(data.ali, 2, ManagerData.NOT_SENT);
        data.syncOwner();

        // The 2 passed here is the same 2 given to data.imprest above. The amount 5000 and the
        // description are the values entered and read back below.
        Store.Record saved = data.enterWithCroppedImage(2, ManagerReceiveActivity.class, 5000, "Cash from the head office");
        assertEquals(5000, saved.data.get("amount").getAsLong());
        assertEquals("Cash from the head office", saved.data.get("description").getAsString());
        // Kept in the custodian's open petty cash.
        assertEquals(open, saved.data.get("imprest_id").getAsLong());
    }
}

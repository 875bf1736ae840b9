package com.rallavan.valvatec.app_setting.sms_bank_list;

import static org.junit.Assert.*;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.app_setting.SmsTestSupport;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {

    private static final String BANK = "98300042";


    /** The banks whose SMS the app reads, from the patterns the server holds, by name. */
    @Test
    public void banksFromServerPatterns() {
        AppTestSupport.signIn();
        SmsTestSupport.putBankPattern(401, 11, "Saman", BANK);
        SmsTestSupport.putBankPattern(402, 12, "Ayandeh", BANK);
        SmsTestSupport.downloadPatterns();
        // a bank added later arrives with the next download, which asks from the last sync time
        SmsTestSupport.putBankPattern(403, 13, "Pasargad", BANK);
        SmsTestSupport.downloadPatterns();

        BankListActivity activity = Robolectric.buildActivity(BankListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        assertEquals(SmsTestSupport.bankCount(), list.getAdapter().getItemCount());
        CalendarTestSupport.row(list, "Pasargad");
        // sorted by name: Ayandeh before Saman
        assertTrue(CalendarTestSupport.row(list, "Ayandeh").getTop() < CalendarTestSupport.row(list, "Saman").getTop());
    }
}

/*
 * Tests the custodian accounting-code screen from enabling a code to seeing it again after saving.
 * A custodian is invited into a new team, its backend record is fetched, and the screen is opened
 * by that record's id. The test submits once with the code empty, then fills the first row of the
 * code list inside the single-code layout and submits again. It checks the saved value on the
 * backend record and in the local coding repository, then reopens the screen to read the value
 * back.
 */
package com.rallavan.valvatec.my_team.custodian_accounting_code;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CustodianAccountingCodeActivityTest {

    /** A custodian's code is switched on, refused while empty, then saved on the server and in the app, and shown again. */
    @Test
    public void savesTheCustodiansCode() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The invite returns the new member's phone number, which is then used to fetch the
        // member's backend ProjectUser record.
        String phone = TeamTestSupport.invite(account, ProjectUserTypeEnum.CUSTODIAN, List.of(TeamTestSupport.addTeam(account, "North branch")));
        Store.Record custodian = TeamTestSupport.projectUser(account, phone);
        Intent intent = TeamTestSupport.intent(CustodianAccountingCodeActivity.class, "project_user_id", custodian.id);
        CustodianAccountingCodeActivity activity = TeamTestSupport.start(CustodianAccountingCodeActivity.class, intent);

        View single = activity.findViewById(R.id.layoutCustodianCode);
        // The switch sits inside the single-code layout, so it is looked up there and not on the
        // whole activity.
        single.findViewById(R.id.layoutSwitch).performClick();
        // Lets pending main-thread work run so the switch's effect is in place before the submit
        // is clicked.
        TeamTestSupport.idle();
        activity.findViewById(R.id.layoutSubmit).performClick();
        TeamTestSupport.idle();
        // The activity still open after the first submit is the sign that an empty code was
        // refused.
        assertFalse(activity.isFinishing());

        RecyclerView codes = single.findViewById(R.id.recyclerCode);
        // Lays out the list so that findViewHolderForAdapterPosition(0) returns a holder; before
        // layout it returns null.
        TeamTestSupport.layout(codes);
        ((EditText) codes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code)).setText("1101");
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);

        // Reads the record fetched before the save, so this assert relies on that record's data
        // reflecting what the screen sent.
        JsonObject code = custodian.data.getAsJsonObject("single_accounting_code");
        assertEquals("1101", code.get("code").getAsString());
        // The local copy is keyed by the PROJECT_USER model, the custodian's record id and SINGLE
        // storage.
        assertEquals("1101", CodingRepository.getCoding2(ModelCodingEnum.PROJECT_USER, custodian.id, StorageTypeEnum.SINGLE).getCode());

        // Opened again, the screen shows the saved code.
        CustodianAccountingCodeActivity again = TeamTestSupport.start(CustodianAccountingCodeActivity.class, intent);
        RecyclerView saved = again.findViewById(R.id.layoutCustodianCode).findViewById(R.id.recyclerCode);
        TeamTestSupport.layout(saved);
        // The code is typed as "1101" but displayed in Persian digits when the screen is opened
        // again.
        assertEquals("۱۱۰۱", ((EditText) saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code)).getText().toString());
    }
}

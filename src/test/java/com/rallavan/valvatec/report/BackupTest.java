package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.backup.BackupActivity;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /** A re-entry that differs is refused; a matching file password makes the project's backup file. */
    @Test
    public void backupWithFilePassword() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.receive(5000, ReportData.DATE);
        BackupActivity a = Robolectric.buildActivity(BackupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupActivity.class)).setup().get();
        ((DCEditText) a.findViewById(R.id.password)).setText("file-pass");
        ((DCEditText) a.findViewById(R.id.rePassword)).setText("file-pas");
        a.findViewById(R.id.layoutSubmit).performClick();
        assertFalse(a.isFinishing());
        ((DCEditText) a.findViewById(R.id.rePassword)).setText("file-pass");
        a.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals(FileHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Store.StoredFile file = AppTestSupport.backend().store().filesOf(d.userId).get(0);
        assertEquals("backup", file.tag);
        String sheet = "";
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.bytes))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
                if (entry.getName().endsWith("sheet1.xml")) sheet = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(sheet, sheet.contains("<t>1200</t>") && sheet.contains("<t>5000</t>"));
    }
}

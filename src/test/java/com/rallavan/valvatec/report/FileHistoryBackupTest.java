/*
 * Checks the exported-file history and the backup screen against files kept in the test backend's
 * store. Files are made either through TransactionReviewFileService or by adding them to the store
 * directly. FileHistoryActivity lists them after a hint row, newest first, and each row downloads
 * and opens, opens a link for, or deletes its file. The backup test submits the password form
 * twice and reads the stored file that results.
 */
package com.rallavan.valvatec.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.report.TransactionReviewFileService;
import com.rallavan.valvatec.report.backup.BackupActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

/** Exported files (download, open, delete) and the project backup. */
@RunWith(RobolectricTestRunner.class)
public class FileHistoryBackupTest {
    /** Two exported files listed newest first; the PDF downloaded and opened; the Excel one deleted. */
    @Test
    public void listDownloadOpenAndDelete() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.TRANSACTION_REVIEW);
        // The Excel file is sent first and the PDF second, so the PDF is the newer one.
        AppTestSupport.send(new TransactionReviewFileService(d.projectUserId, filter, FileType.EXCEL));
        AppTestSupport.send(new TransactionReviewFileService(d.projectUserId, filter, FileType.PDF_WITHOUT_APPENDIX));
        Store store = AppTestSupport.backend().store();
        // The list is taken before the screen opens, and files.get(0) is later compared with the
        // downloaded PDF, so the test relies on filesOf listing the newest file first.
        List<Store.StoredFile> files = store.filesOf(d.userId);

        FileHistoryActivity a = ReportData.start(FileHistoryActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3); // a hint row, then the files
        ReportData.clickRow(a, R.id.recyclerData, 1, R.id.download); // the newest: the PDF
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The download lands in the app cache under the stored file name and must match the stored
        // bytes exactly.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), files.get(0).fileName);
        assertArrayEquals(files.get(0).bytes, Files.readAllBytes(cached.toPath()));

        // Row 2 is the Excel file; the delete goes through only after the confirmation.
        ReportData.clickRow(a, R.id.recyclerData, 2, R.id.layoutDelete);
        ReportData.confirm(a);
        // The test waits for both the store and the list: one file left, and two rows counting the
        // hint.
        AppTestSupport.waitFor(() -> store.filesOf(d.userId).size() == 1);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertTrue(store.filesOf(d.userId).get(0).fileName.endsWith(".pdf"));
    }

    /** A file over 50 MB opens its link in the browser only; the file opened before is not opened again. */
    @Test
    public void largeFileOpensItsLinkOnly() throws Exception {
        ReportData d = new ReportData();
        Store store = AppTestSupport.backend().store();
        // One byte over 50 MB: 50 × 1024 × 1024 + 1 = 52,428,801 bytes.
        store.addFile(d.userId, "large.pdf", "pdf", "report", new byte[50 * 1024 * 1024 + 1]);
        // Added second, the small file is the newest and sits at row 1.
        store.addFile(d.userId, "small.pdf", "pdf", "report", "%PDF-1.4".getBytes());

        FileHistoryActivity a = ReportData.start(FileHistoryActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);
        ReportData.clickRow(a, R.id.recyclerData, 1, R.id.download); // the small file: downloaded, then opened
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(a).getNextStartedActivity().getType());

        ReportData.clickRow(a, R.id.recyclerData, 2, R.id.download);
        // The view intent for the large file is taken straight after the click, with no wait.
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertTrue(browse.getDataString(), browse.getDataString().endsWith("/large.pdf"));
        // No second intent follows, so the small PDF opened earlier is not opened again.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A re-entry that differs is refused; a matching file password makes the project's backup file. */
    @Test
    public void backupWithFilePassword() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.receive(5000, ReportData.DATE);
        BackupActivity a = ReportData.start(BackupActivity.class);
        ((DCEditText) a.findViewById(R.id.password)).setText("file-pass");
        ((DCEditText) a.findViewById(R.id.rePassword)).setText("file-pas");
        a.findViewById(R.id.layoutSubmit).performClick();
        assertFalse(a.isFinishing());
        ((DCEditText) a.findViewById(R.id.rePassword)).setText("file-pass");
        a.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals(FileHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The backup is the only file this user has, so get(0) is it; its text must hold both the
        // payment and the receipt.
        Store.StoredFile file = AppTestSupport.backend().store().filesOf(d.userId).get(0);
        assertEquals("backup", file.tag);
        String sheet = ReportData.text(file);
        assertTrue(sheet, sheet.contains("Payment | 1200") && sheet.contains("Receive | 5000"));
    }
}

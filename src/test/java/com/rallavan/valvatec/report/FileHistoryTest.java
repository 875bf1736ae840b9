package com.rallavan.valvatec.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.report.TransactionReviewFileService;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FileHistoryTest {

    /** Two exported files listed newest first; the PDF downloaded and opened; the Excel one deleted. */
    @Test
    public void listDownloadOpenAndDelete() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.TRANSACTION_REVIEW);
        AppTestSupport.send(new TransactionReviewFileService(d.projectUserId, filter, FileType.EXCEL));
        AppTestSupport.send(new TransactionReviewFileService(d.projectUserId, filter, FileType.PDF_WITHOUT_APPENDIX));
        Store store = AppTestSupport.backend().store();
        List<Store.StoredFile> files = store.filesOf(d.userId);

        FileHistoryActivity a = Robolectric.buildActivity(FileHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileHistoryActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3); // a hint row, then the files
        ReportData.clickRow(a, R.id.recyclerData, 1, R.id.download); // the newest: the PDF
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), files.get(0).fileName);
        assertArrayEquals(files.get(0).bytes, Files.readAllBytes(cached.toPath()));

        ReportData.clickRow(a, R.id.recyclerData, 2, R.id.layoutDelete);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("cancel_dialog")).getView().findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> store.filesOf(d.userId).size() == 1);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertTrue(store.filesOf(d.userId).get(0).fileName.endsWith(".pdf"));
    }
}

/*
 * Builds lists of FileMenuEntity entries for the different export menus. The four constructor
 * flags are fixed per instance, and each becomes the isHidePremiumIc value of the entries in its
 * group. Each build method returns a new raw ArrayList in a fixed order. Only buildAccountantItems
 * marks entries as needing a date, and every entry starts with an empty date.
 */
package com.rallavan.valvatec.dialog.file_menu.entity;

import android.content.Context;

import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class FileMenuUtils {

    /**
     * Each flag fills the isHidePremiumIc slot of its group's entries;
     * isPremiumPrintPaymentReceive serves both print menus.
     */
    private final boolean isPremiumPdf;
    private final boolean isPremiumExcel;
    private final boolean isPremiumAccountant;
    private final boolean isPremiumPrintPaymentReceive;

    public FileMenuUtils(
            boolean isPremiumPdf,
            boolean isPremiumExcel,
            boolean isPremiumAccountant,
            boolean isPremiumPrintPaymentReceive
    ) {
        this.isPremiumPdf = isPremiumPdf;
        this.isPremiumExcel = isPremiumExcel;
        this.isPremiumAccountant = isPremiumAccountant;
        this.isPremiumPrintPaymentReceive = isPremiumPrintPaymentReceive;
    }

    /**
     * Returns three entries in this order: PDF without appendix, PDF with appendix, then Excel.
     */
    public List buildPdfWithExcelItems() {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.PDF_WITHOUT_APPENDIX, isPremiumPdf, false, ""));
        list.add(new FileMenuEntity(FileType.PDF_WITH_APPENDIX, isPremiumPdf, false, ""));
        list.add(new FileMenuEntity(FileType.EXCEL, isPremiumExcel, false, ""));
        return list;
    }

    public List buildPdfAndExcelItems() {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.PDF, isPremiumPdf, false, ""));
        list.add(new FileMenuEntity(FileType.EXCEL, isPremiumExcel, false, ""));
        return list;
    }

    /**
     * The list argument must not be null, since size() is called on it. Example: [ACCOUNT_TITLE,
     * COST_CENTER] yields PDF, PDF_DETAIL_ACCOUNT_TITLE, PDF_DETAIL_COST_CENTER, EXCEL,
     * EXCEL_DETAIL_ACCOUNT_TITLE, EXCEL_DETAIL_COST_CENTER.
     */
    public List buildPdfAndExcelMenu(Context context, List<ClassifiedExpendituresTypeEnum> classifiedExpendituresTypeEnums) {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.PDF, isPremiumPdf, false, ""));
        // An empty or one-element list takes the else branch, so it gets the single generic
        // PDF_DETAIL whatever that element is.
        if (classifiedExpendituresTypeEnums.size() > 1) {
            for (ClassifiedExpendituresTypeEnum classifiedExpendituresTypeEnum : classifiedExpendituresTypeEnums) {
                // Any value other than these three cases adds nothing, and a repeated value adds
                // its entry again, in list order.
                switch (classifiedExpendituresTypeEnum) {
                    case ACCOUNT_TITLE: {
                        list.add(new FileMenuEntity(FileType.PDF_DETAIL_ACCOUNT_TITLE, isPremiumPdf, false, ""));
                        break;
                    }
                    case SUB_ACCOUNT_TITLE: {
                        list.add(new FileMenuEntity(FileType.PDF_DETAIL_SUB_ACCOUNT_TITLE, isPremiumPdf, false, ""));
                        break;
                    }
                    case COST_CENTER: {
                        list.add(new FileMenuEntity(FileType.PDF_DETAIL_COST_CENTER, isPremiumPdf, false, ""));
                        break;
                    }
                }
            }
        } else {
            list.add(new FileMenuEntity(FileType.PDF_DETAIL, isPremiumPdf, false, ""));
        }
        list.add(new FileMenuEntity(FileType.EXCEL, isPremiumExcel, false, ""));

        // The same size test is repeated so the Excel detail entries come after EXCEL, in the same
        // order as the PDF part.
        if (classifiedExpendituresTypeEnums.size() > 1) {
            for (ClassifiedExpendituresTypeEnum classifiedExpendituresTypeEnum : classifiedExpendituresTypeEnums) {
                switch (classifiedExpendituresTypeEnum) {
                    case ACCOUNT_TITLE: {
                        list.add(new FileMenuEntity(FileType.EXCEL_DETAIL_ACCOUNT_TITLE, isPremiumPdf, false, ""));
                        break;
                    }
                    case SUB_ACCOUNT_TITLE: {
                        list.add(new FileMenuEntity(FileType.EXCEL_DETAIL_SUB_ACCOUNT_TITLE, isPremiumPdf, false, ""));
                        break;
                    }
                    case COST_CENTER: {
                        list.add(new FileMenuEntity(FileType.EXCEL_DETAIL_COST_CENTER, isPremiumPdf, false, ""));
                        break;
                    }
                }
            }
        } else {
            list.add(new FileMenuEntity(FileType.EXCEL_DETAIL, isPremiumPdf, false, ""));
        }

        return list;
    }

    /**
     * Both entries carry the shared print payment/receive flag.
     */
    public List buildPrintReceiveItems() {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.PRINT_RECEIVE, isPremiumPrintPaymentReceive, false, ""));
        list.add(new FileMenuEntity(FileType.PRINT_RECEIVE_DETAIL, isPremiumPrintPaymentReceive, false, ""));
        return list;
    }

    /**
     * Same shape as buildPrintReceiveItems, using the payment types and the same shared flag.
     */
    public List buildPrintPaymentItems() {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.PRINT_PAYMENT, isPremiumPrintPaymentReceive, false, ""));
        list.add(new FileMenuEntity(FileType.PRINT_PAYMENT_DETAIL, isPremiumPrintPaymentReceive, false, ""));
        return list;
    }

    /**
     * Always returns the four PDF variants. PDF_COMPARE_BUDGET is added as a fifth only when the
     * appendix is not hidden and isAccountTitle is true: (false, true) gives five entries, while
     * (true, true) or (false, false) gives four.
     */
    public List buildPdfItems(boolean isHideAppendix, boolean isAccountTitle) {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.PDF_WITHOUT_APPENDIX, isPremiumPdf, false, ""));
        list.add(new FileMenuEntity(FileType.PDF_WITH_APPENDIX, isPremiumPdf, false, ""));
        list.add(new FileMenuEntity(FileType.PDF_WITHOUT_APPENDIX_ACCOUNT_TITLE, isPremiumPdf, false, ""));
        list.add(new FileMenuEntity(FileType.PDF_WITH_APPENDIX_ACCOUNT_TITLE, isPremiumPdf, false, ""));
        if (!isHideAppendix && isAccountTitle) {
            list.add(new FileMenuEntity(FileType.PDF_COMPARE_BUDGET, isPremiumPdf, false, ""));
        }
        return list;
    }

    /**
     * Excel counterpart of buildPdfItems: two entries, plus EXCEL_COMPARE_BUDGET under the same
     * condition.
     */
    public List buildExcelItems(boolean isHideAppendix, boolean isAccountTitle) {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.EXCEL, isPremiumExcel, false, ""));
        list.add(new FileMenuEntity(FileType.EXCEL_ACCOUNT_TITLE, isPremiumExcel, false, ""));
        if (!isHideAppendix && isAccountTitle) {
            list.add(new FileMenuEntity(FileType.EXCEL_COMPARE_BUDGET, isPremiumExcel, false, ""));
        }
        return list;
    }

    /**
     * These are the only entries built with isNeedDate true. Their date starts empty and can be
     * filled later through setDate.
     */
    public List buildAccountantItems() {
        List list = new ArrayList();
        list.add(new FileMenuEntity(FileType.ACCOUNTANT, isPremiumAccountant, true, ""));
        list.add(new FileMenuEntity(FileType.ACCOUNTANT_ACCOUNT_TITLE, isPremiumAccountant, true, ""));
        return list;
    }
}

/*
 * Describes each choice in the file menus. Most rows take file_type from their FileFormat, set one
 * flag, and leave the others at their defaults. Which constructor a row picks fixes its appendix,
 * detail and subtype values. getValue() is what is sent to the server.
 */
package com.rallavan.valvatec.dialog.file_menu.entity;

import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;

/**
 * A row of the file menus: the format sent to the server as file_type, whether the file adds the
 * appendix or the detail, and the classified-expenditure subtype of a detail row. WEB asks for
 * the on-screen data and has no file format.
 */
public enum FileType {
    /**
     * WEB uses the full constructor because its format is null. The shorter constructors call
     * fileFormat.getType() and would throw on a null format.
     */
    WEB(null, "web", false, false, null, "Web"),
    PDF(FileFormat.PDF, "PDF"),
    PDF_WITHOUT_APPENDIX(FileFormat.PDF, false, "PDF without appendix"),
    PDF_WITH_APPENDIX(FileFormat.PDF, true, "PDF with appendix"),
    PDF_WITHOUT_APPENDIX_ACCOUNT_TITLE(FileFormat.PDF, false, "PDF by account title"),
    PDF_WITH_APPENDIX_ACCOUNT_TITLE(FileFormat.PDF, true, "PDF by account title with appendix"),
    PDF_COMPARE_BUDGET(FileFormat.PDF, "PDF budget comparison"),
    /**
     * The literal null cannot bind to a boolean, so this call resolves to the detail constructor.
     * The row is a detail row (useDetail true) with no subtype.
     */
    PDF_DETAIL(FileFormat.PDF, null, "PDF detail"),
    PDF_DETAIL_ACCOUNT_TITLE(FileFormat.PDF, ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE, "PDF detail by account title"),
    PDF_DETAIL_SUB_ACCOUNT_TITLE(FileFormat.PDF, ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE, "PDF detail by sub account title"),
    PDF_DETAIL_COST_CENTER(FileFormat.PDF, ClassifiedExpendituresTypeEnum.COST_CENTER, "PDF detail by cost center"),
    EXCEL(FileFormat.EXCEL, "Excel"),
    /**
     * This row uses the two-argument constructor, so it is neither a detail row nor carries a
     * subtype. Its value matches that of EXCEL.
     */
    EXCEL_ACCOUNT_TITLE(FileFormat.EXCEL, "Excel by account title"),
    EXCEL_COMPARE_BUDGET(FileFormat.EXCEL, "Excel budget comparison"),
    EXCEL_DETAIL(FileFormat.EXCEL, null, "Excel detail"),
    EXCEL_DETAIL_ACCOUNT_TITLE(FileFormat.EXCEL, ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE, "Excel detail by account title"),
    EXCEL_DETAIL_SUB_ACCOUNT_TITLE(FileFormat.EXCEL, ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE, "Excel detail by sub account title"),
    EXCEL_DETAIL_COST_CENTER(FileFormat.EXCEL, ClassifiedExpendituresTypeEnum.COST_CENTER, "Excel detail by cost center"),
    ACCOUNTANT(FileFormat.ACCOUNTANT, "Accountant file"),
    ACCOUNTANT_ACCOUNT_TITLE(FileFormat.ACCOUNTANT, "Accountant file by account title"),
    /**
     * The print rows take their value from the PDF format, so the server receives the same
     * file_type as for PDF. Only the enum constant tells them apart.
     */
    PRINT_RECEIVE(FileFormat.PDF, "Print receive"),
    PRINT_RECEIVE_DETAIL(FileFormat.PDF, "Print receive with detail"),
    PRINT_PAYMENT(FileFormat.PDF, "Print payment"),
    PRINT_PAYMENT_DETAIL(FileFormat.PDF, "Print payment with detail");

    private final FileFormat fileFormat;
    private final String value;
    private final boolean addAppendix;
    private final boolean useDetail;
    private final ClassifiedExpendituresTypeEnum subType;
    private final String title;

    /**
     * Every other constructor delegates here, and each sets a fixed subset of the flags.
     */
    FileType(FileFormat fileFormat, String value, boolean addAppendix, boolean useDetail,
             ClassifiedExpendituresTypeEnum subType, String title) {
        this.fileFormat = fileFormat;
        this.value = value;
        this.addAppendix = addAppendix;
        this.useDetail = useDetail;
        this.subType = subType;
        this.title = title;
    }

    FileType(FileFormat fileFormat, String title) {
        // fileFormat must not be null, because its getType() supplies the value. The row has no
        // appendix, no detail and no subtype.
        this(fileFormat, fileFormat.getType(), false, false, null, title);
    }

    FileType(FileFormat fileFormat, boolean addAppendix, String title) {
        // Only the appendix flag varies. Detail stays false and subtype stays null.
        this(fileFormat, fileFormat.getType(), addAppendix, false, null, title);
    }

    /**
     * A detail row.
     */
    FileType(FileFormat fileFormat, ClassifiedExpendituresTypeEnum subType, String title) {
        // A detail row never adds the appendix. A null subType stands for the plain detail row.
        this(fileFormat, fileFormat.getType(), false, true, subType, title);
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    /**
     * The file_type that the server is sent.
     */
    public String getValue() {
        return value;
    }

    public boolean isAddAppendix() {
        return addAppendix;
    }

    public boolean isUseDetail() {
        return useDetail;
    }

    public ClassifiedExpendituresTypeEnum getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }
}

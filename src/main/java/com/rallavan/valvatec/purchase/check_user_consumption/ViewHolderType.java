package com.rallavan.valvatec.purchase.check_user_consumption;

/**
 * انواع نما
 */
public enum ViewHolderType {

    /**
     * These codes are RecyclerView view types; the adapter matches them through getType, so each
     * must stay unique. INFO is also the fallback after errors.
     */
    INFO(1),
    /**
     * عنوان مالک
     */
    OWNER_HEADER(2),
    /**
     * مالک
     */
    OWNER(3),
    /**
     * عنوان فعال کاربران
     */
    ACTIVE_HEADER(4),
    /**
     * کاربران فعال
     */
    ACTIVE(5),
    /**
     * کاربران ناشناس فعال
     */
    UNKNOWN_ACTIVE(6),
    /**
     * عنوان المتظار کاربران
     */
    PENDING_HEADER(7),
    /**
     * کاربران در المتظار
     */
    PENDING(8),
    /**
     * کاربران ناشناس المتظار
     */
    UNKNOWN_PENDING(9),
    /**
     * عنوان غیر فعال کاربران
     */
    INACTIVE_HEADER(10),
    /**
     * کاربران غیر فعال
     */
    INACTIVE(11);

    private final int type;

    ViewHolderType(int type) {
        this.type = type;
    }

    /**
     * دریافت حالت
     *
     * @return حالت
     */
    public int getType() {
        return type;
    }

}

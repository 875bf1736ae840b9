/*
 * Flags, each tied to a fixed int id from 1 to 7, that ConverterLogHelp maps to and from ints.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.converter;

public enum LogHelpEnum {
    SHOW_FIRST_ASSIGN_USER(1),
    IS_ADDED_EVENT_CALENDAR(2),
    NOT_SHOW_DIALOG_INFO_OFFLINE(3),
    NOT_SHOW_DIALOG_INFO_PANEL_MANAGER(4),
    NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE(5),
    CHECK_AUTO_START(6),
    SUPPORT_APPLICATION(7);

    /**
     * Checks ids 1 to 6 in turn; every other int, such as 0, 7 or 99, falls through to
     * SUPPORT_APPLICATION, so lookup never returns null.
     */
    public static LogHelpEnum fromId(int id) {
        if (SHOW_FIRST_ASSIGN_USER.getId() == id) return SHOW_FIRST_ASSIGN_USER;
        else if (IS_ADDED_EVENT_CALENDAR.getId() == id) return IS_ADDED_EVENT_CALENDAR;
        else if (NOT_SHOW_DIALOG_INFO_OFFLINE.getId() == id)
            return NOT_SHOW_DIALOG_INFO_OFFLINE;
        else if (NOT_SHOW_DIALOG_INFO_PANEL_MANAGER.getId() == id)
            return NOT_SHOW_DIALOG_INFO_PANEL_MANAGER;
        else if (NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE.getId() == id)
            return NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE;
        else if (CHECK_AUTO_START.getId() == id)
            return CHECK_AUTO_START;
        return SUPPORT_APPLICATION;
    }

    private final int id;

    LogHelpEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

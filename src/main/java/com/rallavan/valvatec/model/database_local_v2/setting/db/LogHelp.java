/*
 * Holds one help-panel record: which help entry it is, the user it belongs to, and whether it has
 * already been shown. LogHelpUtils reads and writes it, taking the row id from the enum's id.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.db;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;

/****
 * لاگ مربوط به راهنمای برنامه
 * log show or not for the first time
 */
public class LogHelp {

    private Long id;
    /**
     * Set to true once the help has been shown; nothing in the shown code sets it back to false.
     */
    private boolean isShow;
    private LogHelpEnum type;
    private Long userId;

    public Long getId() {
        return id;
    }

    public LogHelpEnum getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public void setType(LogHelpEnum type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

/*
 * Holds a polled file's id and whether a status request for it is in flight; the presenter sets
 * both fields explicitly.
 */
package com.rallavan.valvatec.report.file_history;

public class StateCreatingFile {

    private Long id;
    private Boolean isCheckFile;

    public Long getId() {
        return id;
    }

    public Boolean isCheckFile() {
        return isCheckFile;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCheckFile(Boolean checkFile) {
        isCheckFile = checkFile;
    }
}

/*
 * Describes one image attached to a draft: a file path and name, a uuid, a sending time, a
 * DraftStateEnum state and a creation string, plus two pairs of payment and receive ids.
 * DraftPaymentFull and DraftReceiveFull fetch these rows by the draft's id; the class itself only
 * holds values and checks nothing.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.db;

import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;

public class DraftImage {

    private Long id;

    /**
     * Kept separate from the draft ids below; every id here is a boxed Long, so an unset one is
     * null rather than 0.
     */
    private Long realPaymentId, realReceiveId;
    private Long draftPaymentId, draftReceiveId;
    private String path;
    private String name;
    private String uuid;
    /**
     * Boxed, so null is distinct from a sending time of zero.
     */
    private Long sendingTime;
    private DraftStateEnum state;

    /**
     * Stored as text; nothing here parses or checks its format.
     */
    private String createAt;

    public String getCreateAt() {
        return createAt;
    }

    public Long getDraftPaymentId() {
        return draftPaymentId;
    }

    public Long getDraftReceiveId() {
        return draftReceiveId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Long getRealPaymentId() {
        return realPaymentId;
    }

    public Long getRealReceiveId() {
        return realReceiveId;
    }

    public Long getSendingTime() {
        return sendingTime;
    }

    public DraftStateEnum getState() {
        return state;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDraftPaymentId(Long draftPaymentId) {
        this.draftPaymentId = draftPaymentId;
    }

    public void setDraftReceiveId(Long draftReceiveId) {
        this.draftReceiveId = draftReceiveId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealPaymentId(Long realPaymentId) {
        this.realPaymentId = realPaymentId;
    }

    public void setRealReceiveId(Long realReceiveId) {
        this.realReceiveId = realReceiveId;
    }

    public void setSendingTime(Long sendingTime) {
        this.sendingTime = sendingTime;
    }

    public void setState(DraftStateEnum state) {
        this.state = state;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}

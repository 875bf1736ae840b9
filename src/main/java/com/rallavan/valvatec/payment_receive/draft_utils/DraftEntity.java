/*
 * Wraps one stored offline draft, either a payment or a receive, behind a single interface for the
 * draft list. The model field picks which of the two wrapped drafts each getter reads, so the
 * matching one must not be null. State and server message can change, and the presenter updates
 * them as sending reports progress, while project data is looked up from the repository by the
 * draft's project user id.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;

public class DraftEntity {
    /**
     * The owner id used with the draft's project user id to look up its project.
     */
    private final long userId;
    private Long id;
    private String serverMessage;
    private ProjectFull projectFull = null;
    /**
     * PAYMENT reads the payment draft; any other value, including IMAGE, reads the receive draft.
     */
    private OfflineModel model;
    private DraftStateEnum state;
    private final DraftReceiveFull draftReceiveFull;
    private final DraftPaymentFull draftPaymentFull;

    /**
     * Either draft argument may be null as long as it is the side that model does not select.
     */
    public DraftEntity(long userId,Long id,OfflineModel model,DraftStateEnum state,String serverMessage,
                       DraftReceiveFull draftReceiveFull,DraftPaymentFull draftPaymentFull){
        this.userId = userId;
        this.id = id;
        this.model = model;
        this.state = state;
        this.serverMessage = serverMessage;
        this.draftReceiveFull = draftReceiveFull;
        this.draftPaymentFull = draftPaymentFull;
    }

    /**
     * Reads from the payment draft for PAYMENT, and from the receive draft for any other model.
     */
    public long getAmount(){
        return model == OfflineModel.PAYMENT ? draftPaymentFull.getDraftPayment().getAmount() : draftReceiveFull.getDraftReceive().getAmount();
    }

    /**
     * Returns an empty string if the project cannot be looked up or read.
     */
    public String getUnit(){
        try {
            return getProjectFull().getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDate(){
        return model == OfflineModel.PAYMENT ? draftPaymentFull.getDraftPayment().getDate() : draftReceiveFull.getDraftReceive().getDate();
    }

    public String getDescription(){
        return model == OfflineModel.PAYMENT ? draftPaymentFull.getDraftPayment().getDescription() : draftReceiveFull.getDraftReceive().getDescription();
    }
    public DraftPaymentFull getDraftPaymentFull(){
        return draftPaymentFull;
    }

    public DraftReceiveFull getDraftReceiveFull(){
        return draftReceiveFull;
    }

    public Long getId(){
        return id;
    }

    public int getAttachmentCount(){
        // Counts the images of the side chosen by model; it agrees with hasAttachment, which is
        // true only when this is not zero.
        return (model == OfflineModel.PAYMENT ? draftPaymentFull.getDraftImages() : draftReceiveFull.getDraftImages()).size();
    }

    public OfflineModel getModel(){
        return model;
    }

    // The looked-up project is not stored in the field, so each call queries the repository again.
    public ProjectFull getProjectFull(){
        ProjectFull projectFull = this.projectFull;
        if(projectFull == null){

            projectFull = ProjectRepository.getProjectFull(
                    userId,
                    model == OfflineModel.PAYMENT ? getDraftPaymentFull().getDraftPayment().getProjectUserId() : getDraftReceiveFull().getDraftReceive().getProjectUserId()
            );
        }
        return projectFull;
    }

    /**
     * Returns an empty string on any failure, so that sorting and row labels still get a value.
     */
    public String getProjectTitle(){
        try {
            return getProjectFull().getProject().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getServerMessage() {
        return serverMessage;
    }
    public DraftStateEnum getState() {
        return state;
    }

    public String getTime(){
        return model == OfflineModel.PAYMENT ? draftPaymentFull.getDraftPayment().getTime() : draftReceiveFull.getDraftReceive().getTime();
    }

    public boolean hasAttachment(){
        return model == OfflineModel.PAYMENT ? draftPaymentFull.getDraftImages().size() != 0 : draftReceiveFull.getDraftImages().size() != 0;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public void setState(DraftStateEnum state) {
        this.state = state;
    }

    /**
     * Only pending and failed drafts can be opened again or deleted from the list.
     */
    public boolean canRetry(){
        return getState() == DraftStateEnum.PENDING || getState() == DraftStateEnum.ERROR;
    }

    public boolean hasErrorMessage(){
        // True only for ERROR with a message that is neither null nor empty; the row then shows
        // this message in place of the state label.
        return getState() == DraftStateEnum.ERROR && getServerMessage() != null && !getServerMessage().isEmpty();
    }

}

/*
 * Holds one activity log record: who acted (first name, last name, phone), a description, a type,
 * a raw creation timestamp string, target user ids kept as JSON array text, and an optional reason
 * kept as separate title and text fields. Readers get derived values rather than raw fields.
 * getHtmlDescription joins getDisplayName, the description and getReason into an HTML fragment.
 * getTargetUserIds re-parses the JSON text on every call, and containsTargetUserId scans that
 * freshly parsed list. setUser and setReason copy values out of other objects instead of keeping
 * references to them.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActivityLogEntity implements Serializable {
    private Long id;
    private String firstName, lastName;
    private String phoneNumber;
    private String description;
    private ActivityLogTypeEnum type;
    /**
     * Raw timestamp text; it is never returned as stored, only split by MyTimeUtils into a date
     * part (getCreateAt) and an hour-minute part (getCreateAtTime).
     */
    private String createAt;
    /**
     * JSON array text such as "[3,7]"; it stays a string so the entity serializes as plain text,
     * and it is parsed on each read.
     */
    private String targetUserIds;
    /**
     * The reason is stored flat as title plus text; getReason rebuilds an object from these only
     * when the title is non-empty.
     */
    private String reasonTitle;
    private String reasonText;

    public String getCreateAt() {
        // Returns MyTimeUtils.getDatePart of the stored string, so a caller never sees the raw
        // value through this getter.
        return MyTimeUtils.getDatePart(createAt);
    }

    public String getDescription() {
        return description;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHtmlDescription() {
        String result = "<b>" + getDisplayName() + "</b> " + getDescription();
        // getReason returns a new object on each call. The reason line is appended only when the
        // title is non-empty and the text is non-empty: title "Cause" with text "" adds nothing,
        // and a non-empty text under an empty title adds nothing either.
        if (getReason() != null && getReason().getText() != null && !getReason().getText().isEmpty()) {
            result += "<br><br><b>" + getReason().getTitle() + ":</b> " + getReason().getText();
        }
        return result;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Yields null when the title is null or empty, even if reasonText is set. Otherwise it returns
     * a fresh LogReasonEntity, so edits to the returned object never reach this entity; use
     * setReason or the field setters.
     */
    public LogReasonEntity getReason() {
        LogReasonEntity reason = null;
        if (reasonTitle != null && !reasonTitle.isEmpty()) {
            reason = new LogReasonEntity();
            reason.setTitle(reasonTitle);
            reason.setText(reasonText);
        }
        return reason;
    }

    /**
     * Returns a raw List whose elements are Long, which is why containsTargetUserId casts it. Text
     * "[3,7]" gives [3, 7]. Text that does not parse as a JSON array of numbers prints a stack
     * trace and yields an empty list rather than throwing.
     */
    public List getTargetUserIds() {
        try {
            List<Long> result = new ArrayList<>();
            JSONArray entries = new JSONArray(targetUserIds);

            for (int i = 0; i < entries.length(); i++) {
                result.add(entries.getLong(i));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public String getCreateAtTime() {
        return MyTimeUtils.getHourMinute(createAt);
    }

    public ActivityLogTypeEnum getType() {
        return type;
    }

    /**
     * Builds "first last" from whichever parts are non-null and non-empty. With first name "Ali"
     * and no last name the result is "Ali " with a trailing space. With neither part, it falls
     * back to the phone number passed through ShowNumberUtils.toPersianDigits. Any exception gives
     * "".
     */
    public String getDisplayName() {
        try {
            String result = "";
            if (getFirstName() != null && !getFirstName().equals("")) {
                result += getFirstName() + " ";
            }
            if (getLastName() != null && !getLastName().equals("")) {
                result += getLastName();
            }
            if (result.equals("")) {
                result = ShowNumberUtils.toPersianDigits(getPhoneNumber());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Copies title and text out of reason and keeps no reference to it. A null argument throws
     * NullPointerException here, because nothing catches it.
     */
    public void setReason(LogReasonEntity reason) {
        this.reasonTitle = reason.getTitle();
        this.reasonText = reason.getText();
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public void setReasonTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public void setTargetUserIds(String targetUserIds) {
        this.targetUserIds = targetUserIds;
    }

    public void setType(ActivityLogTypeEnum type) {
        this.type = type;
    }

    /**
     * Copies only name and phone number from the user; the User object is not kept, so later edits
     * to it are not seen. A null user throws NullPointerException.
     */
    public void setUser(User user) {
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.phoneNumber = user.getPhoneNumber();
    }

    /**
     * Re-parses the JSON text through getTargetUserIds and compares entries with equals. A null
     * argument never matches, and unparseable or empty text gives false.
     */
    public boolean containsTargetUserId(Long targetUserId) {
        try {
            for (Long l : (List<Long>) getTargetUserIds()) {
                if (l.equals(targetUserId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

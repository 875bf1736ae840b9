/*
 * Stores a memo row with a date, a description and a creator id. It splits the description at its
 * first "\n" into a first line and a body. isContentEqual compares only date and description, so
 * memos with different ids or creators can be equal.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

import com.rallavan.valvatec.utils.CompareUtils;

public class Memo implements Cloneable {

    private Long id;

    private String date;

    private String description;

    private Long creatorUserId;

    /**
     * A null memo argument throws inside the try, and the catch turns it into false.
     */
    public boolean isContentEqual(Memo memo) {
        try {
            if (CompareUtils.isDifferentString(getDate(), memo.getDate()))
                return false;
            if (CompareUtils.isDifferentString(getDescription(), memo.getDescription()))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public String getDate() {
        return date;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    // Text after the first line break, or empty if there is none.
    public String getDescriptionBody() {
        try {
            // For "Buy\nmilk\neggs" the break is at index 3 and the body is "milk\neggs". A null
            // description throws here and the catch returns "".
            int indexOfEndLine = this.description.indexOf("\n");
            // A break at index 0 counts as no break: for "\nabc" the body is "", while
            // getFirstLine returns the whole string.
            if (indexOfEndLine <= 0)
                return "";
            return this.description.substring(indexOfEndLine + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike getDescriptionBody there is no try here, so a null description throws
     * NullPointerException. For "Buy\nmilk" this returns "Buy". For "\nmilk" it returns the whole
     * text, because index 0 fails the > 0 test.
     */
    public String getFirstLine() {
        int indexOfEndLine = this.description.indexOf("\n");
        if (indexOfEndLine > 0)
            return this.description.substring(0, indexOfEndLine);
        return this.description;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean hasDescription() {
        return description != null && !description.isEmpty();
    }

    /**
     * getDescriptionBody never returns null, so this is true only when non-empty text follows a
     * first break at index 1 or later. For "a\n" the body is "" and the result is false.
     */
    public boolean hasDescriptionBody() {
        return getDescriptionBody() != null && !getDescriptionBody().isEmpty();
    }

}

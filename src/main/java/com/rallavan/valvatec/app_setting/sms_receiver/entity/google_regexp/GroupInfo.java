package com.rallavan.valvatec.app_setting.sms_receiver.entity.google_regexp;

import java.io.Serializable;

/**
 * Holds the necessary information to locate a group embedded
 * in an extended regexp.
 */
public class GroupInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields do not
     * change.
     */
    private static final long serialVersionUID = 1L;
    /** The group index, as returned by {@code Matcher#group(int)} */
    private final int groupIndex;

    /**
     * The position where the group was parsed in the extended regexp.
     */
    private final int pos;

    /**
     * Constructor.
     * @param groupIndex The index of the group.
     * @param pos The position in the regexp.
     */
    public GroupInfo(int groupIndex, int pos) {
        this.groupIndex = groupIndex;
        this.pos = pos;
    }

    /**
     * Returns the group index.
     * @return The group index.
     */
    public int getGroupIndex() {
        return groupIndex;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof GroupInfo)) {
            return false;
        }
        // Both the position and the group index have to match.
        final GroupInfo i = (GroupInfo) o;
        return this.pos == i.pos && this.groupIndex == i.groupIndex;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Equal objects share both values, so their hashes agree. Different pairs can still
        // collide: (1, 2) and (2, 1) both hash to 3.
        return this.pos ^ this.groupIndex;
    }
}

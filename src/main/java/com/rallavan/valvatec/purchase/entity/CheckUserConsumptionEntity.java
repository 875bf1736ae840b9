/*
 * Holds the outcome of a user-consumption check: users grouped into active, pending and inactive
 * lists, an owner, and two plain counters for unknown active and unknown pending users. Callers
 * fill the lists through their getters, since the class has no list setters.
 */
package com.rallavan.valvatec.purchase.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import java.util.ArrayList;
import java.util.List;

public class CheckUserConsumptionEntity {
    /**
     * Each list starts empty, so its getter never returns null; the getter hands back this same
     * list, so adding to it changes this object.
     */
    private List<User> active = new ArrayList<>();
    private List<User> pending = new ArrayList<>();
    private List<User> inactive = new ArrayList<>();
    private User owner;
    private int unknownActiveCount;
    private int unknownPendingCount;

    public List<User> getActive() {
        return active;
    }

    public List<User> getInactive() {
        return inactive;
    }

    public User getOwner() {
        return owner;
    }

    public List<User> getPending() {
        return pending;
    }

    public int getUnknownActiveCount() {
        return unknownActiveCount;
    }

    public int getUnknownPendingCount() {
        return unknownPendingCount;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setUnknownActiveCount(int unknownActiveCount) {
        this.unknownActiveCount = unknownActiveCount;
    }

    public void setUnknownPendingCount(int unknownPendingCount) {
        this.unknownPendingCount = unknownPendingCount;
    }
}

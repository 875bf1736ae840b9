/*
 * Lists the two completion states a filter can include, each with a numeric code and a localized
 * label.
 */
package com.rallavan.valvatec.calendar_event.event_review.entity;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;

public enum EventStateEnum implements Serializable {
    DONE(1), UNDONE(0);

    private final int state;

    EventStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns an empty string if the resource lookup throws, for example with a null context, so
     * the label is never null.
     */
    public String getStateLabel(Context context){
        try {
            if(this == DONE){
                return context.getString(R.string.is_done);
            }
            else if(this == UNDONE){
                return context.getString(R.string.is_undone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Drawing contract the week presenter uses to label and restyle each of a week page's day cells by
 * index.
 */
package com.rallavan.valvatec.main.calender.week;

public interface WeekInterface {
    interface MainView {
        void setBackgroundNormal(int position);
        void setBackgroundSelect(int position);
        void setBackgroundToday(int position);

        void setInvisibleToday(int position);
        void setTextDay(int position, String day);
        void setVisibleToday(int position);
    }
}

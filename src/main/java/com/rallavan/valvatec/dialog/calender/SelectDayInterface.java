/*
 * Callback that receives the day the user picks in the calendar.
 */
package com.rallavan.valvatec.dialog.calender;

import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

public interface SelectDayInterface {

    void onSelectDay(PersianDate date);
}

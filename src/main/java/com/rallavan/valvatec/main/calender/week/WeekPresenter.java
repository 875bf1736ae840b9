/*
 * Holds one week page's state and decides how each day cell looks. setup stores the page's
 * positions, date range, selected and current day, and a selection callback. attachView must
 * follow before refresh, which reconciles the selection with the range, builds the week's date
 * list and redraws every cell. Taps come back through onDayClick, which moves the selection,
 * reports it through the callback and redraws.
 */
package com.rallavan.valvatec.main.calender.week;

import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class WeekPresenter {
    private PersianDate currentDay, startDate, endDate, selectDay;
    private SelectDayInterface selectDayInterface;
    private int weekPosition, totalPosition;
    private WeekInterface.MainView mainView;
    /**
     * One entry per cell index, filled from MyCalenderUtils.getWeekDays. A null entry is a cell
     * with no date: it is drawn as "-" and ignored on tap.
     */
    private List<PersianDate> entities = new ArrayList<>();

    private void loadEntities() {
        entities = MyCalenderUtils.getWeekDays(
                weekPosition, totalPosition, startDate, endDate
        );
    }

    private void syncSelectDay() {
        try {
            if (selectDay != null) {
                // Acts only when the selected day lies before startDate or after endDate. It moves
                // the selection to the same weekday in the entities list (a day of week of 3 maps
                // to index 2), or to the first non-null entry when that slot is null, and then
                // reports it. Any exception, such as null range dates or an index outside the
                // list, is printed and swallowed.
                if (
                        startDate.compareTo(selectDay) > 0 ||
                                endDate.compareTo(selectDay) < 0
                ) {
                    if (entities.get(selectDay.getDayOfWeek() - 1) == null) {
                        for (PersianDate entity : entities) {
                            if (entity != null) {
                                selectDay = entity;
                                break;
                            }
                        }
                    } else {
                        selectDay = entities.get(selectDay.getDayOfWeek() - 1);
                    }

                    selectDayInterface.onSelectDay(selectDay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every cell is redrawn on each call, so the previously selected cell is reset as well. Each
     * branch sets text, the today marker and the background, so no cell keeps stale styling.
     */
    private void updateViews() {
        for (int i = 0; i < entities.size(); i++) {
            PersianDate item = entities.get(i);

            if (item == null) {
                mainView.setTextDay(i, "-");
                mainView.setInvisibleToday(i);
                mainView.setBackgroundNormal(i);
            } else {
                // check select day
                if (item.isSameDay(selectDay)) {
                    mainView.setTextDay(i, ShowNumberUtils.toPersianNumber(item.getDay()));
                    mainView.setBackgroundSelect(i);
                    // The today marker appears only on the selected cell, matched against the
                    // currentDay given to setup.
                    if (item.isSameDay(currentDay))
                        mainView.setVisibleToday(i);
                    else mainView.setInvisibleToday(i);
                } else {
                    mainView.setTextDay(i, ShowNumberUtils.toPersianNumber(item.getDay()));
                    mainView.setInvisibleToday(i);

                    // Unselected cells compare with MyCalenderUtils.getToday() instead, and show
                    // today by background rather than by the marker.
                    if (item.isSameDay(MyCalenderUtils.getToday())) mainView.setBackgroundToday(i);
                    else mainView.setBackgroundNormal(i);
                }
            }
        }
    }

    public void onDayClick(int position) {
        try {
            PersianDate item = entities.get(position);
            // Null slots are ignored, and a position outside the list throws and is printed.
            if (item != null) {
                selectDay = item;
                selectDayInterface.onSelectDay(selectDay);

                updateViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setup(int weekPosition, int totalPosition, PersianDate startDate, PersianDate endDate, PersianDate selectDay, PersianDate currentDay, SelectDayInterface selectDayInterface) {
        this.weekPosition = weekPosition;
        this.totalPosition = totalPosition;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectDay = selectDay;
        this.currentDay = currentDay;
        this.selectDayInterface = selectDayInterface;
    }

    public void attachView(WeekInterface.MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * Needs setup and attachView first, since updateViews calls the view for every entry.
     */
    public void refresh() {
        syncSelectDay();
        loadEntities();
        updateViews();
    }
}

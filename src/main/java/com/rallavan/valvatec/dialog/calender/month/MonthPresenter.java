/*
 * Works out what one month page shows. refresh loads the month's dates for the page position,
 * decides whether a sixth row is needed and writes text and a background into every used cell. The
 * first date's day of week, counted from 1, sets the cell where day 1 appears, and selectDayAt
 * reverses that mapping for taps. setData and attachView must both be called before refresh, and
 * refresh before selectDayAt, since both index into the loaded dates.
 */
package com.rallavan.valvatec.dialog.calender.month;

import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class MonthPresenter {
    private int position;
    /**
     * Empty until refresh loads the month.
     */
    private List<PersianDate> entities = new ArrayList<>();
    private PersianDate selectDay;
    private PersianDate currentDay;
    private SelectDayInterface selectDayInterface;
    private MonthInterface.MainView mainView;

    private void loadEntities() {
        entities = MyCalenderUtils.getDatesOfMonth(
                MyCalenderUtils.indexToYear(position),
                MyCalenderUtils.nextMonth(position)
        );
    }

    private void renderDays() {
        // Day 1 sits in cell startPosition - 1: with startPosition 3 and 31 days, cells 2 to 32
        // show days and cell i shows entities[i - 2].
        int startPosition = entities.get(0).getDayOfWeek();

        for (int i = 0; i < 42; i++) {
            if (startPosition - 1 <= i && startPosition - 1 + entities.size() > i) {

                mainView.visibleLayout(i);

                PersianDate d = entities.get(i - startPosition + 1);

                // Selected takes priority over today, and both take priority over the Friday
                // colour.
                if (d.isSameDay(selectDay)) {

                    mainView.setTextSelect(i, ShowNumberUtils.formatNumber(d.getDay()));

                    mainView.setBackgroundDaySelect(i);
                } else if (d.isSameDay(currentDay)) {

                    mainView.setTextToday(i, ShowNumberUtils.formatNumber(d.getDay()));

                    mainView.setBackgroundDayToday(i);
                } else {

                    if (d.isFriday()) {

                        mainView.setTextHoliday(i, ShowNumberUtils.formatNumber(d.getDay()));
                    } else {

                        mainView.setTextNormal(i, ShowNumberUtils.formatNumber(d.getDay()));
                    }

                    mainView.setBackgroundDayNormal(i);
                }
            } else {

                mainView.invisibleLayout(i);
            }
        }
    }

    public void selectDayAt(int position) {
        // Reverses the mapping in renderDays: cell 2 with a first day of week 3 gives entities[0].
        selectDayInterface.onSelectDay(entities.get(position - entities.get(0).getDayOfWeek() + 1));
    }

    public void setData(PersianDate selectDay, PersianDate currentDay, int position, SelectDayInterface selectDayInterface) {
        this.selectDay = selectDay;
        this.currentDay = currentDay;
        this.position = position;
        this.selectDayInterface = selectDayInterface;
    }

    public void attachView(MonthInterface.MainView mainView) {
        this.mainView = mainView;
    }

    public void refresh() {
        loadEntities();
        // The last used cell is at size + dayOfWeek - 2, and below 35 the month fits in five rows:
        // 31 days starting on dayOfWeek 5 gives 34, while starting on dayOfWeek 6 gives 35 and
        // needs row 6.
        if (entities.size() + entities.get(0).getDayOfWeek() - 2 < 35) {
            mainView.hideRow6();
            mainView.hideDash6();
        } else {
            mainView.showRow6();
            mainView.showDash6();
        }

        renderDays();
    }
}

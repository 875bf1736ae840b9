/*
 * Works out which dates fill a month's grid and tells the view how to show each one. init stores
 * the user, the selected and current dates and a position, setMainView attaches the view, and
 * refresh then loads the month's dates and the dates that have tasks, decides whether a sixth row
 * is needed and styles every cell. onDaySelected maps a tapped cell back to a date, restyles the
 * grid and reports the date to the SelectDayInterface.
 */
package com.rallavan.valvatec.main.calender.month;

import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class MonthPresenter {
    private MonthInterface.MainView mainView;
    /**
     * Empty until refresh runs; onDaySelected before then throws on get(0), which its catch
     * absorbs.
     */
    private List<PersianDate> entities = new ArrayList<>();
    private List<String> dates = new ArrayList<>();
    private PersianDate selectDay, currentDay;
    private SelectDayInterface selectDayInterface;
    private int position;
    private Long userId;

    public void init(
            Long userId,
            PersianDate selectDay,
            PersianDate currentDay,
            int position,
            SelectDayInterface selectDayInterface
    ) {
        this.userId = userId;
        this.selectDay = selectDay;
        this.currentDay = currentDay;
        this.position = position;
        this.selectDayInterface = selectDayInterface;
    }

    public void setMainView(MonthInterface.MainView mainView) {
        this.mainView = mainView;
    }

    public void refresh() {
        loadEventDates();
        updateLastRowVisibility();
    }

    private void loadEventDates() {
        entities = MyCalenderUtils.getDatesOfMonth(
                MyCalenderUtils.indexToYear(position),
                MyCalenderUtils.nextMonth(position)
        );
        // The first and last dates bound the task query to this month.
        String firstDate = MyConvertFormatDate.formatDate(entities.get(0));
        String lastDate = MyConvertFormatDate.formatDate(entities.get(entities.size() - 1));
        dates = TaskUtils.getMonthCalendarTasks(userId, firstDate, lastDate);
    }

    private void updateLastRowVisibility() {
        int totalCells = 42;
        // The last used cell index is (dayOfWeek - 1) + size - 1, and row six starts at index 35.
        // For 31 days starting on day 3, 31 + 1 = 32 < 35, so the row is hidden; starting on day
        // 6, 31 + 4 = 35, so it is shown.
        if ((entities.size() + (entities.get(0).getDayOfWeek() - 2)) < (totalCells - 7)) {
            mainView.hideRow6();
            mainView.hideDash6();
        } else {
            mainView.showRow6();
            mainView.showDash6();
        }
        updateDayViews();
    }

    private void updateDayViews() {
        int AllDaysCalender = 42;
        int firstDayOfMonth = entities.get(0).getDayOfWeek();
        for (int i = 0; i < AllDaysCalender; i++) {

            // Cells from dayOfWeek - 1 up to that plus size - 1 hold this month; for a 30-day
            // month whose first day is 3, cells 2 to 31 are shown and the rest blanked.
            if (!(((firstDayOfMonth - 1) <= i) && (((firstDayOfMonth - 1) + entities.size()) > i))) {
                // tarikh e ghabl ya bad e in mah
                mainView.invisibleLayout(i);
            } else {
                // tarikh e har ruz
                mainView.visibleLayout(i);

                // Maps the cell back to the month's list: with first day 3, cell 2 gives entity 0,
                // the 1st.
                PersianDate date = entities.get(i - firstDayOfMonth + 1);
                String strDay = ShowNumberUtils.toPersianNumber(date.getDay());

                // Selection is checked first, so a selected today shows the selected style, and
                // today beats the Friday style.
                if (date.isSameDay(selectDay)) {
                    // rooz select shode
                    mainView.setStyleDaySelect(i, strDay);
                } else if (date.isSameDay(currentDay)) {
                    // rooz e emruz
                    mainView.setStyleDayToday(i, strDay);
                } else if (date.isFriday()) {
                    // rooz  ja't
                    mainView.setStyleDayHoliday(i, strDay);
                } else {
                    // rooz aadi
                    mainView.setStyleDayNormal(i, strDay);
                }

                // yadasht
                try {
                    // An exception while formatting or comparing leaves the marker hidden rather
                    // than stopping the loop over the remaining cells.
                    if (hasEventOnDate(MyConvertFormatDate.formatDate(date))) {
                        mainView.showIsEvent(i);
                    } else {
                        mainView.hideIsEvent(i);
                    }
                } catch (Exception e) {
                    mainView.hideIsEvent(i);
                }
            }
        }

    }

    private boolean hasEventOnDate(String date) {
        // Linear scan; a date matches only when its formatted string equals a returned task string
        // exactly.
        for (String value : dates) {
            if (value.equals(date)) {
                return true;
            }
        }
        return false;
    }

    public void onDaySelected(int clickedIndex) {
        try {
            int firstDayOfMonth = entities.get(0).getDayOfWeek();
            // Uses the inverse of the mapping in updateDayViews; an index outside the month makes
            // get throw, so selectDay stays unchanged and nothing is reported.
            selectDay = entities.get(clickedIndex - firstDayOfMonth + 1);
            updateDayViews();
            selectDayInterface.onSelectDay(selectDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

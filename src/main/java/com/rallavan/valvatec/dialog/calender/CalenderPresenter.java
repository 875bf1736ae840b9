/*
 * Holds the month the dialog shows and maps it to pager pages. Page 0 is month 1 of year 1390, and
 * there is one page per month up to month 12 of today's year plus 5. Navigation methods step
 * showYear and showMonth, refresh the four button states and ask the view to jump to the matching
 * page. Swipes come back through onPageSelected. initialize must be called once the view's widgets
 * exist, and selectDay forwards a picked day and closes the dialog.
 */
package com.rallavan.valvatec.dialog.calender;

import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

public class CalenderPresenter {
    // Variables
    private int showYear;
    private int showMonth;
    /**
     * Parsed from the constructor's date string; month pages use it to mark the selected day.
     */
    private final PersianDate daySelect;
    /**
     * Today's date; it sets the upper limit of today's year plus 5.
     */
    private final PersianDate currentDay;
    private final CalenderInterface.MainView mainView;

    CalenderPresenter(CalenderInterface.MainView calenderMainView, String date) {
        mainView = calenderMainView;
        daySelect = MyConvertFormatDate.parseDate(date);
        currentDay = MyCalenderUtils.getToday();
        // The selected date's month is shown first, otherwise today's month; if neither date
        // exists, showYear and showMonth keep their default of 0.
        if (daySelect != null) {
            showYear = daySelect.getYear();
            showMonth = daySelect.getMonth();
        } else if (currentDay != null) {
            showYear = currentDay.getYear();
            showMonth = currentDay.getMonth();
        } else {
            return;
        }

    }

    // Methods
    private int monthFromPosition(int position) {
        // Page 150 gives 151 % 12 = 7; page 11 gives 0, which the check below turns into 12.
        int month = (position + 1) % 12;

        if (month == 0) {
            return 12;
        }

        return month;
    }

    private int getPosition() {
        // Reverses the two helpers below: year 1402, month 7 gives 12 * 12 + 6 = 150.
        return (showYear - 1390) * 12 + showMonth - 1;
    }

    private int yearFromPosition(int position) {
        // Page 150 gives 150 / 12 + 1390 = 1402; the integer division drops the month.
        return (position / 12) + 1390;
    }

    private void scrollToShowMonth() {
        mainView.goToPosition(getPosition());
    }

    /**
     * Sets every button from the current month. The previous buttons stop at month 1 of 1390, and
     * the next buttons stop at month 12 of today's year plus 5, matching the first and last pages.
     */
    private void updateNavigationState() {
        // Year navigation
        if (showYear == 1390) {
            mainView.disablePreviousYear();
        } else {
            mainView.enablePreviousYear();
        }


        // Month navigation
        if (showYear == 1390 && showMonth == 1) {
            mainView.disablePreviousMonth();
        } else {
            mainView.enablePreviousMonth();
        }

        if (showYear == currentDay.getYear() + 5) {
            mainView.disableNextYear();
        } else {
            mainView.enableNextYear();
        }

        if (showYear == currentDay.getYear() + 5 && showMonth == 12) {
            mainView.disableNextMonth();
        } else {
            mainView.enableNextMonth();
        }
    }

    public void onPageSelected(int position) {
        // Derives the month from the page, so swipes and programmatic jumps both end up here.
        showYear = yearFromPosition(position);
        showMonth = monthFromPosition(position);
        updateNavigationState();
        String name = MonthlyReportUtils.formatMonthLabel(mainView.getContext(), showYear, showMonth);
        mainView.setTextMonth(name);
    }

    public void openGoToMonthDialog() {
        mainView.startDialogGoToMonth(showYear, showMonth);
    }

    public void nextMonth() {
        // Already on the last page.
        if (showYear == currentDay.getYear() + 5 && showMonth == 12) {
            return;
        }

        // December rolls over to January of the next year, so 1402/12 becomes 1403/1.
        if (showMonth == 12) {
            showMonth = 1;
            showYear++;
        } else {
            showMonth++;
        }

        updateNavigationState();
        scrollToShowMonth();
    }

    public void nextYear() {
        if (showYear == currentDay.getYear() + 5) {
            return;
        }

        // The month stays the same, so 1402/5 becomes 1403/5.
        showYear++;
        updateNavigationState();
        scrollToShowMonth();
    }

    public void previousMonth() {
        if (showYear == 1390 && showMonth == 1) {
            return;
        }

        // January rolls back to December of the previous year.
        if (showMonth == 1) {
            showMonth = 12;
            showYear--;
        } else {
            showMonth--;
        }

        updateNavigationState();
        scrollToShowMonth();
    }

    public void previousYear() {
        if (showYear == 1390) {
            return;
        }

        showYear--;
        updateNavigationState();
        scrollToShowMonth();
    }

    public void selectDay(PersianDate date) {
        // If the listener throws, the exception is printed and the dismiss call is skipped, so the
        // dialog stays open.
        try {
            mainView.selectDay(date);
            mainView.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPageCount() {
        // With today in 1403 this is (1408 - 1390 + 1) * 12 = 228 pages; the last is index 227,
        // month 12 of 1408.
        return ((currentDay.getYear() + 5) - 1390 + 1) * 12;
    }

    public PersianDate getCurrentDay() {
        return currentDay;
    }

    public PersianDate getDaySelect() {
        return daySelect;
    }


    /**
     * Takes the year and month as the go-to dialog gives them and applies them the way the arrow
     * buttons do.
     */
    public void goToMonth(int year, int month) {
        showYear = year;
        showMonth = month;
        updateNavigationState();
        scrollToShowMonth();
    }

    public void initialize() {
        // Sets the buttons, then the adapter on the current page, then jumps to that page without
        // animation. The label for this first page is set directly at the end.
        updateNavigationState();

        mainView.setViewPagerAdapter(getPosition());

        scrollToShowMonth();

        String name = MonthlyReportUtils.formatMonthLabel(mainView.getContext(), showYear, showMonth);
        mainView.setTextMonth(name);
    }
}

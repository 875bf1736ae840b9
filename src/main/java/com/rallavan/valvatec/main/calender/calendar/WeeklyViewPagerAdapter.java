/*
 * Feeds ViewPager2 one WeekFragment per week, with each page reading its range, selected day and
 * today from the shared calendar presenter. It follows the same pattern as the monthly adapter,
 * but passes switchOnMonthlyMode instead of setDaySelect as the page callback.
 */
package com.rallavan.valvatec.main.calender.calendar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallavan.valvatec.main.calender.week.WeekFragment;

public class WeeklyViewPagerAdapter extends FragmentStateAdapter {
    private final CalenderPresenter presenter;
    /**
     * The constructor is package-private, and the fragment manager and lifecycle go straight to
     * FragmentStateAdapter, which keeps page fragments tied to that lifecycle.
     */
    WeeklyViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, CalenderPresenter presenter) {
        super(fragmentManager, lifecycle);
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each week page receives its index, the week total and the range bounds, plus switchOnMonthlyMode
        // as the callback to switch views.
        return new WeekFragment(position, presenter.getTotalWeek(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDaySelect(), presenter.getCurrentDay(), presenter::switchOnMonthlyMode);
    }

    @Override
    public int getItemCount() {
        // The page count is the same getTotalWeek value that every WeekFragment receives. For
        // example, a total of 4 gives pages 0 to 3, each of which knows the total is 4.
        return presenter.getTotalWeek();
    }

}

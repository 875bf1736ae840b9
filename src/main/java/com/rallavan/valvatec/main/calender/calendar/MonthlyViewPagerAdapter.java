/*
 * Supplies ViewPager2 with one MonthFragment per page, taking every page's data from the shared
 * calendar presenter.
 */
package com.rallavan.valvatec.main.calender.calendar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallavan.valvatec.main.calender.month.MonthFragment;

public class MonthlyViewPagerAdapter extends FragmentStateAdapter {
    private final CalenderPresenter presenter;

    MonthlyViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, CalenderPresenter presenter) {
        super(fragmentManager, lifecycle);
        this.presenter = presenter;

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets the user id, the selected day, today, and its own index. It also gets
        // presenter::setDaySelect, so the page can write a new selection back to the presenter.
        return new MonthFragment(presenter.getUserId(), presenter.getDaySelect(), presenter.getCurrentDay(), position, presenter::setDaySelect);

    }

    @Override
    public int getItemCount() {
        // The count equals the current month index. For example, an index of 5 gives pages 0 to 4.
        return presenter.getCurrentMonthIndex();
    }

}

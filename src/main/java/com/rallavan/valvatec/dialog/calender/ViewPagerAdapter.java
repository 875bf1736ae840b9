/*
 * Supplies one MonthFragment per calendar page and takes the page count and each page's data from
 * CalenderPresenter.
 */
package com.rallavan.valvatec.dialog.calender;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallavan.valvatec.dialog.calender.month.MonthFragment;

public class ViewPagerAdapter extends FragmentStateAdapter {

    private final CalenderPresenter presenter;


    ViewPagerAdapter(
            @NonNull FragmentManager fragmentManager,
            @NonNull Lifecycle lifecycle,
            CalenderPresenter presenter
    ) {
        super(fragmentManager, lifecycle);
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets the selected day and today for highlighting, its own index, and
        // presenter::selectDay, so a tap in any month reaches the dialog.
        return new MonthFragment(
                presenter.getDaySelect(),
                presenter.getCurrentDay(),
                position,
                presenter::selectDay
        );
    }

    @Override
    public int getItemCount() {
        // Asks the presenter each time; the count depends on today's year.
        return presenter.getPageCount();
    }
}

/*
 * Feeds the start-page pager a new SlideShowPageFragment for each position, with the page count
 * read from StartPagePresenter so the pager, the indicator dots and the slideshow wrap-around all
 * use the same three pages.
 */
package com.rallavan.valvatec.login_register.start_page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallavan.valvatec.login_register.start_page.slider.SlideShowPageFragment;

public class StartPageViewPagerAdapter extends FragmentPagerAdapter {
    private final StartPagePresenter startPagePresenter;

    StartPageViewPagerAdapter(FragmentManager fm, StartPagePresenter presenter) {
        super(fm);
        this.startPagePresenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        return new SlideShowPageFragment(position);
    }

    @Override
    public int getCount() {
        return startPagePresenter.getPageCount();
    }
}

/*
 * Supplies one ShowImageFragment per presenter path, so page i and thumbnail i show the same file
 * in the same reversed order.
 */
package com.rallavan.valvatec.payment_receive.show_image;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallavan.valvatec.payment_receive.show_image.fragment.ShowImageFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final ShowImagePresenter showImagePresenter;

    ViewPagerAdapter(ShowImagePresenter showImagePresenter, FragmentManager fm) {
        super(fm);
        this.showImagePresenter = showImagePresenter;
    }

    @Override
    public int getCount() {
        return showImagePresenter.getPathCount();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet in the
        // manager, so a new fragment is built just then.
        return new ShowImageFragment(showImagePresenter.getPath(position));
    }
}

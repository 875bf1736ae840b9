/*
 * Feeds the purchase pager one PlanFragment per plan. Each fragment gets its plan, the default
 * duration id and the purchase flag from the PurchasePresenter when it is built, and every buy
 * click routes back to presenter.selectPlan. The item count is also read from the presenter each
 * time.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rallavan.valvatec.purchase.purchase_page.PurchasePresenter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final PurchasePresenter presenter;

    public ViewPagerAdapter(FragmentManager manager, PurchasePresenter presenter) {
        super(manager);
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getItemCount();
    }

    // -2 is POSITION_NONE, so pages are recreated when the data changes.
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for every request, so each page picks up current presenter data.
        PlanFragment planFragment = new PlanFragment(presenter.getItem(position), presenter.getDefaultItemId(), presenter.isPurchaseEnabled());
        planFragment.setOnClickBuyPlan(presenter::selectPlan);
        return planFragment;
    }

}

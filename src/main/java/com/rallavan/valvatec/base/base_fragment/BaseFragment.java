/*
 * Caches the host activity as a BaseActivity in onCreate and exposes it, along with that
 * activity's presenter, through the fragment-level IBaseView that BasePresenter relies on.
 */
package com.rallavan.valvatec.base.base_fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rallavan.valvatec.base.base_activity.BaseActivity;

public class BaseFragment extends Fragment implements IBaseView {

    private BaseActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) getActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseActivity getBaseActivity() {
        // Returns null until onCreate has run.
        return this.baseActivity;
    }

    @Override
    public com.rallavan.valvatec.base.base_activity.BasePresenter getActivityPresenter() {
        // Throws NullPointerException if called before onCreate has run.
        return getBaseActivity().getBasePresenter();
    }
}

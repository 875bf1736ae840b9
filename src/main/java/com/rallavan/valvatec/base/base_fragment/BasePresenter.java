package com.rallavan.valvatec.base.base_fragment;

import android.content.Context;

import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

public class BasePresenter<V extends IBaseView> {

    private final V view;

    public BasePresenter(IBaseView view) {
        // Unchecked cast. A view of the wrong type only fails later, where V is used.
        this.view = (V) view;
    }

    protected Context getContext() {
        // The context is the host activity, so it is null before the fragment's onCreate runs.
        return getView().getBaseActivity();
    }

    public V getView() {
        return view;
    }

    protected com.rallavan.valvatec.base.base_activity.BasePresenter getActivityPresenter2() {
        return getView().getActivityPresenter();
    }

    /**
     * The value comes from MyTimeUtils.generateUuid, not a clock reading.
     */
    protected String getCurrentTime() {
         return MyTimeUtils.generateUuid();
    }
}

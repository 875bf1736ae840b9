package com.rallavan.valvatec.base.base_fragment;

import com.rallavan.valvatec.base.base_activity.BaseActivity;

/**
 * Lets fragment presenters reach the host activity and that activity's presenter.
 */
public interface IBaseView {

    /**
     * @return activity base
     */
    BaseActivity getBaseActivity();


    /**
     * @return get activity presenter
     */
    com.rallavan.valvatec.base.base_activity.BasePresenter getActivityPresenter();
}

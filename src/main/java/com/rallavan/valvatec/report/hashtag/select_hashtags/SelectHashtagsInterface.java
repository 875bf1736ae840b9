/*
 * Contracts between the hashtag selection presenter and its views: MainView for the whole screen
 * and ItemView for the one row being bound.
 */
package com.rallavan.valvatec.report.hashtag.select_hashtags;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface SelectHashtagsInterface {
    interface MainView extends IBaseView{
        void setTitle();
        void setValueUseAnd(boolean useAnd);
        void notifyAdapter(int position);
        void notifyAdapter();
        void startHashtagReview(ReportFilter filter);
        void setResults();
    }
    interface ItemView{
        void setName(String name);
        void setValueCheckBox(boolean value);
    }
}

/*
 * Contracts between PlanPresenter and its views. The presenter calls into them, and the
 * implementations only turn each call into widget changes. MainView is implemented by
 * PlanFragment, ItemView and SpecificItemView by FeatureAdapter's rows, and ItemTimeView by
 * DurationAdapter's cards.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface PlanInterface {

    interface ItemView {
        void showTextBold(String text);

        void showTextNormal(String text);

    }

    interface SpecificItemView {
        void showText(String s);

    }

    /**
     * The page-level view. Its methods touch widgets found in onCreateView, so they are usable
     * only after that point.
     */
    interface MainView extends IBaseView {

        void setTitle(String titlePlan);

        void visibleDurations();

        void hideDurations();

        void visibleLayoutTrial();

        void invisibleLayoutTrial();

        void setTextBtnTrial(String btnTextTrial);

        void showDurationView();

        void hideDurationView();

        void setSubTitle(String subTitle);

        void setTitleColor(String titleColor);

        void setTextBtnBuy(String btnTextBuy);

        void setTextStandard(String textStandard);

        void notifyDurationAdapter();

        void notifyFeatureAdapter();

        void setSizeWithoutTrial();

        void setSizeWithTrial();

        void hideTextSpecial();

        void showTextSpecial(String textSpecial);

        void setTextBtnContactUs();

        void hideStandardView();

        /**
         * Takes primitive longs, which PlanFragment boxes into the Long parameters of
         * OnClickBuyPlan.
         */
        void selectBuy(long id, long planId, boolean buyWithTrial);

        void showStandardView();
    }

    /**
     * One duration card. Visibility and border colour come as paired show/hide and white/green
     * calls, so each bind should set both.
     */
    interface ItemTimeView {

        void setText(String text);

        void hideDiscountLayout();

        void hideRealPrice();

        void setBorderWhite();

        void setPrice(String paymentAmount);


        /**
         * A whole-number percentage. The card appends the "%" sign itself.
         */
        void setDiscountText(int discount);

        void showDiscountLayout();

        void setRealPrice(String defaultTotalPriceString);

        void showRealPrice();

        void setBorderGreen();
    }
}

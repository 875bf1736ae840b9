/*
 * Contracts between the draft presenter and its views: MainView for the whole screen, covering the
 * connectivity banner, the sending service, summary navigation and the empty state, and ItemView
 * for one list row, which the adapter builds anew for each bound row.
 */
package com.rallavan.valvatec.payment_receive.draft;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface DraftInterface {
    interface MainView extends IBaseView {
        void setTitle();

        void startSummary(int typeShow, Long id);

        void registerNetworkConnection();

        void showBanner();

        void hideBanner();

        void internetAvailable();

        void internetNotAvailable();

        void startServiceSending();

        void notifyChangeData();

        void notifyItemChanged(int position);

        void startDialogInfoOffline();

        void showEmptyState();

        void hideEmptyState();
    }

    /**
     * Icons are set through paired show and hide calls, so the presenter can state every icon's
     * visibility on each bind of a recycled row.
     */
    interface ItemView {
        void setType(String title);

        void setDate(String date);

        void setDescription(String description);

        void setAmount(String amount);

        void setUnit(String unit);

        void showPositiveIcon();

        void hidePositiveIcon();

        void showNegativeIcon();

        void hideNegativeIcon();

        void showTickIcon();

        void hideTickIcon();

        void showAttachIcon(String totalImage);

        void hideAttachIcon();

        void setTextState(String state);

        void setColorState(int color);

        void showMoreOption();

        void hideMoreOption();

        void showLoading();

        void hideLoading();
    }
}

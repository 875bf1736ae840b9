/*
 * Drives one plan page of the purchase pager. setData stores the plan, picks the selected duration
 * and the first gift duration, and trims the feature list; initData then pushes the title, colour
 * and visible sections to the MainView. Adapters size their lists with durationCount, getSize and
 * getTypeByPosition, then bind rows through setDataDurations, setDataFeatures and setDataSpecific,
 * using the item views registered by the setters. The button actions read the same shared state,
 * so setData must run before initData or any action, and many methods only print exceptions
 * instead of throwing them.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.purchase.entity.DurationEntity;
import com.rallavan.valvatec.purchase.entity.ItemInitPurchaseEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

public class PlanPresenter extends BasePresenter<PlanInterface.MainView> {
    /**
     * Set by setData; its feature list is changed in place there, and every later lookup reads
     * from it.
     */
    private ItemInitPurchaseEntity planEntity;
    /**
     * Duration whose row gets the green border and whose price is on the buy button;
     * actChangeDuration replaces it.
     */
    private DurationEntity durationSelectedEntity;
    /**
     * First duration flagged as gift, or null if none; it drives the trial layout and actTrialBuy.
     */
    private DurationEntity durationFreeGiftEntity;
    private PlanInterface.ItemTimeView itemTimeView;
    private PlanInterface.ItemView itemView;
    private PlanInterface.SpecificItemView specificItemView;
    private boolean trialEnabled;
    /**
     * True when the first feature is a non-null, non-empty string; when false, setData drops that
     * entry.
     */
    private boolean hasBold;

    public PlanPresenter(PlanInterface.MainView view) {
        super(view);
    }

    // The gift duration is not listed, so indexes at or after it are shifted by one.
    private DurationEntity getDurationEntityByIndex(int index) {
        // Example: durations [A, Gift, B] give gift index 1, so adapter index 0 maps to A and
        // index 1 maps to B. With no gift the sentinel exceeds the index, so no shift happens.
        if (findIndexForFreeGiftEntity() > index) {
            return planEntity.getDurations().get(index);
        }
        return planEntity.getDurations().get(index + 1);
    }

    private String getTextByIndex(int index) {
        return planEntity.getFeatures().get(index);
    }

    // Returns 10000 when there is no gift duration.
    private int findIndexForFreeGiftEntity() {
        // Only the first gift counts, matching the duration that setData stores as the free gift.
        for (int i = 0; i < planEntity.getDurations().size(); i++) {
            if (planEntity.getDurations().get(i).isGift()) {
                return i;
            }
        }
        return 10000;
    }

    /**
     * With an id, the match is by id; without one, the last non-gift duration wins, so [A, B,
     * Gift] selects B.
     */
    private void findSelectedEntity(ItemInitPurchaseEntity itemInitPurchaseEntity, Long idSelectItem) {
        try {
            if (idSelectItem != null) {
                for (DurationEntity durationEntity : itemInitPurchaseEntity.getDurations()) {
                    if (durationEntity.getId() == idSelectItem) {
                        durationSelectedEntity = durationEntity;
                        break;
                    }
                }
            } else {
                for (int i = itemInitPurchaseEntity.getDurations().size() - 1; i >= 0; i--) {
                    DurationEntity durationEntity = itemInitPurchaseEntity.getDurations().get(i);
                    if (!durationEntity.isGift()) {
                        durationSelectedEntity = durationEntity;
                        break;
                    }
                }
            }
            // This fallback applies only while nothing is selected yet, and it can pick a gift
            // duration if that is first.
            if (durationSelectedEntity == null && itemInitPurchaseEntity.getDurations().size() > 0) {
                durationSelectedEntity = itemInitPurchaseEntity.getDurations().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTextAccessBtn() {
        try {
            if (planEntity.isSpecial()) {
                getView().setTextBtnContactUs();
            } else {
                // Stored prices are divided by 10 before display, so 1500000 shows as 150000 with
                // group separators.
                getView().setTextBtnBuy(ShowNumberUtils.formatWithSeparators(durationSelectedEntity.getPrice() / 10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actBtnBuy() {
        try {
            if (planEntity.isSpecial()) {
                // Special plans have no price, so the buy button dials a phone number instead.
                getView().getBaseActivity().startUriTelephone("02100000000");
            } else {
                // A plan that cannot be bought shows its buy text in a dialog rather than starting
                // a purchase.
                if (planEntity.isBuyFlag()) {
                    getView().selectBuy(planEntity.getId(), durationSelectedEntity.getId(), false);
                } else {
                    getView().getActivityPresenter().showMessageDialog(planEntity.getBuyText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an adapter index, which is mapped past the gift entry. It then refreshes the button
     * price and redraws the list so the borders move.
     */
    public void actChangeDuration(int index) {
        try {
            durationSelectedEntity = getDurationEntityByIndex(index);
            setTextAccessBtn();
            getView().notifyDurationAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same buy gate as actBtnBuy, but with the gift duration and the trial flag set to
     * true.
     */
    public void actTrialBuy() {
        try {
            if (planEntity.isBuyFlag()) {
                getView().selectBuy(planEntity.getId(), durationFreeGiftEntity.getId(), true);
            } else {
                getView().getActivityPresenter().showMessageDialog(planEntity.getBuyText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts non-gift durations, capped at 2; for example, three regular durations and one gift
     * give 2.
     */
    public int durationCount() {
        int size = 0;
        for (DurationEntity d : planEntity.getDurations()) {
            if (!d.isGift()) {
                size++;
                if (size == 2) {
                    break;
                }
            }
        }
        return size;
    }

    public int getSize() {
        int size = planEntity.getFeatures().size();
        // The last-plan text adds one row after the features, so three features give a size of 4.
        if (planEntity.hasLastPlanText()) {
            size++;
        }
        return size;
    }

    public ViewHolderType getTypeByPosition(int position) {
        // The extra row sits at position features.size(), right after the final feature.
        if (planEntity.hasLastPlanText() && position == planEntity.getFeatures().size()) {
            return ViewHolderType.SPECIFIC;
        }
        return ViewHolderType.NORMAL;
    }

    public void setDataDurations(int index) {
        try {
            DurationEntity durationEntityAdapter = getDurationEntityByIndex(index);
            // Compares by id, so the selected row is still found when it is a different object
            // with the same id.
            if (durationSelectedEntity.getId() == durationEntityAdapter.getId()) {
                itemTimeView.setBorderGreen();
            } else {
                itemTimeView.setBorderWhite();
            }

            if (durationEntityAdapter.getPrice() < durationEntityAdapter.getRealPrice()) {
                itemTimeView.showDiscountLayout();
                // Discount rounds up: a real price of 300000 and a price of 200000 give 33.33,
                // which shows as 34.
                double percentDiscountDouble = ((durationEntityAdapter.getRealPrice() - durationEntityAdapter.getPrice()) * 100.0) / durationEntityAdapter.getRealPrice();
                int percentDiscount = (int) Math.ceil(percentDiscountDouble);
                itemTimeView.setDiscountText(percentDiscount);
                itemTimeView.showRealPrice();
                // Both prices go through the same division by 10 as the buy button.
                itemTimeView.setRealPrice(ShowNumberUtils.formatWithSeparators(durationEntityAdapter.getRealPrice() / 10));
            } else {
                itemTimeView.hideDiscountLayout();
                itemTimeView.hideRealPrice();
            }

            itemTimeView.setText(durationEntityAdapter.getText());
            itemTimeView.setPrice(ShowNumberUtils.formatWithSeparators(durationEntityAdapter.getPrice() / 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataFeatures(int index) {
        String text = getTextByIndex(index);
        // If setData removed a blank first feature, index 0 is the former second feature and shows
        // as normal text.
        if (index == 0 && hasBold) {
            itemView.showTextBold(text);
        } else {
            itemView.showTextNormal(text);
        }
    }

    public void setDataSpecific() {
        specificItemView.showText(planEntity.getLastPlanText());
    }

    public void setData(ItemInitPurchaseEntity planEntity, Long durationSelect, boolean trialEnabled) {
        this.planEntity = planEntity;
        this.trialEnabled = trialEnabled;
        // The selection is resolved before the gift scan; both read the same durations list.
        findSelectedEntity(planEntity, durationSelect);

        for (DurationEntity durationEntity : planEntity.getDurations()) {
            if (durationEntity.isGift()) {
                durationFreeGiftEntity = durationEntity;
                break;
            }
        }

        // With no features, hasBold keeps its previous value, which is false on the first call.
        if (planEntity.getFeatures() != null && planEntity.getFeatures().size() > 0) {
            hasBold = planEntity.getFeatures().get(0) != null && !planEntity.getFeatures().get(0).isEmpty();
        }

        if (!hasBold && planEntity.getFeatures().size() > 0) {
            // This removes the entry from the entity's own list, so anything else holding this
            // entity sees the shorter list.
            planEntity.getFeatures().remove(0);
        }
    }

    /**
     * Row binders register their view here before calling the matching setData method, which
     * writes into whichever view was set last.
     */
    public void setItemTimeView(PlanInterface.ItemTimeView itemTimeView) {
        this.itemTimeView = itemTimeView;
    }

    public void setItemView(PlanInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setSpecificItemView(PlanInterface.SpecificItemView specificItemView) {
        this.specificItemView = specificItemView;
    }

    public void initData() {
        // trialEnabled only picks the page sizing; whether the trial layout shows depends on a
        // gift duration existing.
        if (trialEnabled) {
            getView().setSizeWithTrial();
        } else {
            getView().setSizeWithoutTrial();
        }

        getView().setTitle(planEntity.getTitle());
        getView().setSubTitle(planEntity.getSubTitle());
        getView().setTitleColor(planEntity.getColor());
        getView().notifyFeatureAdapter();

        // Standard plans show only their buy text and skip durations, the trial layout and the
        // button text.
        if (planEntity.isStandard()) {
            getView().showStandardView();
            getView().hideDurationView();
            getView().setTextStandard(planEntity.getBuyText());
        } else {
            getView().hideStandardView();
            getView().showDurationView();

            if (planEntity.isSpecial()) {
                getView().hideDurations();
                getView().showTextSpecial(planEntity.getBuyText());
            } else {
                getView().hideTextSpecial();
                getView().visibleDurations();
                getView().notifyDurationAdapter();
            }

            if (durationFreeGiftEntity != null) {
                getView().visibleLayoutTrial();
                getView().setTextBtnTrial(durationFreeGiftEntity.getDescription());
            } else {
                getView().invisibleLayoutTrial();
            }

            setTextAccessBtn();
        }
    }

}

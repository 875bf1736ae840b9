/*
 * Shows the user's plan rows from the presenter: plan name, start and expiry dates, card colour,
 * icon, and which of the upgrade, extend and buy buttons appear. Binding a row attaches click
 * listeners that forward to the presenter's change, extend and buy actions. It then registers an
 * ItemPlanUser that writes into that holder, and finally calls bindPlanUserItem for the position.
 * Everything a row shows is set through the registered view's methods, while colours and icons are
 * resolved once in the constructor and shared by all rows.
 */
package com.rallavan.valvatec.project.project_setting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class PlanAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ProjectSettingPresenter presenter;
    private final int standardColor;
    private final int premiumColor;
    private final Drawable imageStandard;
    private final Drawable imagePremium;

    PlanAdapter(Activity activity, ProjectSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Resolved once here so each bind only applies them; the same two Drawable instances are
        // set on every row's icon.
        standardColor = ContextCompat.getColor(activity, R.color.gray_300);
        premiumColor = ContextCompat.getColor(activity, R.color.warning_450);
        imageStandard = ContextCompat.getDrawable(activity, R.drawable.ic_standard_plan);
        imagePremium = ContextCompat.getDrawable(activity, R.drawable.ic_premium_plan);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_plan_user_account, parent, false);
        return new ItemViewHolder(v);
    }

    private void bindHolder(final ItemViewHolder holder) {
        // The clicks pass no position, so the presenter's plan actions do not depend on which row
        // was tapped.
        holder.btnUpgradePremium.setOnClickListener(this::onUpgradeClick);
        holder.btnExtendPremium.setOnClickListener(this::onExtendClick);
        holder.btnGetPremium.setOnClickListener(this::onGetPremiumClick);
        // Registered after the listeners and before bindPlanUserItem; each bind replaces the view
        // the presenter held for the previous row.
        presenter.setItemPlanUser(new ProjectSettingInterface.ItemPlanUser() {
            // For name "X" and days "30", the text is the active_plan string followed by ": X -
            // 30".
            @Override
            public void setTypeCurrentPlan(String name, String days) {
                holder.planName.setText(activity.getString(R.string.active_plan) + ": " + name + " - " + days);
            }

            // Same as the current plan text, with the trial string added in parentheses, as in ":
            // X - 30 (" + trial + ")".
            @Override
            public void setTypeCurrentTrialPlan(String name, String days) {
                holder.planName.setText(activity.getString(R.string.active_plan) + ": " + name + " - " + days + " (" + activity.getString(R.string.trial) + ")");
            }

            // Uses the reserve_plan label in place of active_plan, with the same name and days
            // layout.
            @Override
            public void setTypeReserve(String name, String days) {
                holder.planName.setText(activity.getString(R.string.reserve_plan) + ": " + name + " - " + days);

            }

            // The free and premium setters each set both the card colour and the icon, so one call
            // fully replaces the look a recycled row had before.
            @Override
            public void setViewBackgroundAndIcFree() {
                holder.background.setCardBackgroundColor(standardColor);
                holder.icPlan.setImageDrawable(imageStandard);
            }

            @Override
            public void setViewBackgroundAndIcPremium() {
                holder.background.setCardBackgroundColor(premiumColor);
                holder.icPlan.setImageDrawable(imagePremium);
            }

            // A free plan shows no days part, only the label and the free string.
            @Override
            public void setNameFree() {
                holder.planName.setText(activity.getString(R.string.active_plan) + ": " + activity.getString(R.string.free));
            }

            @Override
            public void setExpireDate(String date) {
                holder.expireDate.setText(activity.getString(R.string.plan_expiration_data_with_colon) + " " + date);
            }

            // Free plans use the same expiry label followed by the without_expiration string
            // instead of a date.
            @Override
            public void setExpireDateFree() {
                holder.expireDate.setText(activity.getString(R.string.plan_expiration_data_with_colon) + " " + activity.getString(R.string.without_expiration));
            }

            @Override
            public void setStartDate(String date) {
                holder.startDate.setText(activity.getString(R.string.plan_start_data_with_colon) + " " + date);
            }

            // The start date, the dash and each button come as show and hide pairs. Because
            // holders are recycled, a row keeps the visibility a previous bind left until the
            // presenter calls one of the pair.
            @Override
            public void hideStartDate() {
                holder.startDate.setVisibility(View.GONE);
            }

            @Override
            public void showStartDate() {
                holder.startDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDash() {
                holder.dash.setVisibility(View.GONE);
            }

            @Override
            public void showDash() {
                holder.dash.setVisibility(View.VISIBLE);
            }

            // Visibility is toggled on the wrapping layouts, while clicks are set on the cards
            // inside them.
            @Override
            public void hideUpgrade() {
                holder.layoutBtnUpgradePremium.setVisibility(View.GONE);
            }

            @Override
            public void showUpgrade() {
                holder.layoutBtnUpgradePremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void showBuy() {
                holder.layoutBtnGetPremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideBuy() {
                holder.layoutBtnGetPremium.setVisibility(View.GONE);
            }

            @Override
            public void showExtend() {
                holder.layoutBtnExtendPremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideExtend() {
                holder.layoutBtnExtendPremium.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each handler ignores the clicked view and calls one presenter action.
     */
    private void onUpgradeClick(View view) {
        presenter.onChangePlanClick();
    }

    private void onExtendClick(View view) {
        presenter.onExtendPlanClick();
    }

    private void onGetPremiumClick(View view) {
        presenter.onBuyPlanClick();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder);
        presenter.bindPlanUserItem(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getPlanUserCount();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        DCTextView planName, expireDate, textGetPremium, startDate;
        MaterialCardView btnGetPremium, btnExtendPremium, background, btnUpgradePremium;
        View layoutBtnGetPremium, layoutBtnExtendPremium, layoutBtnUpgradePremium;
        ImageView icPlan;
        View dash;

        /**
         * Looks up all row views once per holder, so binding only sets text, colours and
         * visibility.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.planTypeBackground);
            planName = itemView.findViewById(R.id.planName);
            expireDate = itemView.findViewById(R.id.planExpireDate);
            btnGetPremium = itemView.findViewById(R.id.btnGetPremium);
            btnExtendPremium = itemView.findViewById(R.id.btnExtendPremium);
            icPlan = itemView.findViewById(R.id.planTypeIc);
            dash = itemView.findViewById(R.id.dash);
            startDate = itemView.findViewById(R.id.planStartDate);
            layoutBtnGetPremium = itemView.findViewById(R.id.layoutBtnGetPremium);
            layoutBtnExtendPremium = itemView.findViewById(R.id.layoutBtnExtendPremium);
            textGetPremium = itemView.findViewById(R.id.textGetPremium);
            layoutBtnUpgradePremium = itemView.findViewById(R.id.layoutBtnUpgradePremium);
            btnUpgradePremium = itemView.findViewById(R.id.btnUpgradePremium);
        }
    }
}

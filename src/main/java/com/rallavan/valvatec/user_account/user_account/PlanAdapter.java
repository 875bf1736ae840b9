/*
 * Drives the plan list on the account screen from the presenter. The constructor resolves two card
 * colours and two plan icons once. Each bind then installs click listeners and a callback tied to
 * the row before calling bindPlanUserItem. Through that callback the presenter chooses the label
 * text, the dates, the colour and icon, and which of the extend, upgrade and buy buttons are
 * visible. Button taps go straight to the presenter's change, extend and buy actions.
 */
package com.rallavan.valvatec.user_account.user_account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class PlanAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final UserAccountPresenter presenter;
    /**
     * Every row's style callbacks reuse these same values, so binding a row only assigns them and
     * loads no resources.
     */
    private final Drawable imageStandard, imagePremium;
    private final int standardColor, premiumColor;

    PlanAdapter(Activity activity, UserAccountPresenter presenter) {
        super();
        this.activity = activity;
        this.presenter = presenter;
        standardColor = androidx.core.content.ContextCompat.getColor(activity, R.color.gray_300);
        premiumColor = androidx.core.content.ContextCompat.getColor(activity, R.color.warning_450);
        imageStandard = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_standard_plan);
        imagePremium = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_premium_plan);
    }

    @Override
    public int getItemCount() {
        // Row count is delegated to the presenter, which must agree with the positions that
        // bindPlanUserItem accepts.
        return presenter.getPlanUserCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_plan_user_account, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder data = (ItemViewHolder) holder;
        bindItem(data);
        // bindItem must run first so the ItemPlanUser passed to the presenter refers to this
        // holder when bindPlanUserItem writes into it.
        presenter.bindPlanUserItem(position);
    }

    private void bindItem(ItemViewHolder holder) {
        // The click handlers ignore the row position; each button forwards to the same presenter
        // action whichever row was tapped.
        holder.btnUpgradePremium.setOnClickListener(event -> onUpgradeClick(event));
        holder.btnExtendPremium.setOnClickListener(event -> onExtendClick(event));
        holder.btnGetPremium.setOnClickListener(event -> onGetPremiumClick(event));
        presenter.setItemPlanUser(new UserAccountInterface.ItemPlanUser() {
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

            // Visibility is toggled on the wrapper layouts rather than the inner button cards, and
            // GONE leaves no empty space where a hidden action was.
            @Override
            public void hideExtend() {
                holder.layoutBtnExtendPremium.setVisibility(View.GONE);
            }

            @Override
            public void showExtend() {
                holder.layoutBtnExtendPremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideUpgrade() {
                holder.layoutBtnUpgradePremium.setVisibility(View.GONE);
            }

            @Override
            public void showUpgrade() {
                holder.layoutBtnUpgradePremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideBuy() {
                holder.layoutBtnGetPremium.setVisibility(View.GONE);
            }

            @Override
            public void showBuy() {
                holder.layoutBtnGetPremium.setVisibility(View.VISIBLE);
            }

            // Free plans get the expiration label followed by the without_expiration text instead
            // of a date.
            @Override
            public void setExpireDateFree() {
                holder.expireDate.setText(activity.getString(R.string.plan_expiration_data_with_colon) + " " + activity.getString(R.string.without_expiration));
            }

            @Override
            public void setNameFree() {
                holder.planName.setText(activity.getString(R.string.active_plan) + ": " + activity.getString(R.string.free));
            }

            // The premium and free styles each set both the card colour and the icon, so switching
            // style always updates the pair together.
            @Override
            public void setViewBackgroundAndIcPremium() {
                holder.background.setCardBackgroundColor(premiumColor);
                holder.icPlan.setImageDrawable(imagePremium);
            }

            @Override
            public void setViewBackgroundAndIcFree() {
                holder.background.setCardBackgroundColor(standardColor);
                holder.icPlan.setImageDrawable(imageStandard);
            }

            // Plan labels follow one pattern: a prefix string, a colon and a space, then the plan
            // and duration joined by a dash. For example, setTypeReserve("Pro", "3 months") gives
            // the reserve_plan text followed by ": Pro - 3 months", and the trial variant appends
            // the trial string in parentheses.
            @Override
            public void setTypeReserve(String typePlan, String typeDuration) {
                holder.planName.setText(activity.getString(R.string.reserve_plan) + ": " + typePlan + " - " + typeDuration);
            }

            @Override
            public void setTypeCurrentPlan(String typePlan, String typeDuration) {
                holder.planName.setText(activity.getString(R.string.active_plan) + ": " + typePlan + " - " + typeDuration);
            }

            @Override
            public void setTypeCurrentTrialPlan(String typePlan, String typeDuration) {
                holder.planName.setText(activity.getString(R.string.active_plan) + ": " + typePlan + " - " + typeDuration + " (" + activity.getString(R.string.trial) + ")");
            }

            // setExpireDate and setStartDate put a label string and a space before the date. The
            // presenter shows or hides the dash and the start date separately from these texts.
            @Override
            public void setExpireDate(String endDate) {
                holder.expireDate.setText(activity.getString(R.string.plan_expiration_data_with_colon) + " " + endDate);
            }

            @Override
            public void setStartDate(String startDate) {
                holder.startDate.setText(activity.getString(R.string.plan_start_data_with_colon) + " " + startDate);
            }
        });
    }

    private void onUpgradeClick(View event) {
        presenter.onChangePlanClicked();
    }

    private void onExtendClick(View event) {
        presenter.onExtendPlanClicked();
    }

    private void onGetPremiumClick(View event) {
        presenter.onBuyPlanClicked();
    }

    /**
     * Holds the views found once per inflated row. The layoutBtn fields wrap the button cards and
     * carry visibility, while the btn fields receive the clicks.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView background;
        DCTextView planName, expireDate, startDate;
        View layoutBtnUpgradePremium, layoutBtnExtendPremium, layoutBtnGetPremium;
        View dash;
        MaterialCardView btnUpgradePremium, btnExtendPremium, btnGetPremium;
        DCTextView textGetPremium;
        ImageView icPlan;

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

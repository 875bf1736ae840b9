/*
 * Displays one purchase plan: title and subtitle, a feature list, a duration grid, a buy button
 * and an optional trial link. The fragment is a passive MainView for PlanPresenter. The
 * constructor hands over the data, and onCreateView wires the views and adapters and then calls
 * initData; from then on, the presenter drives the screen through MainView calls. Buy and trial
 * clicks go to actBtnBuy and actTrialBuy. The presenter answers through selectBuy, which forwards
 * to the OnClickBuyPlan listener if one is set. Both adapters share this one presenter.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.purchase.entity.ItemInitPurchaseEntity;

import ir.valvatec.dcfontview.DCTextView;

public class PlanFragment extends BaseFragment implements PlanInterface.MainView {

    /**
     * Created once in the constructor and holds this fragment, so it outlives view recreation.
     * initData runs again on each onCreateView.
     */
    private final PlanPresenter presenter;

    private DurationAdapter durationAdapter;
    private FeatureAdapter featureAdapter;

    private DCTextView namePlan;
    private RecyclerView recyclerViewFeatures;
    private RecyclerView recyclerViewDurations;
    private LinearLayout layoutTrial;
    private DCTextView textTrial;
    private MaterialCardView btnBuy;
    private DCTextView textBuy;
    private LinearLayout layoutNormalBuy;
    private LinearLayout layoutStandard;
    private DCTextView subNamePlan;
    private DCTextView textStandard;
    private DCTextView textSpecial;

    /**
     * Pixel heights: getDimension returns a float, which the int cast truncates, for example 240.6
     * becomes 240.
     */
    private int height_plan_without_trial;
    private int height_plan_with_trial;

    /**
     * Null until setOnClickBuyPlan is called. selectBuy ignores the event while it is null.
     */
    private OnClickBuyPlan onClickBuyPlan;

    /**
     * findViews searches inside this root, so it must be inflated before findViews runs.
     */
    private View view;

    /**
     * The presenter gets its data before any view exists. Nothing is shown until onCreateView
     * calls initData.
     */
    public PlanFragment(ItemInitPurchaseEntity item, Long resellerId, boolean isVisibleLayoutTrial) {
        presenter = new PlanPresenter(this);

        presenter.setData(item, resellerId, isVisibleLayoutTrial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_plan, container, false);

        // Order matters here: initData can call setSize* and notify*, which use the found views,
        // the loaded heights and the adapters. All three must therefore be ready first.
        findViews();
        loadPlanHeights();
        setupAdapters();
        presenter.initData();

        return view;
    }

    private void setupAdapters() {
        featureAdapter = new FeatureAdapter(getContext(), presenter);
        // Features stack vertically, while durations sit two per row, so four durations fill two
        // rows.
        recyclerViewFeatures.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewFeatures.setAdapter(featureAdapter);

        durationAdapter = new DurationAdapter(getContext(), presenter);
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewDurations.setAdapter(durationAdapter);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClick(view);
            }
        });
        textTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrialClick(view);
            }
        });
    }

    private void loadPlanHeights() {
        height_plan_with_trial = (int) getResources().getDimension(R.dimen.with_trial_plan_with_height);
        height_plan_without_trial = (int) getResources().getDimension(R.dimen.without_trial_plan_height);
    }

    private void findViews() {
        namePlan = view.findViewById(R.id.namePlan);
        recyclerViewFeatures = view.findViewById(R.id.recyclerViewFeatures);
        recyclerViewDurations = view.findViewById(R.id.recyclerViewDurations);
        layoutTrial = view.findViewById(R.id.layoutTrial);
        textTrial = view.findViewById(R.id.textTrial);
        btnBuy = view.findViewById(R.id.btnBuy);
        textBuy = view.findViewById(R.id.textBuy);
        textStandard = view.findViewById(R.id.textStandard);
        layoutNormalBuy = view.findViewById(R.id.layoutNormalBuy);
        layoutStandard = view.findViewById(R.id.layoutStandard);
        subNamePlan = view.findViewById(R.id.subNamePlan);
        textSpecial = view.findViewById(R.id.textSpecial);
    }

    private void onBuyClick(View v) {
        presenter.actBtnBuy();
    }

    private void onTrialClick(View v) {
        presenter.actTrialBuy();
    }

    public void setOnClickBuyPlan(OnClickBuyPlan onClickBuyPlan) {
        this.onClickBuyPlan = onClickBuyPlan;
    }

    @Override
    public void setTitle(String title) {
        namePlan.setText(title);
    }

    @Override
    public void setTextBtnTrial(String textBtnTrial) {
        SpannableString spannableString = new SpannableString(textBtnTrial);
        // The underline covers the whole text, from 0 to its length. An empty label gets an empty
        // span.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        textTrial.setText(spannableString);
    }

    @Override
    public void visibleDurations() {
        recyclerViewDurations.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDurations() {
        recyclerViewDurations.setVisibility(View.GONE);
    }

    @Override
    public void visibleLayoutTrial() {
        layoutTrial.setVisibility(View.VISIBLE);
    }

    @Override
    public void invisibleLayoutTrial() {
        layoutTrial.setVisibility(View.GONE);
    }

    @Override
    public void showDurationView() {
        layoutNormalBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDurationView() {
        layoutNormalBuy.setVisibility(View.GONE);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subNamePlan.setText(subTitle);
    }

    @Override
    public void setTitleColor(String titleColor) {
        // parseColor accepts forms such as "#FF5722" but throws on a malformed value such as
        // "#12345". In that case the failure is logged and both backgrounds keep their previous
        // colour.
        try {
            namePlan.setBackgroundColor(Color.parseColor(titleColor));
            subNamePlan.setBackgroundColor(Color.parseColor(titleColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTextBtnBuy(String btnTextBuy) {
        // For btnTextBuy "50,000", the label becomes the buy string + " (50,000 " + toman + ")".
        textBuy.setText(getString(R.string.buy) + " (" + btnTextBuy + " " + getString(R.string.toman) + ")");

    }

    @Override
    public void setTextStandard(String textStandard) {
        this.textStandard.setText(textStandard);
    }

    @Override
    public void notifyDurationAdapter() {
        // durationAdapter stays null until setupAdapters runs, so a notify made before then throws
        // a NullPointerException, which is caught and logged.
        try {
            durationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyFeatureAdapter() {
        try {
            featureAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSizeWithoutTrial() {
        // Both panels get the same height. The new LinearLayout.LayoutParams replace any margins
        // or weight set in the XML, and they work only while the parent is a LinearLayout.
        layoutNormalBuy.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_plan_without_trial));
        layoutStandard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_plan_without_trial));
    }

    @Override
    public void setSizeWithTrial() {
        // Same as setSizeWithoutTrial, but with the taller with-trial height.
        layoutNormalBuy.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_plan_with_trial));
        layoutStandard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_plan_with_trial));
    }

    @Override
    public void hideTextSpecial() {
        textSpecial.setVisibility(View.GONE);
    }

    @Override
    public void showTextSpecial(String textSpecial) {
        // Visibility is restored before the text is set. hideTextSpecial uses GONE, so a hidden
        // label takes no space.
        this.textSpecial.setVisibility(View.VISIBLE);
        this.textSpecial.setText(textSpecial);
    }

    @Override
    public void setTextBtnContactUs() {
        // Only the label changes. A click still goes to presenter.actBtnBuy.
        textBuy.setText(getString(R.string.contact_with_us));

    }

    @Override
    public void hideStandardView() {
        layoutStandard.setVisibility(View.GONE);
    }

    @Override
    public void selectBuy(long id, long planId, boolean withTrial) {
        // A click made before the listener is set is dropped, not queued.
        if (onClickBuyPlan != null)
            onClickBuyPlan.onClick(id, planId, withTrial);
    }

    @Override
    public void showStandardView() {
        layoutStandard.setVisibility(View.VISIBLE);
    }
}

/*
 * Draws a bar chart of up to four values on an already inflated layout, by setting visibility,
 * text and margins on fixed views. The constructor looks up the views, wires bar taps and reads
 * three dimensions. Each setData call first derives the axis range (min, max, step) and the y-axis
 * labels, then places every bar and its label from that range. A bar's length comes only from its
 * top and bottom margins inside a chart of fixed height. Every margin formula therefore depends on
 * the same dimensions and on whether a negative row is shown. Taps report the bar's index and
 * entry to an optional OnClickItem.
 */
package com.rallavan.valvatec.main.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

public class CreateBarChartUtils {

    private final Context context;
    private final View view;
    private List<DataBarChartEntity> dataBarChartEntities;
    private DCTextView[] axiYPositive;
    private DCTextView axiYNegative;
    private RelativeLayout[] layoutBar;
    private MaterialCardView[] bar;
    private DCTextView[] labels;
    private LinearLayout layoutAxiYNegative;

    private OnClickItem onClickItem;

    /**
     * Set by computeRange. min is 0 or a negative multiple of 1000, and max is a multiple of 1000
     * (0 only when some value is negative). step is a quarter of max.
     */
    private long min, max, step;
    /**
     * Pixel sizes from loadDimens: the full chart height, one grid line's height and a label
     * offset.
     */
    private int height_bar_chart, height_dash_bar_chart, margin_label;

    public CreateBarChartUtils(Context context, View view) {
        this.context = context;
        this.view = view;

        findViews();
        setBarClickListeners();
        loadDimens();
    }

    /**
     * The list must not be null. The range is computed first because bindBar's margins read min
     * and step.
     */
    public void setData(List<DataBarChartEntity> dataBarChartEntities) {
        this.dataBarChartEntities = dataBarChartEntities;

        // compute range
        computeRange();
        // update bars
        updateBars();
    }

    private void updateBars() {
        for (int i = 0; i < layoutBar.length; i++) {
            // Entries past the fourth have no view and are not drawn. Unused slots are GONE, so
            // they take no space and cannot be tapped.
            if (i < dataBarChartEntities.size()) {
                layoutBar[i].setVisibility(View.VISIBLE);

                // bind bar
                bindBar(i);
            } else {
                layoutBar[i].setVisibility(View.GONE);
            }
        }
    }

    private void bindBar(int position) {
        DataBarChartEntity entity = dataBarChartEntities.get(position);

        // set label
        labels[position].setText(entity.getName());

        // position label
        positionLabel(position, entity.getAmount());

        // position and set bar
        if (entity.getAmount() == 0) {
            // A zero amount hides the bar, but its label has already been placed on the positive
            // side.
            bar[position].setVisibility(View.GONE);
        } else {
            bar[position].setVisibility(View.VISIBLE);

            int bottomMargin = computeBottomMargin(entity.getAmount());
            int topMargin = computeTopMargin(entity.getAmount());

            // The bar must sit in a RelativeLayout; its length is whatever the chart height leaves
            // between these two margins.
            ViewGroup.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) bar[position].getLayoutParams();
            marginLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
            bar[position].setLayoutParams(marginLayoutParams);
        }
    }

    private int computeBottomMargin(long value) {
        int margin;

        if (value > 0) {
            if (min != 0)
                margin = ((height_bar_chart - (height_dash_bar_chart * 6)) / 5) + (height_dash_bar_chart / 2) + height_dash_bar_chart;
            else
                margin = ((height_bar_chart - (height_dash_bar_chart * 5)) / 5) + (height_dash_bar_chart / 2);
        } else {
            int coefficient = ((height_bar_chart - (height_dash_bar_chart * 5)) / 5) + (height_dash_bar_chart / 2);
            double animation = Math.abs((double) value / (min * -1));

            margin = (int) (coefficient * (1 - animation)) + (height_dash_bar_chart / 2);
        }

        return margin;
    }

    private int computeTopMargin(long value) {
        int margin;

        if (value > 0) {
            if (min != 0) {
                int coefficient = (height_bar_chart - (height_dash_bar_chart * 6)) / 5;
                int level = 0;
                for (int i = 1; i <= 4; i++) {
                    if (step * i >= value) {
                        level = i;
                        break;
                    }
                }
                // Reached only if the value exceeds four steps; the bar then starts at the chart's
                // top edge.
                if (level == 0) return 0;

                margin = 0;

                // add margin
                margin += ((4 - level) * coefficient);
                margin += ((4 - level) * height_dash_bar_chart) + (height_dash_bar_chart / 2);

                // calculation animation
                int coefficientAnimate = (coefficient * level) + ((level - 1) * height_dash_bar_chart) + (height_dash_bar_chart / 2);
                double animation = ((double) value / (step * level));
                int marginAnimate = (int) (coefficientAnimate * (1 - animation));

                margin += marginAnimate;
            } else {
                // Same as above, but the gap is computed from 5 line heights because the negative
                // row is hidden.
                int coefficient = (height_bar_chart - (height_dash_bar_chart * 5)) / 5;
                int level = 0;
                for (int i = 1; i <= 4; i++) {
                    if (step * i >= value) {
                        level = i;
                        break;
                    }
                }
                if (level == 0) return 0;

                margin = 0;

                // add margin
                margin += (coefficient * (4 - level));
                margin += (height_dash_bar_chart * (4 - level)) + (height_dash_bar_chart / 2);

                // calculation animation
                int coefficientAnimate = (coefficient * level) + (height_dash_bar_chart * (level - 1)) + (height_dash_bar_chart / 2);
                double animation = ((double) value / (step * level));
                int marginAnimate = (int) (coefficientAnimate * (1 - animation));

                margin += marginAnimate;

            }
        } else {
            margin = height_bar_chart - ((height_bar_chart - (height_dash_bar_chart * 6)) / 5) - height_dash_bar_chart - (height_dash_bar_chart / 2);
        }

        return margin;
    }

    /**
     * Labels of zero or positive bars are pinned from the top at four gaps plus five lines, minus
     * one label offset (two when there is no negative row): 242 minus the offset in the example
     * above. Labels of negative bars are pinned from the bottom at one gap plus two lines, minus
     * the offset.
     */
    private void positionLabel(int position, long value) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labels[position].getLayoutParams();
        try {
            if (value >= 0) {
                if (min != 0) {
                    int coefficient = (height_bar_chart - (height_dash_bar_chart * 6)) / 5;
                    int margin =
                            // top
                            0 +
                                    // coefficient
                                    (coefficient * (4)) +
                                    // dash
                                    (height_dash_bar_chart * 5) -
                                    // label
                                    margin_label;

                    // apply margin
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // A label can switch sides between setData calls, so the opposite alignment
                    // rule is removed before this one is added; otherwise both rules would apply
                    // at once.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.setMargins(0, margin, 0, 0);
                    labels[position].setLayoutParams(layoutParams);
                } else {
                    int coefficient = (height_bar_chart - (height_dash_bar_chart * 5)) / 5;
                    int margin =
                            // top
                            0 +
                                    // coefficient
                                    (coefficient * (4)) +
                                    // dash
                                    (height_dash_bar_chart * 5) -
                                    // label
                                    (margin_label * 2);

                    // apply margin
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.setMargins(0, margin, 0, 0);
                    labels[position].setLayoutParams(layoutParams);
                }
            } else {
                int coefficient = (height_bar_chart - (height_dash_bar_chart * 6)) / 5;
                int margin =
                        // bottom
                        coefficient +
                                // dash
                                (height_dash_bar_chart * 2) -
                                // label
                                margin_label;

                // apply margin
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(0, 0, 0, margin);
                labels[position].setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {
        layoutAxiYNegative = view.findViewById(R.id.layoutAxiY_1);
        // Index 0 is the top label (axiY4), which computeRange sets to step * 4; index 3 gets
        // step.
        axiYPositive = new DCTextView[4];
        axiYPositive[0] = view.findViewById(R.id.axiY4);
        axiYPositive[1] = view.findViewById(R.id.axiY3);
        axiYPositive[2] = view.findViewById(R.id.axiY2);
        axiYPositive[3] = view.findViewById(R.id.axiY1);
        axiYNegative = view.findViewById(R.id.axiY_1);

        // Four bar slots in all; layoutBar, bar and labels share the index the entry has in the
        // data list.
        layoutBar = new RelativeLayout[4];
        layoutBar[0] = view.findViewById(R.id.layoutBar1);
        layoutBar[1] = view.findViewById(R.id.layoutBar2);
        layoutBar[2] = view.findViewById(R.id.layoutBar3);
        layoutBar[3] = view.findViewById(R.id.layoutBar4);

        bar = new MaterialCardView[4];
        bar[0] = view.findViewById(R.id.bar1);
        bar[1] = view.findViewById(R.id.bar2);
        bar[2] = view.findViewById(R.id.bar3);
        bar[3] = view.findViewById(R.id.bar4);

        labels = new DCTextView[4];
        labels[0] = view.findViewById(R.id.lable1);
        labels[1] = view.findViewById(R.id.lable2);
        labels[2] = view.findViewById(R.id.lable3);
        labels[3] = view.findViewById(R.id.lable4);
    }

    /**
     * Runs in the constructor after findViews; a listener on a bar hidden as GONE never fires.
     */
    private void setBarClickListeners() {
        for (int i = 0; i < bar.length; i++) {
            int position = i;
            bar[i].setOnClickListener(view -> onBarClick(position, view));
        }
    }

    /**
     * Before any setData, or with no callback set, a tap does nothing; index errors are printed
     * and swallowed.
     */
    private void onBarClick(int position, View view) {
        try {
            if (onClickItem != null)
                onClickItem.onClick(position, dataBarChartEntities.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDimens() {
        // getDimension returns pixels as a float; the casts drop the fraction, so all geometry
        // works in whole pixels.
        height_bar_chart = (int) context.getResources().getDimension(R.dimen.bar_chart_height);
        height_dash_bar_chart = (int) context.getResources().getDimension(R.dimen.bar_chart_line_height);
        margin_label = (int) context.getResources().getDimension(R.dimen.bar_chart_label_margin);
    }

    /**
     * Both ends start at 0, so the range always includes zero, and are then rounded outward to
     * thousands. min -2500 becomes (-2) * 1000 - 1000 = -3000, since integer division truncates
     * toward zero, and max 2500 becomes 3000. An empty or all-zero list gets max 1000. Because max
     * is then a multiple of 1000, step = max / 4 is exact: 750 for 3000, giving labels 3000, 2250,
     * 1500 and 750.
     */
    private void computeRange() {
        // compute min and max
        min = 0;
        max = 0;
        step = 0;
        for (DataBarChartEntity entity : dataBarChartEntities) {
            min = Math.min(min, entity.getAmount());
            max = Math.max(max, entity.getAmount());
        }

        // min and max value to set range bar
        if (min % 1000 != 0)
            min = (min / 1000) * 1000 - 1000;
        if (max % 1000 != 0)
            max = (max / 1000) * 1000 + 1000;

        // set max value to default
        if (max == 0 && min == 0) max = 1000;

        // compute step
        step = max / 4;

        // put axiY
        for (int i = 0; i < axiYPositive.length; i++) {
            axiYPositive[i].setText(ShowNumberUtils.formatWithSeparators(step * (4 - i)));
        }

        // set layout axi y negative
        if (min != 0) {
            // The negative label shows the rounded min, for example -3000; the row is hidden when
            // no value is below zero.
            layoutAxiYNegative.setVisibility(View.VISIBLE);
            axiYNegative.setText("-" + ShowNumberUtils.formatWithSeparators(min * -1));
        } else {
            layoutAxiYNegative.setVisibility(View.GONE);
        }
    }

    /**
     * Optional; it may be replaced at any time, and null turns taps off.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

}

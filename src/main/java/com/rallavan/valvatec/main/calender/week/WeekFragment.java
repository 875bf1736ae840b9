/*
 * Shows one calendar week as seven day cells and leaves all date logic to a WeekPresenter. The
 * presenter is built and given its dates in the constructor, before any view exists. onCreateView
 * then inflates the layout, registers the fragment as the presenter's view, looks up the cells,
 * loads drawables and colours, wires the taps and asks the presenter to refresh. After that, the
 * presenter pushes text, visibility and background changes back through the MainView methods, by
 * cell index. Taps on a cell go back to the presenter the same way, by index.
 */
package com.rallavan.valvatec.main.calender.week;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import ir.valvatec.dcfontview.DCTextView;

public class WeekFragment extends Fragment implements WeekInterface.MainView {
    /**
     * Owned by this fragment; it keeps the week's dates and the selected day between redraws.
     */
    private WeekPresenter weekPresenter;
    private View view;

    /**
     * Parallel arrays of seven, filled by findViews. Index 0..6 is the same day cell in every
     * array, so each MainView method needs only that index.
     */
    private DCTextView[] textNames, textDays, textToday;
    private RelativeLayout[] layoutDays;

    /**
     * Loaded once in loadResources; the setBackground methods reuse these instances for every
     * cell.
     */
    private Drawable drawableToday, drawableSelect, drawableNormal;
    /**
     * blackColor holds R.color.gray_800 and is used only for text on the selected cell.
     */
    private int whiteColor, blackColor;

    /**
     * onCreateView uses the presenter made here. The no-argument constructor, which the system
     * uses to recreate a page, makes one with no dates, so that page draws no days.
     */
    public WeekFragment(int weekPosition, int totalPosition, PersianDate startDate, PersianDate endDate, PersianDate selectDay, PersianDate currentDay, SelectDayInterface selectDayInterface) {
        weekPresenter = new WeekPresenter();
        weekPresenter.setup(weekPosition, totalPosition, startDate, endDate, selectDay, currentDay, selectDayInterface);
    }

    /**
     * Passes null for the selection callback as well, so the presenter has no callback to notify.
     */
    public WeekFragment() {
        this(0, 0, null, null, null, null, null);
    }

    @Override
    public void setBackgroundNormal(int position) {
        // Position must be 0..6, the length of the cell arrays. These arrays, drawables and
        // colours exist only after onCreateView has run findViews and loadResources.
        layoutDays[position].setBackground(drawableNormal);
        textDays[position].setTextColor(whiteColor);
        textToday[position].setTextColor(whiteColor);
        textNames[position].setTextColor(whiteColor);
    }

    @Override
    public void setBackgroundSelect(int position) {
        // Only the selected state switches the three texts to blackColor; normal and today use
        // whiteColor. Moving the selection therefore has to restyle the old cell too, which
        // updateViews does by redrawing every cell.
        layoutDays[position].setBackground(drawableSelect);
        textDays[position].setTextColor(blackColor);
        textToday[position].setTextColor(blackColor);
        textNames[position].setTextColor(blackColor);
    }

    @Override
    public void setBackgroundToday(int position) {
        layoutDays[position].setBackground(drawableToday);
        textDays[position].setTextColor(whiteColor);
        textToday[position].setTextColor(whiteColor);
        textNames[position].setTextColor(whiteColor);
    }

    @Override
    public void setInvisibleToday(int position) {
        // INVISIBLE, unlike GONE, keeps the marker's space, so the cell's layout does not shift
        // when the marker toggles.
        textToday[position].setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTextDay(int position, String day) {
        textDays[position].setText(day);
    }

    @Override
    public void setVisibleToday(int position) {
        textToday[position].setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        // Must run after findViews. Each lambda captures its own copy of the loop index, because a
        // lambda can only capture an effectively final local.
        for (int i = 0; i < layoutDays.length; i++) {
            int position = i;
            layoutDays[i].setOnClickListener(view -> onDayClick(position, view));
        }
    }

    /**
     * getContext() is non-null here because this runs from onCreateView, while the fragment is
     * attached.
     */
    private void loadResources() {
        drawableToday = ContextCompat.getDrawable(getContext(), R.drawable.day_weekly_today_background);
        drawableSelect = ContextCompat.getDrawable(getContext(), R.drawable.day_weekly_selected_background);
        drawableNormal = ContextCompat.getDrawable(getContext(), R.drawable.day_weekly_normal_background);

        whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        blackColor = ContextCompat.getColor(getContext(), R.color.gray_800);
    }

    private void findViews() {
        // Index 0 is the cell whose ids end in 01, through index 6 for 07; presenter positions map
        // to cells in this order.
        layoutDays = new RelativeLayout[7];
        layoutDays[0] = view.findViewById(R.id.layoutDay01);
        layoutDays[1] = view.findViewById(R.id.layoutDay02);
        layoutDays[2] = view.findViewById(R.id.layoutDay03);
        layoutDays[3] = view.findViewById(R.id.layoutDay04);
        layoutDays[4] = view.findViewById(R.id.layoutDay05);
        layoutDays[5] = view.findViewById(R.id.layoutDay06);
        layoutDays[6] = view.findViewById(R.id.layoutDay07);

        textNames = new DCTextView[7];
        textNames[0] = view.findViewById(R.id.textName01);
        textNames[1] = view.findViewById(R.id.textName02);
        textNames[2] = view.findViewById(R.id.textName03);
        textNames[3] = view.findViewById(R.id.textName04);
        textNames[4] = view.findViewById(R.id.textName05);
        textNames[5] = view.findViewById(R.id.textName06);
        textNames[6] = view.findViewById(R.id.textName07);

        textDays = new DCTextView[7];
        textDays[0] = view.findViewById(R.id.textDay01);
        textDays[1] = view.findViewById(R.id.textDay02);
        textDays[2] = view.findViewById(R.id.textDay03);
        textDays[3] = view.findViewById(R.id.textDay04);
        textDays[4] = view.findViewById(R.id.textDay05);
        textDays[5] = view.findViewById(R.id.textDay06);
        textDays[6] = view.findViewById(R.id.textDay07);

        textToday = new DCTextView[7];
        textToday[0] = view.findViewById(R.id.textToday01);
        textToday[1] = view.findViewById(R.id.textToday02);
        textToday[2] = view.findViewById(R.id.textToday03);
        textToday[3] = view.findViewById(R.id.textToday04);
        textToday[4] = view.findViewById(R.id.textToday05);
        textToday[5] = view.findViewById(R.id.textToday06);
        textToday[6] = view.findViewById(R.id.textToday07);
    }

    private void onDayClick(int position, View view) {
        // Only the index reaches the presenter, which looks the date up in its own list.
        weekPresenter.onDayClick(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The steps below must stay in this order. refresh immediately calls
        // MainView methods, and those index the cell arrays and use the drawables and colours, so
        // attachView, findViews and loadResources must all run first.
        view = inflater.inflate(R.layout.layout_week_fragment, container, false);

        // init presenter
        weekPresenter.attachView(this);

        // find views
        findViews();
        // load resource
        loadResources();
        // set listeners
        setListeners();

        // refresh
        weekPresenter.refresh();

        return view;
    }

}

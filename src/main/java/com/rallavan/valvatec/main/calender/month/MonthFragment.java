/*
 * Shows one month as a grid of 42 day cells, six rows of seven, and acts as the passive view for
 * MonthPresenter. onCreateView inflates the layout, registers itself with the presenter, looks up
 * every cell's sub-views, loads the drawables and colours and attaches click listeners before
 * asking the presenter to refresh. That order matters because refresh immediately calls back into
 * the MainView methods, which read those arrays and resources. A tap passes the cell index to the
 * presenter, which moves the selection and restyles every cell through the same callbacks.
 */
package com.rallavan.valvatec.main.calender.month;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import ir.valvatec.dcfontview.DCTextView;

public class MonthFragment extends Fragment implements MonthInterface.MainView {
    private MonthPresenter monthPresenter;
    private View view;
    /**
     * All four per-cell arrays share one index from 0 to 41, in row-major order. Cell index equals
     * (row - 1) * 7 + (column - 1) from the two-digit pairs in the layoutDay ids, so layoutDay0203
     * is index 2 * 7 - 7 + 2 = 9.
     */
    private View[] layoutDays;
    private DCTextView[] textDays;
    private MaterialCardView[] layoutIsEvents;
    private LinearLayout lastRowCalender;
    private View dashViewLastRow;
    private LinearLayout[] layoutBackgroundDays;
    private Drawable drawableSelect, drawableToday, drawableNothing;
    private int colorNormal, colorToday;

    /**
     * onCreateView uses the presenter made here straight away. The no-argument constructor, which
     * the system uses to recreate a page, makes one with no dates and position 0.
     */
    public MonthFragment(Long userId,
                         PersianDate selectDay,
                         PersianDate currentDay,
                         int position,
                         SelectDayInterface selectDayInterface) {
        monthPresenter = new MonthPresenter();
        monthPresenter.init(userId, selectDay, currentDay, position, selectDayInterface);
    }

    public MonthFragment() {
        this(null, null, null, 0, null);
    }

    private void setDayClickListeners() {
        for (int i = 0; i < layoutBackgroundDays.length; i++) {
            final int index = i;
            // Copying i into index gives each lambda its own cell number; the listener sits on the
            // background layout inside the cell, not on the whole cell view.
            layoutBackgroundDays[i].setOnClickListener(v -> onDayClicked(index, v));
        }
    }

    /**
     * Needs an attached context, which is why it runs from onCreateView; the setStyleDay methods
     * reuse these drawables and colours for every cell.
     */
    private void loadStyleResources() {
        drawableSelect = ContextCompat.getDrawable(getContext(), R.drawable.day_selected_background);
        drawableToday = ContextCompat.getDrawable(getContext(), R.drawable.day_today_background);
        drawableNothing = ContextCompat.getDrawable(getContext(), R.drawable.day_normal_background);
        colorNormal = ContextCompat.getColor(getContext(), R.color.white);
        colorToday = ContextCompat.getColor(getContext(), R.color.secondary_500);
    }

    private void bindViews() {
        // Forty-two is six weeks of seven days, enough for any month whose first day falls late in
        // the week.
        int AllDaysCalender = 42;

        layoutDays = new View[42];

        layoutDays[0] = view.findViewById(R.id.layoutDay0101);
        layoutDays[1] = view.findViewById(R.id.layoutDay0102);
        layoutDays[2] = view.findViewById(R.id.layoutDay0103);
        layoutDays[3] = view.findViewById(R.id.layoutDay0104);
        layoutDays[4] = view.findViewById(R.id.layoutDay0105);
        layoutDays[5] = view.findViewById(R.id.layoutDay0106);
        layoutDays[6] = view.findViewById(R.id.layoutDay0107);
        layoutDays[7] = view.findViewById(R.id.layoutDay0201);
        layoutDays[8] = view.findViewById(R.id.layoutDay0202);
        layoutDays[9] = view.findViewById(R.id.layoutDay0203);
        layoutDays[10] = view.findViewById(R.id.layoutDay0204);
        layoutDays[11] = view.findViewById(R.id.layoutDay0205);
        layoutDays[12] = view.findViewById(R.id.layoutDay0206);
        layoutDays[13] = view.findViewById(R.id.layoutDay0207);
        layoutDays[14] = view.findViewById(R.id.layoutDay0301);
        layoutDays[15] = view.findViewById(R.id.layoutDay0302);
        layoutDays[16] = view.findViewById(R.id.layoutDay0303);
        layoutDays[17] = view.findViewById(R.id.layoutDay0304);
        layoutDays[18] = view.findViewById(R.id.layoutDay0305);
        layoutDays[19] = view.findViewById(R.id.layoutDay0306);
        layoutDays[20] = view.findViewById(R.id.layoutDay0307);
        layoutDays[21] = view.findViewById(R.id.layoutDay0401);
        layoutDays[22] = view.findViewById(R.id.layoutDay0402);
        layoutDays[23] = view.findViewById(R.id.layoutDay0403);
        layoutDays[24] = view.findViewById(R.id.layoutDay0404);
        layoutDays[25] = view.findViewById(R.id.layoutDay0405);
        layoutDays[26] = view.findViewById(R.id.layoutDay0406);
        layoutDays[27] = view.findViewById(R.id.layoutDay0407);
        layoutDays[28] = view.findViewById(R.id.layoutDay0501);
        layoutDays[29] = view.findViewById(R.id.layoutDay0502);
        layoutDays[30] = view.findViewById(R.id.layoutDay0503);
        layoutDays[31] = view.findViewById(R.id.layoutDay0504);
        layoutDays[32] = view.findViewById(R.id.layoutDay0505);
        layoutDays[33] = view.findViewById(R.id.layoutDay0506);
        layoutDays[34] = view.findViewById(R.id.layoutDay0507);
        layoutDays[35] = view.findViewById(R.id.layoutDay0601);
        layoutDays[36] = view.findViewById(R.id.layoutDay0602);
        layoutDays[37] = view.findViewById(R.id.layoutDay0603);
        layoutDays[38] = view.findViewById(R.id.layoutDay0604);
        layoutDays[39] = view.findViewById(R.id.layoutDay0605);
        layoutDays[40] = view.findViewById(R.id.layoutDay0606);
        layoutDays[41] = view.findViewById(R.id.layoutDay0607);

        // Arrays
        textDays = new DCTextView[AllDaysCalender];
        layoutIsEvents = new MaterialCardView[AllDaysCalender];
        layoutBackgroundDays = new LinearLayout[AllDaysCalender];

        for (int i = 0; i < textDays.length; i++) {
            // Every cell contains views with the same ids, so the lookup must run on the cell
            // itself; searching the root view would return the first cell's views each time.
            textDays[i] = layoutDays[i].findViewById(R.id.textDay);
            layoutIsEvents[i] = layoutDays[i].findViewById(R.id.layoutIsYaddasht);
            layoutBackgroundDays[i] = layoutDays[i].findViewById(R.id.layoutBackgroundDay);
        }
        // The presenter hides or shows this sixth row and its separator together, depending on
        // whether the month spills past cell 34.
        lastRowCalender = view.findViewById(R.id.lastRowCalender);
        dashViewLastRow = view.findViewById(R.id.dashViewLastRow);
    }

    private void onDayClicked(int index, View v) {
        // Only the cell index goes on; the presenter turns it into a date and restyles the grid.
        monthPresenter.onDaySelected(index);
    }

    @Override
    public void hideDash6() {
        dashViewLastRow.setVisibility(View.GONE);
    }

    @Override
    public void hideIsEvent(int index) {
        // INVISIBLE keeps the marker's space, so hiding it does not shift the day number.
        layoutIsEvents[index].setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideRow6() {
        // GONE collapses the row, so a five-week month takes less height.
        lastRowCalender.setVisibility(View.GONE);
    }

    @Override
    public void invisibleLayout(int index) {
        // Cells before the first day and after the last day of the month are blanked this way but
        // still keep their place in the grid.
        layoutDays[index].setVisibility(View.INVISIBLE);
    }

    @Override
    public void setStyleDayHoliday(int index, String number) {
        // Each style method sets background, colour, alpha and text together because cells are
        // restyled on every selection change; a Friday that was selected at alpha 1 returns to 0.7
        // here once another day is picked.
        layoutBackgroundDays[index].setBackground(drawableNothing);
        textDays[index].setTextColor(colorNormal);
        textDays[index].setAlpha(0.7f);
        textDays[index].setText(number);
    }

    @Override
    public void setStyleDayNormal(int index, String number) {
        layoutBackgroundDays[index].setBackground(drawableNothing);
        textDays[index].setTextColor(colorNormal);
        textDays[index].setAlpha(1f);
        textDays[index].setText(number);
    }

    @Override
    public void setStyleDaySelect(int index, String number) {
        layoutBackgroundDays[index].setBackground(drawableSelect);
        textDays[index].setTextColor(colorNormal);
        textDays[index].setAlpha(1f);
        textDays[index].setText(number);
    }

    @Override
    public void setStyleDayToday(int index, String number) {
        // Today is the only style that changes the text colour as well as the background.
        layoutBackgroundDays[index].setBackground(drawableToday);
        textDays[index].setTextColor(colorToday);
        textDays[index].setAlpha(1f);
        textDays[index].setText(number);
    }

    @Override
    public void showDash6() {
        dashViewLastRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIsEvent(int index) {
        layoutIsEvents[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void showRow6() {
        lastRowCalender.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system adds it to
        // the container.
        view = inflater.inflate(R.layout.layout_month_fragment, container, false);

        // The presenter must have this view and the fields must be filled before refresh, since
        // refresh styles all 42 cells at once.
        monthPresenter.setMainView(this);
        bindViews();
        loadStyleResources();
        setDayClickListeners();
        monthPresenter.refresh();
        return view;
    }

    @Override
    public void visibleLayout(int index) {
        layoutDays[index].setVisibility(View.VISIBLE);
    }
}

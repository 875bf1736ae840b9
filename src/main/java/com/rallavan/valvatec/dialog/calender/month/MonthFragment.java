/*
 * Shows one calendar month as a grid of 42 day cells, six rows of seven. MonthPresenter decides
 * what each cell shows and calls the MainView methods here. The normal constructor gives the
 * presenter its data at once, and onCreateView inflates the layout, attaches the view and looks up
 * the cells. onResume then loads the drawables and colours, sets tap listeners and asks the
 * presenter to refresh, which draws the month. A tap on cell i goes to selectDayAt(i), which
 * passes the matching date to the listener given at construction.
 */
package com.rallavan.valvatec.dialog.calender.month;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import ir.valvatec.dcfontview.DCTextView;

public class MonthFragment extends Fragment implements MonthInterface.MainView {
    // Variables
    private View view;
    /**
     * The three backgrounds and four text colours are filled by initDrawablesAndColors on each
     * resume.
     */
    private Drawable drawableToday;
    private Drawable drawableSelect;
    private Drawable drawableNothing;
    private int colorNormal;
    private int colorHoliday;
    private int colorSelect;
    private int colorToday;
    private MonthPresenter monthPresenter;


    /**
     * Data reaches the presenter before any view exists. The view is attached later in
     * onCreateView. The position is also kept in the arguments for a page the system recreates.
     */
    public MonthFragment(PersianDate day, PersianDate today, int position, SelectDayInterface selectDay) {
        monthPresenter = new MonthPresenter();
        monthPresenter.setData(day, today, position, selectDay);
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    /**
     * Leaves monthPresenter null; onCreateView checks for that and builds one from the saved
     * position.
     */
    public MonthFragment() {

    }

    // View
    private View[] layoutDays;
    /**
     * layoutDays, layoutBackgroundDays and textDays are filled by findDayViews and share one
     * index: row * 7 + column, both counted from 0.
     */
    private LinearLayout[] layoutBackgroundDays;
    private DCTextView[] textDays;
    private View dashViewLastRow;
    private LinearLayout lastRowCalender;

    // Init

    private void setBackgroundDayClickListeners() {
        // Each cell gets its own listener that carries its index, copied into a final local so the
        // lambda can use it.
        for (int i = 0; i < layoutBackgroundDays.length; i++) {
            final int v = i;

            // The tap target is the background holder inside the cell, not the cell itself.
            layoutBackgroundDays[i].setOnClickListener(viw -> {
                onDayClick(v, viw);
            });
        }
    }

    private void initDrawablesAndColors() {
        // These are read from the context, so this runs only while the fragment is attached; it is
        // called from onResume.
        drawableToday = ContextCompat.getDrawable(getContext(), R.drawable.day_today_background);

        drawableSelect = ContextCompat.getDrawable(getContext(), R.drawable.day_selected_background);

        drawableNothing = ContextCompat.getDrawable(getContext(), R.drawable.day_normal_background);

        colorNormal = ContextCompat.getColor(getContext(), R.color.gray_800);

        colorHoliday = ContextCompat.getColor(getContext(), R.color.error_300);

        colorSelect = ContextCompat.getColor(getContext(), R.color.white);

        colorToday = ContextCompat.getColor(getContext(), R.color.secondary_600);
    }

    private void findDayViews() {
        // Cell ids give the row and then the column, both from 1: layoutDay0203 is row 2, column
        // 3, and is stored at index (2 - 1) * 7 + (3 - 1) = 9.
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

        textDays = new DCTextView[42];
        layoutBackgroundDays = new LinearLayout[42];
        for (int i = 0; i < textDays.length; i++) {
            // Every cell holds children with the same ids, so the search is made inside the cell;
            // searching the root view would return the first cell's child each time.
            textDays[i] = layoutDays[i].findViewById(R.id.textDay);
            layoutBackgroundDays[i] = layoutDays[i].findViewById(R.id.layoutBackgroundDay);
        }

        // The sixth row and its separator, hidden when the month fits in five rows.
        lastRowCalender = view.findViewById(R.id.lastRowCalender);
        dashViewLastRow = view.findViewById(R.id.dashViewLastRow);
    }

    // Events
    private void onDayClick(int v, View viw) {
        // v is the cell index; the presenter turns it into a date.
        monthPresenter.selectDayAt(v);
    }

    // Methods


    @Override
    public void onResume() {
        super.onResume();

        // Runs before refresh because the set methods draw with these values.
        initDrawablesAndColors();
        // Listeners are set again on each resume and replace the previous ones.
        setBackgroundDayClickListeners();

        // Reloads the month's dates and redraws all 42 cells.
        monthPresenter.refresh();
    }

    @Override
    public void hideDash6() {
        dashViewLastRow.setVisibility(View.GONE);
    }

    @Override
    public void hideRow6() {
        lastRowCalender.setVisibility(View.GONE);
    }

    @Override
    public void invisibleLayout(int position) {
        // INVISIBLE rather than GONE keeps the cell's space, so the remaining days stay in their
        // weekday columns.
        layoutDays[position].setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBackgroundDayNormal(int position) {
        // Plain background for every day that is neither selected nor today.
        layoutBackgroundDays[position].setBackground(drawableNothing);
    }

    @Override
    public void setBackgroundDaySelect(int position) {
        layoutBackgroundDays[position].setBackground(drawableSelect);
    }

    @Override
    public void setBackgroundDayToday(int position) {
        layoutBackgroundDays[position].setBackground(drawableToday);
    }

    @Override
    public void setTextHoliday(int position, String day) {
        // The presenter uses this for Fridays that are neither selected nor today.
        textDays[position].setTextColor(colorHoliday);
        textDays[position].setText(day);
    }

    @Override
    public void setTextNormal(int position, String day) {
        textDays[position].setTextColor(colorNormal);
        textDays[position].setText(day);
    }

    @Override
    public void setTextSelect(int position, String day) {
        // White text drawn over the selected-day background.
        textDays[position].setTextColor(colorSelect);
        textDays[position].setText(day);
    }

    @Override
    public void setTextToday(int position, String day) {
        textDays[position].setTextColor(colorToday);
        textDays[position].setText(day);
    }

    @Override
    public void showDash6() {
        dashViewLastRow.setVisibility(View.VISIBLE);
    }


    @Override
    public void showRow6() {
        lastRowCalender.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.layout_month_dialog_fragment, container, false);
        if (monthPresenter == null) {
            // Recreated by the system through the no-argument constructor: only the position is
            // kept, so no day is marked as selected and a tap does nothing.
            monthPresenter = new MonthPresenter();
            monthPresenter.setData(null, MyCalenderUtils.getToday(), requireArguments().getInt("position"), day -> { });
        }
        // Attached before findDayViews runs; nothing is drawn until onResume calls refresh, and by
        // then the cells exist.
        monthPresenter.attachView(this);

        findDayViews();

        return view;
    }

    @Override
    public void visibleLayout(int position) {
        // Redrawing runs on every resume, so cells can be hidden or shown again each time.
        layoutDays[position].setVisibility(View.VISIBLE);
    }
}

/*
 * Wraps an already inflated row view that holds a title text and a data text. Both are found once
 * in the constructor and filled through setInfo, and visibility is applied to the whole row.
 */
package com.rallavan.valvatec.custom_view.global_show_info;

import android.view.View;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class GlobalShowInfo {
    private final View view;
    private DCTextView titleItem;
    private DCTextView dataItem;

    public GlobalShowInfo(View view) {
        this.view = view;
        initViews();
    }

    private void initViews() {
        titleItem = view.findViewById(R.id.titleItem);
        dataItem = view.findViewById(R.id.dataItem);
    }

    /**
     * A null or empty data value is shown as three dashes, so the data text is never blank; any
     * exception while setting text is printed, not thrown.
     */
    public void setInfo(String title, String data) {
        try {
            titleItem.setText(title);

            if (data != null && !data.isEmpty()) {
                dataItem.setText(data);
            } else {
                dataItem.setText("---");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisibility(int visibility) {
        try {
            view.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Receives a tapped bar's index and data entry from CreateBarChartUtils.
 */
package com.rallavan.valvatec.main.home;

public interface OnClickItem {
    void onClick(int position, DataBarChartEntity dataBarChartEntity);
}

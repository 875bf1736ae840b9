/*
 * Callback that receives the picked color string from the hashtag color sheet.
 */
package com.rallavan.valvatec.dialog.hashtag_color;

public interface OnSelectColor {
    void onSelect(String color);
}

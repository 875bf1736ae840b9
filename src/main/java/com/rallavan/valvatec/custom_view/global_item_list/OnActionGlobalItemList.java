/*
 * Callbacks a GlobalItemListView fires for row taps and menu requests.
 */
package com.rallavan.valvatec.custom_view.global_item_list;

public interface OnActionGlobalItemList {
    void clickItem();

    void clickMenu();
}

/*
 * Callback that receives the MenuEntity tapped in MenuDialog, before the dialog dismisses.
 */
package com.rallavan.valvatec.dialog.menu;

import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;

public interface OnSelectMenuInterface {
    void selectItem(MenuEntity menuEntity);
}

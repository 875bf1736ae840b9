/*
 * Receives the entry the user confirmed in the file menu dialog.
 */
package com.rallavan.valvatec.dialog.file_menu;

import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;

public interface OnSelectFileMenuInterface {
    void onSelect(FileMenuEntity menuEntity);
}

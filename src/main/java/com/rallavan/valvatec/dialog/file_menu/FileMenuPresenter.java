/*
 * Holds the selection state of the file menu and decides what the dialog and each row show. If any
 * entry needs a date, the list runs in date mode: the first entry starts selected with today's
 * date, choosing another row moves the selection and its date, and a separate confirm is required.
 * Otherwise nothing starts selected and choosing a row confirms it at once. Views must be set
 * through setMainView and setItemView before the methods that use them run.
 */
package com.rallavan.valvatec.dialog.file_menu;

import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.List;

public class FileMenuPresenter {

    /**
     * Index into fileMenuEntities of the selected entry; -1 means no selection and is used only
     * outside date mode.
     */
    private int positionSelect;

    private final List<FileMenuEntity> fileMenuEntities;

    private FileMenuInterface.MainView mainView;

    private FileMenuInterface.ItemView itemView;

    private boolean needDate = false;

    FileMenuPresenter(List<FileMenuEntity> fileMenuEntities) {
        this.fileMenuEntities = fileMenuEntities;

        // Date mode is on if at least one entry needs a date; an empty list leaves it off.
        for (FileMenuEntity entity : fileMenuEntities) {
            if (entity.isNeedDate()) {
                needDate = true;
                break;
            }
        }

        if (needDate) {
            positionSelect = 0;
            // Index 0 exists here because date mode requires at least one entry.
            fileMenuEntities.get(positionSelect).setDate(MyCalenderUtils.getTodayFormatted());
        } else {
            positionSelect = -1;
        }

    }

    void onCancel() {
        mainView.dismissDialog();
    }

    void onConfirmClick() {
        FileMenuEntity entity = fileMenuEntities.get(positionSelect);

        // A date-needing entry with a null or empty date is refused with a message, and the dialog
        // stays open.
        if (entity.isNeedDate() && (entity.getDate() == null || entity.getDate().equals("")))
            mainView.showMessageSelectDate();
        else {
            mainView.setEntitySelect(entity);
            mainView.dismissDialog();
        }
    }

    void openDateSelect() {
        mainView.startSelectDate(fileMenuEntities.get(positionSelect).getDate());
    }

    void onItemSelected(int position) {
        if (needDate) {
            // Tapping the already selected row changes nothing. Example: with selection 0, tapping
            // row 2 clears row 0's date to empty, gives row 2 today's date and redraws the list.
            if (position != positionSelect) {

                if (positionSelect >= 0 && positionSelect < fileMenuEntities.size()) {
                    fileMenuEntities.get(positionSelect).setDate("");
                }

                positionSelect = position;
                fileMenuEntities.get(positionSelect).setDate(MyCalenderUtils.getTodayFormatted());
                mainView.notifyAdapter();
            }
        } else {
            if (positionSelect >= 0 && positionSelect < fileMenuEntities.size()) {
                fileMenuEntities.get(positionSelect).setDate("");
            }

            positionSelect = position;
            // Outside date mode a tap is the confirmation, which is why the confirm bar is hidden.
            onConfirmClick();
        }
    }

    public void onDateSelected(PersianDate date) {
        fileMenuEntities.get(positionSelect).setDate(MyConvertFormatDate.formatDate(date));
        mainView.notifyAdapter();
    }

    public int getItemCount() {
        return fileMenuEntities.size();
    }

    public void bindItem(int position) {
        try {

            FileMenuEntity entity = fileMenuEntities.get(position);
            if (entity.isNeedDate()) {
                // Only the selected date-needing row shows its date, converted to Persian digits.
                if (position == positionSelect) {
                    itemView.showLayoutDate();
                    itemView.setTextDate(ShowNumberUtils.toPersianDigits(entity.getDate()));
                } else itemView.hideLayoutDate();
            }else itemView.hideLayoutDate();


            itemView.setValueRadio(position == positionSelect);
            itemView.setText(entity.getFileType().getTitle());

            if (!entity.isHidePremiumIc()){
                itemView.showIcPremium();
            }else itemView.hideIcPremium();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void refreshView() {
        if (needDate)mainView.showConfirmBtn();
        else mainView.hideConfirmBtn();
        mainView.notifyAdapter();
    }

    public void setItemView(FileMenuInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setMainView(FileMenuInterface.MainView mainView) {
        this.mainView = mainView;
    }
}

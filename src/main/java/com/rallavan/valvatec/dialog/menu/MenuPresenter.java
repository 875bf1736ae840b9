/*
 * Holds the menu entries and the title, and pushes them to a MainView and to whichever ItemView
 * was set last. refreshView shows or hides the title and then triggers a data refresh. bindItem
 * copies one entry's name, text color, icon, premium marker and icon color into the current
 * ItemView. selectItem reports the chosen entry and then dismisses.
 */
package com.rallavan.valvatec.dialog.menu;

import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;

import java.util.List;

public class MenuPresenter {

    private final List<MenuEntity> menuEntities;
    private final boolean isShowTitle;
    private final MenuInterface.MainView mainView;
    private MenuInterface.ItemView itemView;
    private final String textTitle;

    public MenuPresenter(MenuInterface.MainView mainView, List<MenuEntity> menuEntities, String textTitle) {
        this.mainView = mainView;
        this.menuEntities = menuEntities;
        // The title shows only when it is non-null and non-empty, and this is decided once, at
        // construction.
        isShowTitle = textTitle != null && !textTitle.isEmpty();
        this.textTitle = textTitle;
    }

    public void selectItem(int position) {
        mainView.selectMenu(menuEntities.get(position));
        mainView.dismissDialog();
    }

    public int getItemCount() {
        return menuEntities.size();
    }

    /**
     * Errors such as a bad position or an unset itemView are printed and swallowed, which can
     * leave the row partly bound.
     */
    public void bindItem(int position) {
        try {
            MenuEntity menuEntity = menuEntities.get(position);

            itemView.setName(menuEntity.getNameMenu());

            itemView.setColor(menuEntity.getColorMenu());

            if (menuEntity.getIcMenu() == null) {
                itemView.hideIc();
            } else {
                itemView.showIc();
                itemView.setDrawable(menuEntity.getIcMenu());
            }

            if (menuEntity.isHidePremiumIc()) {
                itemView.hideIcPremium();
            } else {
                itemView.showIcPremium();
            }

            // A null icon color falls back to the view's default tint rather than being passed on
            // as null.
            if (menuEntity.getColorIc() == null) {
                itemView.setDefaultColorIc();
            } else {
                itemView.setColorIc(menuEntity.getColorIc());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemView(MenuInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void refreshView() {
        if (isShowTitle) {
            mainView.showTitle();
            mainView.setTitle(textTitle);
        } else {
            mainView.hideTitle();
        }

        mainView.notifyChangeData();
    }

}

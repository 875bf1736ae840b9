/*
 * Contracts between MenuPresenter and its views. MainView covers dialog-level actions such as the
 * title and dismissal, and ItemView writes one row's name, colors and icons. The icon color is an
 * Integer, so null can mean that no color was given.
 */
package com.rallavan.valvatec.dialog.menu;

import android.graphics.drawable.Drawable;

import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;

public interface MenuInterface {
    interface MainView{
        void dismissDialog();

        void hideTitle();

        void notifyChangeData();

        void selectMenu(MenuEntity menuEntities);

        void setTitle(String title);

        void showTitle();
    }

    interface ItemView{
        void hideIc();

        void hideIcPremium();

        void setColor(int color);

        void setColorIc(Integer color);

        void setDefaultColorIc();

        void setDrawable(Drawable drawable);

        void setName(String nameMenu);

        void showIc();

        void showIcPremium();
    }
}

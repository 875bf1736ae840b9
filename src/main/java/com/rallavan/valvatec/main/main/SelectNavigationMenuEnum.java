/*
 * Lists the five bottom navigation tabs that MainView highlights, plus NO_THING.
 */
package com.rallavan.valvatec.main.main;

public enum SelectNavigationMenuEnum {
    HOME,
    CALENDER,
    ADD,
    REPORT,
    SETTING,
    NO_THING;
}

/*
 * Holds four seasons plus NO_THING; MainView has one toolbar setter per season.
 */
package com.rallavan.valvatec.main.main;

public enum SeasonEnum {
    SPRING,
    SUMMER,
    FALL,
    WINTER,
    NO_THING;
}

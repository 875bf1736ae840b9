/*
 * Declares exactly three states: PENDING, SUCCESS and ERROR.
 */
package com.rallavan.valvatec.app_setting.entity;

public enum DownloadStateIcon {
    PENDING,
    SUCCESS,
    ERROR
}

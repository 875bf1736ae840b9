/*
 * Coding modes; toStorageType maps SINGLE to single storage and the other three modes to SERIAL.
 */
package com.rallavan.valvatec.custom_view.global_coding;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;

public enum CodingMode {
    FULL, SINGLE, TEMPLATE, ALWAYS_CONSTANT;

    public StorageTypeEnum toStorageType() {
        return this == CodingMode.SINGLE ? StorageTypeEnum.SINGLE : StorageTypeEnum.SERIAL;
    }
}

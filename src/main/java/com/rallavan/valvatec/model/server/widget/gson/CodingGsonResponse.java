/*
 * Maps one accounting code from server JSON to a local Coding, turning the int type and storage
 * type into their enums.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import com.google.gson.annotations.SerializedName;

public class CodingGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("code")
    private String code;

    /**
     * The int fields default to 0 when their key is missing.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("level")
    private int level;

    @SerializedName("storage_type")
    private int storageType;

    /**
     * Model and modelId are left unset here; each caller fills them with its owner.
     */
    public Coding toCoding() {
        Coding coding = new Coding();
        coding.setId(id);
        coding.setType(AccountingCodeTypeEnum.fromType(type));
        coding.setCode(code);
        coding.setLevel(level);
        coding.setStorageType(StorageTypeEnum.fromType(storageType));

        return coding;
    }
}

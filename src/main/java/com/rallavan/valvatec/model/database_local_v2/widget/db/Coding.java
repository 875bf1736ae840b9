/*
 * Plain bean for one level of an accounting code: model and modelId point at the owning row, while
 * type, code and level describe the code itself. hasCode lets callers skip empty entries, and
 * isSameAs compares content without ids, for example to tell whether an edit changed anything.
 * clone returns a shallow copy of the fields.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.db;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

/**
 * One level of an accounting code, owned by the row that model and modelId name.
 */
public class Coding implements Cloneable, Serializable {
    private Long id;
    private ModelCodingEnum model;
    private Long modelId;
    private AccountingCodeTypeEnum type;
    private String code;
    /**
     * level is a primitive int, so a new Coding starts at 0 rather than null.
     */
    private int level;
    private StorageTypeEnum storageType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ModelCodingEnum getModel() {
        return model;
    }

    public void setModel(ModelCodingEnum model) {
        this.model = model;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public AccountingCodeTypeEnum getType() {
        return type;
    }

    public void setType(AccountingCodeTypeEnum type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public StorageTypeEnum getStorageType() {
        return storageType;
    }

    public void setStorageType(StorageTypeEnum storageType) {
        this.storageType = storageType;
    }

    /**
     * null and "" count as no code.
     */
    public boolean hasCode() {
        return code != null && !code.isEmpty();
    }

    /**
     * Compares type, code and level; id and owner are ignored. A null argument yields false.
     */
    public boolean isSameAs(Coding coding) {
        // A null argument throws inside the try and is reported as different; any other exception,
        // including one from CompareUtils, is printed and treated the same way.
        try {
            // Enums are compared by identity, so two null types count as equal.
            if (getType() != coding.getType())
                return false;
            if (CompareUtils.isDifferentString(getCode(), coding.getCode()))
                return false;
            return getLevel() == coding.getLevel();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly; every field here is an enum, a String, a Long or
        // an int, so sharing them between copies is harmless.
        return super.clone();
    }
}

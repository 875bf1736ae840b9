/*
 * Identifies one classified-expenditures item by its kind from ClassifiedExpendituresTypeEnum, its
 * id and its name. The class is Serializable and also cloneable, so a screen can hold or copy the
 * item as one value.
 */
package com.rallavan.valvatec.report.entity;

import java.io.Serializable;

public class ClassifiedExpendituresRoute implements Serializable, Cloneable {

    private ClassifiedExpendituresTypeEnum classifiedExpendituresType;
    private long id;
    private String name;

    /// getter setter

    public ClassifiedExpendituresTypeEnum getClassifiedExpendituresType() {
        return classifiedExpendituresType;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Widens clone to public so other classes can copy an instance; Object.clone copies all three
     * fields shallowly, so the copy shares the enum constant and the name String, neither of which
     * can be changed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum classifiedExpendituresType) {
        this.classifiedExpendituresType = classifiedExpendituresType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

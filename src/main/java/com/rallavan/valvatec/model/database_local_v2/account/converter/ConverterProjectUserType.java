/*
 * Converts between stored int codes and ProjectUserTypeEnum; toType throws NullPointerException on
 * null.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public class ConverterProjectUserType {
    public static ProjectUserTypeEnum toProjectUserType(int type) {
        return ProjectUserTypeEnum.fromType(type);
    }

    public static int toType(ProjectUserTypeEnum type) {
        return type.getType();
    }
}

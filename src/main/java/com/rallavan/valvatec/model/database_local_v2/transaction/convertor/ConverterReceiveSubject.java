/*
 * Converts receive subjects to and from stored integer codes by delegating to ReceiveSubjectEnum
 * and its fallback rules.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

public class ConverterReceiveSubject {
    public static ReceiveSubjectEnum fromInt(int subject) {
        return ReceiveSubjectEnum.fromValue(subject);
    }
    public static int toInt(ReceiveSubjectEnum receiveSubjectEnum) {
        return receiveSubjectEnum.getSubject();
    }
}

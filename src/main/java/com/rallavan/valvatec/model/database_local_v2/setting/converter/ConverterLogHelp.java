/*
 * Converts between a stored int and LogHelpEnum both ways; a null enum throws
 * NullPointerException.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.converter;

public class ConverterLogHelp {
    public ConverterLogHelp() {
    }

    public static LogHelpEnum toLogHelpEnum(int id) {
        return LogHelpEnum.fromId(id);
    }

    public static int toLogHelpId(LogHelpEnum logHelp) {
        return logHelp.getId();
    }
}

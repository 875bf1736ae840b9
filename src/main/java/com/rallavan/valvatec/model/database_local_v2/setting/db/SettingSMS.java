package com.rallavan.valvatec.model.database_local_v2.setting.db;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.SettingSMSEnum;

/****
 * جدول تنظیمات برای فعال سازی پیام کوتاه
 * how to read sms
 */
public class SettingSMS {

    /**
     * A single settings row. saveSetting always forces the id to 1.
     */
    private Long id;//1
    private SettingSMSEnum type;

    public Long getId() {
        return id;
    }

    public SettingSMSEnum getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(SettingSMSEnum type) {
        this.type = type;
    }
}

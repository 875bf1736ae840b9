/*
 * One transaction-type pattern of a bank's SMS format, converted into an SmsPatternEntity. The
 * numeric type becomes a TransactionTypeEnum, each of the four nested regex objects is wrapped in
 * a RegexEntity, and the template is copied.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.RegexEntity;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.SmsPatternEntity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;

public class SmsPatternGsonResponse {

    /**
     * JSON keys in this class start with a capital letter.
     */
    @SerializedName("Type")
    private int type;

    @SerializedName("Amount")
    private RegexGsonResponse amount;

    @SerializedName("AccountNumber")
    private RegexGsonResponse accountNumber;

    @SerializedName("Date")
    private RegexGsonResponse date;

    @SerializedName("Time")
    private RegexGsonResponse time;

    @SerializedName("Template")
    private String template;

    public SmsPatternEntity toSmsPatternEntity(){
        SmsPatternEntity smsPatternEntity = new SmsPatternEntity();
        // Nothing is caught here, so a missing Amount, AccountNumber, Date or Time object throws
        // NullPointerException. Any exception from fromValue also propagates out through
        // PatternBankGsonResponse.
        smsPatternEntity.setTransactionType(TransactionTypeEnum.fromValue(this.type, true));
        RegexEntity amount = new RegexEntity( this.amount.getRegex() );
        smsPatternEntity.setAmountRegex(amount);
        RegexEntity accountNumber = new RegexEntity( this.accountNumber.getRegex() );
        smsPatternEntity.setAccountNumberRegex(accountNumber);
        RegexEntity date = new RegexEntity( this.date.getRegex() );
        smsPatternEntity.setDateRegex(date);
        RegexEntity time = new RegexEntity( this.time.getRegex() );
        smsPatternEntity.setTimeRegex(time);

        smsPatternEntity.setTemplate(this.template);

        return smsPatternEntity;
    }
}

/*
 * Groups one bank's data with its sender numbers, SMS templates and keywords; ReadSMSLunchAPP
 * queries the inbox by getNumbers and passes the whole entity list to MatchSMSUtils.
 */
package com.rallavan.valvatec.app_setting.sms_receiver.entity;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;

import java.util.ArrayList;
import java.util.List;

public class BankPatternEntity {
    private Bank bank;               // اطلاعات بانک
    /**
     * Unlike the other two lists, this has no default, so getNumbers returns null until setNumbers
     * is called.
     */
    private List<String> numbers;    // شماره‌های ارسال‌کننده مرتبط
    private List<SmsPatternEntity> smsPatterns = new ArrayList<>();
    private List<KeyWord> keyWords = new ArrayList<>();

    public Bank getBank() {
        return bank;
    }

    public List<KeyWord> getKeyWords() {
        return keyWords;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public List<SmsPatternEntity> getSmsPatterns() {
        return smsPatterns;
    }


    public void setBank(Bank bank) {
        this.bank = bank;
    }

    /**
     * These setters take raw lists and store them as given, so the element types are not checked
     * when they are set.
     */
    public void setKeyWords(List keyWords) {
        this.keyWords = keyWords;
    }

    public void setNumbers(List numbers) {
        this.numbers = numbers;
    }

    public void setSmsPatterns(List smsPatterns) {
        this.smsPatterns = smsPatterns;
    }
}

/*
 * Bank SMS pattern bundle from the sync server, converted into one BankPatternEntity: the bank via
 * BankGsonDownload, sender numbers as given, each transaction-type pattern via
 * SmsPatternGsonResponse, and keywords via KeyWordGsonResponse.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.BankPatternEntity;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.KeyWord;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.SmsPatternEntity;

import java.util.ArrayList;
import java.util.List;

public class PatternBankGsonResponse {

    @SerializedName("bank")
    private BankGsonDownload bankGsonResponse;

    @SerializedName("numbers")
    private List<String> numbers;

    @SerializedName("transaction_types")
    private List<SmsPatternGsonResponse> smsPatternGsonResponse;

    @SerializedName("keywords")
    private List<KeyWordGsonResponse> keyWordGsonResponses;

    public BankPatternEntity toBankPatternEntity() {
        BankPatternEntity bankPattern = new BankPatternEntity();
        // Nothing here is caught, so a missing bank or transaction_types key throws
        // NullPointerException to the caller.
        bankPattern.setBank(bankGsonResponse.toBank());
        bankPattern.setNumbers(numbers);
        List<SmsPatternEntity> patterns = new ArrayList<>();
        for (SmsPatternGsonResponse pattern : this.smsPatternGsonResponse) {
            patterns.add(pattern.toSmsPatternEntity());
        }
        bankPattern.setSmsPatterns(patterns);
        List<KeyWord> keyWords = new ArrayList<>();
        // Keywords are optional: a missing list yields an empty one, while entries that fail
        // conversion are added as null.
        if(keyWordGsonResponses != null) {
            for(KeyWordGsonResponse keyWord : this.keyWordGsonResponses) {
                keyWords.add(keyWord.toKeyWord());
            }
        }
        bankPattern.setKeyWords(keyWords);
        return bankPattern;
    }
}

/*
 * Keyword entry of a bank SMS pattern; toKeyWord turns the numeric type into a TransactionTypeEnum
 * and pairs it with the word.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.KeyWord;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;

public class KeyWordGsonResponse {

    @SerializedName("type")
    private int type;
    @SerializedName("word")
    private String word;

    public KeyWord toKeyWord(){
        try {
            KeyWord keyWord = new KeyWord();
            keyWord.setTransactionType(TransactionTypeEnum.fromValue(type, true));
            keyWord.setWord(word);
            return keyWord;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

/*
 * Holds the bank list and feeds both the screen and its rows. start2 sets the title, replaces the
 * list with the sorted banks and triggers a refresh. The adapter then reads getBankCount and calls
 * bindBankAt for each row, which answers through the most recently registered ItemView.
 */
package com.rallavan.valvatec.app_setting.sms_bank_list;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsBankPatternUtils;

import java.util.ArrayList;
import java.util.List;

public class BankListPresenter extends BasePresenter<BankListInterface.MainView> {

    /**
     * Starts empty, so getBankCount returns 0 until start2 has loaded the banks.
     */
    private List<Bank> banks = new ArrayList<>();

    private BankListInterface.ItemView itemView;

    public BankListPresenter(BankListInterface.MainView view) {
        super(view);
    }

    private void loadBanks() {
        this.banks = SmsBankPatternUtils.getSortedBanks();
    }

    public int getBankCount() {
        return banks.size();
    }


    /**
     * Expects 0 <= position < getBankCount() and a prior setItemView call. Otherwise banks.get
     * throws, or the name cannot be delivered.
     */
    public void bindBankAt(int position) {

        // data
        Bank bank = banks.get(position);

        // show
        itemView.setName(bank.getName());

    }


    public void setItemView(BankListInterface.ItemView view) {
        this.itemView = view;
    }


    public void start2() {
        getView().setTitle(getStringResource(R.string.cover_bank_list));

        // The banks are loaded before notifyData, so the refreshed adapter already sees the new
        // count.
        loadBanks();
        getView().notifyData();
    }


}

/*
 * Holds the bank accounts for the picker and maps list positions to them, with position 0 reserved
 * for "all". loadData fills the list and refreshes the screen; the adapter then calls getCount,
 * bindItemName and selectItem by position.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.select_bank_account;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBankAccountPresenter extends BasePresenter<SelectBankAccountInterface.MainView> {

    private List<BankAccountFull> entities = new ArrayList<>();

    // OnChangeData
    private SelectBankAccountInterface.ItemView itemView;

    public SelectBankAccountPresenter(SelectBankAccountInterface.MainView view) {
        super(view);
    }

    private void loadEntities() {
        entities = BankAccountUtils.getAllBankAccounts();
    }

    // Position 0 is the "all" item, so entities are shifted by one
    public BankAccountFull getEntity(int position) {
        try {
            // Position 1 maps to index 0; position 0 or a position past the end throws, which is
            // caught so null is returned.
            return entities.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCount() {
        return entities.size() + 1;
    }

    public void bindItemName(int position) {
        try {
            // Row 0 is labelled with the "all" string resource instead of an account.
            if (position == 0) {
                itemView.setName(getStringResource(R.string.all));
                return;
            }
            BankAccountFull entity= getEntity(position);
            // Bank name, a dash, then the account number in Persian digits; a null entity or
            // missing bank throws and is only logged, leaving the row's text unchanged.
            itemView.setName(entity.getBank().getName() + " - " + ShowNumberUtils.toPersianDigits(entity.getBankAccount().getAccountNumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void selectItem(int position) {
        try {
            long bankAccountId;
            if (position == 0){
                // Id 0 is the value sent back for the "all" row.
                bankAccountId = 0;
            } else {
                BankAccountFull entity = getEntity(position);
                bankAccountId = entity.getBankAccount().getId();
            }
            getView().setOutput(bankAccountId);
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemView(SelectBankAccountInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void loadData() {
        // Order matters: the title is set and the entities reloaded before notifyData, so the
        // adapter counts the fresh list.
        entities.clear();
        getView().setTitle();
        loadEntities();
        getView().notifyData();
    }
}

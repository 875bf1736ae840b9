/*
 * Groups a bank-account-to-project-user link with the BankAccount and ProjectUser it refers to;
 * getBankAccountProjectUserFull returns this for one pair of ids.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.relation;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser;

public class BankAccountProjectUserFull {
    public BankAccountProjectUser bankAccountProjectUser;
    public BankAccount bankAccount;
    public ProjectUser projectUser;
}

/*
 * Holds one bank SMS transaction, ready for serialization: amount, type, date and time strings,
 * bank name and account, and the bank icon's remote path. The icon's download state is worked out
 * on first read when no state has been set. The last path segment of iconPath is looked up in
 * internal storage. A file found there marks the icon SUCCESS and fills iconLocalPath.
 * needsIconDownload uses that state to tell callers whether the icon still has to be fetched.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.entity;

import com.rallavan.valvatec.app_setting.entity.DownloadStateIcon;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.utils.MyFileUtils;

import java.io.File;
import java.io.Serializable;

public class SmsTransactionEntity implements Serializable {
    private long id;
    private long amount;
    /**
     * isPayment compares this to PAYMENT's value, so any other value counts as not a payment.
     */
    private int type;
    private String date, time;
    private String bankName;
    private String bankAccount;
    private String iconPath;
    private String iconLocalPath;
    /**
     * Null means not checked yet; a state given through setDownloadStateIcon skips the file check
     * entirely.
     */
    private DownloadStateIcon downloadStateIcon;

    public long getAmount() {
        return amount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDate() {
        return date;
    }

    public DownloadStateIcon getDownloadStateIcon() {
        // If the lookup throws, the state stays null and PENDING is returned without being stored,
        // so the next call checks again.
        try {
            // The icon counts as downloaded when its file already exists locally
            if (downloadStateIcon == null) {
                File file=new File(MyFileUtils.getInternalFilePath(BankAccountUtils.getLastPathSegment(iconPath)));
                if (file.exists()){
                    downloadStateIcon=DownloadStateIcon.SUCCESS;
                    iconLocalPath=file.getAbsolutePath();
                }else
                    downloadStateIcon=DownloadStateIcon.PENDING;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (downloadStateIcon == null)
            return DownloadStateIcon.PENDING;
        return downloadStateIcon;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public boolean isPayment() {
        return type == TransactionTypeEnum.PAYMENT.getValue();
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadStateIcon(DownloadStateIcon downloadStateIcon) {
        this.downloadStateIcon = downloadStateIcon;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True for PENDING or ERROR; the first getDownloadStateIcon call may do the file check and
     * cache its result for the second.
     */
    public boolean needsIconDownload() {
        return getDownloadStateIcon() == DownloadStateIcon.PENDING
                || getDownloadStateIcon() == DownloadStateIcon.ERROR;
    }
}

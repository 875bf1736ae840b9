/*
 * Describes a project: its name, the ids and display names of its province, city, currency and
 * type, an account title level, a premium state and archive, gift and last-plan flags. isSameAs
 * compares the name and the four ids. isInfoIncomplete and getLocationText judge each id and name
 * as a pair, and isPremium applies the same rule as PremiumState. clone is shallow, but every
 * field is a primitive, boxed number, String or enum reference, so setting a field on the copy
 * leaves the original unchanged.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.utils.CompareUtils;

public class Project implements Cloneable {
    private Long id;
    /**
     * Each display name sits beside its id below. The helper methods treat a pair as present only
     * when the id is non-null and the name is non-null and non-empty.
     */
    private String name, provinceName, cityName, currencyName, typeName;
    private Long provinceId, cityId, currencyId, typeId;
    /**
     * A primitive int, so it reads 0 until setAccountTitleLevel is called.
     */
    private int accountTitleLevel;
    private PremiumStateEnum premiumState;
    private boolean isGiftDuration, isLastPlan, isArchive;

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setGiftDuration(boolean giftDuration) {
        isGiftDuration = giftDuration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastPlan(boolean lastPlan) {
        isLastPlan = lastPlan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPremiumState(PremiumStateEnum premiumState) {
        this.premiumState = premiumState;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Compares the name and the province, city, currency and type ids through CompareUtils and
     * stops at the first difference. Display names, accountTitleLevel, premium state and the flags
     * are ignored, so two projects that differ only in cityName count as the same. A null model
     * throws on the first read, and the catch returns false.
     */
    public boolean isSameAs(Project model) {
        try {
            if (CompareUtils.isDifferentString(getName(), model.getName()))
                return false;
            if (CompareUtils.isDifferentLong(getProvinceId(), model.getProvinceId()))
                return false;
            if (CompareUtils.isDifferentLong(getCityId(), model.getCityId()))
                return false;
            if (CompareUtils.isDifferentLong(getCurrencyId(), model.getCurrencyId()))
                return false;
            if (CompareUtils.isDifferentLong(getTypeId(), model.getTypeId()))
                return false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getAccountTitleLevel() {
        return accountTitleLevel;
    }

    public Long getCityId() {
        return cityId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCityName() {
        return cityName;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public Long getId() {
        return id;
    }

    /**
     * Fills the text only when both the province pair and the city pair are present; otherwise it
     * returns the empty string. For example, provinceName "P" with cityName "C" gives "P، C",
     * while a set province with a null cityId gives "".
     */
    public String getLocationText() {
        try {
            String text = "";
            if (provinceId != null && provinceName != null && !provinceName.isEmpty())
                if (cityId != null && cityName != null && !cityName.isEmpty())
                    text = provinceName + "، " + cityName;
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public PremiumStateEnum getPremiumState() {
        return premiumState;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns true when any of the four pairs (type, currency, province, city) has a null id, a
     * null name or an empty name. For example, a project complete except for a currencyName of ""
     * is incomplete. The project name and accountTitleLevel are not checked.
     */
    public boolean isInfoIncomplete() {
        try {
            if (typeId == null || typeName == null || typeName.isEmpty()
                    || currencyId == null || currencyName == null || currencyName.isEmpty()
                    || provinceId == null || provinceName == null || provinceName.isEmpty()
                    || cityId == null || cityName == null || cityName.isEmpty())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isArchive() {
        return isArchive;
    }

    public boolean isGiftDuration() {
        return isGiftDuration;
    }

    public boolean isLastPlan() {
        return isLastPlan;
    }

    /**
     * Same rule as PremiumState.isPremium: only PREMIUM and NEAR_ENDING_PREMIUM count, and a null
     * state gives false.
     */
    public boolean isPremium() {
        try {
            if (premiumState == PremiumStateEnum.PREMIUM || premiumState == PremiumStateEnum.NEAR_ENDING_PREMIUM)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAccountTitleLevel(int accountTitleLevel) {
        this.accountTitleLevel = accountTitleLevel;
    }

    public void setArchive(boolean archive) {
        isArchive = archive;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

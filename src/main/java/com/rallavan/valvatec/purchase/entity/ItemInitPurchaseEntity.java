/*
 * Describes one plan offered on the purchase screen: titles, button and last-plan texts, a color
 * string, its durations and feature lines, an id, and buy, standard and special flags. The
 * durations and features lists start empty and their getters return the stored lists, so callers
 * may fill them in place or replace them through the setters. hasLastPlanText is the only member
 * that computes anything.
 */
package com.rallavan.valvatec.purchase.entity;

import java.util.ArrayList;
import java.util.List;

public class ItemInitPurchaseEntity {
    private String buyText;
    private String color;
    private List<DurationEntity> durations = new ArrayList<>();
    private List<String> features = new ArrayList<>();
    private long id;
    private String lastPlanText;
    private String subTitle;
    private String title;
    private boolean buyFlag;
    private boolean isStandard;
    private boolean isSpecial;
    private long userWallet;

    public String getBuyText() {
        return buyText;
    }

    public String getColor() {
        return color;
    }

    public List<DurationEntity> getDurations() {
        return durations;
    }

    public List<String> getFeatures() {
        return features;
    }

    public long getId() {
        return id;
    }

    public String getLastPlanText() {
        return lastPlanText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for non-null, non-empty text: null and "" give false, while " " gives true because
     * blanks are not trimmed.
     */
    public boolean hasLastPlanText(){
        return lastPlanText != null && !lastPlanText.isEmpty();
    }

    public boolean isBuyFlag() {
        return buyFlag;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setBuyFlag(boolean buyFlag) {
        this.buyFlag = buyFlag;
    }

    public void setBuyText(String buyText) {
        this.buyText = buyText;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Raw List parameter: the list is stored as given, with no copy and no element type check.
     */
    public void setDurations(List durations) {
        this.durations = durations;
    }

    public void setFeatures(List features) {
        this.features = features;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastPlanText(String lastPlanText) {
        this.lastPlanText = lastPlanText;
    }

    public void setSpecial(boolean special) {
        this.isSpecial = special;
    }

    public void setStandard(boolean standard) {
        this.isStandard = standard;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

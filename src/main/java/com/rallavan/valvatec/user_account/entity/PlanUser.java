/*
 * Holds display data for one plan entry of a user. The titles, the start and end dates and a
 * colour are kept as strings, alongside last and gift flags and an id. It is a plain mutable
 * holder with no validation.
 */
package com.rallavan.valvatec.user_account.entity;

public class PlanUser {
  private String titlePlan;
  private String titleDuration;
  private String startDate;
  private String endDate;
  private String color;
  /**
   * isLast and id have setters only; no method of this class reads them back.
   */
  private boolean isLast;
  private boolean isGift;
  private long id;

  public String getColor() {
    return color;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getStartDate() {
    return startDate;
  }

  public String getTitleDuration() {
    return titleDuration;
  }

  public String getTitlePlan() {
    return titlePlan;
  }

  public boolean isGift() {
    return isGift;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setGift(boolean gift) {
    isGift = gift;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setLast(boolean last) {
    isLast = last;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public void setTitleDuration(String titleDuration) {
    this.titleDuration = titleDuration;
  }

  public void setTitlePlan(String titlePlan) {
    this.titlePlan = titlePlan;
  }
}

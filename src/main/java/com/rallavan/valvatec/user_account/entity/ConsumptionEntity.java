/*
 * Carries one row of a usage display: a title, ready-formatted total and used text, a percent, and
 * the Drawable used as its bar background. It is a plain mutable holder that ConsumptionStateUtils
 * fills field by field.
 */
package com.rallavan.valvatec.user_account.entity;

import android.graphics.drawable.Drawable;

public class ConsumptionEntity {
  private String title;
  private Drawable background;
  private String textTotal;
  private String textConsumption;
  /**
   * ConsumptionStateUtils caps this at 100, but the setter itself accepts any long, negatives
   * included.
   */
  private long percent;

  public Drawable getBackground() {
    return background;
  }

  public long getPercent() {
    return percent;
  }

  public String getTextConsumption() {
    return textConsumption;
  }

  public String getTextTotal() {
    return textTotal;
  }

  public String getTitle() {
    return title;
  }

  public void setBackground(Drawable background) {
    this.background = background;
  }

  public void setPercent(long percent) {
    this.percent = percent;
  }

  public void setTextConsumption(String textConsumption) {
    this.textConsumption = textConsumption;
  }

  public void setTextTotal(String textTotal) {
    this.textTotal = textTotal;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}

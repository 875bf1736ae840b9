/*
 * Plain holder for one purchasable duration option: an id, a price and a separate real price as
 * whole long values, display text and description, and a gift flag. It does no checks or
 * calculation; each setter stores its value as given.
 */
package com.rallavan.valvatec.purchase.entity;

public class DurationEntity {
    private String description;
    private boolean isGift;
    private long id;
    private long price;
    private long realPrice;
    private String text;
    public String getDescription() {
        return description;
    }
    public long getId() {
        return id;
    }
    public long getPrice() {
        return price;
    }
    public long getRealPrice() {
        return realPrice;
    }
    public String getText() {
        return text;
    }
    public boolean isGift() {
        return isGift;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Named setIsGift while the matching getter is isGift.
     */
    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setPrice(long price) {
        this.price = price;
    }
    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }
    public void setText(String text) {
        this.text = text;
    }
}

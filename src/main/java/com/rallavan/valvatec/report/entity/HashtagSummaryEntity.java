/*
 * Holds one hashtag's summary row, made up of an id, a name, an amount and a color kept as a
 * string, and converts that string to an Android color int on request.
 */
package com.rallavan.valvatec.report.entity;

import android.graphics.Color;

public class HashtagSummaryEntity {

    private long amount = 0;
    private String name, color;
    private Long id;

    /// getter setter

    public long getAmount() {
        return amount;
    }

    public String getColor() {
        return color;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColorValue(){
        try {
            // Color.parseColor accepts forms such as "#RRGGBB"; a null or malformed string throws,
            // and that case is handled below.
            return Color.parseColor(color);
        }catch (Exception e){
            e.printStackTrace();
            // For a color that cannot be parsed, callers receive the number 1 instead of an
            // exception.
            return 1;
        }
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

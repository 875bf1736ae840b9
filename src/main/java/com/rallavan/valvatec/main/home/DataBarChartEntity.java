package com.rallavan.valvatec.main.home;

/**
 * One bar of the home bar chart: the id of the classified item it stands for, its name (the label)
 * and its amount (the bar's value).
 */
public class DataBarChartEntity {
    private final long id;
    private final String name;
    private final long amount;

    public DataBarChartEntity(long id, String name, long amount) {
        this.id = id;
        this.name = name;
        this.amount = amount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getAmount() {
        return amount;
    }
}

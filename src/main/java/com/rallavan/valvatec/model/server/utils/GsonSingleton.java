package com.rallavan.valvatec.model.server.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonSingleton {
    private static GsonSingleton ourInstance;
    private final Gson gson;

    // Constructor is private to prevent instantiation
    private GsonSingleton() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Dates are written and read as month/day/two-digit-year with a 12-hour clock and an AM/PM
        // marker, and every caller of getGson shares this format.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");

        gson = gsonBuilder
                .serializeNulls()
                .create();
    }

    // Method to get the singleton instance
    public static GsonSingleton getInstance() {
        if (ourInstance == null) {
            ourInstance = new GsonSingleton();
        }
        return ourInstance;
    }

    // Method to get the Gson instance
    public Gson getGson() {
        return gson;
    }
}

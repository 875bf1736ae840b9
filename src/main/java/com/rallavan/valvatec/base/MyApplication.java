/*
 * Sets up process-wide singletons when the app starts and exposes them through static getters: the
 * application context, an image Compressor and a Room database. MultiDex is installed in
 * attachBaseContext, which runs before onCreate. onCreate fills every static field, so each getter
 * returns null until it has run.
 */
package com.rallavan.valvatec.base;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.room.Room;

import com.rallavan.valvatec.model.database_local_v2.AppDatabaseV2;
import com.rallavan.valvatec.model.server.utils.base.MyRequestQue;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import id.zelory.compressor.Compressor;

public class MyApplication extends MultiDexApplication {
    /**
     * Holds the application context taken in onCreate, not an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static Compressor compressor;

    private static AppDatabaseV2 appDatabaseV2;

    public static AppDatabaseV2 getAppDatabaseV2() {
        return appDatabaseV2;
    }

    public static Compressor getCompressor() {
        return compressor;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Builds the Room database once, from onCreate. allowMainThreadQueries lets its queries run on
     * the UI thread without Room throwing.
     */
    public void initAppDatabaseV2() {
        appDatabaseV2 = Room.databaseBuilder(
                this,
                AppDatabaseV2.class,
                "db_tankhah_gardan"
        ).allowMainThreadQueries().build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files can load before any startup
        // code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The request queue gets this Application as its context, not an activity.
        MyRequestQue.getInstance().setContext(this);
        compressor = new Compressor(this);
        FirebaseApp.initializeApp(getApplicationContext());
        initAppDatabaseV2();
    }
}

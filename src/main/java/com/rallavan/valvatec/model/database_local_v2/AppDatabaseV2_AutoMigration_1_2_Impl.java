/*
 * Moves the schema from version 1 to 2 by adding a nullable text column uuid to DraftImage, so
 * every existing row gets NULL there.
 */
package com.rallavan.valvatec.model.database_local_v2;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabaseV2_AutoMigration_1_2_Impl extends Migration {
    public AppDatabaseV2_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `DraftImage` ADD COLUMN `uuid` TEXT DEFAULT NULL");
    }
}

/*
 * Moves the schema from version 2 to 3. It adds columns to four tables in place, then rebuilds
 * SubItem and AccountTitle by copying their rows into new tables that carry the extra column. The
 * indexes are recreated after each rebuild.
 */
package com.rallavan.valvatec.model.database_local_v2;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabaseV2_AutoMigration_2_3_Impl extends Migration {
    public AppDatabaseV2_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    /**
     * The statements run in order. Adding Project.accountTitleLevel as NOT NULL works only because
     * of DEFAULT 1, which fills every existing project with 1. Coding.storageType fills existing
     * rows with 0, and the other added columns start as NULL.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Project: add accountTitleLevel
        database.execSQL("ALTER TABLE `Project` ADD COLUMN `accountTitleLevel` INTEGER NOT NULL DEFAULT 1");

        // PremiumFlag: add accountTitleLevelLimit
        database.execSQL("ALTER TABLE `PremiumFlag` ADD COLUMN `accountTitleLevelLimit` INTEGER DEFAULT NULL");

        // Coding: add storageType
        database.execSQL("ALTER TABLE `Coding` ADD COLUMN `storageType` INTEGER DEFAULT 0");

        // DraftSubItem: add subAccountTitleId
        database.execSQL("ALTER TABLE `DraftSubItem` ADD COLUMN `subAccountTitleId` INTEGER DEFAULT NULL");

        // SubItem: add subAccountTitleId with index (table rebuild)
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_SubItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paymentId` INTEGER, `receiveId` INTEGER, `amount` INTEGER NOT NULL, `vatAmount` INTEGER NOT NULL, `description` TEXT, `accountTitleId` INTEGER, `subAccountTitleId` INTEGER, `costCenterId` INTEGER)");
        // subAccountTitleId is left out of the column list, so every copied row gets NULL there.
        // Copying id keeps the existing keys, so rows elsewhere that refer to a SubItem by its id
        // still match.
        database.execSQL("INSERT INTO `_new_SubItem` (`id`,`paymentId`,`receiveId`,`amount`,`vatAmount`,`description`,`accountTitleId`,`costCenterId`) SELECT `id`,`paymentId`,`receiveId`,`amount`,`vatAmount`,`description`,`accountTitleId`,`costCenterId` FROM `SubItem`");
        // The old table must be dropped before the rename, because the name SubItem has to be free
        // for _new_SubItem to take it.
        database.execSQL("DROP TABLE `SubItem`");
        database.execSQL("ALTER TABLE `_new_SubItem` RENAME TO `SubItem`");
        // Dropping the old table also dropped its indexes, so each index is created again here on
        // the renamed table, including the new one on subAccountTitleId.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_paymentId` ON `SubItem` (`paymentId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_receiveId` ON `SubItem` (`receiveId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_accountTitleId` ON `SubItem` (`accountTitleId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_subAccountTitleId` ON `SubItem` (`subAccountTitleId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_costCenterId` ON `SubItem` (`costCenterId`)");

        // AccountTitle: add parentId with index (table rebuild)
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_AccountTitle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `name` TEXT, `description` TEXT, `parentId` INTEGER)");
        // parentId is not copied, so every existing account title starts with a NULL parentId. Ids
        // are kept so that rows referring to an account title by id still match.
        database.execSQL("INSERT INTO `_new_AccountTitle` (`id`,`projectId`,`name`,`description`) SELECT `id`,`projectId`,`name`,`description` FROM `AccountTitle`");
        database.execSQL("DROP TABLE `AccountTitle`");
        database.execSQL("ALTER TABLE `_new_AccountTitle` RENAME TO `AccountTitle`");
        // The projectId index went away with the dropped table and is recreated here, alongside
        // the new parentId index.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_AccountTitle_projectId` ON `AccountTitle` (`projectId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_AccountTitle_parentId` ON `AccountTitle` (`parentId`)");
    }
}

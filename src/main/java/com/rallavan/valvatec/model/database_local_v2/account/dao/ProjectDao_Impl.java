/*
 * Reads and writes Project rows and answers membership questions that join Project, ProjectUser,
 * ProjectUserTeam and User through Room's SQLite database. Writes use either the insertion adapter
 * or one of three shared statements built in the constructor, and each write runs inside its own
 * transaction. Most reads build a RoomSQLiteQuery, bind arguments in the order their placeholders
 * appear in the SQL, and pass it to __queryProjects, __queryUsers, __queryProjectUsers or
 * __queryLong. Those helpers run the query, map rows, then close the cursor and release the query.
 * getProjectMembers and getAdminId read their cursors themselves.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterPremiumState;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterProjectUserState;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterProjectUserType;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterUserState;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.entity.ProjectMembersEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for Project rows and the lookups that join them with ProjectUser and User.
 * premiumState is stored through ConverterPremiumState; a null state is stored as NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDao_Impl implements ProjectDao {
    private final RoomDatabase __db;

    // Writes a whole Project with INSERT OR REPLACE, so an insert that conflicts on a key or
    // unique column replaces the stored row instead of failing.
    private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

    // Each of these three statements is compiled once per instance and lent out by acquire; it
    // must be handed back with release, which each write method does in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfUpdateAccountTitleLevel;

    public ProjectDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Project` (`id`,`name`,`provinceId`,`provinceName`,`cityId`,`cityName`,`isArchive`,`currencyId`,`currencyName`,`typeId`,`typeName`,`premiumState`,`isLastPlan`,`isGiftDuration`,`accountTitleLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Project entity) {
                // Positions match the fifteen-column list in createQuery; nullable Long and String
                // fields pass through the helpers so a null is bound as NULL instead of failing on
                // unboxing.
                __bindLong(statement, 1, entity.getId());
                __bindString(statement, 2, entity.getName());
                __bindLong(statement, 3, entity.getProvinceId());
                __bindString(statement, 4, entity.getProvinceName());
                __bindLong(statement, 5, entity.getCityId());
                __bindString(statement, 6, entity.getCityName());
                // Boolean flags are stored as 1 or 0; __queryProjects reads any nonzero value back
                // as true.
                statement.bindLong(7, entity.isArchive() ? 1 : 0);
                __bindLong(statement, 8, entity.getCurrencyId());
                __bindString(statement, 9, entity.getCurrencyName());
                __bindLong(statement, 10, entity.getTypeId());
                __bindString(statement, 11, entity.getTypeName());
                if (entity.getPremiumState() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, ConverterPremiumState.toState(entity.getPremiumState()));
                }
                statement.bindLong(13, entity.isLastPlan() ? 1 : 0);
                statement.bindLong(14, entity.isGiftDuration() ? 1 : 0);
                statement.bindLong(15, entity.getAccountTitleLevel());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Project";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Project WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateAccountTitleLevel = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE Project SET accountTitleLevel = ? WHERE id = ?";
            }
        };
    }

    // Reports no type converter classes; the converter classes used here are called statically in
    // bind and in the row mappers.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Project project) {
        // A failure inside the try leaves setTransactionSuccessful uncalled, so endTransaction
        // rolls the insert back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProject.insert(project);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // so it stays lent out for the whole write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteById(final Long idAccount) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null id binds NULL, and id = NULL matches no row, so nothing is deleted.
        __bindLong(_stmt, 1, idAccount);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void updateAccountTitleLevel(final Long id_project, final int level) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccountTitleLevel.acquire();
        // The level goes to placeholder 1 and the id to 2 because SET comes before WHERE in the
        // SQL; this is the reverse of the parameter order.
        _stmt.bindLong(1, level);
        __bindLong(_stmt, 2, id_project);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAccountTitleLevel.release(_stmt);
        }
    }

    @Override
    public List<Project> getProjectsForUser(final Long ownerId, final int ownerType, final Long userId) {
        // ProjectUser is joined twice. OPU must be ownerId with ownerType, and UPU must be userId
        // with any type or state, so only projects linked to both are returned. DISTINCT folds the
        // duplicates that arise when either user has several ProjectUser rows in one project. If
        // ownerId equals userId, the owner's own row satisfies both aliases.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT Project.* FROM Project INNER JOIN ProjectUser AS OPU ON OPU.projectId = Project.id INNER JOIN ProjectUser AS UPU ON UPU.projectId = Project.id WHERE OPU.userId = ? AND OPU.userType = ? AND UPU.userId = ? ORDER BY Project.name", 3);
        __bindLong(_statement, 1, ownerId);
        _statement.bindLong(2, ownerType);
        __bindLong(_statement, 3, userId);
        return __queryProjects(_statement);
    }

    @Override
    public Project getOne(final Long idAccount) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Project WHERE id = ?", 1);
        __bindLong(_statement, 1, idAccount);
        // __first returns the single mapped row, or null when the id matches nothing.
        return __first(__queryProjects(_statement));
    }

    @Override
    public Project getProjectFromProjectUser(final Long id_project_user) {
        // Goes from a ProjectUser id to its Project through an inner join; the result is null when
        // the ProjectUser id is unknown or its project row is absent.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Project.* FROM Project INNER JOIN ProjectUser ON ProjectUser.projectId = Project.id WHERE ProjectUser.id = ?", 1);
        __bindLong(_statement, 1, id_project_user);
        return __first(__queryProjects(_statement));
    }

    @Override
    public List<Project> getProjectNotIsArchive(final Long userId, final int state, final boolean isArchive) {
        // The archive test is an inequality. Passing true binds 1 and keeps rows whose isArchive
        // is 0, while false binds 0 and keeps archived rows. Unlike __getOwnerProjects, this query
        // filters on ProjectUser.state, not on userType.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT Project.* FROM Project INNER JOIN ProjectUser ON ProjectUser.projectId = Project.id WHERE ProjectUser.userId = ? AND ProjectUser.state = ? AND Project.isArchive != ? ORDER BY Project.name", 3);
        __bindLong(_statement, 1, userId);
        _statement.bindLong(2, state);
        _statement.bindLong(3, isArchive ? 1 : 0);
        return __queryProjects(_statement);
    }

    @Override
    public List<Project> getNotArchiveProject(final Long userId, final int typeAccount) {
        // Both archive variants share one query and differ only in the bound flag: 0 here and 1 in
        // getArchiveProject.
        return __getOwnerProjects(userId, typeAccount, false);
    }

    @Override
    public List<Project> getArchiveProject(final Long userId, final int typeAccount) {
        return __getOwnerProjects(userId, typeAccount, true);
    }

    private List<Project> __getOwnerProjects(final Long userId, final int typeAccount, final boolean isArchive) {
        // Here isArchive is compared for equality, and there is no state filter, so a user's row
        // in any state counts.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT Project.* FROM Project INNER JOIN ProjectUser ON ProjectUser.projectId = Project.id WHERE ProjectUser.userId = ? AND ProjectUser.userType = ? AND Project.isArchive = ? ORDER BY Project.name", 3);
        __bindLong(_statement, 1, userId);
        _statement.bindLong(2, typeAccount);
        _statement.bindLong(3, isArchive ? 1 : 0);
        return __queryProjects(_statement);
    }

    @Override
    public List<Project> getProjectsByUserTypes(final Long userId, final int state, final List<Integer> userTypes) {
        // The IN list is sized at run time. For userTypes [1, 3], the SQL ends in IN (?,?), the
        // query is acquired with 4 arguments, and the types are bound at 3 and 4. A null list
        // throws NullPointerException at userTypes.size().
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT DISTINCT Project.* FROM Project INNER JOIN ProjectUser ON ProjectUser.projectId = Project.id WHERE ProjectUser.userId = ? AND ProjectUser.state = ? AND Project.isArchive = 0 AND ProjectUser.userType IN (");
        StringUtil.appendPlaceholders(_stringBuilder, userTypes.size());
        _stringBuilder.append(") ORDER BY Project.name");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 2 + userTypes.size());
        __bindLong(_statement, 1, userId);
        _statement.bindLong(2, state);
        int _argIndex = 3;
        for (Integer _item : userTypes) {
            // A null entry binds NULL, which never equals a userType; it matches nothing but keeps
            // the later placeholders aligned.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return __queryProjects(_statement);
    }

    @Override
    public Project getOneOwnerProject(final Long userId, final int typeAccount) {
        // When the user holds several matching projects, the one with the lowest id is returned.
        // Archived projects are not excluded, and the result is null when nothing matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Project.* FROM Project INNER JOIN ProjectUser ON ProjectUser.projectId = Project.id WHERE ProjectUser.userId = ? AND ProjectUser.userType = ? ORDER BY Project.id LIMIT 1", 2);
        __bindLong(_statement, 1, userId);
        _statement.bindLong(2, typeAccount);
        return __first(__queryProjects(_statement));
    }

    @Override
    public User getOwner(final Long idAccount, final int typeAccount) {
        // LIMIT 1 has no ORDER BY, so if several users hold typeAccount in the project, the query
        // does not fix which one comes back; null when none do.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT User.* FROM User INNER JOIN ProjectUser ON ProjectUser.userId = User.id WHERE ProjectUser.projectId = ? AND ProjectUser.userType = ? LIMIT 1", 2);
        __bindLong(_statement, 1, idAccount);
        _statement.bindLong(2, typeAccount);
        return __first(__queryUsers(_statement));
    }

    @Override
    public List<User> getActiveUsers(final Long idAccount, final int state) {
        // DISTINCT keeps a user with several ProjectUser rows in the project from appearing more
        // than once; users with the same first name are ordered by phone number.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT User.* FROM User INNER JOIN ProjectUser ON ProjectUser.userId = User.id WHERE ProjectUser.projectId = ? AND ProjectUser.state = ? ORDER BY User.firstName, User.phoneNumber", 2);
        __bindLong(_statement, 1, idAccount);
        _statement.bindLong(2, state);
        return __queryUsers(_statement);
    }

    @Override
    public int getProjectCount(final Long idUser, final int type) {
        // Counts ProjectUser rows, not distinct projects, across all projects regardless of state
        // or archive flag; count(*) always returns one row, and a count of 0 gives 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM ProjectUser WHERE userId = ? AND userType = ?", 2);
        __bindLong(_statement, 1, idUser);
        _statement.bindLong(2, type);
        return (int) __queryLong(_statement);
    }

    @Override
    public List<ProjectUser> getProjectUserLevels(final Long id_project, final Long teamId, final int ownerType, final int adminType, final int managerType, final int state, final List<Long> excludedUserIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The team condition sits in the LEFT JOIN's ON clause, so every ProjectUser row survives
        // the join, and PUT.id is non-null only when that row is linked to teamId. Owner and admin
        // types pass regardless of team; the manager type passes only with such a link. A null
        // teamId binds NULL, matches no link, and so drops every manager.
        _stringBuilder.append("SELECT DISTINCT PU.* FROM ProjectUser AS PU LEFT JOIN ProjectUserTeam AS PUT ON PUT.projectUserId = PU.id AND PUT.teamId = ? WHERE PU.projectId = ? AND PU.state = ? AND (PU.userType IN (?, ?) OR (PU.userType = ? AND PUT.id IS NOT NULL)) AND PU.userId NOT IN (");
        StringUtil.appendPlaceholders(_stringBuilder, excludedUserIds.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 6 + excludedUserIds.size());
        // teamId is bound first because its placeholder in the ON clause comes before the WHERE
        // placeholders. For two excluded ids the query has 8 arguments, and the ids are bound at 7
        // and 8.
        __bindLong(_statement, 1, teamId);
        __bindLong(_statement, 2, id_project);
        _statement.bindLong(3, state);
        _statement.bindLong(4, ownerType);
        _statement.bindLong(5, adminType);
        _statement.bindLong(6, managerType);
        int _argIndex = 7;
        for (Long _item : excludedUserIds) {
            // A null excluded id binds NULL, and NOT IN over a list containing NULL is never true,
            // so the query then returns no rows.
            __bindLong(_statement, _argIndex, _item);
            _argIndex++;
        }
        return __queryProjectUsers(_statement);
    }

    @Override
    public List<ProjectMembersEntity> getProjectMembers(final Long ownerId, final int activeState, final int ownerType, final int pendingState, final int inactiveState) {
        // O is the owner's ProjectUser row and M is every other user's row in the same project.
        // M.state = ? yields 1 or 0, so each SUM counts members in one state. A project with no
        // other members gets one row of NULLs from the LEFT JOIN, which IFNULL turns into 0. For
        // two active members and one pending member, the row reads 2, 1, 0.
        final String _sql = "SELECT Project.id, Project.name, IFNULL(SUM(M.state = ?), 0), IFNULL(SUM(M.state = ?), 0), IFNULL(SUM(M.state = ?), 0) FROM ProjectUser AS O INNER JOIN Project ON Project.id = O.projectId LEFT JOIN ProjectUser AS M ON M.projectId = O.projectId AND M.userId <> O.userId WHERE O.userId = ? AND O.userType = ? GROUP BY Project.id ORDER BY Project.name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        // The three states are bound first because their placeholders sit in the SELECT list, in
        // the order active, pending, inactive; this differs from the parameter order.
        _statement.bindLong(1, activeState);
        _statement.bindLong(2, pendingState);
        _statement.bindLong(3, inactiveState);
        __bindLong(_statement, 4, ownerId);
        _statement.bindLong(5, ownerType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<ProjectMembersEntity> _result = new ArrayList<ProjectMembersEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProjectMembersEntity _item = new ProjectMembersEntity();
                // Result columns are unnamed expressions, so they are read by position: 0 is the
                // id, 1 the name, and 2 to 4 the three counts.
                _item.setProjectId(_cursor.getLong(0));
                _item.setProjectName(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setActiveCount(_cursor.getInt(2));
                _item.setPendingCount(_cursor.getInt(3));
                _item.setInactiveCount(_cursor.getInt(4));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ProjectUser> getProjectUsers(final Long projectId) {
        // Returns every ProjectUser row of the project in any state or type, or an empty list when
        // there are none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProjectUser WHERE projectId = ?", 1);
        __bindLong(_statement, 1, projectId);
        return __queryProjectUsers(_statement);
    }

    @Override
    public List<ProjectUser> getProjectUsersManager(final Long id_project, final Long userOwnerId, final int type, final int level) {
        // The level argument is bound as a second userType value and compared with userType, not
        // with a level column. A null userOwnerId makes userId <> NULL never true, so the list
        // comes back empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProjectUser WHERE projectId = ? AND userId <> ? AND userType IN (?, ?)", 4);
        __bindLong(_statement, 1, id_project);
        __bindLong(_statement, 2, userOwnerId);
        _statement.bindLong(3, type);
        _statement.bindLong(4, level);
        return __queryProjectUsers(_statement);
    }

    @Override
    public boolean isActiveAdminInOwnerSpace(final Long ownerId, final Long userId, final int state, final int adminType, final int ownerType) {
        // EXISTS yields 1 or 0. The result is true when userId has a row of adminType in the given
        // state in any project where ownerId holds ownerType.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM ProjectUser AS A INNER JOIN ProjectUser AS O ON O.projectId = A.projectId WHERE O.userId = ? AND O.userType = ? AND A.userId = ? AND A.state = ? AND A.userType = ?)", 5);
        // Binding follows the placeholder order in the SQL, owner first, not the order of the
        // method's parameters.
        __bindLong(_statement, 1, ownerId);
        _statement.bindLong(2, ownerType);
        __bindLong(_statement, 3, userId);
        _statement.bindLong(4, state);
        _statement.bindLong(5, adminType);
        return __queryLong(_statement) != 0;
    }

    @Override
    public boolean activePendingInOwnerProjects(final Long ownerId, final int ownerType, final Long userId, final int inactiveState) {
        // True when userId has any row in the owner's projects whose state differs from
        // inactiveState, so active and pending both count. A row with a NULL state makes the
        // comparison NULL and is not counted.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM ProjectUser AS M INNER JOIN ProjectUser AS O ON O.projectId = M.projectId WHERE O.userId = ? AND O.userType = ? AND M.userId = ? AND M.state <> ?)", 4);
        __bindLong(_statement, 1, ownerId);
        _statement.bindLong(2, ownerType);
        __bindLong(_statement, 3, userId);
        _statement.bindLong(4, inactiveState);
        return __queryLong(_statement) != 0;
    }

    @Override
    public Long getAdminId(final Long projectId, final Long userId, final int state, final int type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM ProjectUser WHERE projectId = ? AND userId = ? AND state = ? AND userType = ? LIMIT 1", 4);
        __bindLong(_statement, 1, projectId);
        __bindLong(_statement, 2, userId);
        _statement.bindLong(3, state);
        _statement.bindLong(4, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Returns the ProjectUser id of the first match, boxed to Long, or null when nothing
            // matches or the id is NULL.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Used by the single-row lookups: returns null for an empty list, otherwise the first element.
    private static <T> T __first(final List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    // Takes SupportSQLiteProgram so the same helper binds into both pooled RoomSQLiteQuery objects
    // and shared SupportSQLiteStatement objects; a null Long becomes NULL.
    private static void __bindLong(final SupportSQLiteProgram _program, final int index, final Long value) {
        if (value == null) {
            _program.bindNull(index);
        } else {
            _program.bindLong(index, value);
        }
    }

    private static void __bindString(final SupportSQLiteProgram _program, final int index, final String value) {
        if (value == null) {
            _program.bindNull(index);
        } else {
            _program.bindString(index, value);
        }
    }

    // Reads column 0 of the first row, or 0 when there is no row. Like the other query helpers, it
    // closes the cursor and releases the statement, so the caller must not touch the statement
    // afterwards.
    private long __queryLong(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private List<Project> __queryProjects(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so any SELECT that returns Project's columns works,
            // such as Project.* from a join; a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProvinceId = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceId");
            final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceName");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfIsArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchive");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
            final int _cursorIndexOfCurrencyName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyName");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
            final int _cursorIndexOfPremiumState = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumState");
            final int _cursorIndexOfIsLastPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "isLastPlan");
            final int _cursorIndexOfIsGiftDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "isGiftDuration");
            final int _cursorIndexOfAccountTitleLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleLevel");
            // The list is presized from the cursor's row count and is empty, never null, when no
            // row matches.
            final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Project _item = new Project();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setProvinceId(_cursor.isNull(_cursorIndexOfProvinceId) ? null : _cursor.getLong(_cursorIndexOfProvinceId));
                _item.setProvinceName(_cursor.isNull(_cursorIndexOfProvinceName) ? null : _cursor.getString(_cursorIndexOfProvinceName));
                _item.setCityId(_cursor.isNull(_cursorIndexOfCityId) ? null : _cursor.getLong(_cursorIndexOfCityId));
                _item.setCityName(_cursor.isNull(_cursorIndexOfCityName) ? null : _cursor.getString(_cursorIndexOfCityName));
                _item.setArchive(_cursor.getInt(_cursorIndexOfIsArchive) != 0);
                _item.setCurrencyId(_cursor.isNull(_cursorIndexOfCurrencyId) ? null : _cursor.getLong(_cursorIndexOfCurrencyId));
                _item.setCurrencyName(_cursor.isNull(_cursorIndexOfCurrencyName) ? null : _cursor.getString(_cursorIndexOfCurrencyName));
                _item.setTypeId(_cursor.isNull(_cursorIndexOfTypeId) ? null : _cursor.getLong(_cursorIndexOfTypeId));
                _item.setTypeName(_cursor.isNull(_cursorIndexOfTypeName) ? null : _cursor.getString(_cursorIndexOfTypeName));
                // A NULL premiumState stays null; any other value is read back through
                // ConverterPremiumState.toPremiumState.
                _item.setPremiumState(_cursor.isNull(_cursorIndexOfPremiumState) ? null : ConverterPremiumState.toPremiumState(_cursor.getInt(_cursorIndexOfPremiumState)));
                _item.setLastPlan(_cursor.getInt(_cursorIndexOfIsLastPlan) != 0);
                _item.setGiftDuration(_cursor.getInt(_cursorIndexOfIsGiftDuration) != 0);
                _item.setAccountTitleLevel(_cursor.getInt(_cursorIndexOfAccountTitleLevel));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private List<User> __queryUsers(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Callers select only User.*, so id and state here resolve to User's columns and not
            // to ProjectUser's columns of the same names.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item = new User();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setFirstName(_cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName));
                _item.setLastName(_cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName));
                _item.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
                _item.setPhoneNumber(_cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber));
                // State is mapped through ConverterUserState, and NULL is kept as null.
                _item.setState(_cursor.isNull(_cursorIndexOfState) ? null : ConverterUserState.toUserState(_cursor.getInt(_cursorIndexOfState)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private List<ProjectUser> __queryProjectUsers(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfCustodianCode = CursorUtil.getColumnIndexOrThrow(_cursor, "custodianCode");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final List<ProjectUser> _result = new ArrayList<ProjectUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProjectUser _item = new ProjectUser();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
                _item.setProjectId(_cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getLong(_cursorIndexOfProjectId));
                _item.setCustodianCode(_cursor.isNull(_cursorIndexOfCustodianCode) ? null : _cursor.getString(_cursorIndexOfCustodianCode));
                // userType and state are stored as integers and turned back into their types by
                // the converters; NULL stays null.
                _item.setUserType(_cursor.isNull(_cursorIndexOfUserType) ? null : ConverterProjectUserType.toProjectUserType(_cursor.getInt(_cursorIndexOfUserType)));
                _item.setState(_cursor.isNull(_cursorIndexOfState) ? null : ConverterProjectUserState.toProjectUserState(_cursor.getInt(_cursorIndexOfState)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

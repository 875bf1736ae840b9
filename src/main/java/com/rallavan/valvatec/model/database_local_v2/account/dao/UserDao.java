package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.relation.UserFull;

import java.util.List;

public interface UserDao {
    void insert(User user);

    void insert(List<User> users);

    User getOne(Long id);

    UserFull getOneFull(Long id);

    /**
     * Users other than owners, with the given state in a project that ownerId owns, except the
     * ids given.
     */
    List<User> getMembersByState(Long ownerId, int ownerType, int state, List<Long> excludeIds);

    List<User> getInactiveMember(Long ownerId, int ownerType, int state, List<Long> excludeIds);
}

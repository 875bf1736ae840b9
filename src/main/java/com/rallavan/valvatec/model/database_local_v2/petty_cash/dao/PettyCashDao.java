package com.rallavan.valvatec.model.database_local_v2.petty_cash.dao;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;

import java.util.List;

/**
 * درج با id = x : تفاوتی که دارد این است که اگر قبلا آیتمی با همین id وجود داشت جایگزین خواهد شد
 */
public interface PettyCashDao {

    void insert(PettyCash pettyCash);

    void insert(List<PettyCash> pettyCash);

    /**
     * Decrements by one every number greater than the given one. For example, after removing 3,
     * numbers 4 and 5 become 3 and 4.
     */
    void decreaseUpperNumber(long number);

    void delete(PettyCash pettyCash);

    PettyCash getOne(Long id);

    List<PettyCash> getAll(Long projectUserId);

    long getLastNumber(Long projectUserId);

    int getCount(Long projectUserId);

    boolean existsLowerNotSent(Long projectUserId, long number, int state);

}

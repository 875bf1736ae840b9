package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;

import java.util.List;

public interface MemoDao {
    void insert(Memo memo);

    void insert(List<Memo> memos);

    void delete(List<Memo> memos);

    void deleteById(long id);

    Memo getOne(Long id);

    /**
     * Memos the user created with a date from startDate to endDate, both included.
     */
    List<Memo> getData(Long userId, String startDate, String endDate);
}

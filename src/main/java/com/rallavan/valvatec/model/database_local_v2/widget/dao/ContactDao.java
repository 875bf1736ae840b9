package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.List;

public interface ContactDao {
    void insert(Contact contact);

    void insert(List<Contact> contacts);

    void deleteById(Long id);

    void deleteByIds(List<Long> ids);

    Contact getOne(Long id);

    List<Contact> getAll(Long projectId);

    /**
     * Rows linked to any of the given custodian teams.
     */
    List<Contact> getAll(Long projectId, long[] teamIds, int model);

    /**
     * Every row of the project, checked when linked to the team.
     */
    List<WidgetEntity> getAllWidget(Long projectId, Long teamId, int model);

    int getCount(Long projectId);
}

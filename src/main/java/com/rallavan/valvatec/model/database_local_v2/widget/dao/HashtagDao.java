package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.List;

public interface HashtagDao {
    void insert(Hashtag hashtag);

    void insert(List<Hashtag> hashtags);

    void deleteById(Long id);

    void deleteByIds(List<Long> ids);

    Hashtag getOne(Long id);

    List<Hashtag> getAll(Long projectId);

    /**
     * Rows linked to any of the given custodian teams.
     */
    List<Hashtag> getAll(Long projectId, long[] teamIds, int model);

    /**
     * Every row of the project, checked when linked to the team.
     */
    List<WidgetEntity> getAllWidget(Long projectId, Long teamId, int model);

    int getCount(Long projectId);
}

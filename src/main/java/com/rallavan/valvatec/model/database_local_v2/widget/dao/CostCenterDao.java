package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.List;

public interface CostCenterDao {
    void insert(CostCenter costCenter);

    void insert(List<CostCenter> costCenters);

    void deleteById(Long id);

    void deleteByIds(List<Long> ids);

    CostCenter getOne(Long id);

    List<CostCenter> getAll(Long projectId);

    /**
     * Rows linked to any of the given custodian teams.
     */
    List<CostCenter> getAll(Long projectId, long[] teamIds, int model);

    /**
     * Every row of the project, checked when linked to the team.
     */
    List<WidgetEntity> getAllWidget(Long projectId, Long teamId, int model);

    int getCount(Long projectId);
}

package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.List;

/**
 * Codings are keyed by model (ModelCodingEnum value) and modelId; storageType tells single codes
 * from serial ones.
 */
public interface CodingDao {
    void insert(Coding coding);

    void insert(List<Coding> codings);

    /**
     * The codings of one row for one storage type, by level.
     */
    List<Coding> getCodings(int model, Long modelId, int storageType);

    Coding getCoding(int model, Long modelId, int storageType);

    /**
     * Gives the storage type to the codings of a model that have none yet (0 or null).
     */
    void convertAccountingCode(int model, int storageType);

    void deleteCodings(int model, Long modelId);

    void deleteCodings(List<Long> modelIds, int model);

    /**
     * Deletes the codings of the sub account titles of one parent title.
     */
    void deleteSubAccountTitleCodings(Long parentId, int model);

    void deleteSubAccountTitleCodings(List<Long> parentIds, int model);

    /**
     * Deletes the codings of every custodian team of a project.
     */
    void deleteCustodianTeamCodings(Long projectId, int model);
}

package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.List;

/**
 * Account titles of a project. The list queries return top-level titles (null parentId); sub
 * titles are read by their parent.
 */
public interface AccountTitleDao {
    void insert(AccountTitle accountTitle);

    void insert(List<AccountTitle> accountTitles);

    void deleteById(Long id);

    void deleteByIds(List<Long> ids);

    /**
     * Deletes the sub titles of one parent.
     */
    void deleteSub(Long parentId);

    void deleteSubs(List<Long> parentIds);

    AccountTitle getOne(long id);

    List<AccountTitle> getSubs(long parentId);

    List<AccountTitle> getAll(Long projectId);

    /**
     * Titles linked to any of the given custodian teams.
     */
    List<AccountTitle> getAll(Long projectId, long[] teamIds, int model);

    List<AccountTitle> getLimitedAll(Long projectId, long[] teamIds, int model);

    /**
     * Every title of the project, checked when linked to the team.
     */
    List<WidgetEntity> getAllWidget(Long projectId, Long teamId, int model);

    int getCount(Long projectId);
}

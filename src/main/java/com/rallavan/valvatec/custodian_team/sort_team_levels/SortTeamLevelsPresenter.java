/*
 * Keeps level names and ids in two parallel lists, and every move updates both at the same index,
 * so each id stays paired with its name. start loads the project and team from local repositories
 * and copies the arrays. It closes the screen if either lookup fails, and snapshots the names so
 * back can detect unsaved changes. Rows are filled through bindLevelView using the LevelView the
 * adapter set last. submitOrder sends the ids in their current order and closes with an OK result
 * only on success.
 */
package com.rallavan.valvatec.custodian_team.sort_team_levels;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamLevelReorderService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;

public class SortTeamLevelsPresenter extends BasePresenter<SortTeamLevelsInterface.MainView> {

    /**
     * Used for their ids in submitOrder; start closes the screen when either is still null after
     * loading.
     */
    private ProjectFull currentProjectFull;
    private CustodianTeam custodianTeam;

    private List<String> levelNames = new ArrayList<>();
    private List<Long> levelIds = new ArrayList<>();
    /**
     * Original name order, captured once in start and compared against in onBackPressed.
     */
    private List<String> levelNamesClone = new ArrayList<>();

    /**
     * A single shared row target, overwritten on every adapter bind; it is meaningful only between
     * setLevelView and the bindLevelView call that follows.
     */
    private SortTeamLevelsInterface.LevelView levelView;

    public SortTeamLevelsPresenter(SortTeamLevelsInterface.MainView view) {
        super(view);
    }

    private void backupLevelNames() {
        try {
            // A fresh list, so later moves on levelNames leave the snapshot untouched.
            levelNamesClone = new ArrayList<>();
            levelNamesClone.addAll(levelNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed; if a lookup throws before its field is assigned, the field stays
     * null, and start then finishes the activity.
     */
    private void loadProjectAndLevels(long projectId, long custodianTeamId, String[] levelNames, long[] levelIds) {
        try {
            currentProjectFull = new ProjectFull(UserUtils.getCurrentUserId(), ProjectRepository.getProject(projectId));
            custodianTeam = CustodianTeamRepository.getTeam(custodianTeamId);
            getView().setTitle(getStringResource(R.string.sort_priority));

            // The parameters shadow the fields, so this. targets the fields; the arrays are copied
            // into ArrayLists because moves remove and insert elements.
            this.levelNames = new ArrayList<>();
            for (String levelName : levelNames) {
                this.levelNames.add(levelName);
            }

            this.levelIds = new ArrayList<>();
            for (long levelId : levelIds) {
                this.levelIds.add(levelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares by index over the snapshot's length and returns false at the first index where
     * CompareUtils.isDifferentString reports a difference. An exception also returns false, so
     * back then asks for confirmation.
     */
    private boolean isLevelOrderUnchanged() {
        try {
            for (int i = 0; i < levelNamesClone.size(); i++) {
                boolean flag = CompareUtils.isDifferentString(levelNamesClone.get(i), levelNames.get(i));
                if (flag) return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removing and then inserting at position+1 swaps the item with its successor: for [A,B,C] and
     * position 0, removal gives [B,C] and insertion gives [B,A,C]. Position must be below the last
     * index, and the last row hides its down arrow.
     */
    public void moveLevelDown(int position) {
        try {
            String currentItem = levelNames.get(position);
            levelNames.remove(position);
            levelNames.add(position+1, currentItem);

            // Ids move exactly like names so the pair stays aligned for submitOrder.
            long currentLevelId = levelIds.get(position);
            levelIds.remove(position);
            levelIds.add(position+1, currentLevelId);

            getView().notifyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of moveLevelDown: for [A,B,C] and position 2, removal gives [A,B] and insertion at 1
     * gives [A,C,B]; position must be at least 1.
     */
    public void moveLevelUp(int position) {
        try {
            String currentItem = levelNames.get(position);
            levelNames.remove(position);
            levelNames.add(position-1, currentItem);

            long currentLevelId = levelIds.get(position);
            levelIds.remove(position);
            levelIds.add(position-1, currentLevelId);

            getView().notifyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unchanged order closes at once; otherwise the user must confirm, and rejecting keeps the
     * screen open. Any exception closes the screen.
     */
    public void onBackPressed() {
        try {
            if (isLevelOrderUnchanged())
                getView().finishActivity();
            else
                super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * Sends levelIds in their current list order, which is the new priority order.
     */
    public void submitOrder() {
        try {
            getView().showDialogSendToServer();

            SendDataHandler s = new CustodianTeamLevelReorderService(currentProjectFull.getProject().getId(), custodianTeam.getId(), levelIds);
            s.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onSuccess(String message) {
                    // setResults runs before finishActivity so the OK result is set before the
                    // activity closes.
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResults();
                    getView().finishActivity();
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorCode(errorCodeServer);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });

            // Called after setOnResult so the callbacks are attached before any reply can arrive.
            s.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLevelCount() {
        return levelNames.size();
    }

    public void bindLevelView(int i) {
        try {
            // The first level cannot move up, the last cannot move down
            if (i == 0) {
                levelView.hideUp();
            } else {
                levelView.showUp();
            }
            if (i == levelNames.size() - 1) {
                levelView.hideDown();
            } else {
                levelView.showDown();
            }
            levelView.setName(levelNames.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLevelView(SortTeamLevelsInterface.LevelView levelView) {
        this.levelView = levelView;
    }

    /**
     * The snapshot is taken after loading, so it holds the order the screen was opened with.
     */
    public void start(long projectId, long custodianTeamId, String[] levelName, long[] levelIds) {
        loadProjectAndLevels(projectId, custodianTeamId, levelName, levelIds);

        if (currentProjectFull == null || custodianTeam == null) {
            getView().finishActivity();
            return;
        }

        backupLevelNames();
        getView().notifyData();
    }
}

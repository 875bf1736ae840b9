package com.rallavan.valvatec.main.setting;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface SettingInterface {

    interface MainView extends IBaseView {

        void setManagerColor();

        void setCustodianColor();

        void startUserAccount();

        void startMyTeamMemberManagement();

        void startSharedProjectWithMe();

        void startAppSetting();

        void startBackup();

        void startCheckUpdate();

        void startProjectListActivity();

        /**
         * The id is a boxed Long read from the loaded project and passed on unchanged.
         */
        void startProjectMemberActivity(Long project_id_key);

        void startProjectSetting();

        void startAccountTitle();

        void startCostCenter();

        void startContact();

        void startHashtag();

        void hideLayoutProjectManager();

        void hideLayoutBackUp();

        void hideLayoutSwitch();

        void showLayoutBackUp();

        void showLayoutProjectManager();

        void showLayoutSwitch();

        void setProjectSettingName(String projectName);

        void setTextGoToCustodianPanel();

        void setTextGoToManagerPanel();

    }

}

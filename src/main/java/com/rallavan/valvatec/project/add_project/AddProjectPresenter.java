/*
 * Holds the project being added or edited, plus the optional copy settings, and turns view events
 * into changes on that project followed by a redisplay. loadProject must run first, because every
 * other method dereferences project. validateAndSave checks the required fields and sends through
 * ProjectService: a POST with the copy options when the project has no id, and a plain PUT
 * otherwise. handleBack compares the project against the clone taken at load time to decide
 * whether to ask before leaving.
 */
package com.rallavan.valvatec.project.add_project;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.project.ProjectService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class AddProjectPresenter extends BasePresenter<AddProjectInterface.MainView> {

    /**
     * Working project, never null after loadProject. New projects start as an empty Project with a
     * null id.
     */
    private Project project;
    /**
     * Snapshot taken at the end of loadProject, used only by handleBack to detect edits.
     */
    private Project projectClone;
    /**
     * Source project for copying basic info. It is non-null only between a successful copy pick
     * and clearCopy.
     */
    private Project projectCopy;
    /**
     * Which parts of projectCopy to copy. These flags are sent only with a POST for a new project.
     */
    private boolean isCopyAccountTitle;
    private boolean isCopyCostCenter;
    private boolean isCopyHashtag;
    private boolean isCopyContact;

    public AddProjectPresenter(AddProjectInterface.MainView view) {
        super(view);
    }

    private void sendProject() {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler;
        // A null id marks a new project, which is the only case that carries the copy source and
        // flags. The edit screen hides the copy picker anyway.
        if (project.getId() == null) {
            sendDataHandler = new ProjectService(
                    project,
                    projectCopy == null ? null : projectCopy.getId(),
                    isCopyAccountTitle,
                    isCopyCostCenter,
                    isCopyHashtag,
                    isCopyContact,
                    MethodRequest.POST);
        } else {
            sendDataHandler = new ProjectService(project, MethodRequest.PUT);
        }
        // On success the screen reports RESULT_OK and closes. On error or an error code the dialog
        // is hidden and the form stays open, so the user can correct it and retry.
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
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
            public void onChangeState(List stateList) {
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        sendDataHandler.send();
    }

    private void updateCheckBoxes() {
        getView().setCheckBoxAccountTitle(isCopyAccountTitle);
        getView().setCheckBoxCostCenter(isCopyCostCenter);
        getView().setCheckBoxHashtag(isCopyHashtag);
        getView().setCheckBoxContact(isCopyContact);
    }

    /**
     * Shows an empty label unless the type has both an id and a non-empty name. For example,
     * typeId 3 with a null name shows "".
     */
    private void showCompanyType() {
        getView().setTextTypeCompany(
                project.getTypeId() == null
                        ||
                        project.getTypeName() == null
                        ||
                        project.getTypeName().equals("") ? "" : project.getTypeName());
    }

    private void showCurrency() {
        getView().setCurrency(
                project.getCurrencyId() == null
                        ||
                        project.getCurrencyName().equals("") ? "" : project.getCurrencyName());
    }

    private void showProvinceCity() {
        getView().setProvinceCityName(
                project.getProvinceName() == null
                        ||
                        project.getProvinceName().equals("")
                        ||
                        project.getCityName() == null
                        ||
                        project.getCityName().equals("") ? "" : project.getProvinceName()
                        + "\u060c "
                        + project.getCityName());
    }

    public void loadProject(long projectId) {
        project = ProjectRepository.getProject(projectId);
        Long userId = UserUtils.getCurrentUserId();

        if (project == null) {
            getView().setTitleAdd();
            project = new Project();

            // Copying is offered only when the current user manages at least one project to copy
            // from.
            if (ProjectRepository.getManagedProjectFulls(userId).size() > 0) {
                getView().showSelectCopy();
            } else {
                getView().hideSelectCopy();
            }

            getView().upKeyboard();
        } else {
            getView().setTitleEdit();
            getView().hideSelectCopy();

            // An existing project still carrying the default placeholder name is shown blank, so
            // the user must type a real name. validateAndSave also rejects the placeholder.
            String defaultName = getView().getActivity().getString(R.string.default_project_name);
            if (project.getName() != null && project.getName().equals(defaultName)) {
                project.setName("");
            }
        }

        getView().hideInfoCopy();

        getView().setName(project.getName() == null ? "" : project.getName());

        showProvinceCity();
        showCurrency();
        showCompanyType();

        // The snapshot is taken after the placeholder name is blanked, so that reset does not
        // count as an unsaved change.
        try {
            this.projectClone = (Project) project.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every check, not just the first that fails, so all missing fields are marked at once.
     * The project is sent only if none failed. The city check looks at the names, while currency
     * and type check their ids.
     */
    void validateAndSave() {
        boolean valid = true;
        if (project.getName() == null || project.getName().equals("")) {
            getView().showErrorName(getStringResource(R.string.project_name_required));
            valid = false;
        } else {
            String defaultName = MyApplication.getContext().getString(R.string.default_project_name);
            if (project.getName().equals(defaultName)) {
                getView().showErrorName(getStringResource(R.string.default_project_name_alert));
                valid = false;
            }
        }

        if (project.getProvinceName() == null || project.getProvinceName().equals("") ||
                project.getCityName() == null || project.getCityName().equals("")) {
            getView().showErrorCity(getStringResource(R.string.city_required));
            valid = false;
        }

        if (project.getCurrencyId() == null) {
            getView().showErrorCurrency(getStringResource(R.string.project_currency_required));
            valid = false;
        }
        if (project.getTypeId() == null) {
            getView().showErrorCompanyType(getStringResource(R.string.project_type_required));
            valid = false;
        }

        if (valid) {
            sendProject();
        }
    }

    void setProjectName(String name) {
        project.setName(name);
        getView().hideErrorName();
    }

    /**
     * Asks for confirmation if the project differs from the load-time snapshot or a copy source is
     * set. Accept finishes the screen, reject stays. Any exception thrown here finishes the screen
     * without asking.
     */
    public void handleBack() {
        try {
            if (!project.isSameAs(projectClone) || projectCopy != null) {
                super.showConfirm(
                        getStringResource(R.string.back_confirm_text),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                exitScreen();
                            }

                            @Override
                            public void onReject() {
                            }
                        });
            } else {
                getView().finishActivity();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * Each toggle flips one flag and then redraws all four checkboxes from the fields.
     */
    public void toggleAccountTitleCopy() {
        isCopyAccountTitle = !isCopyAccountTitle;
        updateCheckBoxes();
    }

    public void toggleCostCenterCopy() {
        isCopyCostCenter = !isCopyCostCenter;
        updateCheckBoxes();
    }

    public void toggleHashtagCopy() {
        isCopyHashtag = !isCopyHashtag;
        updateCheckBoxes();
    }

    public void toggleContactCopy() {
        isCopyContact = !isCopyContact;
        updateCheckBoxes();
    }

    void selectProjectForCopy() {
        getView().startProjectActivity();
    }

    public void exitScreen() {
        getView().finishActivity();
    }

    /**
     * A new province invalidates the earlier city: the city id is nulled and the name set to "",
     * which blanks the location label. The city picker then opens at once for the chosen province.
     */
    void onProvinceResult(Long provinceId, String provinceName) {
        project.setProvinceId(provinceId);
        project.setProvinceName(provinceName);

        project.setCityId(null);
        project.setCityName("");
        showProvinceCity();

        getView().startSelectCity(provinceId);
    }

    /**
     * The primitive id is boxed into typeId, so after any returned pick, including the 0 default,
     * typeId is non-null and passes the null check in validateAndSave.
     */
    public void onCompanyTypeResult(long id, String name) {
        project.setTypeId(id);
        project.setTypeName(name);

        showCompanyType();
    }

    /**
     * Dropping the source and resetting every flag means a later POST carries no copy options. The
     * info panel is then swapped back for the picker.
     */
    void clearCopy() {
        projectCopy = null;
        isCopyAccountTitle = false;
        isCopyCostCenter = false;
        isCopyHashtag = false;
        isCopyContact = false;

        getView().hideInfoCopy();
        getView().showSelectCopy();
    }

    public void selectCurrency() {
        getView().startCurrencyActivity();
    }

    public void selectCompanyType() {
        getView().startCompanyTypeActivity();
    }

    void selectProvince() {
        getView().startSelectProvince();
    }

    /**
     * If the chosen project is found locally, the picker is replaced by the info panel showing its
     * name, and all four copy parts start out selected. If it is not found, or the lookup throws,
     * the form is left as it was.
     */
    void onCopyProjectResult(long id) {
        try {
            projectCopy = ProjectRepository.getProject(id);
            if (projectCopy != null) {
                getView().hideSelectCopy();
                getView().showInfoCopy();
                getView().setTitleCopyFrom(projectCopy.getName());

                isCopyAccountTitle = true;
                isCopyCostCenter = true;
                isCopyHashtag = true;
                isCopyContact = true;

                updateCheckBoxes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onCityResult(Long id, String name) {
        project.setCityId(id);
        project.setCityName(name);
        showProvinceCity();
    }

    /**
     * As with the company type, any returned id makes currencyId non-null, which is what
     * validation checks.
     */
    public void onCurrencyResult(long id, String name) {
        project.setCurrencyId(id);
        project.setCurrencyName(name);
        showCurrency();
    }
}

/*
 * Runs a screen that creates or edits a petty cash budget. init loads the current project, then
 * either fetches the budget given by editId or fetches init data (the allowed number range and the
 * numbers already used) and offers a copy-or-create menu. The working budget lives in
 * pettyCashBudgetFull and is rebuilt by createNewBudget each time the form is shown. That budget
 * backs a list whose row 0 is the number picker, rows 1 to n are the items and the last row is the
 * add row. The adapter must set the add, item and number sub-views before the refresh and bind
 * methods that use them are called, and submit checks the budget before sending a POST or a PUT.
 */
package com.rallavan.valvatec.manager.manager_add_petty_cash_budget;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitEntity;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitNumberEntity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.manager.PettyCashBudgetInitService;
import com.rallavan.valvatec.model.server.manager.PettyCashBudgetService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerAddPettyCashBudgetPresenter extends BasePresenter<ManagerAddPettyCashBudgetInterface.MainView> {
    /**
     * Set by loadProject; if it stays null, init finishes the activity instead of loading.
     */
    private ProjectFull projectFull;
    /**
     * Display strings for each number from the init minimum to the maximum inclusive, so index i
     * stands for min + i; built by fillNumberData.
     */
    private String[] numberData;
    /**
     * Project user id of the current user, taken from UserUtils and sent with every service
     * request.
     */
    private Long projectUserId;
    /**
     * False while loading and true once a form is shown; updateSubmitButton applies it to the
     * view.
     */
    private boolean showSubmitButton = false;
    /**
     * Currency name of the project, shown next to every amount and the sum.
     */
    private String unitAmount;
    /**
     * The working budget; createNewBudget replaces it with a fresh object each time a form is
     * shown.
     */
    private PettyCashBudgetFull pettyCashBudgetFull;
    private long sum = 0;
    /**
     * Row views set by the adapter; refreshSummary, bindItem and setupNumberPicker use them
     * without null checks, so their setters must run first.
     */
    private ManagerAddPettyCashBudgetInterface.AddView addView;
    private ManagerAddPettyCashBudgetInterface.ItemView itemView;
    private ManagerAddPettyCashBudgetInterface.NumberView numberView;
    private PettyCashBudgetInitEntity pettyCashBudgetInitEntity;
    /**
     * A positive value means edit mode; set by init.
     */
    private Long editId;
    /**
     * Owner of the budget; in edit mode it is overwritten with the owner stored on the loaded
     * budget.
     */
    private Long custodianProjectUserId;
    /**
     * Set to true when the menu opens; a selection clears it so onMenuDismissed does not build the
     * form a second time.
     */
    private boolean validDismissMenuDialog = true;

    public ManagerAddPettyCashBudgetPresenter(ManagerAddPettyCashBudgetInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * GETs the budget editId. On success it takes the custodian and the init entity from the same
     * response before showing the data; errors switch the screen to the error view.
     */
    private void loadBudgetForEdit() {
        try{
            PettyCashBudgetService service = new PettyCashBudgetService(projectUserId, MethodRequest.GET , editId);
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List change) {

                }

                @Override
                public void onError(String error) {
                    try{
                        showErrorMessageView(error);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try{
                        showErrorMessageView(errorCodeServer.getDisplayMessage(getContext()));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String result) {
                    try{
                        PettyCashBudgetFull fullData = service.getPettyCashBudgetFull();

                        // Must come before showBudgetData, because createNewBudget copies
                        // custodianProjectUserId into the new budget.
                        custodianProjectUserId = fullData.getPettyCashBudget().getProjectUserId();
                        // Must also be set first, since fillNumberData and createNewBudget both
                        // read the init entity.
                        pettyCashBudgetInitEntity = service.getEntity();
                        showBudgetData(fullData);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            service.send();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches init data for the custodian, then moves on to the copy-or-create menu.
     */
    private void loadBudgetInit() {
        try{
            PettyCashBudgetInitService service = new PettyCashBudgetInitService(projectUserId ,custodianProjectUserId);
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List change) {

                }

                @Override
                public void onError(String error) {
                    try{
                        showErrorMessageView(error);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try{
                        showErrorMessageView(errorCodeServer.getDisplayMessage(getContext()));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {

                }

                @Override
                public void onSuccess(String result) {
                    try{
                        pettyCashBudgetInitEntity = service.getEntity();
                        showCopyOrCreateMenu();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            service.send();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    // Adapter position 0 is the number row, so items start at position 1
    private PettyCashBudgetItem getItem(int position) {
        // Position 1 maps to list index 0, position 2 to index 1, and so on.
        int listPosition = position - 1;
        return pettyCashBudgetFull.getPettyCashBudgetItems().get(listPosition);
    }

    private int getAddPosition() {
        // The add row follows the last item: with 3 items it sits at position 4.
        return pettyCashBudgetFull.getPettyCashBudgetItems().size() + 1;
    }

    /**
     * Shows a blank budget holding one zero-amount item for each account title open to the
     * custodian's team. fillNumberData and createNewBudget need the init entity, and
     * addAccountTitleItems must run after createNewBudget because it appends to the new list.
     */
    private void showBudgetForm() {
        try {
            getView().hideGetView();
            getView().hideErrorView();
            getView().showNormalView();
            showSubmitButton = true;
            updateSubmitButton();
            fillNumberData();
            createNewBudget();
            addAccountTitleItems();
            getView().notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMenuItemSelected(MenuEntity menuEntity) {
        validDismissMenuDialog = false;
        handleMenuEntity(menuEntity);
    }

    private void onMenuDismissed() {
        // Closing the menu without choosing falls back to a new blank budget.
        if (validDismissMenuDialog) {
            showBudgetForm();
        }
    }

    /**
     * Hides both the loading view and the form so that only the error view shows.
     */
    private void showErrorMessageView(String error) {
        getView().hideGetView();
        getView().hideNormalView();
        getView().showErrorView(error);
    }

    private void updateSubmitButton() {
        if (showSubmitButton)
            getView().showSubmitButton();
        else getView().hideSubmitButton();
    }

    private void showCopyOrCreateMenu() {
        // The menu appears only when earlier budget numbers exist to copy from; otherwise the
        // blank form opens directly.
        if(pettyCashBudgetInitEntity.getPettyCashBudgetInitNumberEntities().size() > 0){
            validDismissMenuDialog = true;
            List<MenuEntity> options = MenuUtils.buildBudgetCreationMenu((getView().getActivity()));

            showDismissableMenu(
                    options,
                    null,
                    entity -> onMenuItemSelected(entity),
                    () -> onMenuDismissed()
            );
        }
        else{
            showBudgetForm();
        }
    }

    private void addAccountTitleItems() {
        try {
            // Any exception in these lookups is caught below, leaving the budget with no prefilled
            // items.
            long custodianTeamId = CustodianTeamRepository.getTeamByProjectUserId(custodianProjectUserId).getId();
            long[] teamIds = {custodianTeamId};
            long projectId = projectFull.getProject().getId();

            List<AccountTitle> allAccountTitles = AccountTitleRepository.getLimitedAccountTitles(projectId, teamIds);

            for (int i = 0; i < allAccountTitles.size(); i++) {
                AccountTitle accountTitle = allAccountTitles.get(i);
                PettyCashBudgetItem item = new PettyCashBudgetItem();
                item.setAccountTitleId(accountTitle.getId());
                // A zero amount shows as an empty field in bindItem and does not satisfy the check
                // in submit.
                item.setAmount(0L);
                pettyCashBudgetFull.getPettyCashBudgetItems().add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitBudget(){
        getView().showDialogSendToServer();
        PettyCashBudgetService service;
        // Editing sends a PUT with editId; anything else sends a POST that creates a new budget.
        if (editId != null && editId > 0){
            service = new PettyCashBudgetService(projectUserId , editId ,pettyCashBudgetFull, MethodRequest.PUT);
        }
        else {
            service = new PettyCashBudgetService(projectUserId , pettyCashBudgetFull, MethodRequest.POST);
        }
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List change) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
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

            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(result);
                getView().setResults();
                try {
                    // Only a newly created budget opens its summary, using the id from the server
                    // response; the activity finishes in both cases.
                    if (editId ==null || editId <= 0) {
                        PettyCashBudget budget = service.getPettyCashBudgetFull().getPettyCashBudget();

                        getView().startBudgetSummary(budget.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getView().finishActivity();

            }
        });
        service.send();

    }

    private void fillNumberData() {
        // The range is inclusive: min 1 and max 5 give length 5, with entries for 1 to 5 written
        // in Persian digits by ShowNumberUtils.
        int length = pettyCashBudgetInitEntity.getMaxNumber() - pettyCashBudgetInitEntity.getMinNumber() + 1;

        numberData = new String[length];

        for (int i = 0; i < numberData.length; i++) {
            int number = pettyCashBudgetInitEntity.getMinNumber() + i;
            String numberPersian = ShowNumberUtils.toPersianNumber(number);
            numberData[i] = numberPersian;
        }
    }

    private void calculateSum() {
        // Reset first so that repeated calls do not add up.
        sum = 0;

        List<PettyCashBudgetItem> items = pettyCashBudgetFull.getPettyCashBudgetItems();
        for (PettyCashBudgetItem item : items)
            sum += item.getAmount();
    }

    /**
     * Same steps as showBudgetForm, but the items come from the loaded budget instead of from
     * account titles. The number is still the selected number from the init entity, set by
     * createNewBudget.
     */
    private void showBudgetData(PettyCashBudgetFull full) {
        try {
            getView().hideGetView();
            getView().hideErrorView();
            getView().showNormalView();
            showSubmitButton = true;
            updateSubmitButton();
            fillNumberData();
            createNewBudget();
            setBudgetItems(full);
            getView().notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBudgetItems(PettyCashBudgetFull full) {
        List<PettyCashBudgetItem> items = full.getPettyCashBudgetItems();
        pettyCashBudgetFull.setPettyCashBudgetItems(items);
    }

    private void createNewBudget() {
        // Any earlier items are dropped along with the old object.
        pettyCashBudgetFull = new PettyCashBudgetFull();

        PettyCashBudget budget = new PettyCashBudget();
        pettyCashBudgetFull.setPettyCashBudget(budget);
        // The budget is recorded under the custodian, not the current user.
        pettyCashBudgetFull.getPettyCashBudget().setProjectUserId(custodianProjectUserId);

        List<PettyCashBudgetItem> items = new ArrayList<>();
        pettyCashBudgetFull.setPettyCashBudgetItems(items);

        // The starting number is the selection suggested by the init data.
        pettyCashBudgetFull.getPettyCashBudget().setNumber(pettyCashBudgetInitEntity.getSelectedNumber());
    }

    private void loadProject() {
        try {
            // Both ids are needed to look up the project full record.
            long userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();

            projectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            // If the project lookup returns null, the exception here is caught and projectFull
            // stays null, so init finishes the activity.
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading state, hides submit, then branches on editId; init must have set editId
     * first.
     */
    private void showBudgetLoading() {
        getView().showGetView();
        getView().hideErrorView();
        getView().hideNormalView();
        showSubmitButton = false;
        updateSubmitButton();

        if(editId > 0){
            getView().setTitle(getStringResource(R.string.edit_petty_cash_budget));
            loadBudgetForEdit();
        }else{
            getView().setTitle(getStringResource(R.string.record_petty_cash_budge));
            loadBudgetInit();
        }

    }

    // Items plus the number row and the add row
    public int getItemCount() {
        // Before any budget exists, the exception is caught and 0 is returned, so the list stays
        // empty while loading. With 3 items this returns 5.
        try {
            int itemCount = pettyCashBudgetFull.getPettyCashBudgetItems().size();
            itemCount += 2;

            return itemCount;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public int getItemViewType(int position) {
        TypeViewHolderEnum typeEnum;

        // With 3 items, position 0 is NUMBER, positions 1 to 3 are ITEM and position 4 is ADD.
        if (position == 0)
            typeEnum = TypeViewHolderEnum.NUMBER;
        else if (position == pettyCashBudgetFull.getPettyCashBudgetItems().size() + 1)
            typeEnum = TypeViewHolderEnum.ADD;
        else typeEnum = TypeViewHolderEnum.ITEM;

        return typeEnum.getType();
    }

    /**
     * Fills the add row: it recomputes the total on every call and shows it in the project
     * currency.
     */
    void refreshSummary() {
        calculateSum();

        addView.setSumUnit(unitAmount);
        addView.setSumAmount(ShowNumberUtils.formatWithSeparators(sum));
        // With no items, the add row shows its empty state.
        if (pettyCashBudgetFull.getPettyCashBudgetItems().size() == 0)
            addView.showEmpty();
        else addView.hideEmpty();
    }

    void bindItem(int position) {
        try {
            PettyCashBudgetItem item = getItem(position);
            String amount;

            // Zero becomes a blank field; setItemAmount turns blank input back into 0.
            if (item.getAmount() == 0)
                amount = "";
            else amount = ShowNumberUtils.formatWithSeparators(item.getAmount());

            itemView.setAmount(amount, unitAmount);

            if(item.getAccountTitleId() != null){
                // The title name comes from the local repository; an unknown id shows an empty
                // name.
                AccountTitle title = AccountTitleRepository.getAccountTitle(item.getAccountTitleId());

                if (title != null) itemView.setAccountTitleName(title.getName());
                else itemView.setAccountTitleName("");
            }
            else itemView.setAccountTitleName("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker indexes 0 to length - 1 map to the numbers min to max.
     */
    void setupNumberPicker() {
        numberView.setMinValue(0);
        numberView.setMaxValue(numberData.length - 1);
        numberView.setDisplayedValues(numberData);

        // Converts the budget number to a picker index: with min 10 and number 12 the index is 2.
        long number = pettyCashBudgetFull.getPettyCashBudget().getNumber() - pettyCashBudgetInitEntity.getMinNumber();
        numberView.setValue((int) number);
    }

    public void addAccountTitle(long accountTitleId) {
        List<PettyCashBudgetItem> items = pettyCashBudgetFull.getPettyCashBudgetItems();

        for (PettyCashBudgetItem item : items) {
            // The Long is unboxed before the compare, so equal ids match; on a duplicate the list
            // stays unchanged and a dialog is shown.
            if (item.getAccountTitleId() != null && item.getAccountTitleId() == accountTitleId) {
                String message = getView().getActivity().getString(R.string.duplicate_account_title);
                showMessageDialog(message);
                return;
            }
        }

        PettyCashBudgetItem newItem = new PettyCashBudgetItem();
        newItem.setAccountTitleId(accountTitleId);
        newItem.setAmount(0L);
        pettyCashBudgetFull.getPettyCashBudgetItems().add(newItem);

        getView().notifyAdapter();
    }

    /**
     * A non-positive id opens a blank form. Otherwise it loads that budget and rebuilds the form
     * with its items, keeping the current custodian and init entity, which loadBudgetForEdit
     * replaces from the response.
     */
    public void loadBudgetById(long id) {
        if (id <= 0) {
            showBudgetForm();
            return;
        }

        PettyCashBudgetService service = new PettyCashBudgetService(projectUserId ,MethodRequest.GET ,id);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List change) {

            }

            @Override
            public void onError(String error) {
                try{
                    showErrorMessageView(error);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try{
                    showErrorMessageView(errorCodeServer.getDisplayMessage(getContext()));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String result) {
                try{
                    PettyCashBudgetFull fullData = service.getPettyCashBudgetFull();
                    showBudgetData(fullData);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        service.send();
    }

    public void handleMenuEntity(MenuEntity menuEntity) {
        // Copy opens a screen for choosing among the earlier budget numbers; create opens the
        // blank form.
        if (menuEntity.getMenuType() == MenuType.COPY_FROM_PREVIOUS_BUDGET) {
            getView().startSelectBudgetForCopy(pettyCashBudgetInitEntity.getPettyCashBudgetInitNumberEntities());
        } else if (menuEntity.getMenuType() == MenuType.CREATE_NEW_BUDGET) {
            showBudgetForm();
        }
    }

    public void setAddView(ManagerAddPettyCashBudgetInterface.AddView addView) {
        this.addView = addView;
    }

    public void setItemAmount(int position, String amount) {
        // Blank input stores 0; any other text is parsed as a long, and non-numeric text throws
        // NumberFormatException.
        if (amount == null || amount.equals(""))
            getItem(position).setAmount(0L);
        else getItem(position).setAmount(Long.parseLong(amount));

        // Only the add row is refreshed, since it shows the sum that this change affects.
        getView().notifyAdapter(getAddPosition());
    }

    public void setItemView(ManagerAddPettyCashBudgetInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setNumberView(ManagerAddPettyCashBudgetInterface.NumberView numberView) {
        this.numberView = numberView;
    }

    /**
     * Entry point, and it must run before the other methods. It loads the project, then either
     * closes the screen or starts loading the budget.
     */
    void init(long editId , long custodianProjectUserId) {
        this.editId = editId;
        this.custodianProjectUserId = custodianProjectUserId;

        loadProject();

        if (projectFull == null)
            getView().finishActivity();
        else showBudgetLoading();
    }

    public void setNumber(int value) {
        // value is the picker index; the display string at that index is parsed back into the
        // budget number.
        long number = Long.parseLong(numberData[value]);
        pettyCashBudgetFull.getPettyCashBudget().setNumber(number);
    }

    public void selectAccountTitle() {
        // The account title picker is limited to the custodian.
        getView().startSelectAccountTitle(custodianProjectUserId);
    }

    public void confirmBack() {
        String message = getStringResource(R.string.back_confirm_text);
        // Accepting closes the screen; rejecting leaves it open with no change.
        showConfirm(
                message,
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        closeScreen();
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    public void removeItem(int position) {
        // Maps the adapter position to the item, then removes that object from the list.
        PettyCashBudgetItem item = getItem(position);
        pettyCashBudgetFull.getPettyCashBudgetItems().remove(item);
        getView().notifyAdapter();
    }

    public void reload() {
        showBudgetLoading();
    }

    public void submit() {
        // The number is rejected if it matches any number already used in the init data.
        for (PettyCashBudgetInitNumberEntity item : pettyCashBudgetInitEntity.getPettyCashBudgetInitNumberEntities()) {
            if (pettyCashBudgetFull.getPettyCashBudget().getNumber() == item.getNumber()) {
                String error = getStringResource(R.string.duplicate_budget_number);
                getView().showErrorMessage(error);
                return;
            }
        }

        boolean valid = false;
        // At least one item must have an amount above zero.
        for (PettyCashBudgetItem item : pettyCashBudgetFull.getPettyCashBudgetItems()) {
            if (item.getAmount() > 0) {
                valid = true;
                break;
            }
        }

        if (!valid) {
            String error = getStringResource(R.string.invalid_budget_items);
            getView().showErrorMessage(error);
            return;
        }

        submitBudget();
    }

    public void closeScreen() {
        getView().finishActivity();
    }
}

/*
 * Backs the screen that creates or edits one monthly budget for the current project user.
 * loadForEdit must run first: it resolves the project and project user, then either loads the
 * budget being edited or builds a new one from a template or from default account titles. The
 * adapter reads a single list model: position 0 is the year/month picker, positions 1..n are
 * budget items, and the last position is the ADD row. View callbacks change monthlyBudgetFull in
 * place. validateAndSave rejects a month/year that is already taken or a budget with no positive
 * amount, then sends the budget to the server with POST or PUT.
 */
package com.rallavan.valvatec.report.monthly.add_monthly_budget;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.report.MonthlyBudgetService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class AddMonthlyBudgetPresenter extends BasePresenter<AddMonthlyBudgetInterface.MainView> {
    private ProjectFull projectFull;
    private MonthlyBudgetFull monthlyBudgetFull;
    /**
     * Existing budgets of this project user, read once in loadBudget and used only by
     * validateAndSave to detect a month/year that is already taken.
     */
    private List<MonthlyBudget> allBudgets = new ArrayList<>();
    /**
     * Only valid right after calculateSum; updateSummary recomputes it each time before showing
     * it.
     */
    private long sum = 0L;
    private AddMonthlyBudgetInterface.ItemView itemView;
    private AddMonthlyBudgetInterface.NumberView numberView;
    private String[] yearData;
    private String[] monthData;
    private Long editId;
    private Long projectUserId;
    private String unitAmount;
    private AddMonthlyBudgetInterface.AddView addView;
    /**
     * initBudgetMonth and initBudgetYear are set only in edit mode and stay null when creating, so
     * the duplicate check can tell the edited budget's own original slot from a clash.
     */
    private Integer initBudgetMonth;
    private Integer initBudgetYear;

    public AddMonthlyBudgetPresenter(AddMonthlyBudgetInterface.MainView view) {
        super(view);
    }

    /**
     * Edit mode is chosen when editId resolves to a stored budget. Otherwise a new budget is built
     * for projectUserId, seeded from templateId's items or from default titles, and dated with the
     * next year/month given by MonthlyBudgetUtils from the first stored budget.
     */
    private void loadBudget(Long templateId) {
        initCalendarData();
        monthlyBudgetFull = MonthlyBudgetUtils.getMonthlyBudgetFull(editId);
        allBudgets = MonthlyBudgetUtils.getMonthlyBudgets(projectUserId);
        if (monthlyBudgetFull != null) {
            // Edit mode
            initBudgetYear = monthlyBudgetFull.getMonthlyBudget().getYear();
            initBudgetMonth = monthlyBudgetFull.getMonthlyBudget().getMonth();
            getView().setTitle(getView().getActivity().getString(R.string.edit_budget) + " "
                    + MonthlyReportUtils.formatMonthLabel(
                    getView().getActivity(), initBudgetYear, initBudgetMonth));
        } else {
            // Create mode (with optional template copy)
            monthlyBudgetFull = new MonthlyBudgetFull();
            monthlyBudgetFull.setMonthlyBudget(new MonthlyBudget());
            monthlyBudgetFull.getMonthlyBudget().setProjectUserId(projectUserId);
            monthlyBudgetFull.setMonthlyBudgetItems(new ArrayList<>());

            // The template is looked up only in create mode; in edit mode templateId is ignored.
            MonthlyBudgetFull templateFull = MonthlyBudgetUtils.getMonthlyBudgetFull(templateId);
            if (templateFull != null) {
                // Copy items from selected budget
                copyItemsFrom(templateFull);
            } else {
                // Add default account title items
                addDefaultItems();
            }

            // Set default year/month
            MonthlyBudget firstBudget = MonthlyBudgetUtils.getFirstMonthlyBudget(projectUserId);
            monthlyBudgetFull.getMonthlyBudget().setYear(
                    MonthlyBudgetUtils.getNextBudgetYear(firstBudget));
            monthlyBudgetFull.getMonthlyBudget().setMonth(
                    MonthlyBudgetUtils.getNextBudgetMonth(firstBudget));

            getView().setTitle(getView().getActivity().getString(R.string.define_monthly_budget));
        }
        getView().notifyAdapter();
    }

    private void initCalendarData() {
        monthData = MyCalenderUtils.getMonthNames(getView().getActivity());
        // yearData[i] holds year 1390 + i in Persian digits, so its 300 entries cover 1390 to
        // 1689. bindNumberView and setBudgetYear both depend on this offset.
        yearData = new String[300];
        for (int i = 0; i < 300; i++) yearData[i] = ShowNumberUtils.toPersianNumber(1 + 1389 + i);
    }

    private void calculateSum() {
        sum = 0L;
        for (MonthlyBudgetItem item : monthlyBudgetFull.getMonthlyBudgetItems())
            sum += item.getAmount();
    }

    private void copyItemsFrom(MonthlyBudgetFull source) {
        // Hands the template's item list to the new budget, so its items start with the same
        // account titles and amounts as the template.
        monthlyBudgetFull.setMonthlyBudgetItems(source.getMonthlyBudgetItems());
        getView().notifyAdapter();
    }

    private void loadProject() {
        try {
            // projectUserId is assigned inside the argument list, so it is set even if
            // getProjectFull throws. Any exception is swallowed and leaves projectFull null, which
            // loadForEdit treats as a reason to close the screen.
            projectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(), projectUserId = UserUtils.getUserId());
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter positions are shifted by one because position 0 is the picker row, so position 1
     * maps to list index 0.
     */
    private MonthlyBudgetItem getItem(int position) {
        return monthlyBudgetFull.getMonthlyBudgetItems().get(position - 1);
    }

    /**
     * Position of the ADD row, one past the last item: with 3 items it is 4.
     */
    private int getAddIndex() {
        return monthlyBudgetFull.getMonthlyBudgetItems().size() + 1;
    }

    private void addDefaultItems() {
        try {
            // Default titles are limited to the single custodian team of this project user. A
            // failure, such as a missing team, is caught and leaves the item list unchanged.
            long[] teams = {CustodianTeamRepository.getTeamByProjectUserId(projectUserId).getId()};
            List<AccountTitle> defaultTitles = AccountTitleRepository.getLimitedAccountTitles(
                    projectFull.getProject().getId(), teams);
            for (AccountTitle at : defaultTitles) {
                MonthlyBudgetItem item = new MonthlyBudgetItem();
                item.setAccountTitleId(at.getId());
                item.setAmount(0L);
                monthlyBudgetFull.getMonthlyBudgetItems().add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAddView(AddMonthlyBudgetInterface.AddView addView) {
        this.addView = addView;
    }

    /**
     * An empty or null value means 0. Otherwise the text must be plain digits for Long.parseLong.
     * Only the ADD row position is redrawn, so the total refreshes without rebinding the item
     * rows.
     */
    public void setItemAmount(int position, String value) {
        if (value == null || value.equals(""))
            getItem(position).setAmount(0L);
        else getItem(position).setAmount(Long.parseLong(value));
        getView().notifyAdapter(getAddIndex());
    }

    public void setItemView(AddMonthlyBudgetInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setNumberView(AddMonthlyBudgetInterface.NumberView numberView) {
        this.numberView = numberView;
    }

    /**
     * Entry point that must precede every bind and edit call. editId is stored before the project
     * loads because loadBudget and onSuccess read it.
     */
    void loadForEdit(Long editId, Long templateId) {
        this.editId = editId;
        loadProject();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        loadBudget(templateId);
    }

    /**
     * The picker month index is 0-based and the stored month is 1-based, so index 0 becomes month
     * 1.
     */
    public void setBudgetMonth(int value) {
        monthlyBudgetFull.getMonthlyBudget().setMonth(value + 1);
    }

    /**
     * Reverses the yearData mapping: index 12 gives the Persian "1402", which is converted back to
     * ASCII digits and parsed to 1402.
     */
    public void setBudgetYear(int value) {
        monthlyBudgetFull.getMonthlyBudget().setYear(
                Integer.parseInt(ShowNumberUtils.toEnglishDigits(yearData[value])));
    }

    public void onSelectAccountTitleClick() {
        getView().startSelectAccountTitle(projectUserId);
    }

    public void onBackClick() {
        // Leaves the screen only after the user accepts; rejecting keeps the screen open with no
        // change.
        super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
            @Override
            public void onAccept() {
                closeScreen();
            }

            @Override
            public void onReject() {
            }
        });
    }

    public void removeItem(int position) {
        // The item is resolved through the position offset first, then removed from the list as an
        // object.
        MonthlyBudgetItem toRemove = getItem(position);
        monthlyBudgetFull.getMonthlyBudgetItems().remove(toRemove);
        getView().notifyAdapter();
    }

    public void validateAndSave() {
        // Check duplicate month/year (skip for the budget being edited)
        boolean isDuplicate = false;
        // A stored budget with the same year and month counts as a clash, except when the budget
        // is being edited and still has its original slot. Example: editing 1402/5 and keeping
        // 1402/5 skips its own row; moving it to 1402/6 when 1402/6 exists is a duplicate.
        for (MonthlyBudget mb : allBudgets) {
            if (mb.getYear() == monthlyBudgetFull.getMonthlyBudget().getYear()
                    && mb.getMonth() == monthlyBudgetFull.getMonthlyBudget().getMonth()) {
                if (initBudgetMonth != null && initBudgetYear != null
                        && monthlyBudgetFull.getMonthlyBudget().getYear() == initBudgetYear
                        && monthlyBudgetFull.getMonthlyBudget().getMonth() == initBudgetMonth) {
                    continue;
                }
                isDuplicate = true;
                break;
            }
        }
        if (isDuplicate) {
            getView().showErrorMessage(getStringResource(R.string.duplicate_monthly_budget));
            return;
        }
        // Require at least one item with a positive amount
        boolean hasPositive = false;
        // A budget whose amounts are all zero, or which has no items, is rejected.
        for (MonthlyBudgetItem item : monthlyBudgetFull.getMonthlyBudgetItems()) {
            if (item.getAmount() > 0L) {
                hasPositive = true;
                break;
            }
        }
        if (!hasPositive) {
            getView().showErrorMessage(getStringResource(R.string.invalid_budget_items));
            return;
        }
        // Send to server
        sendMonthlyBudget();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public int getItemCount() {
        try {
            // The two extra rows are the picker and the ADD row. Before loadBudget runs,
            // monthlyBudgetFull is null, the exception is caught, and the adapter sees 0 rows.
            return monthlyBudgetFull.getMonthlyBudgetItems().size() + 2;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getItemViewType(int position) {
        // With 3 items: position 0 is NUMBER, positions 1 to 3 are ITEM, and position 4 is ADD.
        if (position == 0) {
            return TypeViewHolderEnum.NUMBER.getType();
        } else if (position == monthlyBudgetFull.getMonthlyBudgetItems().size() + 1) {
            return TypeViewHolderEnum.ADD.getType();
        } else {
            return TypeViewHolderEnum.ITEM.getType();
        }
    }

    /**
     * Needs setAddView first. The total is recomputed from every item on each call, and an empty
     * item list switches the ADD row to its empty state.
     */
    void updateSummary() {
        calculateSum();
        addView.setSumUnit(unitAmount);
        addView.setSumAmount(ShowNumberUtils.formatWithSeparators(sum));
        if (monthlyBudgetFull.getMonthlyBudgetItems().size() == 0) {
            addView.showEmpty();
        } else {
            addView.hideEmpty();
        }
    }

    void bindItem(int position) {
        try {
            MonthlyBudgetItem item = getItem(position);
            // A zero amount is shown as an empty field rather than "0". The account title name is
            // read from the repository on every bind, and an empty name is used when the id or the
            // title is missing.
            itemView.setAmount(item.getAmount() == 0L ? "" :
                    ShowNumberUtils.formatWithSeparators(item.getAmount()), unitAmount);
            if (item.getAccountTitleId() != null) {
                AccountTitle at = AccountTitleRepository.getAccountTitle(item.getAccountTitleId());
                if (at != null) {
                    itemView.setAccountTitleName(at.getName());
                } else {
                    itemView.setAccountTitleName("");
                }
            } else {
                itemView.setAccountTitleName("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs initCalendarData and setNumberView first. Picker indexes are the stored year minus
     * 1390 and the stored month minus 1, the inverse of setBudgetYear and setBudgetMonth.
     */
    void bindNumberView() {
        numberView.setMinValueYear(0);
        numberView.setMaxValueYear(yearData.length - 1);
        numberView.setDisplayedValuesYear(yearData);
        numberView.setValueYear(monthlyBudgetFull.getMonthlyBudget().getYear() - 1390);

        numberView.setMinValueMonth(0);
        numberView.setMaxValueMonth(monthData.length - 1);
        numberView.setDisplayedValuesMonth(monthData);
        numberView.setValueMonth(monthlyBudgetFull.getMonthlyBudget().getMonth() - 1);
    }

    /**
     * Each account title may appear once in a budget. A repeat shows a message and adds nothing; a
     * new title starts with amount 0.
     */
    public void addAccountTitleItem(long accountTitleId) {
        // Check if already exists
        for (MonthlyBudgetItem item : monthlyBudgetFull.getMonthlyBudgetItems()) {
            if (item.getAccountTitleId() != null && item.getAccountTitleId() == accountTitleId) {
                showMessageDialog(getView().getActivity().getString(R.string.duplicate_account_title));
                return;
            }
        }
        MonthlyBudgetItem item = new MonthlyBudgetItem();
        item.setAccountTitleId(accountTitleId);
        item.setAmount(0L);
        monthlyBudgetFull.getMonthlyBudgetItems().add(item);
        getView().notifyAdapter();
    }

    private void sendMonthlyBudget() {
        getView().showDialogSendToServer();
        MonthlyBudgetService service;
        // A budget without an id has never been stored, so it is created with POST; one with an id
        // is updated with PUT.
        if (monthlyBudgetFull.getMonthlyBudget().getId() == null) {
            service = new MonthlyBudgetService(monthlyBudgetFull, MethodRequest.POST);
        } else {
            service = new MonthlyBudgetService(monthlyBudgetFull, MethodRequest.PUT);
        }
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResults();
                // New budget created: open the budget summary
                if (editId <= 0) {
                    getView().startBudgetSummary(
                            service.getMonthlyBudgetFull().getMonthlyBudget().getId());
                }
                getView().finishActivity();
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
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
        service.send();
    }
}

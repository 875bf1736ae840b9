/*
 * Presenter for the month list. It loads the user id and currency, builds the month list on a
 * background thread with CalculateDataMonthList, and posts the result to the UI thread, where it
 * replaces data and updates the view. The adapter reads the same data list through getDataCount,
 * bindItem and onItemClicked, so data is only replaced on the UI thread. Export sends a PDF or
 * Excel request for the same user to the server, and initialize must run first because both paths
 * use projectUserId.
 */
package com.rallavan.valvatec.report.monthly.list_month;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.report.MonthListFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.MonthListEntity;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class MonthListPresenter extends BasePresenter<MonthListInterface.MainView> {
    private List<MonthListEntity> data;
    private MonthListInterface.ItemView itemView;
    private Long projectUserId;
    /**
     * True while a calculation runs. It blocks a second startCalculation and tells the delay timer
     * whether the calculating layout is still needed.
     */
    private boolean isCalculate = false;
    /**
     * Currency label of the project, loaded in initialize and shown next to each row's net amount.
     */
    private String unitAmount;

    public MonthListPresenter(MonthListInterface.MainView view) {
        super(view);
        data = new ArrayList<>();
    }

    private void setupTitle() {
        getView().setTitle(getStringResource(R.string.monthly_net_review));
    }

    private void showCalculatingDelayed() {
        // show the calculating layout only if the calculation takes longer than 400 ms
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isCalculate) {
                    getView().showCalculatingLayout();
                    getView().hideNormalView();
                }
            }
        }.start();
    }

    void startCalculation() {
        if (isCalculate)
            return;

        isCalculate = true;

        // Clearing data and notifying the adapter before the thread starts keeps the RecyclerView
        // from reading rows that are about to be replaced.
        data.clear();
        getView().hideNormalView();
        getView().notifyAdapter();
        showCalculatingDelayed();

        new Thread() {
            private List<MonthListEntity> result = new ArrayList<>();

            @Override
            public void run() {
                try {
                    // projectUserId must be set by initialize first. Any failure leaves result
                    // empty, which then shows as the empty state.
                    CalculateDataMonthList calculateData = new CalculateDataMonthList(projectUserId);
                    result = calculateData.buildMonthList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UiThreadPoster.post(this::completeOnUiThread);
            }

            private void completeOnUiThread() {
                // data is swapped for the new list here on the UI thread; showCalculationResult
                // then notifies the adapter.
                data = result;
                showCalculationResult();
            }
        }.start();
    }

    private void showCalculationResult() {
        // Resetting the flag first lets a pending delay timer skip showing the calculating layout,
        // and lets the next reload start.
        isCalculate = false;
        getView().hideCalculatingLayout();
        getView().showNormalView();

        if (data.size() == 0)
            getView().showViewEmptyState();
        else
            getView().hideViewEmptyState();

        getView().notifyAdapter();
    }

    void onItemClicked(int position) {
        MonthListEntity entity = data.get(position);

        // Receive and payment counts are summed; a month with neither shows an error instead of
        // opening the review.
        long count = entity.getPaymentCount() + entity.getReceiveCount();

        if (count > 0)
            getView().startMonthlyReview(entity.getYear(), entity.getMonth());
        else
            getView().showErrorMessage(getView().getActivity().getString(R.string.no_data_for_this_month));

    }

    void showExportMenu() {

        // Offers PDF and Excel items, and the chosen item's file type is sent to the server.
        super.showFileMenu(super.createFileMenuUtils().buildPdfAndExcelItems(),
                fileMenuEntity -> onFileMenuItemSelected(fileMenuEntity));
    }

    private void onFileMenuItemSelected(final FileMenuEntity selectedMenu) {
        sendFileToServer(selectedMenu.getFileType());
    }

    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();

        // The request carries the same projectUserId used for the list plus the chosen file type,
        // and the listener is set before send is called.
        SendDataHandler monthListFileService = new MonthListFileService(projectUserId, fileType);
        monthListFileService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(error);
            }

            @Override
            public void onChangeState(List lst) { }
        });
        monthListFileService.send();
    }

    public void reload() {
        // If a calculation is already running, startCalculation returns at once, yet setResults
        // still sets the result to OK.
        startCalculation();
        getView().setResults();
    }

    public int getDataCount() {
        return data.size();
    }

    public void bindItem(int position) {
        MonthListEntity entity = data.get(position);

        itemView.setName(MonthlyReportUtils.formatMonthLabel(
                getView().getActivity(), entity.getYear(), entity.getMonth()));

        itemView.setCountReceive(entity.getReceiveCount());
        itemView.setCountPayment(entity.getPaymentCount());
        itemView.setAmountReceive(ShowNumberUtils.formatWithSeparators(entity.getReceiveAmount()));
        itemView.setAmountPayment(ShowNumberUtils.formatWithSeparators(entity.getPaymentAmount()));

        // The net balance is receive minus payment. For example, receive 1500 and payment 2000
        // give -500, shown as 500 in red with a minus sign; a balance of 0 counts as green.
        long balance = entity.getReceiveAmount() - entity.getPaymentAmount();

        if (balance < 0) {
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(balance * -1));
            itemView.setTextColorRed();
        } else {
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(balance));
            itemView.setTextColorGreen();
        }
        itemView.setUnitAmount(unitAmount);
    }

    public void setItemView(MonthListInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void initialize() {
        // The user id is set first because the currency lookup and the calculation both depend on
        // it.
        projectUserId = UserUtils.getUserId();

        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);

        setupTitle();
        startCalculation();
    }
}

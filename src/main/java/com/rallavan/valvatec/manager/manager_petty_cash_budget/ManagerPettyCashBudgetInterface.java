package com.rallavan.valvatec.manager.manager_petty_cash_budget;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

/**
 * Contract between the presenter and the budget list screen, its rows and its filter chips.
 */
public interface ManagerPettyCashBudgetInterface {
    interface MainView extends IBaseView {
        /**
         * Sets the screen result to OK, so the screen that opened this one can tell that something
         * changed.
         */
        void setResults();

        /**
         * “عنوان” را نمایش می‌دهد.
         */
        void setTitle();

        /**
         * “حالت خالی” را نمایش می‌دهد (وقتی که داده‌ای موجود نیست).
         */
        void showEmptyStateView();

        /**
         * “حالت خالی” را مخفی می‌کند.
         */
        void hideEmptyStateView();

        /**
         * “حالت خالی در جستجو” را نمایش می‌دهد (وقتی نتیجه‌ای برای جستجو یافت نمی‌شود).
         */
        void showEmptySearchView();

        /**
         * “حالت خالی در جستجو” را مخفی می‌کند.
         */
        void hideEmptySearchView();

        /**
         * “باکس رویدادهای فیلتر” را نمایش می‌دهد.
         */
        void showFilterBoxView();

        /**
         * “باکس رویدادهای فیلتر” را مخفی می‌کند.
         */
        void hideFilterBoxView();

        /**
         * Rebinds all filter chips after the filter event list changes.
         */
        void notifyFilterEventAdapter();

        /**
         * “نمایش عمومی” را فعال می‌کند.
         */
        void showNormalView() ;

        /**
         * “نمایش عمومی” را غیرفعال می‌کند.
         */
        void hideNormalView() ;

        /**
         * “نمایش خطا” را فعال می‌کند.
         *
         * @param error توضیحات خطایی که باید نمایش داده شود.
         */
        void showErrorView(String error);

        /**
         * “نمایش خطا” را غیرفعال می‌کند.
         */
        void hideErrorView();

        /**
         * “نمایش عملیات ارسال” را فعال می‌کند (مثلاً در بارگذاری داده).
         */
        void showSendingView() ;

        /**
         * “نمایش عملیات ارسال” را غیرفعال می‌کند.
         */
        void hideSendingView();

        /**
         * به آداپتور داده‌های جدید “برای نمایش” اطلاع می‌دهد.
         */
        void notifyAdapter();

        /**
         * “صفحه اضافه کردن بودجه جدید” را باز می‌کند.
         */
        void startAddPettyCashBudget();

        /**
         * “صفحه خلاصه بودجه تنخواه” را نمایش می‌دهد.
         *
         * @param pettyCashBudgetId شناسه بودجه تنخواه.
         */
        void startManagerPettyCashBudgetSummary(long pettyCashBudgetId);

        /**
         * “صفحه فیلتر گزارش‌های مدیریتی” را نمایش می‌دهد.
         *
         * @param managerFilter اطلاعات فیلتر مدیریت.
         */
        void startFilterActivity(ManagerReportFilter managerFilter);
    }

    /**
     * اینترفیس برای ViewHolder که جزئیات هر آیتم را مدیریت می‌کند.
     */
    interface ItemView {
        /** شماره تنخواه آیتم را تنظیم می‌کند. */
        void setPettyCashNumber(String pettyCashNumber);
        /**
         * Sets the custodian's name on the item.
         */
        void setCustodianName(String custodianName);

        /** مانده بودجه را تنظیم می‌کند. */
        void setBalance(String balance);

        /**
         * Sets the unit text shown next to the balance.
         */
        void setUnitAmount(String unitAmount);

        /** تیم متولی بودجه را مخفی می‌کند. */
        void hideCustodianTeam();

        /** تیم متولی بودجه را نمایش می‌دهد. */
        void showCustodianTeam(String teamName);
    }


    /**
     * Callback for the error row in the list. The adapter passes a new one on every bind, just
     * before asking the presenter to fill it.
     */
    interface ErrorView {

        /**
         * پیام خطا را برای کاربر نمایش می‌دهد.
         *
         * @param error متن پیام خطا
         */
        void setMessage(String error);
    }


    /**
     * Callback for one filter chip. A new one is passed on every bind, right before the presenter
     * is asked to bind that position.
     */
    interface FilterEventView {

        /**
         * متن رویداد فیلتر را برای نمایش به کاربر تنظیم می‌کند.
         *
         * @param text متن توضیح رویداد
         */
        void setText(String text);
    }
}

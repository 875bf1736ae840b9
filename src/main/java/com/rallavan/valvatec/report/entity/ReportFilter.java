/*
 * Holds the filter settings for one report screen, and the report kind in reportFilterType decides
 * which sort defaults, menus, titles and filter chips apply. Setters and toggle methods change the
 * state. getFilterEvents turns each non-default setting into a labelled FilterEventEntity chip,
 * and clearFilterEvent resets the matching setting when a chip is removed. The isXxxUnset and
 * isXxxDefault checks drive both the chip builders and isDefault, so the values written by
 * resetAll, resetSort and resetSubjects define what counts as "no filter". The constructor sets
 * the kind before calling resetAll, because resetSort switches on it.
 */
package com.rallavan.valvatec.report.entity;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nearly every switch below branches on reportFilterType. setReportFilterType only stores the new
 * kind and does not re-run resetSort, so the sort fields keep the previous kind's values until
 * resetSort or resetAll is called.
 */
public class ReportFilter implements Serializable, Cloneable {

    private ReportFilterTypeEnum reportFilterType;
    /**
     * Only the TRANSACTION_REVIEW kind reads this, for titles, subject labels, toggles and the
     * subject chip. resetAll does not touch it, so it survives a full reset.
     */
    private TransactionReviewTypeEnum transactionReviewType = TransactionReviewTypeEnum.ALL;
    private ClassifiedExpendituresTypeEnum classifiedExpendituresType;
    private ContactReportEntity contactReportEntity;

    /**
     * These are the selected subjects. resetSubjects fills each list with both of its values, and
     * isSubjectDefault treats exactly two entries in each list as the unfiltered state.
     */
    private List<PaymentSubjectEnum> paymentSubjects = new ArrayList<>();
    private List<ReceiveSubjectEnum> receiveSubjects = new ArrayList<>();
    /**
     * An empty list means no petty cash filter. An entry whose id is -1 selects transactions
     * without a petty cash, as addPettyCashEvent and getPettyCashLabel show.
     */
    private List<PettyCashReportFilter> pettyCashes = new ArrayList<>();

    private List<Hashtag> hashtags = new ArrayList<>();
    /**
     * Neither hashtags nor andHashtags is reset by resetAll, compared by isFilterEqual, or shown
     * as a chip.
     */
    private boolean andHashtags = false;

    private List<ClassifiedExpendituresRoute> classifiedExpendituresRoutes = new ArrayList<>();

    /**
     * A null or empty value leaves that side of the range open: the date chip shows "..." for it,
     * and isDateUnset needs both sides open. getFromDatePlusOneDay parses fromDate with
     * MyConvertFormatDate.
     */
    private String fromDate;
    private String toDate;
    /**
     * clearSearch stores "" rather than null, and isSearchEmpty treats both values as no search.
     */
    private String search;

    /**
     * The defaults for sortType and sortField depend on the report kind; resetSort sets them and
     * isSortDefault checks them.
     */
    private SortTypeEnum sortType;
    private SortFieldEnum sortField;

    /**
     * This is a three-state flag: null means no attachment filter, TRUE keeps entries with
     * attachments, and FALSE keeps entries without them.
     */
    private Boolean hasAttachment;

    /**
     * Switching on a null enum throws NullPointerException, so resetAll inside this constructor
     * fails if reportType is null.
     */
    public ReportFilter(ReportFilterTypeEnum reportType) {
        this.reportFilterType = reportType;
        resetAll();
    }

    /**
     * Returns a raw List of FilterEventEntity chips. Each builder adds only the settings that
     * differ from their defaults, so a filter where isDefault holds gives an empty list. Chips
     * always come in this order: sort, subject, date, attachment, petty cash, search, each only if
     * the kind includes it. Any other kind gets an empty list.
     */
    public List getFilterEvents(Context context) {
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
                return buildTransactionReviewEvents(context);
            case VALUE_ADDED_REVIEW:
                return buildValueAddedReviewEvents(context);
            case CLASSIFIED_EXPENDITURES_REVIEW:
                return buildClassifiedExpendituresReviewEvents(context);
            case CLASSIFIED_EXPENDITURES:
                return buildClassifiedExpendituresEvents(context);
            case CONTACT_REVIEW:
                return buildContactReviewEvents(context);
            case CONTACT_SUMMARY:
                return buildContactSummaryEvents(context);
            case HASHTAG_REVIEW:
                return buildHashtagReviewEvents(context);
            case HASHTAG_SUMMARY:
                return buildHashtagSummaryEvents(context);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Resets only the setting behind the removed chip, so the next getFilterEvents call leaves
     * that chip out. Event types not listed here are ignored.
     */
    public void clearFilterEvent(FilterEventEntity event) {
        switch (event.getEventType()) {
            case SEARCH:
                clearSearch();
                break;

            case SORT:
                resetSort();
                break;

            case SUBJECT:
                resetSubjects();
                break;

            case DATE:
                clearDate();
                break;

            case ATTACHMENT:
                clearAttachment();
                break;

            case PETTY_CASHES:
                clearPettyCashes();
                break;
        }
    }

    /**
     * TRANSACTION_REVIEW is the only kind whose chip list includes the subject chip.
     */
    private List buildTransactionReviewEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addSubjectEvent(context, events);
        addDateEvent(context, events);
        addAttachmentEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    private List buildValueAddedReviewEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addAttachmentEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    private List buildClassifiedExpendituresReviewEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addAttachmentEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    /**
     * This kind, like CONTACT_SUMMARY and HASHTAG_SUMMARY below, has no attachment chip. Even a
     * non-null hasAttachment therefore shows nothing here.
     */
    private List buildClassifiedExpendituresEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    private List buildContactReviewEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addAttachmentEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    private List buildContactSummaryEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    private List buildHashtagReviewEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addAttachmentEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    private List buildHashtagSummaryEvents(Context context) {
        List events = new ArrayList();
        addSortEvent(context, events);
        addDateEvent(context, events);
        addPettyCashEvent(context, events);
        addSearchEvent(events);
        return events;
    }

    /**
     * The chip text is the localized prefix, ": ", a space, then the selected subject labels of
     * the current review type. Only the size check in isSubjectDefault decides whether the chip
     * appears. For example, with PAYMENT, paymentSubjects [FUND_RETURN] and both receive subjects
     * present, the chip lists only the FUND_RETURN label.
     */
    private void addSubjectEvent(Context context, List events) {
        if (!isSubjectDefault()) {
            StringBuilder subjectBuilder = new StringBuilder(context.getString(R.string.subject_with_colon) + ": ");
            subjectBuilder.append(" ");
            // This marks where the names begin. The separator test below can then tell the first
            // name from later ones without a counter.
            int subjectStart = subjectBuilder.length();
            if (transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    // The Arabic comma is appended only once at least one label follows the
                    // prefix. For [PURCHASE, FUND_RETURN] the result is "prefix label1، label2",
                    // with no separator before the first label.
                    if (subjectBuilder.length() > subjectStart) subjectBuilder.append("، ");
                    subjectBuilder.append(subject.getLabel(context));
                }
            } else if (transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subjectBuilder.length() > subjectStart) subjectBuilder.append("، ");
                    subjectBuilder.append(subject.getLabel(context));
                }
            }

            events.add(new FilterEventEntity(subjectBuilder.toString(), FilterEventType.SUBJECT));
        }
    }

    /**
     * Builds "sorting: <field label> <direction>". Any sortType other than ASCENDING shows the
     * descending string. sortField must be non-null here, because its label is read directly.
     */
    private void addSortEvent(Context context, List events) {
        if (!isSortDefault()) {
            StringBuilder sortBuilder = new StringBuilder(context.getString(R.string.sorting) + ": ");
            sortBuilder.append(sortField.getLabel(context));
            sortBuilder.append(" ").append(context.getString(sortType == SortTypeEnum.ASCENDING ? R.string.ascending : R.string.descending));
            events.add(new FilterEventEntity(sortBuilder.toString(), FilterEventType.SORT));

        }
    }

    /**
     * The chip text is the raw search string itself, with no prefix.
     */
    private void addSearchEvent(List events) {
        if (!isSearchEmpty())
            events.add(new FilterEventEntity(search, FilterEventType.SEARCH));
    }

    /**
     * The list entries are joined after the localized prefix. Each entry gets a leading space, and
     * every entry after the first is preceded by an Arabic comma. For example, petty cash numbers
     * 3 and 7 give "prefix 3، 7", with the numbers passed through ShowNumberUtils.formatNumber. An
     * entry with id -1 shows the without_petty_cash string instead of a number.
     */
    private void addPettyCashEvent(Context context, List events) {
        if (!isPettyCashUnset()) {
            StringBuilder pettyCashBuilder = new StringBuilder(context.getString(R.string.petty_cash_number_with_colon));
            for (int i = 0; i < pettyCashes.size(); i++) {
                if (i != 0) pettyCashBuilder.append("،");
                // An id of -1 stands for transactions without a petty cash
                long pettyCashId = pettyCashes.get(i).getPettyCashId();
                String pettyCashName = pettyCashId == -1 ? context.getString(R.string.without_petty_cash) : ShowNumberUtils.formatNumber(pettyCashes.get(i).getPettyCashNumber());
                pettyCashBuilder.append(" ").append(pettyCashName);
            }
            events.add(new FilterEventEntity(pettyCashBuilder.toString(), FilterEventType.PETTY_CASHES));
        }
    }

    /**
     * The chip appears when either side of the range is set. A missing side shows "...", and set
     * dates pass through ShowNumberUtils.toPersianDigits. For example, only fromDate set gives
     * "from_date <date> to_date ...".
     */
    private void addDateEvent(Context context, List events) {
        if (!isDateUnset()) {
            StringBuilder sb = new StringBuilder(context.getString(R.string.from_date) + " ");
            sb.append(fromDate == null || fromDate.isEmpty() ? "... " : ShowNumberUtils.toPersianDigits(fromDate) + " ");
            sb.append(context.getString(R.string.to_date) + " ");
            sb.append(toDate == null || toDate.isEmpty() ? "..." : ShowNumberUtils.toPersianDigits(toDate));

            events.add(new FilterEventEntity(sb.toString(), FilterEventType.DATE));
        }
    }

    /**
     * hasAttachment is non-null here, so unboxing it is guarded by isAttachmentUnset. TRUE picks
     * the with_attachment string and FALSE picks without_attachment.
     */
    private void addAttachmentEvent(Context context, List events) {
        if (!isAttachmentUnset())
            events.add(new FilterEventEntity("" + context.getString(hasAttachment ? R.string.with_attachment : R.string.without_attachment), FilterEventType.ATTACHMENT));
    }

    /**
     * This only counts entries and does not check which subjects they are. Two entries in each
     * list, as resetSubjects leaves them, count as the default.
     */
    public boolean isSubjectDefault() {
        return paymentSubjects.size() == 2 && receiveSubjects.size() == 2;
    }

    /**
     * The pairs checked here must match the values resetSort assigns for each kind; otherwise a
     * freshly reset filter would still show a sort chip. Kinds not listed count as default, so
     * they never get a sort chip.
     */
    public boolean isSortDefault() {
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case VALUE_ADDED_REVIEW:
                if (
                        sortType == SortTypeEnum.DESCENDING
                                &&
                                sortField == SortFieldEnum.DATE
                ) {
                    return true;
                }
                break;

            case CLASSIFIED_EXPENDITURES:
                if (
                        sortType == SortTypeEnum.ASCENDING
                                &&
                                sortField == SortFieldEnum.NAME
                ) {
                    return true;
                }
                break;

            case CONTACT_SUMMARY:
                if (
                        sortType == SortTypeEnum.ASCENDING
                                &&
                                sortField == SortFieldEnum.CONTACT_NAME
                ) {
                    return true;
                }
                break;

            case HASHTAG_SUMMARY:
                if (
                        sortType == SortTypeEnum.ASCENDING
                                &&
                                sortField == SortFieldEnum.COLOR
                ) {
                    return true;
                }
                break;

            default:
                return true;
        }

        return false;
    }

    public boolean isSearchEmpty() {
        return search == null || search.isEmpty();
    }

    public boolean isPettyCashUnset() {
        return (pettyCashes.size() == 0);
    }

    public boolean isAttachmentUnset() {
        return hasAttachment == null;
    }

    /**
     * The date filter is unset only when both sides are null or empty. One set side is enough to
     * produce a date chip.
     */
    public boolean isDateUnset() {
        return (fromDate == null || fromDate.isEmpty()) && (toDate == null || toDate.isEmpty());
    }

    /**
     * This is true only when no chip-producing setting differs from its default.
     * transactionReviewType, hashtags, andHashtags and the classified and contact fields play no
     * part in it.
     */
    public boolean isDefault() {
        return isSearchEmpty() && isSortDefault() && isSubjectDefault() && isDateUnset() && isAttachmentUnset() && isPettyCashUnset();
    }

    /**
     * Describes only the first selected petty cash. An empty list gives the "all" string, and a
     * first entry with id -1 gives without_petty_cash; otherwise the entry's name is used.
     */
    public String getPettyCashLabel(Context context) {
        return pettyCashes.size() == 0 ? context.getString(R.string.all) : (pettyCashes.get(0).getPettyCashId() == -1) ? context.getString(R.string.without_petty_cash) : pettyCashes.get(0).getName();
    }

    /**
     * Each listed kind returns true and any other kind returns false. supportsSubjectFilter,
     * supportsSearch and supportsDateFilter below follow the same pattern.
     */
    public boolean supportsPettyCashFilter() {
        boolean support = false;
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_SUMMARY:
            case HASHTAG_SUMMARY:
                support = true;
        }
        return support;
    }

    /**
     * Returns the live list, so a caller's additions or removals change this filter directly and
     * affect the chips and isFilterEqual.
     */
    public List<PettyCashReportFilter> getPettyCashes() {
        return pettyCashes;
    }

    public boolean supportsSubjectFilter() {
        boolean support = false;
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_SUMMARY:
            case HASHTAG_SUMMARY:
                support = true;
        }
        return support;
    }

    public List<ReceiveSubjectEnum> getReceiveSubjects() {
        return receiveSubjects;
    }

    public boolean supportsSearch() {
        boolean support = false;
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_SUMMARY:
            case HASHTAG_SUMMARY:
                support = true;
        }
        return support;
    }

    public String getSearch() {
        return search;
    }

    /**
     * This is true only for TRANSACTION_REVIEW narrowed to PAYMENT or RECEIVE. Those are the cases
     * where the subject toggles and subject labels have meaning.
     */
    public boolean hasSubjectSelection() {
        boolean has = false;
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
                switch (transactionReviewType) {
                    case PAYMENT:
                    case RECEIVE:
                        has = true;
                }
        }
        return has;
    }

    public SortFieldEnum getSortField() {
        return sortField;
    }

    public SortTypeEnum getSortType() {
        return sortType;
    }

    /**
     * Gives the label for the first subject toggle: purchase for PAYMENT and replenishment for
     * RECEIVE. It pairs with toggleReplenishmentOrPurchase and hasReplenishmentSubject. Any other
     * kind or review type gives "".
     */
    public String getPurchaseLabel(Context context) {
        String label = "";

        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            switch (transactionReviewType) {
                case PAYMENT:
                    label = context.getString(R.string.purchase);
                    break;

                case RECEIVE:
                    label = context.getString(R.string.replenishment);
                    break;

                case ALL:
                    label = "";
                    break;
            }
        }

        return label;
    }

    /**
     * Gives the label for the second subject toggle: fund_return for PAYMENT and purchase_return
     * for RECEIVE. It pairs with toggleReturnSubject and hasPurchaseReturnSubject.
     */
    public String getReturnLabel(Context context) {
        String label = "";

        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            switch (transactionReviewType) {
                case PAYMENT:
                    label = context.getString(R.string.fund_return);
                    break;

                case RECEIVE:
                    label = context.getString(R.string.purchase_return);
                    break;

                case ALL:
                    label = "";
                    break;
            }
        }

        return label;
    }

    /**
     * Gives the heading above the subject toggles, chosen the same way as the two labels above. It
     * is empty unless the filter is TRANSACTION_REVIEW narrowed to PAYMENT or RECEIVE.
     */
    public String getSubjectLabel(Context context) {
        String label = "";

        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            switch (transactionReviewType) {
                case PAYMENT:
                    label = context.getString(R.string.payment_subject);
                    break;

                case RECEIVE:
                    label = context.getString(R.string.receive_subject);
                    break;

                case ALL:
                    label = "";
                    break;
            }
        }

        return label;
    }

    public String getToDate() {
        return toDate;
    }

    public TransactionReviewTypeEnum getTransactionReviewType() {
        return transactionReviewType;
    }

    public boolean isAndHashtags() {
        return andHashtags;
    }

    /**
     * This is true when fromDate is set and search, attachment and petty cash filters are all
     * clear. TRANSACTION_REVIEW also requires the ALL review type. toDate, sort and subjects are
     * not checked, and every other kind returns false.
     */
    public boolean isSingleDateFilter() {
        boolean isSingleDateFilter = false;

        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
                if (transactionReviewType == TransactionReviewTypeEnum.ALL && isSearchEmpty() && (fromDate != null && !fromDate.isEmpty()) && isAttachmentUnset() && isPettyCashUnset())
                    isSingleDateFilter = true;
                break;

            case CONTACT_REVIEW:
            case HASHTAG_REVIEW:
                if (isSearchEmpty() && (fromDate != null && !fromDate.isEmpty()) && isAttachmentUnset() && isPettyCashUnset())
                    isSingleDateFilter = true;
                break;
        }

        return isSingleDateFilter;
    }

    /**
     * The first subject of each review type is checked: REPLENISHMENT for RECEIVE and PURCHASE for
     * PAYMENT. Both are flipped by toggleReplenishmentOrPurchase.
     */
    public boolean hasReplenishmentSubject() {
        boolean has = false;

        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.REPLENISHMENT) {
                        has = true;
                        break;
                    }
                }
            } else if (transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.PURCHASE) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    /**
     * Checks the second subject of each review type: PURCHASE_RETURN for RECEIVE and FUND_RETURN
     * for PAYMENT, both flipped by toggleReturnSubject.
     */
    public boolean hasPurchaseReturnSubject() {
        boolean has = false;

        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.PURCHASE_RETURN) {
                        has = true;
                        break;
                    }
                }
            } else if (transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.FUND_RETURN) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    /**
     * Parses fromDate with MyConvertFormatDate.parseDate, moves it forward one day with
     * MyCalenderUtils.addDays, and formats it back the same way. fromDate itself is left
     * unchanged.
     */
    public String getFromDatePlusOneDay() {
        return MyConvertFormatDate.formatDate(MyCalenderUtils.addDays(MyConvertFormatDate.parseDate(fromDate), 1));
    }

    /**
     * Only the sort field changes and sortType is left as it was. A menu type not mapped here
     * returns early, so the current field stays in place.
     */
    public void applySortMenu(MenuEntity menuEntity) {
        SortFieldEnum sortFieldEnum;

        switch (menuEntity.getMenuType()) {
            case DATE_SORT:
                sortFieldEnum = SortFieldEnum.DATE;
                break;
            case DESCRIPTION_SORT:
                sortFieldEnum = SortFieldEnum.DESCRIPTION;
                break;
            case INVOICE_DESCRIPTION_SORT:
                sortFieldEnum = SortFieldEnum.INVOICE_DESCRIPTION;
                break;
            case AMOUNT_SORT:
                sortFieldEnum = SortFieldEnum.AMOUNT;
                break;
            case AMOUNT_CONTACT_SORT:
                sortFieldEnum = SortFieldEnum.AMOUNT_CONTACT;
                break;
            case NAME_SORT:
                sortFieldEnum = SortFieldEnum.NAME;
                break;
            case CONTACT_NAME_SORT:
                sortFieldEnum = SortFieldEnum.CONTACT_NAME;
                break;
            case COLOR_SORT:
                sortFieldEnum = SortFieldEnum.COLOR;
                break;
            case CREATED_AT_SORT:
                sortFieldEnum = SortFieldEnum.CREATED_AT;
                break;
            default:
                return;
        }

        setSortField(sortFieldEnum);
    }

    /**
     * Removes the first subject of the current review type if it is present, or appends it
     * otherwise. For example, RECEIVE with [REPLENISHMENT, PURCHASE_RETURN] becomes
     * [PURCHASE_RETURN], so the subject chip appears. Toggling again gives [PURCHASE_RETURN,
     * REPLENISHMENT], two entries, which isSubjectDefault treats as default again.
     */
    public void toggleReplenishmentOrPurchase() {
        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                boolean isDeleted = false;
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.REPLENISHMENT) {
                        // The break right after this remove is needed. Continuing the for-each
                        // over an ArrayList after removing from it can throw
                        // ConcurrentModificationException.
                        this.receiveSubjects.remove(subject);
                        isDeleted = true;
                        break;
                    }
                }

                if (isDeleted) return;

                this.receiveSubjects.add(ReceiveSubjectEnum.REPLENISHMENT);
            } else if (transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                boolean isDeleted = false;
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.PURCHASE) {
                        this.paymentSubjects.remove(subject);
                        isDeleted = true;
                        break;
                    }
                }

                if (isDeleted) return;

                this.paymentSubjects.add(PaymentSubjectEnum.PURCHASE);
            }
        }
    }

    /**
     * The subject, petty cash and hashtag lists are copied, so changing them in either object
     * leaves the other as it was; the routes list is still shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone makes a shallow copy, so contactReportEntity and the elements inside the
        // copied lists are the same objects in both filters.
        ReportFilter copy = (ReportFilter) super.clone();
        copy.paymentSubjects = new ArrayList<>(paymentSubjects);
        copy.receiveSubjects = new ArrayList<>(receiveSubjects);
        copy.pettyCashes = new ArrayList<>(pettyCashes);
        copy.hashtags = new ArrayList<>(hashtags);
        return copy;
    }

    /**
     * Removes the second subject of the current review type if it is present, or appends it
     * otherwise: PURCHASE_RETURN for RECEIVE and FUND_RETURN for PAYMENT. The break after each
     * remove avoids iterating a changed ArrayList.
     */
    public void toggleReturnSubject() {
        if (reportFilterType == ReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                boolean isDeleted = false;
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.PURCHASE_RETURN) {
                        this.receiveSubjects.remove(subject);
                        isDeleted = true;
                        break;
                    }
                }

                if (isDeleted) return;

                this.receiveSubjects.add(ReceiveSubjectEnum.PURCHASE_RETURN);
            } else if (transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                boolean isDeleted = false;
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.FUND_RETURN) {
                        this.paymentSubjects.remove(subject);
                        isDeleted = true;
                        break;
                    }
                }

                if (isDeleted) return;

                this.paymentSubjects.add(PaymentSubjectEnum.FUND_RETURN);
            }
        }
    }

    /**
     * Compares the settings the user can change in the filter dialog. Petty cashes are matched by
     * id and subjects by identity, each ignoring order but checking list sizes first. Dates and
     * search go through CompareUtils.isDifferentString, followed by sort and attachment.
     * reportFilterType, hashtags, andHashtags, routes, classifiedExpendituresType and
     * contactReportEntity are not compared. Any exception, such as one from a null argument, is
     * printed and reported as not equal.
     */
    public boolean isFilterEqual(ReportFilter filter) {
        try {
            if (getPettyCashes().size() != filter.getPettyCashes().size())
                return false;

            for (PettyCashReportFilter pettyCash : getPettyCashes()) {
                boolean isFound = false;
                for (PettyCashReportFilter filterPettyCash : filter.getPettyCashes()) {
                    if (pettyCash.getPettyCashId() == filterPettyCash.getPettyCashId()) {
                        isFound = true;
                        break;
                    }
                }

                if (!isFound)
                    return false;
            }

            if (getTransactionReviewType() != filter.getTransactionReviewType())
                return false;

            if (getPaymentSubjects().size() != filter.getPaymentSubjects().size())
                return false;

            for (PaymentSubjectEnum subject : paymentSubjects) {
                boolean isFound = false;
                for (PaymentSubjectEnum filterSubject : filter.getPaymentSubjects()) {
                    if (subject == filterSubject) {
                        isFound = true;
                        break;
                    }
                }

                if (!isFound)
                    return false;
            }

            if (getReceiveSubjects().size() != filter.getReceiveSubjects().size())
                return false;

            for (ReceiveSubjectEnum subject : receiveSubjects) {
                boolean isFound = false;
                for (ReceiveSubjectEnum filterSubject : filter.getReceiveSubjects()) {
                    if (subject == filterSubject) {
                        isFound = true;
                        break;
                    }
                }

                if (!isFound)
                    return false;
            }

            if (CompareUtils.isDifferentString(getFromDate(), filter.getFromDate()))
                return false;

            if (CompareUtils.isDifferentString(getToDate(), filter.getToDate()))
                return false;

            if (CompareUtils.isDifferentString(getSearch(), filter.getSearch()))
                return false;

            if (getSortType() != filter.getSortType())
                return false;

            if (getSortField() != filter.getSortField())
                return false;

            // Attachment is checked last, so an early return of true is correct here. Both null
            // means equal. If only this side is null, or the values differ, the filters are not
            // equal.
            if (getHasAttachment() == null && filter.getHasAttachment() == null) {
                return true;
            } else if (getHasAttachment() == null || !getHasAttachment().equals(filter.getHasAttachment())) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Restores every setting that can produce a chip, which makes isDefault true afterwards for
     * any kind that resetSort handles. The review type, hashtags, routes, classified type and
     * contact entity are left as they are.
     */
    public void resetAll() {
        clearSearch();
        resetSort();
        resetSubjects();
        clearDate();
        clearAttachment();
        clearPettyCashes();
    }

    public void setAndHashtags(boolean andHashtags) {
        this.andHashtags = andHashtags;
    }

    public String getAttachmentLabel(Context context) {
        return context.getString(hasAttachment == null ? R.string.all : hasAttachment ? R.string.with_attachment : R.string.without_attachment);
    }

    /**
     * Replaces the list reference with the caller's raw List. Later changes the caller makes to
     * that list show up in this filter and in any clone.
     */
    public void setClassifiedExpendituresRoutes(List classifiedExpendituresRoutes) {
        this.classifiedExpendituresRoutes = classifiedExpendituresRoutes;
    }

    public void setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum classifiedExpendituresType) {
        this.classifiedExpendituresType = classifiedExpendituresType;
    }

    public void setContactReportEntity(ContactReportEntity contactReportEntity) {
        this.contactReportEntity = contactReportEntity;
    }

    public List<ClassifiedExpendituresRoute> getClassifiedExpendituresRoutes() {
        return classifiedExpendituresRoutes;
    }

    public void clearAttachment() {
        hasAttachment = null;
    }

    public ClassifiedExpendituresTypeEnum getClassifiedExpendituresType() {
        return classifiedExpendituresType;
    }

    public void clearDate() {
        fromDate = null;
        toDate = null;
    }

    public void clearPettyCashes() {
        pettyCashes.clear();
    }

    public ContactReportEntity getContactReportEntity() {
        return contactReportEntity;
    }

    public void clearSearch() {
        search = "";
    }

    /**
     * Sets the default sort for the current kind; the pairs here must stay in step with
     * isSortDefault. For a kind not listed, field stays null and the null check leaves both
     * sortType and sortField unchanged.
     */
    public void resetSort() {
        SortFieldEnum field = null;

        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case VALUE_ADDED_REVIEW:
                sortType = SortTypeEnum.DESCENDING;
                field = SortFieldEnum.DATE;
                break;

            case CLASSIFIED_EXPENDITURES:
                sortType = SortTypeEnum.ASCENDING;
                field = SortFieldEnum.NAME;
                break;

            case CONTACT_SUMMARY:
                sortType = SortTypeEnum.ASCENDING;
                field = SortFieldEnum.CONTACT_NAME;
                break;

            case HASHTAG_SUMMARY:
                sortType = SortTypeEnum.ASCENDING;
                field = SortFieldEnum.COLOR;
                break;
        }

        if (field != null)
            sortField = field;
    }

    /**
     * Fills both subject lists with their two values. These two-entry lists are the state that
     * isSubjectDefault recognises by size.
     */
    public void resetSubjects() {
        paymentSubjects.clear();
        paymentSubjects.add(PaymentSubjectEnum.PURCHASE);
        paymentSubjects.add(PaymentSubjectEnum.FUND_RETURN);

        receiveSubjects.clear();
        receiveSubjects.add(ReceiveSubjectEnum.REPLENISHMENT);
        receiveSubjects.add(ReceiveSubjectEnum.PURCHASE_RETURN);
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setReportFilterType(ReportFilterTypeEnum reportFilterType) {
        this.reportFilterType = reportFilterType;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * No check is made that the field suits the current report kind.
     */
    public void setSortField(SortFieldEnum sortField) {
        this.sortField = sortField;
    }

    public void setSortType(SortTypeEnum sortType) {
        this.sortType = sortType;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Returns the sort menu for the current kind. TRANSACTION_REVIEW passes true to the shared
     * date, description and amount builder, while the other review kinds pass false. Any other
     * kind gets null.
     */
    public List getMenuEntities(Context context) {
        switch (reportFilterType) {
            case TRANSACTION_REVIEW: {
                return MenuUtils.buildDateDescriptionAmountSortMenu(context, true);
            }

            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW: {
                return MenuUtils.buildDateDescriptionAmountSortMenu(context, false);
            }

            case CLASSIFIED_EXPENDITURES: {
                return MenuUtils.buildNameAmountSortMenu(context);
            }

            case CONTACT_SUMMARY: {
                return MenuUtils.buildContactSortMenu(context);
            }

            case HASHTAG_SUMMARY: {
                return MenuUtils.buildColorNameAmountSortMenu(context);
            }
        }

        return null;
    }

    public void setTransactionReviewType(TransactionReviewTypeEnum transactionReviewType) {
        this.transactionReviewType = transactionReviewType;
    }

    /**
     * For TRANSACTION_REVIEW the title also depends on the review type. Any kind not listed gets
     * an empty string.
     */
    public String getFilterTitle(Context context) {
        String title = "";

        switch (reportFilterType) {
            case TRANSACTION_REVIEW: {
                switch (transactionReviewType) {
                    case ALL:
                        title = context.getString(R.string.transactions_review_filter);
                        break;

                    case PAYMENT:
                        title = context.getString(R.string.payments_filter);
                        break;

                    case RECEIVE:
                        title = context.getString(R.string.receives_filter);
                        break;
                }

                break;
            }

            case CLASSIFIED_EXPENDITURES_REVIEW:
                title = context.getString(R.string.classified_expenditures_review_filter);
                break;

            case HASHTAG_REVIEW:
                title = context.getString(R.string.hashtag_review_filter);
                break;

            case CONTACT_REVIEW:
                title = context.getString(R.string.contact_review_filter);
                break;

            case VALUE_ADDED_REVIEW:
                title = context.getString(R.string.value_added_filter);
                break;

            case CLASSIFIED_EXPENDITURES:
                title = context.getString(R.string.classified_expenditures_filter);
                break;

            case CONTACT_SUMMARY:
                title = context.getString(R.string.contacts_filter);
                break;

            case HASHTAG_SUMMARY:
                title = context.getString(R.string.hashtag_filter);
                break;
        }

        return title;
    }

    /**
     * The five review kinds return true and the three summary kinds return false. Anything else
     * also returns false.
     */
    public boolean isReviewType() {
        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case VALUE_ADDED_REVIEW:
                return true;


            case CLASSIFIED_EXPENDITURES:
            case CONTACT_SUMMARY:
            case HASHTAG_SUMMARY:
                return false;
        }

        return false;
    }

    public List<PaymentSubjectEnum> getPaymentSubjects() {
        return paymentSubjects;
    }

    /**
     * Every listed kind supports the date filter. Any other kind returns false.
     */
    public boolean supportsDateFilter() {
        boolean support = false;

        switch (reportFilterType) {
            case TRANSACTION_REVIEW:
            case HASHTAG_REVIEW:
            case CONTACT_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_SUMMARY:
            case HASHTAG_SUMMARY:
                support = true;
                break;
        }

        return support;
    }
}

/*
 * Holds the settings of one manager report screen, including custodian, custodian team, petty cash
 * states, date range, search text, sort, transaction subjects, attachment flag and chosen petty
 * cashes, and turns them into removable filter chips and screen labels. The report type chosen at
 * construction drives most behaviour: resetDefaults, resetSort and resetStates pick type-specific
 * defaults, and the is...Default checks compare against those same defaults to decide which chips
 * appear. getFilterEvents dispatches on the type to a builder that calls the add...Event helpers
 * in a fixed order. clearFilterEvent is the inverse step, undoing the setting behind one chip.
 * equalsFilter compares two instances field by field.
 */
package com.rallavan.valvatec.manager.entity;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.FilterEventType;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.SortFieldEnum;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable so it can be passed between screens, and Cloneable through the plain Object.clone
 * override further down.
 */
public class ManagerReportFilter implements Serializable, Cloneable {
    /**
     * Selects which defaults, menus, titles and chips apply. Nearly every switch in the class
     * reads it, so it must be non-null before any of them run.
     */
    private ManagerReportFilterTypeEnum managerReportFilterType;
    /**
     * Kept final and changed only in place. resetDefaults does not touch it, and neither
     * isFilterEmpty nor equalsFilter reads it.
     */
    private final List<Hashtag> hashtags = new ArrayList<>();
    /**
     * Plain flag exposed through isAndHashtags and setAndHashtags. No method shown here reads it
     * for filtering.
     */
    private boolean andHashtags = false;
    /**
     * Starts as ALL and is never changed by resetDefaults. It chooses which subject list the
     * subject chip, the toggles and the subject labels work on.
     */
    private TransactionReviewTypeEnum transactionReviewType = TransactionReviewTypeEnum.ALL;
    /**
     * Payment subjects that are switched on. resetSubjects refills it with PURCHASE and
     * FUND_RETURN, and it is final so getters hand out the same live list.
     */
    private final List<PaymentSubjectEnum> paymentSubjects = new ArrayList<>();
    /**
     * Receive subjects that are switched on. resetSubjects refills it with REPLENISHMENT and
     * PURCHASE_RETURN.
     */
    private final List<ReceiveSubjectEnum> receiveSubjects = new ArrayList<>();
    /**
     * Lower bound of the date range. Null or empty both mean no lower bound, as in isDateEmpty and
     * addDateEvent.
     */
    private String fromDate;
    /**
     * Upper bound of the date range, read the same way as fromDate.
     */
    private String toDate;
    /**
     * clearSearch sets it to an empty string rather than null, and isSearchEmpty treats both as no
     * search.
     */
    private String search;
    private SortTypeEnum sortType;
    private SortFieldEnum sortField;
    /**
     * Null means every custodian, which getUserLabel shows as the "all" string.
     */
    private User user;
    /**
     * Null means every team, which getCustodianTeamLabel shows as the "all" string.
     */
    private CustodianTeam custodianTeam;
    /**
     * Not final, because resetStates replaces the whole list with the one returned by
     * ManagerPettyCashStateEnum for the current type.
     */
    private List<ManagerPettyCashStateEnum> states;
    /**
     * Three-way value: null means any, true means only with attachments, false means only without.
     */
    private Boolean hasAttachment;
    private ContactReportEntity contactReportEntity;
    /**
     * Petty cashes picked by the user, matched by id in equalsFilter and listed by number in the
     * chip.
     */
    private final List<PettyCashReportFilter> pettyCashes = new ArrayList<>();
    /**
     * Replaced as a whole through its setter, not copied.
     */
    private List<ClassifiedExpendituresRoute> classifiedExpendituresRoutes = new ArrayList<>();
    private ClassifiedExpendituresTypeEnum classifiedExpendituresType;

    /**
     * The type is assigned before resetDefaults because resetStates and resetSort switch on it. A
     * switch on a null enum throws NullPointerException, so a null argument fails here.
     */
    public ManagerReportFilter(ManagerReportFilterTypeEnum transactionsReviewFilterTypeEnum) {
        this.managerReportFilterType = transactionsReviewFilterTypeEnum;
        resetDefaults();
    }

    /**
     * Compared in addPettyCashStateEvent with the size of states. When the sizes are equal the
     * chip shows the "all" string instead of naming each state, so PETTY_CASH uses 6 and every
     * other type uses 7.
     */
    private int getStateCount() {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.PETTY_CASH)
            return 6;
        return 7;
    }

    /**
     * Budget chips cover only custodian and custodian team. Sort, date, search, states and petty
     * cashes are never shown for this type.
     */
    private List buildBudgetEvents(Context context) {
        List list = new ArrayList();
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        return list;
    }

    /**
     * Petty cash chips add the state chip to custodian and team. A state list equal to the
     * pending-state default shows no chip.
     */
    private List buildPettyCashEvents(Context context) {
        List list = new ArrayList();
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        return list;
    }

    /**
     * The widest chip set, and the only builders that add the subject chip are this one and
     * buildClassifiedReviewEvents. Chip order follows call order: sort, subject, date, attachment,
     * search, custodian, team, state, petty cashes.
     */
    private List buildTransactionReviewEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addSubjectEvent(context, list);
        addDateEvent(context, list);
        addAttachmentEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    private boolean isCustodianTeamEmpty() {
        return custodianTeam == null;
    }

    /**
     * Order-insensitive membership test. For example, own [A, B] against [B, A] has equal sizes
     * and each own entry is found, so the result is true. Enum values are compared by identity,
     * and this.states must be non-null.
     */
    private boolean statesMatch(List states) {
        if (this.states.size() != states.size()) return false;

        for (ManagerPettyCashStateEnum state : this.states) {
            boolean matches = false;
            for (Object found : states) {
                if (found == state) {
                    matches = true;
                    break;
                }
            }
            if (!matches) return false;
        }
        return true;
    }

    private boolean isUserEmpty() {
        return user == null;
    }

    /**
     * Same chips as the transaction review set minus the subject chip.
     */
    private List buildValueAddedEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addDateEvent(context, list);
        addAttachmentEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * No attachment chip for this report type, because addAttachmentEvent is not called.
     */
    private List buildClassifiedEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addDateEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * Shown only once hasAttachment is set. A true value gives the "with attachment" text and
     * false gives the "without attachment" text, and the leading empty-string concatenation only
     * forces a String result.
     */
    private void addAttachmentEvent(Context context, List list) {
        if (!isAttachmentEmpty()) {
            String text = (hasAttachment ? "" + context.getString(R.string.with_attachment) : "" + context.getString(R.string.without_attachment));
            list.add(new FilterEventEntity(text, FilterEventType.ATTACHMENT));
        }
    }

    public ManagerReportFilterTypeEnum getManagerReportFilterType() {
        return managerReportFilterType;
    }

    /**
     * Identical chip sequence to buildTransactionReviewEvents, including the subject chip.
     */
    private List buildClassifiedReviewEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addSubjectEvent(context, list);
        addDateEvent(context, list);
        addAttachmentEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * Label is the team prefix string plus a space plus the team name. It is skipped while
     * custodianTeam is null.
     */
    private void addCustodianTeamEvent(Context context, List list) {
        if (!isCustodianTeamEmpty()) {
            String text = context.getString(R.string.custodian_team_with_colon) + " " + custodianTeam.getName();
            list.add(new FilterEventEntity(text, FilterEventType.CUSTODIAN_TEAM));
        }
    }

    /**
     * Produced when at least one bound is set, and a missing bound is written as "...". For
     * example, with only toDate set the label reads: from-string, space, "...", space, to-string,
     * space, converted toDate. The bounds pass through ShowNumberUtils.toPersianDigits before
     * display.
     */
    private void addDateEvent(Context context, List list) {
        if (!isDateEmpty()) {

            String label = context.getString(R.string.from_date) + " ";
            if (fromDate != null && !fromDate.isEmpty()) {
                label += ShowNumberUtils.toPersianDigits(fromDate) + " ";
            } else {
                label += "... ";
            }

            label += context.getString(R.string.to_date) + " ";
            if (toDate != null && !toDate.isEmpty()) {
                label += ShowNumberUtils.toPersianDigits(toDate);
            } else {
                label += "...";
            }

            list.add(new FilterEventEntity(label, FilterEventType.DATE));
        }
    }

    /**
     * Builds the prefix string followed by each petty cash number, each preceded by a space. From
     * the second entry on, an Arabic comma is placed before that space, so two entries give
     * prefix, " n1", "،", " n2".
     */
    private void addPettyCashesEvent(Context context, List list) {
        if (!isPettyCashesEmpty()) {
            StringBuilder text = new StringBuilder(context.getString(R.string.petty_cash_number_with_colon));

            for (int i = 0; i < pettyCashes.size(); i++) {
                if (i != 0) text.append("،");
                text.append(" ").append(ShowNumberUtils.toPersianNumber(pettyCashes.get(i).getPettyCashNumber()));
            }

            list.add(new FilterEventEntity(text.toString(), FilterEventType.PETTY_CASHES));
        }
    }

    /**
     * The chip text is the raw search string itself, with no prefix.
     */
    private void addSearchEvent(List list) {
        if (!isSearchEmpty()) {
            list.add(new FilterEventEntity(search, FilterEventType.SEARCH));
        }
    }

    /**
     * Skipped while sort equals the type default from isSortDefault. Otherwise the text is the
     * sorting string, ": ", the field's label, a space, and the ascending or descending string;
     * any sortType other than ASCENDING reads as descending.
     */
    private void addSortEvent(Context context, List list) {
        if (!isSortDefault()) {
            StringBuilder text = new StringBuilder(context.getString(R.string.sorting) + ": ").append(sortField.getLabel(context)).append(" ").append((sortType == SortTypeEnum.ASCENDING ? context.getString(R.string.ascending) : context.getString(R.string.descending)));
            list.add(new FilterEventEntity(text.toString(), FilterEventType.SORT));
        }
    }

    /**
     * Contact report chips, with no subject or attachment chip.
     */
    private List buildContactReportEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addDateEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * Skipped while states equals the type default. A full list collapses to the "all" string
     * using getStateCount, otherwise each state's display name is joined like the petty cash
     * numbers.
     */
    private void addPettyCashStateEvent(Context context, List list) {
        if (!isStatesDefault()) {
            StringBuilder text = new StringBuilder(context.getString(R.string.petty_cash_state_with_colon));

            if (getStates().size() == getStateCount()) {
                text.append(" ").append(context.getString(R.string.all));
            } else {
                for (int i = 0; i < states.size(); i++) {
                    if (i != 0) text.append("،");
                    text.append(" ").append(states.get(i).getDisplayName(context));
                }
            }
            list.add(new FilterEventEntity(text.toString(), FilterEventType.PETTY_CASH_STATE));
        }
    }

    /**
     * Contact review chips, which add the attachment chip to the contact report set.
     */
    private List buildContactReviewEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addDateEvent(context, list);
        addAttachmentEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * Shown when either subject list no longer holds exactly two entries. Only the list matching
     * transactionReviewType contributes labels, appended back to back after the prefix, so for ALL
     * the chip carries just the prefix text.
     */
    private void addSubjectEvent(Context context, List list) {
        if (!isSubjectsDefault()) {
            StringBuilder text = new StringBuilder(context.getString(R.string.subject_with_colon) + ": ");

            text.append(" ");
            if (transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    text.append(subject.getLabel(context));
                }
            } else if (transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    text.append(subject.getLabel(context));
                }
            }

            list.add(new FilterEventEntity(text.toString(), FilterEventType.SUBJECT));
        }
    }

    /**
     * Label is the custodian prefix string, a space, and the user's display name.
     */
    private void addCustodianEvent(Context context, List list) {
        if (!isUserEmpty()) {
            String text = context.getString(R.string.custodian_with_colon) + " " + user.getDisplayName();
            list.add(new FilterEventEntity(text, FilterEventType.CUSTODIAN));
        }
    }

    /**
     * Hashtag report chips, the same sequence as the contact report set.
     */
    private List buildHashtagReportEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addDateEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * Hashtag review chips, which add the attachment chip.
     */
    private List buildHashtagReviewEvents(Context context) {
        List list = new ArrayList();
        addSortEvent(context, list);
        addDateEvent(context, list);
        addAttachmentEvent(context, list);
        addSearchEvent(list);
        addCustodianEvent(context, list);
        addCustodianTeamEvent(context, list);
        addPettyCashStateEvent(context, list);
        addPettyCashesEvent(context, list);
        return list;
    }

    /**
     * Both bounds become null, which isDateEmpty treats as no date range.
     */
    public void clearDate() {
        this.fromDate = null;
        this.toDate = null;
    }

    public void clearPettyCashes() {
        pettyCashes.clear();
    }

    /**
     * Returns the sort menu for the type. Both petty cash types get an empty list, and any type
     * not named returns null, so callers must handle both.
     */
    public List getMenuItems(Context context) {
        switch (managerReportFilterType) {
            case PETTY_CASH:
            case PETTY_CASH_BUDGET:
                return new ArrayList();
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case VALUE_ADDED_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
                return MenuUtils.buildDateDescriptionAmountSortMenu(context, false);
            case HASHTAG_REPORT:
                return MenuUtils.buildColorNameAmountSortMenu(context);
            case CONTACT_REPORT:
                return MenuUtils.buildContactSortMenu(context);
            case CLASSIFIED_EXPENDITURES:
                return MenuUtils.buildNameAmountSortMenu(context);
            default:
                return null;
        }
    }

    /**
     * Leaves an empty string, not null. isSearchEmpty and the search chip treat the two the same.
     */
    public void clearSearch() {
        this.search = "";
    }

    /**
     * Resolves a string resource by type. For TRANSACTION_REVIEW a nested switch on
     * transactionReviewType picks the title, and any review type other than ALL, RECEIVE or
     * PAYMENT falls back to the contacts title. Unlisted report types return an empty string
     * without touching the context.
     */
    public String getFilterTitle(Context context) {
        int label;
        switch (managerReportFilterType) {
            case PETTY_CASH:
                label = R.string.petty_cash_filter;
                break;
            case TRANSACTION_REVIEW:
                switch (transactionReviewType) {
                    case ALL:
                        label = R.string.transactions_review_filter;
                        break;
                    case RECEIVE:
                        label = R.string.receives_filter;
                        break;
                    case PAYMENT:
                        label = R.string.payments_filter;
                        break;
                    default:
                        label = R.string.contacts_filter;
                        break;
                }
                break;
            case HASHTAG_REPORT:
                label = R.string.hashtag_filter;
                break;
            case HASHTAG_REPORT_REVIEW:
                label = R.string.hashtag_review_filter;
                break;
            case CONTACT_REPORT_REVIEW:
                label = R.string.contact_review_filter;
                break;
            case CONTACT_REPORT:
                label = R.string.contacts_filter;
                break;
            case CLASSIFIED_EXPENDITURES_REVIEW:
                label = R.string.classified_expenditures_review_filter;
                break;
            case CLASSIFIED_EXPENDITURES:
                label = R.string.classified_expenditures_filter;
                break;
            case VALUE_ADDED_REVIEW:
                label = R.string.value_added_filter;
                break;
            case PETTY_CASH_BUDGET:
                label = R.string.petty_cash_budget_filter;
                break;
            default:
                return "";
        }
        return context.getString(label);
    }

    /**
     * Restores the type's default sort, which isSortDefault must mirror exactly. The review types
     * and both petty cash types use descending by date; the three report types use ascending by
     * colour, contact name or name. A type not listed keeps its previous sort.
     */
    public void resetSort() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case PETTY_CASH:
            case PETTY_CASH_BUDGET:
            case CLASSIFIED_EXPENDITURES_REVIEW:
                sortType = SortTypeEnum.DESCENDING;
                sortField = SortFieldEnum.DATE;
                break;
            case HASHTAG_REPORT:
                sortType = SortTypeEnum.ASCENDING;
                sortField = SortFieldEnum.COLOR;
                break;
            case CONTACT_REPORT:
                sortType = SortTypeEnum.ASCENDING;
                sortField = SortFieldEnum.CONTACT_NAME;
                break;
            case CLASSIFIED_EXPENDITURES:
                sortType = SortTypeEnum.ASCENDING;
                sortField = SortFieldEnum.NAME;
                break;
        }

    }

    /**
     * Live list, not a copy, so toggles and external edits act on the filter directly.
     */
    public List<PaymentSubjectEnum> getPaymentSubjects() {
        return paymentSubjects;
    }

    /**
     * Replaces states with the type's default list: pending states for PETTY_CASH, empty for the
     * budget type and all states for the rest. A type not listed gets the empty list created
     * first. isStatesDefault uses the same mapping, so the two must change together.
     */
    public void resetStates() {
        states = new ArrayList<>();
        switch (managerReportFilterType) {
            case PETTY_CASH:
                states = ManagerPettyCashStateEnum.getPendingStates();
                break;
            case PETTY_CASH_BUDGET:
                states = new ArrayList<>();
                break;
            case CLASSIFIED_EXPENDITURES:
            case HASHTAG_REPORT:
            case CONTACT_REPORT:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
                states = ManagerPettyCashStateEnum.getAllStates();
                break;
        }
    }

    /**
     * Each list is cleared before refilling, so repeated calls still leave exactly two entries per
     * list, the count isSubjectsDefault looks for.
     */
    public void resetSubjects() {
        paymentSubjects.clear();
        paymentSubjects.add(PaymentSubjectEnum.PURCHASE);
        paymentSubjects.add(PaymentSubjectEnum.FUND_RETURN);
        receiveSubjects.clear();
        receiveSubjects.add(ReceiveSubjectEnum.REPLENISHMENT);
        receiveSubjects.add(ReceiveSubjectEnum.PURCHASE_RETURN);
    }

    public void clearUser() {
        this.user = null;
    }

    /**
     * Live list, so callers can add or remove petty cash selections in place.
     */
    public List<PettyCashReportFilter> getPettyCashes() {
        return pettyCashes;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public List<ReceiveSubjectEnum> getReceiveSubjects() {
        return receiveSubjects;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    /**
     * Only assigns the type; defaults are not recomputed. The is...Default checks then compare the
     * old values against the new type's defaults until resetDefaults is called.
     */
    public void setManagerReportFilterType(ManagerReportFilterTypeEnum managerReportFilterType) {
        this.managerReportFilterType = managerReportFilterType;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public SortFieldEnum getSortField() {
        return sortField;
    }

    public void setSortField(SortFieldEnum sortField) {
        this.sortField = sortField;
    }

    public SortTypeEnum getSortType() {
        return sortType;
    }

    public void setSortType(SortTypeEnum sortType) {
        this.sortType = sortType;
    }

    /**
     * Returns the current list object. resetStates swaps in a new one, so a reference held across
     * a reset goes stale.
     */
    public List<ManagerPettyCashStateEnum> getStates() {
        return states;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Label for the first subject toggle. For TRANSACTION_REVIEW it is replenishment for RECEIVE
     * and purchase for PAYMENT, matching what toggleFirstSubject adds or removes. Other cases
     * return an empty string.
     */
    public String getFirstSubjectLabel(Context context) {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            int label;
            switch (this.transactionReviewType) {
                case RECEIVE:
                    label = R.string.replenishment;
                    break;
                case PAYMENT:
                    label = R.string.purchase;
                    break;
                default:
                    return "";
            }
            return context.getString(label);
        }
        return "";
    }

    public void setTransactionReviewType(TransactionReviewTypeEnum transactionReviewType) {
        this.transactionReviewType = transactionReviewType;
    }

    /**
     * Label for the second subject toggle. For TRANSACTION_REVIEW it is purchase return for
     * RECEIVE and fund return for PAYMENT, paired with toggleSecondSubject.
     */
    public String getSecondSubjectLabel(Context context) {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            int label;
            switch (this.transactionReviewType) {
                case RECEIVE:
                    label = R.string.purchase_return;
                    break;
                case PAYMENT:
                    label = R.string.fund_return;
                    break;
                default:
                    return "";
            }
            return context.getString(label);
        }
        return "";
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Heading over the two subject toggles. It is empty unless the type is TRANSACTION_REVIEW and
     * the review type is RECEIVE or PAYMENT.
     */
    public String getSubjectTitle(Context context) {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            int label;
            switch (this.transactionReviewType) {
                case RECEIVE:
                    label = R.string.receive_subject;
                    break;
                case PAYMENT:
                    label = R.string.payment_subject;
                    break;
                default:
                    return "";
            }
            return context.getString(label);
        }
        return "";
    }

    /**
     * True for the five review types only.
     */
    public boolean isReviewType() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
                return true;
            default:
                return false;
        }
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * Every type named accepts any positive count, so zero or negative is rejected. A type not
     * named rejects every count.
     */
    public boolean isCountValid(int count) {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case PETTY_CASH:
            case PETTY_CASH_BUDGET:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
                return count > 0;
            default:
                return false;
        }
    }

    /**
     * True for the five review types and the three report types, and false for the two petty cash
     * types. isReviewOrReportType, isReviewOrReportCheck and isReviewOrReportTypeEnabled return
     * the same answer for every type.
     */
    public boolean isSortable() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
                return true;
            default:
                return false;
        }
    }

    public TransactionReviewTypeEnum getTransactionReviewType() {
        return transactionReviewType;
    }

    public boolean isReviewOrReportType() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
                return true;
            default:
                return false;
        }
    }

    public User getUser() {
        return user;
    }

    public boolean isReviewOrReportCheck() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Null user reads as the "all" string, otherwise the user's display name.
     */
    public String getUserLabel(Context context) {
        if (user == null)
            return context.getString(R.string.all);

        return user.getDisplayName();
    }

    /**
     * False only for PETTY_CASH_BUDGET among the named types, and for any type not named.
     */
    public boolean isNotBudgetType() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
            case PETTY_CASH:
                return true;
            default:
                return false;
        }
    }

    public boolean isAndHashtags() {
        return andHashtags;
    }

    /**
     * True only for TRANSACTION_REVIEW with RECEIVE or PAYMENT, the same condition under which the
     * subject labels are non-empty.
     */
    public boolean isSubjectReview() {
        switch (managerReportFilterType) {
            case TRANSACTION_REVIEW:
                switch (this.transactionReviewType) {
                    case RECEIVE:
                    case PAYMENT:
                        return true;
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    public boolean isAttachmentEmpty() {
        return hasAttachment == null;
    }

    /**
     * True for all ten named types, and false for any other value.
     */
    public boolean isKnownType() {
        switch (managerReportFilterType) {
            case PETTY_CASH:
            case PETTY_CASH_BUDGET:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
                return true;
            default:
                return false;
        }
    }

    public boolean isReviewOrReportTypeEnabled() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case CLASSIFIED_EXPENDITURES:
            case CONTACT_REPORT:
            case HASHTAG_REPORT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Empty only when both bounds are null or empty. Setting either bound alone makes the range
     * non-empty and shows the date chip.
     */
    public boolean isDateEmpty() {
        return (fromDate == null || fromDate.isEmpty()) && (toDate == null || toDate.isEmpty());
    }

    /**
     * Maps the menu item to a sort field and changes only the field, never sortType. A menu type
     * not listed returns early and leaves the sort untouched.
     */
    public void setSortFromMenu(MenuEntity item) {
        SortFieldEnum sortField;
        switch (item.getMenuType()) {
            case AMOUNT_SORT:
                sortField = SortFieldEnum.AMOUNT;
                break;
            case DATE_SORT:
                sortField = SortFieldEnum.DATE;
                break;
            case DESCRIPTION_SORT:
                sortField = SortFieldEnum.DESCRIPTION;
                break;
            case AMOUNT_CONTACT_SORT:
                sortField = SortFieldEnum.AMOUNT_CONTACT;
                break;
            case COLOR_SORT:
                sortField = SortFieldEnum.COLOR;
                break;
            case NAME_SORT:
                sortField = SortFieldEnum.NAME;
                break;
            case CONTACT_NAME_SORT:
                sortField = SortFieldEnum.CONTACT_NAME;
                break;
            case INVOICE_DESCRIPTION_SORT:
                sortField = SortFieldEnum.INVOICE_DESCRIPTION;
                break;
            default:
                return;
        }
        setSortField(sortField);
    }

    /**
     * True when every chip-producing setting is at its default, using the same checks the chip
     * builders use. Hashtags, andHashtags, transactionReviewType and the classified-expenditure
     * and contact fields are not part of this check.
     */
    public boolean isFilterEmpty() {
        return isUserEmpty() && isCustodianTeamEmpty() && isStatesDefault() && isSearchEmpty() && isSortDefault() && isSubjectsDefault() && isDateEmpty() && isAttachmentEmpty() && isPettyCashesEmpty();
    }

    /**
     * Applies only to TRANSACTION_REVIEW with RECEIVE or PAYMENT. It removes the first subject if
     * present, otherwise adds it, so two calls restore the list. The break right after remove ends
     * the for-each loop before it would throw ConcurrentModificationException on the modified
     * list.
     */
    public void toggleFirstSubject() {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (this.transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                boolean isActive = false;
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.REPLENISHMENT) {
                        receiveSubjects.remove(subject);
                        isActive = true;
                        break;
                    }
                }

                if (isActive)
                    return;

                receiveSubjects.add(ReceiveSubjectEnum.REPLENISHMENT);
            } else if (this.transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                boolean isActive = false;
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.PURCHASE) {
                        paymentSubjects.remove(subject);
                        isActive = true;
                        break;
                    }
                }
                if (isActive)
                    return;

                paymentSubjects.add(PaymentSubjectEnum.PURCHASE);
            }
        }
    }

    /**
     * No petty cash selected, which is also what clearPettyCashes leaves.
     */
    public boolean isPettyCashesEmpty() {
        return pettyCashes.size() == 0;
    }

    /**
     * Same add-or-remove toggle as toggleFirstSubject, acting on PURCHASE_RETURN for RECEIVE and
     * FUND_RETURN for PAYMENT. The break after remove serves the same purpose.
     */
    public void toggleSecondSubject() {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (this.transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                boolean isActive = false;
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.PURCHASE_RETURN) {
                        receiveSubjects.remove(subject);
                        isActive = true;
                        break;
                    }
                }
                if (isActive)
                    return;

                receiveSubjects.add(ReceiveSubjectEnum.PURCHASE_RETURN);
            } else if (this.transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                boolean isActive = false;
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.FUND_RETURN) {
                        paymentSubjects.remove(subject);
                        isActive = true;
                        break;
                    }
                }
                if (isActive)
                    return;

                paymentSubjects.add(PaymentSubjectEnum.FUND_RETURN);
            }
        }
    }

    /**
     * Null and empty string both count as no search.
     */
    public boolean isSearchEmpty() {
        return search == null || search.isEmpty();
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the final hashtags, subject and
     * petty cash lists, along with the current states list, with the original. Editing those lists
     * on either instance affects both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Mirrors resetSort case by case, and a type not listed counts as default. If either resetSort
     * or this check changes without the other, the sort chip will show on a freshly reset filter.
     */
    public boolean isSortDefault() {
        switch (managerReportFilterType) {
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
            case PETTY_CASH:
            case PETTY_CASH_BUDGET:
                return sortType == SortTypeEnum.DESCENDING && sortField == SortFieldEnum.DATE;
            case CLASSIFIED_EXPENDITURES:
                return sortType == SortTypeEnum.ASCENDING && sortField == SortFieldEnum.NAME;
            case CONTACT_REPORT:
                return sortType == SortTypeEnum.ASCENDING && sortField == SortFieldEnum.CONTACT_NAME;
            case HASHTAG_REPORT:
                return sortType == SortTypeEnum.ASCENDING && sortField == SortFieldEnum.COLOR;
        }

        return true;
    }

    /**
     * Undoes the setting behind one chip. Sort, subject and state chips go back to type defaults,
     * while the others are cleared to null or empty. Event types not listed are ignored.
     */
    public void clearFilterEvent(FilterEventEntity item) {
        switch (item.getEventType()) {
            case SEARCH:
                clearSearch();
                break;
            case DATE:
                clearDate();
                break;
            case SORT:
                resetSort();
                break;
            case CUSTODIAN:
                clearUser();
                break;
            case SUBJECT:
                resetSubjects();
                break;
            case CUSTODIAN_TEAM:
                clearCustodianTeam();
                break;
            case ATTACHMENT:
                clearAttachment();
                break;
            case PETTY_CASH_STATE:
                resetStates();
                break;
            case PETTY_CASHES:
                clearPettyCashes();
                break;
        }
    }

    /**
     * Builds the type's default state list with the mapping used in resetStates and compares it to
     * states by membership and size. A type not listed compares against an empty list.
     */
    public boolean isStatesDefault() {
        List list = new ArrayList();
        switch (managerReportFilterType) {
            case PETTY_CASH:
                list = ManagerPettyCashStateEnum.getPendingStates();
                break;
            case PETTY_CASH_BUDGET:
                list = new ArrayList<>();
                break;
            case CLASSIFIED_EXPENDITURES:
            case HASHTAG_REPORT:
            case CONTACT_REPORT:
            case VALUE_ADDED_REVIEW:
            case CLASSIFIED_EXPENDITURES_REVIEW:
            case HASHTAG_REPORT_REVIEW:
            case CONTACT_REPORT_REVIEW:
            case TRANSACTION_REVIEW:
                list = ManagerPettyCashStateEnum.getAllStates();
                break;
        }
        return statesMatch(list);
    }

    /**
     * Each part is checked in turn and returns false on the first difference. Users are compared
     * with isSameUser, teams with isSameName, and petty cashes by id. States and both subject
     * lists are compared by size plus membership, so order does not matter. Dates and search go
     * through CompareUtils.isDifferentString, and sort and review type are compared by value. A
     * null oldFilter throws NullPointerException on the first getter, which the catch turns into
     * false. Hashtags, andHashtags and the classified-expenditure and contact fields are not
     * compared.
     */
    public boolean equalsFilter(ManagerReportFilter oldFilter) {
        try {
            if (getUser() == null && oldFilter.getUser() != null) return false;
            if (getUser() != null && oldFilter.getUser() == null) return false;
            if (getUser() != null && oldFilter.getUser() != null) {
                if (!getUser().isSameUser(oldFilter.getUser())) return false;
            }
            if (getCustodianTeam() == null && oldFilter.getCustodianTeam() != null) return false;
            if (getCustodianTeam() != null && oldFilter.getCustodianTeam() == null) return false;
            if (getCustodianTeam() != null && oldFilter.getCustodianTeam() != null) {
                if (!custodianTeam.isSameName(oldFilter.getCustodianTeam())) return false;
            }
            // Sizes are checked first so the one-way membership loop below also catches an old
            // list with extra entries.
            if (getPettyCashes().size() != oldFilter.getPettyCashes().size()) return false;

            for (PettyCashReportFilter pettyCash : getPettyCashes()) {
                boolean isSame = false;
                for (PettyCashReportFilter oldPettyCash : oldFilter.getPettyCashes()) {
                    if (pettyCash.getPettyCashId() == oldPettyCash.getPettyCashId()) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) return false;
            }
            if (getStates().size() != oldFilter.getStates().size()) return false;
            for (ManagerPettyCashStateEnum item : getStates()) {
                boolean isSame = false;
                for (ManagerPettyCashStateEnum oldItem : oldFilter.getStates()) {
                    if (item == oldItem) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) return false;
            }
            if (getTransactionReviewType() != oldFilter.getTransactionReviewType()) return false;
            if (getPaymentSubjects().size() != oldFilter.getPaymentSubjects().size()) return false;
            for (PaymentSubjectEnum item : paymentSubjects) {
                boolean isSame = false;
                for (PaymentSubjectEnum oldItem : oldFilter.getPaymentSubjects()) {
                    if (item == oldItem) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) return false;
            }
            if (getReceiveSubjects().size() != oldFilter.getReceiveSubjects().size()) return false;
            for (ReceiveSubjectEnum item : receiveSubjects) {
                boolean isSame = false;
                for (ReceiveSubjectEnum oldItem : oldFilter.getReceiveSubjects()) {
                    if (item == oldItem) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) return false;
            }

            if (CompareUtils.isDifferentString(getFromDate(), oldFilter.getFromDate()))
                return false;
            if (CompareUtils.isDifferentString(getToDate(), oldFilter.getToDate())) return false;
            if (CompareUtils.isDifferentString(getSearch(), oldFilter.getSearch())) return false;
            if (getSortType() != oldFilter.getSortType()) return false;
            if (getSortField() != oldFilter.getSortField()) return false;
            // Both attachment flags being unset ends the comparison with a match, since it is the
            // last field checked.
            if (getHasAttachment() == null && oldFilter.getHasAttachment() == null) return true;
            if (getHasAttachment() != oldFilter.getHasAttachment()) return false;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Checks only that each list holds two entries, the count resetSubjects leaves. Toggling one
     * subject off drops a list to one entry and makes this false, which shows the subject chip.
     */
    public boolean isSubjectsDefault() {
        return (paymentSubjects.size() == 2 && receiveSubjects.size() == 2);
    }

    /**
     * True when the first subject is switched on for the current review type: REPLENISHMENT for
     * RECEIVE or PURCHASE for PAYMENT. It is only checked for TRANSACTION_REVIEW.
     */
    public boolean hasReplenishmentSubject() {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (this.transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.REPLENISHMENT)
                        return true;
                }
            } else if (this.transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.PURCHASE)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Null reads as "all", true as "with attachment" and false as "without attachment".
     */
    public String getAttachmentLabel(Context context) {
        return context.getString(hasAttachment == null ? R.string.all : (hasAttachment ? R.string.with_attachment : R.string.without_attachment));
    }

    /**
     * True when the second subject is switched on: PURCHASE_RETURN for RECEIVE or FUND_RETURN for
     * PAYMENT, only for TRANSACTION_REVIEW.
     */
    public boolean hasPurchaseReturnSubject() {
        if (managerReportFilterType == ManagerReportFilterTypeEnum.TRANSACTION_REVIEW) {
            if (this.transactionReviewType == TransactionReviewTypeEnum.RECEIVE) {
                for (ReceiveSubjectEnum subject : receiveSubjects) {
                    if (subject == ReceiveSubjectEnum.PURCHASE_RETURN)
                        return true;
                }
            } else if (this.transactionReviewType == TransactionReviewTypeEnum.PAYMENT) {
                for (PaymentSubjectEnum subject : paymentSubjects) {
                    if (subject == PaymentSubjectEnum.FUND_RETURN)
                        return true;
                }
            }
        }

        return false;
    }

    public List<ClassifiedExpendituresRoute> getClassifiedExpendituresRoutes() {
        return classifiedExpendituresRoutes;
    }

    public ClassifiedExpendituresTypeEnum getClassifiedExpendituresType() {
        return classifiedExpendituresType;
    }

    public ContactReportEntity getContactReportEntity() {
        return contactReportEntity;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    /**
     * Null team reads as the "all" string, otherwise the team name.
     */
    public String getCustodianTeamLabel(Context context) {
        if (custodianTeam == null)
            return context.getString(R.string.all);

        return custodianTeam.getName();
    }

    /**
     * Brings every chip-backed setting to its default for the current type. Afterwards
     * isFilterEmpty holds true, provided the ManagerPettyCashStateEnum lists used by resetStates
     * and isStatesDefault agree. Hashtags, andHashtags, transactionReviewType and the
     * classified-expenditure and contact fields are left as they are.
     */
    public void resetDefaults() {
        clearUser();
        clearCustodianTeam();
        resetStates();
        clearSearch();
        resetSort();
        resetSubjects();
        clearDate();
        clearAttachment();
        clearPettyCashes();
    }

    /**
     * Chooses the chip builder for the report type. A type with no builder yields an empty list
     * rather than null, unlike getMenuItems.
     */
    public List getFilterEvents(Context context) {
        switch (managerReportFilterType) {
            case PETTY_CASH:
                return buildPettyCashEvents(context);
            case PETTY_CASH_BUDGET:
                return buildBudgetEvents(context);
            case CONTACT_REPORT:
                return buildContactReportEvents(context);
            case TRANSACTION_REVIEW:
                return buildTransactionReviewEvents(context);
            case HASHTAG_REPORT:
                return buildHashtagReportEvents(context);
            case HASHTAG_REPORT_REVIEW:
                return buildHashtagReviewEvents(context);
            case CONTACT_REPORT_REVIEW:
                return buildContactReviewEvents(context);
            case CLASSIFIED_EXPENDITURES:
                return buildClassifiedEvents(context);
            case VALUE_ADDED_REVIEW:
                return buildValueAddedEvents(context);
            case CLASSIFIED_EXPENDITURES_REVIEW:
                return buildClassifiedReviewEvents(context);
        }

        return new ArrayList();
    }

    public void setAndHashtags(boolean andHashtags) {
        this.andHashtags = andHashtags;
    }

    /**
     * Takes a raw List and stores the reference itself, so later edits by the caller show up here.
     */
    public void setClassifiedExpendituresRoutes(List classifiedExpendituresRoutes) {
        this.classifiedExpendituresRoutes = classifiedExpendituresRoutes;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum classifiedExpendituresType) {
        this.classifiedExpendituresType = classifiedExpendituresType;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setContactReportEntity(ContactReportEntity contactReportEntity) {
        this.contactReportEntity = contactReportEntity;
    }

    public void setCustodianTeam(CustodianTeam custodianTeam) {
        this.custodianTeam = custodianTeam;
    }

    /**
     * Null means the attachment filter is off, which hides the attachment chip.
     */
    public void clearAttachment() {
        this.hasAttachment = null;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    /**
     * Null means all teams, which hides the team chip.
     */
    public void clearCustodianTeam() {
        this.custodianTeam = null;
    }
}

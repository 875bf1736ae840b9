package com.rallavan.valvatec.purchase.check_user_consumption;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.premium.CheckUserConsumptionService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.purchase.entity.CheckUserConsumptionEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

/**
 * بررسی استفاده اعضا از مالک اصلی
 */
public class CheckUserConsumptionPresenter extends BasePresenter<CheckUserConsumptionInterface.MainView> {

    private long ownerId;
    private PurchaseType purchaseType;
    /**
     * Null until the first load, reset to an empty entity on every reload, and replaced by the
     * server result on success. Row methods catch the resulting exceptions.
     */
    private CheckUserConsumptionEntity entity;

    /**
     * Each holds only the callback of the most recently bound row, so a bind call must follow its
     * matching setter immediately.
     */
    private CheckUserConsumptionInterface.HeaderView headerView;
    private CheckUserConsumptionInterface.ItemView itemView;
    private CheckUserConsumptionInterface.UnknownView unknownView;
    private CheckUserConsumptionInterface.InfoView infoView;

    public CheckUserConsumptionPresenter(CheckUserConsumptionInterface.MainView view) {
        super(view);
    }

    public void setHeaderView(CheckUserConsumptionInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    public void setItemView(CheckUserConsumptionInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setUnknownView(CheckUserConsumptionInterface.UnknownView unknownView) {
        this.unknownView = unknownView;
    }

    public void setInfoView(CheckUserConsumptionInterface.InfoView infoView) {
        this.infoView = infoView;
    }

    /**
     * شناسه مالک اصلی
     *
     * @param ownerId       شناسه
     * @param purchaseType1 نوع دریافت اشتراک
     */
    public void init(long ownerId, int purchaseType1) {
        this.ownerId = ownerId;
        // Title and submit text are set before the request, so they already show while loading.
        this.purchaseType = PurchaseType.fromType(purchaseType1);
        getView().setTitle();
        getView().setSubmitText(purchaseType.getName());
        loadData();
    }

    /**
     * بستن
     */
    public void onCloseClick() {
        getView().finishActivity();
    }

    /**
     * دریافت مجدد اطلاعات
     */
    public void onRefreshClick() {
        loadData();
    }

    /**
     * دریافت اشتراک
     */
    public void onSubmitClick() {
        // The screen is finished right after starting the purchase, so the user does not return to
        // it.
        getView().startPerches(purchaseType, ownerId, null);
        getView().finishActivity();
    }

    /**
     * تعداد ردیف ها
     *
     * @return تعداد
     */
    public int getTotalRowCount() {
        // Rows: info, owner header, owner, then each group. The active and pending groups appear
        // when they have named or unknown users. Each adds one unknown row when its unknown count
        // is positive. Inactive has no unknown row. Example: 2 active + 1 unknown, 0 pending + 3
        // unknown, 1 inactive gives 3 + 4 + 2 + 2 = 11. This must agree with getViewHolderType and
        // the getXUser offsets.
        try {

            // اطلاعات + عنوان مالک + مالک
            int count = 3;

            // فعال کاربران
            if (entity.getActive().size() > 0 || entity.getUnknownActiveCount() > 0) {
                count += (entity.getActive().size() + 1) // کاربران و عنوان
                        + (entity.getUnknownActiveCount() > 0 ? 1 : 0);
            }

            // در انتظار کاربران
            if (entity.getPending().size() > 0 || entity.getUnknownPendingCount() > 0) {
                count +=
                        // کاربران و عنوان
                        (entity.getPending().size() + 1)
                                // کاربران ناشناس
                                + (entity.getUnknownPendingCount() > 0 ? 1 : 0);
            }

            // غیر فعال کاربران
            if (entity.getInactive().size() > 0) {
                count += (entity.getInactive().size() + 1);
            }

            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * ایجاد نما
     * <p>
     * برای عنوان به ازای عنوان دسته بندی
     * برای کاربر به ازای هر کاربر
     * بر اساس نوع دسته بندی عنوان/عنوان ناشناس را ساخته و کاربر را در این ساختار قرار می دهد
     * </p>
     *
     * @param position ردیف
     * @return نوع نما
     */
    public ViewHolderType getViewHolderType(int position) {
        // Walks the groups in the same order as getTotalRowCount. Each shown group's row count is
        // subtracted, so position becomes relative to the next group.
        try {
            // اطلاعات
            if (position == 0) {
                return ViewHolderType.INFO;
            }

            // عنوان مالک
            if (position == 1) {
                return ViewHolderType.OWNER_HEADER;
            }

            // مالک
            if (position == 2) {
                return ViewHolderType.OWNER;
            }

            position -= 3;

            // فعال
            if (entity.getActive().size() > 0 || entity.getUnknownActiveCount() > 0) {
                // عنوان فعال
                if (position == 0) {
                    return ViewHolderType.ACTIVE_HEADER;
                }

                // کاربران
                if (entity.getActive().size() > 0) {
                    // نمایش کاربران فعال
                    if (position < entity.getActive().size() + 1) {
                        // Relative positions 1 to size are named users, e.g. 1 and 2 for two
                        // users. The unknown row, if any, follows at size + 1.
                        return ViewHolderType.ACTIVE;
                    }
                    // کاربران ناشناس فعال
                    else if (entity.getUnknownActiveCount() > 0 && position == entity.getActive().size() + 1) {
                        return ViewHolderType.UNKNOWN_ACTIVE;
                    }
                } else {
                    // کاربران ناشناس فعال
                    if (position == 1) {
                        // With no named users, the unknown row sits directly after the header.
                        return ViewHolderType.UNKNOWN_ACTIVE;
                    }
                }

                // کاهش مقدار برای بررسی بقیه
                position -=
                        // کاربران
                        entity.getActive().size()
                        // عنوان
                        + 1
                        // کاربران ناشناس
                        + (entity.getUnknownActiveCount() > 0 ? 1 : 0);
            }

            // در انتظار
            if (entity.getPending().size() > 0 || entity.getUnknownPendingCount() > 0) {
                // عنوان در انتظار کاربران
                if (position == 0) {
                    return ViewHolderType.PENDING_HEADER;
                }

                // کاربران
                if (entity.getPending().size() > 0) {
                    // نمایش کاربران در انتظار
                    if (position < entity.getPending().size() + 1) {
                        return ViewHolderType.PENDING;
                    }
                    // کاربران ناشناس در انتظار
                    else if (entity.getUnknownPendingCount() > 0 && position == entity.getPending().size() + 1) {
                        return ViewHolderType.UNKNOWN_PENDING;
                    }
                } else {
                    // کاربران ناشناس در انتظار
                    if (position == 1) {
                        return ViewHolderType.UNKNOWN_PENDING;
                    }
                }

                // کاهش مقدار برای بررسی بقیه
                position -=
                        // کاربران
                        entity.getPending().size()
                                // عنوان
                                + 1
                                // کاربران ناشناس
                                + (entity.getUnknownPendingCount() > 0 ? 1 : 0);
            }

            // عنوان غیر فعال کاربران
            if (position == 0) {
                // The inactive header exists only when getTotalRowCount counted it, so any later
                // position is an inactive user.
                return ViewHolderType.INACTIVE_HEADER;
            }

            return ViewHolderType.INACTIVE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback after an exception, so the adapter always receives some type.
        return ViewHolderType.INFO;
    }

    /**
     * برای نمایش کاربر فعال
     *
     * @param position ردیف
     */
    public void bindActiveItem(int position) {
        try {
            // getActiveUser subtracts the 3 fixed rows and the active header, so position 4 maps
            // to index 0.
            User active = getActiveUser(position);
            itemView.setUserName(active.getFullNameWithPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش عنوان کاربران فعال
     */
    public void bindActiveHeader() {
        try {
            // The count includes unknown users, so it can exceed the number of named rows shown.
            headerView.setHeader(
                    getStringResource(R.string.active_members)
                            + " ("
                            + ShowNumberUtils.toPersianNumber(entity.getActive().size() + entity.getUnknownActiveCount())
                            + " " + getStringResource(R.string.member)
                            + ")"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش کاربر غیر فعال
     *
     * @param position ردیف
     */
    public void bindInactiveItem(int position) {
        try {
            User inactiveUser = getInactiveUser(position);
            itemView.setUserName(inactiveUser.getFullNameWithPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش عنوان کاربران غیر فعال
     */
    public void bindInactiveHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.inactive_members));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش عنوان ناشناس در انتظار کاربران
     */
    public void bindUnknownPending() {
        try {
            // Uses unknown_pending_users when named pending users are also listed, otherwise
            // unknown_pending_user. Both take the unknown count.
            unknownView.setText(entity.getPending().size() > 0
                    ? getView().getActivity().getString(R.string.unknown_pending_users, ShowNumberUtils.toPersianNumber(entity.getUnknownPendingCount()))
                    : getView().getActivity().getString(R.string.unknown_pending_user, ShowNumberUtils.toPersianNumber(entity.getUnknownPendingCount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش کاربر در  انتظار
     *
     * @param position ردیف
     */
    public void bindPendingItem(int position) {
        try {
            User pending = getPendingUser(position);
            itemView.setUserName(pending.getFullNameWithPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش عنوان در المتظار کاربران
     */
    public void bindPendingHeader() {
        try {
            headerView.setHeader(
                    getStringResource(R.string.pending_members)
                            + " ("
                            + ShowNumberUtils.toPersianNumber(entity.getPending().size() + entity.getUnknownPendingCount())
                            + " " + getStringResource(R.string.member)
                            + ")"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش مالک
     */
    public void bindOwnerItem() {
        try {
            User owner = entity.getOwner();
            itemView.setUserName(owner.getFullNameWithPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش عنوان ناشناس فعال کاربران
     */
    public void bindUnknownActive() {
        try {
            unknownView.setText(entity.getActive().size() > 0
                    ? getView().getActivity().getString(R.string.unknown_active_users, ShowNumberUtils.toPersianNumber(entity.getUnknownActiveCount()))
                    : getView().getActivity().getString(R.string.unknown_active_user, ShowNumberUtils.toPersianNumber(entity.getUnknownActiveCount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش عنوان مالک
     */
    public void bindOwnerHeader() {
        try {
            headerView.setHeader(getStringResource(R.string.owner));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای نمایش اطلاعات
     */
    public void bindInfo() {
        try {
            // Sum of active and pending users, named plus unknown; inactive users are not counted.
            infoView.setCount(ShowNumberUtils.toPersianNumber(
                    (entity.getActive().size() + entity.getUnknownActiveCount()) +
                            (entity.getPending().size() + entity.getUnknownPendingCount()))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * دریافت کاربر در المتظار
     *
     * @param position ردیف
     * @return کاربر
     */
    private User getPendingUser(int position) {
        // In the example above, countActiveRows is 7, the pending header sits at 7, and position 8
        // maps to index 0.
        return entity.getPending().get(position
                // کاهش مقدار ردیف های فعال کاربران
                - countActiveRows()
                // عنوان در انتظار کاربران
                - 1);
    }

    /**
     * تعداد ردیف ها تا پایان بخش فعال
     *
     * @return تعداد
     */
    private int countActiveRows() {
        // Includes the 3 fixed rows, unlike countPendingRows, which counts only its own group.
        return
                3 // اطلاعات، عنوان مالک و مالک
                        + (entity.getActive().size() > 0 || entity.getUnknownActiveCount() > 0 ? 1 : 0) // عنوان
                        + (entity.getActive().size()) // کاربران
                        + (entity.getUnknownActiveCount() > 0 ? 1 : 0) // کاربران ناشناس
                ;
    }

    /**
     * دریافت کاربر غیر فعال
     *
     * @param position ردیف
     * @return کاربر
     */
    private User getInactiveUser(int position) {
        // Example: with 7 active rows and 2 pending rows (header plus unknown), the inactive
        // header is at 9 and position 10 maps to index 0.
        return entity
                .getInactive()
                .get(position
                        // کاهش مقدار ردیف فعال که شامل عنوان و کاربران است
                        - countActiveRows()
                        // کاهش مقدار ردیف المنتظار که شامل عنوان و کاربران است
                        - countPendingRows()
                        // عنوان غیر فعال کاربران
                        - 1
                );

    }

    /**
     * دریافت کاربر فعال
     *
     * @param position ردیف
     * @return کاربر
     */
    private User getActiveUser(int position) {
        return entity
                .getActive()
                .get(position
                        // کاهش اطلاعات، عنوان مالک و مالک
                        - 3
                        // کاهش عنوان کاربران فعال
                        - 1);
    }

    /**
     * تعداد ردیف های در انتظار
     *
     * @return تعداد
     */
    private int countPendingRows() {
        return (entity.getPending().size() > 0 || entity.getUnknownPendingCount() > 0 ? 1 : 0) // عنوان
                + (entity.getPending().size()) // کاربران
                + (entity.getUnknownPendingCount() > 0 ? 1 : 0) // کاربران ناشناس
                ;
    }

    /**
     * بارگذاری اطلاعات
     */
    private void loadData() {
        // Reset so a refresh does not keep the previous result. The adapter is not notified until
        // new data arrives, while the list stays hidden.
        entity = new CheckUserConsumptionEntity();

        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();

        requestConsumption();
    }

    /**
     * درخواست بررسی استفاده اعضا از مالک اصلی
     */
    private void requestConsumption() {
        CheckUserConsumptionService service = new CheckUserConsumptionService(ownerId);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List values) {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    // If reading the entity throws, the error is only printed and the loading view
                    // stays visible.
                    entity = service.getEntity();
                    showContentState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String error) {
                showErrorState(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                // Server error codes are turned into display text through the activity.
                showErrorState(errorCodeServer.getDisplayMessage(getView().getActivity()));
            }
        });
        service.send();
    }

    /**
     * نمایش حالت خطا
     *
     * @param message متن نمایش
     */
    private void showErrorState(String message) {
        getView().hideNormalView();
        getView().showErrorView(message);
        getView().hideSendingView();
    }

    /**
     * نمایش حالت محتوا
     */
    private void showContentState() {
        getView().showNormalView();
        getView().hideErrorView();
        getView().hideSendingView();
        // The adapter is notified last, after the list layout is visible again.
        getView().notifyAdapter();
    }
}

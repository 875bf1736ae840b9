/*
 * RecyclerView adapter that holds no data of its own: the row count, each row's type and each
 * row's text all come from CheckUserConsumptionPresenter. Rows run info, owner header and owner,
 * then the active, pending and inactive sections, which the presenter includes only when they have
 * entries. Binding is a two-step handshake: the adapter registers a callback that writes into the
 * holder being bound, then asks the presenter to push text through it.
 */
package com.rallavan.valvatec.purchase.check_user_consumption;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * آداپتر برای نمایش وضعیت کاربران مالک اصلی
 */
public class CheckUserConsumptionAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final CheckUserConsumptionPresenter presenter;

    CheckUserConsumptionAdapter(Activity activity, CheckUserConsumptionPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getTotalRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Called for each position, so the presenter works out the section layout from its current
        // entity every time.
        return presenter.getViewHolderType(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Four layouts serve eleven row types; UNKNOWN_ACTIVE and UNKNOWN_PENDING match none of
        // the explicit checks and reach the final branch, which builds the unknown-count layout.
        if (viewType == ViewHolderType.INFO.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.check_user_consumption_info, parent, false);
            return new InfoViewHolder(view);
        } else if (viewType == ViewHolderType.OWNER_HEADER.getType()
                || viewType == ViewHolderType.ACTIVE_HEADER.getType()
                || viewType == ViewHolderType.PENDING_HEADER.getType()
                || viewType == ViewHolderType.INACTIVE_HEADER.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.header_section, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ViewHolderType.OWNER.getType()
                || viewType == ViewHolderType.ACTIVE.getType()
                || viewType == ViewHolderType.PENDING.getType()
                || viewType == ViewHolderType.INACTIVE.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.check_user_consumption_item, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.check_user_consumption_unknown, parent, false);
            return new UnknownViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built the matching holder class for
        // this same type.
        ViewHolderType viewHolderType = presenter.getViewHolderType(position);
        switch (viewHolderType) {
            case INFO:
                // Order matters: the presenter keeps one callback per row kind, so the callback
                // must be registered for this holder before the presenter bind call, or the text
                // lands in whichever holder registered last.
                bindInfo((InfoViewHolder) holder);
                // The presenter shows the sum of active, unknown active, pending and unknown
                // pending counts; inactive users are not counted.
                presenter.bindInfo();
                break;
            case OWNER_HEADER:
                bindHeader((HeaderViewHolder) holder);
                presenter.bindOwnerHeader();
                break;
            case OWNER:
                bindUser((UserViewHolder) holder);
                presenter.bindOwnerItem();
                break;
            case ACTIVE_HEADER:
                bindHeader((HeaderViewHolder) holder);
                presenter.bindActiveHeader();
                break;
            case ACTIVE:
                bindUser((UserViewHolder) holder);
                // Active, pending and inactive rows pass the adapter position, and the presenter
                // subtracts the rows above. With 2 active users and 1 unknown active, rows 3 to 6
                // are the active header, two active users and the unknown line, so position 4 maps
                // to active index 4 - 3 - 1 = 0.
                presenter.bindActiveItem(position);
                break;
            case UNKNOWN_ACTIVE:
                // The presenter picks one of two string resources for this line, depending on
                // whether any named active users exist.
                bindUnknown((UnknownViewHolder) holder);
                presenter.bindUnknownActive();
                break;
            case PENDING_HEADER:
                bindHeader((HeaderViewHolder) holder);
                presenter.bindPendingHeader();
                break;
            case PENDING:
                bindUser((UserViewHolder) holder);
                presenter.bindPendingItem(position);
                break;
            case UNKNOWN_PENDING:
                bindUnknown((UnknownViewHolder) holder);
                presenter.bindUnknownPending();
                break;
            case INACTIVE_HEADER:
                bindHeader((HeaderViewHolder) holder);
                presenter.bindInactiveHeader();
                break;
            case INACTIVE:
                bindUser((UserViewHolder) holder);
                presenter.bindInactiveItem(position);
                break;
        }
    }

    private void bindInfo(InfoViewHolder holder) {
        // The lambda captures this holder, so each registration replaces the previous one inside
        // the presenter.
        presenter.setInfoView(text -> setInfoCount(holder, text));
    }

    private static void setInfoCount(InfoViewHolder holder, String text) {
        holder.count.setText(text);
    }

    private void bindHeader(HeaderViewHolder holder) {
        presenter.setHeaderView(text -> setHeaderText(holder, text));
    }

    private static void setHeaderText(HeaderViewHolder holder, String text) {
        holder.textHeader.setText(text);
    }

    private void bindUser(UserViewHolder holder) {
        presenter.setItemView(text -> setUserName(holder, text));
    }

    private static void setUserName(UserViewHolder holder, String text) {
        holder.userName.setText(text);
    }

    private void bindUnknown(UnknownViewHolder holder) {
        presenter.setUnknownView(text -> setUnknownInfo(holder, text));
    }

    private static void setUnknownInfo(UnknownViewHolder holder, String text) {
        holder.info.setText(text);
    }

    /**
     * Holders keep only the text views that the presenter's callbacks write into.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {

        DCTextView count;

        InfoViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.count);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        DCTextView textHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            textHeader = itemView.findViewById(R.id.title);
        }

    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        DCTextView userName;

        UserViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
        }

    }

    public class UnknownViewHolder extends RecyclerView.ViewHolder {

        DCTextView info;

        UnknownViewHolder(View itemView) {
            super(itemView);
            info = itemView.findViewById(R.id.info);
        }
    }

}

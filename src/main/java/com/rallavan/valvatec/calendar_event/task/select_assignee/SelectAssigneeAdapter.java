/*
 * Shows one row per user, taking the count and names from the presenter. Each bind attaches a
 * click handler for that position and then points the presenter's single ItemView at this row's
 * holder. bindUserName then writes the name through that ItemView, so the two calls must stay in
 * this order.
 */
package com.rallavan.valvatec.calendar_event.task.select_assignee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SelectAssigneeAdapter extends RecyclerView.Adapter {

  private final AppCompatActivity activity;
  private final SelectAssigneePresenter presenter;

  SelectAssigneeAdapter(AppCompatActivity activity, SelectAssigneePresenter presenter) {
    this.activity = activity;
    this.presenter = presenter;
  }

  private void bindItem(ItemViewHolder itemViewHolder, int position) {
    itemViewHolder.globalItemList.setOnActionGlobalItemList(
        new OnActionGlobalItemList() {
          @Override
          public void clickItem() {
            // The position is captured at bind time; rows are rebound after notifyDataSetChanged.
            presenter.onUserSelected(position);
          }

          @Override
          public void clickMenu() {
          }
        });

    // Replaces the presenter's one ItemView on every bind, so it always refers to the row just
    // bound.
    presenter.setItemView(name -> setItemName(itemViewHolder, name));
  }

  private static void setItemName(ItemViewHolder itemViewHolder, String name) {
    itemViewHolder.globalItemList.setTitle(name);
  }

  @Override
  public int getItemCount() {
    return presenter.getUserCount();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem((ItemViewHolder) viewHolder, position);

    presenter.bindUserName(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(activity)
        .inflate(R.layout.layout_global_item_list, parent, false);

    return new ItemViewHolder(view);
  }

  /**
   * Wraps each inflated row in a GlobalItemListView, which provides the title and click actions.
   */
  class ItemViewHolder extends RecyclerView.ViewHolder {

    GlobalItemListView globalItemList;

    public ItemViewHolder(View itemView) {
      super(itemView);

      globalItemList = new GlobalItemListView(itemView);
    }
  }
}

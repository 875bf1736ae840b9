/*
 * Shows the given colors as a grid of cards, each card tinted by passing its color string to
 * Color.parseColor. Tapping a card sends that same string to the dialog's OnSelectColor listener
 * and then dismisses the dialog, so one tap ends the selection. The dialog also provides the
 * context used to inflate each row.
 */
package com.rallavan.valvatec.dialog.hashtag_color;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.widget.hashtag.add_hashtag.HashtagColorEnum;

import java.util.List;

public class HashtagColorAdapter extends RecyclerView.Adapter<HashtagColorAdapter.ViewHolderItem> {

    private final HashtagColorDialog context;
    private final List<HashtagColorEnum> data;

    HashtagColorAdapter(HashtagColorDialog context, List<HashtagColorEnum> list) {
        this.context = context;
        this.data = list;
    }

    /**
     * The listener is read from the dialog at tap time and called without a null check, so it must
     * be set before the sheet is used.
     */
    private void onColorClick(HashtagColorEnum hashtagColor, View v) {
        context.getOnSelectColor().onSelect(hashtagColor.getColor());
        context.dismiss();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HashtagColorAdapter.ViewHolderItem holder, int position) {
        HashtagColorEnum hashtagColor = data.get(position);
        holder.layoutColor.setOnClickListener(view -> onColorClick(hashtagColor, view));
        // Color.parseColor throws IllegalArgumentException for a string it does not recognize, so
        // every enum color must be in a parsable form.
        holder.colorHashtag.setCardBackgroundColor(Color.parseColor(hashtagColor.getColor()));
    }

    @NonNull
    @Override
    public HashtagColorAdapter.ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.getContext()).inflate(R.layout.item_list_hashtag_color, parent, false);
        return new ViewHolderItem(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutColor;
        MaterialCardView colorHashtag;

        ViewHolderItem(View itemView) {
            super(itemView);
            layoutColor = itemView.findViewById(R.id.layoutColor);
            colorHashtag = itemView.findViewById(R.id.colorHashtag);
        }
    }
}

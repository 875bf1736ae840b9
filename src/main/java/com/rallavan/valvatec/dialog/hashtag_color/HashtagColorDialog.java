/*
 * Bottom sheet that lists the colors from HashtagColorEnum.getAllColors() in a three-column grid.
 * onCreateView inflates the layout, configures the window, binds the recycler and only then builds
 * the adapter, because setupRecycler needs the bound view. The chosen color reaches the caller
 * through the OnSelectColor given to setOnSelectColor, which the adapter reads when a card is
 * tapped.
 */
package com.rallavan.valvatec.dialog.hashtag_color;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.widget.hashtag.add_hashtag.HashtagColorEnum;

public class HashtagColorDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = "hashtag_color_dialog";
    private View view;
    private OnSelectColor onSelectColor;
    private RecyclerView recycler;

    public HashtagColorDialog() {
    }

    /*----------------------begin:عملیات های مربوط به لیست ()*/
    private void setupRecycler() {
        HashtagColorAdapter adapter = new HashtagColorAdapter(this, HashtagColorEnum.getAllColors());
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(adapter);
    }
    /*----------------------end:عملیات های مربوط به لیست ()*/

    private void bindViews() {
        recycler = view.findViewById(R.id.recycler);
    }

    public OnSelectColor getOnSelectColor() {
        return onSelectColor;
    }

    /**
     * Set this before the sheet is shown, since the adapter calls the listener without checking
     * it.
     */
    public void setOnSelectColor(OnSelectColor onSelectColor) {
        this.onSelectColor = onSelectColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hashtag_color_dialog, container, false);
        super.configureDialogWindow();

        bindViews();
        setupRecycler();

        return view;
    }
}

// Stand-in for com.zfdang.multiple_images_selector.ImagesSelectorActivity (a multiple-image picker),
// which no registry serves here. Reads the extras selector_max_image_number and
// selector_min_image_size (selector_show_camera is not read: no camera tile is shown), lists the
// device's images of at least the minimum size in a grid, lets the user tick up to the maximum and
// returns their file paths as the string list extra selector_results. The selection state lives
// in the app's gallery package.
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import gallery.ImageItem;
import gallery.ImageSelection;

public class ImagesSelectorActivity extends Activity {

    private static final String SELECTOR_MAX_IMAGE_NUMBER = "selector_max_image_number";
    private static final String SELECTOR_MIN_IMAGE_SIZE = "selector_min_image_size";
    private static final String SELECTOR_RESULTS = "selector_results";

    private final List<ImageItem> images = new ArrayList<>();
    private int maxImages;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxImages = getIntent().getIntExtra(SELECTOR_MAX_IMAGE_NUMBER, 9);
        int minSize = getIntent().getIntExtra(SELECTOR_MIN_IMAGE_SIZE, 0);
        // Any earlier selection is cleared here, so the picker always starts empty. The public
        // selector can instead start from a list of paths passed as
        // selector_initial_selected_list, an extra this stub never reads.
        ImageSelection.selectedPaths.clear();
        loadImages(minSize);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> finishWithSelection());
        // This stub shows every matching image in one grid, newest first. The public activity also
        // lets the user switch between image folders, which this stub does not offer.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ImagesAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position).path;
            if (ImageSelection.isSelectedPath(path) || ImageSelection.selectedPaths.size() < maxImages)
                ImageSelection.toggleSelectedPath(path);
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            updateDoneButton();
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDoneButton();
    }

    private void loadImages(int minSize) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.SIZE + " >= ?", new String[]{String.valueOf(minSize)},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext())
                images.add(new ImageItem(cursor.getString(1), cursor.getString(0), cursor.getLong(2)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDoneButton() {
        done.setText("OK (" + ImageSelection.selectedPaths.size() + "/" + maxImages + ")");
        done.setEnabled(!ImageSelection.selectedPaths.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(SELECTOR_RESULTS, new ArrayList<String>(ImageSelection.selectedPaths));
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImagesSelectorActivity.this);
            int size = parent.getWidth() / 3;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(4, 4, 4, 4);
            String path = images.get(position).path;
            view.setBackgroundColor(ImageSelection.isSelectedPath(path) ? Color.BLUE : Color.TRANSPARENT);
            Glide.with(ImagesSelectorActivity.this).load(path).into(view);
            return view;
        }
    }
}

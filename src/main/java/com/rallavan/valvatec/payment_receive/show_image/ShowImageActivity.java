/*
 * Full-screen viewer that pages through images in a ViewPager with a thumbnail strip below, acting
 * as the view for ShowImagePresenter. It reads a description, an array of paths and the path to
 * open first from the launching Intent and hands them to the presenter, which calls back through
 * MainView to fill the counter, the description and the strip. Swiping a page reports the new
 * index to the presenter, which updates the counter and rebinds and scrolls the strip; tapping a
 * thumbnail goes the other way, through setPageAdapter.
 */
package com.rallavan.valvatec.payment_receive.show_image;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ShowImageActivity extends BaseActivity implements ShowImageInterface.MainView {
    /**
     * Intent extra keys: a string, a string array, and a string holding the path to open first,
     * which must equal one of the array entries to be preselected.
     */
    public static final String DESCRIPTION_KEY = "description";
    public static final String IMAGES_PATHS_KEY = "paths";
    public static final String IMAGES_PATH_DEFAULT_KEY = "images_path_click";
    private ShowImagePresenter presenter;
    private ViewPager viewPager;
    private RecyclerView recyclerDetector;
    private ImageAdapter imageAdapter;
    private MaterialCardView layoutShare, layoutSaveToGallery, layoutBack;
    private DCTextView countImage, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_activity);
        // Steps must stay in this order: views are found before listeners use them, the adapter
        // exists before initData calls notifyImageDetector, and the pager is built after initData
        // because its count and start page come from the loaded paths.
        presenter = new ShowImagePresenter(this);
        bindViews();
        setupListeners();
        presenter.initData(getIntent().getStringExtra(DESCRIPTION_KEY), getIntent().getStringArrayExtra(IMAGES_PATHS_KEY),
                getIntent().getStringExtra(IMAGES_PATH_DEFAULT_KEY));
        setupViewPager();
    }

    private void setupListeners() {
        layoutBack.setOnClickListener(this::onBackClick);
        layoutShare.setOnClickListener(this::onShareClick);
        layoutSaveToGallery.setOnClickListener(this::onSaveToGalleryClick);

        recyclerDetector.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ImageAdapter(this, presenter);
        recyclerDetector.setAdapter(imageAdapter);
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(presenter, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The start page is set before the listener is attached; the presenter already holds this
        // index from initData.
        viewPager.setCurrentItem(presenter.getCurrentIndex());
        // Only onPageSelected forwards to the presenter, and the other two callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                presenter.onPageChanged(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        recyclerDetector = findViewById(R.id.recyclerDetector);
        layoutShare = findViewById(R.id.layoutShare);
        layoutSaveToGallery = findViewById(R.id.layoutSaveToGallery);
        layoutBack = findViewById(R.id.layoutBack);
        countImage = findViewById(R.id.countImage);
        description = findViewById(R.id.description);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        presenter.shareImage();
    }

    private void onSaveToGalleryClick(View v) {
        presenter.saveToGallery();
    }

    /**
     * Called after every page change, so all thumbnails are rebound and each one is resized to
     * large or medium again.
     */
    @Override
    public void notifyImageDetector() {
        try {
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scrollTo(int indexShowImage) {
        try {
            recyclerDetector.smoothScrollToPosition(indexShowImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setPageAdapter(int page) {
        viewPager.setCurrentItem(page, true);
    }

    @Override
    public void setTextCount(String count, String from) {
        // Builds text such as "3 from 5", with the resource word between the two numbers the
        // presenter has already formatted.
        countImage.setText(count + " " + getString(R.string.from) + " " + from);
    }

    @Override
    public void setTextDescription(String text) {
        description.setText(text);
    }
}

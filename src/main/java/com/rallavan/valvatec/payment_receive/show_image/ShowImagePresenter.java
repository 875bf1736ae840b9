/*
 * Holds the image paths in reverse of the given order and the index of the image being shown, and
 * drives both the activity and the most recently bound thumbnail through their interfaces.
 * initData must run before any other method, since every one of them reads paths; page changes
 * then update the index, the counter and the strip.
 */
package com.rallavan.valvatec.payment_receive.show_image;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImagePresenter extends BasePresenter<ShowImageInterface.MainView> {
    private List<String> paths;
    private int indexShowImage = 0;
    private ShowImageInterface.ImageDetectorView imageDetectorView;

    public ShowImagePresenter(ShowImageInterface.MainView view) {
        super(view);
    }

    private void updateTextCount() {
        // Counting down from the list size gives the position in the original array: with 5 paths,
        // list index 1 holds the fourth given path and shows 4 from 5.
        getView().setTextCount(ShowNumberUtils.toPersianNumber(paths.size() - indexShowImage),
                ShowNumberUtils.toPersianNumber(paths.size()));
    }

    public void setPage(int p) {
        getView().setPageAdapter(p);
    }

    public void saveToGallery() {
        try {
            // The confirmation message is shown only when the save did not throw.
            MyFileUtils.saveImageToGallery(paths.get(indexShowImage));
            getView().showInfoMessage(getStringResource(R.string.save_to_gallery_message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage() {
        File imageFile = new File(paths.get(indexShowImage));
        if (imageFile.exists()) {
            MyFileUtils.shareImage(getView().getActivity(), imageFile);
        }
    }

    public int getPathCount() {
        return paths.size();
    }

    public String getPath(int index) {
        return paths.get(index);
    }

    public int getCurrentIndex() {
        return indexShowImage;
    }

    public int getImageCount() {
        return paths.size();
    }

    public void updateDetectorViews(int index) {
        // Requires setImageDetectorView to have been called for this item first; the index that
        // matches the shown page gets the large view.
        if (indexShowImage == index) {
            imageDetectorView.showLargeImage(paths.get(index));
            imageDetectorView.hideMediumImage();
        } else {
            imageDetectorView.showMediumImage(paths.get(index));
            imageDetectorView.hideLargeImage();
        }
    }

    public void onPageChanged(int page) {
        indexShowImage = page;
        updateTextCount();
        getView().notifyImageDetector();
        getView().scrollTo(page);
    }

    public void setImageDetectorView(ShowImageInterface.ImageDetectorView imageDetectorView) {
        this.imageDetectorView = imageDetectorView;
    }

    public void initData(String description, String[] paths, String uriDefault) {
        ActivityUtils.setStatusBarBlack(getView().getActivity());
        // The given paths are kept in reverse order
        this.paths = new ArrayList<>();
        for (int i = paths.length - 1; i >= 0; i--) {
            String path = paths[i];
            this.paths.add(path);
        }
        // Takes the first match in the reversed list, which is the last occurrence in the given
        // array; a null default throws on equals, is caught on each pass, and leaves the index at
        // 0, as does no match.
        for (int i = 0; i < this.paths.size(); i++) {
            try {
                if (uriDefault.equals(this.paths.get(i))) {
                    indexShowImage = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateTextCount();
        getView().setTextDescription(description);
        getView().notifyImageDetector();
        getView().scrollTo(indexShowImage);
    }
}

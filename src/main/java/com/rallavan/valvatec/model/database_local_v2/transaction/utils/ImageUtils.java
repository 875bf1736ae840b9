/*
 * Helpers for lists of Image rows: counting and filtering them by id, turning a draft image into
 * an Image, choosing the path to show and inserting one row. The id decides the display path: an
 * image with an id is read from internal storage by its name, and one without uses its own stored
 * path. Each list helper catches any exception, prints it and returns an empty or zero result.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.utils.MyFileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    public static int countImagesWithoutRemoteId(List imageList) {
        try {
            int imageOfflineCount = 0;
            // Counts entries whose id is null; an exception on any entry returns 0 rather than the
            // partial count.
            for (Image image : (List<Image>) imageList) {
                if (image.getId() == null)
                    imageOfflineCount++;
            }
            return imageOfflineCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static List getImagesNotIn(List images1, List images2) {
        try {
            List imagesNotIn = new ArrayList();
            for (Object o : images1) {
                Image image1 = (Image) o;
                // Entries of images1 with no id are never returned. Example: ids [1, 2, null]
                // checked against [2] give only the image with id 1.
                if(image1.getId() == null)
                    continue;
                boolean isNotSame = true;
                for (Object hashtagDetail : images2) {
                    Image image2 = (Image) hashtagDetail;
                    // Matching is by id value, so an images2 entry with a null id never matches
                    // anything.
                    if (image1.getId().equals(image2.getId())) {
                        isNotSame = false;
                        break;
                    }
                }
                if (isNotSame)
                    imagesNotIn.add(image1);
            }
            return imagesNotIn;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public static Image draftImageToImage(DraftImage draftImage) {
        try {
            // The new image gets no id; its payment and receive ids come from the draft's real
            // ids.
            Image image = new Image();
            image.setName(draftImage.getName());
            image.setPath(draftImage.getPath());
            image.setPaymentId(draftImage.getRealPaymentId());
            image.setReceiveId(draftImage.getRealReceiveId());
            image.setCreateAt(draftImage.getCreateAt());
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getImageDisplayPath(Image image){
        if(image.getId() != null)
            return getLocalImagePath(image);
        else
            return image.getPath();
    }

    public static String[] getImageDisplayPaths(List imagesList){
        try {
            String[] imagePaths = new String[imagesList.size()];
            for (int i = 0; i < imagesList.size(); i++) {
                // A failure on any entry, such as a null element, turns the whole result into an
                // empty array.
                imagePaths[i] = getImageDisplayPath((Image) imagesList.get(i));
            }
            return imagePaths;
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{};
        }
    }

    public static String getLocalImagePath(Image image){
        try {
            return MyFileUtils.getInternalFilePath(image.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void insertImage(Image image){
        try {
            MyApplication.getAppDatabaseV2().imageDao().insert(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

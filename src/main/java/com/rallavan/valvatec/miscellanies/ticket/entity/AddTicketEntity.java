/*
 * Holds a ticket being composed (id, uuid, title, description and attached Image objects), with a
 * content comparison and a copy that starts with no images. isSameContent compares the texts
 * through CompareUtils and the images through Image.isSameAs. clone gives a copy whose image list
 * is its own new empty list, so adding images to the copy leaves the source's list untouched.
 */
package com.rallavan.valvatec.miscellanies.ticket.entity;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;

public class AddTicketEntity implements Cloneable{
    private Long ticketId;
    private String uuid;
    private String title;
    private String description;
    /**
     * Starts empty so getImages and isSameContent work before setImages is called. setImages takes
     * a raw List, so a non-Image element makes the cast in isSameContent throw, and that method
     * then reports false.
     */
    private List<Image> images = new ArrayList<>();

    public List getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setImages(List images) {
        this.images = images;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns true only when title, description and image count all match, and each image here
     * finds a partner in item through isSameAs. Any exception, a null item included, gives false.
     */
    public boolean isSameContent(AddTicketEntity item) {
        try {
            if (CompareUtils.isDifferentString(getTitle(), item.getTitle())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getDescription(), item.getDescription())) {
                return false;
            }

            // Counts are compared first, so lists of different sizes fail here without running the
            // nested search below.
            if (images.size() != item.getImages().size()) {
                return false;
            }
            for (Image image : images) {
                boolean exist = false;
                for (Object image1 : item.getImages()) {
                    if (image.isSameAs((Image) image1)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies each field by reference, images included; the next lines swap in a
        // new list so the copy shares no image list with this object.
        AddTicketEntity item = (AddTicketEntity) super.clone();
        List<Image> images = new ArrayList<>();
        item.setImages(images);
        return item;
    }
}

package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;

import com.google.gson.annotations.SerializedName;

/**
 * An image as the server stores it. Payment and receive ids are set by the callers.
 */
public class ImageGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("created_at")
    private String createAt;

    public Image toImage() {
        return fillImage(new Image());
    }

    /**
     * Writes the server's id, name and time into the given (just uploaded) image and returns it.
     */
    public Image fillImage(Image image) {
        image.setId(id);
        image.setName(name);
        image.setCreateAt(createAt);
        return image;
    }
}

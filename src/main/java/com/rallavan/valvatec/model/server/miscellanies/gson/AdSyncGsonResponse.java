/*
 * Holds the height, width, image and button values Gson reads from an ad object and converts them
 * into an AdEntity through toAdEntity, which reads the nested button for the button name and link.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.login_register.sync.AdEntity;

import com.google.gson.annotations.SerializedName;

public class AdSyncGsonResponse {

    @SerializedName("height")
    private int height;

    @SerializedName("width")
    private int width;

    @SerializedName("image")
    private String image;

    @SerializedName("button")
    private ButtonGsonResponse buttonGsonResponse;

    public AdEntity toAdEntity(){
        try {
            AdEntity adEntity = new AdEntity();
            adEntity.setCoverPath(image);
            adEntity.setHeight(height);
            adEntity.setWidth(width);
            // A missing button object makes these getter calls throw a NullPointerException; the
            // catch keeps the ad and sets both button fields to null.
            try {
                adEntity.setNameButton(buttonGsonResponse.getName());
                adEntity.setLinkButton(buttonGsonResponse.getLink());
            } catch (Exception e) {
                e.printStackTrace();
                adEntity.setNameButton(null);
                adEntity.setLinkButton(null);
            }
            return adEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

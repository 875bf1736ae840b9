/*
 * Callback through which a list row receives an image URL or placeholder.
 */
package com.rallavan.valvatec.payment_receive.image;

public interface ImageInterface {
    interface ItemImageView {
        void setImage(String url);

        void setImageDefault();
    }
}

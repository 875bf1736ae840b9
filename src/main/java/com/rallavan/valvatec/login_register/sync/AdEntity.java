/*
 * Mutable holder for a link, a cover image path, a button label and an integer width and height,
 * with one getter and one setter per field. Nothing is validated or derived: unset strings stay
 * null and unset sizes stay zero until a setter is called.
 */
package com.rallavan.valvatec.login_register.sync;

public class AdEntity {
    private String linkButton;
    private String coverPath;
    private String nameButton;
    private int width;
    private int height;

    public String getCoverPath() {
        return coverPath;
    }

    public int getHeight() {
        return height;
    }

    public String getLinkButton() {
        return linkButton;
    }

    public String getNameButton() {
        return nameButton;
    }

    public int getWidth() {
        return width;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLinkButton(String linkButton) {
        this.linkButton = linkButton;
    }

    public void setNameButton(String nameButton) {
        this.nameButton = nameButton;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

/*
 * Describes one image attached to a payment or receive: its name, its path, a createAt string and
 * the ids of its owners. isSameAs treats two images as the same when both path and name match,
 * checking path first, and ignores id, the owner ids and createAt. The class can be cloned
 * shallowly and is Serializable.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.db;

import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

/**
 * Represents an image attached to a payment or receive transaction.
 */
public class Image implements Cloneable, Serializable {
    private Long id;

    private Long paymentId;
    private Long receiveId;
    private String name;
    private String path;

    private String createAt;

    /**
     * Any exception, such as the one a null imageNew causes, is caught and reported as not the
     * same.
     */
    public boolean isSameAs(Image imageNew) {
        try {
            boolean path = CompareUtils.isDifferentString(getPath(), imageNew.getPath()) == false;
            if (!path) {
                return false;
            }
            boolean name = CompareUtils.isDifferentString(getName(), imageNew.getName()) == false;
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Image() {
    }

    public String getCreateAt() {
        return createAt;
    }

    public Long getId() {
        return id;
    }

    /**
     * Copies the field references. All fields are Long or String, which are immutable, so the copy
     * can be changed without touching the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public Long getReceiveId() {
        return receiveId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public void setReceiveId(Long receiveId) {
        this.receiveId = receiveId;
    }
}

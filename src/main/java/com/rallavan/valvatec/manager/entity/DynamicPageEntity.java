/*
 * Tracks page loads for one or more uuids in a caller-owned raw List of DynamicPageEntity. Each
 * entry is a (uuid, page number) pair with a success flag. The static helpers are meant to be used
 * in sequence. addPage records a page as pending only if it is new and every earlier page of that
 * uuid has succeeded. updateSuccess sets the flag when the uuid still matches. removePage drops an
 * entry. The two max methods report the highest page number recorded, or the highest that
 * succeeded.
 */
package com.rallavan.valvatec.manager.entity;

import java.util.List;

public class DynamicPageEntity {
    /**
     * The page number and uuid are fixed by the constructor; only the success flag changes
     * afterwards.
     */
    private final int pageNumber;
    private String uuid;
    private boolean isSuccess;

    public DynamicPageEntity(String uuid, int pageNumber, boolean isSuccess) {
        this.uuid = uuid;
        this.pageNumber = pageNumber;
        this.isSuccess = isSuccess;
    }

    /**
     * First checks that uuid equals myUuid: with "a" against "b" it returns false without touching
     * the list. It then flags the first entry matching myUuid and pageNumber. No match, or a null
     * uuid (its exception is caught), gives false.
     */
    public static boolean updateSuccess(String uuid, String myUuid, List pages, int pageNumber, boolean isSuccess) {
        try {
            if (!uuid.equals(myUuid)) {
                return false;
            }
            for (DynamicPageEntity i : (List<DynamicPageEntity>) pages) {
                if (i.getUuid().equals(myUuid) && i.getPageNumber() == pageNumber) {
                    i.setIsSuccess(isSuccess);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts from 0, so an empty list or no matching uuid gives 0, and only positive page numbers
     * can be reported. Pages 1, 3, 2 for the uuid give 3.
     */
    public static int getMaxPageNumber(String uuid, List pages) {
        int pageNumber = 0;
        try {
            for (DynamicPageEntity i : (List<DynamicPageEntity>) pages) {
                if (i.getUuid().equals(uuid) && i.getPageNumber() > pageNumber) {
                    pageNumber = i.getPageNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageNumber;
    }

    /**
     * Same scan restricted to succeeded entries: page 1 succeeded, page 2 succeeded and page 3
     * pending give 2.
     */
    public static int getMaxSuccessPageNumber(String uuid, List pages) {
        int pageNumber = 0;
        try {
            for (DynamicPageEntity i : (List<DynamicPageEntity>) pages) {
                if (i.getUuid().equals(uuid) && i.getPageNumber() > pageNumber && i.isSuccess()) {
                    pageNumber = i.getPageNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageNumber;
    }

    // Not added if the page already exists or an earlier page has not succeeded yet
    public static boolean addPage(String uuid, List pages, int pageNumber) {
        // Entries of other uuids are ignored. With page 1 succeeded and page 2 pending, adding 2
        // fails as a duplicate and adding 3 fails because 2 has not succeeded, while page 1's
        // success never blocks anything.
        try {
            for (DynamicPageEntity i : (List<DynamicPageEntity>) pages) {
                if (i.getUuid().equals(uuid) && (i.getPageNumber() == pageNumber || i.getPageNumber() < pageNumber && !i.isSuccess())) {
                    return false;
                }
            }
            // New pages are appended as pending; updateSuccess must later mark them done before
            // any higher page can be added.
            pages.add(new DynamicPageEntity(uuid, pageNumber, false));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes only the first matching entry and returns at once. Continuing a for-each after
     * remove would throw ConcurrentModificationException on ArrayList and similar lists.
     */
    public static void removePage(String uuid, List pages, int pageNumber) {
        try {
            for (DynamicPageEntity i : (List<DynamicPageEntity>) pages) {
                if (i.getUuid().equals(uuid) && i.getPageNumber() == pageNumber) {
                    pages.remove(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}

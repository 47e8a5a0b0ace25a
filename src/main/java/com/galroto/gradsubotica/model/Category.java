package com.galroto.gradsubotica.model;

/**
 * Class represents category that application sync from server and display to user.
 */

public class Category {

    /** Category for breaking news postId*/
    public static final int SYNC_BREAKING = 1;
    /** Category for events postId*/
    public static final int SYNC_EVENTS = 2;
    /** Category for gallery postId*/
    public static final int SYNC_GALLERY = 3;
    /** Category for real estate postId*/
    public static final int SYNC_REALESTATE = 4;

    /** Maximum number of sync posts from server.*/
    public static final int MAX_BREAKING = 30;
    /** Maximum number of sync events from server.*/
    public static final int MAX_EVENTS = 30;
    /** Maximum number of gallery pictures from server.*/
    public static final int MAX_GALLERY = 6;
    /** Maximum number of real estate from server.*/
    public static final int MAX_REALESTATE = 300;

    /**
     * For every category the COUNT value stays within its MAX value, for example 30 of 300 for
     * real estate and 6 of 6 for gallery.
     */
    public static final int COUNT_BREAKING = 10;
    public static final int COUNT_EVENTS = 10;
    public static final int COUNT_GALLERY = 6;
    public static final int COUNT_REALESTATE = 30;

    private String mTag;
    private int mId;

    /**
     * Creates category for sync.
     * @param syncTag Represents category that should be sync from server.
     */
    public Category(int syncTag, int max, int count) {
        this.mId = syncTag;
        // Any syncTag other than the four SYNC_ constants matches no case, so mTag stays null
        // while mId still keeps the given value.
        switch (syncTag) {
            case SYNC_BREAKING:
                mTag = "";
                break;
            case SYNC_EVENTS:
                mTag = "event";
                break;
            case SYNC_GALLERY:
                mTag = "galerije";
                break;
            case SYNC_REALESTATE:
                mTag = "nekretnine";
        }


    }

    /**
     * Returns null when the category was built with an unknown syncTag.
     */
    public String getTag() {
        return mTag;
    }

    /**
     * Returns the syncTag passed to the constructor, without any check against the SYNC_
     * constants.
     */
    public int getId() {
        return mId;
    }
}

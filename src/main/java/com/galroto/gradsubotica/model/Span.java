/*
 * Plain record of one span: start and end offsets, flags, a path and two ids. Setters store values
 * unchecked, so start may exceed end.
 */
package com.galroto.gradsubotica.model;

public class Span {

    private int mId;
    private int mStart;
    private int mItemId;
    private int mEnd;
    private int mFlags;
    private String mPath;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getItemId() {
        return mItemId;
    }

    /**
     * Writes mItemId, not mId, despite the parameter name; setId is the only setter for mId.
     */
    public void setItemId(int mId) {
        this.mItemId = mId;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int mStart) {
        this.mStart = mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setEnd(int mEnd) {
        this.mEnd = mEnd;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int mFlags) {
        this.mFlags = mFlags;
    }

}

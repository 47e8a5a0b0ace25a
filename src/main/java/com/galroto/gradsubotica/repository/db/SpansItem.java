package com.galroto.gradsubotica.repository.db;

/**
 * Row of one image span of a post's content, filled by Parser.insertSpansItem.
 */
public class SpansItem {
    private int itemId;
    private String path;
    private int start;
    private int end;
    private int flags;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}

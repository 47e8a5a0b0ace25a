/*
 * Holds one piece of post content in three forms: raw text, an Android Spanned rendering and a
 * list of Span records. Each setter replaces only its own field, so callers must keep the three
 * consistent.
 */
package com.galroto.gradsubotica.model;

import android.text.Spanned;

import java.util.List;

public class Content {

    private String mText;
    private List<Span> mSpanList;
    private Spanned mContent;

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public Spanned getContent() {
        return mContent;
    }

    public void setContent(Spanned mContent) {
        this.mContent = mContent;
    }

    public List<Span> getSpanList() {
        return mSpanList;
    }

    public void setSpanList(List<Span> mSpanList) {
        this.mSpanList = mSpanList;
    }
}

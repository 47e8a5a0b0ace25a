package com.galroto.gradsubotica.ui.adapters;

import android.content.Context;

import com.commonsware.cwac.merge.MergeAdapter;
import com.galroto.gradsubotica.repository.api.response.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list adapter of a category: the posts in list order, the first ones as medium rows
 * with a thumbnail and the rest as small title rows, so a row's position is the post's index.
 */
public class MergeAdapterManager {

    /** Posts at list index 0 to 3 get a thumbnail from Parser.parseNews and a medium row. */
    private static final int MEDIUM_ROWS = 4;

    /**
     * A null list gives an empty adapter. The parts are copies, so a later append to the cached
     * list does not change an adapter that is still shown.
     */
    public MergeAdapter getMergeAdapter(Context context, List<Post> posts) {
        MergeAdapter adapter = new MergeAdapter();
        if (posts != null) {
            int split = Math.min(MEDIUM_ROWS, posts.size());
            adapter.addAdapter(new PostMediumBaseAdapter(context, new ArrayList<>(posts.subList(0, split))));
            adapter.addAdapter(new PostSmallBaseAdapter(context, new ArrayList<>(posts.subList(split, posts.size()))));
        }
        return adapter;
    }
}

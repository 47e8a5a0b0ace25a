/*
 * Abstract base for the post-list tabs: each subclass supplies its category constants, loadData
 * for fetching a page and getPostList for the cached posts. onCreateView inflates the shared
 * layout and, when DataCache reports a sync requested for the category, shows the loading screen
 * and calls loadData(false). updateData builds a new merge adapter for each list it receives,
 * restores the saved scroll position, opens the activity for the tapped post's category through
 * DataCache, and pages in more posts when scrolling stops at the end. The sync broadcast receiver
 * is registered in onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.galroto.gradsubotica.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.commonsware.cwac.merge.MergeAdapter;
import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.activities.EventsActivity;
import com.galroto.gradsubotica.ui.activities.GalleryActivity;
import com.galroto.gradsubotica.ui.activities.NewsActivity;
import com.galroto.gradsubotica.ui.activities.RealEstateActivity;
import com.galroto.gradsubotica.ui.adapters.MergeAdapterManager;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * RESULT and CATEGORY are the extra keys and NOTIFICATION the action string of the sync
     * broadcast this fragment listens for.
     */
    public static final String RESULT = "result";
    public static final String CATEGORY = "category";
    public static final String NOTIFICATION = "BaseFragment";

    private static final String LOG_TAG = BaseFragment.class.getSimpleName();
    /**
     * Set once by the subclass constructor from Category constants.
     */
    int category;
    int countOnce;
    int countMax;
    RelativeLayout layoutContent;
    RelativeLayout loadingScreen;
    ListView listNews;
    static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Adapter index of the first visible row and its pixel offset from the list's top padding,
     * written by saveListPosition and reapplied in updateData.
     */
    private int listIndex, listTop;
    private ProgressBar progressBar;
    /**
     * Set when a page request starts, so the next updateData scrolls to the end and removes the
     * footer spinner.
     */
    private boolean isAppend = false;
    /**
     * Rows from the end that count as the bottom: with 20 rows and threshold 1, paging is tried
     * once the last visible position is 19.
     */
    private int visibleThreshold = 1;
    /**
     * Only receives while the fragment is resumed, because it is registered in onResume and
     * unregistered in onPause.
     */
    private final BroadcastReceiver receiveSyncAck = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int result = extras.getInt(RESULT);
                if (result == -1) {
                    int cat = extras.getInt(CATEGORY);
                    int currentCategory = getArguments().getInt(ARG_SECTION_NUMBER);
                }
            }
        }
    };

    /**
     * Subclasses call this from their no-argument constructors, which is the constructor the
     * framework uses when it re-creates a fragment.
     */
    public BaseFragment(int category, int countOnce, int countMax) {
        this.category = category;
        this.countOnce = countOnce;
        this.countMax = countMax;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
        listNews = rootView.findViewById(R.id.listPosts);
        loadingScreen = rootView.findViewById(R.id.loading_screen);
        layoutContent = rootView.findViewById(R.id.layoutContent);
        // Subclasses override setBanner to change the banner image and its tap action.
        setBanner(rootView);


        // The content stays hidden behind the loading screen until updateData receives a non-empty
        // list.
        if (DataCache.getInstance().isSyncRequested(category)) {
            layoutContent.setVisibility(View.GONE);
            loadingScreen.setVisibility(View.VISIBLE);
            loadData(false);
        }
        return rootView;
    }

    public abstract boolean loadData(boolean append);

    public abstract List<Post> getPostList();

    @Override
    public void onResume() {
        // Redraws from the cached posts before the receiver is registered, so the list appears
        // even if no broadcast arrives.
        List<Post> list = getPostList();
        updateData(list);
        super.onResume();
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(requireActivity(), receiveSyncAck, new IntentFilter(NOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        // Saving here lets the next updateData, on resume or after a page loads, put the list back
        // at the same row.
        saveListPosition();
        requireActivity().unregisterReceiver(receiveSyncAck);
        super.onPause();
    }

    /**
     * Called by the subclasses' LiveData observers and by onResume; it replaces the adapter on
     * every call.
     */
    public void updateData(List<Post> list) {
        final List<Post> posts = list;
        // A spinner left from an earlier page request is hidden whatever the new list contains.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        // listNews is null until onCreateView has run, and then nothing is drawn.
        if (listNews != null) {
            // A null or empty list leaves the loading screen as it was.
            if (list != null && !list.isEmpty()) {
                layoutContent.setVisibility(View.VISIBLE);
                loadingScreen.setVisibility(View.GONE);
            }

            // setAdapter resets the scroll position, so the saved index and offset are applied
            // right after it.
            final MergeAdapter adapter = new MergeAdapterManager().getMergeAdapter(getActivity(), list);
            listNews.setAdapter(adapter);
            listNews.setSelectionFromTop(listIndex, listTop);
            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or past the end of posts, such as the progress footer, are
                    // ignored.
                    if (position < posts.size()) {
                        final Post post = posts.get(position);
                        // The tapped post goes to DataCache rather than into the Intent, so it is
                        // stored before the activity starts.
                        DataCache.getInstance().setPost(post);
                        int category = post.getNews().getCategory();
                        // A category without a case opens nothing.
                        switch (category) {
                            case Category.SYNC_BREAKING:
                                startActivity(new Intent(getActivity(), NewsActivity.class));
                                break;
                            case Category.SYNC_EVENTS:
                                startActivity(new Intent(getActivity(), EventsActivity.class));
                                break;
                            case Category.SYNC_GALLERY:
                                startActivity(new Intent(getActivity(), GalleryActivity.class));
                                break;
                            case Category.SYNC_REALESTATE:
                                startActivity(new Intent(getActivity(), RealEstateActivity.class));
                                break;
                        }
                    }
                }
            });

            listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Checked only when scrolling comes to rest, so a fling past the end triggers
                    // one page request, not one per frame.
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - visibleThreshold) {
                        // When loadData returns false no spinner is added and isAppend stays
                        // unchanged.
                        if (loadData(true)) {
                            Log.d(LOG_TAG, "loading additional data...");
                            // Saved before the footer is added so the position refers to the rows
                            // as they stood.
                            saveListPosition();
                            isAppend = true;
                            progressBar = new ProgressBar(getActivity());
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(View.VISIBLE);
                            listNews.addFooterView(progressBar);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // do nothing
                }
            });

            // After a page arrives the list stacks from the bottom and jumps to its last row; for
            // an adapter of 30 rows that is position 29.
            if (isAppend) {
                isAppend = false;
                listNews.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                listNews.setStackFromBottom(true);
                listNews.setSelection(adapter.getCount() - 1);
                listNews.removeFooterView(progressBar);
            }
        }
    }


    /**
     * Needs listNews set. The offset can be negative: a first row scrolled 30px above a top
     * padding of 0 gives -30, and restoring it shows that row shifted up by 30px.
     */
    private void saveListPosition() {
        listIndex = listNews.getFirstVisiblePosition();
        View view = listNews.getChildAt(0);
        // With no child rows the offset falls back to 0.
        listTop = (view == null ? 0 : view.getTop() - listNews.getPaddingTop());
    }

    /**
     * Default banner: shows the banner drawable and opens a web page through ACTION_VIEW when
     * tapped.
     */
    protected void setBanner(View root) {
        ImageView banner = root.findViewById(R.id.banner);
        banner.requestFocus();
        banner.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.banner_dudico));
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.sponsor-one.example/"));
                startActivity(myIntent);
            }
        });
    }
}

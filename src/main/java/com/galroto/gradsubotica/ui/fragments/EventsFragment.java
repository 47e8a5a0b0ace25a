/*
 * Events tab: connects BaseFragment to EventsFragmentViewModel and to the events posts cached in
 * DataCache, with its own banner. onCreateView sets up the view model and its observer before
 * calling super.onCreateView, which may start the first load through loadData.
 */
package com.galroto.gradsubotica.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.fragments.viewmodels.EventsFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends BaseFragment {
    private EventsFragmentViewModel viewModel;

    public EventsFragment() {
        super(Category.SYNC_EVENTS, Category.COUNT_EVENTS, Category.MAX_EVENTS);
    }

    public static EventsFragment newInstance(int sectionNumber) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView because loadData, which may run during that call,
        // uses viewModel.
        viewModel = ViewModelProviders.of(this).get(EventsFragmentViewModel.class);
        // Observed with the view lifecycle, so each new view drops the old view's observer.
        viewModel.getAllPostsLiveData().observe(getViewLifecycleOwner(), new Observer<List<Post>>() {
            @Override
            public void onChanged(List<Post> posts) {
                updateData(posts);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean loadData(boolean append) {
        // Passes the events category, page size and maximum, so every page request uses the same
        // limits as the constructor.
        return viewModel.getAllPosts(append, Category.SYNC_EVENTS, Category.COUNT_EVENTS, Category.MAX_EVENTS);
    }

    @Override
    public List<Post> getPostList() {
        // Returns an empty list when no events are cached.
        if (DataCache.getInstance().getWpEvents() != null) {
            return DataCache.getInstance().getWpEvents().getPosts();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the default banner with a different image and a different web page opened on tap.
     */
    @Override
    protected void setBanner(View root) {
        ImageView banner = root.findViewById(R.id.banner);
        banner.requestFocus();
        banner.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.banner_lifka));
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.sponsor-two.example/"));
                startActivity(myIntent);
            }
        });
    }
}

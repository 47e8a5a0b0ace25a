/*
 * Breaking-news tab: connects BaseFragment to BreakingNewsFragmentViewModel and to the
 * breaking-news posts cached in DataCache. The view model is fetched and its LiveData observed
 * before super.onCreateView runs, because that call may invoke loadData, which needs viewModel to
 * be set.
 */
package com.galroto.gradsubotica.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.fragments.viewmodels.BreakingNewsFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class BreakingNewsFragment extends BaseFragment {
    BreakingNewsFragmentViewModel viewModel;

    public BreakingNewsFragment() {
        super(Category.SYNC_BREAKING, Category.COUNT_BREAKING, Category.MAX_BREAKING);
    }

    /**
     * The section number goes into the arguments, where BaseFragment's receiver reads it back
     * under ARG_SECTION_NUMBER.
     */
    public static BreakingNewsFragment newInstance(int sectionNumber) {
        BreakingNewsFragment fragment = new BreakingNewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(BreakingNewsFragmentViewModel.class);
        LiveData<List<Post>> postLiveData = viewModel.getAllPostsLiveData();

        // Bound to the view lifecycle, so updateData runs only while this fragment's view exists.
        postLiveData.observe(getViewLifecycleOwner(), list -> updateData(list));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean loadData(boolean append) {
        // append is false for the first load from onCreateView and true for each further page
        // requested by scrolling.
        return viewModel.getAllPosts(append, Category.SYNC_BREAKING, Category.COUNT_BREAKING, Category.MAX_BREAKING);
    }

    @Override
    public List<Post> getPostList() {
        // An empty list is returned when nothing is cached yet, so updateData gets a non-null
        // list.
        if (DataCache.getInstance().getWpBreaking() != null) {
            return DataCache.getInstance().getWpBreaking().getPosts();
        } else {
            return new ArrayList<>();
        }
    }
}

/*
 * Gallery tab: connects BaseFragment to GalleryFragmentViewModel and to the gallery posts cached
 * in DataCache. The view model and its LiveData observer are set up before super.onCreateView,
 * which may call loadData; the default banner from BaseFragment is kept.
 */
package com.galroto.gradsubotica.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.fragments.viewmodels.GalleryFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment {
    private GalleryFragmentViewModel viewModel;

    public GalleryFragment() {
        super(Category.SYNC_GALLERY, Category.COUNT_GALLERY, Category.MAX_GALLERY);
    }

    public static GalleryFragment newInstance(int sectionNumber) {
                GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned first because super.onCreateView may call loadData, which needs viewModel.
        viewModel = ViewModelProviders.of(this).get(GalleryFragmentViewModel.class);
        // Observed with the view lifecycle, so a re-created view gets a single observer.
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
        // append is true only for page requests made when scrolling reaches the end.
        return viewModel.getAllPosts(append, Category.SYNC_GALLERY, Category.COUNT_GALLERY, Category.MAX_GALLERY);
    }

    @Override
    public List<Post> getPostList() {
        // An empty list stands in when nothing is cached, so onResume never passes null.
        if (DataCache.getInstance().getWpGallery() != null) {
            return DataCache.getInstance().getWpGallery().getPosts();
        } else {
            return new ArrayList<>();
        }
    }

}

/*
 * Binds a list of Post objects to rows of the small news layout, showing only each post's
 * HTML-rendered title. It follows the same view-holder pattern as the medium adapter: the title
 * view is looked up once at inflation, stored in the row's tag and taken from the tag when a row
 * is recycled.
 */
package com.galroto.gradsubotica.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.repository.api.response.Post;

import java.util.List;

public class PostSmallBaseAdapter extends BaseAdapter {

    private final Context context;
    private List<Post> mPost;

    public PostSmallBaseAdapter(Context context, List<Post> news) {
        this.context = context;
        mPost = news;
    }

    @Override
    public int getCount() {
        return mPost.size();
    }

    @Override
    public Object getItem(int position) {
        return mPost.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        TextView newsTitleView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.news_element_small, parent, false);

            if (convertView != null) {
                vh = new ViewHolder();
                newsTitleView = convertView.findViewById(R.id.newsTitle);
                vh.newsTitle = newsTitleView;
                convertView.setTag(vh);
            } else {
                newsTitleView = null;
            }
        } else {
            // Recycled rows come from this adapter's own inflation, so their tag is always the
            // ViewHolder set there.
            vh = (ViewHolder) convertView.getTag();
            newsTitleView = vh.newsTitle;
        }
        Post post = mPost.get(position);
        if (convertView != null) {
            convertView.setTag(convertView.getTag());
            // Entities and tags in the title are rendered, e.g. "&amp;" appears as "&".
            newsTitleView.setText(Html.fromHtml(post.getTitle()));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView newsTitle;

    }
}

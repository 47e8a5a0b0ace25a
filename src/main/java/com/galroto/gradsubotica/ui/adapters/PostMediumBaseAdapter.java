/*
 * Binds a list of Post objects to rows inflated from the medium news layout for a ListView,
 * showing each post's HTML-rendered title, a body text and a thumbnail. getView inflates a row
 * only when no recycled view is offered and caches the row's three child views in a ViewHolder
 * stored as the view tag, so recycled rows skip the findViewById lookups. Thumbnails load
 * asynchronously through Picasso, with the logo drawable used both when no URL exists and when
 * loading fails.
 */
package com.galroto.gradsubotica.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.components.Parser;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.model.News;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostMediumBaseAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so getCount and getView always read the caller's current list
     * and a change to it shows only after notifyDataSetChanged.
     */
    private List<Post> mPost;

    public PostMediumBaseAdapter(Context context, List<Post> news) {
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
        // The id is just the position, so an id names a different post once the list is reordered
        // or grows at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        TextView newsTextView;
        TextView newsTitleView;
        ImageView imagePost;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.news_element_medium, parent, false);

            if (convertView != null) {
                vh = new ViewHolder();

                newsTextView = convertView.findViewById(R.id.newsText);
                newsTitleView = convertView.findViewById(R.id.newsTitle);
                imagePost = convertView.findViewById(R.id.imageNews);

                vh.newsText = newsTextView;
                vh.newsTitle = newsTitleView;
                vh.imagePost = imagePost;

                convertView.setTag(vh);
            } else {
                newsTextView = null;
                newsTitleView = null;
                imagePost = null;
            }
        } else {
            // A recycled row still carries the ViewHolder set when it was inflated, so its cached
            // views are reused instead of searched again.
            vh = (ViewHolder) convertView.getTag();

            newsTextView = vh.newsText;
            newsTitleView = vh.newsTitle;
            imagePost = vh.imagePost;
        }

        Post post = mPost.get(position);
        if (convertView != null) {
            convertView.setTag(convertView.getTag());
            News news = post.getNews();
            // Html.fromHtml renders markup and entities in the title, so a title containing
            // "&amp;" shows as "&".
            newsTitleView.setText(Html.fromHtml(post.getTitle()));
            // category 4 posts show their custom text instead of the content
            if (news.getCategory() == Category.SYNC_REALESTATE)
                newsTextView.setText(news.getCustomText());
            else
                newsTextView.setText(post.getContent().getText());
            // A null or empty thumbnail URL skips Picasso and shows the logo directly; the error()
            // fallback covers URLs that fail to load.
            String uri = Parser.getThumbnailSmallUrl(post);
            if (imagePost != null) {
                if (uri != null && !uri.equals(""))
                    Picasso.with(context).load(uri).error(R.drawable.ic_logo).into(imagePost);
                else
                    imagePost.setImageResource(R.drawable.ic_logo);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView newsText, newsTitle;
        public ImageView imagePost;
    }
}

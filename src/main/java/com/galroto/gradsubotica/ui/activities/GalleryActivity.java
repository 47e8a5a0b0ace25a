/*
 * Builds on the screen that NewsActivity sets up: each attachment's URL comes from
 * Parser.getImageUrl and gets its own ImageView added to detailImages.
 */
package com.galroto.gradsubotica.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.components.Parser;
import com.galroto.gradsubotica.repository.api.response.Attachment;
import com.squareup.picasso.Picasso;

/**
 * Detail screen of a gallery post: the news screen followed by every attached image.
 */
public class GalleryActivity extends NewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because it sets the layout and reads post from DataCache, and both
        // are used below.
        super.onCreate(savedInstanceState);
        if (post.getAttachments() == null)
            return;
        LinearLayout images = findViewById(R.id.detailImages);
        for (Attachment attachment : post.getAttachments()) {
            String uri = Parser.getImageUrl(attachment.getImages());
            // An attachment with no usable URL, null or empty, is skipped, so there can be fewer
            // images than attachments.
            if (uri != null && !uri.equals("")) {
                ImageView image = new ImageView(this);
                // Lets the view resize to the image's aspect ratio instead of keeping a fixed box.
                image.setAdjustViewBounds(true);
                images.addView(image);
                Picasso.with(this).load(uri).error(R.drawable.ic_logo).into(image);
            }
        }
    }
}

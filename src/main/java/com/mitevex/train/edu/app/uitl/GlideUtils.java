/*
 * Loads an image from a URL string into an ImageView through Glide, tied to the given context's
 * lifecycle.
 */
package com.mitevex.train.edu.app.uitl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}

/*
 * Loads an image URL into a view through Glide. It shows the launcher icon while loading and a
 * no-image drawable on failure, and swallows exceptions thrown while starting the request.
 */
package com.a68.f88.myfutball.image;

import android.content.Context;
import android.widget.ImageView;

import com.a68.f88.myfutball.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void load(Context context, String imgUrl, ImageView imageView) {
        try {
            Glide.with(context).load(imgUrl).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.drawable.ic_no_image)).into(imageView);
        } catch (Exception e) {

        }
    }
}

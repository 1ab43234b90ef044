package com.a68.f88.myfutball.utils;

import android.content.Context;
import android.widget.ImageView;

import com.a68.f88.myfutball.R;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f.f;

public class ImageLoader {
    public static void load(Context context, String imgUrl, ImageView imageView) {
        // Any exception thrown while starting the load is caught and ignored, so callers never see
        // it.
        try {
            c_2.b(context).a(imgUrl).a(new f().a(R.mipmap.ic_launcher).b(R.drawable.ic_no_image)).a(imageView);
        } catch (Exception e) {

        }
    }
}

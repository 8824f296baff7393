// Stand-in for the host app's image loader: hands the path on to Glide.
package com.yy.mobile.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /** An empty path shows the placeholder. */
    public static void loadImage(ImageView imageView, String path, Drawable placeholder) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        if (!canLoad(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate())
                .into(imageView);
    }

    /** Glide refuses a destroyed activity. */
    public static boolean canLoad(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}

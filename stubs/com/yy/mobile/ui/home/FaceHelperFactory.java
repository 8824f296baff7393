// Stand-in for the host app's portrait loader: the portrait URL through Glide, the default
// picture when there is no URL.
package com.yy.mobile.ui.home;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;

public class FaceHelperFactory {

    public enum FaceType {
        FriendFace
    }

    /**
     * index picks one of the host's built-in portraits, which this stand-in does not have: with
     * no URL the default picture shows.
     */
    public static void loadFace(String url, int index, FaceType type, ImageView imageView,
                                ImageConfig config, int defaultRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        if (!ImageLoader.canLoad(imageView.getContext())) {
            return;
        }
        // The default picture goes to Glide as a Drawable: Glide 4.8 resolves resource ids
        // through the appcompat library, which is not on the class path.
        Drawable fallback = defaultRes != 0 ? imageView.getContext().getDrawable(defaultRes) : null;
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(fallback).error(fallback).dontAnimate())
                .into(imageView);
    }
}

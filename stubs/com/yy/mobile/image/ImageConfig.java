// Stand-in for the host app's image-load settings; the plug-in only passes the default along.
package com.yy.mobile.image;

public class ImageConfig {

    private static final ImageConfig DEFAULT = new ImageConfig();

    public static ImageConfig defaultImageConfig() {
        return DEFAULT;
    }
}

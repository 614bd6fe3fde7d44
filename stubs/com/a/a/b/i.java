// Stand-in for com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder (obfuscated i).
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class i {

    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** defaultDisplayImageOptions */
    public i a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    /** build */
    public g_2 a() {
        return new g_2(builder.build());
    }
}

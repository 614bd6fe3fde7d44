// Stand-in for com.nostra13.universalimageloader.core.ImageLoader under its obfuscated name f_2: the served loader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class f_2 extends ImageLoader {

    private static final f_2 instance = new f_2();

    protected f_2() {
    }

    /** getInstance */
    public static f_2 a() {
        return instance;
    }

    /** init */
    public void a(g_2 configuration) {
        init(configuration.configuration);
    }

    /** displayImage */
    public void a(String uri, ImageView imageView) {
        displayImage(uri, imageView);
    }

    /** displayImage with a loading listener */
    public void a(String uri, ImageView imageView, com.a.a.b.f.c listener) {
        displayImage(uri, imageView, listener);
    }
}

// Stand-in for com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener (obfuscated com.a.a.b.f.c).
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        a();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        b();
    }

    /** onLoadingStarted */
    public void a() {
    }

    /** onLoadingComplete */
    public void b() {
    }
}

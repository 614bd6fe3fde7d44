// Stand-in for com.nostra13.universalimageloader.core.ImageLoaderConfiguration (obfuscated g_2): holds the served configuration.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {

    final ImageLoaderConfiguration configuration;

    g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}

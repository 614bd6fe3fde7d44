// Stand-in for com.nostra13.universalimageloader.core.DisplayImageOptions (obfuscated d_2): holds the served options.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {

    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}

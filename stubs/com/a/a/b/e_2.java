// Stand-in for com.nostra13.universalimageloader.core.DisplayImageOptions.Builder (obfuscated e_2, setters inlined to fields).
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {

    /** cacheInMemory */
    public boolean h;
    /** cacheOnDisk */
    public boolean i;

    /** build */
    public d_2 a() {
        return new d_2(new DisplayImageOptions.Builder().cacheInMemory(h).cacheOnDisk(i).build());
    }
}

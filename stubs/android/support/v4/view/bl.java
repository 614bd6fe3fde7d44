// Stand-in for android.support.v4.view.ViewPager.OnPageChangeListener (obfuscated bl).
package android.support.v4.view;

public interface bl {

    /** onPageSelected */
    void a(int position);
}

// Stand-in for android.support.v4.app.Fragment: the framework android.app.Fragment under the support names the code calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    /** instantiate */
    public static Fragment a(Context context, String fname) {
        return (Fragment) instantiate(context, fname);
    }

    /** getActivity */
    public final Activity j() {
        return getActivity();
    }

    /** getResources */
    public final Resources k() {
        return getResources();
    }

    /** getArguments */
    public final Bundle i() {
        return getArguments();
    }

    /** setArguments */
    public void e(Bundle args) {
        setArguments(args);
    }

    /** getText */
    public final CharSequence a(int resId) {
        return getText(resId);
    }

    /** getString */
    public final String b(int resId) {
        return getString(resId);
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** getTag */
    public final String h() {
        return getTag();
    }

    /** The framework calls onCreateView; a fragment overriding the short form a(...) gets it from here. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        t();
    }

    @Override
    public void onPause() {
        super.onPause();
        u();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }

    /** onResume */
    public void t() {
    }

    /** onPause */
    public void u() {
    }

    /** onDestroy */
    public void v() {
    }
}

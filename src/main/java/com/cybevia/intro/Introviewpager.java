/*
 * Shows the intro screen: a ViewPager backed by IntroPagerAdapter, three indicator dots, three
 * styled text parts, and register and login buttons that are handled by separate listener classes.
 * It records a screen view named intro_viewpager. The text container starts invisible, and
 * ShowIntroPage0Runnable is posted to run 300 ms later, while IntroPageChangeListener handles
 * later page changes. Views and the fade-in animation are kept in package-visible fields so these
 * helper classes, which each receive this activity, can reach them.
 */
package com.cybevia.intro;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.TrackerType;

public class Introviewpager extends Activity {

    ViewPager viewPager;
    IntroPagerAdapter pagerAdapter;
    TextView part1Text, part2Text,part3Text;
    ImageView dot1, dot2, dot3;
    LinearLayout textContainer;
    Animation fadeInAnimation;
    Button registerButton,loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.viewpager_intro);

        this.viewPager = (ViewPager) findViewById(R.id.viewpagerintro);
        textContainer = (LinearLayout) findViewById(R.id.intro_txtcontainer);
        // Loaded once and kept in a field, so the page helpers that get this activity can start it
        // without reloading it.
        fadeInAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(),R.anim.fade_in_txt);

        this.pagerAdapter = new IntroPagerAdapter(this);
        this.viewPager.setAdapter(pagerAdapter);

        //control swipe bullets
        dot1 = (ImageView) findViewById(R.id.temoin1);
        dot2 = (ImageView) findViewById(R.id.temoin2);
        dot3 = (ImageView) findViewById(R.id.temoin3);


        //textview
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "ralewayregular.ttf");

        part1Text = (TextView) findViewById(R.id.intro_tvpart1);
        part1Text.setTypeface(typeface);
        part2Text = (TextView) findViewById(R.id.intro_tvpart2);
        part2Text.setTypeface(typeface);
        part3Text = (TextView) findViewById(R.id.intro_tvpart3);
        part3Text.setTypeface(typeface);

        //register button
        registerButton = (Button) findViewById(R.id.intro_bt_register);
        registerButton.setTypeface(typeface);

        registerButton.setOnClickListener(new OpenRegisterClickListener(this));

        //login button
        loginButton = (Button) findViewById(R.id.intro_bt_login);
        loginButton.setTypeface(typeface);
        loginButton.setOnClickListener(new OpenLoginClickListener(this));

        //track page using google analytics
        Analytics application = (Analytics) getApplication();
        Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName("intro_viewpager");
        HitBuilders.AppViewBuilder appViewBuilder = new HitBuilders.AppViewBuilder();
        tracker.send(appViewBuilder.build());

        //AnimationShow

        textContainer.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new ShowIntroPage0Runnable(this), 300l);

        //page change listener
        this.viewPager.setOnPageChangeListener(new IntroPageChangeListener(this));

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}

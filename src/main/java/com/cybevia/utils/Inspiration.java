/*
 * Activity that shows a blog page in a WebView, with a progress wheel, a long toast describing the
 * screen and a back button that finishes it. onCreate starts a WeblinkTask, and
 * loadInspirationPage fills webView and loads the page; onKeyDown reads webView, so it depends on
 * that method having run.
 */
package com.cybevia.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cybevia.R;

import java.util.Locale;

public class Inspiration extends Activity {
	WebView webView;
	ProgressWheel progressWheel;
	String url;

	// Sets up the web view and loads the inspiration page
	static void loadInspirationPage(Inspiration inspiration) {
		// Only non-French locales get a URL here; a French default language leaves url at whatever
		// value it already holds.
		if (!Locale.getDefault().getLanguage().contains("fr")) {
			inspiration.url = "http://www.sample-app.example/e-blog/category/ideas/";
		}
		// webView is assigned here rather than in onCreate, so it stays null until this method
		// runs.
		inspiration.webView = (WebView) inspiration.findViewById(R.id.webview);
		inspiration.webView.loadUrl(inspiration.url);
		inspiration.webView.getSettings().setJavaScriptEnabled(true);
		inspiration.webView.setWebViewClient(new LoadingWebClient(inspiration));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.inspiration);
		progressWheel = (ProgressWheel) findViewById(R.id.inspiration_progress);
		(new WeblinkTask(this)).execute(new String[0]);
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.inspiration_desc), Toast.LENGTH_LONG).show();
		((ImageButton) findViewById(R.id.inspiration_back))
				.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The Back key steps back through web history first and closes the activity only once
		// there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}

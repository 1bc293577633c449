/*
 * Builds one entry page from the Bundle arguments set by newInstance. The title and date go into
 * text views, and the web view either loads the link or renders the stored HTML content against
 * the link. The web view client is given this fragment, and showLoading and hideLoading toggle the
 * progress view that onCreateView looks up.
 */
package com.mivorio.dev393814.app369183;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One entry page: its title and date above a web view that loads the link (OPEN_LINK_IN_APP) or
 * shows the entry's content with the link as base URL (SHOW_RSS_CONTENT).
 */
public final class RSSContentFragment extends Fragment {

	boolean loading = false;
	private View progress;

	/**
	 * The values are stored as fragment arguments rather than fields, so they survive the fragment
	 * being recreated.
	 */
	static RSSContentFragment newInstance(String title, String link, String content, String dateText, LinkAction mode) {
		final Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putString("content", content);
		args.putString("date", dateText);
		args.putSerializable("mode", mode);
		final RSSContentFragment fragment = new RSSContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
		((TextView) view.findViewById(R.id.content_title)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.content_date)).setText(args.getString("date"));
		// The progress view is set only here, so showLoading and hideLoading work only once the
		// view has been created.
		progress = view.findViewById(R.id.content_progress);

		final ExtendedWebView webView = (ExtendedWebView) view.findViewById(R.id.content_web);
		webView.setWebViewClient(new RSSContentWebViewClient(this, (byte) 0));
		// Every mode other than OPEN_LINK_IN_APP renders the content. Using the link as the base
		// URL lets relative links and images in the content resolve against the entry's page.
		if (args.getSerializable("mode") == LinkAction.OPEN_LINK_IN_APP) {
			webView.loadUrl(args.getString("link"));
		} else {
			webView.loadDataWithBaseURL(args.getString("link"), args.getString("content"), "text/html", "utf-8", null);
		}
		return view;
	}

	void showLoading() {
		progress.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		progress.setVisibility(View.GONE);
	}
}

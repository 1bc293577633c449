/*
 * WebViewClient for the content fragment that marks the fragment as loading and shows or hides its
 * indicator as pages start and finish. It also decides where each requested URL goes. Every path
 * of shouldOverrideUrlLoading returns true, so the WebView never navigates on its own. A URL
 * either leaves through an intent or LinkLauncher, or is loaded explicitly with view.loadUrl.
 */
package com.mivorio.dev393814.app369183;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RSSContentWebViewClient extends WebViewClient
{
    final RSSContentFragment fragment;

    private RSSContentWebViewClient(RSSContentFragment fragment)
    {
        this.fragment = fragment;
    }

    RSSContentWebViewClient(RSSContentFragment fragment, byte marker)
    {
        this(fragment);
    }

    public final void onPageFinished(WebView view, String url)
    {
        this.fragment.loading = false;
        this.fragment.hideLoading();
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        this.fragment.loading = true;
        this.fragment.showLoading();
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // tel: links open the dialer; if starting the activity throws, the URL is loaded inside
        // the WebView instead.
        if (url.startsWith("tel:")) {
            try
            {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                this.fragment.startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                view.loadUrl(url);
                return true;
            }
        }
        // mailto, geo and market links go to a VIEW intent, with the same in-WebView fallback on
        // failure.
        if ((url.startsWith("mailto:")) || (url.startsWith("geo:")) || (url.startsWith("market://")))
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.fragment.startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                view.loadUrl(url);
                return true;
            }
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        boolean hasHitTarget = false;
        // A hit-test type other than UNKNOWN means an element such as a link was touched;
        // otherwise the URL simply stays in the WebView.
        if (hitTestResult != null)
            if (hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE)
                hasHitTarget = true;
        if (hasHitTarget)
            try
            {
                // Asset URLs stay in the WebView; anything else goes to LinkLauncher, falling back
                // to the WebView when no activity handles it or any other exception occurs.
                if (URLUtil.isAssetUrl(url))
                {
                    view.loadUrl(url);
                    return true;
                }
                try
                {
                    LinkLauncher.openUrl(view.getContext(), url);
                    return true;
                }
                catch (ActivityNotFoundException e)
                {
                    view.loadUrl(url);
                    return true;
                }
            }
            catch (Exception e)
            {
                view.loadUrl(url);
                return true;
            }
        view.loadUrl(url);
        return true;
    }
}

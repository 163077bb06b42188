package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page of the "url" argument; links open inside it. The page's title goes to the
 * host activity when it is an {@link OnTitleChangedListener}.
 */
public class WebFragment extends Fragment {
    private WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getActivity() instanceof OnTitleChangedListener) {
                    ((OnTitleChangedListener) getActivity()).onTitleChanged(title);
                }
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    /** Whether back may leave the page: when the page has an earlier one, back goes there instead. */
    public boolean isBackAllowed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }
}

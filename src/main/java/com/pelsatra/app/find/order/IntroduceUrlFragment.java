/*
 * Shows one web page in a WebView, with a back control and a back key that leave the page.
 * onCreateView reads the URL from the arguments, binds the views, applies the WebView settings in
 * init and then starts the load in initData. The chrome client shows a loading indicator until
 * progress reaches 100.
 */
package com.pelsatra.app.find.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;

/**
 * The URL comes through the constructor, which also keeps it in the arguments, so a fragment the
 * system recreates through the no-argument constructor loads the same URL.
 */
@SuppressLint("ValidFragment")
public class IntroduceUrlFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;
    String url;

    public IntroduceUrlFragment() {
    }

    public IntroduceUrlFragment(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading the URL from the arguments covers instances recreated through the empty
        // constructor, where the url field starts null.
        url = getArguments().getString("url");
        View view = inflater.inflate(R.layout.introduce_url_layout, container, false);
        // Binding must come before init and initData, because both dereference webview.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void initData() {
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and every partial update shows the indicator again,
                // so it stays up until a callback reports 100.
                if (newProgress == 100) {
                    //隐藏页面进度条
                    hideLoadingIndicator();
                }else {
                    showLoadingIndicator(getString(R.string.default_load_loading));
                }
            }
        });

    }

    private void init() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //拿到焦点
        webview.requestFocusFromTouch();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Several settings are set twice; for each, the later call applies, so wide viewport ends
        // up off while overview mode and zoom stay on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // Cached content is used whenever present, even if expired, and the network is used only
        // when no cache entry exists.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
    }


    @OnClick(R.id.introduce_url_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; with no history left it is not consumed,
        // so the host leaves the page, as the page's back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                //获取是否可以后退
                webview.goBack();//后退
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.pelsatra.app.introduce;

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
 * Lint is silenced because the fragment takes its url through a constructor; that constructor also
 * keeps it in the arguments, so a fragment the system recreates through the no-argument constructor
 * has the same url.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        url = getArguments().getString("url");
        View v = inflater.inflate(R.layout.introduce_url_layout, container, false);
        ButterKnife.bind(this,v);
        init();
        initData();
        return v;
    }

    /**
     * The loading indicator stays shown for every progress value below 100 and is hidden only when
     * progress reaches exactly 100.
     */
    private void initData() {
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress==100){
                    //加载完成,隐藏加载的dialog
                    hideLoadingIndicator();
                }else{
                    //网页正在加载,更新加载的dialog
                    showLoadingIndicator("加载中...");
                }
            }
        });
    }

    /**
     * Later calls override earlier ones: wide viewport ends up off, overview mode and zoom on,
     * JavaScript is set on twice.
     */
    private void init() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.requestFocusFromTouch();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);//支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This only queries the setting and returns a boolean that is discarded; it changes
        // nothing.
        settings.supportMultipleWindows();

        // Cached copies are used even when stale, so a changed page may not appear until the cache
        // is cleared.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
    }

    @OnClick(R.id.introduce_url_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; with no history left it is not consumed, so the host
        // leaves this screen, as the screen's back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();//返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

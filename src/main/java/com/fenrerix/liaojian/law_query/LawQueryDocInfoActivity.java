/*
 * Shows one legal document in a WebView that loads the legalQuery page and, when each page
 * finishes, calls the page's legalQuery.getLegalInfoById with the articleId from the starting
 * intent. The page calls back through the object exposed as "news": it can share, show toasts,
 * close the screen, open an image viewer and report through isLoad whether it handles back itself.
 * While isLoad is true, the back key and the title's left button ask the page to go back instead
 * of finishing.
 */
package com.fenrerix.liaojian.law_query;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsImageInfoActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询详情
 */
public class LawQueryDocInfoActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.news_doc_info;
    }

    private WebView mNewsDocWeb;
    private String webUrl = ApiType.HtmlHost + "htm1/legalQuery.html";
    /**
     * Set by the page through isLoad() and cleared on a load error; it decides whether back goes
     * to the page or closes the screen.
     */
    private boolean isLoad = false;
    public String articleId;
    public List<String> imageUrl = new ArrayList<String>();

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        this.setTitle("法律法规查询详情");
        this.setLeftLayout(this);
        inintView();
    }

    private void inintView() {
        // A missing extra leaves articleId null, which String.valueOf below turns into the text
        // "null".
        articleId = getIntent().getStringExtra("articleId");
        System.out.println("----articleId---" + articleId);
        mNewsDocWeb = (WebView) findViewById(R.id.wb_news_doc_info);
        // JavaScript is needed both for the page and for the javascript: URLs loaded into it.
        mNewsDocWeb.getSettings().setJavaScriptEnabled(true);
        mNewsDocWeb.loadUrl(webUrl);
        mNewsDocWeb.setWebViewClient(new mNewsWebClient());
        // Exposes this activity's @JavascriptInterface methods to the page as window.news.
        mNewsDocWeb.addJavascriptInterface(this, "news");
    }

    class mNewsWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.v("TAG", url);
            // 转义后放入单引号字符串，避免注入脚本
            String safeId = String.valueOf(articleId).replace("\\", "\\\\").replace("'", "\\'");
            mNewsDocWeb.loadUrl("javascript:legalQuery.getLegalInfoById('" + safeId + "')");
            }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Clearing isLoad makes back close the activity once loading has failed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isLoad = false;
        }

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                // The left title button acts like the back key in onBackPressed.
                if (isLoad) {
                    mNewsDocWeb.loadUrl("javascript:legalQuery.onBackKeyDown()");
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponsed(Request req) {
    }

    @JavascriptInterface
    public void GetShare(String title, String imageUrl, String content, String url, String slid) {
        ShareUtil share = new ShareUtil();
        Log.v("TAG", title + "---" + imageUrl + "-----" + content + "------" + url + "-------" + slid);
        share.showShare(mContext, imageUrl, content, title, url, slid,"1",false);
    }

    @JavascriptInterface
    public void showToast(String toast) {
        this.ShowToast(toast);
    }

    @JavascriptInterface
    public void finishActivity() {
        this.finish();
    }

    @JavascriptInterface
    public void isLoad(boolean isload) {
        isLoad = isload;
    }

    @Override
    public void onBackPressed() {
        if (isLoad) {
            mNewsDocWeb.loadUrl("javascript:legalQuery.onBackKeyDown()");
        } else {
            super.onBackPressed();
        }

    }

    @JavascriptInterface
    public void image_InfoUrl(String imageurl,String title) {
        Intent intent = new Intent(mContext, NewsImageInfoActivity.class);
        intent.putExtra("imageUrl", imageurl);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}

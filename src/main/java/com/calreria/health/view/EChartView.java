/*
 * Hosts a WebView that loads a bundled ECharts page from the app's assets and drives its charts by
 * loading javascript: URLs. init loads the page and enables JavaScript. The Show methods then call
 * page functions with the data built into the URL, so they only take effect once the page has
 * finished loading.
 */
package com.calreria.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calreria.health.utils.LogUtils;

import java.util.List;

public class EChartView extends WebView
{
    private static final String TAG = EChartView.class.getSimpleName();

    public EChartView(Context context)
    {
        super(context);

        init();
    }

    public EChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);


        init();
    }

    public void init()
    {
        LogUtils.e(TAG, "init");
        String url = "file:///android_asset/echartWeb/EChart/EChart.html";
        loadUrl(url);

        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);

        WebChromeClient chromeClient = new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100)
                {
                    LogUtils.e(TAG, "加载成功!");
                }

                LogUtils.e(TAG, "newProgress:" + newProgress);
            }
        };


        setWebChromeClient(chromeClient);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        setWebViewClient(new WebViewClient());
    }

    public void ShowLineBarChart(List<String> listTime, List<String> listData)
    {
        // The lists are spliced in through toString, which for the common list types gives a
        // bracketed, comma-separated form. Times [a, b] and data [1, 2] become loadLineChart([a,
        // b],[1, 2]), so the elements appear unquoted in the script.
        String jscontentBar = "javascript:loadLineChart(" + listTime + "," + listData + ")";
        loadUrl(jscontentBar);
    }

    public void ShowLineBarChart2(List<String> listTime, List<String> listData)
    {
        String jscontentBar = "javascript:loadLineChart2(" + listTime + "," + listData + ")";
        loadUrl(jscontentBar);
    }


    public void ShowZoomChart(int nLevel1, int nLevel2, int nLevel3, int nLevel4, int nLevel5)
    {
        // The five integers are formatted straight into the call, so 1,2,3,4,5 gives
        // setClassStrengthTimesChart(1,2,3,4,5).
        String jscontentZoom = String.format("javascript:setClassStrengthTimesChart(%d,%d,%d,%d,%d)", nLevel1, nLevel2, nLevel3, nLevel4, nLevel5);
        loadUrl(jscontentZoom);
    }


}

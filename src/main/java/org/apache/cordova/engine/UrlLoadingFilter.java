/*
 * Decides how a WebView treats a requested URL: getFilterResult tests it against string patterns
 * in a fixed order and either acts and returns true, or returns false without acting. Callbacks
 * clear history and return to the local index page, a new-activity marker starts another activity
 * and records the URL tail in taskUrlList, and close-window finishes the top Cordova activity.
 */
package org.apache.cordova.engine;

import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;

public class UrlLoadingFilter
{
    public static String filter_download = "http://download.appsite.example/";
    public static String filter_callBack_close = "http://callback/close";
    public static String filter_callBack_login = "http://callback/login";
    public static String filter_callBack_newActive = "newactivity";
    public static String filter_Login = "Authorize/authorize";
    public static String filter_CloseWindow = "closewindow";
    public static String nativePage = "file:///android_asset/www/index.html";
    /**
     * Static, so shared by every filter; the new-activity branch fills it and later requests for
     * those URLs load directly.
     */
    public static List<String> taskUrlList = new ArrayList<String>();
	public static String filter_etherscan = "etherscan.io";
	
    private WebView webView;
    private String url;

    public UrlLoadingFilter(WebView view, String url)
    {
        webView = view;
        this.url = url;
    }

    public boolean getFilterResult()
    {
        if (url == null || url.isEmpty())
        {
            return false;
        }
        //download跳过过滤器
        else if (url.contains(filter_download))
        {
            return false;
        }
        //登录授权页直接加载
        else if (url.contains(filter_Login))
        {
            webView.loadUrl(url);
            return true;
        }
        //回调登陆成功后处理
        else if (url.contains(filter_callBack_login))
        {
            String[] sArray = url.split("[?]");
            if (sArray == null || sArray.length < 2)
            {
                return false;
            }
            System.out.println(sArray[0]);
            System.out.println(sArray[1]);
            webView.clearHistory();
            webView.loadUrl(nativePage + "?" + sArray[1]);
            return true;
        }
        //回调关闭处理
        else if (url.contains(filter_callBack_close))
        {
            webView.clearHistory();
            webView.loadUrl(nativePage);
            return true;
        }
        //回调新开界面处理
        else if (url.toLowerCase().contains(filter_callBack_newActive))
        {
            Intent intent = new Intent("com.fendarex.hotchain.TaskActivity");
            // Case-insensitive split: a/NewActivity/b gives a/ and /b, and /b becomes the new
            // activity's url; any other split count starts it with no url extra.
            String[] sArray = url.split("(?i)" + filter_callBack_newActive);
            if (sArray != null && sArray.length == 2)
            {
                String subUrl = sArray[1];
                taskUrlList.add(subUrl);
                intent.putExtra("url", subUrl);
            }
            webView.getContext().startActivity(intent);
            return true;
        }
        //是否在list中，是就直接加载
        else if (taskUrlList.contains(url))
        {
            webView.loadUrl(url);
            return true;
        }
        //回调关闭窗口
        else if (url.contains(filter_CloseWindow))
        {
            List<CordovaActivity> list = CordovaActivity.activities;
            int count = list.size();
            // Finishes the last activity only when exactly two are open, so the first is never
            // closed here; the URL counts as handled either way.
            if (count == 2)
            {
                list.get(count - 1).finish();
            }
            return true;
        }
		//过滤etherscan外链
		else if(url.contains(filter_etherscan))
		{
			return false;
		}
        else
        {
            //http正常协议和本地js协议
            webView.loadUrl(url);
        }
        return true;
    }
}

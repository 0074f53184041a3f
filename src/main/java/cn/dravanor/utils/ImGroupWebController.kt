/*
 * Requests an IM sign from the server, stores the returned sign on the application object, and
 * then creates and configures the shared WebView for the group page. Control runs from
 * requestImSign through the HTTP callback into parseSignResponse, and from there into
 * setupWebView. The context saved by requestImSign is read by those later steps and by the
 * page-finished handler, so requestImSign must run first. When a page finishes loading, a
 * broadcast carrying status 5 is sent.
 */
package cn.dravanor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.dravanor.DravaNorApplication
import cn.dravanor.R

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Controller that fetches the IM sign and sets up the IM group WebView
 */
class ImGroupWebController {
    
    /**
     * Null until requestImSign sets it; while it is null, setupWebView is never reached and no
     * broadcast is sent.
     */
    private var activity: Context? = null
    
    fun requestImSign(hostActivity: Activity) {
        // The WebView and its client outlive the host, so they hold the application instead.
        activity = hostActivity.applicationContext
        val typeList = ArrayList<String>()
        typeList.add("method=getImSign")
        
        // ts is whole seconds, while rid adds a random number to the millisecond clock; the same
        // ts and rid passed to computeSign are sent alongside the sign.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(typeList, ts, rid)
        
        val signObj = JSONObject()
        try {
            signObj.put("ts", ts.toString())
                .put("rid", rid.toString())
                .put("sign", sign)
        } catch (e: JSONException) {
            // Only the stack trace is printed here, and whatever fields were already put are still
            // posted.
            e.printStackTrace()
        }
        
        val bfHttp = activity?.getString(R.string.BF_HTTP)
        val url = "$bfHttp/client/android?method=getImSign"
        
        OkHttpWrapper.postJsonUrl(url, signObj) { responseString ->
            parseSignResponse(responseString)
        }
    }
    
    private fun parseSignResponse(responseString: String) {
        try {
            val rootNode = JSONObject(responseString)
            // A reply carrying an "errors" key is dropped without retry or setup; otherwise only
            // the first element of "data" is read.
            if (!rootNode.has("errors")) {
                val dataNode = rootNode.getJSONArray("data").getJSONObject(0)
                DravaNorApplication.getInstance().setSignature(dataNode.getString("sign"))
                
                // After getting sign, setup WebView
                activity?.let { act ->
                    setupWebView(act)
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON or a missing data or sign key ends here, so no sign is stored and no
            // WebView is built.
            e.printStackTrace()
        }
    }
    
    private fun setupWebView(activity: Context) {
        // Every successful sign reply replaces the application's WebView with a fresh instance.
        DravaNorApplication.getInstance().webView = WebViewScroll(activity)
        
        DravaNorApplication.getInstance().webView?.apply {
            settings.apply {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                javaScriptEnabled = true
                textZoom = 100
                domStorageEnabled = true
                allowFileAccess = true
                defaultTextEncodingName = "utf-8"
                cacheMode = WebSettings.LOAD_DEFAULT
                val currentActivity = activity
                // The theme token is fixed when the WebView is set up, so a later theme change
                // does not update the user agent.
                val nightMode = if (DravaNorApplication.getInstance().isDarkMode(currentActivity)) {
                    ";viewTheme_dark;"
                } else {
                    ";viewTheme_light;"
                }
                userAgentString = "$userAgentString/dravanor_app;3.9.12;Android_${Build.VERSION.RELEASE}$nightMode"
            }
            
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Returning false lets the WebView itself load every link.
                    return false
                }
                
                // This runs once per finished page, so both loads below can each send the
                // broadcast.
                override fun onPageFinished(view: WebView?, url: String?) {
                    this@ImGroupWebController.activity?.let { act ->
                        val intent = Intent()
                        intent.putExtra("status", 5)
                        intent.action = "com.dravanor.grpupchat"
                        act.sendBroadcast(intent)
                    }
                }
            }
            
            addJavascriptInterface(
                DravaNorApplication.getInstance().ImJavascriptInterface(),
                "BFIMJSPostObj"
            )
        }
        
        // The default page is loaded first. When getDomainUrl(1) is non-empty, its value replaces
        // the default host prefix and a second load follows; for example, a value D becomes
        // D/im/group.
        val fId = DravaNorApplication.getInstance().getDomainUrl(1)
        val burl = "https://www.app.example/im/group"
        DravaNorApplication.getInstance().webView?.loadUrl(burl)
        
        if (fId != null && "" != fId) {
            val iurl = burl.replace("https://www.app.example", fId)
            DravaNorApplication.getInstance().webView?.loadUrl(iurl)
        }
    }
}

/*
 * Hosts a bridged WebView that loads the "url" extra and answers requests from the page. Each
 * received title sets the toolbar, with a share button only for the "newsGoToPage" type. On pages
 * whose host matches domainName, or url when domainName is empty, it also puts the signed-in
 * user's token into window.user_token. Page messages sent to "callClientHandler" are parsed into
 * JSData and dispatched by type. Some types open another instance of this activity with a URL
 * built from domainName. Others show a dialog, start login, dial a number or open a map. A
 * ScanEvent either finishes the activity or refreshes the user and reloads the page.
 */
package io.talvilia.client.module.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.WebUtil;
import io.talvilia.client.model.ShareModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.js_web_model.Activitie;
import io.talvilia.client.model.js_web_model.JSData;
import io.talvilia.client.view.popup.SharePopupWindow;
import io.talvilia.client.view.webViewJSBridge.DefaultBridgeHandler;
import io.talvilia.client.view.webViewJSBridge.JsBridgeHandler;
import io.talvilia.client.view.webViewJSBridge.JsCallback;
import io.talvilia.client.view.webViewJSBridge.KBBridgeWebView;

import org.greenrobot.eventbus.Subscribe;

public class JavaScriptWebActivity extends BaseCompatActivity{

    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    KBBridgeWebView webView;


    /**
     * Page loaded at start and the link offered when sharing.
     */
    private String url="";
    OrderUtil orderUtil;
    WebUtil webUtil;
    UserModelInIf userModelInIf;
    SpacesModel currentSpace;
    /**
     * Type name this instance was started with; "newsGoToPage" adds the share icon to the toolbar.
     */
    String type="";
    /**
     * Prefix for the URLs of child pages, and the host that token injection is limited to when it
     * is not empty.
     */
    String domainName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.java_script_web_activity);
        ButterKnife.bind(this);

        orderUtil = OrderUtil.getInstance();
        webUtil = WebUtil.getInstance();
        userModelInIf = UserManager.getUserObject();
        currentSpace = CustomerApplication.getCurrentSpace();

        // All three extras are read once here, so a child page receives its values only through
        // the intent that ActivityManager builds.
        url = getIntent().getStringExtra("url");
        type =getIntent().getStringExtra("type");
        domainName = getIntent().getStringExtra("domainName");
        webView.setDefaultHandler(new DefaultBridgeHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar, and nothing makes it visible again, so later loads
                // in this WebView show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }

                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(!TextUtils.isEmpty(type) && type.equals("newsGoToPage"))
                    initTitleRightAndBack(mToolBar,title,R.drawable.share_icons);
                else
                    initTitleAndBack(mToolBar,title);

                // Runs each time a page reports its title, so every matching page gets the token
                // again, including after a reload.
                if(userModelInIf !=null && userModelInIf.user != null && isDomainPage(view.getUrl())){
                    // The trailing ";1" makes the javascript: URL evaluate to a number instead of
                    // the assigned string, so the WebView keeps the page instead of replacing it
                    // with that string.
                    String token ="window.user_token='"+userModelInIf.user.jwt_token+"';1";
                    String callbackCall = "javascript:" + token;
                    view.loadUrl(callbackCall);
                }
            }
        });
        Log.e(TAG, "url: "+url);
        webView.loadUrl(url);
        registerHandler("callClientHandler");
    }

    /**
     * Compares hosts case-insensitively and ignores scheme, path and query. It returns false when
     * either URL is empty or the page has no host. A null base host also gives false, because
     * equalsIgnoreCase(null) is false.
     */
    private boolean isDomainPage(String pageUrl) {
        String base = TextUtils.isEmpty(domainName) ? url : domainName;
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(base)) return false;
        String pageHost = Uri.parse(pageUrl).getHost();
        String baseHost = Uri.parse(base).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(baseHost);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * With finish set, the screen closes. Otherwise the user object is reread and the page
     * reloads, so onReceivedTitle injects the new token.
     */
    @Subscribe
    public void scanEvent(ScanEvent event){
        if(event.isFinish()){
            finish();
        }else{
            userModelInIf = UserManager.getUserObject();
            webView.reload();
        }
    }

    /**
     * The page calls this handler by name. The handler registered here is the only route from page
     * messages to native actions.
     */
    public void registerHandler(String handlerName) {

        webView.registerHandler(handlerName, new JsBridgeHandler() {
            @Override
            public void handler(String data, JsCallback jsCallback) {
                Log.e(TAG, "registerHandler data: "+data );
                // The JSON must carry a type, which selects the branch below. Phone and map
                // requests also need a data object.
                JSData jsData=new Gson().fromJson(data,JSData.class);

                StringBuffer webUrl = new StringBuffer();
                String title="";
                // Builds domainName + page URL + query. For example, domainName "D", url "/n/5",
                // activityGoToPage, a signed-in user with token T and space id 3 give
                // "D/n/5?user_token=T&space_id=3". newsGoToPage omits the token. The title stays
                // empty for "gotoPage".
                if (jsData.getType().equals("gotoPage") || jsData.getType().equals("newsGoToPage") || jsData.getType().equals("activityGoToPage")){
                    //点击跳转 到 !=登录 、报名、支付 页面
                    if(domainName.contains("?")){
                        // When domainName already holds a '?', the page URL follows the existing
                        // query and new parameters are joined with '&'.
                        webUrl.append(domainName).append(jsData.getUrl()).append("&");
                    }
                    else{
                        webUrl.append(domainName).append(jsData.getUrl()).append("?");
                    }



                    if(jsData.getType().equals("activityGoToPage")){
                        // a guest's page gets no token
                        if(userModelInIf !=null && userModelInIf.user != null){
                            webUrl.append("user_token=");
                            webUrl.append(userModelInIf.user.jwt_token);
                            webUrl.append("&");
                        }
                        title=CustomerApplication.getResString(R.string.activitie_details);
                    }
                    else if(jsData.getType().equals("newsGoToPage")){
                        title=CustomerApplication.getResString(R.string.new_details);
                    }
                    // Every page-type URL ends with the current space id, read from
                    // CustomerApplication when the activity was created.
                    webUrl.append("space_id=");
                    webUrl.append(currentSpace.id);
                }
                else if (jsData.getType().equals("activitySignUp")) {
                    //点击立即报名
                    Log.e(TAG, "  \u70b9\u51fb\u7acb\u5373\u62a5\u540d  ");
                    if(jsData !=null){
                        // Sign-up goes to WebUtil.dialog with the shared OrderUtil and the parsed
                        // data. The early return keeps any new page from opening.
                        webUtil.dialog(JavaScriptWebActivity.this,orderUtil,jsData,"activitySignUp");
                        return;
                    }
                }else if (jsData.getType().equals("printSignUp")) {
                    //打印支付
                    Log.e(TAG, "  \u6253\u5370\u652f\u4ed8  ");

                    if(jsData !=null){
                        webUtil.dialog(JavaScriptWebActivity.this, orderUtil,jsData,"printSignUp");
                        return;
                    }
                }
                else if(jsData.getType().equals("redirectUrl")){
                    //跳转到外网链接
                    Log.e(TAG, "  \u70b9\u51fb\u8df3\u8f6c\u5230\u5916\u7f51\u94fe\u63a5  ");
                    // External links are used as given, with no domainName prefix, token or space
                    // id, and the title stays empty.
                    webUrl.append(jsData.getUrl());

                }
                else if(jsData.getType().equals("needLogin")){
                    //跳转到登录界面
                    Log.e(TAG, "\u767b\u5f55");
                    // Login is opened with login_source "tourists"; a later ScanEvent can reload
                    // this page for the new user.
                    Bundle bundle = new Bundle();
                    bundle.putString("login_source","tourists");
                    ActivityManager.startLoginActivity(JavaScriptWebActivity.this, bundle);

                    return;

                }
                else if(jsData.getType().equals("gotoClientPhone")){
                    //跳转到打电话
                    Log.e(TAG, "  \u70b9\u51fb\u8df3\u8f6c\u6253\u7535\u8bdd  ");
                    Activitie activitie = jsData.getData();
                    // The phone number comes from the message's data object.
                    Utils.getInstance().makePhone(JavaScriptWebActivity.this,activitie.getPhone());
                    return;

                }
                else if(jsData.getType().equals("gotoClientMap")){
                    //跳转到外部地图
                    Log.e(TAG, "  \u70b9\u51fb\u8df3\u8f6c\u5230\u5916\u90e8\u5730\u56fe  ");
                    Activitie activitie = jsData.getData();
                    // Latitude and longitude come from the data object and are passed on
                    // unchanged.
                    webUtil.gotoClientMap(JavaScriptWebActivity.this,activitie.getLatitude(),activitie.getLongitude());
                    return;
                }
                // Branches that do not return, and types matching no branch, reach this point. It
                // starts a new instance, passing domainName and the type so the child can build
                // its own URLs and toolbar.
                ActivityManager.startJavaScriptWebActivity(JavaScriptWebActivity.this,new Intent(),title,webUrl.toString(), domainName, jsData.getType());
            }
        });
    }

    @Override
    public void onTitleTitleRightClick(View v) {
        super.onTitleTitleRightClick(v);

        // a guest shares without a name
        UserModelInIf sharer = UserManager.getUserObject();
        // The title is the sharer's name followed by the share text; with no signed-in user the
        // name part is empty.
        String title=(sharer != null && sharer.user != null ? sharer.user.name : "")+ CustomerApplication.getResString(R.string.news_share);


        // The shared link is this activity's starting url, not the page currently shown after
        // in-page navigation.
        SharePopupWindow sharePopupWindow=new SharePopupWindow(this,CustomerApplication.getResString(R.string.news_share1),title,url);
        new ShareModel();
        sharePopupWindow.initView();
        //底部显示
        sharePopupWindow.showAtLocation((View) findViewById(R.id.refreshLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是返回键，且网页可以后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Back first walks the WebView history and closes the activity only when there is no
            // page to return to.
            webView.goBack();
                    return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Application subclass that sets up process-wide state at startup. It reads the cached privacy
 * consent first, and uses it to decide whether third-party SDKs are fully started or held back. It
 * then registers the network receiver and picks the app typeface. It also pre-warms a Flutter
 * engine and hooks the foreground/background tracker to status reporting. Its many public fields
 * act as shared global state, reached through the static instance that onCreate stores. Helper
 * methods give the current process name, foreground or background checks, and the cached login
 * account.
 */
package com.galvovex.meishan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.baoliao.presenter.BaoliaoPresenter;
import com.galvovex.meishan.base.AppManager;
import com.galvovex.meishan.core.cache.CacheManager;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.imageupload.presenter.CompressUploadImagesPresenter;
import com.galvovex.meishan.network.NetStateReceiver;
import com.galvovex.meishan.newsdetail.service.AudioService;
import com.galvovex.meishan.util.DisplayUtils;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ConfigResponse;
import com.galvovex.meishan.welcome.beans.IPLBSAddressBean;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.galvovex.meishan.welcome.ui.SplashActivity;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.shuwen.analytics.l;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.List;

public class ReaderApplication extends MobApplication {
    private static String logTag = "ReaderApplication";
    public boolean isMoblink = false;
    /** 1-启动页展示  2-启动页未展示或者展示完成*/
    public int isMoblinkSplash = 0;
    public boolean isOpenWebView = false;
    public int thisColumnID = 0;
    public boolean isLogins = false;
    public boolean isLoginOthers = false;
    /**
     * Starts true so that the first onEnterForeground, which comes from the launch itself, is not
     * treated as a return from background.
     */
    private boolean isFirstForeground = true;
    public  static   int siteid=1;//切换site参数
    /** 主URL */
    public String configUrl;
    public String memberCenterServer;

    /**获取掘金ToKen随机设备号*/
    public String deviceIDSource;

    //获取隐私政策
    public  String  privateTitle;
    public  String  privateText;
    public  String  privateUpdateVersion;
    public int screenWidth, screenHeight;

    /** 分享邀请码 */
    public String inviteCode;
    //商城URL
    public String mallUrl;
    /**闭屏公告内容*/
    public  String  closeAppContent;
    /** 闭屏公告标题 */
    public  String  closeAppTitle;
    public static boolean isManualFlush=false;

    //缓存类
    public CacheManager mCache;
    //频道缓存类
    public ColumnCache mCacheColumns;
    //配置文件实体类
    public ConfigResponse configresponse;
    /**全局上下文*/
    public  static  ReaderApplication  applicationContext;
    //app种的Presenter
    public BaoliaoPresenter  baoliaoPresenterIml;//报料
    public CompressUploadImagesPresenter  compressUploadImagesPresenterIml;//压缩上传图片帮助类
    /**是否通过隐私政策*/
    public  String  isPprove;
    /**定位对象*/
    public LocationHelper locationUtil;
    /**App版本号*/
    public String appVersionName;
    public AudioService.AudioBinder audioBinder;

    public FlutterView flutterView; //Flutter引擎视图
    public FlutterEngine flutterEngine; //Flutter引擎对象

    /**单独点击栏目时 栏目的ID 用于图片裁剪标签*/
    public   static   int  homeCurrentLocationId;public int currentFlutterID;
    /**首页定位栏目信息*/
    public   static ColumnClassifyResponse.ColumnBean  homeLocationColumn;
    public volatile static IPLBSAddressBean iplbsAddressBean;
    public volatile boolean isDarkMode = false;
    public volatile boolean isMonitorTimerFinished = false; //是否已经唤醒Activity
    public volatile boolean isMonitorTimerFronmBackground = false;
    public volatile boolean isExistsHome = false;

    public volatile boolean is_downloading_newversion = false;
    public boolean isSavedInstanceStateData = false;
    public boolean isFirstOpen = false;
    public boolean isFirstapplinkOpen = false;
    private Typeface typeface;
    private String textBoldSetting = "1";//文字加粗设置，默认为1
    public   String    currentTopAcvitiyName="";//当前最顶部的Activity 名称
    //图片审核敏感词
    public boolean isAuditingPic=false;//是否正在审核
    public   String    AuditingPic="";  //审核后的路径
    public   String    originPic="";//审核之前的路径

    //用户名称审核敏感词
    public boolean isAuditingName=false;//是否正在审核
    public   String    AuditingName="";  //审核后的名称
    public   String    originName="";//审核之前的名称

    // tag 名称对应的音频的地址
    public HashMap<String,String> audioMapData = null;

    //网络状态监听标志
    public boolean isRegisterNetworkFlag = false;
    //是否同意隐私政策
    public boolean isAgreePrivacy = false;
    //各SDK初始化
    public boolean isInitedSDK = false;
    public boolean isInitedSDK_GeTui=false;//个推初始化标记
    //讯飞初始化
    public void  initXunfeiSDK(){
        // Speech starts only after consent and when the isShowSpeechTSS resource equals "1",
        // ignoring case. Otherwise no utility is created, and the speech SDK stays unused.
        if(isAgreePrivacy && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSpeechTSS))){
            SpeechUtility.createUtility(ReaderApplication.this, "appid=" + getString(R.string.app_id));
        }
    }

    public void initTbsSdk(){
        // These loader options are set before initX5Environment is called at the end of this
        // method.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                Logger.debug("app"," onViewInitFinished is " +arg0);
            }
        };
        // The listener only logs download and install progress of the X5 kernel.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Logger.info("app","onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.info("app","onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.info("app","onDownloadProgress:"+i);
            }
        });

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    /**初始化MobLink*/
    public  void  initMobSDK(){
        // The restore listener is set right after init, so deep-link scenes go to
        // MobLinkRestoreListener.
        MobSDK.init(this);
        MobLink.setRestoreSceneListener(new MobLinkRestoreListener());

    }
    //友盟初始化
    public void initUMengSDK() {
        // With consent, this does the full init and turns on legacy automatic page collection.
        // Without consent, only preInit is called, and no full init happens at this point.
        if (isAgreePrivacy)
        {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        } else  {
            UMConfigure.preInit(this, null, null);
        }
    }

    /**
     *  获取当前进程名称
     *
     */
    public static String getProcessName(Context context) {
        // Returns null for a null context, when no running process has this pid, or when the
        // lookup throws.
        if (context == null) return null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setWebViewDataDirectorySuffix(Context context) {
        // From Android P on, WebView data cannot be shared between processes of one app. So any
        // process whose name differs from the package name gets its own suffix. The main process,
        // whose name equals the package, keeps the default directory.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = context.getPackageName();
            if (!packageName.equals(processName)){
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
    /**
     * 实例化对象
     */
    @Override
    public void onCreate() {
        // Set before the SDK setup so the static instance is available while it runs.
        applicationContext=(ReaderApplication) getApplicationContext();
        //先取本地隐私政策
        mCache = CacheManager.get(ReaderApplication.this);
        // Consent counts only when the cached value is exactly "true". A missing, empty or any
        // other value leaves isAgreePrivacy and isInitedSDK false.
        isPprove = mCache.getAsString("cache_private_where_or_not_approve");
        if (StringUtils.isEmpty(isPprove) || !"true".equals(isPprove)) {
            isAgreePrivacy = false;
            isInitedSDK = false;
        }else {
            isAgreePrivacy = true;
            isInitedSDK = true;
        }
        // UMeng and speech setup run before super.onCreate, and both depend on the consent flag
        // just computed.
        initUMengSDK();   //友盟SDK
        com.zzhoujay.richtext.RichText.initCacheDir(this);
        com.zzhoujay.richtext.RichText.debugMode = false;
        initXunfeiSDK();
        super.onCreate();
        if(applicationContext==null){
            applicationContext=(ReaderApplication) getApplicationContext();
        }
       setWebViewDataDirectorySuffix(this);//多进程时设置WebView数据目录后缀
        // The consent result is reported to MobSDK in both cases, before initMobSDK can run below.
        MobSDK.submitPolicyGrantResult(isAgreePrivacy, null);
        // Without consent, these SDKs and location are skipped and X5 is told to avoid sensitive
        // APIs. isInitedSDK was already set to match this choice.
        if (isAgreePrivacy) {
            initShuWenSDK();
            initTbsSdk();
            initMobSDK();
            initYouzanSDK();
            if(getResources().getBoolean(R.bool.open_location_permission))
            {
                locationUtil=new LocationHelper(ReaderApplication.this);
                locationUtil.startLocation();//初始化自动定位
            }

        }else {
            QbSdk.disableSensitiveApi();
        }
        //注册监听网络状态
        NetStateReceiver.register(ReaderApplication.this);
        textBoldSetting = getResources().getString(R.string.isAllTextBold);
        //字体样式 从asset文件夹里获取字体
        if (!StringUtils.isEmpty(getResources().getString(R.string.font_name))) {
            try {
                typeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/" + getResources().getString(R.string.font_name));
           } catch (Exception e) {
                if (textBoldSetting != null && textBoldSetting.equals("0")) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.DEFAULT;
                }
             }
        } else {
            if (textBoldSetting != null && textBoldSetting.equals("0")) {
                typeface = Typeface.DEFAULT_BOLD;
            } else {
                typeface = Typeface.DEFAULT;
            }
        }


        mCacheColumns = ColumnCache.get(this);
        initFlutterEngine();

        Logger.verbose(logTag, "" + logTag + "-onCreate-");
        // The tracker registers here, so it counts only activity starts from this point on. Both
        // callbacks set AppStatus.isBackground. When the isOpenForce resource is true, they also
        // report app_foreground or app_background through StatPresenter.
        AppLifecycleTracker.getInstance(this).setListener(new AppLifecycleTracker.ForegroundListener() {

            @Override
            public void onEnterForeground() {
                // The launch's own first foreground event is skipped. Only a later return from
                // background is logged and reported.
                if (!isFirstForeground) {
                    Logger.info(applicationContext.getPackageName(), "切换到前台");
                    com.galvovex.meishan.common.AppStatus.getInstance().isBackground = false;
                    if(getResources().getBoolean(R.bool.isOpenForce)){
                        new StatPresenter().report("app_foreground","");
                    }
                }
                isFirstForeground = false;
            }

            @Override
            public void onEnterBackground() {
                Logger.info(applicationContext.getPackageName(), "切换到后台");
                com.galvovex.meishan.common.AppStatus.getInstance().isBackground = true;
                if(getResources().getBoolean(R.bool.isOpenForce)){
                    new StatPresenter().report("app_background","");
                }
            }
        });

        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);

        // If the package lookup throws, appVersionName stays null and the error is only printed.
        try {
            PackageManager pm= getPackageManager();
            String packageName=getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName,0);
            appVersionName= pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFlutterEngine(){
        try {
            // The guard makes repeated calls do nothing. The new engine starts the default Dart
            // main entrypoint at once. Any exception is only printed, which can leave
            // flutterEngine null.
            if (flutterEngine == null) { //确保只有一次创建
                flutterEngine = new FlutterEngine(this);
                //默认初始化后调用main dart方法
                flutterEngine.getDartExecutor().executeDartEntrypoint(
                        DartExecutor.DartEntrypoint.createDefault()
                );
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Finishes the activities AppManager holds, then ends the process with status 0.
     */
    public  void  exitApp() {
        AppManager.getAppManager().finishAllActivity();
        System.exit(0);
    }

    /**
     * Returns the instance stored in onCreate, or null if onCreate has not run yet.
     */
    public static ReaderApplication getInstace() {
        return applicationContext;
    }

    /**
     * Looks at one task only, the top one. Returns true only when that task's top activity belongs
     * to this package, and false for an empty task list.
     */
    public boolean isAppOnForeground3(Context context){
        ActivityManager activityManager= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =activityManager.getRunningTasks(1);
        if(runningTaskInfos.size()>0){
            String packageName =runningTaskInfos.get(0).topActivity.getPackageName();
            if(!StringUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageName) && packageName.equals(this.getPackageName())){
                return true;
            }
        }
        return false;
    }
    /**
     * Looks for the process whose name equals the package name. Returns true only when its
     * importance is IMPORTANCE_BACKGROUND. Any other importance, or no matching process, gives
     * false.
     */
    public boolean isRunBackground(Context context){
        boolean isRun=false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if(appProcess.processName.equals(context.getPackageName())){
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    //这个应用程序处于后台
                    isRun= true;
                }else {
                    isRun=false;
                }
                break;
            }
        }
        return isRun;
    }

    /**
     * Every restored scene opens SplashActivity. The other two callbacks only log the scene's path
     * and params.
     */
    class MobLinkRestoreListener implements RestoreSceneListener {
        @Override
        public Class<? extends Activity> willRestoreScene(Scene scene){
            Logger.debug("MobLinkScheme", "=========SplashonReturnSceneData===========>"+ scene.getPath());
            return SplashActivity.class;
        }
        @Override
        public void notFoundScene(Scene scene) {
            Logger.debug("MobLinkScheme", "willRestoreScene ----application----> " + scene.getParams().toString());
            Logger.debug("MobLinkScheme", "=========notFoundScenenotFoundScene===========>"+ scene.getPath());
        }
        @Override
        public void completeRestore(Scene scene) {
            Logger.debug("MobLinkScheme", "willRestoreScene ----application----> " + scene.getParams().toString());
            Logger.debug("MobLinkScheme", "=========completeRestorecompleteRestore===========>"+ scene.getPath());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext, so the base context is already
        // attached when secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        Logger.verbose(logTag, "" + logTag + "-onLowMemory-");
        // On a low-memory signal, the app ends its own process instead of trimming caches.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();

    }

    /**
     * Parses the cached "login" entry into an Account. Returns null when nothing is cached or the
     * text is blank. When a parsed account has a null sid, the entry is removed and null is
     * returned, so the next call finds no cache.
     */
    public Account getAccountInfo() {// 获取登录用户的信息
        Account accInfo = null;
        String cacheData = mCache.getAsString("login");
        if (cacheData != null && !cacheData.trim().equals("")) {
            accInfo = Account.objectFromData(cacheData);
        }

        // 登录信息无效时清除缓存
        if (accInfo != null && accInfo.getSid() == null) {
            mCache.remove("login");
            accInfo = null;
        }
        return accInfo;
    }



    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Shuwen 初始化
     */
    public void initShuWenSDK() {
        // Shuwen analytics starts only when both news_analytics_upload_immediately and
        // use_news_analytics are true.
        if (getResources().getBoolean(R.bool.news_analytics_upload_immediately)
                && getResources().getBoolean(R.bool.use_news_analytics)) {
            l.o(this);
        }
    }

    /**
     * 有赞sdk初始化
     */
    public void initYouzanSDK(){
        // Youzan starts only when its switch resource is true. It uses the client id from
        // resources and the X5 web adapter.
        if(getResources().getBoolean(R.bool.youzan_sdk_init_switch)){
            YouzanSDK.init(ReaderApplication.this, getResources().getString(R.string.youzanClientId),new YouZanSDKX5Adapter());
        }
    }
}

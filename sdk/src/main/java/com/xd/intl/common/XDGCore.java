/*
 * Initializes the SDK core from a single Activity in several steps, then exposes sharing, push,
 * report, tracking and store-review calls that depend on that setup. init reads XDG_info.json from
 * assets and prepares resources, preferences, GUID, local stores and Skynet. It then starts an
 * async chain: the Google ads id is fetched, then IP-based region info, and then an event is
 * pushed into serverConfigRequestPS. The listener for that event fetches the server configuration
 * on the main thread, falling back to a cached copy. With a configuration in hand, initSdkConfig
 * builds the ComponentConfig and starts TapSDK, the trackers, the optional account and payment
 * modules, and sharing. mWeakRefActivity, xdgInfo and componentConfig are shared by every public
 * method, so report and setLanguage need a completed init first.
 */
package com.xd.intl.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tapsdk.bootstrap.TapBootstrap;
import com.taptap.reactor.Observable;
import com.taptap.reactor.functions.Action1;
import com.taptap.reactor.functions.Func1;
import com.taptap.reactor.rxandroid.schedulers.AndroidSchedulers;
import com.taptap.reactor.schedulers.Schedulers;
import com.taptap.reactor.subjects.PublishSubject;
import com.taptap.skynet.Skynet;
import com.tds.common.entities.TapConfig;
import com.tds.common.entities.TapDBConfig;
import com.tds.common.isc.IscException;
import com.tds.common.isc.IscServiceManager;
import com.tds.common.tracker.TdsTrackerConfig;
import com.tds.common.tracker.TdsTrackerManager;
import com.xd.intl.common.base.AbstractSubscriber;
import com.xd.intl.common.base.Lang;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDGAccessToken;
import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.CallbackStub;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.component.share.TDSGlobalShareComponent;
import com.xd.intl.common.component.share.XDGShareCallback;
import com.xd.intl.common.config.ComponentConfig;
import com.xd.intl.common.config.TDSConfig;
import com.xd.intl.common.config.XDGServerConfig;
import com.xd.intl.common.constants.Constants;
import com.xd.intl.common.entities.XDGInfo;
import com.xd.intl.common.firebase.FirebaseConfig;
import com.xd.intl.common.global.GlobalConfigStore;
import com.xd.intl.common.global.GlobalLocalConfig;
import com.xd.intl.common.global.GlobalUserStore;
import com.xd.intl.common.model.FetchServerConfigRequestAction;
import com.xd.intl.common.net.HostManager;
import com.xd.intl.common.net.rest.ApiHelper;
import com.xd.intl.common.net.service.IpApiService;
import com.xd.intl.common.net.service.TDSGlobalCoreService;
import com.xd.intl.common.tracker.XDGTrackerManager;
import com.xd.intl.common.utils.ActivityUtils;
import com.xd.intl.common.utils.DeviceUtils;
import com.xd.intl.common.utils.FileUtils;
import com.xd.intl.common.utils.GUIDHelper;
import com.xd.intl.common.utils.GoogleAdsIdUtils;
import com.xd.intl.common.utils.HttpUtils;
import com.xd.intl.common.utils.LocationUtil;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.utils.SP;
import com.xd.intl.common.utils.TDSLogger;
import com.xd.intl.common.utils.TapInitHelper;
import com.xd.intl.common.widget.ReportDialogFragment;
import com.xd.intl.common.widget.TDSToastManager;
import com.xd.intl.common.widget.WebViewDialogFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements AbstractTDS; a single instance keeps the activity, parsed asset info and
 * server-derived config across calls.
 */
class XDGCore extends AbstractTDS {

  /**
   * Only these two module names are recognized by isModuleLoaded; any other name reports false.
   */
  private static final String MODULE_ACCOUNT = "xdg_module_account";
  private static final String MODULE_PAYMENT = "xdg_module_payment";

  /**
   * Maps a module name to a boolean key in the app manifest's meta-data. A missing key reads as
   * false through Bundle.getBoolean. A missing package or a null metaData bundle throws, and that
   * is logged and also treated as not loaded.
   */
  private boolean isModuleLoaded(Activity activity, String module) {
    String key;
    if (MODULE_ACCOUNT.equals(module)) {
      key = "com.xd.intl.account.loader";
    } else if (MODULE_PAYMENT.equals(module)) {
      key = "com.xd.intl.payment.loader";
    } else {
      return false;
    }
    try {
      return activity.getApplication().getPackageManager()
          .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData
          .getBoolean(key);
    } catch (Exception e) {
      TDSLogger.e("isModuleLoaded error: " + e.getMessage());
      return false;
    }
  }

  /**
   * Links region lookup to config fetch: fetchRegionInfo emits one action once the region is
   * resolved, and the listener attached in initListenAction reacts to it. releaseSubject completes
   * it after a successful init, so emissions after that reach no listener.
   */
  private final PublishSubject<FetchServerConfigRequestAction> serverConfigRequestPS =
      PublishSubject.create();

  /**
   * Stays null until the first init call, so it also guards against subscribing the config
   * listener more than once.
   */
  private Application app;

  /**
   * Held weakly so the SDK does not keep the Activity alive; callers use get() directly, so the
   * activity must still exist when they run.
   */
  private WeakReference<Activity> mWeakRefActivity;
  private XDGInfo xdgInfo;
  private String clientId;
  private ComponentConfig componentConfig;
  /**
   * Volatile because it is written in a main-thread network callback and may be read from other
   * threads through isInitialized.
   */
  private volatile boolean initialized = false;

  public XDGCore() {}

  @Override public boolean isInitialized() {
    return initialized;
  }

  /**
   * Res is switched to the new locale before the check, so the locale has already changed even
   * when the exception is thrown for a missing global config.
   */
  @Override public void setLanguage(int lang) {
    Res.INSTANCE.init(app, Lang.langDefToLocale(lang));

    if (GlobalConfigStore.INSTANCE.getGlobalConfig() == null) {
      throw new IllegalArgumentException("you need be init before set language!");
    }
  }

  /**
   * Runs once a server configuration exists. It starts TapSDK, the core tracker, the optional
   * account module, sharing, the optional payment module and the network tracker, in that order.
   */
  private void initOtherComponent(TDSConfig config, ComponentConfig componentConfig,
      Activity activity) {
    try {
      if (xdgInfo.tapSdkConfig != null) {
        String channel = xdgInfo.tapSdkConfig.tapDBChannel;
        String realChannel = xdgInfo.channel;
        // Channel precedence: tapDBChannel, then xdgInfo.channel, then "". For example, an empty
        // tapDBChannel with channel "gp" gives "gp".
        if (TextUtils.isEmpty(channel)) {
          if (!TextUtils.isEmpty(realChannel)) {
            channel = realChannel;
          } else {
            channel = "";
          }
        }
        TapDBConfig tapDBConfig = new TapDBConfig();
        tapDBConfig.setEnable(xdgInfo.tapSdkConfig.enableTapDB);
        tapDBConfig.setChannel(channel);
        TapConfig tapConfig = new TapConfig.Builder().withAppContext(componentConfig.context())
            .withRegionType(2)
            .withClientId(xdgInfo.tapSdkConfig.clientId)
            .withClientToken(xdgInfo.tapSdkConfig.clientToken)
            .withServerUrl(xdgInfo.tapSdkConfig.serverUrl)
            .withTapDBConfig(tapDBConfig)
            .build();
        // If the bootstrap class is missing at runtime, NoClassDefFoundError sends the same
        // TapConfig to the helper's alternative init path.
        try {
          TapBootstrap.init(activity, tapConfig);
        } catch (NoClassDefFoundError e) {
          TapInitHelper.initTapSDKOther(activity, tapConfig);
        }
      }
    } catch (Throwable e) {
      TDSLogger.e(e.getMessage());
    }

    XDGTrackerManager.getInstance()
        .init(activity, config,
            (Application) componentConfig.context().getApplicationContext(), xdgInfo);

    // The module is registered with the ISC manager by class name and then told to init. A missing
    // class or ISC error is logged, and sharing and payment still proceed.
    if (isModuleLoaded(activity, MODULE_ACCOUNT)) {
      try {
        IscServiceManager.register(Class.forName("com.xd.intl.account.IscXDGAccountService"));
        IscServiceManager.service("XDGAccount").method("init").call(activity);
        TDSLogger.i("XDGCore init account module success");
      } catch (ClassNotFoundException | IscException e) {
        TDSLogger.e("XDGCore init account module failed: " + e.getMessage());
      }
    }

    // The Facebook client id comes from the server-provided TDSConfig, not from the asset file.
    TDSGlobalShareComponent.INSTANCE.init(activity, componentConfig.config().facebookClientId);

    if (isModuleLoaded(activity, MODULE_PAYMENT)) {
      try {
        IscServiceManager.register(Class.forName("com.xd.intl.payment.IscXDGPaymentService"));
        IscServiceManager.service("XDGPayment").method("init").call(activity);
        TDSLogger.i("XDGCore init payment module success");
      } catch (ClassNotFoundException | IscException e) {
        TDSLogger.e("XDGCore init payment module failed: " + e.getMessage());
      }
    }

    initTrackerManager(activity);
  }

  /**
   * SP is initialized here as well in case it has not been. A null tapSdkConfig raises a
   * NullPointerException inside the try, which is logged, and no tracker is registered.
   */
  private void initTrackerManager(Activity activity) {
    if (!SP.inited()) {
      SP.initialize(activity);
    }
    try {
      TdsTrackerManager.registerTracker(new TdsTrackerConfig.Builder().withTrackerType(2)
          .withAccessKeyId(xdgInfo.tapSdkConfig.clientId)
          .withAccessKeySecret(xdgInfo.tapSdkConfig.clientToken)
          .withEndPoint("openlog.tap.io")
          .withProjectName("tds")
          .withLogStore("sdk-network")
          .withSdkVersion(6000005)
          .withSdkVersionName("6.0.5")
          .build(app.getApplicationContext()));
    } catch (Exception ex) {
      TDSLogger.e(ex.getMessage());
    }
  }

  /**
   * A first call sets up local state synchronously. The outcome is reported later through
   * tdsInitCallBack, from the server-config callback on the main thread.
   */
  @Override public void init(final Activity activity, final XDGInitCallback tdsInitCallBack) {

    // Repeat calls after success are rejected at once. After a failed attempt initialized is still
    // false, so init can run again.
    if (initialized) {
      tdsInitCallBack.initCallback(false, "sdk has been initialized. ");
      return;
    }

    // A new weak reference is created only when the activity differs from the one already held.
    if (mWeakRefActivity == null || mWeakRefActivity.get() != activity) {
      mWeakRefActivity = new WeakReference<>(activity);
    }

    HostManager.app = activity.getApplication();

    // Load initialization parameters
    Gson gson = new GsonBuilder().create();
    // Every later step reads xdgInfo, including clientId, channel, TapSDK, Twitter and LINE
    // settings, so this asset file must be present and parse.
    String infoString = FileUtils.getJsonFromAssetsFile(activity, "XDG_info.json");
    xdgInfo = gson.fromJson(infoString, XDGInfo.class);

    // This block runs only on the first call. Later calls keep the first listener, which holds the
    // callback passed in that first call.
    if (this.app == null) {
      // init Resource.
      this.app = activity.getApplication();
      // Resources start in the ZH_CN locale until setLanguage is called.
      Res.INSTANCE.init(activity, Lang.langDefToLocale(Lang.ZH_CN));

      if (!SP.inited()) {
        SP.initialize(activity);
      }

      initListenAction(activity, tdsInitCallBack);
    }

    // clientId is reused by GUIDHelper and Skynet here, and later as the client_id report
    // parameter.
    clientId = xdgInfo.clientId;
    GUIDHelper.INSTANCE.init(activity.getApplicationContext(),
        clientId);
    GlobalLocalConfig.INSTANCE.init(activity);
    GlobalUserStore.INSTANCE.init();

    // A locally derived region is set first, so getRegionInfo has a value before the IP lookup
    // replaces it.
    GlobalConfigStore.INSTANCE.setCurrentRegionInfo(LocationUtil.getLocalLocationParam(activity));

    // Skynet must be set up before fetchRegionInfo, because that chain and the config fetch both
    // get their services from it.
    ApiHelper.initSkynet(activity.getApplicationContext(), clientId, xdgInfo.channel);

    fetchRegionInfo();
  }

  private void initListenAction(final Activity activity,
      final XDGInitCallback sdkInitCallBack) {

    // The config fetch runs on the main thread. An error reaching the subject is rethrown as a
    // RuntimeException rather than reported through the callback.
    serverConfigRequestPS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FetchServerConfigRequestAction>() {
      @Override
      public void call(FetchServerConfigRequestAction fetchServerConfigRequestAction) {
        fetchServiceConfigData(activity, sdkInitCallBack);
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        throw new RuntimeException(throwable);
      }
    });
  }

  /**
   * The ads id result is not used; flatMap only makes the IP lookup wait for it. Work runs on the
   * io scheduler and results come back on the main thread.
   */
  private void fetchRegionInfo() {
    GoogleAdsIdUtils.fetchGoogleAdsIdAsync(mWeakRefActivity.get())
        .flatMap(new Func1<String, Observable<String>>() {
          @Override public Observable<String> call(String adsId) {
            return Skynet.getService(Constants.AUTO_RECOGNIZE_IP_ADDRESS_RETROFIT_NAME, IpApiService.class).getAreaInformation();
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AbstractSubscriber<>(new CallbackStub<String>() {

          @Override public void onStart() {
            super.onStart();
            // The loading indicator shown here is dismissed only in fetchServiceConfigData's
            // callback, after the server config request finishes.
            TDSToastManager.instance().showLoading(mWeakRefActivity.get());
          }

          @Override public void onCallback(String s, XDGError tdsError) {
            initCurrentRegionInfo(s, tdsError);
            // The action is emitted whether or not the IP lookup failed, so the config fetch
            // always follows region resolution.
            serverConfigRequestPS.onNext(new FetchServerConfigRequestAction());
          }
        }));
  }

  private void fetchServiceConfigData(final Activity activity,
      final XDGInitCallback sdkInitCallBack) {
    // The server config request runs on a new thread and is observed on the main thread, where
    // initSdkConfig and the callback run.
    Skynet.getService(Constants.RETROFIT_NAME, TDSGlobalCoreService.class)
        .fetchTDSCoreConfig()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new AbstractSubscriber<>(new CallbackStub<XDGServerConfig>() {
                @Override public void onStart() {
                  super.onStart();
                }

                @Override public void onCallback(XDGServerConfig o, XDGError e) {
                  TDSToastManager.instance().dismiss();
                  TDSConfig tdsConfig = null;

                  if (o != null) {
                    tdsConfig = o.getConfigs();
                  }

                  // A network error or a response without configs falls back to the cached config.
                  // For example, when offline with a config saved by an earlier success, init
                  // still succeeds using that copy.
                  if (tdsConfig == null || e != null) {
                    XDGServerConfig config =
                        GlobalLocalConfig.INSTANCE.getLocalServerConfig();
                    if (config != null) {
                      tdsConfig = config.getConfigs();
                      if(tdsConfig != null){
                        initSdkConfig(activity, tdsConfig);
                        initialized = true;
                        if (sdkInitCallBack != null) {
                          sdkInitCallBack.initCallback(true, "");
                        }

                        // The subject is completed on the cached path too, so a later emission
                        // cannot trigger a second fetch.
                        releaseSubject();
                        return ;
                      }
                    }

                    // This is reached when there is neither a usable network config nor a cached
                    // one; the message includes the error text and details when there is an error.
                    String errorTips =
                        "init sdk failed: " + (e != null ? e.getMessage() : null) + ", detail: "
                            + (e != null ? e.getDetailDebugMsg() : null) + ", obj : " + tdsConfig;
                    initialized = false;
                    if (sdkInitCallBack != null) {
                      sdkInitCallBack.initCallback(false, errorTips);
                    }
                    return;
                  }

                  initSdkConfig(activity, tdsConfig);

                  // The config is saved only after a successful network fetch, which feeds the
                  // fallback above on later launches.
                  GlobalLocalConfig.INSTANCE.saveServerConfig(o);

                  initialized = true;
                  if (sdkInitCallBack != null) {
                    sdkInitCallBack.initCallback(true, "");
                  }
                  //dispose subscription.
                  releaseSubject();
                }
            }));
  }

  /**
   * The share overloads use the held activity and differ only in the content added before
   * share(toPlatform, callback).
   */
  @Override public void share(int toPlatform, String link, XDGShareCallback callback) {
    TDSGlobalShareComponent.INSTANCE.share(mWeakRefActivity.get())
        .addUri(link)
        .share(toPlatform, callback);
  }

  @Override
  public void share(int toPlatform, String uri, String message, XDGShareCallback callback) {
    TDSGlobalShareComponent.INSTANCE.share(mWeakRefActivity.get())
        .addDescription(uri, message)
        .share(toPlatform, callback);
  }

  @Override public void share(int toPlatform, Bitmap bitmap, XDGShareCallback callback) {
    TDSGlobalShareComponent.INSTANCE.share(mWeakRefActivity.get())
        .addBitmap(bitmap)
        .share(toPlatform, callback);
  }

  @Override public void share(int toPlatform, Uri imageUri, XDGShareCallback callback) {
    TDSGlobalShareComponent.INSTANCE.share(mWeakRefActivity.get())
        .setImageUri(imageUri)
        .share(toPlatform, callback);
  }

  /**
   * With no current user, or when reading the user throws, userId stays empty and nothing is
   * changed.
   */
  @Override public void setCurrentUserPushServiceEnable(boolean enable) {
    String userId = "";
    try {
      XDGUser currentUser = GlobalUserStore.INSTANCE.getXDGUser();
      if (currentUser != null) {
        userId = String.valueOf(currentUser.getId());
      }
    } catch (Exception e) {
      TDSLogger.e(e.getMessage());
      e.printStackTrace();
    }

    if (!TextUtils.isEmpty(userId)) {
      FirebaseConfig.getInstance().enableFirebaseMessage(userId, enable);
    }
  }

  /**
   * This returns false when there is no current user, without asking Firebase.
   */
  @Override public boolean isCurrentUserPushServiceEnable() {
    String userId = "";
    try {
      XDGUser currentUser = GlobalUserStore.INSTANCE.getXDGUser();
      if (currentUser != null) {
        userId = String.valueOf(currentUser.getId());
      }
    } catch (Exception e) {
      TDSLogger.e(e.getMessage());
      e.printStackTrace();
    }
    return !TextUtils.isEmpty(userId) && FirebaseConfig.getInstance().isFirebaseMessageEnabled(userId);
  }

  /**
   * Builds a report page URL from reportUrl in the server config, so it needs a completed init;
   * componentConfig is null before that.
   */
  @Override public void report(String server, String role_id, String role_name, String user_id) {
    Uri reportU = Uri.parse(componentConfig.config().reportUrl);

    Set<String> keySet = reportU.getQueryParameterNames();

    final Map<String, String> paramsMap = new HashMap<>();
    // Empty arguments are left out, and retainAll later drops any key not named in reportUrl's
    // query.
    if (!TextUtils.isEmpty(clientId)) paramsMap.put("client_id", clientId);
    if (!TextUtils.isEmpty(server)) paramsMap.put("server_id", server);
    if (!TextUtils.isEmpty(role_id)) paramsMap.put("role_id", role_id);
    if (!TextUtils.isEmpty(role_name)) paramsMap.put("role_name", role_name);
    if (!TextUtils.isEmpty(componentConfig.config().region)) {
      paramsMap.put("region", componentConfig.config().region);
    }
    // Only the token's kid is sent, under the access_token name.
    if (GlobalUserStore.INSTANCE.getAccessToken() != null) {
      XDGAccessToken token = GlobalUserStore.INSTANCE.getAccessToken();
      if (token != null) {
        paramsMap.put("access_token", token.getKid());
      }
    }
    // The stored user's id takes priority, and the user_id argument is used only when no user is
    // logged in.
    if (GlobalUserStore.INSTANCE.getXDGUser() != null) {
      paramsMap.put("user_id", String.valueOf(GlobalUserStore.INSTANCE.getXDGUser().getId()));
    } else {
      paramsMap.put("user_id", user_id);
    }

    paramsMap.put("sdk_ver", "6.0.5");
    paramsMap.put("sdk_lang", Lang.langToSimpleLocal(Res.INSTANCE.getLang()));
    paramsMap.put("app_ver", "");
    paramsMap.put("app_ver_code", "");
    paramsMap.put("res", DeviceUtils.getScreenResolution(mWeakRefActivity.get()));
    paramsMap.put("cpu", DeviceUtils.getCpuInfo());
    paramsMap.put("mem", DeviceUtils.getTotalRAM());
    paramsMap.put("pt", "Android");
    paramsMap.put("os", DeviceUtils.getOSVersion());
    paramsMap.put("brand", DeviceUtils.getDeviceName());
    paramsMap.put("mod", android.os.Build.MODEL);
    paramsMap.put("game_name",
        TextUtils.isEmpty(componentConfig.config().gameName) ? "" : componentConfig.config().gameName);

    // Keep exactly the parameters that reportUrl's query names.
    paramsMap.keySet().retainAll(keySet);

    Uri gSiteUrl = new Uri.Builder().scheme(reportU.getScheme())
        .authority(reportU.getAuthority())
        .path(reportU.getPath())
        .build();


    Uri reportUri = HttpUtils.buildUri(gSiteUrl, paramsMap);

    // Mask the access token before logging.
    Map<String, String> logParams = new HashMap<>(paramsMap);
    if (logParams.containsKey("access_token")) {
      logParams.put("access_token", "***");
    }

    TDSLogger.i("reportUrl:" + HttpUtils.buildUri(gSiteUrl, logParams).toString());

    TDSLogger.i("paramsMap:" + logParams.toString());

    // The report page opens in a dialog on the held activity's fragment manager.
    ReportDialogFragment.newInstance(
        Res.getStringValue(mWeakRefActivity.get(), "tds_custom_service"), reportUri.toString())
        .show(mWeakRefActivity.get().getFragmentManager(), WebViewDialogFragment.TAG);
  }

  @Override public void trackUser(String userId) {
    XDGTrackerManager.getInstance().trackUser(userId);
  }

  /**
   * This forwards to XDGTrackerManager's multi-argument trackUser overload with the role fields.
   */
  @Override public void trackRole(String serverId, String roleId, String roleName, int roleLevel) {
    XDGTrackerManager.getInstance().trackUser(serverId, roleId, roleName, roleLevel);
  }

  @Override public void trackEvent(String eventName) {
    XDGTrackerManager.getInstance().trackEvent(eventName);
  }

  @Override public void trackEvent(String eventName, Map<String, Object> params) {
    XDGTrackerManager.getInstance().trackEvent(eventName, params);
  }

  @Override public void trackAchievement() {
    XDGTrackerManager.getInstance().trackAchievement();
  }

  @Override public void eventCompletedTutorial() {
    XDGTrackerManager.getInstance().eventCompletedTutorial();
  }

  @Override public void eventCreateRole() {
    XDGTrackerManager.getInstance().eventCreateRole();
  }

  /**
   * The Play Store app is tried first. If launching it throws, the same listing opens via a web
   * URL. If both fail, the first error's message is logged.
   */
  @Override public void storeReview() {
    if (ActivityUtils.isActivityNotAlive(mWeakRefActivity.get())) {
      return;
    }

    try {
      Uri uri = Uri.parse("market://details?id=" + mWeakRefActivity.get().getPackageName());
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      goToMarket.setPackage("com.android.vending");
      mWeakRefActivity.get().startActivity(goToMarket);
    } catch (Exception | Error e) {
      try {
        Uri uri = Uri.parse(
            "https://play.google.com/store/apps/details?id=" + mWeakRefActivity.get().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        mWeakRefActivity.get().startActivity(goToMarket);
      } catch (Exception | Error ex) {
        TDSLogger.e(e.getMessage());
      }
    }
  }

  /**
   * This can return null when neither the local nor the IP lookup, nor a saved value, has set a
   * region.
   */
  @Override public XDGRegionInfo getRegionInfo() {
    XDGRegionInfo regionInfo = GlobalConfigStore.INSTANCE.getCurrentRegionInfo();
    if (regionInfo == null) {
      TDSLogger.i("current region information is empty.");
    }
    return regionInfo;
  }

  /**
   * On error, the region saved by an earlier successful lookup replaces the current one if it
   * exists. On success, the JSON is parsed, tagged "ip", made current and persisted. Empty or
   * malformed JSON leaves the current region unchanged.
   */
  private void initCurrentRegionInfo(String ipAddressInformation, XDGError error) {
    if (error != null) {
      TDSLogger.e("retry failed and use local region:" + error.getMessage());
      XDGRegionInfo regionInfo =
          GlobalLocalConfig.INSTANCE.getLocalSavedRegionInfo();
      if (regionInfo != null) {
        GlobalConfigStore.INSTANCE.setCurrentRegionInfo(regionInfo);
      }
    } else {

      TDSLogger.i("get ip address info result: " + ipAddressInformation);

      try {
        if (!TextUtils.isEmpty(ipAddressInformation)) {
          XDGRegionInfo regionInfo =
              new Gson().fromJson(ipAddressInformation, XDGRegionInfo.class);
          regionInfo.locationInfoType = "ip";
          GlobalConfigStore.INSTANCE.setCurrentRegionInfo(regionInfo);
          GlobalLocalConfig.INSTANCE.saveRegionInfo(regionInfo);
        }
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Completing the subject ends the subscription made in initListenAction.
   */
  private void releaseSubject() {
    serverConfigRequestPS.onCompleted();
  }

  /**
   * The config must be stored globally before initOtherComponent runs, because setLanguage and
   * other readers of GlobalConfigStore check for it.
   */
  private void initSdkConfig(Activity activity, final TDSConfig targetTdsConfig) {
    // Initialize the global configuration.
    componentConfig = new ComponentConfig() {

      // The context is resolved from the weak reference on each call, so it needs the activity to
      // still exist.
      @Override public Context context() {
        return mWeakRefActivity.get().getApplicationContext();
      }

      @Override public TDSConfig config() {
        return targetTdsConfig;
      }

      // A client report opened from elsewhere carries only the game user id; the server and role
      // fields are empty and are left out.
      @Override public void openClientReport(String gameUserId) {
        report("", "", "", gameUserId);
      }

      @Override public String twitterClientId() {
        return xdgInfo.twitterConfig.consumerKey;
      }

      @Override public String twitterKeySecret() {
        return xdgInfo.twitterConfig.consumerSecret;
      }

      @Override public String lineChannelId() {
        return xdgInfo.lineConfig.channelId;
      }

      // These last three values are fixed here: TapDB reported as disabled, host "tds" and ZH_CN
      // as the language.
      @Override public boolean enableTapDB() {
        return false;
      }

      @Override public String host() {
        return "tds";
      }

      @Override public int lang() {
        return Lang.ZH_CN;
      }
    };
    GlobalConfigStore.INSTANCE.setGlobalConfig(componentConfig);
    initOtherComponent(targetTdsConfig, componentConfig, activity);
  }
}

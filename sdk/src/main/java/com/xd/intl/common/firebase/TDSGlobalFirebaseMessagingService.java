/*
 * Receives Firebase push messages and turns each one into a local status-bar notification.
 * onMessageReceived makes sure SP is initialized and takes a link from the data field
 * xdg_notify_url, keeping it only when the message's xdg_uid matches the logged-in user. It then
 * checks the SDK's per-user push switch before calling showNotification. showNotification builds
 * the tap intent (the app's launcher activity, or NotificationActivity carrying the link), ensures
 * the channel exists, picks an icon through getIconResource and posts under an id from a static
 * counter.
 */
package com.xd.intl.common.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.firebase.view.NotificationActivity;
import com.xd.intl.common.global.GlobalUserStore;
import com.xd.intl.common.utils.SP;
import com.xd.intl.common.utils.TDSLogger;

import java.util.Map;

public class TDSGlobalFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "TDSGlobalFirebaseMessagingService";

    /**
     * Static counter shared by all instances, used as both the PendingIntent request code and the
     * notification id, then incremented so a later notification does not replace an earlier one.
     */
    private static int nId;
    boolean isForeground = false;
    /**
     * The same channel id serves channel creation on Android O and every builder, so the two must
     * stay equal.
     */
    String channelId = "txwy_channel";
    String channelName = "TXWY";

    @Override
    public void onCreate() {
        super.onCreate();
        TDSLogger.i(" 推送服务：MyFirebaseMessagingService onCreate");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            TDSLogger.i("接收到推送消息--remoteMessage is null !");
            return;
        }
        // SP must be ready before the per-user push switch is read below, since this service can
        // run in a process where the SDK was not initialized.
        if (!SP.inited()) {
            // SP 初始化
            SP.initialize(this.getApplicationContext());
        }
        //普通状态栏通知。
        String openUrl = "";
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            TDSLogger.i("remoteMessage.getData():" + remoteMessage.getData().toString());
            // A missing key yields null, which TextUtils.isEmpty treats as empty, so control goes
            // to the else branch.
            openUrl = remoteMessage.getData().get("xdg_notify_url");
            if (!TextUtils.isEmpty(openUrl)) {
                //只能打开当前uid的推送链接
                String uid = remoteMessage.getData().get("xdg_uid");
                String currentUID = "";
                // Reading the user throws when GlobalUserStore was never initialized (checkInit)
                // or no user is stored; currentUID then stays empty.
                try {
                    currentUID = String.valueOf(GlobalUserStore.INSTANCE.getXDGUser().getId());
                } catch (Exception e) {
                    TDSLogger.i(e.getMessage());
                }
                // A message without xdg_uid keeps its link; one whose uid differs from the current
                // user, including when no user could be read, loses it and will open the app
                // instead.
                if (uid != null && !TextUtils.equals(uid, currentUID)) {
                    // 只能打开当前uid的推送服务地址，其他的摈弃
                    openUrl = "";
                }
            } else {
                openUrl = "";
            }
        }
        TDSLogger.i("openUrl: " + openUrl);

        isForeground = true;
        boolean showCXKitNotifyMessage = XDGSDK.isCurrentUserPushServiceEnable();
        TDSLogger.i("是否显示推送：" + showCXKitNotifyMessage);
        if (!showCXKitNotifyMessage) {
            return;
        }

        String title = "";
        String subtitle = "";
        // Data-only messages carry no notification payload, so title and body stay empty strings.
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            subtitle = remoteMessage.getNotification().getBody();
        }
        showNotification(title, subtitle, openUrl);
    }

    public void showNotification(String title, String subtitle, String openUrl) {
        TDSLogger.i("---notify---title: " + title);
        TDSLogger.i("---notify---body: " + subtitle);
        PackageManager manager = getPackageManager();
        Intent intent;

        // With no link, the app's launcher intent is used; it is null when the package has no
        // launcher activity, and then nothing is posted.
        if (TextUtils.isEmpty(openUrl)) {
            TDSLogger.i("---notify---openUrl is empty");
            intent = manager.getLaunchIntentForPackage(this.getPackageName());
            if (intent != null) {
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
        } else {
            TDSLogger.i("---notify---openUrl not empty");
            intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("url", openUrl);
            // The activity is started from a service context, which needs NEW_TASK; CLEAR_TASK
            // clears any task that already holds it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (intent == null) {
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once; the notification id as request code
        // keeps each notification's link its own.
        PendingIntent contentIntent = PendingIntent.getActivity(this, nId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only from Android O; the platform accepts creating the same channel again
        // on each message and keeps settings the user changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            TDSLogger.i("---notify--- Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 600});
            mChannel.setBypassDnd(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        int iconId = getIconResource(manager, intent);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), iconId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(iconId);
        builder.setLargeIcon(bitmap);
        builder.setContentTitle(title).setContentText(subtitle).setAutoCancel(true).setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TDSLogger.i("---notify--- Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP");
            builder.setVisibility(Notification.VISIBILITY_SECRET).setPriority(Notification.PRIORITY_DEFAULT).setCategory(Notification.CATEGORY_MESSAGE);
        }

        // Post-increment: this notification uses the current id, the next one uses id + 1.
        mNotificationManager.notify(nId++, builder.build());
        TDSLogger.i("---notify--- end");

    }

    /**
     * Prefers the manifest meta-data com.google.firebase.messaging.default_notification_icon. -1
     * serves as both the initial value and the default for an absent key, and it triggers the
     * fallback to the icon of the activity the tap intent resolves to.
     */
    private int getIconResource(PackageManager pm, Intent intent) {
        int iconId = -1;

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                iconId = appInfo.metaData.getInt("com.google.firebase.messaging.default_notification_icon", -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            TDSLogger.e(e.getMessage());
        }
        if (iconId == -1) {
            TDSLogger.i("获得icon失败");
            //如果失败，就用AppIcon
            ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            iconId = resolveInfo.getIconResource();
            TDSLogger.i("AndroidManifest中没有配置meta data，,使用AppIcon");
        }
        return iconId;
    }

}

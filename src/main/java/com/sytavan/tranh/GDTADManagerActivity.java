/*
 * Base activity that runs a repeating ad schedule and routes the back key into splash and exit
 * flows. onCreate builds the ad objects with a setTimerTask variant, but only when
 * SplashActivity.showAdTime is zero or already past. Each variant posts runnableLoadAd, which
 * requests an ad and reposts itself. The SDK load callbacks post runnableShowAd five seconds later
 * to show whatever is ready, and the loaded and cached flags carry that state between callbacks
 * and show methods. returnAdOpen opens SplashActivity at most once every three seconds, and
 * onDestroy removes both runnables to stop the loop.
 */
package com.sytavan.tranh;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalrevo.FloatPopup;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.List;

import us.lannenix.bodyapps.Activity1;

/**
 * Subclasses get the ad schedule by extending this class. It registers itself as the listener for
 * both the interstitial and the reward-video objects, so both sets of callbacks arrive here.
 */
public class GDTADManagerActivity extends Activity1 implements UnifiedInterstitialADListener, RewardVideoADListener {

    //广告管理平台

    private boolean rewardAdLoaded;

    private String InterPosId;
    private ViewGroup bannerContainer;
    private String bannerPosId;
    /**
     * Created only by a setTimerTask variant and stays null when onCreate skips scheduling, which
     * is why every use checks it for null first.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Set by onADReceive and cleared when the ad is shown or closed, so one received interstitial
     * is shown at most once.
     */
    private boolean isInterAdLoaded;
    /**
     * Main-looper handler that runs both runnables. It is null until a setTimerTask variant runs,
     * which is why onDestroy checks it.
     */
    private Handler InerAdhandler;
    private Runnable runnableLoadAd;
    private Runnable runnableShowAd;
    /**
     * Base gap between load ticks: 2 × 60 × 1000 = 120000 ms.
     */
    private long periodTime = 2 * 60 * 1000;
    /**
     * Counts interstitial requests since the last reward-video request. The load runnable compares
     * it with 2, or with 1 in V2, to choose which ad to request.
     */
    private int IADShowCount;
    /**
     * Evaluated once at class load: debug toasts appear only if a file named asdf exists at the
     * root of external storage.
     */
    private static boolean showToast = new File(Environment.getExternalStorageDirectory(), "asdf").exists();

    /**
     * Static, so the instance and static returnAdOpen methods share one three-second throttle
     * across all activities of the process.
     */
    private static long lastReturnAdShowTime;
    /**
     * Set by onKeyUp when it holds back the back key; onResume reads and clears it to show the
     * exit dialog.
     */
    private boolean showExitDialog=false;
    /**
     * Static guard, so the default handler is wrapped only once per process even though each
     * subclass instance runs onCreate.
     */
    private static boolean crashHandlerInstalled;

    /////////////////////////////////////////////////////////////////////////////////////////////
    private String APP_ID = "YOUR_APP_ID";
    private String CP_ID = "YOUR_INTERSTITIAL_POS_ID";
    /**
     * An empty value skips creating the reward-video object, and RewarAdLoad also rejects a value
     * containing '$'.
     */
    private String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_POS_ID";
/**
 * Compared case-insensitively with "true" to turn on the exit confirmation for the back key.
 */
private String SHOW_EXIT_DIALOG="true";
    /**
     * Chooses the scheduler in onCreate: "1", "2" or "3", and any other value falls back to V3.
     */
    private String AD_SHOW_TYPE = "3";

    /////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("tool", "gdttool onCreate");
        // Installed once per process: logs, then chains to the handler that was installed before
        // it, which may end the process. The lambda holds no activity.
        if (!crashHandlerInstalled) {
            crashHandlerInstalled = true;
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {Log.d("tool", "gdttool 未捕获的异常 " + e.getMessage());if (previousHandler != null) previousHandler.uncaughtException(t, e);
            });
        }
        // showAdTime is compared with wall-clock milliseconds: zero means no delay, otherwise ads
        // start only once that moment has passed. If neither holds, no scheduler runs and the ad
        // fields stay null.
        if (SplashActivity.showAdTime == 0 || System.currentTimeMillis() > SplashActivity.showAdTime)      //G广告开启
        {
            if ("1".equalsIgnoreCase(AD_SHOW_TYPE))//1 2 3
                setTimerTask();
            else if ("2".equalsIgnoreCase(AD_SHOW_TYPE))
                setTimerTaskV2();
            else if ("3".equalsIgnoreCase(AD_SHOW_TYPE))
                 setTimerTaskV3();
             else
                setTimerTaskV3();
         }//G广告开启
    }

    public void InitAdBanner() {
        bannerContainer = new FrameLayout(this);
        bannerContainer.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // addContentView layers the transparent, full-width container at the bottom over the
        // existing content instead of replacing it.
        addContentView(bannerContainer, params);
    }

    @Override
    public void onADLoad() {//奖励视频
        rewardAdLoaded = true;

    }

    @Override
    public void onVideoCached() {//奖励视频

        // Only this flag gates showRewardAd. The runnable posted next also tries the interstitial,
        // five seconds later.
        videoCached = true;

        InerAdhandler.postDelayed(runnableShowAd, 5000);


    }

    @Override
    public void onADShow() {//奖励视频

    }

    @Override
    public void onADExpose() {//奖励视频

    }

    @Override
    public void onReward() {//奖励视频

    }

    @Override
    public void onADClick() {//奖励视频

    }

    @Override
    public void onVideoComplete() {//奖励视频

    }

    @Override
    public void onADClose() {//奖励视频

    }

    @Override
    public void onADClicked() {//插屏广告

    }

    @Override
    public void onADReceive() {//插屏广告

        isInterAdLoaded = true;

        // onVideoCached posts this same runnable. postDelayed does not merge repeated posts, so
        // each callback causes its own run, and one run can show both ad types if both are ready.
        InerAdhandler.postDelayed(runnableShowAd, 5000);

    }

    private boolean videoCached;

    @Override
    public void onADExposure() {//插屏广告

    }

    @Override
    public void onADClosed() {//插屏广告

    }

    @Override
    public void onADLeftApplication() {//插屏广告

    }

    @Override
    public void onADOpened() {//插屏广告

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("tool", "gdttool onNoAD " + adError.getErrorMsg() + " " + adError.getErrorMsg());
        // showToastInfo shows text only when the debug file flag is set, so normally this is
        // log-only.
        showToastInfo(this, "没有广告 " + adError.getErrorMsg() + " " + adError.getErrorMsg());
    }

    @Override
    public void onError(AdError adError) {
        Log.d("tool", "gdttool onError " + adError.getErrorMsg() + " " + adError.getErrorMsg());
        showToastInfo(this, "广告错误 " + adError.getErrorMsg() + " " + adError.getErrorMsg());
        // After logging, requests a new interstitial at once rather than waiting for the next
        // tick.
        InterAdLoad();
    }


    private void InterAdLoad() {

        if (iad != null) {
            // Closing first dismisses any interstitial still on screen before the new request;
            // with a null iad the whole method does nothing.
            iad.close();
            iad.loadAD();
            Log.d("tool", "gdttool InterAdLoad");
            showToastInfo(this, "插屏广告请求");
        }


    }


    private void RewarAdLoad() {

        // Needs the reward object and a non-empty id without '$'. Otherwise this tick opens the
        // splash screen through returnAdOpen instead, still subject to its three-second throttle
        // and ad-time gate.
        if (rewardVideoAD != null && !TextUtils.isEmpty(REWARD_VIDEO_ID) && !REWARD_VIDEO_ID.contains("$")) {
            rewardVideoAD.loadAD();
            Log.d("tool", "gdttool RewarAdLoad");
            showToastInfo(this, "视频广告加载成功");
        } else {
            returnAdOpen();
        }
    }

    private void close() {
        if (iad != null) {
            iad.close();
            // Clearing the flag keeps a pending show runnable from showing the closed ad.
            isInterAdLoaded = false;
        }
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is the screen width and height is width / 6.4, rounded; for example, 1080 px gives
        // 168.75, rounded to 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void showAD() {
        if (isInterAdLoaded) {

            if (iad != null) {

                iad.show();
                // Cleared right after show, so the next show runnable waits for a fresh
                // onADReceive.
                isInterAdLoaded = false;
                Log.d("tool", "gdttool showAD");
                showToastInfo(this, "插屏广告展示");
            }
        }
    }

    private void showAsPopup() {
        if (isInterAdLoaded) {
            if (iad != null) {
                iad.showAsPopupWindow();
                isInterAdLoaded = false;
                Log.d("tool", "gdttool showAsPopup");
                showToastInfo(this, "插屏广告展示2");
            }
        }
    }

    private void showRewardAd() {
        if (videoCached) {
            if (rewardVideoAD != null && !TextUtils.isEmpty(REWARD_VIDEO_ID)) {
                // Shows only a video that has not been shown and has at least one second left
                // before expiry, measured on the elapsedRealtime clock. The interstitial is closed
                // first so the two do not overlap.
                if (!rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                    if (iad != null) {
                        iad.close();
                    }
                    rewardVideoAD.showAD();
                    Log.d("tool", "gdttool showRewardAd");
                    showToastInfo(this, "视频广告展示");
                }
                // Cleared whether or not the video was shown, so a shown or expired video is
                // dropped until the next onVideoCached.
                videoCached = false;

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("tool", "gdttool onKeyDown");
        // One back press reaches both onKeyDown and onKeyUp, each calling returnAdOpen, and the
        // three-second throttle lets only the first call open the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("tool", "gdttool onKeyDown 返回键");
            returnAdOpen();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("tool", "gdttool onKeyUp");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("tool", "gdttool onKeyUp 返回键");
            returnAdOpen();
        }

        // Before the ad time, the back key opens the exit confirmation after 100 ms and is
        // consumed. Confirming releases the FloatPopup instance, where any exception is only
        // printed, and then kills the app processes.
        if (keyCode == KeyEvent.KEYCODE_BACK&&System.currentTimeMillis() < SplashActivity.showAdTime && "true".equalsIgnoreCase(SHOW_EXIT_DIALOG)) {
            Log.d("tool", "gdttool onKeyUp 返回键 还没到开广告时间，并且添加退出窗");
            findViewById(android.R.id.content).postDelayed(new Runnable() {@Override
                public void run() {new AlertDialog.Builder(GDTADManagerActivity.this).setTitle("提示").setMessage("是否退出？").setPositiveButton("确认", new DialogInterface.OnClickListener() {@Override
                    public void onClick(DialogInterface dialog, int which) {
                    Log.d("tool", "gdttool onResume 弹出对话框 确认");

                    try {
                        FloatPopup.getInstance(GDTADManagerActivity.this).release();
                    } catch (Exception e) {e.printStackTrace();}
                    killAppProcess();
                }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {@Override
                    public void onClick(DialogInterface dialog, int which) {Log.d("tool", "gdttool onResume 弹出对话框 取消");}
                }).create().show();
                }
            }, 100);
            return true;
        }//需要添加退出窗

        // From the ad time on, the back key is consumed without calling super, so the activity is
        // not finished here. The flag defers the exit dialog to the next onResume, for example on
        // return from the splash screen opened above.
        if (keyCode == KeyEvent.KEYCODE_BACK&&"true".equalsIgnoreCase(SHOW_EXIT_DIALOG)) {
            Log.d("tool", "gdttool onKeyUp 返回键");
            showExitDialog=true;
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showExitDialog)
        {
            Log.d("tool", "gdttool onResume 弹出对话框");
           showExitDialog=false;
            // Posted on the content view 500 ms after resume, so the dialog opens once the window
            // is back in front.
            findViewById(android.R.id.content).postDelayed(new Runnable() {@Override
                public void run() {new AlertDialog.Builder(GDTADManagerActivity.this).setTitle("提示").setMessage("是否退出？").setPositiveButton("确认", new DialogInterface.OnClickListener() {@Override
                        public void onClick(DialogInterface dialog, int which) {
                        Log.d("tool", "gdttool onResume 弹出对话框 确认");

                        try {
                            FloatPopup.getInstance(GDTADManagerActivity.this).release();
                         } catch (Exception e) {e.printStackTrace();}
                         killAppProcess();
                    }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {@Override
                        public void onClick(DialogInterface dialog, int which) {Log.d("tool", "gdttool onResume 弹出对话框 取消");}
                    }).create().show();
                }
            }, 500);
             }
    }


    /**
     * Finishes, moves the task to the back, asks the system to kill background processes of this
     * package, then kills its own pid; System.exit runs only if killProcess returns.
     */
    private void killself()
    {
        finish();
  moveTaskToBack(true);
  ActivityManager activityMgr = (ActivityManager) GDTADManagerActivity.this.getSystemService(ACTIVITY_SERVICE);
  activityMgr.killBackgroundProcesses(getPackageName());
  android.os.Process.killProcess(android.os.Process.myPid());
  System.exit(0);
    }

    /**
     * 杀死所有的进程
     */
    public void killAppProcess() {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        // Killing the current pid normally ends execution here; System.exit runs only if it does
        // not.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("tool", "gdttool onDestroy");
        if (iad != null) {
            iad.destroy();
        }
        // Removing both runnables stops the self-reposting load loop, which would otherwise keep
        // running on the main looper and keep this activity referenced.
        if (InerAdhandler != null) {
            if (runnableLoadAd != null) {
                InerAdhandler.removeCallbacks(runnableLoadAd);
            }
            if (runnableShowAd != null) {
                InerAdhandler.removeCallbacks(runnableShowAd);
            }
        }
    }

    public void returnAdOpen() {
        Log.d("tool", "gdttool returnAdOpen");
        // For example, a call 2000 ms after the last launch is ignored and one at 3001 ms
        // launches. The timestamp changes only on a launch, so ignored calls do not extend the
        // wait.
        if (System.currentTimeMillis() - lastReturnAdShowTime > 3000 && (SplashActivity.showAdTime == 0 || System.currentTimeMillis() > SplashActivity.showAdTime))      //G广告开启
        {
            Log.d("tool", "gdttool returnAdOpen 执行");
            showToastInfo(this, "开屏执行 ");
            lastReturnAdShowTime = System.currentTimeMillis();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("APP_DESTROY_MESSAGE", 1);
            startActivity(intent);
             }      //  G广告开启
    }

    /**
     * Static form for callers that have only a Context, with the same gate and shared timestamp
     * but no logging or toast.
     */
    public static void returnAdOpen(Context context) {
        if (System.currentTimeMillis() - lastReturnAdShowTime > 3000 && (SplashActivity.showAdTime == 0 || System.currentTimeMillis() > SplashActivity.showAdTime))      //G广告开启
        {
            lastReturnAdShowTime = System.currentTimeMillis();
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("APP_DESTROY_MESSAGE", 1);
            context.startActivity(intent);
        }      //  G广告开启
    }



    public void setTimerTask() {//1
        Log.d("tool", "gdttool setTimerTask");
        this.IADShowCount = 0;
        this.InerAdhandler = new Handler(Looper.getMainLooper());
        this.iad = new UnifiedInterstitialAD(this, this.CP_ID, this);

        if (!TextUtils.isEmpty(REWARD_VIDEO_ID)) {
            this.rewardVideoAD = new RewardVideoAD(this, REWARD_VIDEO_ID, this);
        }
        this.rewardAdLoaded = false;
        this.videoCached = false;
        this.isInterAdLoaded = false;
        // Tries both ad types, and each show method checks its own ready flag, so only loaded ads
        // appear.
        this.runnableShowAd = new Runnable() {@Override
            public void run() {
            GDTADManagerActivity.this.showAD();
            GDTADManagerActivity.this.showRewardAd();
        }
        };
        this.runnableLoadAd = new Runnable() {@Override
            public void run() {
            // Trace: at 5 s the count is 0, so an interstitial is requested and the count becomes
            // 1. At 125 s another interstitial is requested and the count becomes 2. At 245 s a
            // reward video is requested and the count resets to 0.
            if (IADShowCount == 2) {
                RewarAdLoad();
                IADShowCount = 0;
                if (!TextUtils.isEmpty(REWARD_VIDEO_ID)) {
                    // With a reward id the pause after a reward request is 120000 + 30000 = 150000
                    // ms, otherwise 125000 ms.
                    InerAdhandler.postDelayed(runnableLoadAd, periodTime + 30 * 1000);
                } else {
                    InerAdhandler.postDelayed(runnableLoadAd, periodTime + 5 * 1000);
                }
            } else {
                InterAdLoad();
                IADShowCount++;
                InerAdhandler.postDelayed(runnableLoadAd, periodTime);
            }
        }
        };


        // First tick 5 seconds after the scheduler starts.
        this.InerAdhandler.postDelayed(this.runnableLoadAd, 5000);
    }

    public void setTimerTaskV2() {//2
        Log.d("tool", "gdttool setTimerTaskV2");
        this.IADShowCount = 0;
        this.InerAdhandler = new Handler(Looper.getMainLooper());
        this.iad = new UnifiedInterstitialAD(this, this.CP_ID, this);

        if (!TextUtils.isEmpty(REWARD_VIDEO_ID)) {
            this.rewardVideoAD = new RewardVideoAD(this, REWARD_VIDEO_ID, this);
        }
        this.rewardAdLoaded = false;
        this.videoCached = false;
        this.isInterAdLoaded = false;
        this.runnableShowAd = new Runnable() {@Override
            public void run() {
            GDTADManagerActivity.this.showAD();
            GDTADManagerActivity.this.showRewardAd();
        }
        };
        this.runnableLoadAd = new Runnable() {@Override
            public void run() {
            // The count is never reset here, so after the first interstitial request each later
            // tick requests a reward video, every 125000 ms.
            if (IADShowCount == 1) {
                RewarAdLoad();
                InerAdhandler.postDelayed(runnableLoadAd, periodTime + 5 * 1000);
            } else {
                InterAdLoad();
                IADShowCount++;
                InerAdhandler.postDelayed(runnableLoadAd, periodTime);
            }
        }
        };
        // First tick 10 seconds after the scheduler starts.
        this.InerAdhandler.postDelayed(this.runnableLoadAd, 10000);
    }




    public void setTimerTaskV3() {//3
        Log.d("tool", "gdttool setTimerTaskV3");
        this.IADShowCount = 0;
        this.InerAdhandler = new Handler(Looper.getMainLooper());
        this.iad = new UnifiedInterstitialAD(this, this.CP_ID, this);

        if (!TextUtils.isEmpty(REWARD_VIDEO_ID)) {
            this.rewardVideoAD = new RewardVideoAD(this, REWARD_VIDEO_ID, this);
        }
        this.rewardAdLoaded = false;
        this.videoCached = false;
        this.isInterAdLoaded = false;
        this.runnableShowAd = new Runnable() {@Override
            public void run() {
            GDTADManagerActivity.this.showAD();
            GDTADManagerActivity.this.showRewardAd();
        }
        };
        this.runnableLoadAd = new Runnable() {@Override
            public void run() {
            // Same cycle as setTimerTask, two interstitial requests then one reward request, but
            // the pause after the reward request is always 125000 ms.
            if (IADShowCount == 2) {
                RewarAdLoad();
                IADShowCount = 0;
                InerAdhandler.postDelayed(runnableLoadAd, periodTime + 5 * 1000);
            } else {
                InterAdLoad();
                IADShowCount++;
                InerAdhandler.postDelayed(runnableLoadAd, periodTime);
            }
        }
        };
        this.InerAdhandler.postDelayed(this.runnableLoadAd, 10000);
    }








    /**
     * Stays null when REWARD_VIDEO_ID is empty or no scheduler ran; RewarAdLoad and showRewardAd
     * check for that.
     */
    private RewardVideoAD rewardVideoAD;


    public static void showToastInfo(Context context, String str) {
        // Null or empty text is ignored, since TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(str)) {
            if (showToast) {
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

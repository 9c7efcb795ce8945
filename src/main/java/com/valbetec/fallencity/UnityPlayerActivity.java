/*
 * Hosts a Unity player as the activity's content view and connects public string-argument methods
 * to AdMob, Facebook ads, Heyzap, Flurry, Facebook App Events and Crashlytics Answers. onCreate
 * builds the player first, then the interstitial and rewarded ads, then a banner overlay. A timer
 * on that overlay picks the visible banner every 9 seconds, using load flags set by the banner
 * listeners. Interstitials are throttled by the static lasttime stamp, and reward outcomes go back
 * to the game through UnitySendMessage to the "Ads" object. Memory, pause/resume, focus,
 * configuration and input callbacks are forwarded to the player.
 */
package com.valbetec.fallencity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.unity3d.player.UnityPlayer;

import io.fabric.sdk.android.Fabric;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

public class UnityPlayerActivity extends Activity {
    /**
     * Created in onCreate and used without a null check by the memory, pause/resume, destroy,
     * configuration, focus and input overrides, so it must be set before any of them runs.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Static copy of the subject last passed to ShowRewardVide0; being static, it lasts for the
     * life of the process.
     */
    public static String videobroj="";

    /**
     * Created in Init_Interstitial_ADS and reloaded by its own dismissal callback;
     * PrikaziPrvoInterstital turns to it only when the AdMob interstitial is not loaded.
     */
    public static com.facebook.ads.InterstitialAd FB_interstitialAd;
    /**
     * Holds the subject given to ImaLiVideoReward so the UI-thread runnable can echo it back in
     * IzAS_statusRewardVideo. A second call made before the first runnable runs overwrites it, so
     * both replies carry the later subject.
     */
    String tmpSubject;

    /**
     * First-choice interstitial. It is created in Init_Interstitial_ADS and reloaded in its
     * onAdClosed, and also whenever PrikaziPrvoInterstital finds it not loaded.
     */
    public static InterstitialAd ADM_interstitialAd   ;


    /**
     * Wall-clock millisecond stamp of the last interstitial attempt allowed by reklame_nono_timer;
     * 0 means none yet, which lets the first attempt through. Being static, it outlives a
     * recreated activity within the same process.
     */
    public static long lasttime=0;

    private AdView FB_mAdView;
    String ADM_IDINTERSTITIAL="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    String FB_IDINTERSTITIAL="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    /**
     * AdMob banner, null until CreateBanners runs; that null test is what stops a second call from
     * building a second overlay.
     */
    private com.google.android.gms.ads.AdView mAdView;
    String ADM_banner="YOUR_ADMOB_BANNER_UNIT_ID";
    String FB_banner="YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * Rebuilt on every ADM_rew_video_LOADAD call, so it only keeps the latest request.
     */
    private AdRequest adRequest;

    /**
     * Obtained in Init_Interstitial_ADS; onPause, onResume and onDestroy forward the lifecycle to
     * it when it is non-null.
     */
    private RewardedVideoAd ADM_rew_video;

    String ADM_REW_VIDEO="YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID";


    /**
     * Set true by the AdMob banner's onAdLoaded and false by its onAdFailedToLoad; ShowBanner
     * prefers AdMob whenever this is true.
     */
    boolean f_AdmobBan=false;
    /**
     * Same role for the Facebook banner, set by its onAdLoaded and onError; ShowBanner consults it
     * only when f_AdmobBan is false.
     */
    boolean f_FacebookBan=false;

    //PRIMENA I SKIDANJE
    boolean f_ShowBanners=false;
    /**
     * mContext is the application context taken in onCreate; appCon is set to the activity itself
     * in Init_Interstitial_ADS and passed to both interstitial constructors. The f_ShowBanners
     * flag above holds the last external show or hide request, and the 9-second banner timer obeys
     * it.
     */
    Context mContext,appCon;





            /**
             * Counts calls in the private file "w_ad", then builds both banners once inside a
             * full-screen overlay and starts their loads while they are hidden. After 3000 ms it
             * calls ShowBanner("loc"), which starts the recurring visibility check. It must run
             * after setContentView so the overlay is stacked above the Unity view.
             */
            private void CreateBanners() {
                // The "0" prefix lets a missing file, which read() returns as "", parse as 0.
                // Empty content gives "0" and writes "1", while "4" gives "04", parses as 4 and
                // writes "5". Non-numeric content makes Integer.valueOf throw.
                int count= Integer.valueOf("0"+read("w_ad"));
                this.write(""+(count+1), "w_ad");

                Log.e("admob BAN", "ad -> Show");
                if (mAdView==null){

                    mAdView = new com.google.android.gms.ads.AdView(this);
                    mAdView.setAdUnitId(ADM_banner);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                    // The listener only records load success in f_AdmobBan; visibility is decided
                    // later by ShowBanner, not by these callbacks.
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            f_AdmobBan=true;
                            Log.e("admob", "Ad Load");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e("admob", "Ad Failed to Load");
                            f_AdmobBan=false;
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }


                    });
                    // The overlay is added with addContentView on top of the UnityPlayer view; its
                    // top-right gravity places the banners, and both banners share this parent.
                    RelativeLayout view = new RelativeLayout(this);
                    view.setGravity(Gravity.TOP | Gravity.RIGHT);
                    this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // Both banners get this same params object, so they sit in the same full-width
                    // strip, and ShowBanner keeps at most one of them visible.
                    RelativeLayout.LayoutParams params_BAN = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


                    AdRequest request=new AdRequest.Builder().build();


                    mAdView.loadAd(request);
                    view.addView(mAdView, params_BAN);

                    // A loaded banner stays hidden until ShowBanner makes it visible, so the load
                    // callbacks never show anything directly.
                    mAdView.setVisibility(View.INVISIBLE);


                    Log.e("FB BAN", "ad -> Show");
                    // Facebook banner at the fixed 50dp height, used when the AdMob banner has not
                    // loaded.
                    FB_mAdView = new AdView(this, FB_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                      // Set a listener to get notified on changes or when the user interact with the ad.
                            FB_mAdView.setAdListener(new com.facebook.ads.AdListener() {
                                // An error only clears f_FacebookBan; on its next tick the
                                // ShowBanner timer then hides this banner or switches to AdMob.
                                @Override
                                public void onError(Ad ad, AdError error) {
                                    Log.e("prikazi_FB_BAnner", "onError"+error.getErrorMessage()+"-"+error.getErrorCode());
                                    f_FacebookBan=false;
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    Log.e("prikazi_FB_BAnner", "onError");
                                    f_FacebookBan=true;
                                }
                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                }
                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }
                            });
                    view.addView(FB_mAdView, params_BAN);
                  // Request an ad
                   FB_mAdView.loadAd();

                    FB_mAdView.setVisibility(View.INVISIBLE);


                    // Created on the main thread during onCreate, so the delayed call runs there.
                    // This single post starts the only ShowBanner("loc") chain, which then reposts
                    // itself.
                    Handler h_Ads = new Handler();
                    h_Ads.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Handler BAN", "TIMER");
                            ShowBanner("loc");

                        }
                    }, 3000);

                }



            }


            /**
             * Any odakle other than "loc" is an external request and turns f_ShowBanners on. "loc"
             * marks the timer's own calls, which leave the flag alone and reschedule themselves.
             * Example: an external ShowBanner("game") while only Facebook has loaded shows the
             * Facebook banner, and a later tick after AdMob loads swaps to AdMob.
             */
            public void ShowBanner (String odakle){
                Log.e("ShowBanner", "odakle:"+odakle);

                if (!odakle.equals("loc")){
                    f_ShowBanners=true;

                }

                // When banners are not wanted, a timer call still hides them through
                // HideBanner("loc"), which does not change the flag.
                if (!f_ShowBanners) {
                    HideBanner("loc");
                } else {

                // View changes are posted to the UI thread so this method works from any calling
                // thread. The priority is AdMob, then Facebook, otherwise both hidden, so at most
                // one banner shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (f_AdmobBan){
                            Log.e("admob BAN", "ad -> VISIBLE");
                            // Make it visible
                            mAdView.setVisibility(View.VISIBLE);
                            FB_mAdView.setVisibility(View.INVISIBLE);

                        }
                        else if(f_FacebookBan){
                            Log.e("facebook BAN", "ad -> VISIBLE");
                            mAdView.setVisibility(View.INVISIBLE);
                            FB_mAdView.setVisibility(View.VISIBLE);


                        }
                        else {
                            // Make it invisible
                            mAdView.setVisibility(View.INVISIBLE);
                            FB_mAdView.setVisibility(View.INVISIBLE);

                        }


                    }
                });
                }

                // Only timer calls reschedule, 9000 ms apart, which keeps the polling chain going.
                // External calls take effect at once and rely on that chain for later changes.
                if (odakle.equals("loc")){
                    // internal calls keep re-checking the banners periodically
                    Handler h_Ads = new Handler();
                    h_Ads.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Handler BAN", "TIMER");
                            ShowBanner("loc");

                        }
                    }, 9000);
                }

            }


            /**
             * An external call turns f_ShowBanners off so the timer keeps the banners hidden; a
             * "loc" call hides them only for now. Both banner views are used, so CreateBanners
             * must have built them first.
             */
            public void HideBanner (String odakle){
                Log.e("HideBanner", "HideBanner");
                if (!odakle.equals("loc")){
                    f_ShowBanners=false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdView.setVisibility(View.INVISIBLE);
                        FB_mAdView.setVisibility(View.INVISIBLE);

                    }
                });

            }



            /**
             * Order matters here: the title feature is requested before any content, and the Unity
             * view is set as content before CreateBanners adds its overlay above it.
             */
            @Override
            protected void onCreate(Bundle savedInstanceState)
            {
                // This must come before setContentView, because Android rejects window features
                // requested after content has been added.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(savedInstanceState);

                Fabric.with(this, new Crashlytics());


                mContext = this.getApplicationContext();



        // FIREBASE
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Extras of the launching intent are only logged, key by key; nothing else
                    // here reads them.
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        Log.d("iz fcm", "Key: " + key + " Value: " + value);
                    }
                }



                // Sets a 32-bit RGBX pixel format on the window before the player view is
                // attached.
                getWindow().setFormat(PixelFormat.RGBX_8888);
                mUnityPlayer = new UnityPlayer(this);
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();


                Init_Interstitial_ADS();
                CreateBanners();

                // The incentivized-result listener is set through a static call. Its onComplete
                // sends the same IzAS_OdgledaoVideo message as the AdMob onRewarded callback, so
                // the game sees one reward path for both networks.
                HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);
                IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
                    @Override
                    public void onComplete(String url) {
                        Log.e("Result:video", "odgledao");

                        try {
                            // Only Resources.NotFoundException is caught here; any other exception
                            // from UnitySendMessage propagates.
                            UnityPlayer.UnitySendMessage("Ads", "IzAS_OdgledaoVideo", "test");
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    // An aborted video is only logged; no message reaches the game, so it gets
                    // neither a reward nor a failure notice.
                    @Override
                    public void onIncomplete(String url) {
                           Log.e("Result:video", "PREKINUO");
                    }
                });
                // Prefetches an incentivized ad so that ImaLiVideoReward and ShowRewardVide0 can
                // find one available.
                IncentivizedAd.fetch();

            }

            @Override protected void onNewIntent(Intent intent)
            {
                super.onNewIntent(intent);
                // Keep the latest intent available through getIntent().
                setIntent(intent);
            }

            // Low Memory Unity
            @Override public void onLowMemory()
            {
                super.onLowMemory();
                mUnityPlayer.lowMemory();
            }

            /**
             * Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to the player as low memory; other
             * levels reach only the superclass.
             */
            @Override public void onTrimMemory(int level) {
                super.onTrimMemory(level);
                if (level==TRIM_MEMORY_RUNNING_CRITICAL) {
                    mUnityPlayer.lowMemory();
                }
            }

            /**
             * Handles "PlayStart" and "RetryGame". Each logs a Facebook App Event named "e-" plus
             * the option, for example "e-RetryGame", then tries an interstitial. Any other option
             * is only written to the log.
             */
            public void Eclipse_Reklame(String opcija) {

                Log.e("Eclipse_Reklame", ":" + opcija);

                switch (opcija) {
                    case "PlayStart":
                    case "RetryGame":
                        AppEventsLogger logger = AppEventsLogger.newLogger(this);
                        logger.logEvent("e-"+opcija);

                        break;
                }
                switch (opcija) {
                    case "RetryGame":
                    case "PlayStart":
                        PrikaziPrvoInterstital();
                        break;

                }


            }

        /**
         * Tries one interstitial when reklame_nono_timer allows it, in the order AdMob, Facebook,
         * Heyzap. Each outcome is recorded as an Answers content view whose content id names the
         * network. The timer is stamped before availability is checked, so an attempt that finds
         * nothing still starts a new 15-second wait.
         */
        private void PrikaziPrvoInterstital() {
            if ((reklame_nono_timer())) {
                Log.e("PrikaziPrvoInterstital", "!");


                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                     if (ADM_interstitialAd.isLoaded()) {
                                         ADM_interstitialAd.show();
                                         Answers.getInstance().logContentView(new ContentViewEvent()
                                                 .putContentName("Interstitial Prikazan")

                                                 .putContentType("Ads")
                                                 .putContentId("AdMob Interstitial")
                                         );
                                     } else {
                                         // AdMob is not ready, so a new load is requested now,
                                         // letting it win a later attempt, and the Facebook
                                         // interstitial is tried instead.
                                         if (ADM_interstitialAd!=null)
                                             ADM_interstitialAd.loadAd(new AdRequest.Builder().build());
                                         // The Facebook interstitial is shown only if already
                                         // loaded; no Facebook load is requested here, because its
                                         // reload happens in its dismissal callback.
                                         if (FB_interstitialAd.isAdLoaded()){
                                            FB_interstitialAd.show();
                                             Answers.getInstance().logContentView(new ContentViewEvent()
                                                     .putContentName("Interstitial Prikazan")
                                                     .putContentType("Ads")
                                                     .putContentId("FB Interstitial")
                                             );

                                         }  else if (  com.heyzap.sdk.ads.InterstitialAd.isAvailable("fdggd")){
                                             com.heyzap.sdk.ads.InterstitialAd.display(UnityPlayerActivity.this);
                                             Answers.getInstance().logContentView(new ContentViewEvent()
                                                     .putContentName("Interstitial Prikazan")
                                                     .putContentType("Ads")
                                                     .putContentId("HeyZap Interstitial")
                                             );
                                        }
                                         else {
                                             // Nothing is ready: a Heyzap fetch is started, and
                                             // the attempt is still logged under its own content
                                             // id.
                                             com.heyzap.sdk.ads.InterstitialAd.fetch();
                                             Answers.getInstance().logContentView(new ContentViewEvent()
                                                     .putContentName("Interstitial Prikazan")
                                                     .putContentType("Ads")
                                                     .putContentId("NEMA Interstitial")
                                             );
                                          }

                                     }
                                  }
                   }
                );
            }
        }

            /**
             * Gate for interstitials. The first call, with lasttime at 0, passes and stamps the
             * time; later calls pass only if more than 15000 ms have gone by, and a pass
             * re-stamps. Example: with a stamp of 100000, a call at 110000 gives 10000 and fails
             * without changing the stamp. A call at 115001 gives 15001, passes, and the stamp
             * becomes 115001. A difference of exactly 15000 fails.
             */
            public boolean reklame_nono_timer() {

                Log.e("reklame_nono_timer", "Ecur"+System.currentTimeMillis() );
                Log.e("reklame_nono_timer", "Elast"+lasttime );
                Log.e("reklame_nono_timer", "E="+(System.currentTimeMillis()-lasttime) );

                if (lasttime==0) {
                    lasttime=System.currentTimeMillis();
                    /// PALJENJE APPA
                    return true;
                }


                // The gate uses wall-clock time, so moving the device clock back makes the
                // difference negative and holds interstitials back until it again exceeds 15000.
                if ((System.currentTimeMillis()-lasttime)>15000) {
                    // dobra za prikazivanje
                    lasttime=System.currentTimeMillis();
                    // This is logged after the re-stamp, so the printed difference is about 0.
                    Log.e("reklame_nono_timer", " interstitial is ok to go"+(System.currentTimeMillis()-lasttime));

                    return true;
                } else {
                    Log.e("reklame_nono_timer", " interstitial timer still counting"+(System.currentTimeMillis()-lasttime));

                    // timer nije ok
                    return false;

                }
            }

    /**
     * Answers an availability query. If the AdMob rewarded video is loaded, or else Heyzap has an
     * incentivized ad, it sends IzAS_statusRewardVideo with the subject to "Ads". When neither is
     * ready, nothing is sent and loads are started instead. An AdMob load is requested whenever
     * AdMob was not loaded, even if Heyzap then answers.
     */
    public void ImaLiVideoReward(String subject) {
        tmpSubject=subject;
        Log.e("ImaLiVideoReward", "ImaLiVideoReward");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ADM_rew_video.isLoaded()) {
                   Log.e("ImaLiVideoReward", "ima AdMob!!");

                    try {
                        UnityPlayer.UnitySendMessage("Ads", "IzAS_statusRewardVideo", tmpSubject);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ADM_rew_video_LOADAD();

                    if (IncentivizedAd.isAvailable()) {
                        try {
                            UnityPlayer.UnitySendMessage("Ads", "IzAS_statusRewardVideo", tmpSubject);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        IncentivizedAd.fetch();
                    }

                }
            }
        });




    }

    /**
     * Picks a rewarded network and shows its video. The reward itself arrives later through the
     * AdMob onRewarded or Heyzap onComplete callbacks, both of which send IzAS_OdgledaoVideo. If
     * nothing can be shown, loads are started and the game gets no reply.
     */
    public void ShowRewardVide0(String subject) {
        Log.e("ShowRewardVide0", "ShowRewardVide0");
        videobroj=subject;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                boolean IsShown=false;

                // nextInt(100) gives 0 to 99, so the values 0-59, 60 of 100, try AdMob first.
                // Example: a roll of 72 skips AdMob and goes to Heyzap, while a roll of 30 with
                // AdMob not loaded requests an AdMob load and then also falls through to Heyzap.
                if (new Random().nextInt(100) <60) {

                    if (ADM_rew_video.isLoaded()) {
                        IsShown=true;
                        ADM_rew_video.show();
                    }
                    else {

                        ADM_rew_video_LOADAD();
                    }

                }
                if (!IsShown)
                {

                    if (IncentivizedAd.isAvailable()) {
                        IncentivizedAd.display(UnityPlayerActivity.this);
                    }
                    else {
                        // Heyzap is unavailable, so one is fetched for next time and AdMob is
                        // tried again, with a load requested if it is still not ready.
                        IncentivizedAd.fetch();
                        if (ADM_rew_video.isLoaded()) {
                            ADM_rew_video.show();
                        }
                        else {

                            ADM_rew_video_LOADAD();
                        }


                    }

                }

            }
        });






    }

    /**
     * Logs one Flurry event with parameters parsed from a string shaped
     * "event!!key***value!!key***value". Example: "Level!!stage***3!!mode***hard" logs event
     * "Level" with {stage=3, mode=hard}. A repeated key keeps its last value, and a leading "!!"
     * makes the event name empty.
     */
    public void callFlurry_HashMap(String poruka) {
        Log.e("callFlurry_HashMap", "flurry"+poruka+"!!!!");
        Map<String, String> articleParams = new HashMap<String, String>();
        String eventName="xx";

        // split drops trailing empty pieces, so input made only of "!!" gives no tokens and
        // nothing is logged.
        String[] tokens_1 = poruka.split("!!");
        if(tokens_1.length>0)
        {
            boolean prvi=true;
            for( String par : tokens_1){
                Log.e("par", par);
                if(prvi) {
                    eventName=par;
                    prvi=false;
                }
                else {
                    // StringTokenizer treats each '*' as a separate delimiter, not the string
                    // "***", so keys and values cannot contain '*', and "a*b" splits as well. A
                    // pair with fewer than two tokens makes nextToken throw
                    // NoSuchElementException.
                    StringTokenizer tokens = new StringTokenizer(par, "***");
                    String part1 = tokens.nextToken(); // this will contain "key1"
                    String part2 = tokens.nextToken(); // this will contain "value1"
                    Log.e("part1", part1); // this will contain "key1"
                    Log.e("part2", part2); // this will contain "value1"

                    articleParams.put(part1,part2);

                }


            }
            FlurryAgent.logEvent(eventName,articleParams);
        }

    }

    /**
     * Expects "key***value" and logs an event named after the key, with that single pair as its
     * parameter. For example, "score***120" logs event "score" with {score=120}. Tokens after the
     * second are ignored, and a missing value throws NoSuchElementException.
     */
    public void callFlurry(String poruka) {
        String eventName="";

        Log.e("callFlurry", "flurry"+poruka+"!!!!");
        Map<String, String> articleParams = new HashMap<String, String>();


        StringTokenizer tokens = new StringTokenizer(poruka, "***");
        String part1 = tokens.nextToken(); // this will contain "key1"
        String part2 = tokens.nextToken(); // this will contain "value1"
        Log.e("part1", part1); // this will contain "key1"
        Log.e("part2", part2); // this will contain "value1"

        articleParams.put(part1,part2);

        eventName=part1;


        FlurryAgent.logEvent(eventName,articleParams);
    }

    /**
     * Logs a Flurry event with no parameters, named by the whole argument.
     */
    public void callFlurry_single(String dogadjaj) {
        Log.e("callFlurry_single", "callFlurry_single"+dogadjaj+"!!!!");
        FlurryAgent.logEvent(dogadjaj);

    }

    /**
     * Flurry is initialized and a session opened on each start, using the key from
     * R.string.Analytics; ActionDate repeats the init with the same key.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // Start Flurry
        FlurryAgent.init(this, this.getApplicationContext().getResources().getString(R.string.Analytics));
        FlurryAgent.onStartSession(this, this.getApplicationContext().getResources().getString(R.string.Analytics));
    }

    /**
     * Sets Friday (MySaturday true) or Tuesday at 19:00 within the calendar's current week, then
     * adds one day, giving Saturday or Wednesday 19:00. The current week follows the default
     * locale's first day of the week. The result is pushed back a week if it is not at least 24
     * hours ahead, and is logged to Flurry as "Alarm Set ->".
     */
    public Calendar ActionDate(boolean MySaturday) {
        Calendar currentTime = Calendar.getInstance();
        Calendar tempTime = Calendar.getInstance();
        if (MySaturday) {
            tempTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        }
        else{
            tempTime.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        }
        tempTime.set(Calendar.HOUR_OF_DAY, 19);
        tempTime.set(Calendar.MINUTE, 0);
        tempTime.set(Calendar.SECOND, 0);
        tempTime.add(Calendar.DATE, 1);
        // Example with a Sunday-first week and MySaturday true: on Thursday at 10:00 the target is
        // this Saturday 19:00, 57 hours ahead, so it is kept. On Saturday at 10:00 it is 9 hours
        // ahead, under 86400000 ms, so it moves to the following Saturday. Milliseconds are not
        // reset, so they keep the current value.
        if (tempTime.getTimeInMillis()-currentTime.getTimeInMillis() <=0){
            tempTime.add(Calendar.DATE, 7);
        }else if (tempTime.getTimeInMillis()-currentTime.getTimeInMillis()<(60 * 60*24*1000)){ //if difference between two date is less than 24 hours
            tempTime.add(Calendar.DATE, 7);
        }
        DateFormat df = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
        Log.e("ALARM", ""+df.format(tempTime.getTime()));

        // Flurry is initialized again here before the chosen date is logged as an event parameter.
        FlurryAgent.init(this, this.getApplicationContext().getResources().getString(R.string.Analytics));
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Date set",""+df.format(tempTime.getTime()));
        FlurryAgent.logEvent("Alarm Set ->", articleParams);


        return tempTime;
    }

    /**
     * Replaces the whole content of an app-private file with the string's bytes in the platform
     * default charset. I/O errors are printed and otherwise ignored, so callers get no sign of
     * failure.
     */
    public void write(String content, String fileName) {
        try {
            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's content, or "" when the file is missing or a read fails; CreateBanners
     * relies on this to start its counter at 0. The buffer is sized by available() before reading.
     */
    public String read(String fileName) {
        String value = "";
        try {
            FileInputStream fis = openFileInput(fileName);

            byte[] bytes = new byte[fis.available()];
            while (fis.read(bytes) > 0) {
            }
            fis.close();

            value += new String(bytes);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }


            @Override
            protected void onStop()
            {
                super.onStop();
                 }
            /**
             * The rewarded video is destroyed and the player quit before the superclass tears the
             * activity down.
             */
            @Override
            protected void onDestroy ()
            {
                if (ADM_rew_video!=null)
                 ADM_rew_video.destroy( this);

                mUnityPlayer.quit();
                super.onDestroy();
            }

            // onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
            @Override
            protected void onPause()
            {
                super.onPause();

                // The rewarded video is paused and Facebook app activation ended before the player
                // itself is paused.
                if (ADM_rew_video!=null)
                 ADM_rew_video.pause(this);


                AppEventsLogger.deactivateApp(this.getApplication());
                mUnityPlayer.pause();
             }
            @Override
            protected void onResume()
            {
                // The rewarded video resumes before super.onResume, and the player resumes last,
                // after app activation is logged.
                if (ADM_rew_video!=null)
                 ADM_rew_video.resume(this);

                super.onResume();



                // Logs 'install' and 'app activate' App Events.
                AppEventsLogger.activateApp(this.getApplication());


                mUnityPlayer.resume();
             }
            @Override
            public void onConfigurationChanged(Configuration newConfig)
            {
                super.onConfigurationChanged(newConfig);
                mUnityPlayer.configurationChanged(newConfig);
            }
            @Override
            public void onWindowFocusChanged(boolean hasFocus)
            {
                super.onWindowFocusChanged(hasFocus);
                mUnityPlayer.windowFocusChanged(hasFocus);
            }


            // For some reason the multiple keyevent type is not supported by the ndk.
            // Force event injection by overriding dispatchKeyEvent().
            @Override
            public boolean dispatchKeyEvent(KeyEvent event)
            {
                // Only ACTION_MULTIPLE events are injected here. Other key events go through
                // normal dispatch and reach the onKeyDown and onKeyUp overrides below, which also
                // inject them.
                if ( event.getAction() == KeyEvent.ACTION_MULTIPLE )
                    return mUnityPlayer.injectEvent(event);
                return super.dispatchKeyEvent(event);
            }

            // Pass any events not handled by (unfocused) views straight to UnityPlayer
            @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
            @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
            @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
            /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }


            /// ** *FACEBOOK I ADMOB DEO
            public void Init_Interstitial_ADS() {
                //Facebook interstitial
                appCon=this;
                // The activity, held in appCon, is the context for both interstitials. Of the
                // Facebook callbacks only dismissal acts, reloading so another ad can be ready for
                // the next attempt.
                FB_interstitialAd = new com.facebook.ads.InterstitialAd(appCon, FB_IDINTERSTITIAL);

                // Set listeners for the Interstitial Ad
                FB_interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        FB_interstitialAd.loadAd();
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                // For auto play video ads, it's recommended to load the ad
                // at least 30 seconds before it is shown
                FB_interstitialAd.loadAd();




                //ADMOB INTERSTITIAL
                ADM_interstitialAd = new InterstitialAd(appCon);
                ADM_interstitialAd.setAdUnitId(ADM_IDINTERSTITIAL);
                // Closing the AdMob interstitial triggers a fresh load; its other callbacks only
                // call the superclass.
                ADM_interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        ADM_interstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                });
                // First load of the AdMob interstitial, so PrikaziPrvoInterstital can find it
                // ready.
                if (ADM_interstitialAd!=null)
                 ADM_interstitialAd.loadAd(new AdRequest.Builder().build());



                /// video reward
                ADM_rew_video= MobileAds.getRewardedVideoAdInstance(this);
                // Only onRewarded acts, sending IzAS_OdgledaoVideo with "test" to "Ads", the same
                // message as the Heyzap onComplete. Closing does not reload; the next load is
                // requested by ImaLiVideoReward or ShowRewardVide0 when they find no ad loaded.
                ADM_rew_video.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {


                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {


                    }

                    @Override
                    public void onRewarded(RewardItem reward) {

                        try {
                            UnityPlayer.UnitySendMessage("Ads", "IzAS_OdgledaoVideo", "test");
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {


                    }
                });

                // First rewarded-video load, made after the listener is attached.
                ADM_rew_video_LOADAD();

            }

            /**
             * Builds a fresh request on each call and stores it in adRequest. Any exception from
             * loadAd is printed and swallowed, so callers carry on without a sign of failure.
             */
            private void ADM_rew_video_LOADAD() {

                adRequest=new AdRequest.Builder().build();
                try  {
                    ADM_rew_video.loadAd(ADM_REW_VIDEO,adRequest);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            ///////// FACEBOOK I ADMOB DEO

        }

/*
 * Live speed-tracking screen. onCreate sets up the ads and views, then calls bindService unless
 * the static status flag already marks a binding; bindService starts the timer, shows a "Getting
 * Location..." dialog and binds LocationService. UpdateUI, given distance and speed, creates a
 * blank database record on its first call, and on later calls with a positive speed it updates the
 * meter, max, average and distance and writes them to that record. A text watcher writes the
 * elapsed time to the record on each timer tick. Refresh unbinds and rebinds after 100 ms; stop
 * unbinds and then returns to MainActivity, through the interstitial if one is loaded.
 */
package com.lantavel.gpsspeedmeter;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.gpsspeedmeter.base.BaseActivity;
import com.lantavel.gpsspeedmeter.dataBase.DatabaseHandler;
import com.lantavel.gpsspeedmeter.services.LocationService;
import com.lantavel.gpsspeedmeter.utils.TimerTextHelper;
import com.lantavel.gpsspeedmeter.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TrackingActivity extends BaseActivity {

    /**
     * Set to the live activity in initViews and cleared in onDestroy only if it still points at
     * this one, so an older instance's destroy does not clear a newer one.
     */
    public static TrackingActivity instance = null;
    private InterstitialAd mInterstitialAd;
    @Bind(R.id.refresh)
    FloatingActionButton refresh;
    @Bind(R.id.stop)
    FloatingActionButton stop;
    private TextView timetext, maxtext, avgtext, distancetext;
    private TimerTextHelper timerTextHelper;
    /**
     * Every positive speed since the last bind; the average is taken over this list, and
     * unbindService clears it.
     */
    private ArrayList<Double> list = new ArrayList<>();
    private double avgspeed = 0;
    private double maxspeed = 0;

    private AwesomeSpeedometer meter;
    private LocationService myService;
    /**
     * Static, so it outlives a single activity instance. It is true from bindService or
     * onServiceConnected until unbindService or onServiceDisconnected, and onCreate binds only
     * when it is false.
     */
    private static boolean status;
    /**
     * Null until the first UpdateUI call creates a blank row. Later updates and the timer watcher
     * write to that row, and unbindService does not reset it.
     */
    private String recordid = null;
    private DatabaseHandler db;
    /**
     * At most two decimals, e.g. 12.3456 gives "12.35" and 12.0 gives "12".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Static, so it is shared across instances; each bindService replaces it with a new dialog.
     */
    public static ProgressDialog locate;
    @Bind(R.id.adView)
    AdView adView;

    /**
     * Casts the binder to LocationService.LocalBinder to reach the service instance. Connecting
     * sets myService and status; a disconnect clears status but leaves myService as it was.
     */
    private ServiceConnection sc = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            LocationService.LocalBinder b = (LocationService.LocalBinder) binder;
            myService = b.getService();
            status = true;
            Log.e("Connected", "Connected");

        }

        public void onServiceDisconnected(ComponentName className) {
            status = false;
        }
    };

    /**
     * Reverses bindService: it unbinds, stops the timer, and resets the max, the average and the
     * speed list along with their labels to 0.0, clearing status last.
     */
    void unbindService() {
        try {
            Log.e("UnBind", "UnBind");
            // This is the Context method taking the connection; the no-argument unbindService is
            // this class's own.
            unbindService(sc);
            timerTextHelper.stop();
            avgspeed = 0;
            maxspeed = 0;
            list.clear();
            maxtext.setText("0.0");
            distancetext.setText("0.0");
            avgtext.setText("0.0");
            status = false;
        } catch (Exception e) {

        }
    }

    /**
     * timerTextHelper writes to timetext and the watcher saves each new time, so both must exist
     * before bindService starts the timer.
     */
    private void initViews() {
        instance = this;
        maxtext = (TextView) findViewById(R.id.maxtext);
        avgtext = (TextView) findViewById(R.id.avgtext);
        distancetext = (TextView) findViewById(R.id.distancetext);
        timetext = (TextView) findViewById(R.id.timetext);
        meter = (AwesomeSpeedometer) findViewById(R.id.meter);
        timerTextHelper = new TimerTextHelper(timetext);
        timetext.addTextChangedListener(new MyTextWatcher(timetext));
        db = new DatabaseHandler(this);

    }

    /**
     * status is set true right after the bind call, before onServiceConnected runs, so stop and
     * refresh already work while the connection is pending. BIND_AUTO_CREATE creates the service
     * if it is not running.
     */
    void bindService() {
        try {
            timerTextHelper.start();
            Log.e("Bind", "Bind");
            locate = new ProgressDialog(this);
            locate.setIndeterminate(true);
            // Back and outside touches cannot dismiss the dialog.
            locate.setCancelable(false);
            locate.setMessage("Getting Location...");
            locate.show();
            Intent i = new Intent(this, LocationService.class);
            bindService(i, sc, Context.BIND_AUTO_CREATE);
            status = true;
        } catch (Exception e) {

        }
    }


    /**
     * Back, or Home on its first press, sends the whole task to the background instead of
     * finishing, so the activity, its binding and the timer keep running; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0)) {
            moveTaskToBack(true);
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Clears the shared static references only when they belong to this instance, then unbinds if
     * a binding is marked active, which also stops the timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (locate != null && locate.getOwnerActivity() == this) {
            locate = null;
        }
        if (status == true) {
            Log.e("Destroy", "Destroy");
            unbindService();
        }
    }

    /**
     * Keeps the screen on while tracking. ButterKnife.bind must come before BannerAdd, which uses
     * adView, and initViews before bindService, which starts timerTextHelper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tracking);
        ButterKnife.bind(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        BannerAdd();
        InterstitialAdd();
        initViews();
        if (status == false) {
            bindService();
        }
    }

    private void BannerAdd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3D7B36341CC8E185F68B40D53BED121")
                .addTestDevice("6B622E30687D8940930145CD5C0C1BD5")
                .addTestDevice("DA6C24469AA7BED01086BD82A51077FC")
               .addTestDevice("1FA516EBB9E12C55072CB8B226BFC37A")
                .build();
        adView.loadAd(adRequest);
    }


    private void InterstitialAdd() {
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SwitchActivity();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3D7B36341CC8E185F68B40D53BED121")
                .addTestDevice("1FA516EBB9E12C55072CB8B226BFC37A")
                .addTestDevice("6B622E30687D8940930145CD5C0C1BD5")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Loads the next interstitial, opens MainActivity and finishes; it is reached from stop
     * directly or after the interstitial closes.
     */
    private void SwitchActivity() {
        requestNewInterstitial();
        Intent intent = new Intent(TrackingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Neither button does anything unless status is true. For refresh, unbindService sets status
     * false only at the end of its block, and only then is bindService posted on the main looper
     * 100 ms later, giving a new timer, dialog and binding while recordid keeps the same record.
     * For stop, after unbinding it leaves through the loaded interstitial or directly.
     */
    @OnClick({R.id.refresh, R.id.stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                if (status == true) {
                    unbindService();
                    if (status == false) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bindService();
                            }
                        }, 100);
                    }
                }
                break;
            case R.id.stop:
                if (status == true) {
                    unbindService();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        SwitchActivity();
                    }
                }
                break;

        }
    }

    /**
     * The first call only creates the blank row and stores its id, so that call's speed and
     * distance are neither shown nor saved. Later calls with a speed of 0 or less change nothing.
     * With speed 12.3456 the meter gets Math.round(1234.56) / 100f = 12.35, and because
     * Double.compare needs a strictly greater value, a speed equal to maxspeed leaves the max as
     * it is. Distance is shown and stored with up to three decimals.
     */
    public void UpdateUI(double distance, double speed) {
        if (recordid == null) {
            long id = db.AddBlankRecord();
            recordid = String.valueOf(id);
        } else {
            if (speed > 0) {
                meter.speedTo(Math.round(speed * 100) / 100f);
                if (Double.compare(speed, maxspeed) > 0) {
                    maxspeed = speed;
                    maxtext.setText(df.format(maxspeed));
                }
                list.add(speed);
                avgspeed = Utils.calculateAverage(list);
                avgtext.setText(df.format(avgspeed));
                distancetext.setText(new DecimalFormat("#.###").format(distance));
                db.updateRecord(recordid, df.format(maxspeed), df.format(avgspeed), new DecimalFormat("#.###").format(distance), df.format(speed));
            }
        }

    }

    /**
     * Persists the elapsed time: each change to the timer text writes timerTextHelper's current
     * text to the record once one exists. Ticks before the first UpdateUI call are not saved.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
                case R.id.timetext:
                    if (recordid != null) {
                        db.updateTime(recordid, timerTextHelper.textView.getText().toString());
                    }
                    break;
            }
        }
    }
}

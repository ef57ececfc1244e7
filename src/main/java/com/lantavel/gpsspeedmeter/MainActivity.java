/*
 * Start screen that lists saved speed records and launches tracking. onCreate sets up a banner and
 * an interstitial ad, then reads every record from DatabaseHandler and shows the records under a
 * header, or shows the NoData label when there are none. Tapping start checks network, GPS and
 * permissions in that order. Once all three pass, the interstitial is shown if it is loaded and
 * its close calls SwitchActivity; otherwise SwitchActivity runs at once. SwitchActivity requests
 * the next interstitial, starts TrackingActivity and finishes this screen.
 */
package com.lantavel.gpsspeedmeter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.gpsspeedmeter.adapter.RecordListAdapter;
import com.lantavel.gpsspeedmeter.base.BaseActivity;
import com.lantavel.gpsspeedmeter.dataBase.DatabaseHandler;
import com.lantavel.gpsspeedmeter.model.SpeedModel;
import com.lantavel.gpsspeedmeter.utils.Utils;

import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Created in onCreate and given its ad unit id before InterstitialAdd runs its first loadAd.
     */
    private InterstitialAd mInterstitialAd;
    @Bind(R.id.TxtLbl)
    TextView TxtLbl;
    @Bind(R.id.start)
    Button start;
    @Bind(R.id.LstRecord)
    ListView LstRecord;

    private DatabaseHandler db;
    /**
     * All rows read once in initViews; the list is not read again while this screen lives.
     */
    private List<SpeedModel> array;
    private AdView mAdView;
    private RecordListAdapter adapter;
    @Bind(R.id.NoData)
    TextView NoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks up views in the inflated layout, and
        // must precede initViews, which uses NoData and LstRecord.
        ButterKnife.bind(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        BannerAdd();
        InterstitialAdd();
        initViews();

    }

    /**
     * Loads the banner with a request that marks the listed devices as test devices, so those
     * devices receive test ads.
     */
    private void BannerAdd() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3D7B36341CC8E185F68B40D53BED121")
                .addTestDevice("6B622E30687D8940930145CD5C0C1BD5")
                .addTestDevice("1FA516EBB9E12C55072CB8B226BFC37A")
                .addTestDevice("DA6C24469AA7BED01086BD82A51077FC")
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Closing the ad leads to SwitchActivity(); a load failure opens nothing, as the click handler
     * goes on by itself when no ad is loaded.
     */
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

    /**
     * Called from InterstitialAdd and again from SwitchActivity, so a new ad is loading each time
     * this screen hands off.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3D7B36341CC8E185F68B40D53BED121")
                .addTestDevice("1FA516EBB9E12C55072CB8B226BFC37A")
                .addTestDevice("6B622E30687D8940930145CD5C0C1BD5")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void SwitchActivity() {
        requestNewInterstitial();
        Intent intent = new Intent(MainActivity.this, TrackingActivity.class);
        startActivity(intent);
        // finish drops this screen, so it is built again with freshly read records when
        // TrackingActivity starts MainActivity.
        finish();
    }

    /**
     * Reads every record; when any exist it adds the header and attaches a RecordListAdapter,
     * otherwise only the NoData label is shown.
     */
    private void initViews() {
        try {
            db = new DatabaseHandler(MainActivity.this);
            array = db.getwholedata();
            View header = getLayoutInflater().inflate(R.layout.header, null);
            if (array.isEmpty() == false && array != null) {
                NoData.setVisibility(View.GONE);
                for (int i = 0; i < array.size(); i++) {
                    Log.e("Data", array.get(i).getId() + " " + array.get(i).getTime());
                }
                // The header is added before setAdapter, since older platform versions require
                // addHeaderView to come before setAdapter.
                LstRecord.addHeaderView(header);
                adapter = new RecordListAdapter(MainActivity.this, array);
                LstRecord.setAdapter(adapter);

            } else {
                NoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called through the binder's click listener. The first failed check ends the chain: no
     * network shows an alert, GPS off shows the GPS dialog, and missing permissions start a
     * request whose answer arrives in onRequestPermissionsResult.
     */
    @OnClick(R.id.start)
    public void onViewClicked() {
        if (Utils.isOnline(this) == true) {
            if (Utils.isGpsEnabled(this)) {
                if (hasPermissions(MainActivity.this, PERMISSIONS)) {
                    // Same branch as in onRequestPermissionsResult, so both ways in leave the
                    // screen in the same way.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        SwitchActivity();
                    }
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, Permission_Request_Code);
                }
            } else {
                Utils.showGPSDisabledAlert(MainActivity.this);
            }
        } else {
            Utils.ShowAlert(MainActivity.this, "Please switch on internet connection !");
        }
    }


    /**
     * Counts granted results only for Permission_Request_Code; another code leaves the count at 0
     * and requests again while the system may still show the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int number = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (requestCode == Permission_Request_Code) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    number++;
                }
            }
        }
        // All asked permissions must be granted; one denial asks for the whole set again, e.g. 1
        // of 2 granted gives number 1, not 2. A cancelled request gives no results and grants
        // nothing; once the system no longer shows the request, a denial waits for the next tap.
        if (number == permissions.length && number > 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                SwitchActivity();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, PERMISSIONS[0])) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, Permission_Request_Code);
        }
    }

}

/*
 * Shows the start screen, with two image buttons that open Activity2 in one of two modes. It asks
 * for microphone permission and keeps asking while it is denied. It also loads an interstitial ad
 * and sets up an ad manager whose listener can show that ad. The interstitial must be assigned
 * before the ad manager starts, because Activity1AdListener reads it from its callbacks.
 */
package us.lannenix.bodyapps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.sytavan.tranh.R;
import com.dalrevo.FloatPopup;
import com.tqprlndgey.iqqugeoplu291946.AdConfig;
import com.tqprlndgey.iqqugeoplu291946.AdListener;
import com.tqprlndgey.iqqugeoplu291946.Main;

import java.util.ArrayList;
import java.util.List;

public class Activity1 extends Activity {

	/**
	 * Read by Activity3 and Activity4, which create their own interstitials with this same
	 * placement id.
	 */
	public static String appTag = "BodyApps";
	public static String adPlacementId = "YOUR_PLACEMENT_ID";
	/**
	 * Read by Activity1AdListener, so it must be set before adManager can report an error.
	 */
	Interstitial interstitial;
	AdListener adListener;
	private Main adManager;
	private ImageView type1Button;
	private ImageView type2Button;
	Context context = this;
	private TextView titleView;
	/**
	 * Read by Type1StartListener and Type2StartListener for their first-press flags.
	 */
	SharedPreferences prefs;
	
	/**
	 * Collects every missing permission and requests them in one call; only RECORD_AUDIO is
	 * checked. Request code 1024 is the one onRequestPermissionsResult matches on.
	 */
	@RequiresApi(api = 23)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.RECORD_AUDIO);
		}
		// An empty list means everything is granted, so no dialog appears.
		if (lackedPermission.size() > 0) {
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1024);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, since the request holds one permission.
		if (requestCode == 1024 && grantResults.length>0){
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// The button calls checkAndRequestPermission again, so a denial leads to another
				// request each time.
				AlertDialog alertDialog = new AlertDialog.Builder(Activity1.this).setMessage("\u9700\u8981\u5f55\u97f3\u6743\u9650\u786e\u4fdd\u5e94\u7528\u6b63\u5e38\u8fd0\u884c").setPositiveButton("\u7533\u8bf7", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkAndRequestPermission();
					}
				}).show();
			}
		}
	}
	 /**
	  * Has an empty body. Type1StartListener, Type2StartListener and Activity1DismissListener call
	  * it.
	  */
	 final void reset() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set, so the permission request starts as the screen is first
		// built.
		checkAndRequestPermission();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

		setContentView(R.layout.activity1);
		// The interstitial is created and loaded before the listener exists, so the listener never
		// finds it null.
		interstitial = new Interstitial(this, adPlacementId);
		interstitial.loadAd();
		adListener = new Activity1AdListener(this);
		adManager = new Main(this, adListener);
		adManager.startInterstitialAd(AdConfig.AdType.interstitial);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		titleView = findViewById(R.id.hh);
		// One typeface from the assets is shared by the title and the subtitle.
		Typeface yaHeiFace = Typeface.createFromAsset(this.getAssets(), "SAF.otf");
		titleView.setTypeface(yaHeiFace);
		TextView subtitleView = findViewById(R.id.morea);
		subtitleView.setTypeface(yaHeiFace);
		// View id a becomes the type-2 button and id b becomes the type-1 button.
		type2Button = findViewById(R.id.a);
		type1Button = findViewById(R.id.b);
		type1Button.setOnClickListener(new Type1StartListener(this));
		type2Button.setOnClickListener(new Type2StartListener(this));
		FloatPopup.show(this);
	}
}

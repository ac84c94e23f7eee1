/*
 * Lets the user browse the drawables named w1 to w156 as the full-screen background and set the
 * one shown as the device wallpaper. next and prev move the shared counter cont and swap the
 * layout background. ok shows a loading panel, blocks touches and starts MyTask, which decodes,
 * scales and sets the bitmap off the UI thread. Its onPostExecute retitles the prebuilt dialog and
 * calls dialogOff to restore input and show it. Pressing Ok then shows an interstitial from
 * AdManager after a 2.5-second wait, but only if getAd returns one.
 */
package br.wallpaper.grimreaperwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class TelaActivity extends Activity {

    RelativeLayout layout;
    Resources res;
    /**
     * cont is the 1-based number of the image on screen, kept within 1 to 156 by next and prev;
     * the field id is written only by prev.
     */
    int cont = 1,id;
    WallpaperManager myWallpaperManager;
    AlertDialog.Builder builder;
    /**
     * Built once in onCreate and reused for every result, so onPostExecute must set its title and
     * message before each show.
     */
    AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tela);

        AdView mAdView = findViewById(R.id.bannerAdT);
        AdRequest adRequest =  new AdRequest.Builder().addTestDevice("784113C70F85DA83B6CEEE68135960DD").build(); // test
        mAdView.loadAd(adRequest);
        AdManager.createAd(this);

        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);

        builder = new AlertDialog.Builder(this);
        builder.setMessage("Wallpaper changed!")
                .setCancelable(false)
                .setTitle("Success");

        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                final InterstitialAd ad = AdManager.getAd();
                // With no ad available, pressing Ok just closes the dialog.
                if(ad != null)
                {
                    final ProgressDialog dialog1 = ProgressDialog.show(TelaActivity.this, "", "Please wait...", true);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The progress dialog stays up for the full 2500 ms and is dismissed
                            // just before the ad is shown.
                            dialog1.dismiss();
                            ad.show();
                        }
                    }, 2500);
                }
            }
        });

        dialog = builder.create();
        layout = findViewById(R.id.relative);
        // Matches the starting value cont = 1.
        layout.setBackgroundResource(R.drawable.w1);
        myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        res = getResources();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }



    public void ok(View view){

        findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
        // Blocking touches keeps next and prev from changing cont while MyTask reads it in the
        // background; dialogOff clears this flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new MyTask().execute();
    }

    private class MyTask extends AsyncTask<Void, Void, Void> {

        boolean failed;

        @Override
        protected Void doInBackground(Void... arg0) {

            // Builds the resource name from cont, e.g. cont 12 looks up "w12"; this local hides
            // the field id.
            int id = res.getIdentifier("w"+cont , "drawable", getApplicationContext().getPackageName());


            Bitmap myBitmap = BitmapFactory.decodeResource(
                    getApplicationContext().getResources(),
                    id);

            Display display = getWindowManager().getDefaultDisplay();

            // Stretches the image to exactly the display's width and height, so its aspect ratio
            // is not kept; true enables filtering.
            Bitmap bitmapResized = Bitmap.createScaledBitmap(
                    myBitmap,
                    display.getWidth(),
                    display.getHeight(),
                    true);
            try {
                myWallpaperManager.setBitmap(bitmapResized);
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException from setBitmap sets failed, which switches the dialog to the
                // error text.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.setTitle(failed ? "Error" : "Success");
            dialog.setMessage(failed ? "Wallpaper not changed!" : "Wallpaper changed!");
            dialogOff();
        }
    }

    public void next(View view){

        cont++;
        // Moving forward from 156 wraps to 1, and prev wraps 1 back to 156, so no index outside 1
        // to 156 is looked up.
        if(cont == 157){
            cont = 1;
        }
        int id = res.getIdentifier("w"+cont , "drawable", getApplicationContext().getPackageName());
        layout.setBackgroundResource(id);
    }

    public void prev(View view){
        cont--;
        if(cont == 0){
            cont = 156;
        }
        id = res.getIdentifier("w"+cont , "drawable", getApplicationContext().getPackageName());
        layout.setBackgroundResource(id);
    }


    /**
     * Runs on the UI thread from onPostExecute, undoing what ok set up before showing the result
     * dialog.
     */
    public void dialogOff(){
        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the extra dex files load before any of the
        // activity's other code runs.
        MultiDex.install(this);
    }
}

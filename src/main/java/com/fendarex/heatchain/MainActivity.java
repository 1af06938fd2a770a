/*
 * Hosts the app's web page in a Cordova activity and lets that page decide what the back key does.
 * Start-up loads launchUrl, resume calls VueHomeResume, and each back press asks VueBack for a
 * result; exitTime and isHomePage keep state between presses so two presses within 2000 ms on the
 * home page close the activity.
 */
package com.fendarex.heatchain;

import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
    private long exitTime = 0;	/*计算第一次点击返回键的时间间隔*/  
    private boolean isHomePage = true;	/*当前页是否是首页*/  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set by <content src="index.html" /> in config.xml
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        loadUrl(launchUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appView.loadUrl("javascript:VueHomeResume()");
    }

    @Override
    public void onBackPressed() {
        if (appView.getEngine() != null)  {
            // The answer arrives later in the callback, so back handling runs only after the
            // script returns; with no engine the press does nothing.
            appView.getEngine().evaluateJavascript("javascript:VueBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "value=" + value);
                    if (value.equals("0")) {
                        isHomePage = false;
		                exitTime = 0;
                    } else if (value.equals("1")) {
                        if(isHomePage){
							if(exitTime == 0){	/*第一次点击*/	
								exitTime = System.currentTimeMillis();
								Toast.makeText(MainActivity.this.getApplicationContext(),"再按一次退出程序!",Toast.LENGTH_SHORT).show();
							}else if(exitTime > 0){
								long clickTime = System.currentTimeMillis();
								int intervalTime = 2000;/*间隔2000毫秒*/	
								long elapsedTime = clickTime - exitTime;
								
								// E.g. presses at 1000 and 2500 ms give 1500, which closes;
								// presses at 1000 and 3500 give 2500, which restarts the timer.
								if(elapsedTime < intervalTime){
									finish();
								}else if(elapsedTime >= intervalTime){
									exitTime = clickTime;
									Toast.makeText(MainActivity.this.getApplicationContext(),"再按一次退出程序!",Toast.LENGTH_SHORT).show();
								}
							}
                        }
						// A "1" right after a "0" only marks the home page, so the toast starts
						// from the next press.
						isHomePage = true;
                    }
                }
            });
        }
    }
}

package com.fendarex.heatchain;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * Screen that loads only the url passed in its start intent.
 */
public class TaskActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The part of a "newactivity" link after that word, handed on by UrlLoadingFilter
        loadUrl(getIntent().getStringExtra("url"));
    }
}

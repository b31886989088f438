// Stand-in for the mobile ad SDK's full-screen reward video page (com.ixtavio.mobad.activity), which
// the app only recognises among its activities. The stand-in ad SDK shows no video page, so nothing
// starts it; started anyway, it has no video to play and closes.
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.os.Bundle;

public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Plain activity that only inflates the splashad layout, with no ad or permission logic.
 */
package com.WelvaRio.IceCream;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splashad);
    }
}

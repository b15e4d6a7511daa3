/*
 * Home screen: shows activity_home and starts SpinActivity when its Spin button is clicked.
 */
package com.elmevio.yelomoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /**
     * Public and taking a View, as an android:onClick handler must be; the layout calls it by this
     * name, so renaming it breaks the Spin button.
     */
    public void btnSpin(View view) {
        startActivity(new Intent(HomeActivity.this, SpinActivity.class));
    }
}

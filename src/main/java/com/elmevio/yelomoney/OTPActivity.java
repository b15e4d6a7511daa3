/*
 * Screen opened after a successful registration; it shows activity_otp, and btnContinue, which the
 * layout calls by name, starts HomeActivity.
 */
package com.elmevio.yelomoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class OTPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
    }

    public void btnContinue(View view) {
        startActivity(new Intent(OTPActivity.this, HomeActivity.class));
    }
}

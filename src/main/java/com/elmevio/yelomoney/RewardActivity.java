/*
 * Shows the reward text that SpinActivity passes in the "msg" extra; Back starts HomeActivity
 * instead of going back to the wheel.
 */
package com.elmevio.yelomoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class RewardActivity extends AppCompatActivity {

    TextView rewardTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        rewardTxt = findViewById(R.id.txtEarn);

        rewardTxt.setText(getIntent().getExtras().getString("msg"));


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished and HomeActivity
        // opens on top of it.
        startActivity(new Intent(RewardActivity.this, HomeActivity.class));
    }
}

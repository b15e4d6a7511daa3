package com.elmevio.yelomoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class RewardActivity extends AppCompatActivity {

    TextView contsTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        contsTxt = (TextView) findViewById(R.id.txtEarn);

        String sreward = getIntent().getExtras().getString("msg");

        contsTxt.setText(sreward);


    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(RewardActivity.this, HomeActivity.class));
    }
}

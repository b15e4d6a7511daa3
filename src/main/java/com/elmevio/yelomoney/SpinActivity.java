/*
 * Shows a spinning wheel whose entries come from R.array.dummy2. Tapping the rotate layout spins
 * it with randomly chosen arguments, and when it stops the landed entry's text is posted as the
 * amount to distributeNewVideoIncome with commissionType 2 for the stored memberID. On a SUCCESS
 * reply RewardActivity opens and shows the server's REWARD_AMOUNT.
 */
package com.elmevio.yelomoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adefruandta.spinningwheel.SpinningWheelView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinActivity extends AppCompatActivity {
    RelativeLayout rotate;
    SpinningWheelView wheelView;
    int memberID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        wheelView = findViewById(R.id.wheel);
        rotate = findViewById(R.id.rotate);

        wheelView.setItems(R.array.dummy2);
        wheelView.setEnabled(false);


        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
                Log.d("XXXX", "On Rotation");
            }

            @Override
            public void onStopRotation(String item) {
                // The item is the text of the entry the wheel stopped on, sent unchanged as the
                // amount.
                addWalletCoins(item);
            }
        });

        // 0 when no registration has stored a member ID.
        memberID = SharedPreferenceHelper.getSharedPreferenceInt(SpinActivity.this, "memberID", 0);

        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second and third arguments are drawn fresh on each tap from 2000–3000 and
                // 30–60 inclusive, so successive spins differ.
                wheelView.rotate(50, generateRandom(2000, 3000), generateRandom(30, 60));
            }
        });
    }

    /**
     * nextInt(max − min + 1) + min gives an inclusive range: for 30 and 60, nextInt(31) returns
     * 0–30, giving 30–60.
     */
    private int generateRandom(int minimum, int maximum) {
        return new Random().nextInt((maximum - minimum) + 1) + minimum;
    }

    public void addWalletCoins(String rewardAmount) {

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("webMethod", "distributeNewVideoIncome");
        params.put("memberID", "" + memberID);
        params.put("amount", rewardAmount);
        params.put("commissionType", "2");


        new Webservices().getData(SpinActivity.this, params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {

                Toast.makeText(SpinActivity.this, "" + result, Toast.LENGTH_SHORT).show();

                try {
                    JSONArray jsonArray = new JSONArray(result);

                    // Only the first element is read; an empty array or a "failed…" error string
                    // ends in the catch, leaving only the raw toast.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("RETURN_MSG").equalsIgnoreCase("SUCCESS")) {

                        Intent in = new Intent(SpinActivity.this, RewardActivity.class);
                        // RewardActivity shows the server's REWARD_AMOUNT, not the wheel item that
                        // was sent.
                        in.putExtra("msg", jsonObject.getString("REWARD_AMOUNT"));
                        startActivity(in);

                    } else {
                        Toast.makeText(SpinActivity.this, "" + jsonObject.getString("RETURN_MSG"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException error) {
                }
            }


        });
    }
}

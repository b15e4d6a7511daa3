/*
 * Registers a new member under a sponsor and then hands off to OTPActivity. The sponsor code comes
 * from typing (looked up once it reaches 8 characters, or on the button) or from the Play install
 * referrer, and getSponsorDetail turns it into sponsorID and shows the sponsor's name.
 * btnRegistraion runs RegistrationValidation, which needs a non-zero sponsorID and no earlier
 * registration flag in shared preferences, then posts a MemberRegistration request through
 * Webservices. On a SUCCESS reply the member ID, member code and the registration flag are stored
 * before OTPActivity starts, so sponsorID and the "userLoginMoney11" preference are the state that
 * links the lookup, validation and registration steps.
 */
package com.elmevio.yelomoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration_Activity extends AppCompatActivity implements InstallReferrerStateListener {

    /**
     * Filled in by Registration_Activity_ViewBinding when ButterKnife.bind runs in onCreate, and
     * set back to null by its unbind.
     */
    EditText memberName, sponsorCode, mobileNo, email, password, confirmPassword;

    ProgressDialog progressDialog;
    /**
     * alreadyMember holds the stored "userLoginMoney11" flag, where 1 blocks registration;
     * sponsorID is 0 until a sponsor lookup succeeds and is changed only in getSponsorDetail's
     * callback.
     */
    int alreadyMember, sponsorID = 0;
    /**
     * txtPass and confimPass hold the password fields as they were when the register button was
     * pressed; androidDeviceId is sent with the registration.
     */
    String confirmPass, txtPass, confimPass, androidDeviceId;
    String returnMsg = "";
    TextView sponsorName;
    InstallReferrerClient mReferrerClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_registration);
        // Must follow setContentView so the bound views exist; the sponsorCode listener below
        // relies on the fields it fills.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(true);
        androidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The connection is asynchronous, and its result arrives in
        // onInstallReferrerSetupFinished, which may overwrite whatever is in sponsorCode.
        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        mReferrerClient.startConnection(this);

        // Defaults to 0 when the key has never been written, so a device that has not registered
        // before may register.
        alreadyMember = SharedPreferenceHelper.getSharedPreferenceInt(Registration_Activity.this, "userLoginMoney11", 0);

        sponsorCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit once the text is at least 8 characters, so typing a
                // 10-character code sends lookups at 8, 9 and 10 characters, and the last reply to
                // arrive sets sponsorID. setText in onInstallReferrerSetupFinished also triggers
                // this, so a referrer code of 8 or more characters is looked up twice.
                if (s.length() >= 8) {
                    getSponsorDetail();
                }
            }
        });
    }

    /**
     * Looks up the current text whatever its length, unlike the watcher.
     */
    public void btnCheckReferal(View view) {
        getSponsorDetail();
    }

    public void btnRegistraion(View view) {

        txtPass = password.getText().toString();
        confimPass = confirmPassword.getText().toString();

        if (RegistrationValidation()) {

            progressDialog.show();

            // The order of insertion is the order of the form fields posted, because Webservices
            // returns this map from getParams.
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("webMethod", "MemberRegistration");
            // Sends the ID from the last completed lookup, not the current text of sponsorCode.
            params.put("sponsor", "" + sponsorID);
            params.put("name", "" + memberName.getText().toString());
            params.put("mobile", "" + mobileNo.getText().toString());
            params.put("email", "" + email.getText().toString());
            params.put("password", "" + txtPass);
            params.put("confirmPassword", "" + confimPass);
            params.put("androidDeviceId", androidDeviceId);

            new Webservices().getData(Registration_Activity.this, params, new VolleyCallback() {
                @Override
                public void onSuccessResponse(String result) {


                    // Shows the raw reply before it is parsed.
                    Toast.makeText(Registration_Activity.this, "" + result, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                    // "wrong" is the service's failure reply; transport errors from Webservices
                    // begin with "failed", so they skip this branch and fall through to JSON
                    // parsing.
                    if (result.equalsIgnoreCase("wrong")) {
                        Toast.makeText(Registration_Activity.this, "Something Is Wrong.Please try again later", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            // Each element is handled on its own: a SUCCESS element stores the
                            // identity and opens OTPActivity, and any other element shows its
                            // RETURN_MSG.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getString("RETURN_MSG").equalsIgnoreCase("SUCCESS")) {

                                    Intent in = new Intent(Registration_Activity.this, OTPActivity.class);
                                    SharedPreferenceHelper.setSharedPreferenceInt(Registration_Activity.this, "memberID", jsonObject.getInt("MEMBER_ID"));
                                    SharedPreferenceHelper.setSharedPreferenceString(Registration_Activity.this, "memberCode", jsonObject.getString("MEMBER_CODE"));
                                    // Setting the flag to 1 makes RegistrationValidation refuse
                                    // any later registration on this device, because the flag
                                    // outlives the activity in preferences.
                                    SharedPreferenceHelper.setSharedPreferenceInt(Registration_Activity.this, "userLoginMoney11", 1);
                                    startActivity(in);

                                } else {
                                    Toast.makeText(Registration_Activity.this, "" + jsonObject.getString("RETURN_MSG"), Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (JSONException error) {
                        }

                    }

                }


            });

        }


    }

    /**
     * Sends the current sponsor text and, from the reply, sets sponsorID to MEMBER_ID and shows
     * MEMBER_NAME. Both a "wrong" reply and an unparsable reply reset sponsorID to 0, which keeps
     * registration blocked.
     */
    public void getSponsorDetail() {
        progressDialog.show();

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("webMethod", "getSponsorDetails");
        params.put("sponsor", "" + sponsorCode.getText().toString());

        new Webservices().getData(Registration_Activity.this, params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {

                progressDialog.dismiss();

                if (result.equalsIgnoreCase("wrong")) {
                    sponsorName.setText("Invalide Referal ID");
                    sponsorName.setVisibility(View.VISIBLE);
                    sponsorID = 0;
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // If several elements come back, the last one wins; an empty array leaves
                        // sponsorID and the label as they were.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            sponsorID = jsonObject.getInt("MEMBER_ID");
                            sponsorName.setText(jsonObject.getString("MEMBER_NAME"));
                            sponsorName.setVisibility(View.VISIBLE);

                        }
                    } catch (JSONException error) {
                        // Also reached for "failed…" error strings from Webservices, since they
                        // are not JSON.
                        sponsorID = 0;
                        Toast.makeText(Registration_Activity.this, "something went wrong...please try again later !", Toast.LENGTH_LONG).show();
                    }

                }

            }


        });
    }


    /**
     * Checks run in this order and stop at the first failure, which shows a toast and focuses the
     * field involved. Email is never checked; the password match uses case-sensitive equals, while
     * equalsIgnoreCase("") amounts to an emptiness test.
     */
    public boolean RegistrationValidation() {
        if (alreadyMember == 1) {
            Toast.makeText(Registration_Activity.this, "You can't create more than 1 account in one mobile", Toast.LENGTH_SHORT).show();
            return false;
        } else if (sponsorID == 0) {
            Toast.makeText(Registration_Activity.this, "Please enter Correct Referal ID", Toast.LENGTH_SHORT).show();
            sponsorCode.requestFocus();
            return false;
        } else if (memberName.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(Registration_Activity.this, "Please enter your Name", Toast.LENGTH_SHORT).show();
            memberName.requestFocus();
            return false;
        } else if (mobileNo.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(Registration_Activity.this, "Please enter Mobile No", Toast.LENGTH_SHORT).show();
            mobileNo.requestFocus();
            return false;
        } else if (password.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(Registration_Activity.this, "Please enter Password", Toast.LENGTH_SHORT).show();
            password.requestFocus();
            return false;
        } else if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            Toast.makeText(Registration_Activity.this, "Please enter Correct Password", Toast.LENGTH_SHORT).show();
            confirmPassword.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Opens LoginActivity without finishing this activity, so registration stays on the back
     * stack.
     */
    public void createNewAccount(View view) {
        Intent in = new Intent(Registration_Activity.this, LoginActivity.class);
        startActivity(in);

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            // On OK the referrer string is read: if it contains "utm_source", the fixed code below
            // is used, otherwise the whole referrer string becomes the sponsor code.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    // Connection established
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    if (referrerUrl.contains("utm_source")) {
                        sponsorCode.setText("SP123456");
                        getSponsorDetail();
                    } else {
                        sponsorCode.setText(referrerUrl);
                        getSponsorDetail();
                    }
                    // Releases the referrer service once the value has been read.
                    mReferrerClient.endConnection();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established

                break;
            // Any other response code is only logged.
            default:
                Log.w("referal", "responseCode not found.");
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}

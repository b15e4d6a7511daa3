/*
 * Connects Registration_Activity's view fields to layout views by id and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root, so it needs
 * setContentView to have run first. findRequiredViewAsType fails at once if an id is missing or
 * has the wrong type, and names the field in its message.
 */
package com.elmevio.yelomoney;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Registration_Activity_ViewBinding implements Unbinder {
  private Registration_Activity target;

  public Registration_Activity_ViewBinding(Registration_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Registration_Activity_ViewBinding(Registration_Activity target, View source) {
    this.target = target;

    target.memberName = Utils.findRequiredViewAsType(source, R.id.txtMemberName, "field 'memberName'", EditText.class);
    target.sponsorCode = Utils.findRequiredViewAsType(source, R.id.txtSponsorCode, "field 'sponsorCode'", EditText.class);
    target.mobileNo = Utils.findRequiredViewAsType(source, R.id.txtMemberMobileNo, "field 'mobileNo'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.txtMemberEmail, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.txtMemberPassword, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.txtConfirmPassword, "field 'confirmPassword'", EditText.class);
    target.sponsorName = Utils.findRequiredViewAsType(source, R.id.txtSponsorName, "field 'sponsorName'", TextView.class);
  }

  @Override
  public void unbind() {
    Registration_Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.memberName = null;
    target.sponsorCode = null;
    target.mobileNo = null;
    target.email = null;
    target.password = null;
    target.confirmPassword = null;
    target.sponsorName = null;
  }
}

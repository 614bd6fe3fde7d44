/*
 * Checks the phone number typed on the password-request screen with libphonenumber. When the
 * number is valid and the device is online, it starts RequestResetTask with the number in E.164
 * form. Each started request raises the screen's attempts counter, and once three have been sent,
 * further taps only show a too-many-requests toast.
 */
package com.cybevia.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.cybevia.R;

final class PhoneVerifyClickListener implements View.OnClickListener {
    final PwdRequest request;
    private final EditText phoneField;

    PhoneVerifyClickListener(PwdRequest pwdRequest, EditText phone) {
        this.request = pwdRequest;
        this.phoneField = phone;
    }

    public final void onClick(View v) {
        String phone = this.phoneField.getText().toString();
        // At least seven characters are needed before parsing; shorter input gets the same
        // invalid-number toast as a failed parse.
        if (phone.length() > 6) {
            boolean isValid;
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber numberProto = null;
            try {
                // countryCode is the default region used when the input has no leading +. A parse
                // failure leaves numberProto null, so isValid becomes false.
                numberProto = phoneUtil.parse(phone, this.request.countryCode);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }
            if (numberProto != null && phoneUtil.isValidNumber(numberProto)) {
                isValid = true;
            } else {
                isValid = false;
            }
            if (isValid) {
                // Example: with region FR, the input 0612345678 formats to +33612345678. That
                // value is stored on the request and sent as the phone parameter.
                this.request.phoneNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
                if (this.request.networkChecker.isOnline()) {
                    // attempts is counted per PwdRequest instance and raised only after a task
                    // starts, so taps made while offline do not use up an attempt.
                    if (this.request.attempts < 3) {
                        new RequestResetTask(this.request).execute(new String[]{"mdpoublie", this.request.phoneNumber});
                        this.request.attempts = this.request.attempts + 1;
                        return;
                    }
                    Toast.makeText(this.request.context, this.request.getString(R.string.mdp_toomanyrequests), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this.request.context, this.request.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.request.context, this.request.getResources().getString(R.string.mdp_numpasbon), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.request.context, this.request.getResources().getString(R.string.mdp_numpasbon), Toast.LENGTH_LONG).show();
    }
}

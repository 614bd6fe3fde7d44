/*
 * Collects the verification code and email from the open reset section and starts ResetCodeTask
 * when the input is complete and the device is online. It reaches PwdRequest through the
 * ToggleSectionClickListener that created it.
 */
package com.cybevia.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cybevia.R;

final class SendVerificationCodeClickListener implements View.OnClickListener {
    final ToggleSectionClickListener section;

    SendVerificationCodeClickListener(ToggleSectionClickListener toggleSectionClickListener) {
        this.section = toggleSectionClickListener;
    }

    public final void onClick(View v) {
        EditText codeField = (EditText) this.section.request.findViewById(R.id.mdp_et_codeverifsaisi);
        // The code and email are stored on PwdRequest before the checks, because ResetCodeTask
        // later saves them from there.
        this.section.request.resetCode = codeField.getText().toString();
        EditText emailField = (EditText) this.section.request.findViewById(R.id.mdp_et_validemail);
        this.section.request.emailAddress = emailField.getText().toString();
        // RequestResetTask sets tempidrecup after a code was sent; without it there is no request
        // to validate.
        String idavalider = this.section.request.serverClient.getPreference("tempidrecup");
        // Example: code 12345, a valid email and a stored id start the task. Code 1234, or a null
        // or empty id, shows the input-problem toast instead.
        if (this.section.request.resetCode.length() != 5 || !PwdRequest.isValidEmail(this.section.request.emailAddress) || idavalider == null || idavalider.isEmpty()) {
            Toast.makeText(this.section.request.context, this.section.request.getResources().getString(R.string.register_auth_pb), Toast.LENGTH_LONG).show();
        } else if (this.section.request.networkChecker.isOnline()) {
            new ResetCodeTask(this.section.request).execute(new String[]{"validcoderecu", idavalider, this.section.request.resetCode, this.section.request.emailAddress});
        } else {
            Toast.makeText(this.section.request.context, this.section.request.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
        }
    }
}

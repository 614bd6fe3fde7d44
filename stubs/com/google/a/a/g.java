// Stand-in for com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat under its obfuscated name g.
package com.google.a.a;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public enum g {
    E164(PhoneNumberUtil.PhoneNumberFormat.E164);

    final PhoneNumberUtil.PhoneNumberFormat format;

    g(PhoneNumberUtil.PhoneNumberFormat format) {
        this.format = format;
    }
}

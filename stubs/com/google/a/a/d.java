// Stand-in for com.google.i18n.phonenumbers.PhoneNumberUtil under its obfuscated name d: hands the work to the served util.
package com.google.a.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class d {

    private static final d instance = new d(PhoneNumberUtil.getInstance());

    private final PhoneNumberUtil util;

    private d(PhoneNumberUtil util) {
        this.util = util;
    }

    /** getInstance */
    public static d a() {
        return instance;
    }

    /** parse */
    public p a(String numberToParse, String defaultRegion) throws b {
        p number = new p();
        try {
            util.parse(numberToParse, defaultRegion, number);
        } catch (NumberParseException e) {
            throw new b(e);
        }
        return number;
    }

    /** isValidNumber */
    public boolean a(p number) {
        return util.isValidNumber(number);
    }

    /** format */
    public String a(p number, g numberFormat) {
        return util.format(number, numberFormat.format);
    }
}

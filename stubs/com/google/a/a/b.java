// Stand-in for com.google.i18n.phonenumbers.NumberParseException under its obfuscated name b.
package com.google.a.a;

import com.google.i18n.phonenumbers.NumberParseException;

public class b extends NumberParseException {

    b(NumberParseException cause) {
        super(cause.getErrorType(), cause.getMessage());
    }
}

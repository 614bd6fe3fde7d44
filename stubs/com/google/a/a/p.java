// Stand-in for com.google.i18n.phonenumbers.Phonenumber.PhoneNumber under its obfuscated name p.
package com.google.a.a;

import com.google.i18n.phonenumbers.Phonenumber;

public class p extends Phonenumber.PhoneNumber {
}

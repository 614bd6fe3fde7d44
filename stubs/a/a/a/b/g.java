// Stand-in for org.apache.http.message.BasicNameValuePair under its obfuscated name g: the served pair.
package a.a.a.b;

import lib.http.core.KeyValuePair;

import org.apache.http.message.BasicNameValuePair;

public class g extends BasicNameValuePair implements KeyValuePair {

    public g(String name, String value) {
        super(name, value);
    }

    public String getKey() {
        return getName();
    }
}

// Stand-in for org.apache.http.entity.ContentType under its obfuscated name c: the constant the code uses.
package a.a.a.a;

import org.apache.http.entity.ContentType;

public final class c {

    /** TEXT_PLAIN */
    public static final ContentType j = ContentType.TEXT_PLAIN;

    private c() {
    }
}

// Stand-in for org.apache.http.NameValuePair under the name the code casts request parameters to.
package lib.http.core;

public interface KeyValuePair {

    String getKey();

    String getValue();
}

// Stand-in for org.apache.http.entity.mime.MultipartEntityBuilder under its obfuscated name j: the served builder.
package a.a.a.a.a;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

public final class j {

    private final MultipartEntityBuilder builder;

    private j(MultipartEntityBuilder builder) {
        this.builder = builder;
    }

    /** create */
    public static j a() {
        return new j(MultipartEntityBuilder.create());
    }

    /** addPart */
    public j a(String name, ContentBody body) {
        builder.addPart(name, body);
        return this;
    }

    /** addTextBody */
    public j a(String name, String text, ContentType contentType) {
        builder.addTextBody(name, text, contentType);
        return this;
    }

    /** build */
    public HttpEntity b() {
        return builder.build();
    }
}

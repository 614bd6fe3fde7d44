// Stand-in for org.apache.http.entity.mime.content.FileBody under its obfuscated name d: the served file part.
package a.a.a.a.a.a;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class d extends FileBody {

    public d(File file) {
        super(file);
    }
}

// Stand-in for khandroid's httpclient extras (khandroid.ext.apache.http.androidextra.Base64), not
// served by any registry here: the same calls as android.util.Base64, handed on to it.
package khandroid.ext.apache.http.androidextra;

public class Base64 {

    public static final int DEFAULT = android.util.Base64.DEFAULT;

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}

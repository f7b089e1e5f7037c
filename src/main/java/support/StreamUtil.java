package support;

import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {
    private static final StreamUtil instance = new StreamUtil();

    public static StreamUtil getInstance() {
        return instance;
    }

    // Reads the stream to its end and closes it. Returns null if the read fails.
    public byte[] readAll(InputStream in) {
        try {
            return TextUtils.getByteArray(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

package textutil;

import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Text helpers of the data-report client.
 */
public class TextHelper
{
    /** The throwable with its stack trace, as printed. */
    public static String describe(Throwable t)
    {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /** The text as an RPC payload: its UTF-8 bytes in Base64, on one line. */
    public static String toRequestPayload(String s)
    {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

/*
 * Static entry points that turn an Android context and id into the shared RpcDataReporter, and
 * return null when no context is given.
 */
package datareport;

import android.content.Context;

public class ReporterFactory
{

    /**
     * Behaves like createReportClient, and pid only matters on the first call that builds the
     * singleton.
     */
    public static DataReporter createReporter(Context context, String pid)
    {
        if(context == null)
            return null;
        else
            return  RpcDataReporter.getInstance(context, pid);
    }

    /**
     * A null context gives null. Otherwise the client comes from RpcDataReporter.getInstance.
     */
    public static DataReporter createReportClient(Context context, String pid)
    {
        if(context == null)
            return null;
        else
          return RpcDataReporter.getInstance(context, pid);
    }

    /**
     * Always returns null.
     */
    public static String getDeviceId()
    {
        return null;
    }
}

/*
 * Sends data reports and log strings through remote-call proxies that are built once in the
 * constructor from the same RPC parameters. report hands the request to a ReportTask thread, which
 * fills lastResult with the server's result or a failure result. logCollect calls its proxy
 * directly on the calling thread and reads a success flag from the JSON reply.
 */
package datareport;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcFactory;
import com.alipay.android.phone.mrpc.core.RpcParams;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import textutil.TextHelper;

/**
 * Process-wide singleton. The last result is static and shared between the caller and the worker
 * thread; reports run one at a time, so each call polls for its own worker's result.
 */
public class RpcDataReporter implements DataReporter
{
    public static RpcDataReporter instance;
    /**
     * Volatile so that the worker thread's write is seen by the polling loop in report without a
     * lock.
     */
    public static volatile DataReportResult lastResult;
    public RpcFactory rpcClient;
    public BugTrackMessageService bugTrackService;
    public DataReportService dataReportService;

    public RpcDataReporter(Context context, String appId)
    {
        rpcClient = null;
        bugTrackService = null;
        dataReportService = null;
        RpcParams rpc = new RpcParams();
        rpc.setAppId(appId);
        rpcClient = new DefaultRpcClient(context);

        bugTrackService = rpcClient.getRpcProxy(com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService.class, rpc);
        dataReportService = rpcClient.getRpcProxy(com.alipay.tscenter.biz.rpc.report.general.DataReportService.class, rpc);
    }


    public static DataReportResult setLastResult(DataReportResult dataReportResult)
    {
        lastResult = dataReportResult;
        return dataReportResult;
    }

    public static DataReportService getReportService(RpcDataReporter instance)
    {
        return instance.dataReportService;
    }

    public static DataReportResult getLastResult()
    {
        return lastResult;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context and id.
     */
    public static synchronized RpcDataReporter getInstance(Context context, String s)
    {
        if(instance == null)
            instance = new RpcDataReporter(context, s);
        return instance;
    }

    @Override
    public synchronized DataReportResult report(DataReportRequest request) throws InterruptedException
    {
        // A null request returns null without touching lastResult; without a report service no
        // worker starts, and whatever lastResult holds is returned.
        if(request == null)
            return null;
        if(dataReportService != null)
        {
            // Cleared before the worker starts, so the loop below ends only on this request's
            // result or on the time limit.
            lastResult = null;
            (new Thread(new ReportTask(this, request))).start();
            // poll for the worker's result in 50 ms steps, giving up after about five minutes
            for(int i = 300000; lastResult == null && i >= 0; i -= 50)
                Thread.sleep(50L);

        }
        return lastResult;
    }

    @Override
    public boolean logCollect(String s) throws JSONException
    {
        // Empty input returns false without a remote call, and a failed or empty reply also gives
        // false.
        if(TextHelper.isEmpty(s))
            return false;
        if(bugTrackService != null)
        {
            String s1 = null;
            try
            {
                s1 = bugTrackService.logCollect(TextHelper.toRequestPayload(s));
            }
            catch(Throwable t) {}  // a failed call leaves the response empty
            if(!TextHelper.isEmpty(s1))
            {
                // The reply must be a JSON object whose success key holds a boolean; a missing key
                // makes get throw the declared JSONException.
                Object obj = new JSONObject(s1);
                Object success = ((JSONObject) (obj)).get("success");
                return ((Boolean) (success)).booleanValue();
            }
        }
        return false;
    }
}

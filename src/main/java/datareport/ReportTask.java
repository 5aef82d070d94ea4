/*
 * Runs one remote report call off the caller's thread and publishes its outcome, success or
 * failure, through RpcDataReporter's static last result, which the waiting caller polls.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import textutil.TextHelper;

public class ReportTask implements Runnable
{

    public final RpcDataReporter owner;
    public final DataReportRequest request;

    public ReportTask(RpcDataReporter rpcDataReporter, DataReportRequest reportRequest)
    {
        owner = rpcDataReporter;
        request = reportRequest;
    }

    @Override
    public void run()
    {
        try
        {
            // Runs on the thread started by RpcDataReporter.report, and owner supplies the report
            // service proxy.
            RpcDataReporter.setLastResult(RpcDataReporter.getReportService(owner).reportData(request));
        }
        catch(Throwable t)
        {
            // Filled before it is published, so the polling caller never sees it half set.
            DataReportResult failed = new DataReportResult();
            failed.success = false;
            // The result code becomes the fixed prefix followed by TextHelper's description of the
            // throwable.
            failed.resultCode = (new StringBuilder("static data rpc upload error, ")).append(TextHelper.describe(t)).toString();
            RpcDataReporter.setLastResult(failed);
            TextHelper.describe(t);
        }
    }
}

/*
 * Defines the reporting contract: report blocks until a data report has a result, and logCollect
 * sends one log string and returns a success flag.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter
{
    DataReportResult report(DataReportRequest request) throws InterruptedException;

    boolean logCollect(String s) throws JSONException;
}

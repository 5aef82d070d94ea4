/*
 * Exercises ReporterFactory and RpcDataReporter. The factory hands out one shared reporter for the
 * process. report runs the service call on another thread and turns a thrown error into a failed
 * result, and logCollect answers whether the bug-track service replied with success. Tests swap
 * the service fields for lambdas to control the answers, and the static instance is cleared before
 * each test.
 */
package datareport;

import static org.junit.Assert.*;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataReportTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noReporterYet() {
        // Clearing the static instance makes each test build its own reporter instead of reusing
        // the one from the previous test.
        RpcDataReporter.instance = null;
    }

    @Test
    public void createReporterGivesTheOneReporterOfTheProcess() {
        // A null context gives null. A later call with a different name returns the first
        // reporter, so after the first call the name has no effect.
        assertNull(ReporterFactory.createReporter(null, "p1"));
        DataReporter reporter = ReporterFactory.createReporter(app, "p1");
        assertNotNull(reporter);
        assertSame(reporter, ReporterFactory.createReporter(app, "p2"));
    }

    @Test
    public void reportAnswersTheServiceResultMadeOnTheWorker() throws Exception {
        RpcDataReporter reporter = (RpcDataReporter) ReporterFactory.createReporter(app, "p1");
        // The default service answers success, and a null request gives a null result.
        assertTrue(reporter.report(new DataReportRequest()).success);
        assertNull(reporter.report(null));
        Thread[] ran = new Thread[1];
        reporter.dataReportService = request -> {
            ran[0] = Thread.currentThread();
            // The thrown message must appear in resultCode after a fixed prefix, and the lambda
            // must have run on a thread other than the caller's.
            throw new IllegalStateException("gateway down");
        };
        DataReportResult failed = reporter.report(new DataReportRequest());
        assertFalse(failed.success);
        assertTrue(failed.resultCode.startsWith("static data rpc upload error, "));
        assertTrue(failed.resultCode.contains("gateway down"));
        assertNotNull(ran[0]);
        assertNotSame(Thread.currentThread(), ran[0]);

        // A report made while another still waits gets its own result, and so does the other.
        DataReportRequest slow = new DataReportRequest();
        // The slow request sleeps 300 ms; the fast one, sent 100 ms after the other thread starts,
        // must still get "fast" and not the slow call's answer.
        reporter.dataReportService = request -> {
            DataReportResult result = new DataReportResult();
            result.resultCode = request == slow ? "slow" : "fast";
            try {
                Thread.sleep(request == slow ? 300 : 0);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return result;
        };
        DataReportResult[] slowResult = new DataReportResult[1];
        Thread other = new Thread(() -> {
            try {
                slowResult[0] = reporter.report(slow);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        other.start();
        Thread.sleep(100);
        assertEquals("fast", reporter.report(new DataReportRequest()).resultCode);
        other.join();
        assertEquals("slow", slowResult[0].resultCode);
    }

    @Test
    public void logCollectIsTheSuccessOfTheServiceAnswer() throws Exception {
        RpcDataReporter reporter = (RpcDataReporter) ReporterFactory.createReporter(app, "p1");
        // The default bug-track service answers success.
        assertTrue(reporter.logCollect("crash at start"));
        int[] calls = new int[1];
        reporter.bugTrackService = payload -> {
            calls[0]++;
            return "{\"success\":false}";
        };
        // Empty text returns false without calling the service. Non-empty text calls the service
        // once and returns the success field of its answer. A thrown error also gives false.
        assertFalse(reporter.logCollect(""));
        assertEquals(0, calls[0]);
        assertFalse(reporter.logCollect("crash at start"));
        assertEquals(1, calls[0]);
        reporter.bugTrackService = payload -> {
            throw new IllegalStateException("gateway down");
        };
        assertFalse(reporter.logCollect("crash at start"));
    }

    @Test
    public void createReportClientGivesTheFactorysClient() {
        assertNull(ReporterFactory.createReportClient(null, "p1"));
        // createReportClient returns the same object as getInstance, whatever name is passed
        // second.
        assertSame(RpcDataReporter.getInstance(app, "p1"), ReporterFactory.createReportClient(app, "p2"));
    }
}

package com.alipay.tscenter.biz.rpc.report.general.model;

/** Stand-in for the RPC library's data-report result model. */
public class DataReportResult {
    public boolean success;
    public String resultCode;
}

package com.alipay.tscenter.biz.rpc.report.general.model;

/** Stand-in for the RPC library's data-report request model; the project's code reads none of its fields. */
public class DataReportRequest {
}

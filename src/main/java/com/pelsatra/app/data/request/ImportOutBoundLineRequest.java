package com.pelsatra.app.data.request;

public class ImportOutBoundLineRequest {
}

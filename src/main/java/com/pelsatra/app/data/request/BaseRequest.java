/*
 * Paging settings for a request: the page number, the page size, and whether paging applies.
 */
package com.pelsatra.app.data.request;

public class BaseRequest {
    public int currentPage;
    public int recordsPerPage;
    public boolean isPageable;
}

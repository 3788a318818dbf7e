// Stand-in for the image-search service's common search parameters.
package com.visenze.visearch.android;

import java.util.Map;

public class BaseSearchParams {
    private Integer mLimit;
    private Integer mPage;
    private Map<String, String> mFq;

    public Integer getLimit() {
        return mLimit;
    }

    public void setLimit(Integer limit) {
        mLimit = limit;
    }

    public Integer getPage() {
        return mPage;
    }

    public void setPage(Integer page) {
        mPage = page;
    }

    public Map<String, String> getFq() {
        return mFq;
    }

    public void setFq(Map<String, String> fq) {
        mFq = fq;
    }
}

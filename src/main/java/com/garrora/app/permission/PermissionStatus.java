/*
 * Tracks one permission through a request. A grant found at the initial check and a grant from the
 * request result are kept apart, and isGranted accepts either. Both refusal checks, the
 * recent-refusal time limit and the permanent refusal, answer false once either grant is set.
 */
package com.garrora.app.permission;

/**
 * State of one permission during a request.
 */
public class PermissionStatus {

    /**
     * A refusal less than this long ago makes a new request illegal when the time limit is on.
     */
    private static final long REQUEST_INTERVAL = 48 * 60 * 60 * 1000L;

    private final String name;
    private boolean granted;
    private boolean grantedByResult;
    private long lastRefuseTime;
    private boolean foreverRefuse;

    public PermissionStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        // Either source of grant counts; isGrantedByInit tells the two apart.
        return granted || grantedByResult;
    }

    public boolean isGrantedByInit() {
        return granted;
    }

    public void setGrantedByResult(boolean grantedByResult) {
        this.grantedByResult = grantedByResult;
    }

    public void setLastRefuseTime(long lastRefuseTime) {
        this.lastRefuseTime = lastRefuseTime;
    }

    public boolean isRequestTimeIllegal() {
        // Example: a refusal 47 hours ago gives 169,200,000 ms, which is less than 172,800,000, so
        // the request is illegal. A lastRefuseTime of 0 means no refusal and is never illegal.
        return !isGranted() && lastRefuseTime > 0 && System.currentTimeMillis() - lastRefuseTime < REQUEST_INTERVAL;
    }

    public void setForeverRefuse(boolean foreverRefuse) {
        this.foreverRefuse = foreverRefuse;
    }

    public boolean isForeverRefuse() {
        // A later grant overrides the stored flag without clearing it.
        return foreverRefuse && !isGranted();
    }

    @Override
    public String toString() {
        return "PermissionStatus{name=" + name + ", granted=" + granted + ", grantedByResult=" + grantedByResult
                + ", lastRefuseTime=" + lastRefuseTime + ", foreverRefuse=" + foreverRefuse + "}";
    }
}

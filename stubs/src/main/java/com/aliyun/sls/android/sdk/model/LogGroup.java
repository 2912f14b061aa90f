// Stand-in for the Aliyun Log Service Android SDK (the app's fork of the old API, not served): the
// logs of one post, each under the id of the row it came from; getRangeId gives the lowest and
// highest id.
package com.aliyun.sls.android.sdk.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {

    private final List<Integer> ids = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();

    public void putLog(int id, String log) {
        ids.add(id);
        logs.add(log);
    }

    public int getSize() {
        return logs.size();
    }

    public List<String> getLogs() {
        return logs;
    }

    /** (lowest id, highest id); (0, 0) for an empty group. */
    public Pair<Integer, Integer> getRangeId() {
        if (ids.isEmpty()) {
            return new Pair<>(0, 0);
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int id : ids) {
            min = Math.min(min, id);
            max = Math.max(max, id);
        }
        return new Pair<>(min, max);
    }

    @Override
    public String toString() {
        return "LogGroup{size=" + logs.size() + ", ids=" + getRangeId().first + ".." + getRangeId().second
                + ", logs=" + logs + '}';
    }
}

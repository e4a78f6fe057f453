// Stand-in for the push SDK's status reporter: keeps the last status reported for each message
// instead of sending it to the push server.
package cn.jpush.android.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {
    public static final Map<String, Integer> reported = new HashMap<>();

    public static void reportStatus(String msgId, int status, Context context) {
        reported.put(msgId, status);
    }
}

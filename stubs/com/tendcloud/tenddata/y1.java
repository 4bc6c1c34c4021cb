// Stand-in for the analytics SDK's user checks. There is no shield-list service here: v() reads
// the system property "tenddata.shield" (false unless set to true), and u() is a user id made
// once per process.
package com.tendcloud.tenddata;

import java.util.UUID;

public class y1 {
    private static final String USER_ID = UUID.randomUUID().toString();

    public static boolean v() {
        return Boolean.getBoolean("tenddata.shield");
    }

    public static String u() {
        return USER_ID;
    }
}

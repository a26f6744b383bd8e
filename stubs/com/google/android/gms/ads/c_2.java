// Stand-in for AdMob's ad request and its builder, under the names the app calls (no registry serves it).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<String> testDevices;

    c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a_2 {
        private final List<String> testDevices = new ArrayList<String>();

        public a_2 b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public c_2 a() {
            return new c_2(testDevices);
        }
    }
}

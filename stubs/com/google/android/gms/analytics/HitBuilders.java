// Stand-in for Google Analytics' HitBuilders (scrambled builder method names): each builds the hit's parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class AppViewBuilder {
        /** build */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** setCategory */
        public EventBuilder a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** setAction */
        public EventBuilder b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** setLabel */
        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        /** build */
        public Map<String, String> a() {
            return new HashMap<String, String>(hit);
        }
    }
}

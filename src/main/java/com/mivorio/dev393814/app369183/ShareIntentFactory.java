/*
 * Keeps one instance per name in a static map. Each instance is created on its first get with the
 * application context. It holds the last intent given to setIntent and the activities that the
 * package manager resolved for that intent at that moment. Targets are not resolved again later,
 * so an activity that appears afterwards is listed only after the next setIntent. intentForItem
 * copies the stored intent and aims it at one target by index.
 */
package com.mivorio.dev393814.app369183;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per name: the share intent and the activities that take it.
 */
final class ShareIntentFactory {
    /**
     * Lives as long as the process; only get is synchronized.
     */
    private static final Map<String, ShareIntentFactory> instances = new HashMap<String, ShareIntentFactory>();

    private final Context context;
    private Intent intent;
    private List<ResolveInfo> targets = Collections.emptyList();

    private ShareIntentFactory(Context context) {
        this.context = context;
    }

    static synchronized ShareIntentFactory get(Context context, String name) {
        ShareIntentFactory factory = instances.get(name);
        if (factory == null) {
            // The application context is stored, so the static map holds no activity passed in.
            factory = new ShareIntentFactory(context.getApplicationContext());
            instances.put(name, factory);
        }
        return factory;
    }

    void setIntent(Intent intent) {
        this.intent = intent;
        // A null intent clears the targets.
        targets = intent == null ? Collections.<ResolveInfo>emptyList() : context.getPackageManager().queryIntentActivities(intent, 0);
    }

    List<ResolveInfo> getTargets() {
        return targets;
    }

    /** The share intent aimed at target number index, or null when there is none. */
    Intent intentForItem(int index) {
        if (intent == null || index < 0 || index >= targets.size()) {
            return null;
        }
        final ActivityInfo activity = targets.get(index).activityInfo;
        // A copy, so the stored intent never gains a component; with one target, index 0 gives an
        // intent for that target's package and class name.
        final Intent result = new Intent(intent);
        result.setComponent(new ComponentName(activity.packageName, activity.name));
        return result;
    }
}

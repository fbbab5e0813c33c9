package br.com.dormelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part that Robolectric lacks: Activity.startActivityIfNeeded goes straight to the
 * system's activity manager, which Robolectric answers without starting or recording anything.
 * Here it starts the activity as startActivity does, so that it is recorded as started.
 */
@Implements(Activity.class)
public class ShadowStartActivityIfNeeded extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        activity.startActivity(intent, options);
        return true;
    }
}

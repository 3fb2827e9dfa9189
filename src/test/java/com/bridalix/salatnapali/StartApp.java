/*
 * Gets the launch intent from the package manager and builds that activity class with setup, so it
 * is resumed. It then walks the decor view depth-first, printing each shown TextView before its
 * children.
 */
package com.bridalix.salatnapali;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// Starts the manifest's launcher activity and prints the texts on its screen: mvn test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        print(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for a view that is hidden or sits under a hidden parent, so only
        // visible text is printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

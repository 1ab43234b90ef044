/*
 * Builds MainActivity with Robolectric's setup against a FootballApiServer loaded from stubs/data,
 * then waits until the list adapter reports rows. The list is laid out so its rows bind, and each
 * bound row is reduced to its visible texts. The server is stopped only after the screen text is
 * printed.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.layout;
import static com.a68.f88.myfutball.TestApi.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.FootballApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The README's start: MainActivity under Robolectric against the API stand-in serving stubs/data
 * on the app's default address; prints the first screen's title and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The port comes from -Dmyfutball.api.port and defaults to 8080; a non-numeric value
        // throws NumberFormatException before anything starts.
        FootballApiServer api = new FootballApiServer(Integer.parseInt(System.getProperty("myfutball.api.port", "8080")));
        api.load(Paths.get("stubs/data"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        StringBuilder screen = new StringBuilder("== " + ((TextView) activity.findViewById(R.id.ab_title)).getText() + " ==\n");
        for (int i = 0; i < list.getChildCount(); i++) {
            // trim drops only the trailing space: texts "Home" and "2" give "Home | 2 | ", which
            // prints as "- Home | 2 |".
            screen.append("- ").append(texts(list.getChildAt(i)).trim()).append('\n');
        }
        System.out.print(screen);
        api.stop();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Invisible and gone text views add nothing; buttons count, being TextViews.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " | " : "";
        }
        StringBuilder text = new StringBuilder();
        // The instanceof test in the loop condition makes a plain View that is neither text nor
        // group yield an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}

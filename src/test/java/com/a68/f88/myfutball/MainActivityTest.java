package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        API.setData("news", "[{\"category\":\"A\",\"title\":\"First\",\"date\":\"now\",\"content\":\"<p>x</p>\"},"
                + "{\"category\":\"B\",\"title\":\"Second\",\"date\":\"now\",\"content\":\"<p>y</p>\"}]");
    }

    @Test
    public void startShowsNewsPageFilledFromApi() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("News", ((TextView) activity.findViewById(R.id.ab_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}

package com.soldazo.platform.addins.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdapterTest {
    @Test
    public void aClickedIconGivesItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryAdData first = new GalleryAdData();
        GalleryAdData second = new GalleryAdData();
        GalleryAdapter adapter = new GalleryAdapter(activity, Arrays.asList(first, second));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(800, 200));
        recyclerView.measure(800, 200);
        recyclerView.layout(0, 0, 800, 200);
        ShadowLooper.idleMainLooper();

        assertEquals(2, recyclerView.getChildCount());
        recyclerView.getChildAt(1).performClick();
        assertEquals("[1]", clicked.toString());
    }
}

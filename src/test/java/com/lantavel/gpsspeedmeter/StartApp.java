/*
 * Builds MainActivity through its whole start-up and prints the text of every visible TextView
 * under the content view, depth first in child order. texts recurses through view groups and skips
 * hidden subtrees. It expands list views through their adapters, so every row is printed, not only
 * those laid out.
 */
package com.lantavel.gpsspeedmeter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as the host does and prints what its screen shows, the list a
 * row a line. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(texts(activity.findViewById(android.R.id.content)));
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Checked before ViewGroup because a ListView is one, yet its children are only the rows
        // laid out.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            StringBuilder rows = new StringBuilder();
            // A null adapter, as with an empty database, prints no rows.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                rows.append(texts(adapter.getView(i, null, list)).trim().replace('\n', '\t')).append('\n');
            }
            return rows.toString();
        }
        if (view instanceof ViewGroup) {
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return children.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
    }
}

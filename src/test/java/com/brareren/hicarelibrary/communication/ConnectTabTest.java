/*
 * Robolectric tests of the Connect screen as it opens from a home tile. openConnect hosts a
 * ConnectFragment in a bare activity with a given "dashboard" argument, and child finds the tab
 * fragment that ConnectFragment placed in its container. The other communication tests reuse both
 * helpers. The tests check which tab is selected and that the tab's list fills from the test
 * server.
 */
package com.brareren.hicarelibrary.communication;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.fragments.ConnectFragment;
import com.brareren.hicarelibrary.communication.fragments.ConnectTextFragment;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TEMP until ChronicApplication compiles
public class ConnectTabTest extends CommTestBase {

    /** The Connect tab as the home screen's tiles open it: a ConnectFragment with "dashboard". */
    static AppCompatActivity openConnect(int dashboard) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() runs onCreate, so the fragment's
        // Material views inflate with it.
        c.get().setTheme(R.style.valmetraThemeLight);
        AppCompatActivity a = c.setup().get();
        ConnectFragment f = new ConnectFragment();
        Bundle b = new Bundle();
        b.putInt("dashboard", dashboard);
        f.setArguments(b);
        // commitNow runs the transaction before it returns, so callers can look up the fragment's
        // views at once.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    static Fragment child(AppCompatActivity a) {
        // Index 0 is the ConnectFragment that openConnect added; the tab content lives in its
        // child container.
        Fragment host = a.getSupportFragmentManager().getFragments().get(0);
        return host.getChildFragmentManager().findFragmentById(R.id.connect_container);
    }

    @Test
    public void smailTileOpensInboxAndSearchFiltersIt() {
        AppCompatActivity a = openConnect(5);
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Dashboard 5 selects the tab at position 4 and stores "message" as the current page in
        // shared preferences.
        assertEquals(4, tabs.getSelectedTabPosition());
        assertEquals("message", SharedPrefsUtils.getStringPreference(a, "currentpage"));
        RecyclerView list = child(a).getView().findViewById(R.id.recyclerView);
        // The adapter fills asynchronously from the server, so the test polls the count instead of
        // reading it once.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        a.findViewById(R.id.imgMenu1).performClick();
        ((EditText) a.findViewById(R.id.etSearch)).setText("Lab results");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void textTileOpensTextTabWithTheConversations() {
        AppCompatActivity a = openConnect(4);
        assertEquals(ConnectTextFragment.class, child(a).getClass());
        RecyclerView list = child(a).getView().findViewById(R.id.recyclerView);
        // The null check comes first because the text tab may not have set its adapter yet.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}

/*
 * Opens label management from settings and adds labels through its input dialog. A new name is
 * checked in the on-screen label view and in the server's label record, including the logged-in
 * user's id. A name already shown is refused with a toast, and no add request is sent.
 */
package com.wellebex.person.setting;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.person.PersonTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new label goes into the library; a name already held is refused on the screen. */
public class LabelManageActivityTest extends PersonTest {

    @Test
    public void newLabelJoinsTheLibrary() {
        LabelManageActivity labels = openLabels();
        // The seeded library already shows this label, so the view is loaded before anything is
        // added.
        assertTrue(texts(labels.findViewById(R.id.channelView)).contains("晚上取件"));

        addLabel(labels, "代收货款");
        settle();
        assertTrue(texts(labels.findViewById(R.id.channelView)).contains("代收货款"));
        synchronized (server.state()) {
            JsonObject added = server.find("labels", "tagName", "代收货款");
            // A new label is stored with status 0 under user 1001, the logged-in user's id
            // elsewhere in these tests.
            assertEquals(0, added.get("tagStatus").getAsInt());
            assertEquals(1001, added.get("userId").getAsInt());
        }
    }

    @Test
    public void aNameAlreadyHeldIsRefused() {
        LabelManageActivity labels = openLabels();
        addLabel(labels, "易碎品");
        // Duplicates are caught before the request, so the add path never appears in the request
        // log.
        assertEquals("该标签已存在", toast());
        assertFalse(server.requests().toString().contains("expressTag/add.htm"));
    }

    private LabelManageActivity openLabels() {
        LabelManageActivity labels = tap(tap(openPersonTab(), R.id.ll_setting), R.id.tv_label_manage);
        settle();
        return labels;
    }

    /**
     * Opens the dialog, idles so it is shown, types the name and confirms, but doesn't settle;
     * callers wait for the answer themselves.
     */
    private void addLabel(LabelManageActivity labels, String name) {
        labels.findViewById(R.id.tv_label_add).performClick();
        idle();
        ((EditText) dialogView(R.id.et_remark)).setText(name);
        tapInDialog(R.id.tv_right);
    }
}

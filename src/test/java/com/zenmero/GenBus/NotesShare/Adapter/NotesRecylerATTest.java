/*
 * Tests NotesRecylerAT, the notes RecyclerView adapter, on its own. It covers the filter, which
 * changes the list it was given in place, and the choice of file-type icon from each note's type
 * field. Notes are built from JSON parsed with Gson into NotesModal objects; the last constructor
 * argument is passed exactly as given.
 */
package com.zenmero.GenBus.NotesShare.Adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotesRecylerATTest extends AppTest {

    private static List<NotesModal> notes(String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, NotesModal[].class)));
    }

    @Test
    public void filtersByTitleOnlyIgnoringCaseAndSpacesAndRestoresAllOnEmpty() throws Exception {
        // The second note mentions pdf only in about, so a match there must not count. The filter
        // completes asynchronously, so the test waits on the shared list itself.
        final List<NotesModal> notes = notes("[{title:'My PDF notes',about:'x',type:'a.pdf'},"
                + "{title:'Physics',about:'pdf inside',type:'b.pdf'}]");
        NotesRecylerAT adapter = new NotesRecylerAT(notes, RuntimeEnvironment.getApplication(), 1);

        // Case and the surrounding spaces are ignored, so " pdf " matches "My PDF notes".
        adapter.getFilter().filter(" pdf ");
        waitFor(() -> notes.size() == 1);
        assertEquals("My PDF notes", notes.get(0).getTopic());

        // An empty query puts both notes back into the same list object.
        adapter.getFilter().filter("");
        waitFor(() -> notes.size() == 2);
    }

    @Test
    public void takesTheExtensionAfterTheLastDotOfTheFileName() {
        List<NotesModal> notes = notes("[{title:'a',about:'',type:'x/notes.v2.pdf'},"
                + "{title:'b',about:'',type:'.pdf'},{title:'c',about:'',type:'a.'}]");
        NotesRecylerAT adapter = new NotesRecylerAT(notes, RuntimeEnvironment.getApplication(), 4);
        // "x/notes.v2.pdf" ends in pdf after its last dot and gets the pdf icon. The bare ".pdf"
        // and "a." both get the other icon.
        int[] icons = {R.drawable.pdf, R.drawable.other, R.drawable.other};
        for (int i = 0; i < icons.length; i++) {
            NotesRecylerAT.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(icons[i], shadowOf(holder.Thumb.getDrawable()).getCreatedFromResId());
        }
    }
}

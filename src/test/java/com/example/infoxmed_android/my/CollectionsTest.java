/*
 * Drives the collection screens under Robolectric against StubServer: creating, renaming and
 * deleting folders, notes, the local PDF list fed by the download table, the download-record
 * history, and feedback. Each test builds an activity and waits with the shared waitFor until the
 * stub's data has reached the adapter. It then clicks views or dialog buttons and checks either
 * the request body the stub recorded or the next started Intent. The main looper is paused, so
 * posted work runs only when waitFor, an idle or a flush advances it. Some tests seed local state
 * by writing straight to DownloadSQliteOpenHelper and the files dir.
 */
package com.example.infoxmed_android.my;

import static com.example.infoxmed_android.my.MessagesTest.row;
import static com.example.infoxmed_android.my.MessagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.college.PublicDataActivity;
import com.example.infoxmed_android.activity.home.DownloadRecordActivity;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.activity.home.PlayStationActivity;
import com.example.infoxmed_android.activity.my.CollectionActivity;
import com.example.infoxmed_android.activity.my.DownloadActivity;
import com.example.infoxmed_android.activity.my.FeedBackActivity;
import com.example.infoxmed_android.activity.my.FolderListActivity;
import com.example.infoxmed_android.activity.my.NotedDocumentsDetailsActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.sqlite.DownloadSQliteOpenHelper;
import com.example.infoxmed_android.utile.SpzUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Favourite folders, notes, local PDFs and download records, feedback. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectionsTest {

    /**
     * The stub is started once for the whole class, and every test's requests go to it.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        // Recorded requests are cleared so each takeRequest sees only this test's traffic.
        StubServer.clearRequests();
        // Stored before any activity is built so the screens start signed in; a test that needs
        // the signed-out state overwrites the token afterwards.
        SpzUtils.putString("token", "t-12");
        SpzUtils.putString("userId", "12");
    }

    /**
     * Depth-first, pre-order search of the view tree. The root itself is tested first, then each
     * child subtree in index order, and the first instance of type is returned. Returns null when
     * nothing matches, including when the root is not a ViewGroup and is not of the type.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void createAFolderAndOpenItsCollectedRecords() {
        // The list fills after setup, so the wait polls until the adapter exists and holds the
        // stub's two folders.
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        RecyclerView list = folders.findViewById(R.id.floder_recycleview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Screens.draw(folders);

        // The add icon opens a dialog. getLatestDialog returns the most recently shown one, so no
        // other dialog may open between the click and this lookup.
        folders.findViewById(R.id.iv_add_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder)).setText("肾内科");
        // negativeButton is the submitting button here: the assertion below expects the addFolder
        // request to carry the typed name.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("system/collect/addFolder").body.contains("肾内科"));

        // The folder screen is opened with the new name as the folderName extra rather than from
        // the list, so it depends only on the stub's answer to getFolderCollectList.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("folderName", "肾内科");
        CollectionActivity folder = Robolectric.buildActivity(CollectionActivity.class, open).setup().get();
        String body = StubServer.takeRequest("system/collect/getFolderCollectList").body;
        // The request must name the folder and carry category "1" as a JSON string, not a number.
        assertTrue(body.contains("肾内科") && body.contains("\"category\":\"1\""));
        // The list lives inside a pager page that may not be attached yet. Each round searches
        // again and treats a missing RecyclerView or adapter as not ready.
        waitFor(() -> {
            RecyclerView rows = (RecyclerView) find(folder.findViewById(R.id.viewPager), RecyclerView.class);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2;
        });
        Screens.draw(folder);
    }

    @Test
    public void renameAndDeleteAFolderFromItsMenu() {
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        RecyclerView list = folders.findViewById(R.id.floder_recycleview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // row lays the list out at a fixed size so position 1 has a bound holder. Its more button
        // opens a popup window, which is found through the application shadow rather than as a
        // dialog.
        row(list, 1).findViewById(R.id.tv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_folder)).setText("心内科");
        rename.findViewById(R.id.negativeButton).performClick();
        String body = StubServer.takeRequest("system/collect/renameFolder").body;
        // Both names travel in one body: the old one is the name shown in row 1, and the new one
        // is the typed text.
        assertTrue(body.contains("\"oldFolderName\":\"心内科文献\"") && body.contains("\"newFolderName\":\"心内科\""));
        // Waiting for the rename dialog to close keeps it from being taken for the delete
        // confirmation below, since getLatestDialog returns whichever dialog was shown last.
        waitFor(() -> !rename.isShowing());

        RecyclerView rows = folders.findViewById(R.id.floder_recycleview);
        row(rows, 1).findViewById(R.id.tv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // The delete request still carries the folder's original name, so row 1 is expected to
        // show it after the rename. Once the response is handled, the list drops to one folder.
        assertTrue(StubServer.takeRequest("system/collect/deleteFolder").body.contains("心内科文献"));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deleteANote() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicDataActivity.class)
                .putExtra("id", "38214571").putExtra("title", "Empagliflozin in Patients with Chronic Kidney Disease");
        PublicDataActivity notes = Robolectric.buildActivity(PublicDataActivity.class, intent).setup().get();
        RecyclerView list = notes.findViewById(R.id.rv_id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A long press on the first note opens the delete confirmation; the note id 9101 comes
        // from the stub's note list.
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("home/note/deleteNote").body.contains("9101"));
    }

    @Test
    public void aNoteOpensItsDocumentAndIsDeletedFromItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicDataActivity.class)
                .putExtra("id", "38214571").putExtra("title", "Empagliflozin in Patients with Chronic Kidney Disease");
        PublicDataActivity notes = Robolectric.buildActivity(PublicDataActivity.class, intent).setup().get();
        RecyclerView list = notes.findViewById(R.id.rv_id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A plain click opens the note's details. The started Intent is reused as-is to build the
        // next activity, so the details screen reads exactly the extras the list passed.
        row(list, 0).performClick();
        Intent open = shadowOf(notes).getNextStartedActivity();
        NotedDocumentsDetailsActivity note = Robolectric.buildActivity(NotedDocumentsDetailsActivity.class, open).setup().get();
        Screens.draw(note);
        assertTrue(((TextView) note.findViewById(R.id.tv_content)).getText().toString().startsWith("eGFR"));
        // lin_original is expected to be visible for a note tied to a document; it holds the link
        // that is clicked next.
        assertEquals(View.VISIBLE, note.findViewById(R.id.lin_original).getVisibility());

        note.findViewById(R.id.tv_tv_see_text).performClick();
        Intent document = shadowOf(note).getNextStartedActivity();
        assertEquals(LiteratureActivity.class.getName(), document.getComponent().getClassName());
        // The document id is passed on as a string extra, matching how this test opened the note
        // list.
        assertEquals("38214571", document.getStringExtra("id"));
        note.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("home/note/deleteNote").body.contains("9101"));
        // Deleting from the details page finishes it once the response is handled, so the wait
        // polls isFinishing.
        waitFor(note::isFinishing);
    }

    @Test
    public void aFullTextReadFromARecordIsListedInLocalPdfsAndOpensFromThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteratureActivity.class).putExtra("id", "38214571");
        LiteratureActivity record = Robolectric.buildActivity(LiteratureActivity.class, intent).setup().get();
        // The full-text button becomes visible only after the record has loaded.
        waitFor(() -> record.findViewById(R.id.tv_original).getVisibility() == View.VISIBLE);
        record.findViewById(R.id.tv_original).performClick();
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        // The reader is set up from the started Intent and not kept; the table is then polled
        // until one row appears.
        Robolectric.buildActivity(PlayStationActivity.class, shadowOf(record).getNextStartedActivity()).setup();
        DownloadSQliteOpenHelper table = new DownloadSQliteOpenHelper(RuntimeEnvironment.getApplication());
        waitFor(() -> countRows(table) == 1);

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Screens.draw(downloads);
        ExpandableListView list = downloads.findViewById(R.id.expandablelistview);
        // With a single download row there is one date group holding one child.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // getChildView is called directly with a null convertView, so a fresh row is inflated and
        // bound without the list having to lay itself out.
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Empagliflozin in Patients with Chronic Kidney Disease", ((TextView) child.findViewById(R.id.tv_title)).getText().toString());
        child.findViewById(R.id.content).performClick();
        Intent saved = shadowOf(downloads).getNextStartedActivity();
        // The saved-file path starts the reader with type 1. getIntExtra defaults to 0, so a
        // missing extra fails this assertion.
        assertEquals(1, saved.getIntExtra("type", 0));
        PlayStationActivity reader = Robolectric.buildActivity(PlayStationActivity.class, saved).setup().get();
        TextView page = reader.findViewById(R.id.tv_page);
        // The page label reads "1/1" once the single-page file has opened in the reader.
        waitFor(() -> page.getText().toString().equals("1/1"));
    }

    @Test
    public void downloadsAreGroupedByDateAndDeletedWithTheirFile() throws IOException {
        DownloadSQliteOpenHelper table = new DownloadSQliteOpenHelper(RuntimeEnvironment.getApplication());
        // Three rows over two days: ckd and obesity share 2024-05-13, and af is alone on
        // 2024-05-10.
        table.insert(download(1, "ckd", "2024-05-13"));
        table.insert(download(2, "af", "2024-05-10"));
        table.insert(download(3, "obesity", "2024-05-13"));
        // Only ckd gets a real file, named from its filename value plus .pdf in the files dir, so
        // its removal can be seen on disk. The bytes written are just a PDF header line.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ckd.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4".getBytes());
        }

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ExpandableListView list = downloads.findViewById(R.id.expandablelistview);
        // Two groups, one per distinct day, with all three rows spread across them.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0) + list.getExpandableListAdapter().getChildrenCount(1));

        // The test does not fix the group order, so the two-row day is picked by its child count:
        // group 0 if it has 2 children, otherwise group 1.
        int group = list.getExpandableListAdapter().getChildrenCount(0) == 2 ? 0 : 1;
        // Child 1 of that day is expected to be ckd, since its trash button must remove ckd.pdf.
        View child = list.getExpandableListAdapter().getChildView(group, 1, false, null, list);
        child.findViewById(R.id.trash).performClick();
        // The file is gone right after the click. The table row is removed by work left on the
        // main thread, which the flush runs before the rows are counted.
        assertFalse(pdf.exists());
        Robolectric.flushForegroundThreadScheduler();
        assertEquals(2, countRows(table));
    }

    private static int countRows(DownloadSQliteOpenHelper table) {
        // The cursor is closed before returning, so repeated polling from waitFor leaves no
        // cursors open.
        android.database.Cursor c = table.query();
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Builds a row in which every column comes from id, name or day. For id 2, name "af" and day
     * 2024-05-10: pmid is "38000002", time is "2024-05-10 10:00", docdoi ends in x2, name and
     * filename are both "af", and progress is 100.
     */
    private static ContentValues download(int id, String name, String day) {
        ContentValues v = new ContentValues();
        v.put("documentId", id);
        v.put("name", name);
        v.put("author", "Author " + id);
        v.put("time", day + " 10:00");
        v.put("pmid", String.valueOf(38000000 + id));
        v.put("sourcejournal", "N Engl J Med");
        v.put("docdoi", "10.1056/x" + id);
        v.put("inif", 158.5f);
        v.put("progress", 100);
        v.put("url", "https://files.healthportal.example/" + name + ".pdf");
        // pdftime holds the bare day, while time holds the day with a clock time.
        v.put("pdftime", day);
        v.put("filename", name);
        return v;
    }

    @Test
    public void downloadRecordsAreListedByDayWithTheirChannelTag() {
        DownloadRecordActivity records = Robolectric.buildActivity(DownloadRecordActivity.class).setup().get();
        ExpandableListView list = records.findViewById(R.id.expandablelistview);
        // The adapter is set only once the records have arrived, so its existence is the readiness
        // signal.
        waitFor(() -> list.getExpandableListAdapter() != null);
        Screens.draw(records);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group 1, child 0 is the semaglutide record. Its title is matched with endsWith because
        // the row puts the channel tag in front of it.
        View child = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertTrue(((TextView) child.findViewById(R.id.tv_title)).getText().toString().endsWith("Semaglutide and Cardiovascular Outcomes in Obesity without Diabetes"));
        assertEquals("发表时间：2023-06-01", ((TextView) child.findViewById(R.id.tv_time)).getText().toString());
        child.findViewById(R.id.content).performClick();
        // Opening a record passes its id on as a string extra, here "3".
        assertEquals("3", shadowOf(records).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void sendFeedback() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        Screens.draw(feedback);
        ((RadioButton) feedback.findViewById(R.id.radio_bt2)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("收藏夹无法重命名");
        // Submitting sends the chosen type's label, the typed text and the platform name together
        // in one body.
        feedback.findViewById(R.id.tv_submit).performClick();
        String body = StubServer.takeRequest("system/feedback/insertSysFeedback").body;
        assertTrue(body.contains("软件错误") && body.contains("收藏夹无法重命名") && body.contains("Android"));
    }
}

/*
 * Runs real downloads through FileDownloader inside Robolectric, against a local HTTP server.
 * setUp fills a 300,000-byte body from a seeded Random. It serves that body under /files/ from a
 * JDK HttpServer on a free loopback port, with range support and optional slow pieces. It also
 * starts FileDownloader's in-process service and grants storage permissions. tearDown pauses all
 * downloads, unbinds the service and stops the server. Tests start downloads either through the
 * WebView's download listener, which raises a confirm dialog, or through the tab's downloadFile.
 * They then poll the LitePal DownloadFile rows: status 1 before pausing, 3 after pausing, and 2
 * before reading the finished file, which must match the body byte for byte.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.idleUntil;
import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.fragments.DownloadConfirmDialog;
import com.garralia.sequerweb.models.DownloadFile;
import com.garralia.sequerweb.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The served body; setUp fills it from seed 7, so every run serves the same bytes.
     */
    private final byte[] content = new byte[300_000];
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(content);
        // Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only paths ending in /report carry a Content-Disposition file name, so other paths
            // exercise naming from the URL.
            if (path.endsWith("/report")) {
                exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report.txt\"");
            }
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            // a range request from a resumed download gets the rest of the file
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Takes the start offset from the Range header. For example, "bytes=122880-" gives a
            // 206 response with Content-Range "bytes 122880-299999/300000" and 177120 body bytes.
            // Any other header form falls back to a full 200 response from offset 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (range != null && range.matches("bytes=\\d+-")) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
                exchange.sendResponseHeaders(206, content.length - from);
            } else {
                from = 0;
                exchange.sendResponseHeaders(200, content.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                // "slow" files come in small pieces, so that a download can be paused midway
                int piece = path.contains("slow") ? 4096 : content.length;
                for (int at = from; at < content.length; at += piece) {
                    out.write(content, at, Math.min(piece, content.length - at));
                    out.flush();
                    if (piece < content.length) {
                        Thread.sleep(30);
                    }
                }
            } catch (java.io.IOException | InterruptedException ignored) {
                // the client stopped reading
            }
        });
        // a connection whose body is not read must not hold up the next one
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        // Robolectric runs no service by itself: start FileDownloader's in-process service as Android
        // would for the app; it connects itself to the downloader from onStartCommand
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // Storage permissions let the downloads be written under the external Downloads directory.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // FileDownloader keeps its service connection in statics; the next test has a new application
        FileDownloader.getImpl().pauseAll();
        // idleFor(500) runs between pauseAll and unBindService, so the pause is processed before
        // the connection is dropped.
        TestSupport.idleFor(500);
        FileDownloader.getImpl().unBindService();
        server.stop(0);
    }

    /**
     * URL on the local server for a path such as /files/report.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Where a finished download is expected: the Downloads folder under external storage.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS, name);
    }

    /**
     * The first DownloadFile row with that name, or null while none is saved. This lets the
     * polling conditions wait for the row to appear.
     */
    private static DownloadFile row(String name) {
        List<DownloadFile> rows = LitePal.where("filename=?", name).find(DownloadFile.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Polls with idleUntil until a fragment tagged "dl_confirm" exists, then returns it.
     */
    private static DownloadConfirmDialog confirmDialog(MainActivity activity) throws InterruptedException {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dl_confirm") != null);
        return (DownloadConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("dl_confirm");
    }

    /**
     * Loads a page so the tab's WebView is set up, then returns it for its shadow's download
     * listener.
     */
    private static WebView page(MainActivity activity) {
        activity.getCurrentBrowserFragment().goUrl("https://a.example/", false);
        return activity.getCurrentBrowserFragment().getAgentWeb().getWebCreator().getWebView();
    }

    @Test
    public void aPageDownloadIsConfirmedFetchedIntoDownloadsAndListedDone() throws Exception {
        MainActivity activity = startMain();
        WebView webView = page(activity);
        // Simulates the WebView handing a download to the tab, with the size given and a
        // Content-Disposition name.
        shadowOf(webView).getDownloadListener().onDownloadStart(url("/files/report"), "ua",
                "attachment; filename=\"report.txt\"", "text/plain", content.length);
        DownloadConfirmDialog dialog = confirmDialog(activity);
        // The dialog is expected to show the name from the disposition and the size as formatted
        // by Utils.getPrintSize.
        assertEquals("report.txt", ((EditText) dialog.getView().findViewById(R.id.dl_file_name)).getText().toString());
        assertEquals(Utils.getPrintSize(content.length), ((TextView) dialog.getView().findViewById(R.id.dl_file_size)).getText().toString());
        dialog.getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Waits until the row exists with status 2. The whole body must then be on disk, and the
        // row must hold the size and MIME type.
        TestSupport.runUntil(() -> row("report.txt") != null && row("report.txt").getStatus() == 2);
        assertArrayEquals(content, Files.readAllBytes(downloaded("report.txt").toPath()));
        assertEquals(content.length, row("report.txt").getFileSize());
        assertEquals("text/plain", row("report.txt").getMimeType());

        TestSupport.send(activity, "show_download_fragment");
        View screen = activity.getSupportFragmentManager().findFragmentByTag("download_fragment").getView();
        RecyclerView list = screen.findViewById(R.id.dl_list);
        // measure(0, 0) passes UNSPECIFIED specs; the layout call then binds the rows so their
        // holders can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("report.txt", ((TextView) item.findViewById(R.id.file_name)).getText().toString());
        Button open = item.findViewById(R.id.dl_operate_btn);
        // A finished row's button reads dl_open. Pressing it starts an ACTION_VIEW intent for a
        // content URI from the app's file provider, and reading that URI must return the
        // downloaded bytes.
        assertEquals(activity.getString(R.string.dl_open), open.getText().toString());
        open.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.garralia.sequerweb.fileprovider", view.getData().getAuthority());
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(content, in.readAllBytes());
        }

        // delete all with the box ticked takes the file too
        delete(screen, true, DialogInterface.BUTTON_POSITIVE);
        assertFalse(downloaded("report.txt").exists());
    }

    @Test
    public void withoutContentDispositionTheNameComesFromTheServerOrTheUrl() throws Exception {
        MainActivity activity = startMain();
        // Here the callback gives an empty disposition and size 0, yet the dialog is expected to
        // show report.txt, the name only the server's header carries.
        shadowOf(page(activity)).getDownloadListener().onDownloadStart(url("/files/report"), "ua", "", "text/plain", 0);
        assertEquals("report.txt", ((EditText) confirmDialog(activity).getView().findViewById(R.id.dl_file_name)).getText().toString());
        // Dismissed and idled so the next confirmDialog call cannot return this dialog.
        confirmDialog(activity).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // A null disposition, empty MIME type and size 0: the name is expected to come from the
        // URL path decoded without the query, "data set.bin". The size shown is expected to be the
        // served length.
        shadowOf(page(activity)).getDownloadListener().onDownloadStart(url("/files/data%20set.bin?v=2"), "ua", null, "", 0);
        DownloadConfirmDialog dialog = confirmDialog(activity);
        assertEquals("data set.bin", ((EditText) dialog.getView().findViewById(R.id.dl_file_name)).getText().toString());
        assertEquals(Utils.getPrintSize(content.length), ((TextView) dialog.getView().findViewById(R.id.dl_file_size)).getText().toString());
    }

    @Test
    public void aNameThatWouldLeaveTheDownloadsFolderIsRefusedOrKeptInside() throws Exception {
        MainActivity activity = startMain();
        // ".." is expected to start nothing and save no row.
        activity.getCurrentBrowserFragment().downloadFile("..", url("/files/x"), "text/plain", 10);
        assertEquals(0, LitePal.findAll(DownloadFile.class).size());
        // "../../escape.txt" is expected to end up as escape.txt inside Downloads. Resolved from
        // Downloads, that path would reach the parent of external storage, which is where the last
        // check looks.
        activity.getCurrentBrowserFragment().downloadFile("../../escape.txt", url("/files/x"), "text/plain", 10);
        TestSupport.runUntil(() -> row("escape.txt").getStatus() == 2);
        assertTrue(downloaded("escape.txt").isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory().getParentFile(), "escape.txt").exists());
    }

    /**
     * Lays the list out again so its holders match the current data, then returns the operate
     * button of the given row.
     */
    private static Button button(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dl_operate_btn);
    }

    private static String title(View screen) {
        return ((TextView) screen.findViewById(R.id.common_toolbar_title)).getText().toString();
    }

    @Test
    public void aDownloadStartedWhileTheEmptyListIsOpenShowsUpInIt() throws Exception {
        MainActivity activity = startMain();
        TestSupport.send(activity, "show_download_fragment");
        View screen = activity.getSupportFragmentManager().findFragmentByTag("download_fragment").getView();
        // Started after the empty screen is shown: once it finishes, the open list must replace
        // the empty layout and show the row.
        activity.getCurrentBrowserFragment().downloadFile("late.txt", url("/files/late.txt"), "text/plain", 0);
        TestSupport.runUntil(() -> row("late.txt").getStatus() == 2);
        RecyclerView list = screen.findViewById(R.id.dl_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_item_layout).getVisibility());
        assertEquals(activity.getString(R.string.dl_open), button(list, 0).getText().toString());
    }

    @Test
    public void aTickStaysWithItsDownloadWhileTheListScrolls() {
        // Thirty finished rows with distinct task ids and dates are saved before the activity
        // starts.
        for (int i = 0; i < 30; i++) {
            DownloadFile file = new DownloadFile();
            file.setFileName("f" + i);
            file.setTaskId(i + 1);
            file.setStatus(2);
            file.setDownloadDate(new java.util.Date(i));
            file.save();
        }
        MainActivity activity = startMain();
        TestSupport.send(activity, "show_download_fragment");
        View screen = activity.getSupportFragmentManager().findFragmentByTag("download_fragment").getView();
        RecyclerView list = screen.findViewById(R.id.dl_list);
        // A 300-pixel-tall list binds only a few rows, so scrolling 100,000 pixels down and back
        // reuses row 0's holder before the tick is checked again.
        Runnable layOut = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 300);
        };
        layOut.run();
        // The long-press enters selection mode, and the list is laid out again before the checkbox
        // is ticked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        layOut.run();
        ((android.widget.CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dl_item_checkbox)).setChecked(true);
        list.scrollBy(0, 100_000);
        list.scrollBy(0, -100_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dl_item_checkbox)).isChecked());
        assertEquals(activity.getString(R.string.selected_num, 1), title(screen));
    }

    /** Opens the delete dialog, ticks its box or not, and presses button. */
    private static void delete(View screen, boolean withFiles, int button) {
        screen.findViewById(R.id.dl_clear).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (withFiles) {
            // Clicks the dialog's first list item, the tick box for deleting files as well.
            dialog.getListView().performItemClick(dialog.getListView().getAdapter().getView(0, null, dialog.getListView()), 0, 0);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theButtonPausesAndResumesAndDeleteRemovesRowsAndFiles() throws Exception {
        MainActivity activity = startMain();
        activity.getCurrentBrowserFragment().downloadFile("done.txt", url("/files/done.txt"), "text/plain", 0);
        TestSupport.runUntil(() -> row("done.txt").getStatus() == 2);
        // This one has an empty MIME type and a slow path, so it can be paused midway. The wait
        // for status 1 means it is running before the screen opens.
        activity.getCurrentBrowserFragment().downloadFile("slow.bin", url("/files/slow.bin"), "", 0);
        TestSupport.runUntil(() -> row("slow.bin").getStatus() == 1);

        TestSupport.send(activity, "show_download_fragment");
        View screen = activity.getSupportFragmentManager().findFragmentByTag("download_fragment").getView();
        RecyclerView list = screen.findViewById(R.id.dl_list);
        // Both downloads are listed, with the newer slow.bin at position 0.
        assertEquals(2, list.getAdapter().getItemCount());

        button(list, 0).performClick();
        // the row says paused at once; resume only once the downloader has really stopped
        TestSupport.runUntil(() -> row("slow.bin").getStatus() == 3 && FileDownloader.getImpl()
                .getStatus(row("slow.bin").getTaskId(), downloaded("slow.bin").getPath()) == FileDownloadStatus.paused);
        assertEquals(activity.getString(R.string.dl_paused), button(list, 0).getText().toString());
        // Only part of the body was saved before the pause.
        assertTrue(row("slow.bin").getSavedSize() < content.length);

        // Pressing again resumes the download. If the downloader resumes with a Range header, the
        // server sends the rest as a 206. Either way the finished file must equal the body.
        button(list, 0).performClick();
        TestSupport.runUntil(() -> row("slow.bin").getStatus() == 2);
        assertArrayEquals(content, Files.readAllBytes(downloaded("slow.bin").toPath()));
        // The button text is polled separately from the row status.
        TestSupport.runUntil(() -> activity.getString(R.string.dl_open).equals(button(list, 0).getText().toString()));

        // selected delete: the checked row (done.txt, the older) and its file go
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Called only to lay the list out again, so the checkbox in row 1 is bound.
        button(list, 1);
        ((android.widget.CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dl_item_checkbox)).setChecked(true);
        // With the box unticked, the selected delete still removes done.txt's file. Afterwards
        // selection mode ends and the title returns to dl_title.
        delete(screen, false, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, LitePal.findAll(DownloadFile.class).size());
        assertFalse(downloaded("done.txt").exists());
        assertEquals(View.GONE, screen.findViewById(R.id.common_close_choose).getVisibility());
        assertEquals(activity.getString(R.string.dl_title), title(screen));

        // without a selection every row goes; a tick in a cancelled dialog does not delete the files
        delete(screen, true, DialogInterface.BUTTON_NEGATIVE);
        // Confirmed with the box unticked: the remaining row goes, but slow.bin stays on disk and
        // the empty layout shows.
        delete(screen, false, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, LitePal.findAll(DownloadFile.class).size());
        assertTrue(downloaded("slow.bin").exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_item_layout).getVisibility());
    }
}

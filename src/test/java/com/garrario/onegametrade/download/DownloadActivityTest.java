/*
 * Exercises downloads end to end. Each test starts Aria downloads through DownHelp.startDownload,
 * against the stub server's files or a local slow server. It opens DownloadActivity and waits
 * until the running list (recyclerView1) and the finished list (recyclerView2) hold what it
 * expects. Rows are read after a manual layout pass, and a row's action button text shows the task
 * state. The slow server and the release latch let a download be caught mid-transfer, paused and
 * resumed with a ranged request. tearDown opens the latch and stops that server.
 */
package com.garrario.onegametrade.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.view.RecyclerView;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The download manager: DownHelp starts Aria tasks, DownloadActivity follows them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private Application app;
    private String baseUrl;
    private HttpServer slow;
    /**
     * Holds the slow server's first response open until tearDown counts it down or ten seconds
     * pass, so the task stays running while the test acts on it.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() {
        baseUrl = TestServer.fresh().baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        release.countDown();
        if (slow != null) {
            slow.stop(0);
        }
    }

    private long start(String file, String name) {
        // The bean travels with the task as JSON; its package name is built from the display name,
        // e.g. com.example.jianying.
        DownloadExtendBean bean = new DownloadExtendBean();
        bean.setGame_name(name);
        bean.setDownload_url(file);
        bean.setPackage_name("com.example." + name);
        // The id DownHelp returns is passed back, but the tests here do not use it.
        return DownHelp.startDownload(app, file, name, new Gson().toJson(bean));
    }

    private DownloadActivity open() {
        return Robolectric.buildActivity(DownloadActivity.class).setup().get();
    }

    private static DownloadingAdapter adapter(DownloadActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        return (DownloadingAdapter) rv.getAdapter();
    }

    /** The row's view at position, after a layout pass. */
    private static View row(DownloadActivity a, int list, int position) {
        View root = a.getWindow().getDecorView();
        // 1080 by 1920 is tall enough for the one or two rows these tests read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView rv = a.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String action(DownloadActivity a, int list, int position) {
        return ((TextView) row(a, list, position).findViewById(R.id.tv_cancel)).getText().toString();
    }

    private static void finished(DownloadActivity a, int count) {
        // Done only when the running list is empty and the finished list holds exactly count rows;
        // count 0 waits for a deletion to take effect.
        TestServer.waitFor(() -> adapter(a, R.id.recyclerView2).getData().size() == count
                && adapter(a, R.id.recyclerView1).getData().isEmpty());
    }

    /** Answers the first request with the head of a 64 KB file and then stalls; a ranged request gets the rest. */
    private String slowFile(byte[] content) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        slow = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/slow.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            try (OutputStream out = ex.getResponseBody()) {
                if (range == null) {
                    // Without a Range header the reply announces all content.length bytes but
                    // writes only 1024 and then blocks, so the client sees a running, incomplete
                    // transfer.
                    ex.sendResponseHeaders(200, content.length);
                    out.write(content, 0, 1024);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                } else {
                    // Keeps only the header's digits. For bytes=1024- this gives 1024, and the
                    // reply is a 206 with Content-Range bytes 1024-65535/65536 and the remaining
                    // 64512 bytes.
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
                    ex.sendResponseHeaders(206, content.length - from);
                    out.write(content, from, content.length - from);
                }
            } catch (Exception ignored) {
                // the client hung up (the task was paused)
            }
        });
        slow.start();
        return "http://localhost:" + slow.getAddress().getPort() + "/slow.apk";
    }

    @Test
    public void aDownloadEndsInTheFinishedListReadyToInstall() throws Exception {
        DownloadActivity a = open();
        // The activity is already open when this task starts, so its lists must pick up a task
        // added while showing.
        start(baseUrl + "files/game1.apk", "jianying");
        finished(a, 1);
        MyDownloadEntity done = adapter(a, R.id.recyclerView2).getData().get(0);
        assertEquals(DownloadEntity.STATE_COMPLETE, done.getState());
        // game1.apk from the stub server is 64 KB, and all of it must be on disk.
        assertEquals(64 * 1024, new File(done.getDownloadPath()).length());
        assertEquals("安装", action(a, R.id.recyclerView2, 0));

        // On a finished row the action button installs, starting an ACTION_VIEW intent typed as an
        // APK.
        row(a, R.id.recyclerView2, 0).findViewById(R.id.tv_cancel).performClick();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        byte[] content = new byte[64 * 1024];
        for (int i = 0; i < content.length; i++) {
            // The i*7 pattern, cut to a byte, makes a missing or shifted range change the bytes
            // compared at the end, where zeros could hide it.
            content[i] = (byte) (i * 7);
        }
        start(slowFile(content), "slow");
        DownloadActivity a = open();
        DownloadingAdapter running = adapter(a, R.id.recyclerView1);
        // The task reaches the running state while the slow server holds the first response open.
        TestServer.waitFor(() -> running.getData().get(0).getState() == DownloadEntity.STATE_RUNNING);
        assertEquals("暂停", action(a, R.id.recyclerView1, 0));

        // The same button pauses a running task and resumes a stopped one. The resumed request
        // carries a Range header and gets the rest of the file.
        row(a, R.id.recyclerView1, 0).findViewById(R.id.tv_cancel).performClick();
        TestServer.waitFor(() -> running.getData().get(0).getState() == DownloadEntity.STATE_STOP);
        assertEquals("继续", action(a, R.id.recyclerView1, 0));

        row(a, R.id.recyclerView1, 0).findViewById(R.id.tv_cancel).performClick();
        finished(a, 1);
        File file = new File(adapter(a, R.id.recyclerView2).getData().get(0).getDownloadPath());
        // Byte-for-byte equality shows the resumed part was written at the offset where the
        // transfer stopped.
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadOffersARetry() {
        // The stub server serves nothing at missing.txt, so the task fails and its button offers a
        // retry.
        start(baseUrl + "files/missing.txt", "missing");
        DownloadActivity a = open();
        DownloadingAdapter running = adapter(a, R.id.recyclerView1);
        TestServer.waitFor(() -> running.getData().get(0).getState() == DownloadEntity.STATE_FAIL);
        assertEquals("重试", action(a, R.id.recyclerView1, 0));
    }

    @Test
    public void deletingATaskRemovesItAndItsFile() {
        DownloadActivity a = open();
        start(baseUrl + "files/game1.apk", "jianying");
        finished(a, 1);
        File file = new File(adapter(a, R.id.recyclerView2).getData().get(0).getDownloadPath());

        // iv_close asks for confirmation. tv_confirm then removes the task from the list and from
        // DownHelp's task list, and deletes its file.
        row(a, R.id.recyclerView2, 0).findViewById(R.id.iv_close).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        finished(a, 0);
        assertFalse(file.exists());
        assertTrue(DownHelp.getTaskList(a).isEmpty());
    }

    @Test
    public void editModeDeletesTheSelectedTasksOnly() {
        DownloadActivity a = open();
        start(baseUrl + "files/game1.apk", "jianying");
        start(baseUrl + "files/game2.apk", "xinghe");
        finished(a, 2);

        // tv_right switches on edit mode. It changes its own text and shows the bottom bar and a
        // select mark on each row.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("取消", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_bottom).getVisibility());
        assertEquals(View.VISIBLE, row(a, R.id.recyclerView2, 0).findViewById(R.id.iv_selecte).getVisibility());

        // In edit mode a row tap selects the row rather than acting on it. Only that first row is
        // deleted, leaving the xinghe task.
        row(a, R.id.recyclerView2, 0).performClick();
        a.findViewById(R.id.tv_all_delete).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        finished(a, 1);
        assertTrue(adapter(a, R.id.recyclerView2).getData().get(0).getStr().contains("xinghe"));
    }

    @Test
    public void aFinishedTaskWhoseFileIsGoneIsDroppedAndTheOthersStay() {
        start(baseUrl + "files/game1.apk", "jianying");
        start(baseUrl + "files/game2.apk", "xinghe");
        TestServer.waitFor(() -> DownHelp.getAllCompleteTask(app).size() == 2);
        // One completed task's file is removed before the activity opens, so the activity meets
        // the missing file while loading the finished list.
        new File(DownHelp.getAllCompleteTask(app).get(0).getFilePath()).delete();

        DownloadActivity a = open();
        finished(a, 1);
        assertTrue(adapter(a, R.id.recyclerView2).getData().get(0).getStr().contains("xinghe"));
        // The task is dropped from DownHelp's task list too, not only from the screen, leaving one
        // task.
        TestServer.waitFor(() -> DownHelp.getTaskList(app).size() == 1);
    }
}

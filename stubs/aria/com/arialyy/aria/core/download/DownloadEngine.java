/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The downloader behind the receiver: each task is an HTTP GET through OkHttp on a worker thread,
 * written to the task's file (a stopped task goes on with a Range request). The records are kept
 * as JSON in the application's files directory, so they outlive a restart; a task that was under
 * way when the process ended comes back stopped. Task events go, on the main thread, to the proxy
 * of every registered object.
 */
final class DownloadEngine {
    private static final DownloadEngine INSTANCE = new DownloadEngine();
    private static final String RECORDS = "aria_downloads.json";
    /** How often a running task reports progress. */
    private static final long TICK_MS = 200;

    private enum Event { PRE, START, RUNNING, STOP, FAIL, CANCEL, COMPLETE }

    /**
     * Every task gets a thread of its own at once in this stub, while Aria itself holds tasks
     * beyond its configured maximum number of running tasks in a queue.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "aria-download");
        t.setDaemon(true);
        return t;
    });
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    private final List<DownloadEntity> records = new ArrayList<>();
    private final Map<Long, Worker> workers = new HashMap<>();
    private final Map<Object, AptNormalTaskListener<DownloadTask>> listeners = new IdentityHashMap<>();
    /** The application whose files directory holds the records; null keeps them in memory only. */
    private Context app;

    private DownloadEngine() {
    }

    static DownloadEngine get() {
        return INSTANCE;
    }

    /** Takes the application of obj (when it is a Context); a new application loads its own records. */
    synchronized void bind(Object obj) {
        if (!(obj instanceof Context)) {
            return;
        }
        Context context = ((Context) obj).getApplicationContext();
        if (context == null) {
            context = (Context) obj;
        }
        if (context == app) {
            return;
        }
        for (Worker w : workers.values()) {
            w.abandon();
        }
        workers.clear();
        listeners.clear();
        app = context;
        load();
    }

    @SuppressWarnings("unchecked")
    void register(Object obj) {
        String name = obj.getClass().getName() + "$$DownloadListenerProxy";
        AptNormalTaskListener<DownloadTask> proxy;
        try {
            Class<?> c = Class.forName(name, true, obj.getClass().getClassLoader());
            proxy = (AptNormalTaskListener<DownloadTask>) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Aria: " + name + " is missing", e);
        }
        proxy.setListener(obj);
        synchronized (this) {
            listeners.put(obj, proxy);
        }
    }

    synchronized void unRegister(Object obj) {
        listeners.remove(obj);
    }

    synchronized long create(String url, String filePath, String str) {
        DownloadEntity e = new DownloadEntity();
        long id = 0;
        for (DownloadEntity r : records) {
            id = Math.max(id, r.id);
        }
        e.id = id + 1;
        e.url = url;
        e.filePath = filePath;
        e.str = str;
        e.state = DownloadEntity.STATE_WAIT;
        records.add(e);
        save();
        start(e);
        return e.id;
    }

    synchronized void stop(long id) {
        Worker w = workers.get(id);
        if (w != null) {
            w.stop();
        }
    }

    synchronized void resume(long id) {
        DownloadEntity e = find(id);
        if (e == null || e.state == DownloadEntity.STATE_COMPLETE || workers.containsKey(id)) {
            return;
        }
        e.state = DownloadEntity.STATE_WAIT;
        save();
        start(e);
    }

    synchronized void cancel(long id, boolean removeFile) {
        DownloadEntity e = find(id);
        if (e == null) {
            return;
        }
        Worker w = workers.remove(id);
        if (w != null) {
            w.cancel(removeFile);
        }
        records.remove(e);
        e.state = DownloadEntity.STATE_CANCEL;
        save();
        if (removeFile && e.filePath != null) {
            new File(e.filePath).delete();
        }
        send(Event.CANCEL, e, null);
    }

    synchronized DownloadEntity first(String url) {
        for (DownloadEntity e : records) {
            if (e.url != null && e.url.equals(url)) {
                return e.copy();
            }
        }
        return null;
    }

    /** Copies of the records: all (complete null), the finished ones, or the unfinished ones. */
    synchronized List<DownloadEntity> records(Boolean complete) {
        List<DownloadEntity> out = new ArrayList<>();
        for (DownloadEntity e : records) {
            if (complete == null || complete == (e.state == DownloadEntity.STATE_COMPLETE)) {
                out.add(e.copy());
            }
        }
        return out;
    }

    private DownloadEntity find(long id) {
        for (DownloadEntity e : records) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    private void start(DownloadEntity e) {
        Worker w = new Worker(e);
        workers.put(e.id, w);
        pool.execute(w);
    }

    /** Sends a copy of e, as it is now, to the proxies registered when the event arrives. */
    private void send(Event event, DownloadEntity e, Exception failure) {
        DownloadTask task = new DownloadTask(e.copy());
        Context owner = app;
        new Handler(Looper.getMainLooper()).post(() -> {
            List<AptNormalTaskListener<DownloadTask>> targets;
            synchronized (this) {
                if (owner != app) {
                    return;
                }
                targets = new ArrayList<>(listeners.values());
            }
            for (AptNormalTaskListener<DownloadTask> l : targets) {
                switch (event) {
                    case PRE: l.onPre(task); break;
                    case START: l.onTaskStart(task); break;
                    case RUNNING: l.onTaskRunning(task); break;
                    case STOP: l.onTaskStop(task); break;
                    case FAIL: l.onTaskFail(task, failure); break;
                    case CANCEL: l.onTaskCancel(task); break;
                    default: l.onTaskComplete(task); break;
                }
            }
        });
    }

    // ---- records on disk ----

    private File recordsFile() {
        // In this stub the task records are a single JSON file in the application's files
        // directory, while Aria itself keeps its task records in an SQLite database.
        return app == null ? null : new File(app.getFilesDir(), RECORDS);
    }

    private void save() {
        File f = recordsFile();
        if (f == null) {
            return;
        }
        File tmp = new File(f.getPath() + ".tmp");
        try (Writer w = new FileWriter(tmp)) {
            gson.toJson(records, w);
        } catch (IOException e) {
            return;
        }
        tmp.renameTo(f);
    }

    private void load() {
        records.clear();
        File f = recordsFile();
        if (f == null || !f.isFile()) {
            return;
        }
        List<DownloadEntity> saved;
        try (Reader r = new FileReader(f)) {
            saved = gson.fromJson(r, new TypeToken<List<DownloadEntity>>() { }.getType());
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (saved == null) {
            return;
        }
        for (DownloadEntity e : saved) {
            if (e.state != DownloadEntity.STATE_COMPLETE && e.state != DownloadEntity.STATE_FAIL) {
                // Under way when the process ended: it comes back stopped, as far as its file got.
                e.state = DownloadEntity.STATE_STOP;
                File file = e.filePath == null ? null : new File(e.filePath);
                e.currentProgress = file != null && file.isFile() ? file.length() : 0;
                e.percent = percent(e.currentProgress, e.fileSize);
                e.convertSpeed = speed(0);
            }
            records.add(e);
        }
    }

    private static int percent(long progress, long size) {
        return size > 0 ? (int) Math.min(100, progress * 100 / size) : 0;
    }

    private static String speed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fmb/s", bytesPerSecond / (1024.0 * 1024));
        }
        if (bytesPerSecond >= 1024) {
            return String.format(Locale.US, "%.1fkb/s", bytesPerSecond / 1024.0);
        }
        return bytesPerSecond + "b/s";
    }

    /** Runs one task: connect, write the file, report, and end finished, stopped or failed. */
    private final class Worker implements Runnable {
        private final DownloadEntity e;
        private volatile boolean stopped;
        private volatile boolean cancelled;
        private volatile boolean removeFile;
        private volatile boolean abandoned;
        private volatile Call call;

        Worker(DownloadEntity e) {
            this.e = e;
        }

        void stop() {
            stopped = true;
            interrupt();
        }

        void cancel(boolean removeFile) {
            this.removeFile = removeFile;
            cancelled = true;
            interrupt();
        }

        void abandon() {
            abandoned = true;
            interrupt();
        }

        private void interrupt() {
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        private boolean ended() {
            return stopped || cancelled || abandoned;
        }

        /** Sets the state and reports it, unless the task was stopped or deleted meanwhile. */
        private boolean step(int state, Event event) {
            synchronized (DownloadEngine.this) {
                if (ended()) {
                    return false;
                }
                e.state = state;
                send(event, e, null);
                return true;
            }
        }

        @Override
        public void run() {
            try {
                if (!step(DownloadEntity.STATE_PRE, Event.PRE)) {
                    return;
                }
                File file = new File(e.filePath);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long from = file.isFile() ? file.length() : 0;
                Request.Builder request = new Request.Builder().url(e.url);
                if (from > 0) {
                    request.header("Range", "bytes=" + from + "-");
                }
                call = http.newCall(request.build());
                if (ended()) {
                    return;
                }
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + e.url);
                    }
                    boolean append = response.code() == 206;
                    if (!append) {
                        from = 0;
                    }
                    ResponseBody body = response.body();
                    long length = body.contentLength();
                    synchronized (DownloadEngine.this) {
                        e.fileSize = length < 0 ? 0 : from + length;
                        e.currentProgress = from;
                        e.percent = percent(from, e.fileSize);
                    }
                    if (!step(DownloadEntity.STATE_RUNNING, Event.START)) {
                        return;
                    }
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        long tick = System.currentTimeMillis();
                        long tickBytes = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            tickBytes += n;
                            long now = System.currentTimeMillis();
                            synchronized (DownloadEngine.this) {
                                if (ended()) {
                                    return;
                                }
                                e.currentProgress += n;
                                e.percent = percent(e.currentProgress, e.fileSize);
                                if (now - tick >= TICK_MS) {
                                    e.convertSpeed = speed(tickBytes * 1000 / (now - tick));
                                    tick = now;
                                    tickBytes = 0;
                                    send(Event.RUNNING, e, null);
                                }
                            }
                        }
                    }
                }
                synchronized (DownloadEngine.this) {
                    if (ended()) {
                        return;
                    }
                    if (e.fileSize == 0) {
                        e.fileSize = e.currentProgress;
                    }
                    e.percent = 100;
                    e.convertSpeed = speed(0);
                    e.state = DownloadEntity.STATE_COMPLETE;
                    save();
                    send(Event.COMPLETE, e, null);
                }
            } catch (Exception failure) {
                synchronized (DownloadEngine.this) {
                    if (!ended()) {
                        e.state = DownloadEntity.STATE_FAIL;
                        e.convertSpeed = speed(0);
                        save();
                        send(Event.FAIL, e, failure);
                    }
                }
            } finally {
                synchronized (DownloadEngine.this) {
                    if (workers.get(e.id) == this) {
                        workers.remove(e.id);
                    }
                    boolean over = e.state == DownloadEntity.STATE_COMPLETE || e.state == DownloadEntity.STATE_FAIL;
                    if (stopped && !cancelled && !abandoned && !over) {
                        e.state = DownloadEntity.STATE_STOP;
                        e.convertSpeed = speed(0);
                        save();
                        send(Event.STOP, e, null);
                    }
                    if (cancelled && removeFile && e.filePath != null) {
                        new File(e.filePath).delete();
                    }
                }
            }
        }
    }
}

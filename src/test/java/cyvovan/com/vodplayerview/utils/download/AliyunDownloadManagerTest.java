/*
 * Runs AliyunDownloadManager end to end against the test server. Each test logs in and points the
 * manager at a "dl" folder under app files. It also installs a dynamic-proxy listener whose
 * callbacks fill events, progress, prepared and error. prepare() fetches a play-auth for
 * "v"+lesson, starts preparing and waits for onPrepared. served() downloads the same track
 * directly, so saved files are compared byte for byte. The tests cover track choice and saved
 * records, the concurrency limit with waiting, stopping and resuming, deletion, and a play-auth
 * reused for another vid.
 */
package cyvovan.com.vodplayerview.utils.download;

import static cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo.Status.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.google.gson.Gson;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;

import cyvovan.com.AppTestBase;
import cyvovan.com.bean.PlayauthBean;
import okhttp3.*;

/** The download layer against the stand-in video service, with play-auths issued by its `video` path. */
public class AliyunDownloadManagerTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();
    /**
     * Null until onPrepared fires; prepare() resets it so waitFor sees the new list, not the
     * previous one.
     */
    private List<AliyunDownloadMediaInfo> prepared;
    /**
     * The ErrorCode, which is the second argument of onError.
     */
    private ErrorCode error;
    private AliyunDownloadManager manager;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        login();
        manager = AliyunDownloadManager.getInstance(app);
        manager.setDownloadDir(new File(app.getFilesDir(), "dl").getPath());
        // records each call as "onAdd v10101" etc.; progress only when the info already carries it
        manager.setDownloadInfoListener((AliyunDownloadInfoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AliyunDownloadInfoListener.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("onPrepared")) prepared = (List<AliyunDownloadMediaInfo>) args[0];
                    else if (name.equals("onError")) error = (ErrorCode) args[1];
                    else if (name.equals("onProgress")) progress.add(((AliyunDownloadMediaInfo) args[0]).getProgress() == (int) args[1] ? (int) args[1] : -1);
                    else events.add(name + (args == null ? "" : " " + ((AliyunDownloadMediaInfo) args[0]).getVid()));
                    // Returning null means every listener method must return void; a primitive
                    // return type would make the proxy throw a NullPointerException.
                    return null;
                }));
    }

    private VidAuth auth(String vid) throws Exception {
        VidAuth auth = new VidAuth();
        auth.setVid(vid);
        // Posts videoId to the play-auth path and takes data.playAuth from the JSON answer.
        auth.setPlayAuth(new Gson().fromJson(serverPost("app/video/play-auth-cover-by-video", "videoId", vid), PlayauthBean.class).data.playAuth);
        return auth;
    }

    private List<AliyunDownloadMediaInfo> prepare(String lesson) throws Exception {
        prepared = null;
        // The lesson id goes last and comes back as getKejianid on the stored record.
        manager.prepareDownload(auth("v" + lesson), "title", "101", "course", "img", "type", "STUD", lesson);
        waitFor(() -> prepared != null);
        return prepared;
    }

    private byte[] served(String vid, String def) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url + "vod/media/" + vid + "/" + def + ".mp4").build())
                .execute().body().bytes();
    }

    private static byte[] saved(AliyunDownloadMediaInfo info) throws Exception {
        return Files.readAllBytes(new File(info.getSavePath()).toPath());
    }

    @Test
    public void downloadsTheChosenTrackToDiskAndKeepsTheRecord() throws Exception {
        List<AliyunDownloadMediaInfo> tracks = prepare("10101");
        // Tracks come in LD, SD order, as the next line asserts, so index 1 is SD.
        AliyunDownloadMediaInfo sd = tracks.get(1);
        assertEquals(List.of("LD", "SD"), List.of(tracks.get(0).getQuality(), sd.getQuality()));

        manager.startDownload(sd);
        waitFor(() -> sd.getStatus() == Complete);
        assertEquals(List.of("onAdd v10101", "onStart v10101", "onCompletion v10101"), events);
        // No progress call came with a percent that differed from the info's own progress.
        assertFalse(progress.contains(-1));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertArrayEquals(served("v10101", "SD"), saved(sd));
        AliyunDownloadMediaInfo row = stored().get(0);
        // The stored record keeps the vid, the quality, the final status, the same save path, the
        // lesson id and a duration.
        assertEquals(List.of("v10101", "SD", Complete, sd.getSavePath(), "10101", 300000L),
                List.of(row.getVid(), row.getQuality(), row.getStatus(), row.getSavePath(), row.getKejianid(), row.getDuration()));
    }

    @Test
    public void runsAtMostNAtOnceAndResumesAStoppedDownload() throws Exception {
        // A limit of one makes b wait while a runs.
        manager.setMaxNum(1);
        AliyunDownloadMediaInfo a = prepare("10101").get(0), b = prepare("10102").get(0);
        manager.startDownload(a);
        manager.startDownload(b);
        assertEquals(Wait, b.getStatus());

        manager.stopDownload(a);
        // Stopping a frees the slot, and b is started within the same call, since both statuses
        // are checked at once.
        assertEquals(List.of(Stop, Start), List.of(a.getStatus(), b.getStatus()));
        waitFor(() -> b.getStatus() == Complete);
        assertEquals(Stop, a.getStatus());
        manager.startDownload(a);
        waitFor(() -> a.getStatus() == Complete);
        // After stop and restart the file equals the full served bytes, so resuming neither
        // repeats nor loses data.
        assertArrayEquals(served("v10101", "LD"), saved(a));
        // The resume shows as a second onStart for v10101 with no second onAdd.
        assertEquals(List.of("onAdd v10101", "onStart v10101", "onAdd v10102", "onWait v10102", "onStop v10101",
                "onStart v10102", "onCompletion v10102", "onStart v10101", "onCompletion v10101"), events);
    }

    @Test
    public void deletingRemovesTheFileAndTheRecord() throws Exception {
        AliyunDownloadMediaInfo a = prepare("10101").get(0), b = prepare("10102").get(0);
        manager.startDownload(a);
        manager.startDownload(b);
        waitFor(() -> a.getStatus() == Complete && b.getStatus() == Complete);
        File fileA = new File(a.getSavePath()), fileB = new File(b.getSavePath());

        // Removes only a's file and record; b's file and record stay.
        manager.deleteFile(a);
        assertEquals(List.of(false, true), List.of(fileA.exists(), fileB.exists()));
        assertEquals("v10102", stored().get(0).getVid());
        manager.deleteall();
        // deleteall finishes asynchronously, so the test waits for onDeleteAll before checking the
        // file and the records.
        waitFor(() -> events.contains("onDeleteAll"));
        assertFalse(fileB.exists());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aPlayAuthIssuedForAnotherVidIsRefusedAsExpired() throws Exception {
        VidAuth other = auth("v10102");
        // A play-auth issued for v10102 is sent with vid v10101, which must fail with the
        // expired-auth code.
        other.setVid("v10101");
        manager.prepareDownload(other, "t", "101", "c", "i", "t", "STUD", "10101");
        waitFor(() -> error != null);
        assertEquals(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME, error);
    }
}

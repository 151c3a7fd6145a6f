/*
 * Builds a Retrofit MusicInfoService with the RxJava2 call adapter and the scalars converter,
 * aimed at a local MusicServerStandIn. The server serves stubs/music and saves uploads into a
 * temporary folder. The test calls each endpoint once: a page list, a download, a multipart upload
 * with a read-back, and two location posts. The server is created inside the test and stopped
 * after it.
 */
package org.libsdl.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h8.model.MusicInfo;

import music.MusicServerStandIn;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class MusicInfoServiceTest {
    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();
    private MusicServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void callsReachTheMusicServer() throws Exception {
        server = new MusicServerStandIn(0, new File("stubs/music"), uploads.getRoot());
        MusicInfoService api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(MusicInfoService.class);

        // A page of the data file, read back as the app stores music info.
        List<MusicInfo> page = new Gson().fromJson(api.getPageList(1, 5).blockingSingle(),
                new TypeToken<List<MusicInfo>>() {}.getType());
        assertEquals(2, page.size());
        assertEquals("Skyline", page.get(0).getName());

        // The first entry's file path should download byte for byte as the stored tone file.
        byte[] tone = api.download(page.get(0).getSource().getFilePath()).blockingSingle().bytes();
        assertArrayEquals(Files.readAllBytes(new File("stubs/music/files/tone_e.wav").toPath()), tone);

        MediaType text = MediaType.parse("text/plain");
        // Gesture "2", sight "left" and a file part named shot.jpg holding the tone bytes. The
        // server answers with JSON echoing the name, the byte size and both fields.
        String stored = api.fileUpload(RequestBody.create(text, "2"), RequestBody.create(text, "left"),
                MultipartBody.Part.createFormData("file", "shot.jpg", RequestBody.create(MediaType.parse("image/jpeg"), tone)))
                .execute().body().string();
        assertEquals("{\"file\":\"shot.jpg\",\"size\":" + tone.length + ",\"gesture\":\"2\",\"sight\":\"left\"}", stored);
        // The uploaded file is then downloadable under hyChip/files by its name.
        assertArrayEquals(tone, api.download(server.baseUrl() + "hyChip/files/shot.jpg").blockingSingle().bytes());

        api.postLocation(RequestBody.create(MediaType.parse("application/json"), "{\"lat\":22.5}")).blockingSingle();
        // The second post returns every body posted so far, in order: the JSON body as a string,
        // then the plain text.
        assertEquals("[\"{\\\"lat\\\":22.5}\",\"22.5,114.1\"]", api.postLocation("22.5,114.1").blockingSingle());
    }
}

package com.calvotro.clover_cloud.net_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvotro.clover_cloud.models.CSDeviceInfoModel;
import com.calvotro.clover_cloud.models.CSErrorEntity;
import com.calvotro.clover_cloud.models.user_entities.CSSignInEntity;
import com.calvotro.ibetter.AppContext2;
import com.calvotro.ibetter.ResponseCallback;
import com.calvotro.ibetter.ServerConfig;
import com.calvotro.ibetter.UserCloud;
import com.calvotro.server.StandInServer;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Sign up, out and in against the stand-in account server, through CSUserController. */
@RunWith(RobolectricTestRunner.class)
public class CSUserControllerTest {
    private StandInServer server;
    private UserCloud userCloud;
    private final List<String> passedToLocal = java.util.Collections.synchronizedList(new ArrayList<>());
    private final CSDeviceInfoModel device = new CSDeviceInfoModel("device-1", false);

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        ServerConfig.load(RuntimeEnvironment.getApplication());
        userCloud = new Retrofit.Builder().baseUrl(ServerConfig.syncBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(UserCloud.class);
        CSUserController.INSTANCE.setCloudNetController(new AppContext2() {
            @Override
            public void onResponse(String responseJson, String path) {
                passedToLocal.add(path);
            }
            @Override public void signOut() {}
            @Override public io.realm.Realm getRealm2() { return null; }
            @Override public String getToken() { return null; }
            @Override public android.content.Context getContext() { return null; }
            @Override public void ensureInitialized() {}
            @Override public java.util.HashMap<String, String> getDeviceParams() { return null; }
            @Override public CSDeviceInfoModel getDeviceInfo() { return device; }
            @Override public void setToken(String s) {}
            @Override public void openWebPage(android.app.Activity a, String url, String cookie) {}
            @Override public void setContext(android.content.Context context) {}
            @Override public void postUserRefresh(com.calvotro.clover_cloud.models.user_entities.CSUserEntity e) {}
            @Override public void refreshHome() {}
        });
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    @Test
    public void signUpSignOutAndSignInAgain() throws Exception {
        Response<String> up = await(cb -> CSUserController.signUpWithName(userCloud, cb, "ann", "ann@example.org", "secret1", device));
        CSSignInEntity signedUp = new Gson().fromJson(up.body(), CSSignInEntity.class);
        assertTrue(signedUp.isSuccess());
        assertEquals("ann", signedUp.getUser().username);

        Response<String> out = await(cb -> CSUserController.signOutWithToken(userCloud, cb, signedUp.getAuth_token(), null));
        assertEquals(200, out.code());

        Response<String> in = await(cb -> CSUserController.signInWithName(userCloud, cb, "ann", "secret1", device));
        CSSignInEntity signedIn = new Gson().fromJson(in.body(), CSSignInEntity.class);
        assertTrue(signedIn.isSuccess());
        assertNotNull(signedIn.getAuth_token());
        assertEquals("a***@example.org", signedIn.getUser().getMasked_email());
        // the controller hands the response to its callback first, then to passToLocal
        for (int i = 0; i < 100 && passedToLocal.size() < 3; i++) Thread.sleep(20);
        assertEquals(List.of("users", "users/sign_out", "users/sign_in"), passedToLocal);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        await(cb -> CSUserController.signUpWithName(userCloud, cb, "bob", "bob@example.org", "secret2", device));
        Response<String> in = await(cb -> CSUserController.signInWithName(userCloud, cb, "bob", "wrong", device));
        assertEquals(401, in.code());
        CSErrorEntity error = new Gson().fromJson(in.errorBody().string(), CSErrorEntity.class);
        assertEquals("Invalid username or password.", error.getAlert().getTitle());
    }

    private interface Request {
        void send(ResponseCallback<String> callback);
    }

    private static Response<String> await(Request request) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<Response<String>> result = new ArrayList<>();
        request.send(new ResponseCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                result.add(response);
                done.countDown();
            }

            @Override
            public void onFailure(Call<String> call, Throwable error) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, result.size());
        return result.get(0);
    }
}

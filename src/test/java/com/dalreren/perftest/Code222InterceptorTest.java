package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Invocation;

@RunWith(RobolectricTestRunner.class)
public class Code222InterceptorTest {

    interface AccountService {
        @AcNeedEncrypt(version = "1")
        void login();
    }

    /** A 222 answer whose key decodes to nothing is handed on with its body still readable. */
    @Test
    public void undecodableKeyKeepsBody() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Code222Interceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(222).message("key").body(ResponseBody.create(null, "IA==")).build())
                .build();
        Request request = new Request.Builder().url("http://localhost/login")
                .tag(Invocation.class, Invocation.of(AccountService.class.getDeclaredMethod("login"), Collections.emptyList()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals("IA==", response.body().string());
        }
    }
}

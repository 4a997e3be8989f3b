package com.meltaza.asynchttp;

import com.meltaza.TestSupport;
import com.meltaza.exception.RequestException;
import com.meltaza.global.ApplicationGlobal;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shopserver.ShopServer.ok;

/** The multipart upload every photo job uses: success, a refused connection, a non-200 answer. */
public class AsyncHttpPostFileTest extends TestSupport {

    private final Object[] outcome = new Object[1];

    private void post(String url) throws Exception {
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("orderNum", new StringBody("B2C0001", StandardCharsets.UTF_8));
        entity.addPart("file", new ByteArrayBody(new byte[]{1, 2, 3}, "voucher.jpg"));
        new AsyncHttpPost_File(url, entity, new RequestResultCallback() {
            @Override
            public void onSuccess(String msg) {
                outcome[0] = msg;
            }

            @Override
            public void onFail(Exception e) {
                outcome[0] = e;
            }
        }).run();
    }

    @Test
    public void anUploadReachesTheServerWithItsFieldsAndFile() throws Exception {
        server().on("test/upload.json", req -> ok("orderNum", req.get("orderNum"), "bytes", req.files.get("file").length,
                "member", req.header("memberid")));
        logIn("1001");
        post(ApplicationGlobal.appUrl + "test/upload.json");
        String answer = (String) outcome[0];
        assertTrue(answer, answer.contains("\"orderNum\":\"B2C0001\"") && answer.contains("\"bytes\":3")
                && answer.contains("\"member\":\"1001\""));
    }

    @Test
    public void aRefusedConnectionAndANon200AnswerReachOnFailWithTheirCodes() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        post("http://127.0.0.1:" + closedPort + "/upload.json");
        // httpclient 4.5 reports a refused connection as a plain ConnectException: an IOException
        assertEquals(8, ((RequestException) outcome[0]).getCode());
        assertEquals("数据读取异常", ((RequestException) outcome[0]).getMessage());
        post(ApplicationGlobal.appUrl + "no/such/path.json");
        assertEquals(8, ((RequestException) outcome[0]).getCode());
        assertEquals("响应码异常：404", ((RequestException) outcome[0]).getMessage());
    }
}

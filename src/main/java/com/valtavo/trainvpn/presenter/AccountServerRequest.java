/*
 * Builds a form-encoded body whose first pair is always rand, writes it to AppConst.WHMCS_URL on a
 * new thread, and parses the whole reply as one JSON object. Writing to the output stream makes
 * HttpURLConnection send a POST. Results are posted to the main looper, so both callbacks may
 * touch views. Any exception thrown while building, sending, reading or parsing ends in onFailed.
 */
package com.valtavo.trainvpn.presenter;

import android.os.Handler;
import android.os.Looper;

import com.valtavo.trainvpn.misc.common.AppConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Sends one form request to the account server, with AppConst.RANDOM_NUMBER as rand, off the main
 * thread, and hands its JSON answer, or the failure's message, back on the main thread.
 */
final class AccountServerRequest {

    private AccountServerRequest() {
    }

    /**
     * @param fields names and values, in turn
     */
    static void send(Consumer<JSONObject> onAnswer, Consumer<String> onFailed, String... fields) {
        // The Handler is bound to the main looper, not to the caller's looper, so send can be
        // called from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder("rand=").append(AppConst.RANDOM_NUMBER);
                // fields alternates name, value, name, value. Names are appended as they are, and
                // only values are URL-encoded. For example, ("action", "AddOrder", "username", "a
                // b") gives rand=N&action=AddOrder&username=a+b. An odd count makes fields[i + 1]
                // throw inside the try, so the call ends in onFailed.
                for (int i = 0; i < fields.length; i += 2) {
                    body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConst.WHMCS_URL).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                    // The \A delimiter makes next() return the whole stream as one token. An empty
                    // body (NoSuchElementException), a non-object reply (JSONException) and an
                    // HTTP error status (IOException from getInputStream) all reach onFailed.
                    JSONObject answer = new JSONObject(scanner.useDelimiter("\\A").next());
                    mainHandler.post(() -> onAnswer.accept(answer));
                }
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null", so onFailed never
                // receives null.
                mainHandler.post(() -> onFailed.accept(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}

/*
 * A TrackerServer is opened first, and its URL is handed to the SDK as host. The four steps then
 * run in order on the Dart-side messenger: push, tracker, picker, login. Each step sends argument
 * lists as pigeon channels expect and idles the main looper, so replies posted there are printed
 * as they come.
 */
package com.ralrazo.chongli;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.FuYaoCodec;
import app.bridge.SDKConfig;
import app.picker.plugin.MediaStoreProvider;
import app.picker.plugin.PickerMessageCodec;
import app.picker.plugin.ResourceIds;

import cn.torrario.selpic.activity.SelectSinglePictureActivity;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugin.gysdk.GySdkApiCodec;
import trackerserver.TrackerServer;

/**
 * The start: launches MainActivity under Robolectric and plays the engine's and Dart's part. Input,
 * as system properties: push (the launch URI), extras (k=v,...), event and props (k=v,...) for
 * trackEvent, photos (a folder of pictures for selectPicture), phone (the SIM's number for the
 * one-tap login). It prints what Dart receives and each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Messages sent on this messenger reach the host's handlers, and handlers set on it get what
     * the host sends to Dart.
     */
    private BinaryMessenger dart;

    @Test
    public void start() throws Exception {
        // try-with-resources closes the server after the last step, and also when a step throws.
        try (TrackerServer server = new TrackerServer("app-project", "app-logs", "start-app")) {
            // setup() runs create, start and resume, so the engine exists before its Dart side is
            // read.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
            dart = activity.getFlutterEngine().getDartExecutor().getDartSide();
            push();
            tracker(server.url());
            picker(activity);
            login();
        }
    }

    /**
     * Entries without "=" are skipped, the key ends at the first "=", and a repeated key keeps its
     * last value in its first position, so "a=1,b,c=x=y,a=2" gives {a=2, c=x=y}; empty text gives
     * an empty map.
     */
    private static Map<String, String> pairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : text.split(",")) {
            if (pair.contains("=")) {
                pairs.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return pairs;
    }

    private static Intent launchIntent() {
        // An empty push property gives an empty URI; each extra becomes a String extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("push", "")));
        pairs(System.getProperty("extras", "")).forEach(intent::putExtra);
        return intent;
    }

    private void push() {
        MethodChannel channel = new MethodChannel(dart, "com.ralrazo.chongli/getui");
        // Answers every host call on this channel with a null success, so host code waiting on
        // Dart gets a reply.
        channel.setMethodCallHandler((call, result) -> {
            System.out.println("Dart got " + call.method + ": " + call.arguments);
            result.success(null);
        });
        channel.invokeMethod("getPushParams", null, new MethodChannel.Result() {
            public void success(Object value) { System.out.println("getPushParams -> " + value); }
            public void error(String code, String message, Object details) { System.out.println("getPushParams -> error " + code); }
            public void notImplemented() { System.out.println("getPushParams -> not implemented"); }
        });
    }

    /** Sends a host API call as Dart does and prints the reply once it comes. */
    private void send(String channel, MessageCodec<Object> codec, Object... args) {
        // The arguments go as one list, and the printed label is the text after the last ".", e.g.
        // "initSDK".
        new BasicMessageChannel<>(dart, channel, codec).send(Arrays.asList(args),
                reply -> System.out.println(channel.substring(channel.lastIndexOf('.') + 1) + " -> " + reply));
        // Runs the tasks queued on the main looper, so a reply posted there is printed before send
        // returns; a reply from another thread may come later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void tracker(String hostUrl) throws InterruptedException {
        MessageCodec<Object> codec = (MessageCodec<Object>) (MessageCodec<?>) new FuYaoCodec();
        for (String event : new String[] {"sendState", "sendResult", "sendTrack"}) {
            // Each callback channel prints what arrives and replies, so the host's send completes.
            new BasicMessageChannel<>(dart, "dev.flutter.pigeon.flu_fuyao.FuYaoCallbackApi." + event, codec)
                    .setMessageHandler((message, reply) -> {
                        System.out.println("Dart got " + event + ": " + message);
                        reply.reply(Collections.emptyList());
                    });
        }
        String api = "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.";
        send(api + "initSDK", codec, new SDKConfig("start", "start-app", true, true, false, 0L, hostUrl));
        send(api + "trackEvent", codec, System.getProperty("event", "start"), pairs(System.getProperty("props", "")));
        // The SDK uploads and reports on its own threads; their events reach Dart on the main thread.
        for (int i = 0; i < 60; i++) {
            // 60 rounds of 100 ms give the SDK about six seconds, with the main looper idled after
            // each round.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lists the folder's JPEG photos in the device's media store, sends selectPicture and taps the first photo. */
    @SuppressWarnings("unchecked")
    private void picker(MainActivity activity) throws InterruptedException {
        File folder = new File(System.getProperty("photos", "."));
        // Matches .jpg and .jpeg in any case; listFiles gives null when the path is not a readable
        // directory, which is taken as no photos.
        File[] photos = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        for (File photo : photos == null ? new File[0] : photos) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the header is decoded, filling outWidth and outHeight without loading pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), bounds);
            MediaStoreProvider.list(photo, 1, folder.getName(), bounds.outWidth, bounds.outHeight);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        send("dev.flutter.pigeon.selpic.PickerApi.selectPicture", (MessageCodec<Object>) (MessageCodec<?>) new PickerMessageCodec(),
                Collections.emptyList(), false, null, null);
        // Robolectric records started activities without launching them, so the picker is built
        // here from the intent selectPicture started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SelectSinglePictureActivity picker = Robolectric.buildActivity(SelectSinglePictureActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(ResourceIds.ViewIds.mediaList);
        // Waits at most 100 rounds of 20 ms, about two seconds, for the grid to hold its first
        // cell.
        for (int i = 0; i < 100 && grid.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("picker lists " + picker.medias.size() + " photo(s) in " + picker.folders.size() + " album(s)");
        if (!picker.medias.isEmpty()) {
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.ViewIds.mediaImage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void login() {
        // Grants READ_PHONE_STATE and gives the shadow TelephonyManager the line number and a
        // fixed operator code and name before the login SDK is initialized.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setLine1Number(System.getProperty("phone", ""));
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimOperatorName("CMCC");
        MessageCodec<Object> codec = (MessageCodec<Object>) (MessageCodec<?>) new GySdkApiCodec();
        String api = "dev.flutter.pigeon.flutter_umeng_share.GYSdkApi.";
        // initSDK, preLogin and login are sent in this order, each reply printed if it reaches the
        // main looper.
        send(api + "initSDK", codec, "start-app");
        send(api + "preLogin", codec, 5);
        send(api + "login", codec, 5);
    }
}

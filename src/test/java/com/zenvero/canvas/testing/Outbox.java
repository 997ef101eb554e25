package com.zenvero.canvas.testing;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads what the backend stand-in "sent" by SMS or e-mail: its outbox file, one {to, subject, text} a line. */
public final class Outbox {
    private static final Path FILE = Paths.get("target/outbox.jsonl");

    private Outbox() {}

    /** The newest message sent to the address or number to (null: to anyone), or null when there is none. */
    public static JSONObject last(String to) throws IOException, JSONException {
        if (!Files.exists(FILE)) {
            return null;
        }
        List<String> lines = Files.readAllLines(FILE, StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject message = new JSONObject(lines.get(i));
            if (to == null || to.equals(message.optString("to"))) {
                return message;
            }
        }
        return null;
    }

    /** The one-time code (the last run of 4 to 6 digits) in the newest message to to. */
    public static String otp(String to) throws IOException, JSONException {
        Matcher digits = Pattern.compile("\\b\\d{4,6}\\b").matcher(last(to).getString("text"));
        String code = null;
        while (digits.find()) {
            code = digits.group();
        }
        return code;
    }
}
